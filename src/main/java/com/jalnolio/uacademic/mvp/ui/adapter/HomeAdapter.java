/*
 * Fills a RecyclerView from a fixed list of Items given at construction, showing each title and an
 * image whose resource id comes from getId. Two optional listeners must be set before rows are
 * bound. The click listener receives taps with the row position. The count listener is handed the
 * count view of the one row whose title matches the literal below, and every other row hides its
 * count view.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Items;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {
    private ArrayList<Items> itemses;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HomeAdapter(Context context, ArrayList<Items> itemses) {
        this.context = context;
        this.itemses = itemses;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.item_home, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        Items items = itemses.get(position);
        holder.tv.setText(items.getTitle());
        holder.imageView.setImageResource(items.getId());
        // The click listener is attached only if one was already set when this row was bound. The
        // anonymous class captures position at bind time, so it reports the index the row had
        // then.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
        // Only the row with this exact title hands its count view and position to
        // mUpdateCountListener, which decides what that view shows.
        if (items.getTitle().equals("在线咨询")){
            if (mUpdateCountListener!=null){
                mUpdateCountListener.updateCount(holder.countView,position);
            }
        }else {
            holder.countView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // itemses is read directly, so the list passed to the constructor must not be null.
        return itemses.size();
    }


    public UpdateCountListener mUpdateCountListener;
    public interface UpdateCountListener{
        void updateCount(View view,int position);
    }

    public void setUpdateCountListener(UpdateCountListener updateCountListener){
        this.mUpdateCountListener = updateCountListener;
    }


    class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tv, countView;

        public Holder(View view) {
            super(view);
            // These lookups run once per holder, so each bind reuses the found views.
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            tv = (TextView) view.findViewById(R.id.tv_name);
            countView = (TextView) view.findViewById(R.id.countView);
        }
    }

}
