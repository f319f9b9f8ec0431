/*
 * Looks up iv_photo as a PhotoView and assigns it to the target's ivPhoto field on construction;
 * unbind clears that field and the stored target, so a second unbind call throws
 * IllegalStateException.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import uk.co.senab.photoview.PhotoView;

public class ShowPhotoActivity_ViewBinding<T extends ShowPhotoActivity> implements Unbinder {
  protected T target;

  public ShowPhotoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPhoto = finder.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPhoto = null;

    this.target = null;
  }
}
