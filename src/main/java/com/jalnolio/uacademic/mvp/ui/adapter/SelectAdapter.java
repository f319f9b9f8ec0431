/*
 * Shows a list of users, each row with a name, an avatar and a checkbox, and keeps the users the
 * person has picked in a separate selection list. onBindViewHolder draws the checkbox from that
 * list, and the two click listeners it installs toggle membership in it. setItemChecked lets the
 * caller change the selection from outside, and getSelectedItem hands the selection back.
 * Membership is tested with contains and remove, so it relies on User's equals.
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
import com.jalnolio.uacademic.utils.GlideLoad;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<User> mList = new ArrayList<>();
    /**
     * Picked users are held by object, not by position, so a selection can outlive a call to
     * updateDataSet when the new list holds equal users.
     */
    private ArrayList<User> selectUsers = new ArrayList<>();

    public SelectAdapter(Context context, ArrayList<User> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Only swaps the reference; rows are not redrawn until the caller notifies the adapter.
     */
    public void updateDataSet(ArrayList<User> list){
        mList = list;
    }

    /**
     * Marks the row's user as picked or not. The caller must notify the adapter.
     */
    public void setItemChecked(int position, boolean checked){
        // The contains check keeps the selection free of duplicates when the same row is checked
        // twice.
        if (checked){
            if (!selectUsers.contains(mList.get(position))){
                selectUsers.add(mList.get(position));
            }
        }else {
            selectUsers.remove(mList.get(position));
        }
    }

    /**
     * Returns the live list, so later taps keep changing what the caller holds.
     */
    public ArrayList<User> getSelectedItem(){
        return selectUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_person_choice, parent, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        ((ListItemViewHolder) holder).text.setText(mList.get(i).getName());


        ((ListItemViewHolder) holder).selectCheckbox.setChecked(selectUsers.contains(mList.get(i)));
        // A user without a head picture gets the bundled avatar, and that same image is passed to
        // the loader as its placeholder.
        if (mList.get(i).getHead_picture() != null){
            GlideLoad.glideIntoView(mList.get(i).getHead_picture().getFile_url(), ((ListItemViewHolder)holder).userAvatar,R.mipmap.person_avatar);
        }else {
            ((ListItemViewHolder)holder).userAvatar.setImageResource(R.mipmap.person_avatar);
        }
        ((ListItemViewHolder) holder).selectCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the checkbox has already flipped its own checked state, so only the
                // selection list is updated and no redraw is requested.
                if (selectUsers.contains(mList.get(i))){
                    selectUsers.remove(mList.get(i));
                }else {
                    selectUsers.add(mList.get(i));
                }
            }
        });

        ((ListItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap elsewhere on the row does not touch the checkbox, so notifyItemChanged
                // rebinds the row and setChecked then shows the new membership.
                if (selectUsers.contains(mList.get(i))){
                    selectUsers.remove(mList.get(i));
                }else {
                    selectUsers.add(mList.get(i));
                }
                notifyItemChanged(i);

            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows instead of crashing.
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.select_checkbox)
        CheckBox selectCheckbox;

        ListItemViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView through the matching ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
