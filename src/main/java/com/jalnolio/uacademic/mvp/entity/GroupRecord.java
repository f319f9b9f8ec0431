/*
 * Maps a group-assignment record for an administrative class to and from JSON through Gson. It
 * links a class, a course index-score name and the applying teacher, and carries the returned list
 * of group names. Each accessor only reads or writes its own field.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

import java.util.ArrayList;

/**
 * FileName: GroupRecord
 * Profile:   实训小队-分组记录对应实体
 */
public class GroupRecord extends BaseEntity {
    /**
     * stay_class  string(必填)  行政班ID
     * index_score_name  string(必填)   课程指标分名称id
     * person  array (自动生成)  申请老师
     */
    @SerializedName("stay_class")
    private ID stay_class;
    /**
     * This field is typed OidCommonObj, while person below uses CommonObj, so code that builds a
     * record needs both types.
     */
    @SerializedName("index_score_name")
    private OidCommonObj index_score_name;
    /**
     * 该属性 的person  是记录的申请老师
     */
    @SerializedName("person")
    private CommonObj person;
    @SerializedName("group_name") // 返回的  group_name
    private ArrayList<OidCommonObj> group_name;

    public ID getStay_class() {
        return stay_class;
    }

    public void setStay_class(ID stay_class) {
        this.stay_class = stay_class;
    }

    public OidCommonObj getIndex_score_name() {
        return index_score_name;
    }

    public void setIndex_score_name(OidCommonObj index_score_name) {
        this.index_score_name = index_score_name;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this record.
     */
    public ArrayList<OidCommonObj> getGroup_name() {
        return group_name;
    }

    public void setGroup_name(ArrayList<OidCommonObj> group_name) {
        this.group_name = group_name;
    }

    public CommonObj getPerson() {
        return person;
    }

    public void setPerson(CommonObj person) {
        this.person = person;
    }
}
