/*
 * Gson model of a semester-course record that links a course to a semester through two ID
 * references, on top of whatever BaseEntity carries.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

public class SemesterCourse extends BaseEntity {
    /**
     * These keys are the ones the presenter's filters query on, such as semester_id.
     */
    @SerializedName("course_id")
    private ID course_id;
    @SerializedName("semester_id")
    private ID semester_id;

    public ID getCourse_id() {
        return course_id;
    }

    public void setCourse_id(ID course_id) {
        this.course_id = course_id;
    }

    public ID getSemester_id() {
        return semester_id;
    }

    public void setSemester_id(ID semester_id) {
        this.semester_id = semester_id;
    }
}
