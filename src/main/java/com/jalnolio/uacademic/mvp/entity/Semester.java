/*
 * Gson-mapped semester that holds a name and a current_semester value, both as plain text.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;

/**
 * FileName: Semester
 * Profile: 实体类 学期
 */
public class Semester extends BaseEntity {
    /**
     * Kept as a String rather than a boolean, so any meaning of its value has to be read by
     * comparing text. This class does not interpret it.
     */
    @SerializedName("current_semester")
    private String current_semester;
    @SerializedName("semester_name")
    private String semester_name;

    public String getCurrent_semester() {
        return current_semester;
    }

    public void setCurrent_semester(String current_semester) {
        this.current_semester = current_semester;
    }

    public String getSemester_name() {
        return semester_name;
    }

    public void setSemester_name(String semester_name) {
        this.semester_name = semester_name;
    }
}
