/*
 * Looks up the content and time TextViews by id under the holder's root, stores them in the
 * holder, and nulls them on unbind. A missing id or a view that is not a TextView makes
 * findRequiredViewAsType throw and name the field.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class MemorandumListAdapter$ViewHolder_ViewBinding<T extends MemorandumListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MemorandumListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvMemorandumContent = finder.findRequiredViewAsType(source, R.id.tv_memorandum_content, "field 'tvMemorandumContent'", TextView.class);
    target.tvCreaterTime = finder.findRequiredViewAsType(source, R.id.tv_creater_time, "field 'tvCreaterTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMemorandumContent = null;
    target.tvCreaterTime = null;

    this.target = null;
  }
}
