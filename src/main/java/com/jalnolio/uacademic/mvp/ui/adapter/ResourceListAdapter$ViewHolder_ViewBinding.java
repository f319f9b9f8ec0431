/*
 * Attaches the two text views of a resource list item to the fields of a ResourceListAdapter view
 * holder, and clears them again in unbind. A second call to unbind throws, because target is
 * already null.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ResourceListAdapter$ViewHolder_ViewBinding<T extends ResourceListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ResourceListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The content field is looked up under the tv_memorandum_content id.
    target.tvResourceContent = finder.findRequiredViewAsType(source, R.id.tv_memorandum_content, "field 'tvResourceContent'", TextView.class);
    target.tvCreaterTime = finder.findRequiredViewAsType(source, R.id.tv_creater_time, "field 'tvCreaterTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvResourceContent = null;
    target.tvCreaterTime = null;

    this.target = null;
  }
}
