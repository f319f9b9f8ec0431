/*
 * Gson model of a record that ties a semester course to a class through two ID references, plus a
 * list of teacher-class strings, on top of whatever BaseEntity carries.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

import java.util.ArrayList;

public class SemesterCourseClass extends BaseEntity{
    @SerializedName("semester_course_id")
    private ID semester_course_id;
    @SerializedName("class_id")
    private ID class_id;
    /**
     * Stored as a list, while the presenter's teacher filter compares this key against a single
     * quoted string.
     */
    @SerializedName("teacher_class")
    private ArrayList<String> teacher_class;

    public ID getSemester_course_id() {
        return semester_course_id;
    }

    public void setSemester_course_id(ID semester_course_id) {
        this.semester_course_id = semester_course_id;
    }

    public ID getClass_id() {
        return class_id;
    }

    public void setClass_id(ID class_id) {
        this.class_id = class_id;
    }

    public ArrayList<String> getTeacher_class() {
        return teacher_class;
    }

    public void setTeacher_class(ArrayList<String> teacher_class) {
        this.teacher_class = teacher_class;
    }
}
