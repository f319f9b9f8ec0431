/*
 * Carries the item list of a CollObj page. Gson fills docs from the rh:doc key and works out T
 * from the CollObj type being read.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DocObj<T> implements Serializable{
    @SerializedName("rh:doc")
    private ArrayList<T> docs;

    public ArrayList<T> getDocs() {
        return docs;
    }

    public void setDocs(ArrayList<T> docs) {
        this.docs = docs;
    }
}
