/*
 * Feeds an ExpandableListView with groups of CourseStageIndexScore rows, where each group row
 * shows a name, a time string and a switch button styled by the group's state. Groups whose state
 * is "1" expand or collapse on tap; any other state removes the tap handler and forces the group
 * collapsed. Child rows are swipe layouts whose surface and trash taps go to
 * OnSwipeChildClickListener. That listener is read when each row is bound, so it must be set
 * before rows are drawn, and rows bound earlier keep the handlers they had. The ExpandableListView
 * is held so the adapter can expand and collapse groups itself.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.common.ExpandableGroup;
import com.jalnolio.uacademic.widget.ChildSwipeLayout;

import java.util.List;

public class CourseStageIndexGroupAdapter extends BaseExpandableListAdapter {

    private Context mContext = null;

    private List<ExpandableGroup<CourseStageIndexScore>> mGroup;

    private ExpandableListView expandablelistview;

    private LayoutInflater mInflater = null;
    /**
     * Shared field, overwritten on every getChildView call, so it only ever points at the holder
     * of the row bound last.
     */
    private ChildHolder childholder = null;

    public CourseStageIndexGroupAdapter(Context context, List<ExpandableGroup<CourseStageIndexScore>> group,
                                        ExpandableListView expandableListView) {
        mContext = context;
        mGroup = group;
        this.expandablelistview = expandableListView;
        // The inflater is fetched once here and reused for every group row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so the list never asks for child
        // views of that group.
        return mGroup.get(groupPosition).getChildList() == null ? 0 : mGroup.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        View view = convertView;
        if (view == null) {
            // Inflated without a parent, so the row's own layout params are not taken from the
            // list.
            view = mInflater.inflate(R.layout.item_group, null);
            viewHolder = new GroupViewHolder();
            viewHolder.mGroupName = view.findViewById(R.id.groupto);
            viewHolder.mGroupCount = view.findViewById(R.id.group_count);
            viewHolder.mButSwitch = view.findViewById(R.id.but_switch);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }
        // The arrow icon is not cached in the holder, so it is looked up again on every bind.
        ImageView iv = view.findViewById(R.id.groupIcon);
        if (isExpanded) {
            iv.setImageResource(R.mipmap.open_icon);
        } else {
            iv.setImageResource(R.mipmap.close_icon);
        }

        viewHolder.mGroupName.setText(mGroup.get(groupPosition).getGroupName());
        viewHolder.mGroupCount.setText(mGroup.get(groupPosition).getDateTime());
        viewHolder.mButSwitch.setVisibility(View.VISIBLE);

        // State is compared as a String and equals is called on it, so each group must have a
        // non-null state.
        if (mGroup.get(groupPosition).getState().equals("1")) {
            viewHolder.mButSwitch.setText("打开");
            // The button label and the btn_ok background mark the open state; the else branch uses
            // btn_cancel for the other states.
            viewHolder.mButSwitch.setBackgroundResource(R.drawable.btn_ok);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (expandablelistview.isGroupExpanded(groupPosition)) {
                        expandablelistview.collapseGroup(groupPosition);
                    } else {
                        expandablelistview.expandGroup(groupPosition);
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so it does not go on to the list's
                    // own long-click handling.
                    return true;
                }
            });
        } else {
            // Rows are recycled, so a view last bound to an open group would keep its toggle
            // handler unless it is cleared here.
            view.setOnClickListener(null);
            // Collapsing during binding keeps a non-open group shut even if it was expanded before
            // its state changed.
            expandablelistview.collapseGroup(groupPosition);
            view.setFocusable(false);
            viewHolder.mButSwitch.setText("关闭");
            viewHolder.mButSwitch.setBackgroundResource(R.drawable.btn_cancel);
        }

        if (null != mOnSwipeChildClickListener) {
            // groupPosition is captured per bind, so a recycled button reports the group it was
            // last bound to.
            viewHolder.mButSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeChildClickListener.onGroupClick(groupPosition);
                }
            });
        }
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             final View convertView, final ViewGroup parent) {
        View view = convertView;
        if (view != null) {
            childholder = (ChildHolder) view.getTag();
        } else {
            view = View.inflate(mContext, R.layout.item_child, null);
            childholder = new ChildHolder();
            childholder.tv_percent = view.findViewById(R.id.tv_percent);
            childholder.tv_score_name = view.findViewById(R.id.tv_score_name);
            childholder.sample = view.findViewById(R.id.sample);
            childholder.trash = view.findViewById(R.id.trash);
            childholder.itemSurface = view.findViewById(R.id.item_surface);
            view.setTag(childholder);
        }


        // A null child entry skips all binding, so a recycled row keeps the texts and handlers of
        // the child it showed before.
        if (mGroup.get(groupPosition).getChildList().get(childPosition) != null) {
            childholder.tv_percent.setText(mGroup.get(groupPosition).getChildList().get(childPosition).getPercent_manual() + "%");
            childholder.tv_score_name.setText(mGroup.get(groupPosition).getChildList().get(childPosition).getIndex_score_name());
            // The swipe flag is applied on every bind so recycled rows follow the adapter's
            // current setting.
            childholder.sample.setSwipeEnabled(swipeEnabled);
            if (null != mOnSwipeChildClickListener) {
                childholder.itemSurface.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view passed on is the convertView this call received, which is null
                        // when the row was just inflated.
                        mOnSwipeChildClickListener
                                .onChildClick((ExpandableListView) parent, convertView, groupPosition, childPosition,
                                        getCombinedChildId(groupPosition, childPosition));
                    }
                });
                // 如果side有设置点击监听，则设置监听
                final ChildHolder clickedHolder = childholder;
                // clickedHolder is needed because the childholder field will point at another row
                // by the time the trash is tapped; closing it slides this row's own swipe layout
                // shut after the remove callback runs.
                childholder.trash.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnSwipeChildClickListener.onChildRemoveClick((ExpandableListView) parent, convertView,
                                groupPosition, childPosition, getCombinedChildId(groupPosition, childPosition));
                        clickedHolder.sample.close();
                    }
                });
            }
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private class GroupViewHolder {
        TextView mGroupName;
        TextView mGroupCount;
        Button mButSwitch;
    }


    /**
     * One holder per inflated child row, stored as the view's tag and read back when the view is
     * recycled.
     */
    static class ChildHolder {
        TextView tv_percent;
        TextView tv_score_name;
        ChildSwipeLayout sample;//子项根布局
        ImageView trash;//删除
        LinearLayout itemSurface;
    }

    /**
     * One listener serves both the group switch buttons and the child rows.
     */
    private OnSwipeChildClickListener mOnSwipeChildClickListener;

    private boolean swipeEnabled = false;

    public void setOnSwipeChildClickListener(OnSwipeChildClickListener onSwipeChildClickListener) {
        this.mOnSwipeChildClickListener = onSwipeChildClickListener;
    }

    /**
     * The boolean results of these callbacks are not read by this adapter.
     */
    public interface OnSwipeChildClickListener {

        boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                             long id);

        boolean onChildRemoveClick(ExpandableListView parent, View v, int groupPosition,
                                   int childPosition, long id);

        boolean onGroupClick(int id);

    }

}
