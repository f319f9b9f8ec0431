/*
 * Holds one group of a two-level list: header texts plus the child items of type T, all set
 * through setters with no validation.
 */
package com.jalnolio.uacademic.mvp.entity.common;

import java.util.List;

/**
 * 可展开列表的一个分组：组名、日期、状态和组内的子项
 */
public class ExpandableGroup<T> {
    private String groupName;
    private String dateTime;
    private String state;
    private List<T> childList;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getState() {
        return state;
    }

    public List<T> getChildList() {
        return childList;
    }

    /**
     * The list is kept by reference, so later changes to it show up in the group.
     */
    public void setChildList(List<T> childList) {
        this.childList = childList;
    }
}
