/*
 * Pairs an administrative class id with a course-stage index-score id as a Gson-mapped entity.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * FileName: ProfSkill
 * Profile:专业技能 和 课程 实体
 */
public class ProfSkill extends BaseEntity {

    @SerializedName("stay_class_id")
    private ID stay_class_id;

    public ID getStay_class_id() {
        return stay_class_id;
    }

    public void setStay_class_id(ID stay_class_id) {
        this.stay_class_id = stay_class_id;
    }

    public ID getCourse_stage_index_score_id() {
        return course_stage_index_score_id;
    }

    public void setCourse_stage_index_score_id(ID course_stage_index_score_id) {
        this.course_stage_index_score_id = course_stage_index_score_id;
    }

    /**
     * This field is declared after its accessors. Java and Gson ignore declaration order, so it
     * maps to course_stage_index_score_id like any other field.
     */
    @SerializedName("course_stage_index_score_id")
    private ID course_stage_index_score_id;

}
