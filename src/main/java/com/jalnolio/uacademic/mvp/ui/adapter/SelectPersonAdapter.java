package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;

import com.jalnolio.uacademic.mvp.entity.User;

import java.util.ArrayList;

/**
 * 手动分组的未分组学生列表：SelectAdapter 的勾选列表，换上新的一批学生时勾选重新开始
 * （刚分进小组的学生已不在列表里，不能再带进下一个小组）
 */
public class SelectPersonAdapter extends SelectAdapter {

    public SelectPersonAdapter(Context context, ArrayList<User> list) {
        super(context, list);
    }

    /**
     * Takes the new list and clears the selection; the caller then checks the rows it wants
     * checked with setItemChecked and notifies the adapter.
     */
    @Override
    public void updateDataSet(ArrayList<User> list) {
        super.updateDataSet(list);
        getSelectedItem().clear();
    }
}
