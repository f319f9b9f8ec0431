/*
 * Gson-mapped sign-in record for a course, naming both the person and the course as CommonObj
 * objects rather than bare ids or strings.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;

/**
 * 课程签到
 */

public class CourseSign extends BaseEntity {


    @SerializedName("person")
    private CommonObj person;

    /**
     * Despite the name, this is read from JSON as a CommonObj object, not as a plain string.
     */
    @SerializedName("course_name")
    private CommonObj course_name;


    public CommonObj getCourse_name() {
        return course_name;
    }

    public void setCourse_name(CommonObj course_name) {
        this.course_name = course_name;
    }

    public CommonObj getPerson() {
        return person;
    }

    public void setPerson(CommonObj person) {
        this.person = person;
    }
}
