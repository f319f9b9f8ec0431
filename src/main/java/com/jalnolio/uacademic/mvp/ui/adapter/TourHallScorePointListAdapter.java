/*
 * Lists score points by name from the caller's list and reports each row tap, with its position,
 * to an optional OnItemClickListener.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;

import java.util.ArrayList;

/**
 * 巡堂评价点 adapter：每行一个评价点名称，点击交给 OnItemClickListener
 */
public class TourHallScorePointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so passing null gives no rows.
     */
    private ArrayList<CourseStageIndexScorePoint> mList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * The context is not used, because rows inflate from the parent's context.
     */
    public TourHallScorePointListAdapter(Context context, ArrayList<CourseStageIndexScorePoint> list) {
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tour_hall_score_point, parent, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        ((ListItemViewHolder) holder).tvScorePointName.setText(mList.get(i).getIndex_score_point_name());

        ((ListItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after binding still receives
                // taps, and taps made while none is set are ignored.
                if (onItemClickListener != null) {
                    // The position passed is the one captured when the row was bound.
                    onItemClickListener.onItemClick(v, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_score_point_name)
        TextView tvScorePointName;

        ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the tapped row view and the position captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
