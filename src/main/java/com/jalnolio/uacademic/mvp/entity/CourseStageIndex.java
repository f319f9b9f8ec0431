/*
 * Gson-mapped index inside a course stage: a name, details, a score link through score_id and two
 * percentage strings, where the manual one gives way to percent.
 */
package com.jalnolio.uacademic.mvp.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * 课程阶段指标
 */

public class CourseStageIndex extends BaseEntity {


    @SerializedName("details")
    private String details;

    @SerializedName("percent_manual")
    private String percent_manual;

    @SerializedName("score_id")
    private ID score_id;

    @SerializedName("index_name")
    private String index_name;

    @SerializedName("percent")
    private String percent;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getIndex_name() {
        return index_name;
    }

    public void setIndex_name(String index_name) {
        this.index_name = index_name;
    }

    public ID getScore_id() {
        return score_id;
    }

    public void setScore_id(ID score_id) {
        this.score_id = score_id;
    }

    /**
     * Same rule as in CourseStage: a non-empty percent wins. Percent "" with percent_manual "15"
     * gives "15", and percent "40" gives "40" whatever was set here.
     */
    public String getPercent_manual() {
        return TextUtils.isEmpty(getPercent()) ? percent_manual : getPercent();
    }

    public void setPercent_manual(String percent_manual) {
        this.percent_manual = percent_manual;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
