/*
 * Gson-mapped evaluation text written for one person in one course, with both held as ID
 * references.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * 探索评价
 */

public class ExplorationEvaluation extends BaseEntity {

    @SerializedName("course_id")
    private ID course_id;

    @SerializedName("person_id")
    private ID person_id;

    /**
     * Free text exactly as sent; no length or format rule is applied here.
     */
    @SerializedName("evaluation")
    private String evaluation;

    public ID getCourse_id() {
        return course_id;
    }

    public void setCourse_id(ID course_id) {
        this.course_id = course_id;
    }

    public ID getPerson_id() {
        return person_id;
    }

    public void setPerson_id(ID person_id) {
        this.person_id = person_id;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }
}
