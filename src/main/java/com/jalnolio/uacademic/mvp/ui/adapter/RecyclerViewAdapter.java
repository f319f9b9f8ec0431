/*
 * Links Node records to their parents by pId and orders them in pre-order. Only the visible subset
 * is shown, and it is rebuilt whenever an expand state changes. A check change cascades down to
 * descendants, then re-evaluates each ancestor. After that the whole list is redrawn and an
 * optional listener is told.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.treelist.Node;
import com.jalnolio.uacademic.mvp.treelist.OnTreeNodeCheckedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表 adapter：节点按 pId 挂到父节点下，有子节点的行可展开/收起，每行一个勾选框。
 * 勾选一个节点时其下级随之勾选；上级只要还有一个下级被勾选就保持勾选。
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * 所有节点，按树的先序排列
     */
    private List<Node> mAllNodes;
    /**
     * 当前显示的节点
     */
    private List<Node> mNodes = new ArrayList<>();
    private int iconExpand;
    private int iconNoExpand;
    private OnTreeNodeCheckedChangeListener checkedChangeListener;

    /**
     * @param defaultExpandLevel 层级小于它的节点默认展开
     * @param iconExpand         展开时的图标
     * @param iconNoExpand       收起时的图标
     */
    public RecyclerViewAdapter(RecyclerView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        this.mContext = context;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        mAllNodes = sortNodes(datas, defaultExpandLevel);
        filterVisibleNodes();
    }

    /**
     * Returns the internal pre-order list itself, so a caller's changes to it affect the adapter.
     */
    public List<Node> getAllNodes() {
        return mAllNodes;
    }

    /**
     * 所有被勾选的节点（含上级节点）
     */
    public List<Node> getSelectedNode() {
        // The result is in pre-order, so each checked parent comes before its checked children. It
        // is empty when nothing is checked.
        List<Node> selectedNodes = new ArrayList<>();
        for (Node node : mAllNodes) {
            if (node.isChecked()) {
                selectedNodes.add(node);
            }
        }
        return selectedNodes;
    }

    public void setCheckedChangeListener(OnTreeNodeCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * 按 pId 建立父子关系，再从根节点起按先序排好
     */
    private List<Node> sortNodes(List<Node> datas, int defaultExpandLevel) {
        // When ids repeat, the first node wins, so a later duplicate can still become a child but
        // never a parent.
        Map<String, Node> nodeById = new HashMap<>();
        for (Node node : datas) {
            if (!nodeById.containsKey(node.getId())) {
                nodeById.put(node.getId(), node);
            }
        }
        for (Node node : datas) {
            Node parent = nodeById.get(node.getpId());
            // A node whose pId matches no id, or matches only itself, stays without a parent and
            // becomes a root. Children join their parent in input order.
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        List<Node> result = new ArrayList<>();
        // Roots are taken in input order. Nodes whose parent chain loops back on itself reach no
        // root and are left out.
        for (Node node : datas) {
            if (node.getParent() == null) {
                addNode(result, node, defaultExpandLevel);
            }
        }
        return result;
    }

    private void addNode(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        // With defaultExpandLevel 1, level-0 nodes start expanded and all deeper levels start
        // collapsed.
        node.setExpand(node.getLevel() < defaultExpandLevel);
        for (Object child : node.getChildren()) {
            addNode(result, (Node) child, defaultExpandLevel);
        }
    }

    /**
     * Walks the pre-order list, so the visible rows keep tree order; Node decides which nodes
     * count as visible.
     */
    private void filterVisibleNodes() {
        mNodes.clear();
        for (Node node : mAllNodes) {
            if (node.isVisible()) {
                mNodes.add(node);
            }
        }
    }

    /**
     * 勾选/取消一个节点：下级全部跟随，上级在还有下级被勾选时保持勾选
     */
    private void setChecked(Node node, boolean checked) {
        // Descendants are set first, then ancestors from the nearest upward, so each parent sees
        // its children's final state. Checking a leaf checks every ancestor. Unchecking the only
        // checked child of P unchecks P, and then P's parent if P was its only checked child.
        setChildrenChecked(node, checked);
        Node parent = node.getParent();
        while (parent != null) {
            boolean anyChecked = false;
            for (Object child : parent.getChildren()) {
                if (((Node) child).isChecked()) {
                    anyChecked = true;
                    break;
                }
            }
            parent.setChecked(anyChecked);
            parent = parent.getParent();
        }
    }

    private void setChildrenChecked(Node node, boolean checked) {
        node.setChecked(checked);
        for (Object child : node.getChildren()) {
            setChildrenChecked((Node) child, checked);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tree_node, parent, false);
        return new TreeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Node node = mNodes.get(position);
        final TreeViewHolder viewHolder = (TreeViewHolder) holder;

        // 每一级缩进30dp
        float density = mContext.getResources().getDisplayMetrics().density;
        // Left padding is (16 + level * 30) dp converted to px: level 2 at density 2.0 gives (16 +
        // 60) * 2 = 152 px. The other paddings are kept.
        viewHolder.itemView.setPadding((int) ((16 + node.getLevel() * 30) * density),
                viewHolder.itemView.getPaddingTop(), viewHolder.itemView.getPaddingRight(),
                viewHolder.itemView.getPaddingBottom());

        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the icon's space, so leaf names line up with
            // siblings that have icons.
            viewHolder.ivTreeIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.ivTreeIcon.setVisibility(View.VISIBLE);
            viewHolder.ivTreeIcon.setImageResource(node.isExpand() ? iconExpand : iconNoExpand);
        }
        viewHolder.tvTreeName.setText(node.getName());
        // A click listener is used rather than a checked-change listener, so this programmatic
        // setChecked on a recycled row does not start a cascade.
        viewHolder.cbTreeCheck.setChecked(node.isChecked());

        viewHolder.cbTreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so this is the new state.
                boolean checked = viewHolder.cbTreeCheck.isChecked();
                setChecked(node, checked);
                notifyDataSetChanged();
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckChange(node, viewHolder.getAdapterPosition(), checked);
                }
            }
        });

        // 点击有下级的行：展开/收起
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves ignore row taps. Toggling changes which descendants are visible, so the
                // visible list is rebuilt before the refresh.
                if (!node.isLeaf()) {
                    node.setExpand(!node.isExpand());
                    filterVisibleNodes();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mNodes.size();
    }

    public class TreeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_tree_icon)
        ImageView ivTreeIcon;
        @BindView(R.id.cb_tree_check)
        CheckBox cbTreeCheck;
        @BindView(R.id.tv_tree_name)
        TextView tvTreeName;

        TreeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
