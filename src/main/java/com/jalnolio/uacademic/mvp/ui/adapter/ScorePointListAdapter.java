package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;

import java.util.ArrayList;

/**
 * 评价点列表 adapter. Each row shows a score point as "(percent%)name".
 * Teacher form (class id given): each row also has the open/close button for that class (open when
 * the point's class_ids holds the class) and a progress bar of how many of the class's group
 * members (setIds) already have a score for the point; a tap reports complete = all of them have.
 * Student form: name only.
 */
public class ScorePointListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<CourseStageIndexScorePoint> mList;
    private boolean isTeacher;
    private ID stayClassId;
    /**
     * Group-of-person ids of the class's members; null until the class's groups are known.
     */
    private ArrayList<ID> ids;
    private GroupPersonScorePresenter groupPersonScorePresenter;
    private OnItemClickListener onItemClickListener;

    /**
     * Student form.
     */
    public ScorePointListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Teacher form, for the points of courseStageIndexScore in the class stayClassId.
     */
    public ScorePointListAdapter(Context context, String stayClassId, CourseStageIndexScore courseStageIndexScore) {
        this.context = context;
        this.isTeacher = true;
        this.stayClassId = new ID(stayClassId);
        // The progress request writes straight into the row's bar, so no view callback is needed.
        groupPersonScorePresenter = new GroupPersonScorePresenter(null);
    }

    public void setIds(ArrayList<ID> groupPersonIds) {
        this.ids = groupPersonIds;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void notifyDataSetChanged(ArrayList<CourseStageIndexScorePoint> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_score_point, parent, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ListItemViewHolder itemHolder = (ListItemViewHolder) holder;
        CourseStageIndexScorePoint point = mList.get(position);
        if (TextUtils.isEmpty(point.getPercent_manual())) {
            itemHolder.tvScorePointName.setText(point.getIndex_score_point_name());
        } else {
            itemHolder.tvScorePointName.setText("(" + point.getPercent_manual() + "%)" + point.getIndex_score_point_name());
        }
        if (isTeacher) {
            itemHolder.butSwitch.setVisibility(View.VISIBLE);
            if (point.getClass_ids() != null && point.getClass_ids().contains(stayClassId)) {
                itemHolder.butSwitch.setText("打开");
                itemHolder.butSwitch.setBackgroundResource(R.drawable.btn_ok);
            } else {
                itemHolder.butSwitch.setText("关闭");
                itemHolder.butSwitch.setBackgroundResource(R.drawable.btn_cancel);
            }
            itemHolder.butSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener toggles the class in the point's class_ids, so the row is
                        // redrawn to show the new state.
                        onItemClickListener.onItemButtonClick(v, position);
                        notifyItemChanged(position);
                    }
                }
            });
            itemHolder.progressBar.setVisibility(View.VISIBLE);
            itemHolder.progressBar.setProgress(0);
            if (ids != null && point.getId() != null) {
                itemHolder.progressBar.setMax(ids.size());
                groupPersonScorePresenter.getGroupPersonScores(ids, point.getId(), itemHolder.progressBar);
            }
        } else {
            itemHolder.butSwitch.setVisibility(View.GONE);
            itemHolder.progressBar.setVisibility(View.GONE);
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    boolean complete = isTeacher && ids != null && ids.size() > 0
                            && itemHolder.progressBar.getProgress() >= ids.size();
                    onItemClickListener.onItemClick(v, position, complete);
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
        @BindView(R.id.but_switch)
        Button butSwitch;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, Boolean complete);

        void onItemButtonClick(View view, int position);
    }
}
