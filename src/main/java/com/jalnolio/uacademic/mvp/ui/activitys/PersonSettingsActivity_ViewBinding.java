/*
 * Connects each @BindView field of PersonSettingsActivity to its view by id and clears them again
 * on unbind. The constructor looks up every view through the Finder, which requires each id to
 * exist and match the field's type, and keeps the activity so unbind can null the same fields.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonSettingsActivity_ViewBinding<T extends PersonSettingsActivity> implements Unbinder {
  protected T target;

  /**
   * A missing id or a wrong view type fails here, with the quoted field name in the message; once
   * the constructor returns, every bound field of the activity is set.
   */
  public PersonSettingsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.lineAvatar = finder.findRequiredViewAsType(source, R.id.line_avatar, "field 'lineAvatar'", LinearLayout.class);
    target.ivMenu = finder.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.baseToolbarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lineName = finder.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", LinearLayout.class);
    target.tvMail = finder.findRequiredViewAsType(source, R.id.tv_mail, "field 'tvMail'", TextView.class);
    target.lineMail = finder.findRequiredViewAsType(source, R.id.line_mail, "field 'lineMail'", LinearLayout.class);
    target.tvContactNumber = finder.findRequiredViewAsType(source, R.id.tv_contact_number, "field 'tvContactNumber'", TextView.class);
    target.lineContactNumber = finder.findRequiredViewAsType(source, R.id.line_contact_number, "field 'lineContactNumber'", LinearLayout.class);
    target.lineQRCode = finder.findRequiredViewAsType(source, R.id.line_QR_code, "field 'lineQRCode'", LinearLayout.class);
    target.tvMajorName = finder.findRequiredViewAsType(source, R.id.tv_major_name, "field 'tvMajorName'", TextView.class);
    target.lineMajorName = finder.findRequiredViewAsType(source, R.id.line_major_name, "field 'lineMajorName'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind finds target null and throws, so each binding can be cleared only once;
    // afterwards all the activity's bound view fields are null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.lineAvatar = null;
    target.ivMenu = null;
    target.baseToolbarTitle = null;
    target.toolbar = null;
    target.tvName = null;
    target.lineName = null;
    target.tvMail = null;
    target.lineMail = null;
    target.tvContactNumber = null;
    target.lineContactNumber = null;
    target.lineQRCode = null;
    target.tvMajorName = null;
    target.lineMajorName = null;

    this.target = null;
  }
}
