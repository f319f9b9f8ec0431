/*
 * Extends Group with a list of members, a list of OidCommonObj values and a people count. None of
 * its three fields carries @SerializedName, so Gson maps them by their Java field names under
 * whatever naming policy it is configured with.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

import java.util.ArrayList;

public class GroupTemp extends Group {
    private ArrayList<GroupPerson> groupPerson;
    private ArrayList<OidCommonObj> commonObj;
    /**
     * The people count is a String, so parse it before comparing or summing it.
     */
    private String people_number;


    public ArrayList<GroupPerson> getGroupPerson() {
        return groupPerson;
    }

    public void setGroupPerson(ArrayList<GroupPerson> groupPerson) {
        this.groupPerson = groupPerson;
    }

    public ArrayList<OidCommonObj> getCommonObj() {
        return commonObj;
    }

    public void setCommonObj(ArrayList<OidCommonObj> commonObj) {
        this.commonObj = commonObj;
    }

    public String getPeople_number() {
        return people_number;
    }

    public void setPeople_number(String people_number) {
        this.people_number = people_number;
    }
}
