/*
 * Gson-mapped group within a class. It holds a group name, a table type, a summary and a delete
 * sign, the class it sits in, and a link to a process index score stored under the
 * index_score_name key.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

/**
 * 小组名称
 */

public class Group extends BaseEntity {

    /**
     * The class holding this group, as an ID object.
     */
    @SerializedName("stay_class")
    private ID stay_class;

    @SerializedName("group_name")
    private String group_name;

    @SerializedName("table_type")
    private String table_type;

    /**
     * Despite the key, this is read as an OidCommonObj object, not as a name string.
     */
    @SerializedName("index_score_name")
    private OidCommonObj index_score_name;

    @SerializedName("summary")
    private String summary;

    /**
     * Kept as a string with no default, so it is null until the JSON or the setter fills it.
     */
    @SerializedName("delete_sign")
    private String delete_sign;

    public String getDelete_sign() {
        return delete_sign;
    }

    public void setDelete_sign(String delete_sign) {
        this.delete_sign = delete_sign;
    }

    public ID getStay_class() {
        return stay_class;
    }

    public void setStay_class(ID stay_class) {
        this.stay_class = stay_class;
    }

    public String getTable_type() {
        return table_type;
    }

    public void setTable_type(String table_type) {
        this.table_type = table_type;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public OidCommonObj getIndex_score_name() {
        return index_score_name;
    }

    public void setIndex_score_name(OidCommonObj index_score_name) {
        this.index_score_name = index_score_name;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
