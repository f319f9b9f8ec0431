package com.jalnolio.uacademic.mvp.ui.listener;

import android.view.View;

/**
 * Reports a click on an item view together with its position.
 */
public interface OnItemClickListener {
    /**
     * item点击
     * @param itemView
     * @param position
     */
    void onItemClick(View itemView, int position);
}
