package com.jalnolio.uacademic.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * Footer of a SwipeMenuRecyclerView that shows its load-more state: "加载中..." with a spinner while
 * a page loads, "暂无数据" when the list is empty, "没有更多数据" when the last page has come, the
 * error text when a load fails, and "点击加载更多" when the list waits for a tap to load the next
 * page (a tap then calls the list's LoadMoreListener). It is invisible while more pages can load by
 * scrolling.
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeMenuRecyclerView.LoadMoreView, View.OnClickListener {

    private final ProgressBar progressBar;
    private final TextView messageView;
    private SwipeMenuRecyclerView.LoadMoreListener loadMoreListener;

    public DefineLoadMoreView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextColor(Color.GRAY);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = padding;
        addView(messageView, textParams);

        setOnClickListener(this);
        setVisibility(GONE);
    }

    private void showMessage(boolean loading, String text) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        messageView.setText(text);
    }

    @Override
    public void onLoading() {
        loadMoreListener = null;
        showMessage(true, "加载中...");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        loadMoreListener = null;
        if (!hasMore) {
            showMessage(false, dataEmpty ? "暂无数据" : "没有更多数据");
        } else {
            setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        showMessage(false, "点击加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        loadMoreListener = null;
        showMessage(false, TextUtils.isEmpty(errorMessage) ? "加载出错" : errorMessage);
    }

    @Override
    public void onClick(View v) {
        if (loadMoreListener != null) {
            SwipeMenuRecyclerView.LoadMoreListener listener = loadMoreListener;
            onLoading();
            listener.onLoadMore();
        }
    }
}
