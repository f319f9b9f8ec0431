/*
 * Gson-mapped process index of a course stage, tied to its parent index through index_id. It
 * carries a name, target, requirement and summary, an overall percentage string, three Double
 * values keyed teacher_score_percen, group_mutual_score_percen and self_rating_percen, an
 * early-warning score and an additional flag. getPercent_manual reads index_score_percent first.
 * CourseStageIndexScoreRecord extends this type to add the person being scored.
 */
package com.jalnolio.uacademic.mvp.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * 课程阶段过程指标
 */

public class CourseStageIndexScore extends BaseEntity {

    /**
     * The overall share of this index as text; whenever it is non-empty it takes the place of
     * percent_manual in the getter.
     */
    @SerializedName("index_score_percent")
    private String index_score_percent;

    /**
     * The JSON key is fixed by the annotation, so renaming the field alone keeps the mapping
     * intact. As a boxed Double it stays null when the key is missing, and unboxing that null to
     * double throws.
     */
    @SerializedName("teacher_score_percen")
    private Double teacher_score_percen;

    /**
     * Null when the JSON omits it, the same as the other two Double values around it.
     */
    @SerializedName("group_mutual_score_percen")
    private Double group_mutual_score_percen;

    @SerializedName("self_rating_percen")
    private Double self_rating_percen;

    @SerializedName("index_score_name")
    private String index_score_name;

    @SerializedName("index_id")
    private ID index_id;

    @SerializedName("percent_manual")
    private String percent_manual;

    @SerializedName("target")
    private String target;

    @SerializedName("requirement")
    private String requirement;

    /**
     * Also a nullable Double; nothing in this class compares any score against it.
     */
    @SerializedName("early_warning_score")
    private Double early_warning_score;

    @SerializedName("summary")
    private String summary;

    /**
     * Kept as text; this class defines no set of allowed values for it.
     */
    @SerializedName("whether_additional")
    private String whether_additional;

    public String getIndex_score_percent() {
        return index_score_percent;
    }

    public void setIndex_score_percent(String index_score_percent) {
        this.index_score_percent = index_score_percent;
    }

    public Double getSelf_rating_percen() {
        return self_rating_percen;
    }

    public void setSelf_rating_percen(Double self_rating_percen) {
        this.self_rating_percen = self_rating_percen;
    }

    public Double getTeacher_score_percen() {
        return teacher_score_percen;
    }

    public void setTeacher_score_percen(Double teacher_score_percen) {
        this.teacher_score_percen = teacher_score_percen;
    }

    public Double getGroup_mutual_score_percen() {
        return group_mutual_score_percen;
    }

    public void setGroup_mutual_score_percen(Double group_mutual_score_percen) {
        this.group_mutual_score_percen = group_mutual_score_percen;
    }

    public String getIndex_score_name() {
        return index_score_name;
    }

    public void setIndex_score_name(String index_score_name) {
        this.index_score_name = index_score_name;
    }

    public ID getIndex_id() {
        return index_id;
    }

    public void setIndex_id(ID index_id) {
        this.index_id = index_id;
    }

    /**
     * Reads index_score_percent, not a field named percent: "25" gives "25", while null or ""
     * gives whatever percent_manual holds.
     */
    public String getPercent_manual() {
        return TextUtils.isEmpty(getIndex_score_percent()) ? percent_manual : getIndex_score_percent();
    }

    public void setPercent_manual(String percent_manual) {
        this.percent_manual = percent_manual;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getRequirement() {
        return requirement;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public Double getEarly_warning_score() {
        return early_warning_score;
    }

    public void setEarly_warning_score(Double early_warning_score) {
        this.early_warning_score = early_warning_score;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getWhether_additional() {
        return whether_additional;
    }

    public void setWhether_additional(String whether_additional) {
        this.whether_additional = whether_additional;
    }
}
