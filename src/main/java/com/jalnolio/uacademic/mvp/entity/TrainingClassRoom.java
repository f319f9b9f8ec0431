/*
 * Describes a training classroom: its name, the major, class and course it belongs to, a floor
 * reference, floor images and a room type, all bound to JSON keys by Gson. The class only stores
 * these values. Any mapping from floor_id to images, or from type to a kind of room, happens in
 * callers.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.ImageObj;

import java.util.ArrayList;

public class TrainingClassRoom extends BaseEntity {

    /**
     * name singleLine subject  教室名称
     * major_id  string(必填)  专业管理
     * class_id  string(必填)   班级管理
     * course_id  string(必填)    课程管理
     * floor_id not show  教室楼层 floor_imgs
     * floor_imgs attach 图片  2张图片  这里先前台根据 floor_id  做相应数值调整  前台使用 floor_imgs 图片 和 后台的 floor_imgs 不需要对应
     * type subject 教室类型  1 SW  2 NET
     */

    @SerializedName("name")
    private String name;
    @SerializedName("major_id")
    private ID major_id;
    @SerializedName("class_id")
    private ID class_id;
    @SerializedName("course_id")
    private ID course_id;
    @SerializedName("floor_imgs")
    private ArrayList<ImageObj> floor_imgs;
    /**
     * Stored independently of floor_imgs, so changing the floor id here does not change the image
     * list.
     */
    @SerializedName("floor_id")
    private ID floor_id;
    /**
     * The room type is a String, so codes must be compared as text, for example type.equals("1"),
     * not as integers.
     */
    @SerializedName("type")
    private String type;

    public ID getFloor_id() {
        return floor_id;
    }

    public void setFloor_id(ID floor_id) {
        this.floor_id = floor_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ID getMajor_id() {
        return major_id;
    }

    public void setMajor_id(ID major_id) {
        this.major_id = major_id;
    }

    public ID getClass_id() {
        return class_id;
    }

    public void setClass_id(ID class_id) {
        this.class_id = class_id;
    }

    public ID getCourse_id() {
        return course_id;
    }

    public void setCourse_id(ID course_id) {
        this.course_id = course_id;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<ImageObj> getFloor_imgs() {
        return floor_imgs;
    }

    public void setFloor_imgs(ArrayList<ImageObj> floor_imgs) {
        this.floor_imgs = floor_imgs;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
