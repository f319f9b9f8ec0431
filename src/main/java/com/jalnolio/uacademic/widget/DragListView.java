package com.jalnolio.uacademic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the automatic grouping screen, the partner of DragListAdapter. The screen moves members
 * between groups in its RecyclerView (ItemTouchHelper), not here, so this list needs no drag
 * handling of its own.
 */
public class DragListView extends ListView {

    public DragListView(Context context) {
        super(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
