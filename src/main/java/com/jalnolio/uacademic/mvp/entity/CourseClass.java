/*
 * Gson-mapped link between a course and a class, holding both as ID references together with a
 * list of strings read from teacher_class.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

import java.util.ArrayList;

/**
 * 课程班级
 */

public class CourseClass extends BaseEntity {

    @SerializedName("stay_class_id")
    private ID stay_class_id;

    @SerializedName("course_id")
    private ID course_id;

    /**
     * The getter returns this same list, so changes a caller makes show up in the entity; it stays
     * null when the JSON has no such key.
     */
    @SerializedName("teacher_class")
    private ArrayList<String> teacher_class;

    public ID getCourse_id() {
        return course_id;
    }

    public void setCourse_id(ID course_id) {
        this.course_id = course_id;
    }


    public ID getStay_class_id() {
        return stay_class_id;
    }

    public void setStay_class_id(ID stay_class_id) {
        this.stay_class_id = stay_class_id;
    }

    public ArrayList<String> getTeacher_class() {
        return teacher_class;
    }

    public void setTeacher_class(ArrayList<String> teacher_class) {
        this.teacher_class = teacher_class;
    }
}
