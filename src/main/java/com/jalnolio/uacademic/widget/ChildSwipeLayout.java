package com.jalnolio.uacademic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A list row that can be swiped to the left to reveal the view beneath it. The last child is the
 * surface (give it an opaque background); the first child is the view it covers, placed at the end
 * edge (layout_gravity="end"). Swiping the surface left by more than half of the first child's
 * width leaves it open with that child showing; a shorter swipe, or {@link #close()}, puts it back.
 */
public class ChildSwipeLayout extends FrameLayout {

    private final int touchSlop;
    private boolean swipeEnabled = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downOffset;

    public ChildSwipeLayout(Context context) {
        this(context, null);
    }

    public ChildSwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildSwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Whether the row can be swiped; turning it off also closes an open row. */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
        if (!swipeEnabled) {
            close();
        }
    }

    /** Moves the surface back over the revealed view. */
    public void close() {
        dragging = false;
        View surface = getSurface();
        if (surface != null) {
            surface.setTranslationX(0);
        }
    }

    private View getSurface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int getRevealWidth() {
        if (getChildCount() < 2) {
            return 0;
        }
        View revealed = getChildAt(0);
        LayoutParams lp = (LayoutParams) revealed.getLayoutParams();
        return revealed.getWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || getSurface() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurface();
        if (!swipeEnabled || surface == null) {
            return super.onTouchEvent(ev);
        }
        int reveal = getRevealWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    float offset = downOffset + ev.getX() - downX;
                    surface.setTranslationX(Math.max(-reveal, Math.min(0, offset)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    surface.setTranslationX(surface.getTranslationX() < -reveal / 2f ? -reveal : 0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        View surface = getSurface();
        downOffset = surface != null ? surface.getTranslationX() : 0;
        dragging = false;
    }
}
