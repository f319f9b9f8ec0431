/*
 * Gson-mapped course stage with a name, details, a course reference and two percentage strings;
 * getPercent_manual prefers percent over the stored manual value.
 */
package com.jalnolio.uacademic.mvp.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * 课程阶段
 */

public class CourseStage extends BaseEntity {

    @SerializedName("details")
    private String details;

    @SerializedName("percent_manual")
    private String percent_manual;

    @SerializedName("percent")
    private String percent;

    @SerializedName("course_stage_name")
    private String course_stage_name;

    @SerializedName("course_id")
    private ID course_id;

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Returns percent when it is non-empty, else the stored percent_manual: percent "30" with
     * percent_manual "20" gives "30", while a null or "" percent gives "20". Gson writes fields,
     * not getters, so serialised JSON still holds the stored percent_manual.
     */
    public String getPercent_manual() {
        return TextUtils.isEmpty(getPercent()) ? percent_manual : getPercent();
    }

    public void setPercent_manual(String percent_manual) {
        this.percent_manual = percent_manual;
    }

    public String getCourse_stage_name() {
        return course_stage_name;
    }

    public void setCourse_stage_name(String course_stage_name) {
        this.course_stage_name = course_stage_name;
    }

    public ID getCourse_id() {
        return course_id;
    }

    public void setCourse_id(ID course_id) {
        this.course_id = course_id;
    }

}
