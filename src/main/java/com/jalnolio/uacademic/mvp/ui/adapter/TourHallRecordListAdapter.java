/*
 * Shows tour hall records as rows, each with its first picture, description, student names,
 * creation time, creator name and, when enabled, a bound or unbound label. The caller hands over
 * data through notifyDataSetChanged(List), which stores the list and refreshes every row; until
 * then the list is null and no rows appear. onBindViewHolder reads each field of the record and
 * writes either a value or an empty default, so a recycled row never keeps the text of an earlier
 * record. Rows are inflated through the base class's inflater. The setShow flag decides whether
 * the label is touched at all.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.utils.GlideLoad;
import com.jalnolio.uacademic.utils.MyUtil;

import java.util.Date;
import java.util.List;

public class TourHallRecordListAdapter extends BaseAdapter<TourHallRecordListAdapter.ViewHolder> {

    private List<TourHallRecord> mDataList;
    private Context context;
    private boolean isLocalShow;
    /**
     * Decides whether onBindViewHolder shows the bound label and sets its text and background.
     */
    private boolean isShow;


    public TourHallRecordListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setLocalShow(boolean localShow) {
        isLocalShow = localShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    /**
     * Stores the new list and then redraws every row; there is no finer change notice.
     */
    public void notifyDataSetChanged(List<TourHallRecord> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Zero rows until a list has been passed in.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getInflater comes from BaseAdapter, which was given the context in the constructor.
        return new ViewHolder(getInflater().inflate(R.layout.item_tour_hall_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvDescribe.setText(mDataList.get(position).getDescribe());
        if (mDataList.get(position).getStudent() != null && mDataList.get(position).getStudent().size() > 0) {
            // Drops the first and last character of the student collection's string form; for a
            // java.util list printed as [A, B] this shows A, B.
            holder.tvName.setText(mDataList.get(position).getStudent().toString().substring(1, (mDataList.get(position).getStudent().toString().length()) - 1));
        } else {
            // Cleared so a recycled row does not show the names of an earlier record.
            holder.tvName.setText("");
        }
        if (mDataList.get(position).getPicture() != null && mDataList.get(position).getPicture().size() > 0) {
            // Only the first picture is shown.
            GlideLoad.glideIntoView(mDataList.get(position).getPicture().get(0).getFile_url(), holder.imageView);
        } else {
            // Records without pictures get the default image, which replaces any image left from a
            // recycled row.
            holder.imageView.setImageResource(R.mipmap.default_img);
        }
        if (mDataList.get(position).getCreate_date() != null) {
            // The date value is turned into a java.util.Date and then formatted by MyUtil.getTime.
            holder.tvCreaterTime.setText(MyUtil.getTime(new Date(mDataList.get(position).getCreate_date().getDate())));
        } else {
            holder.tvCreaterTime.setText("");
        }
        if (mDataList.get(position).getPerson() != null) {
            holder.tvCreaterName.setText(mDataList.get(position).getPerson().getName());
        } else {
            holder.tvCreaterName.setText("");
        }
        // When isShow is false, tvBound's visibility and text are left as they are, so the label
        // keeps the layout's state or whatever an earlier bind set.
        if (isShow) {
            holder.tvBound.setVisibility(View.VISIBLE);
            // A record counts as unbound only when it has no single score point id and its id list
            // is null or empty; either one being present marks it bound.
            if ((mDataList.get(position).getScore_point_id() == null) && ((mDataList.get(position).getScore_point_ids() == null) || (mDataList.get(position).getScore_point_ids().size() == 0))) {
                holder.tvBound.setText("未绑定");
                holder.tvBound.setBackgroundResource(R.drawable.label_unselected);
            } else {
                holder.tvBound.setText("已绑定");
                holder.tvBound.setBackgroundResource(R.drawable.label_selected);
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.tv_bound)
        TextView tvBound;
        @BindView(R.id.tv_creater_time)
        TextView tvCreaterTime;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_creater_name)
        TextView tvCreaterName;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the six annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
