/*
 * Mutable holder for one row of a grouped list, filled through its setters by whatever builds the
 * list; the class itself checks nothing, so a row can carry a title and data at once.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

/**
 * 自动分组列表的一行：分组标题，或组内的一个人
 */
public class CompositeData {
    private String title;
    /**
     * The only field that tells the two row kinds apart; its setter is named setIsTitle, while the
     * getter is isTitle().
     */
    private boolean isTitle;
    private int titlePosition;
    private int itemPosition;
    private int size;
    private OidCommonObj data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public int getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(int titlePosition) {
        this.titlePosition = titlePosition;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public OidCommonObj getData() {
        return data;
    }

    public void setData(OidCommonObj data) {
        this.data = data;
    }
}
