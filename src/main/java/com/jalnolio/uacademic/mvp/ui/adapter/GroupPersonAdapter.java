/*
 * Each bind resolves two things for a member. The first is the linked person's name and avatar,
 * with the avatar fetched by a UserPresenter from the person's user id. The second is the score,
 * looked up in the shared map by the GroupPerson's own id, then formatted and coloured against the
 * warning line. A tap reports the bound position to an optional OnItemClickListener.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Members of a group: avatar, name and comprehensive score for the current score point, the score
 * in red when it is below the early warning score. The caller's list and score map (keyed by
 * group-of-person id) are kept, not copied, so refilling them and calling notifyDataSetChanged()
 * redraws the rows.
 */
public class GroupPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<GroupPerson> mList;
    private Double early_warning_score;//预警分数线
    /**
     * Keyed by the id string of the GroupPerson record, not of the person. A null map makes every
     * row show 未评分.
     */
    private HashMap<String, GroupPersonScore> hashMap;
    /**
     * Built with a null argument and used here only to load avatars by user id into a row's image
     * view.
     */
    private UserPresenter userPresenter;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared formatter with at most one decimal and no trailing zero, so 85.0 prints as 85 and
     * 85.25 prints as 85.2 under the default half-even rounding.
     */
    private static DecimalFormat df = new DecimalFormat("0.#");

    public GroupPersonAdapter(Context context, ArrayList<GroupPerson> list, Double early_warning_score, HashMap<String, GroupPersonScore> hashMap) {
        this.context = context;
        this.mList = list;
        // A null warning score becomes 0, so no score is shown as below it.
        this.early_warning_score = early_warning_score == null ? 0 : early_warning_score;
        this.hashMap = hashMap;
        userPresenter = new UserPresenter(null);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_group_person, parent, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListItemViewHolder itemHolder = (ListItemViewHolder) holder;
        GroupPerson groupPerson = mList.get(position);
        // Without a person, the name and avatar are reset explicitly, so a recycled holder shows
        // no earlier member.
        if (groupPerson.getGroup_person() != null) {
            itemHolder.tvName.setText(groupPerson.getGroup_person().getName());
            userPresenter.getUserByID(groupPerson.getGroup_person().getId().getId(), itemHolder.userAvatar);
        } else {
            itemHolder.tvName.setText("");
            itemHolder.userAvatar.setImageResource(R.mipmap.person_avatar);
        }
        // A null map or a null GroupPerson id is treated as no score rather than throwing.
        GroupPersonScore score = (hashMap == null || groupPerson.getId() == null) ? null : hashMap.get(groupPerson.getId().getId());
        if (score == null || score.getComprehensive_score() == null) {
            itemHolder.tvScore.setText("未评分");
            itemHolder.tvScore.setTextColor(ContextCompat.getColor(context, R.color.gray));
        } else {
            itemHolder.tvScore.setText(df.format(score.getComprehensive_score()) + "分");
            // Only a score strictly below the line turns red: with a line of 60, 59.9 is red and
            // 60 is black.
            itemHolder.tvScore.setTextColor(ContextCompat.getColor(context,
                    score.getComprehensive_score() < early_warning_score ? R.color.red : R.color.black));
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a listener set after binding still
                // receives it.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_score)
        TextView tvScore;

        ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
