/*
 * Gson model of an uploaded file reference: its file id and URL, both kept as plain strings and
 * never checked against each other.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 已上传的文件：文件id和它的地址（/<bucket>.files/<id>/binary）
 */
public class ImageObj implements Serializable {
    @SerializedName("file_id")
    private String file_id;
    /**
     * Holds the address as the server sends it; nothing here prefixes the base URL.
     */
    @SerializedName("file_url")
    private String file_url;

    public String getFile_id() {
        return file_id;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
