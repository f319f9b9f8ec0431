/*
 * Shows GroupRecord entries in a RecyclerView, one item_group_index_score row each. The caller
 * pushes data through notifyDataSetChanged(List), which replaces the stored list and asks the base
 * class to redraw. getItemCount and onBindViewHolder then read that same list by position. Each
 * ViewHolder gets its views from ButterKnife in its constructor, before any bind.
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
import com.jalnolio.uacademic.mvp.entity.GroupRecord;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.utils.MyUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupRecordListAdapter extends BaseAdapter<GroupRecordListAdapter.ViewHolder> {

    private List<GroupRecord> mDataList;

    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public GroupRecordListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list appear at
     * the next bind.
     */
    public void notifyDataSetChanged(List<GroupRecord> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Before the first update the list is null, which counts as zero rows, so onBindViewHolder
        // is never reached with a null list.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_group_index_score, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvEvaluate.setText(mDataList.get(position).getIndex_score_name().getName());
        holder.tvSetUpUser.setText(mDataList.get(position).getPerson().getName());
        // Shows how many group names the record holds. Appending "" turns the int into a String,
        // so setText takes it as text and not as a resource id.
        holder.tvGroupNum.setText(mDataList.get(position).getGroup_name().size() + "");
        // The create_date value from getDate() is wrapped in a Date and formatted by
        // MyUtil.getTime. Records with no create_date skip this step.
        if (mDataList.get(position).getCreate_date() != null) {
        holder.tvSetUpTime.setText(MyUtil.getTime(new Date(mDataList.get(position).getCreate_date().getDate())));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_evaluate)
        TextView tvEvaluate;
        @BindView(R.id.tv_set_up_user)
        TextView tvSetUpUser;
        @BindView(R.id.tv_group_num)
        TextView tvGroupNum;
        @BindView(R.id.tv_set_up_time)
        TextView tvSetUpTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
