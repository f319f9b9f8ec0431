/*
 * Lets the current user write a proposal to a chosen teacher and submit it. The teacher comes back
 * from ChooseTeacherListActivity through onActivityResult and is kept in the user field. The
 * checkbox both enables the submit button and sets the anonymous flag. Pressing submit fills the
 * shared proposal object and hands it to the presenter, and on completion the view toasts,
 * broadcasts an operation-log entry and closes the screen.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Proposal;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.ProposalPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.GlideLoad;
import com.jalnolio.uacademic.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProposalAddActivity
    extends BaseActivity
    implements View.OnClickListener {

  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.user_avatar)
  CircleImageView userAvatar;
  @BindView(R.id.text)
  TextView text;
  @BindView(R.id.line_teacher)
  LinearLayout lineTeacher;
  @BindView(R.id.tv_select)
  TextView tvSelect;
  @BindView(R.id.line_student)
  LinearLayout lineStudent;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.checkBox)
  CheckBox checkBox;
  @BindView(R.id.button_ok)
  Button buttonOk;
  private Context context;
  private ProposalPresenter proposalPresenter;
  /**
   * One proposal object lives for the whole screen; the checkbox writes its anonymous flag at
   * once, and submit fills the rest just before sending.
   */
  private Proposal proposal = new Proposal();

  private AbsView<Proposal> view = new AbsView<Proposal>() {
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void executeCompelete() {
      // Runs after the presenter finishes adding; the broadcast carries an action and an
      // operation_content string for any receiver registered for that action.
      super.executeCompelete();
      ToastUtil.showToast(context, "提交成功");
      Intent operationLogIntent = new Intent("broadcast.OperationLogBroadcastReceiver");
      operationLogIntent.putExtra("operation_content", "学生建议新增操作");
      sendBroadcast(operationLogIntent);
      finish();
    }

    @Override
    public void showError(String message) {

    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_proposal_add;
  }

  @Override
  public void initInjector() {
    proposalPresenter = new ProposalPresenter(view);
  }

  @Override
  public void initViews() {
    setTitle("给老师建议");
    context = this;
    buttonOk.setOnClickListener(this);
    tvSelect.setOnClickListener(this);

    // Checking the box enables submit and sets anonymous to "1"; unchecking disables submit and
    // sets "0". Until the box changes, this code sets no anonymous value.
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonOk.setEnabled(isChecked);
        if (isChecked){
          proposal.setAnonymous("1");
        }else {
          proposal.setAnonymous("0");
        }
      }
    });


  }


  @Override
  public boolean isHomeAsUpEnabled() {
    return true;
  }

  /**
   * Null until a teacher is picked; submit refuses to send while it is null.
   */
  private User user = null;

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.button_ok:
      // The teacher is checked before the content, so with neither given only the teacher message
      // shows.
      if (user == null) {
        ToastUtil.showToast(this, "请选择老师！");
      } else if (TextUtils.isEmpty(etContent.getText())) {
        ToastUtil.showToast(this, "内容不能为空！");
      } else {
        CommonObj person = new CommonObj();
        person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
        person.setId(AcademicApplication.getApplication().getCurrentUser().getId().getId());
        proposal.setPerson(person);
        // State "1" and the current time are set on every submit; the author's name and id come
        // from the application's current user.
        proposal.setState("1");
        proposal.setProposal_content(etContent.getText().toString());
        CommonObj teacher = new CommonObj();
        teacher.setId(user.getId().getId());
        teacher.setName(user.getName());
        proposal.setTeacher(teacher);
        Date date = new Date();
        date.setDate(System.currentTimeMillis());
        proposal.setCreate_date(date);

        //提交建议
        proposalPresenter.addProposal(proposal);
      }
      break;
    case R.id.tv_select:
      Intent intent = new Intent(this, ChooseTeacherListActivity.class);
      // The pick returns to onActivityResult under ChooseTeacherListActivity.REQUEST_CODE.
      startActivityForResult(intent, ChooseTeacherListActivity.REQUEST_CODE);
      break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a completed teacher pick is taken. A later pick replaces the earlier teacher.
    if (requestCode == ChooseTeacherListActivity.REQUEST_CODE && resultCode == RESULT_OK) {
      // A result without a user leaves the teacher row as it was; with one, the row shows the name
      // and avatar, falling back to the bundled avatar when the teacher has no head picture.
      user = (User) data.getSerializableExtra("request_user");
      if (user != null) {
        lineTeacher.setVisibility(View.VISIBLE);
        text.setText(user.getName());
        if (user.getHead_picture() != null) {
          GlideLoad.glideIntoView(user.getHead_picture().getFile_url(), userAvatar);
        } else {
          userAvatar.setImageResource(R.mipmap.person_avatar);
        }
      }
    }
  }

}
