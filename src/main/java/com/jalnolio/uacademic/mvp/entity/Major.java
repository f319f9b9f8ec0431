/*
 * Gson-mapped entity for a major that adds only the major_name value to what BaseEntity supplies,
 * with a plain getter and setter.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;

/**
 * FileName: Major
 * Profile: 实体  专业
 */
public class Major extends BaseEntity {
    @SerializedName("major_name")
    private String major_name;

    public String getMajor_name() {
        return major_name;
    }

    public void setMajor_name(String major_name) {
        this.major_name = major_name;
    }
}
