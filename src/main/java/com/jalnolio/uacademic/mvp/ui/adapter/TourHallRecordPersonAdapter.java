/*
 * Shows one name per row from a list of CommonObj supplied by the caller. Rows have no click
 * handling.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;

import java.util.ArrayList;

/**
 * 巡堂记录涉及的学生 adapter：每行一个学生姓名
 */
public class TourHallRecordPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with its argument, so passing null leaves it null
     * and the list shows no rows.
     */
    private ArrayList<CommonObj> mList = new ArrayList<>();

    /**
     * The context is not kept, because rows inflate from the parent's context.
     */
    public TourHallRecordPersonAdapter(Context context, ArrayList<CommonObj> list) {
        this.mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tour_hall_record_person, parent, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ListItemViewHolder) holder).tvName.setText(mList.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        ListItemViewHolder(View itemView) {
            super(itemView);
            // Fills tvName from the item view through Butter Knife.
            ButterKnife.bind(this, itemView);
        }
    }
}
