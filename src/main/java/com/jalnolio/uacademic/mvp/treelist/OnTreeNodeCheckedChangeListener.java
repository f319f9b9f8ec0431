/*
 * Callback for a tree node's checked state changing at a list position.
 */
package com.jalnolio.uacademic.mvp.treelist;

/**
 * 
 * @ClassName:OnTreeNodeCheckedChangeListener
 * @Description:节点单击,选择事件监听器
 **/
public interface OnTreeNodeCheckedChangeListener {
	void onCheckChange(Node node, int position, boolean isChecked);
}
