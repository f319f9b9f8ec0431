/*
 * Shows each GroupTemp as a card with its name, an optional summary, a three-column grid of
 * members and a comment button. setmList gathers every member id and asks
 * GroupPersonScorePresenter for their scores at pointId. The reply arrives in
 * groupPersonScoreView, which refills hashMap, keyed by group-person id, and redraws. Every member
 * grid reads that same map. setPointId must therefore come before setmList. Card, comment and
 * member taps go to OnItemClickGroupPersonListener, with ITEM_CLICK_ROW or ITEM_CLICK_COMMENT
 * telling the first two apart.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private GroupPersonAdapter groupPersonAdapter;
    private Context context;
    public OnItemClickGroupPersonListener onItemClickGroupPersonListener;
    public static final int ITEM_CLICK_COMMENT = 1;
    public static final int ITEM_CLICK_ROW = 2;
    private ArrayList<GroupTemp> mList = new ArrayList<>();
    private Double early_warning_score;//预警分数线
    private GroupPersonScorePresenter groupPersonScorePresenter;
    /**
     * Shared with every GroupPersonAdapter, so refilling it and redrawing updates the scores in
     * every grid.
     */
    private HashMap<String ,GroupPersonScore> hashMap = new HashMap<>();
    private ID pointId;
    private boolean ifView;

    public GroupAdapter(Context context, ArrayList<GroupTemp> list, Double early_warning_score, ID pointId,boolean ifView) {
        this.context = context;
        mList = list;
        // A null warning line becomes 0 before it is passed on to the member grids.
        this.early_warning_score = early_warning_score == null ? 0 : early_warning_score;
        this.pointId = pointId;
        this.ifView = ifView;
        // Field initializers run before the constructor body, so groupPersonScoreView is already
        // set here although it is declared further down.
        groupPersonScorePresenter = new GroupPersonScorePresenter(groupPersonScoreView);
    }

    public void setIfView(boolean ifView) {
        this.ifView = ifView;
    }

    public void setPointId(ID pointId) {
        this.pointId = pointId;
    }

    /**
     * The list must be non-null; groups with no member list add no ids, and an empty list still
     * sends a request with no ids.
     */
    public void setmList(ArrayList<GroupTemp> mList) {
        this.mList = mList;
        ArrayList<ID> ids = new ArrayList<ID>();

        for (int i = 0; i < mList.size(); i++) {
            if(mList.get(i).getGroupPerson()!= null){
                for (GroupPerson groupPerson : mList.get(i).getGroupPerson()) {
                    ids.add(groupPerson.getId());
                }
            }
        }
        // Scores are only requested here, never in the constructor, and the current pointId is
        // used.
        groupPersonScorePresenter.getAllGroupPersonScores(ids, pointId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_details_group, viewGroup, false);
        return new ListItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int groupPosition) {
        ((ListItemViewHolder) holder).tvGroupName.setText(mList.get(groupPosition).getGroup_name());
        // A null or empty summary hides the whole summary line rather than showing a blank one.
        if (TextUtils.isEmpty(mList.get(groupPosition).getSummary())) {
            ((ListItemViewHolder) holder).lineSummary.setVisibility(View.GONE);
        } else {
            ((ListItemViewHolder) holder).lineSummary.setVisibility(View.VISIBLE);
            ((ListItemViewHolder) holder).tvSummary.setText(mList.get(groupPosition).getSummary());
        }
        ((ListItemViewHolder) holder).recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // A new member adapter is built on each bind; the field only keeps the one bound last.
        groupPersonAdapter = new GroupPersonAdapter(context, mList.get(groupPosition).getGroupPerson(), early_warning_score, hashMap);
        groupPersonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onItemClickGroupPersonListener != null) {
                    // groupPosition comes from this bind and position from the member grid, so the
                    // listener gets both coordinates.
                    onItemClickGroupPersonListener.onItemClickGroupPerson(view, groupPosition, position);
                }
            }
        });
        ((ListItemViewHolder) holder).recyclerView.setAdapter(groupPersonAdapter);

        // With ifView set, the comment button is hidden and no tap handler is attached to it.
        if (ifView) {
            ((ListItemViewHolder) holder).tvComment.setVisibility(View.GONE);
        } else {
            ((ListItemViewHolder) holder).tvComment.setVisibility(View.VISIBLE);
            ((ListItemViewHolder) holder).tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickGroupPersonListener != null) {
                        onItemClickGroupPersonListener.onItemClick(ITEM_CLICK_COMMENT, v, groupPosition);
                    }
                }
            });
        }
        ((ListItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickGroupPersonListener != null) {
                    onItemClickGroupPersonListener.onItemClick(ITEM_CLICK_ROW, v, groupPosition);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    public class ListItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.tv_summary)
        TextView tvSummary;
        @BindView(R.id.line_summary)
        LinearLayout lineSummary;
        @BindView(R.id.tv_comment)
        TextView tvComment;

        ListItemViewHolder(View view) {
            super(view);
            // itemView is the same view passed to super, so the bindings resolve inside this card.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickGroupPersonListener(OnItemClickGroupPersonListener onItemClickGroupPersonListener) {
        this.onItemClickGroupPersonListener = onItemClickGroupPersonListener;
    }

    public interface OnItemClickGroupPersonListener {
        void onItemClick(int type, View view, int position);

        void onItemClickGroupPerson(View view, int groupPosition, int position);
    }

    /**
     * Progress callbacks do nothing. An error still redraws, using whatever scores hashMap already
     * held.
     */
    private AbsView groupPersonScoreView = new AbsView<GroupPersonScore>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {
            notifyDataSetChanged();
        }

        @Override
        public void resultColl(CollObj<GroupPersonScore> coll) {
            super.resultColl(coll);
            // Cleared first so scores from an earlier request do not linger; a null result or
            // document leaves the map empty.
            hashMap.clear();
            if (coll != null&&coll.getmDoc()!= null) {
                ArrayList<GroupPersonScore> groupPersonScores = new ArrayList<>();
                groupPersonScores.addAll(coll.getmDoc().getDocs());
                for (int i = 0; i < groupPersonScores.size(); i++) {
                    // If two scores share a group-person id, the later one replaces the earlier
                    // one.
                    hashMap.put(groupPersonScores.get(i).getGroup_of_person_id().getId(), groupPersonScores.get(i));
                }
            }
            notifyDataSetChanged();
        }
    };
}
