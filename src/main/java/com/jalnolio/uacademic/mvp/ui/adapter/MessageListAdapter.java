/*
 * Shows Message entities in item_message rows. The owner hands over its list through
 * notifyDataSetChanged(List). Each bind sets the title, loads the message image's file URL through
 * GlideLoad or falls back to default_img, and formats the creation date with MyUtil.getTime.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Message;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.utils.GlideLoad;
import com.jalnolio.uacademic.utils.MyUtil;

import java.util.Date;
import java.util.List;

/**
 * 消息列表 adapter: the message's picture, title and time. Rows come from the list passed to
 * notifyDataSetChanged(List); taps are handled by the list's SwipeItemClickListener.
 */
public class MessageListAdapter extends BaseAdapter<MessageListAdapter.ViewHolder> {

    /**
     * Null until the first notifyDataSetChanged(List); getItemCount reports that as zero rows.
     */
    private List<Message> mDataList;

    public MessageListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void notifyDataSetChanged(List<Message> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent but not attached, so the RecyclerView supplies the
        // layout params and adds the row itself.
        return new ViewHolder(getInflater().inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Message message = mDataList.get(position);
        holder.tvMessageTitle.setText(message.getMessage_title());
        // A missing image object and an empty URL both fall back to default_img. Setting it
        // explicitly also replaces whatever a recycled holder last showed.
        if (message.getMessage_image() != null && !TextUtils.isEmpty(message.getMessage_image().getFile_url())) {
            GlideLoad.glideIntoView(message.getMessage_image().getFile_url(), holder.imageView, R.mipmap.default_img);
        } else {
            holder.imageView.setImageResource(R.mipmap.default_img);
        }
        // Without a date the time text is cleared, so a recycled row does not keep another
        // message's time.
        if (message.getCreate_date() != null) {
            holder.tvCreaterTime.setText(MyUtil.getTime(new Date(message.getCreate_date().getDate())));
        } else {
            holder.tvCreaterTime.setText("");
        }
    }

    /**
     * The fields stay non-private because the ButterKnife binding class assigns and clears them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView imageView;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_creater_time)
        TextView tvCreaterTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
