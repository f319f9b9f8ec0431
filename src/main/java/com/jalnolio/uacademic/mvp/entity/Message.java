/*
 * Holds a message as a title, a single image, a link, HTML content and a list of images used by
 * that content. Gson maps each field by its @SerializedName key. The class only stores values and
 * leaves rendering to its callers.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ImageObj;

import java.util.ArrayList;

/**
 * FileName: Message
 * Profile: 消息 实体
 */
public class Message extends BaseEntity {
    /**
     * message_title string(自动生成) 消息标题 必填
     * message_url string(自动生成) 消息连接 必填 用来生成二维码分享
     * html_imgs  array  富文本图
     */

    @SerializedName("message_title")
    private String message_title;
    /**
     * A single image, separate from the html_imgs list; nothing here keeps the two in step.
     */
    @SerializedName("message_image")
    private ImageObj message_image;
    @SerializedName("message_url")
    private String message_url;
    @SerializedName("html_imgs")
    private ArrayList<ImageObj> html_imgs;
    /**
     * Raw HTML text, which this class neither escapes nor checks.
     */
    @SerializedName("message_html_content")
    private String message_html_content;

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public ImageObj getMessage_image() {
        return message_image;
    }

    public void setMessage_image(ImageObj message_image) {
        this.message_image = message_image;
    }

    public String getMessage_url() {
        return message_url;
    }

    public void setMessage_url(String message_url) {
        this.message_url = message_url;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<ImageObj> getHtml_imgs() {
        return html_imgs;
    }

    public void setHtml_imgs(ArrayList<ImageObj> html_imgs) {
        this.html_imgs = html_imgs;
    }

    public String getMessage_html_content() {
        return message_html_content;
    }

    public void setMessage_html_content(String message_html_content) {
        this.message_html_content = message_html_content;
    }
}
