/*
 * Builds a radial menu whose one shared state is menuItems, the list that separates created item
 * views from the centre child. setMenus rebuilds the items, and wireCenter hooks the centre's tap
 * and long press; both setMenus and setOnMenuItemClickListener call it, so either order works.
 * onMeasure sizes the layout from the largest centre and item. onLayout then centres each non-item
 * child and places the items at equal angles on a radius that keeps them inside the content box.
 */
package com.jalnolio.uacademic.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Lays its first child (the centre, e.g. a table) in the middle and one menu item per data element
 * of {@link #setMenus(List, OnLoadResCallback)} evenly on a circle around it, the first at the top,
 * going clockwise. Each item is a vertical LinearLayout made in code holding a CircleImageView and
 * a TextView, which the callback fills. Taps on an item, taps on the centre and long presses on the
 * centre go to the {@link OnMenuItemClickListener}.
 */
public class CircleMenuLayout extends ViewGroup {

    /** Fills one menu item from its data element. */
    public interface OnLoadResCallback {
        /**
         * Called right after each item is added, with the element at that item's index; img is 40
         * dp square and txt is one line with an end ellipsis.
         */
        void showItem(Object o, CircleImageView img, TextView txt);
    }

    /**
     * Read when an event fires, so a listener set after setMenus still gets taps; with none set,
     * taps do nothing and the long press returns false.
     */
    public interface OnMenuItemClickListener {
        /** An item was tapped; pos is its index in the data list. */
        void itemClick(View view, int pos);

        /** The centre child was tapped. */
        void itemCenterClick(View view);

        /** The centre child was long-pressed. */
        boolean onLongClick(View view);
    }

    /**
     * Converted with dp(); the 64 dp item width also bounds the label, so long text is ellipsized.
     */
    private static final int ITEM_IMAGE_DP = 40;
    private static final int ITEM_WIDTH_DP = 64;

    /**
     * Items in data order: an index here is the pos given to itemClick and the angle slot in
     * onLayout.
     */
    private final List<View> menuItems = new ArrayList<>();
    private OnMenuItemClickListener onMenuItemClickListener;

    public CircleMenuLayout(Context context) {
        super(context);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The int cast truncates: 40 dp at density 1.33 gives 53 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * Replaces the menu items with one item per element of data (none when data is null or empty)
     * and lets the callback fill each of them.
     */
    public void setMenus(List<?> data, OnLoadResCallback callback) {
        // Removes only views this layout made, so a centre child declared in XML survives repeated
        // calls.
        for (View item : menuItems) {
            removeView(item);
        }
        menuItems.clear();
        // Runs before the null check so the centre is wired even with no data.
        wireCenter();
        if (data == null) {
            return;
        }
        Context context = getContext();
        for (int i = 0; i < data.size(); i++) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);

            CircleImageView image = new CircleImageView(context);
            item.addView(image, new LinearLayout.LayoutParams(dp(ITEM_IMAGE_DP), dp(ITEM_IMAGE_DP)));

            TextView text = new TextView(context);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(Color.DKGRAY);
            text.setGravity(Gravity.CENTER);
            text.setSingleLine(true);
            text.setEllipsize(TextUtils.TruncateAt.END);
            item.addView(text, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            // Each handler keeps its own index, not the loop counter.
            final int pos = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuItemClickListener != null) {
                        onMenuItemClickListener.itemClick(v, pos);
                    }
                }
            });
            // Added after any existing child, so child 0 stays the centre; in an empty layout the
            // first item becomes child 0, which wireCenter skips because it is in menuItems.
            addView(item, new LayoutParams(dp(ITEM_WIDTH_DP), LayoutParams.WRAP_CONTENT));
            menuItems.add(item);
            // A null callback leaves items blank but still clickable.
            if (callback != null) {
                callback.showItem(data.get(i), image, text);
            }
        }
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
        wireCenter();
    }

    private void wireCenter() {
        // Calling again only replaces both handlers with equal ones.
        if (getChildCount() == 0 || menuItems.contains(getChildAt(0))) {
            return;
        }
        View center = getChildAt(0);
        center.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.itemCenterClick(v);
                }
            }
        });
        center.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, so the long press is not consumed.
                return onMenuItemClickListener != null && onMenuItemClickListener.onLongClick(v);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemMax = 0;
        int centerMax = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int size = Math.max(child.getMeasuredWidth(), child.getMeasuredHeight());
            // Only child 0 counts as centre when it is not an item; any other non-item child adds
            // to itemMax.
            if (i == 0 && !menuItems.contains(child)) {
                centerMax = size;
            } else {
                itemMax = Math.max(itemMax, size);
            }
        }
        // Fits the centre plus one item on each side plus 8 dp slack: centre 200 px and items 128
        // px at density 2 give 200 + 256 + 16 = 472 px before padding.
        int desired = centerMax + 2 * itemMax + dp(8);
        int width = resolveSize(desired + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(desired + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentWidth = r - l - getPaddingLeft() - getPaddingRight();
        int contentHeight = b - t - getPaddingTop() - getPaddingBottom();
        int cx = getPaddingLeft() + contentWidth / 2;
        int cy = getPaddingTop() + contentHeight / 2;

        int itemMax = 0;
        for (View item : menuItems) {
            itemMax = Math.max(itemMax, Math.max(item.getMeasuredWidth(), item.getMeasuredHeight()));
        }
        // Puts item centres half an item inside the shorter side: a 472 px box with 128 px items
        // gives 236 - 64 = 172 px; the max stops a negative radius when items outsize the box.
        int radius = Math.max(0, Math.min(contentWidth, contentHeight) / 2 - itemMax / 2);

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE || menuItems.contains(child)) {
                continue;
            }
            layoutCentered(child, cx, cy);
        }
        int count = menuItems.size();
        for (int i = 0; i < count; i++) {
            View item = menuItems.get(i);
            if (item.getVisibility() == GONE) {
                continue;
            }
            // Screen y grows downward, so -90 degrees is the top, and adding 360/count per item
            // runs clockwise: 4 items give top, right, bottom, left. A GONE item keeps its slot
            // because count includes it.
            double angle = Math.toRadians(-90 + 360.0 * i / count);
            layoutCentered(item, cx + (int) Math.round(radius * Math.cos(angle)),
                    cy + (int) Math.round(radius * Math.sin(angle)));
        }
    }

    private static void layoutCentered(View child, int cx, int cy) {
        int w = child.getMeasuredWidth();
        int h = child.getMeasuredHeight();
        // Integer halving shifts odd sizes: w 65 at cx 100 spans 68 to 133.
        child.layout(cx - w / 2, cy - h / 2, cx - w / 2 + w, cy - h / 2 + h);
    }
}
