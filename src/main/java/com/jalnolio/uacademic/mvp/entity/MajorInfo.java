/*
 * Describes a major with its name, synopsis, training target and faculty reference, each mapped to
 * JSON by Gson. The accessors store and return values without any checks.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * 专业信息管理
 */
public class MajorInfo extends BaseEntity {
    @SerializedName("major_name")
    private String major_name;
    @SerializedName("synopsis")
    private String synopsis;
    /**
     * The Java field is training_target but the JSON key is target. Payloads must therefore use
     * target, while Java code uses getTraining_target.
     */
    @SerializedName("target")
    private String training_target;
    @SerializedName("faculty")
    private ID faculty;

    public String getMajor_name() {
        return major_name;
    }

    public void setMajor_name(String major_name) {
        this.major_name = major_name;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public String getTraining_target() {
        return training_target;
    }

    public void setTraining_target(String training_target) {
        this.training_target = training_target;
    }


    public ID getFaculty() {
        return faculty;
    }

    public void setFaculty(ID faculty) {
        this.faculty = faculty;
    }
}
