/*
 * Gson-mapped point under a process index, with a name, details, summary, an ability reference and
 * the list of class ids it applies to. Its manual percentage gives way to
 * index_score_point_percent, and equality rests on the BaseEntity id alone.
 */
package com.jalnolio.uacademic.mvp.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

import java.util.ArrayList;

/**
 * 课程阶段过程指标点
 */

public class CourseStageIndexScorePoint extends BaseEntity {



    @SerializedName("details")
    private String details;

    @SerializedName("percent_manual")
    private String percent_manual;

    @SerializedName("index_score_point_percent")
    private String index_score_point_percent;

    /**
     * The classes this point covers; this is null, not an empty list, when the JSON has no
     * class_ids key.
     */
    @SerializedName("class_ids")
    private ArrayList<ID> class_ids;

    @SerializedName("index_score_point_name")
    private String index_score_point_name;

    @SerializedName("summary")
    private String summary;

    @SerializedName("ability_id")
    private ID ability_id;

    public ID getAbility_id() {
        return ability_id;
    }

    public void setAbility_id(ID ability_id) {
        this.ability_id = ability_id;
    }


    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ArrayList<ID> getClass_ids() {
        return class_ids;
    }

    public void setClass_ids(ArrayList<ID> class_ids) {
        this.class_ids = class_ids;
    }

    public String getIndex_score_point_name() {
        return index_score_point_name;
    }

    public void setIndex_score_point_name(String index_score_point_name) {
        this.index_score_point_name = index_score_point_name;
    }

    public String getIndex_score_point_percent() {
        return index_score_point_percent;
    }

    public void setIndex_score_point_percent(String index_score_point_percent) {
        this.index_score_point_percent = index_score_point_percent;
    }

    /**
     * A non-empty index_score_point_percent wins: "10" gives "10", and null or "" gives the stored
     * percent_manual.
     */
    public String getPercent_manual() {
        return TextUtils.isEmpty(getIndex_score_point_percent()) ? percent_manual : getIndex_score_point_percent();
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



    /**
     * Two points are equal when their getId() values are equal, whatever their names or
     * percentages differ in. ArrayList.contains, indexOf and remove rely on this, so a list treats
     * a point with the same id as already present. A null argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        CourseStageIndexScorePoint courseStageIndexScorePoint = (CourseStageIndexScorePoint)obj;
        return courseStageIndexScorePoint != null && getId().equals(courseStageIndexScorePoint.getId());
    }
}
