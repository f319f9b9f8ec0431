/*
 * Gson model of a course document: a name, a description and a list of teacher strings, plus the
 * id, state and timestamps inherited from BaseEntity.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;

import java.util.ArrayList;

/**
 * 实体课程
 */
public class Course extends BaseEntity {
    /**
     * The JSON keys equal the field names, so the annotations mainly pin the wire names against a
     * field rename.
     */
    @SerializedName("course_name")
    private String course_name;
    @SerializedName("describe")
    private String describe;
    @SerializedName("teacher")
    private ArrayList<String> teacher;

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public ArrayList<String> getTeacher() {
        return teacher;
    }

    public void setTeacher(ArrayList<String> teacher) {
        this.teacher = teacher;
    }
}
