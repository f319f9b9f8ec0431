/*
 * Connects MyQRCodeActivity's four view fields to views found by id in the given source, and
 * clears them on unbind. Each lookup is required and typed, so a missing or mismatched view fails
 * at bind time. A binding can be unbound once; a second unbind throws.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyQRCodeActivity_ViewBinding<T extends MyQRCodeActivity> implements Unbinder {
  protected T target;

  public MyQRCodeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.tvUserNickname = finder.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvLoginName = finder.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    target.ivQrcode = finder.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.tvUserNickname = null;
    target.tvLoginName = null;
    target.ivQrcode = null;

    // Clearing target here is what makes a repeated unbind throw.
    this.target = null;
  }
}
