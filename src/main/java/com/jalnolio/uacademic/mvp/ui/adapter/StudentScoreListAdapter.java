/*
 * Lists group members with their avatar, name and the score the signed-in user gave each of them.
 * The caller supplies the member list and, through the two-argument notify, a map from
 * group-of-person id to score record. Each row looks up its record by the member's id and scans
 * that record's group_mutual_score entries for the current user's id. Names and avatars come from
 * the member's group_person, and the avatar is fetched through UserPresenter on each bind. Tapping
 * a row passes its position to the optional OnItemClickListener.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The other members of the student's group: avatar, name and the score the current user gave them
 * in the peer rating (小组互评), read from their score record in the map keyed by group-of-person id.
 */
public class StudentScoreListAdapter extends BaseAdapter<StudentScoreListAdapter.ViewHolder> {

    private ArrayList<GroupPerson> mDataList;
    /**
     * Score records keyed by the member's group-of-person id string. This stays null until the
     * two-argument notify, and until then every row shows 未评分.
     */
    private HashMap<String, GroupPersonScore> hashMap;
    private UserPresenter userPresenter;
    private OnItemClickListener onItemClickListener;
    /**
     * Shared by every instance. "0.#" keeps at most one decimal and drops a zero one, so 8.0 shows
     * as 8 and 7.5 as 7.5.
     */
    private static DecimalFormat df = new DecimalFormat("0.#");

    public StudentScoreListAdapter(Context context) {
        super(context);
        // Built with a null view, because each row's avatar view is given to getUserByID directly.
        userPresenter = new UserPresenter(null);
    }

    /**
     * Keeps the caller's list, leaves the scores as they are, and redraws every row.
     */
    public void notifyDataSetChanged(ArrayList<GroupPerson> dataList) {
        // The score map from an earlier call is kept, so the old scores are matched against the
        // new member list.
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list and score map, and redraws every row.
     */
    public void notifyDataSetChanged(ArrayList<GroupPerson> dataList, HashMap<String, GroupPersonScore> hashMap) {
        mDataList = dataList;
        this.hashMap = hashMap;
        super.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A list that was never set gives no rows.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getInflater().inflate(R.layout.item_student_score, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GroupPerson groupPerson = mDataList.get(position);
        // Both branches set the name and the picture, because a recycled holder would otherwise
        // still show the previous member's.
        if (groupPerson.getGroup_person() != null) {
            holder.tvName.setText(groupPerson.getGroup_person().getName());
            userPresenter.getUserByID(groupPerson.getGroup_person().getId().getId(), holder.userAvatar);
        } else {
            holder.tvName.setText("");
            holder.userAvatar.setImageResource(R.mipmap.person_avatar);
        }
        // Stays null when there is no map, no member id, no record or no entry from the current
        // user, and each of these cases shows as 未评分.
        Double myScore = null;
        GroupPersonScore score = (hashMap == null || groupPerson.getId() == null) ? null : hashMap.get(groupPerson.getId().getId());
        if (score != null && score.getGroup_mutual_score() != null) {
            String userId = AcademicApplication.getApplication().getCurrentUser().getId().getId();
            // If the current user appears more than once, the last matching entry wins.
            for (OidCommonObj oidCommonObj : score.getGroup_mutual_score()) {
                if (oidCommonObj.getId() != null && userId.equals(oidCommonObj.getId().getId())) {
                    myScore = oidCommonObj.getScore();
                }
            }
        }
        if (myScore == null) {
            holder.tvScore.setText("未评分");
            // The color is set in both branches because holders are recycled between scored and
            // unscored members.
            holder.tvScore.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.gray));
        } else {
            holder.tvScore.setText(df.format(myScore) + "分");
            holder.tvScore.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is the one captured when the row was bound.
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_score)
        TextView tvScore;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
