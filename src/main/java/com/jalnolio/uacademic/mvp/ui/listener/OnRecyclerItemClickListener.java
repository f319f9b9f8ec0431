/*
 * Turns raw touches on a RecyclerView into item taps and long presses. Each event seen in
 * onInterceptTouchEvent or onTouchEvent is fed to one GestureDetectorCompat. On a single tap up or
 * a long press, the view under the touch point is mapped to its ViewHolder and passed to
 * onItemClick or onItemLongClick. Touches that fall outside every item are dropped.
 */
package com.jalnolio.uacademic.mvp.ui.listener;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 的条目点击/长按监听：由手势判断按在哪个条目上，交给 onItemClick/onItemLongClick
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetectorCompat mGestureDetector;
    private RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        // The stored view is used to find the child under each touch.
        this.recyclerView = recyclerView;
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onItemClick(vh);
                        }
                        // Returns true even when no row was hit.
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        RecyclerView.ViewHolder vh = findViewHolder(e);
                        if (vh != null) {
                            onItemLongClick(vh);
                        }
                    }
                });
    }

    private RecyclerView.ViewHolder findViewHolder(MotionEvent e) {
        // The event coordinates are relative to the RecyclerView, which is the frame
        // findChildViewUnder expects.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
        // Returning false leaves scrolling and the children's own touch handling in place, while
        // the detector only watches the events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);
}
