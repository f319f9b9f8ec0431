/*
 * Stores a hall-tour record: the course and administrative class it covers, the applying person,
 * the bound index-score name, the students present, a description and pictures. Gson maps every
 * field by its @SerializedName key. Score points appear twice, as the single deprecated
 * score_point_id and as the score_point_ids list. These are separate fields and never update each
 * other.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.ImageObj;

import java.util.ArrayList;

/**
 * FileName: TourHallRecord
 * Profile: 巡馆记录 实体
 */
public class TourHallRecord extends BaseEntity {
    /**
     * course_id  ID(必填) 课程id
     * stay_class_id  行政班id
     * score_point_id  never use
     * person  ID(自动生成） 申请人
     * index_score_name ID(自动生成)  绑定课程指标分
     * student  array(自动生成) 出席学生
     * describe 巡馆描述
     * picture array 巡馆图片
     */

    @SerializedName("course_id")
    private ID course_id;
    @SerializedName("stay_class_id")
    private ID stay_class_id;
    @SerializedName("person")
    private CommonObj person;
    /**
     * This field is typed CommonObj here, while GroupRecord maps the same key, index_score_name,
     * to OidCommonObj.
     */
    @SerializedName("index_score_name")
    private CommonObj index_score_name;
    /**
     * Each attending student is a CommonObj entry. The list is null, not empty, when the JSON
     * lacks student.
     */
    @SerializedName("student")
    private ArrayList<CommonObj> student;
    @SerializedName("describe")
    private String describe;
    @SerializedName("picture")
    private ArrayList<ImageObj> picture;
    @SerializedName("score_point_id")
    private ID score_point_id;

    /**
     * List form of the score point ids. Reading it never falls back to score_point_id, so code
     * moving off the deprecated field must fill this list itself.
     */
    @SerializedName("score_point_ids")
    private ArrayList<ID> score_point_ids;

    public ArrayList<ID> getScore_point_ids() {
        return score_point_ids;
    }

    public void setScore_point_ids(ArrayList<ID> score_point_ids) {
        this.score_point_ids = score_point_ids;
    }

    public ID getCourse_id() {
        return course_id;
    }

    public void setCourse_id(ID course_id) {
        this.course_id = course_id;
    }

    public ID getStay_class_id() {
        return stay_class_id;
    }

    public void setStay_class_id(ID stay_class_id) {
        this.stay_class_id = stay_class_id;
    }

    /**
     * Deprecated accessor for the single id; it neither reads nor writes score_point_ids.
     */
    @Deprecated
    public ID getScore_point_id() {
        return score_point_id;
    }

    @Deprecated
    public void setScore_point_id(ID score_point_id) {
        this.score_point_id = score_point_id;
    }

    public CommonObj getPerson() {
        return person;
    }

    public void setPerson(CommonObj person) {
        this.person = person;
    }

    public CommonObj getIndex_score_name() {
        return index_score_name;
    }

    public void setIndex_score_name(CommonObj index_score_name) {
        this.index_score_name = index_score_name;
    }

    public ArrayList<CommonObj> getStudent() {
        return student;
    }

    public void setStudent(ArrayList<CommonObj> student) {
        this.student = student;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public ArrayList<ImageObj> getPicture() {
        return picture;
    }

    public void setPicture(ArrayList<ImageObj> picture) {
        this.picture = picture;
    }
}
