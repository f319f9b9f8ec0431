/*
 * Reference carrying another document's id as a plain string together with a display name, unlike
 * ID, which wraps the id as {"$oid":...}.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 引用另一文档：id为字符串形式，并带上名称
 */
public class CommonObj implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // String conversion yields just the name, or null when no name was set.
        return name;
    }
}
