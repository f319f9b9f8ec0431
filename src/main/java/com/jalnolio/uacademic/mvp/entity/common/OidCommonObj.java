/*
 * Models a named record read from JSON by Gson: an id, an optional score and student number, and a
 * nested list of further records of the same type. Its identity rests on name and id alone, since
 * equals and hashCode both use only those two fields. toString yields the display text, which is
 * the name with a trailing space.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OidCommonObj implements Serializable{
    @SerializedName("id")
    private ID id;
    @SerializedName("name")
    private String name;
    @SerializedName("score")
    private Double score;
    @SerializedName("student_number")
    private String student_number;
    /**
     * The nesting is recursive: each member of group_persons is itself an OidCommonObj and may
     * carry its own group_persons.
     */
    @SerializedName("group_persons")
    private ArrayList<OidCommonObj> group_persons;

    public ArrayList<OidCommonObj> getGroup_persons() {
        return group_persons;
    }

    public void setGroup_persons(ArrayList<OidCommonObj> group_persons) {
        this.group_persons = group_persons;
    }

    public Double getScore() {
        return score;
    }

    public void setScore(Double score) {
        this.score = score;
    }

    public String getStudent_number() {
        return student_number;
    }

    public void setStudent_number(String student_number) {
        this.student_number = student_number;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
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
        // For a name of Math this returns "Math ", with the trailing space kept.
        return name+" ";//这个是显示的值
    }

    @Override
    public boolean equals(Object o) {
        OidCommonObj p = (OidCommonObj) o;
        if (this.name.equals(p.name) && this.id.equals(p.id)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str=name+id;//根据自己情况修改,只要能以这两个字段确定唯一性
        return str.hashCode();
    }
}
