/*
 * Gson model of a user document; beside plain string fields it nests an uploaded head picture, a
 * class reference as an ID and a list of stage index strings. Two users compare equal by id alone,
 * so collections holding User objects treat copies from different responses as the same user.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.ImageObj;

import java.util.ArrayList;

/**
 * 实体用户（学生 user_role "0"，老师 "1"）
 */
public class User extends BaseEntity {
    @SerializedName("name")
    private String name;
    @SerializedName("login_name")
    private String login_name;
    /**
     * Gson includes it whenever a User object is serialized, like every other non-null field.
     */
    @SerializedName("password")
    private String password;
    @SerializedName("user_role")
    private String user_role;
    @SerializedName("student_number")
    private String student_number;
    @SerializedName("email")
    private String email;
    @SerializedName("contact_number")
    private String contact_number;
    @SerializedName("head_picture")
    private ImageObj head_picture;
    /**
     * An ID, so on the wire this is {"$oid":"..."}, not the plain string a CommonObj reference
     * carries.
     */
    @SerializedName("stay_class")
    private ID stay_class;
    @SerializedName("stage_index")
    private ArrayList<String> stage_index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUser_role() {
        return user_role;
    }

    public void setUser_role(String user_role) {
        this.user_role = user_role;
    }

    public String getStudent_number() {
        return student_number;
    }

    public void setStudent_number(String student_number) {
        this.student_number = student_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public ImageObj getHead_picture() {
        return head_picture;
    }

    public void setHead_picture(ImageObj head_picture) {
        this.head_picture = head_picture;
    }

    public ID getStay_class() {
        return stay_class;
    }

    public void setStay_class(ID stay_class) {
        this.stay_class = stay_class;
    }

    public ArrayList<String> getStage_index() {
        return stage_index;
    }

    public void setStage_index(ArrayList<String> stage_index) {
        this.stage_index = stage_index;
    }

    /**
     * Users are the same user when their ids are; selections test membership with contains.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, even when its id is null.
        if (this == o) return true;
        if (!(o instanceof User)) return false;
        // A null id never equals anything but the same object, so two users without ids stay
        // distinct; instanceof lets a subclass instance match too.
        return getId() != null && getId().equals(((User) o).getId());
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids hash alike through ID.hashCode, and a null id hashes
        // to 0.
        return getId() == null ? 0 : getId().hashCode();
    }
}
