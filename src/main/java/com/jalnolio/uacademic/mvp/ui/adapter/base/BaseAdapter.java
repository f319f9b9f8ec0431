/*
 * Base for RecyclerView adapters. It builds one LayoutInflater from the given context and keeps it
 * for subclasses to inflate their rows with.
 */
package com.jalnolio.uacademic.mvp.ui.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

/**
 * RecyclerView 适配器基类，为子类提供 LayoutInflater
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private LayoutInflater inflater;

    public BaseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }
}
