/*
 * Gson-mapped membership that ties one person to one group, with each held as an OidCommonObj.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

/**
 * 小组人员
 */

public class GroupPerson extends BaseEntity {
    /**
     * Holds the group object under the group_name key, not a name string.
     */
    @SerializedName("group_name")
    private OidCommonObj group_name;

    /**
     * The member of the group, as an OidCommonObj.
     */
    @SerializedName("group_person")
    private OidCommonObj group_person;

    public OidCommonObj getGroup_name() {
        return group_name;
    }

    public void setGroup_name(OidCommonObj group_name) {
        this.group_name = group_name;
    }

    public OidCommonObj getGroup_person() {
        return group_person;
    }

    public void setGroup_person(OidCommonObj group_person) {
        this.group_person = group_person;
    }
}
