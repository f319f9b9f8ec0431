/*
 * Base for android.widget.BaseAdapter lists. It holds a raw List that is set in the constructor
 * and can be replaced through setData.
 */
package com.jalnolio.uacademic.mvp.ui.adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * DragListView 的适配器基类，持有列表数据，子类用 setData 换数据
 */
public abstract class DragListAdapter extends BaseAdapter {
    private List mList;

    public DragListAdapter(Context context, List list) {
        this.mList = list;
    }

    /**
     * Replaces the list only, without notifying any observer.
     */
    public void setData(List list) {
        this.mList = list;
    }
}
