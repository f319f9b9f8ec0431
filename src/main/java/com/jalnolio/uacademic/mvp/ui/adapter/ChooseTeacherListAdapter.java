/*
 * Lists User entries in a RecyclerView using the item_person_choice layout. Each row shows the
 * user's name and avatar, and its checkbox is always hidden. A click listener, if set before rows
 * are bound, receives the clicked view and the row position. getItemCount treats a null list as
 * empty.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.utils.GlideLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChooseTeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is replaced by whatever the constructor receives, including null.
     */
    private ArrayList<User> mList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context context;

    public ChooseTeacherListAdapter(Context context, ArrayList<User> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_person_choice, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ListItemViewHolder) holder).text.setText(mList.get(position).getName());
        ((ListItemViewHolder) holder).selectCheckbox.setVisibility(View.GONE);
        // Without a head picture the avatar shows the person_avatar resource. With one, GlideLoad
        // gets its file URL, the avatar view and that same resource id.
        if (mList.get(position).getHead_picture() != null)
        GlideLoad.glideIntoView(mList.get(position).getHead_picture().getFile_url(), ((ListItemViewHolder) holder).userAvatar,R.mipmap.person_avatar);
        else ((ListItemViewHolder) holder).userAvatar.setImageResource(R.mipmap.person_avatar);

        // Rows bound before setOnItemClickListener get no click handler until they are rebound;
        // the position is captured when the row is bound.
        if (onItemClickListener != null) {
            ((ListItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.select_checkbox)
        CheckBox selectCheckbox;

        ListItemViewHolder(View view) {
            super(view);
            // itemView is the view passed to super, so this fills the three fields from the row.
            ButterKnife.bind(this, itemView);
        }
    }
}
