/*
 * Shows Memorandum entries in a RecyclerView, one item_memorandum row each, with the content and a
 * formatted creation time. The caller passes a new list to notifyDataSetChanged(List), which
 * stores it and triggers a full redraw. getItemCount and onBindViewHolder then read that list by
 * position. Views are bound once per holder by ButterKnife in the ViewHolder constructor.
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
import com.jalnolio.uacademic.mvp.entity.Memorandum;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.utils.MyUtil;

import java.util.Date;
import java.util.List;

public class MemorandumListAdapter extends BaseAdapter<MemorandumListAdapter.ViewHolder> {

    private List<Memorandum> mDataList;

    public MemorandumListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the given reference rather than copying it, then redraws every row through the base
     * adapter.
     */
    public void notifyDataSetChanged(List<Memorandum> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Until the first update the list is null, which counts as zero rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_memorandum, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvMemorandumContent.setText(mDataList.get(position).getMemorandum_content());
        // When create_date is null the time view is cleared, so a recycled row keeps no old time.
        if (mDataList.get(position).getCreate_date() != null) {
        // The value from create_date's getDate() is wrapped in a Date and turned into display text
        // by MyUtil.getTime.
        holder.tvCreaterTime.setText(MyUtil.getTime(new Date(mDataList.get(position).getCreate_date().getDate())));
        } else {
            holder.tvCreaterTime.setText("");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_memorandum_content)
        TextView tvMemorandumContent;
        @BindView(R.id.tv_creater_time)
        TextView tvCreaterTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
