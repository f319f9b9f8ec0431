/*
 * Carries a short project description tied to a score point and an administrative class, mapped to
 * JSON by Gson. The getters and setters store values without validation. A required score_point_id
 * is therefore not enforced here; it simply stays null until it is set.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * FileName: ScorePointSummary
 * Profile:课程项目描述模块 实体
 */
public class ScorePointSummary extends BaseEntity {
    /**
     * score_point_id   必填
     * stay_class_id    该班级内所有协队成员生成项目简述
     * summary string 该班级内所有协队成员生成项目简述 协队使用
     */

    /**
     * score_point_id : 项目ID
     * summary : 项目简述信息
     */

    @SerializedName("score_point_id")
    private ID score_point_id;
    @SerializedName("stay_class_id")
    private ID stay_class_id;
    /**
     * Plain text, with no length or content check here.
     */
    @SerializedName("summary")
    private String summary;

    public ID getScore_point_id() {
        return score_point_id;
    }

    public void setScore_point_id(ID score_point_id) {
        this.score_point_id = score_point_id;
    }

    public ID getStay_class_id() {
        return stay_class_id;
    }

    public void setStay_class_id(ID stay_class_id) {
        this.stay_class_id = stay_class_id;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
