/*
 * Fields every server document shares, inherited by the entity classes and mapped by Gson: the
 * document id, a state string and creation and update times. It is Serializable, so the objects it
 * holds must be too, which ID and Date are.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 实体基类：每个文档都有的字段
 */
public class BaseEntity implements Serializable {
    @SerializedName("_id")
    private ID id;
    @SerializedName("state")
    private String state;
    /**
     * The wire key is spelled "creater_time"; it must match the server's key exactly for Gson to
     * fill this field.
     */
    @SerializedName("creater_time")
    private Date create_date;
    @SerializedName("update_time")
    private Date update_date;

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Date getCreate_date() {
        return create_date;
    }

    public void setCreate_date(Date create_date) {
        this.create_date = create_date;
    }

    public Date getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(Date update_date) {
        this.update_date = update_date;
    }
}
