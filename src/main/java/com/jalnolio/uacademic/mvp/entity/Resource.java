/*
 * Gson model of a teaching resource that adds only a file name, under the JSON key "file_name", to
 * the common BaseEntity fields.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;

/**
 * 实体教学资源
 */
public class Resource extends BaseEntity {
    @SerializedName("file_name")
    private String file_name;

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }
}
