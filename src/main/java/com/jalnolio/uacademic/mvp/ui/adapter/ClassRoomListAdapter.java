/*
 * Shows each GroupTemp as a row in which a CircleMenuLayout places the group's members around a
 * table image, with the group name below. On bind, leftover children that are not RelativeLayouts
 * are removed from the menu layout. setMenus then receives the member list and a callback that
 * fills each member's avatar and name, and clicks go to OnItemClickGroupPersonListener with the
 * row position. The type field picks the table image, and setType redraws every row.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.widget.CircleMenuLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ClassRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickGroupPersonListener onItemClickGroupPersonListener;
    private ArrayList<GroupTemp> mList = new ArrayList<>();
    private Context context;
    /**
     * Selects the table image in onBindViewHolder: 0 and 2 give table_1, 1 gives table_2, and 3
     * gives table_4.
     */
    private int type = 0;
    private UserPresenter userPresenter;

    public ClassRoomListAdapter(Context context, ArrayList<GroupTemp> mList,int type) {

        this.mList = mList;
        this.context = context;
        this.type  = type;
        // One presenter, made with a null argument, serves every getUserByID call in this adapter.
        userPresenter = new UserPresenter(null);
    }

    /**
     * Rebinds every row so that the new table image appears at once.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_class_room, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Walks indices from child_size down to 1 and removes any child that is not a
        // RelativeLayout. With 3 children it checks indices 3, 2 and 1, and getChildAt(3) lies
        // past the end, so it yields null. Index 0 is never examined.
        int child_size = ((ListItemViewHolder) holder).idMenuLayout.getChildCount();
        for (int i = child_size; i > 0; i--) {
            View view = ((ListItemViewHolder) holder).idMenuLayout.getChildAt(i);
            if (view == null || !(view instanceof RelativeLayout)) {
                ((ListItemViewHolder) holder).idMenuLayout.removeView(view);
            }
        }
        // Logs the member count, using 0 when getGroupPerson is null.
        Log.d("GroupPerson", "GroupPerson size:" + (mList.get(position).getGroupPerson() != null ? mList.get(position).getGroupPerson().size() : 0));
        ((ListItemViewHolder) holder).idMenuLayout.setMenus(mList.get(position).getGroupPerson(), new CircleMenuLayout.OnLoadResCallback() {
            @Override
            public void showItem(Object o, CircleImageView img, TextView txt) {
                // Each object handed to showItem is cast to GroupPerson, so the list given to
                // setMenus must hold GroupPerson items; the member's id and the avatar view go to
                // getUserByID.
                GroupPerson m = (GroupPerson) o;
                Log.d("GroupPerson", "GroupPerson:" + m.getGroup_person().getName());
                userPresenter.getUserByID(m.getGroup_person().getId().getId(), img);
                txt.setText(m.getGroup_person().getName());
            }
        });

        // The menu listener is set only if a group-person listener exists at bind time. Each
        // callback passes this row's position, and item clicks also pass the pos value from the
        // menu layout.
        if (onItemClickGroupPersonListener != null) {
            ((ListItemViewHolder) holder).idMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
                @Override
                public void itemClick(View view, int pos) {
                    onItemClickGroupPersonListener.onItemClick(view, position, pos);
                }

                @Override
                public void itemCenterClick(View view) {
                    onItemClickGroupPersonListener.onItemClick(view, position);
                }

                @Override
                public boolean onLongClick(View view) {
                    // The long-click result comes straight from the listener.
                    return onItemClickGroupPersonListener.onItemLongClick(view, position);
                }
            });
        }


        ((ListItemViewHolder) holder).imageTeble.setImageResource(R.mipmap.table_1);

        // The image was already set to table_1 just above, so any type outside 0 to 3 keeps
        // table_1.
        switch (type){
            case 0:
                ((ListItemViewHolder) holder).imageTeble.setImageResource(R.mipmap.table_1);
                break;
            case 1:
                ((ListItemViewHolder) holder).imageTeble.setImageResource(R.mipmap.table_2);
                break;
            case 2:
                ((ListItemViewHolder) holder).imageTeble.setImageResource(R.mipmap.table_1);
                break;
            case 3:
                ((ListItemViewHolder) holder).imageTeble.setImageResource(R.mipmap.table_4);
                break;
        }

        ((ListItemViewHolder) holder).tvGroupName.setText(mList.get(position).getGroup_name());
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public void setOnItemClickGroupPersonListener(OnItemClickGroupPersonListener onItemClickGroupPersonListener) {
        this.onItemClickGroupPersonListener = onItemClickGroupPersonListener;
    }

    /**
     * The two-argument onItemClick gets the row position from a center click, and the
     * three-argument form adds the menu item's pos. onItemLongClick's return value is handed back
     * to the menu layout.
     */
    public interface OnItemClickGroupPersonListener {
        void onItemClick(View view, int data);

        void onItemClick(View view, int data, int person);

        boolean onItemLongClick(View view, int data);
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_menu_layout)
        CircleMenuLayout idMenuLayout;
        @BindView(R.id.image_teble)
        ImageView imageTeble;
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        ListItemViewHolder(View view) {
            super(view);
            // Fills the three fields from the item_class_room row.
            ButterKnife.bind(this, itemView);
        }
    }

}
