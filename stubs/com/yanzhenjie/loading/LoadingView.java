/*
 * Stand-in for com.yanzhenjie.loading.LoadingView (com.yanzhenjie:loading:1.0.2, which
 * recyclerview-swipe 1.1.4 names but no Maven registry serves; 1.0.0 lacks setCircleColors).
 * recyclerview-swipe's default load-more footer (SwipeMenuRecyclerView.useDefaultLoadMore()) inflates
 * it from its layout, calls setCircleColors(int, int, int) and shows or hides it while loading.
 * This view draws three dots in those colours, side by side.
 */
package com.yanzhenjie.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] colors = {Color.GRAY, Color.GRAY, Color.GRAY};

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCircleColors(int r1, int r2, int r3) {
        colors[0] = r1;
        colors[1] = r2;
        colors[2] = r3;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) {
            return;
        }
        float cell = w / 3f;
        float radius = Math.min(cell, h) / 4f;
        float cy = getPaddingTop() + h / 2f;
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawCircle(getPaddingLeft() + cell * i + cell / 2f, cy, radius, paint);
        }
    }
}
