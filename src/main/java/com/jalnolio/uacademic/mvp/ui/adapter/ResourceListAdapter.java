/*
 * Lists Resource items in a RecyclerView, showing each file name and, when one is present, its
 * formatted creation time. Data arrives through notifyDataSetChanged(List), which replaces the
 * whole list and triggers a rebind. Every row uses the item_memorandum layout.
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
import com.jalnolio.uacademic.mvp.entity.Resource;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.utils.MyUtil;

import java.util.Date;
import java.util.List;

public class ResourceListAdapter extends BaseAdapter<ResourceListAdapter.ViewHolder> {

    /**
     * Null until data is first supplied, which gives zero rows.
     */
    private List<Resource> mDataList;

    public ResourceListAdapter(Context context) {
        super(context);
    }

    public void notifyDataSetChanged(List<Resource> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ResourceListAdapter.ViewHolder(getInflater().inflate(R.layout.item_memorandum, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvResourceContent.setText(mDataList.get(position).getFile_name());
        // For an item without a creation date, the time text is not set here.
        if (mDataList.get(position).getCreate_date() != null){
            // The date's getDate() value is wrapped in a java.util.Date and formatted by
            // MyUtil.getTime.
            holder.tvCreaterTime.setText(MyUtil.getTime(new Date(mDataList.get(position).getCreate_date().getDate())));
        }
    }

    /**
     * Holds the two text views, which ButterKnife binds when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_memorandum_content)
        TextView tvResourceContent;
        @BindView(R.id.tv_creater_time)
        TextView tvCreaterTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
