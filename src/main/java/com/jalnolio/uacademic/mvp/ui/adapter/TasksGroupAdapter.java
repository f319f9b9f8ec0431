/*
 * Feeds an ExpandableListView. Its groups are ExpandableGroup<CommonObj> entries, each showing a
 * name, a date and an icon that follows the expanded state, and its children show the CommonObj
 * name. Group and child rows are recycled through holders stored in the view tag. Children are not
 * selectable, so a tap reaches the caller only through the OnSwipeChildClickListener: a tap on the
 * row surface goes to onChildClick, and a tap on the trash icon goes to onChildRemoveClick. The
 * adapter reads the caller's group list on every call.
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
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.ExpandableGroup;
import com.jalnolio.uacademic.widget.ChildSwipeLayout;

import java.util.List;

/**
 * 课程阶段分组 adapter：分组为阶段（名称+日期），子项为阶段指标（CommonObj 名称）
 */
public class TasksGroupAdapter extends BaseExpandableListAdapter {

    private Context mContext = null;

    /**
     * The caller's list itself, which the adapter reads but never edits.
     */
    private List<ExpandableGroup<CommonObj>> mGroup;

    private LayoutInflater mInflater = null;

    public TasksGroupAdapter(Context context, List<ExpandableGroup<CommonObj>> group,
                             ExpandableListView expandableListView) {
        mContext = context;
        mGroup = group;
        // Used for group rows only. Child rows inflate through View.inflate with mContext.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no child list counts as having no children.
        return mGroup.get(groupPosition).getChildList() == null ? 0 : mGroup.get(groupPosition).getChildList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroup.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // getCombinedChildId in getChildView builds the listener's id from this value and the
        // group id.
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
        // The first use inflates the row and caches its views in a holder on the tag, and later
        // calls reuse that holder.
        if (view == null) {
            // Inflated with no parent, so the root's layout parameters from the XML are not
            // applied.
            view = mInflater.inflate(R.layout.item_group, null);
            viewHolder = new GroupViewHolder();
            viewHolder.mGroupName = view.findViewById(R.id.groupto);
            viewHolder.mGroupCount = view.findViewById(R.id.group_count);
            viewHolder.mButSwitch = view.findViewById(R.id.but_switch);
            viewHolder.mGroupIcon = view.findViewById(R.id.groupIcon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) view.getTag();
        }
        // Set on every call because a reused view may carry the other icon.
        if (isExpanded) {
            viewHolder.mGroupIcon.setImageResource(R.mipmap.open_icon);
        } else {
            viewHolder.mGroupIcon.setImageResource(R.mipmap.close_icon);
        }

        viewHolder.mGroupName.setText(mGroup.get(groupPosition).getGroupName());
        // This second text view shows the group's date, not a count.
        viewHolder.mGroupCount.setText(mGroup.get(groupPosition).getDateTime());
        // 阶段没有打开/关闭状态，展开与收起交给 ExpandableListView 自己的分组点击
        viewHolder.mButSwitch.setVisibility(View.GONE);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        final ChildHolder childholder;
        View view = convertView;
        if (view != null) {
            childholder = (ChildHolder) view.getTag();
        } else {
            // The first use inflates the child row and caches its views in a ChildHolder on the
            // tag.
            view = View.inflate(mContext, R.layout.item_child, null);
            childholder = new ChildHolder();
            childholder.tv_percent = view.findViewById(R.id.tv_percent);
            childholder.tv_name = view.findViewById(R.id.tv_score_name);
            childholder.sample = view.findViewById(R.id.sample);
            childholder.trash = view.findViewById(R.id.trash);
            childholder.itemSurface = view.findViewById(R.id.item_surface);
            view.setTag(childholder);
        }

        // A final copy so the click listeners below can pass the row view on.
        final View childView = view;
        // The percent field is hidden in every child row.
        childholder.tv_percent.setVisibility(View.GONE);
        childholder.tv_name.setText(mGroup.get(groupPosition).getChildList().get(childPosition).getName());
        // 侧滑删除不开放（选择评价点时不删除指标）
        childholder.sample.setSwipeEnabled(false);
        // 子项不可选，点击经 itemSurface/trash 交给监听
        if (null != mOnSwipeChildClickListener) {
            // Listeners are attached only if one is set when the row is bound, so rows bound
            // before setOnSwipeChildClickListener get none until they are bound again.
            childholder.itemSurface.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent is cast to the ExpandableListView hosting the rows, and the
                    // boolean result is ignored.
                    mOnSwipeChildClickListener
                            .onChildClick((ExpandableListView) parent, childView, groupPosition, childPosition,
                                    getCombinedChildId(groupPosition, childPosition));
                }
            });
            childholder.trash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnSwipeChildClickListener.onChildRemoveClick((ExpandableListView) parent, childView,
                            groupPosition, childPosition, getCombinedChildId(groupPosition, childPosition));
                    // Closes the swipe layout after the removal has been reported.
                    childholder.sample.close();
                }
            });
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false keeps the list's own child click from firing, which leaves the surface
        // and trash listeners as the only way to report a tap.
        return false;
    }

    private class GroupViewHolder {
        TextView mGroupName;
        TextView mGroupCount;
        Button mButSwitch;
        ImageView mGroupIcon;
    }

    static class ChildHolder {
        TextView tv_percent;
        TextView tv_name;
        ChildSwipeLayout sample;//子项根布局
        ImageView trash;//删除
        LinearLayout itemSurface;
    }

    /**
     * Null until set, and getChildView checks it on each bind.
     */
    private OnSwipeChildClickListener mOnSwipeChildClickListener;

    public void setOnSwipeChildClickListener(OnSwipeChildClickListener onSwipeChildClickListener) {
        this.mOnSwipeChildClickListener = onSwipeChildClickListener;
    }

    /**
     * Both methods get the list, the row view, both positions and the combined id, and the adapter
     * ignores what they return.
     */
    public interface OnSwipeChildClickListener {

        boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                             long id);

        boolean onChildRemoveClick(ExpandableListView parent, View v, int groupPosition,
                                   int childPosition, long id);

    }

}
