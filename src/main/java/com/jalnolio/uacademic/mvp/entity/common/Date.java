/*
 * Gson maps a timestamp object to its millisecond value; when the "$date" key is missing the value
 * stays 0.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 时间，服务器以 {"$date":毫秒数} 的形式收发
 */
public class Date implements Serializable {
    @SerializedName("$date")
    private long date;

    public Date() {
    }

    public Date(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
