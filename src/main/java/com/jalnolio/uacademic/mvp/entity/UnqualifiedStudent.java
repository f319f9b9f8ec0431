/*
 * Extends GroupPersonScore with one GroupPerson field. That field has no @SerializedName, so Gson
 * maps it by its Java name.
 */
package com.jalnolio.uacademic.mvp.entity;

public class UnqualifiedStudent extends GroupPersonScore {
    private GroupPerson groupPerson;

    public GroupPerson getGroupPerson() {
        return groupPerson;
    }

    public void setGroupPerson(GroupPerson groupPerson) {
        this.groupPerson = groupPerson;
    }
}
