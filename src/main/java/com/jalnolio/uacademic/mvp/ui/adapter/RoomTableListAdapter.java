/*
 * Shows a list of rows whose layouts are chosen from a list of integer type codes, one code per
 * row. getItemViewType maps each code to one of three view types, and onCreateViewHolder inflates
 * item_room_table_1, _2 or _3 for that type. Rows carry no other data.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;

import java.util.ArrayList;

public class RoomTableListAdapter extends RecyclerView.Adapter<RoomTableListAdapter.ViewHolder> {

    private static final int VIEW_1 = 1;
    private static final int VIEW_2 = 2;
    private static final int VIEW_3 = 3;

    /**
     * Holds one entry per row. The constructor replaces this empty list with the caller's list,
     * which may be null; a null list gives zero rows.
     */
    private ArrayList<Integer> types = new ArrayList<>();
    private Context context;

    public RoomTableListAdapter(Context context, ArrayList<Integer> types) {
        this.types = types;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layout 1 is the default when viewType matches none of the three constants.
        RoomTableListAdapter.ViewHolder viewHolder = new RoomTableListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_table_1, parent, false));
        if (viewType == VIEW_1) {
            viewHolder = new RoomTableListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_table_1, parent, false));
        } else if (viewType == VIEW_2) {
            viewHolder = new RoomTableListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_table_2, parent, false));
        } else if (viewType == VIEW_3) {
            viewHolder = new RoomTableListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_table_3, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 1 and 2 map to themselves, and every other code, such as 0 or 7, maps to VIEW_3.
        return types.get(position) == VIEW_1 ? VIEW_1 : (types.get(position) == VIEW_2 ? VIEW_2 : VIEW_3);
    }

    /**
     * Holder with no bound fields; ButterKnife.bind is still called on the item view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
