/*
 * Holds one entry of a tree list: its own id, its parent's id, a label, an attached value, and
 * checked and expanded flags. Nodes are linked through parent and children, and depth, leaf state
 * and visibility are worked out from those links on each call.
 */
package com.jalnolio.uacademic.mvp.treelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的一个节点：id、父节点id（根节点为"-1"）、名称和携带的数据
 */
public class Node<T> {
    private String id;
    private String pId;
    private String name;
    private T data;
    private boolean isChecked;
    private boolean isExpand;
    /**
     * setParent does not add this node to the parent's children list; whoever builds the tree must
     * link both sides.
     */
    private Node parent;
    private List<Node> children = new ArrayList<>();

    public Node(String id, String pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /**
     * 层级：根节点为0，子节点逐级加1
     */
    public int getLevel() {
        // Walks up the chain: a root is 0, its child 1, a grandchild 2. The parent chain must end
        // in null, or this recursion never stops.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * 所有上级节点都展开时，此节点才显示
     */
    public boolean isVisible() {
        return parent == null || (parent.isExpand() && parent.isVisible());
    }
}
