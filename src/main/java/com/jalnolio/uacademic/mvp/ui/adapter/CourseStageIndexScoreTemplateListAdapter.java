/*
 * Binds each score's target, requirement and early warning score into one row layout; the data
 * list is handed in through notifyDataSetChanged, which also triggers the redraw.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;

import java.util.List;

/**
 * RecyclerView adapter that lists CourseStageIndexScoreRecord rows (templates) or CourseStageIndexScore
 * rows (collections) with target, requirement and early warning score.
 */
public class CourseStageIndexScoreTemplateListAdapter extends BaseAdapter<CourseStageIndexScoreTemplateListAdapter.ViewHolder> {
    private List<? extends CourseStageIndexScore> mDataList;

    public CourseStageIndexScoreTemplateListAdapter(Context context) {
        super(context);
    }
    /**
     * The list is kept by reference, so later changes to it show up only after another notify
     * call.
     */
    public void notifyDataSetChanged(List<? extends CourseStageIndexScore> data_list) {
        this.mDataList = data_list;
        super.notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Before any data is set, or with a null list, the RecyclerView shows zero rows.
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_course_stage_index_score, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTarget.setText(mDataList.get(position).getTarget());
        holder.tvRequirement.setText(mDataList.get(position).getRequirement());
        // Concatenating with an empty string turns the score into text, so setText gets a String
        // whatever the getter's type.
        holder.tvEarlyWarningScore.setText(mDataList.get(position).getEarly_warning_score() + "");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_target)
        TextView tvTarget;
        @BindView(R.id.tv_requirement)
        TextView tvRequirement;
        @BindView(R.id.tv_early_warning_score)
        TextView tvEarlyWarningScore;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewHolder binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
