/*
 * Attaches each widget of a proposal list item to the matching field of a ProposalListAdapter view
 * holder, and clears those fields again later. The constructor looks up all eleven views in source
 * by id. unbind nulls the same eleven fields. unbind is meant to be called once, after
 * construction.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProposalListAdapter$ViewHolder_ViewBinding<T extends ProposalListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields were filled; unbind sets it to null so that a second unbind call can be
   * detected.
   */
  protected T target;

  public ProposalListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup passes the field's name as its description, so Butter Knife can report which
    // field's view was missing or had the wrong type; any failed lookup throws and stops
    // construction.
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.butReply = finder.findRequiredViewAsType(source, R.id.but_reply, "field 'butReply'", Button.class);
    target.userTeacherAvatar = finder.findRequiredViewAsType(source, R.id.user_teacher_avatar, "field 'userTeacherAvatar'", CircleImageView.class);
    target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.tvTeacherTime = finder.findRequiredViewAsType(source, R.id.tv_teacher_time, "field 'tvTeacherTime'", TextView.class);
    target.tvReplyContent = finder.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    target.lineTeacher = finder.findRequiredViewAsType(source, R.id.line_teacher, "field 'lineTeacher'", LinearLayout.class);
    target.butDel = finder.findRequiredViewAsType(source, R.id.but_del, "field 'butDel'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.butReply = null;
    target.userTeacherAvatar = null;
    target.tvTeacherName = null;
    target.tvTeacherTime = null;
    target.tvReplyContent = null;
    target.lineTeacher = null;
    target.butDel = null;

    this.target = null;
  }
}
