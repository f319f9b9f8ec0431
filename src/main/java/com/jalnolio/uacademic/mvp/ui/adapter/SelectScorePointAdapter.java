/*
 * Lists score points with a checkbox each and keeps the picked ones in a selection list that
 * getSelectedItem returns. Each bind draws the checkbox from that list and installs two toggles,
 * one on the row and one on the checkbox. Membership goes through contains and remove, so it
 * relies on CourseStageIndexScorePoint's equals.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 选择得分点 adapter
 */
public class SelectScorePointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CourseStageIndexScorePoint> mList = new ArrayList<>();
    /**
     * Selected items are held by object; their order is the order in which they were tapped.
     */
    private ArrayList<CourseStageIndexScorePoint> selectCourseStageIndexScorePoints = new ArrayList<>();

    /**
     * Stored by setOnItemClickListener; the click handlers below use their own toggles instead.
     */
    private OnItemClickListener onItemClickListener;

    public SelectScorePointAdapter(Context context, ArrayList<CourseStageIndexScorePoint> list) {
        this.context = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Hands out the live selection list, so it keeps changing as rows are tapped.
     */
    public ArrayList<CourseStageIndexScorePoint> getSelectedItem(){
        return selectCourseStageIndexScorePoints;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_score_point, parent, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        ((ListItemViewHolder) holder).tvScorePointName.setText(mList.get(i).getIndex_score_point_name());

        ((ListItemViewHolder) holder).selectCheckbox.setChecked(selectCourseStageIndexScorePoints.contains(mList.get(i)));
        ((ListItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap adds the item when absent and removes it when present, for example
                // from [] to [p] and back to [].
                if (selectCourseStageIndexScorePoints.contains(mList.get(i))){
                    selectCourseStageIndexScorePoints.remove(mList.get(i));
                }else {
                    selectCourseStageIndexScorePoints.add(mList.get(i));
                }
                // The row redraw is what moves the checkbox, because the tap did not land on it.
                notifyItemChanged(i);
            }
        });

        ((ListItemViewHolder) holder).selectCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the checkbox has already changed its own state, so only the list is
                // updated, with no redraw.
                if (selectCourseStageIndexScorePoints.contains(mList.get(i))){
                    selectCourseStageIndexScorePoints.remove(mList.get(i));
                }else {
                    selectCourseStageIndexScorePoints.add(mList.get(i));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gives zero rows when no list was supplied.
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_score_point_name)
        TextView tvScorePointName;
        @BindView(R.id.select_checkbox)
        CheckBox selectCheckbox;

        ListItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the two annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
