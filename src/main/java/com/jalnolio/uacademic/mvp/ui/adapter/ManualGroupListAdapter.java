/*
 * Shows GroupTemp entries in a RecyclerView, one item_manual_group row each, with the group name
 * and head count. The caller supplies data through notifyDataSetChanged(List), which replaces the
 * stored list and triggers a redraw. getItemCount and onBindViewHolder then read that list. Holder
 * views come from ButterKnife when each ViewHolder is built.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;

import java.util.List;

public class ManualGroupListAdapter extends BaseAdapter<ManualGroupListAdapter.ViewHolder> {

    private List<GroupTemp> mDataList;

    public ManualGroupListAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the caller's list reference, not a copy, and then asks the base adapter to redraw
     * every row.
     */
    public void notifyDataSetChanged(List<GroupTemp> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, the state before the first update, yields zero rows, so binding never reads
        // it.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_manual_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ManualGroupListAdapter.ViewHolder holder, int position) {
        // setText is given the group name as returned, so a null name shows as empty text.
        holder.tvGroupName.setText(mDataList.get(position).getGroup_name());
        // The 人 suffix is added only for a non-empty number; otherwise the view is cleared.
        if (!TextUtils.isEmpty(mDataList.get(position).getPeople_number())) {
            holder.tvPeopleNumber.setText(mDataList.get(position).getPeople_number() + "人");
        } else {
            holder.tvPeopleNumber.setText("");
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.tv_people_number)
        TextView tvPeopleNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
