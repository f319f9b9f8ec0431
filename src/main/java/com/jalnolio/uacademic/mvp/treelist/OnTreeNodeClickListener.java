/*
 * Callback for a click on a tree node at a list position.
 */
package com.jalnolio.uacademic.mvp.treelist;

/**
 * 
 * @ClassName:OnTreeNodeClickListener
 * @Description:节点单击事件监听器
 **/
public interface OnTreeNodeClickListener {
	void onClick(Node node, int position);
}
