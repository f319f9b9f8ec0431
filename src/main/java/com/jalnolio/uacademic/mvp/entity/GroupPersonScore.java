/*
 * Holds one person's scores for one score point in a training group, as a Gson-mapped bean whose
 * @SerializedName keys match the JSON field names. It keeps a self rating, a mutual-score list, a
 * teacher_score list, a comprehensive score, extra points and a summary. It does no arithmetic
 * itself, so any combining of these values happens in code that reads the getters.
 * UnqualifiedStudent extends it to attach a group member.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

import java.util.ArrayList;

/**
 * 实体类 实训小组个人得分
 */
public class GroupPersonScore extends BaseEntity {
    /**
     * group_of_person_id  string 1 行政班成员ID
     * score_point_id  string 1 计分点ID
     * self_rating 评价分数
     * group_mutual_score  array 1 小组互评分数 （JSON） function_id : 项目预留ID score：评价分数
     * comprehensive_score value 综合计算分
     * additional_points string 1 附加分数
     * summary
     */

    @SerializedName("group_of_person_id")
    private ID group_of_person_id;
    @SerializedName("score_point_id")
    private ID score_point_id;
    /**
     * The type is boxed Double rather than double, so the field stays null when the JSON has no
     * self_rating. Callers must null-check it before unboxing.
     */
    @SerializedName("self_rating")
    private Double self_rating;
    @SerializedName("group_mutual_score")
    private ArrayList<OidCommonObj> group_mutual_score;
    @SerializedName("comprehensive_score")
    private Double comprehensive_score;
    @SerializedName("summary")
    private String summary;
    /**
     * Extra points are kept as text, not as a number. Parse the value before adding it to any
     * numeric score, because a non-numeric string will only fail at that parse.
     */
    @SerializedName("additional_points")
    private String additional_points;

    /**
     * 当前项目中的  收到 其他人  互评的结果
     */
    @SerializedName("teacher_score")
    private ArrayList<OidCommonObj> teacher_score;

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this entity. It
     * is null unless it was set or the JSON supplied teacher_score.
     */
    public ArrayList<OidCommonObj> getTeacher_score() {
        return teacher_score;
    }

    public void setTeacher_score(ArrayList<OidCommonObj> teacher_score) {
        this.teacher_score = teacher_score;
    }

    public ID getGroup_of_person_id() {
        return group_of_person_id;
    }

    public void setGroup_of_person_id(ID group_of_person_id) {
        this.group_of_person_id = group_of_person_id;
    }

    public ID getScore_point_id() {
        return score_point_id;
    }

    public void setScore_point_id(ID score_point_id) {
        this.score_point_id = score_point_id;
    }

    public Double getSelf_rating() {
        return self_rating;
    }

    public void setSelf_rating(Double self_rating) {
        this.self_rating = self_rating;
    }

    public ArrayList<OidCommonObj> getGroup_mutual_score() {
        return group_mutual_score;
    }

    public void setGroup_mutual_score(ArrayList<OidCommonObj> group_mutual_score) {
        this.group_mutual_score = group_mutual_score;
    }

    public Double getComprehensive_score() {
        return comprehensive_score;
    }

    public void setComprehensive_score(Double comprehensive_score) {
        this.comprehensive_score = comprehensive_score;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getAdditional_points() {
        return additional_points;
    }

    public void setAdditional_points(String additional_points) {
        this.additional_points = additional_points;
    }
}
