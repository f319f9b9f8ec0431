/*
 * Adapter for a list of UnqualifiedStudent rows, each showing a name, an avatar, a comprehensive
 * score and a score-point name. Callers replace the data with notifyDataSetChanged(List), and
 * getItemCount and onBindViewHolder read that list. The avatar and the score-point name are not
 * taken from the row data; each is requested per row from one of two presenters, and each call is
 * given that row's target widget.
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
import com.jalnolio.uacademic.mvp.entity.UnqualifiedStudent;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.widget.ScrollTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 不合格学生列表 Adapter
 */
public class UnqualifiedStudentsListAdapter extends BaseAdapter<UnqualifiedStudentsListAdapter.ViewHolder> {

    private List<UnqualifiedStudent> mDataList;
    private UserPresenter userPresenter;
    private CourseStageIndexScorePointPresenter courseStageIndexScorePointPresenter;

    public UnqualifiedStudentsListAdapter(Context context) {
        super(context);
        // Both presenters are built with a null view, and each call from onBindViewHolder is
        // handed the row widget it concerns.
        userPresenter=new UserPresenter(null);
        courseStageIndexScorePointPresenter=new CourseStageIndexScorePointPresenter(null);
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then calls the inherited
     * no-argument refresh; passing null empties the list, since getItemCount then reports 0.
     */
    public void notifyDataSetChanged(List<UnqualifiedStudent> dataList) {
        this.mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public UnqualifiedStudentsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnqualifiedStudentsListAdapter.ViewHolder(getInflater().inflate(R.layout.item_unqualified_student, parent, false));
    }

    @Override
    public void onBindViewHolder(final UnqualifiedStudentsListAdapter.ViewHolder holder, final int position) {
        // Because getItemCount returns 0 for a null list, this method does not run before data is
        // set; each nested getter on the row must return non-null.
        holder.tvName.setText(mDataList.get(position).getGroupPerson().getGroup_person().getName());
        userPresenter.getUserByID(mDataList.get(position).getGroupPerson().getGroup_person().getId().getId(),holder.imageView);
        // Formats with at most one decimal and no trailing zero, then appends 分: for example 85.0
        // gives "85分" and 72.46 gives "72.5分".
        holder.tvScore.setText(new DecimalFormat("0.#").format(mDataList.get(position).getComprehensive_score())+"分");
        // Passes the row's score-point id together with that row's tvScoreName view.
        courseStageIndexScorePointPresenter.getCourseStageIndexScorePoint(mDataList.get(position).getScore_point_id().getId(),holder.tvScoreName);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        CircleImageView imageView;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.tv_score_name)
        ScrollTextView tvScoreName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView; this must happen before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
