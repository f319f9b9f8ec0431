/*
 * Administrative-class entity that links a class name to its major through an id field, mapped to
 * JSON by Gson.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * FileName: StayClass
 * Profile: 行政班相关 实体
 */
public class StayClass extends BaseEntity {
    /**
     * major_id  string(自动生成）  专业
     * stay_class_name string(自动生成）  行政班
     */
    @SerializedName("major_id")
    private ID major_id;
    @SerializedName("stay_class_name")
    private String stay_class_name;

    /**
     * Returns the stored reference, which is null until it is set or the JSON supplies major_id.
     */
    public ID getMajor_id() {
        return major_id;
    }

    public void setMajor_id(ID major_id) {
        this.major_id = major_id;
    }

    public String getStay_class_name() {
        return stay_class_name;
    }

    public void setStay_class_name(String stay_class_name) {
        this.stay_class_name = stay_class_name;
    }
}
