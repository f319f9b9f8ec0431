/*
 * Wraps a document id so Gson reads and writes it as {"$oid":"..."}; equality and hashing follow
 * the wrapped string, so IDs work as map keys and in contains checks.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 文档id，服务器以 {"$oid":"..."} 的形式收发
 */
public class ID implements Serializable {
    @SerializedName("$oid")
    private String id;

    public ID() {
    }

    public ID(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ID)) return false;
        ID other = (ID) o;
        // Two IDs whose strings are both null count as equal here, unlike User, which treats a
        // null id as unequal.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}
