/*
 * Holds one page of a collection response as read by Gson. The top-level fields carry paging
 * metadata, and the items come from the nested _embedded object as a DocObj that holds the element
 * list. The presenters hand the whole page to the view through resultColl.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollObj<T> implements Serializable {
    @SerializedName("_id")
    private String _id;
    @SerializedName("_returned")
    private int returned;
    @SerializedName("_size")
    private String _size;
    @SerializedName("_total_pages")
    private String _total_pages;
    /**
     * Gson leaves this null when the JSON has no _embedded key, so check it before calling
     * getDocs().
     */
    @SerializedName("_embedded")
    private DocObj<T> mDoc;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getReturned() {
        return returned;
    }

    public void setReturned(int returned) {
        this.returned = returned;
    }

    public String get_size() {
        return _size;
    }

    public void set_size(String _size) {
        this._size = _size;
    }

    public String get_total_pages() {
        return _total_pages;
    }

    public void set_total_pages(String _total_pages) {
        this._total_pages = _total_pages;
    }

    public DocObj<T> getmDoc() {
        return mDoc;
    }

    public void setmDoc(DocObj<T> mDoc) {
        this.mDoc = mDoc;
    }
}
