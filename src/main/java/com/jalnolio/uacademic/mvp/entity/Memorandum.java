/*
 * Gson-mapped memo entry that holds the memo text and the person it belongs to. The getters and
 * setters pass values straight through.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;

/**
 * 实体备忘录
 */
public class Memorandum extends BaseEntity {
    @SerializedName("memorandum_content")
    private String memorandum_content;
    /**
     * Shares the JSON key person with the person fields in GroupRecord, Proposal and
     * TourHallRecord, all of which are typed CommonObj.
     */
    @SerializedName("person")
    private CommonObj person;

    public String getMemorandum_content() {
        return memorandum_content;
    }

    public void setMemorandum_content(String memorandum_content) {
        this.memorandum_content = memorandum_content;
    }

    public CommonObj getPerson() {
        return person;
    }

    public void setPerson(CommonObj person) {
        this.person = person;
    }
}
