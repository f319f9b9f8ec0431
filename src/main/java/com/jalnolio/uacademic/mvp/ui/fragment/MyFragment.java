/*
 * Shows the signed-in user's profile menu: avatar, name and contact number, plus a set of entries
 * that each open another screen. onCreateView inflates the layout, binds the views, fills them
 * through initView and registers a receiver; onDestroyView removes the receiver and then the
 * binding, in that order. The user's role picks which of two entry groups is visible: role "0"
 * gets the student group and any other value gets the teacher group. A broadcast with the
 * UPDATE_USER_RECEIVER action re-runs initView while the view exists, so a changed profile shows
 * without rebuilding the fragment. onClick routes each click by view id.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.ui.activitys.CollectionListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MemorandumListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MessageListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MyQRCodeActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.PersonSettingsActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ProposalListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ResourceListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.UnqualifiedStudentsActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.UserSettingsActivity;
import com.jalnolio.uacademic.utils.GlideLoad;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends Fragment implements View.OnClickListener {
    /**
     * Intent action the receiver listens for; any broadcast with this action refreshes the header
     * and the role groups from the current user.
     */
    public static String UPDATE_USER_RECEIVER = "update_user_receiver";
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.line_memorandum)
    LinearLayout lineMemorandum;
    @BindView(R.id.line_unqualified_students)
    LinearLayout lineUnqualifiedStudents;
    @BindView(R.id.line_early_warning_indicators)
    LinearLayout lineEarlyWarningIndicators;
    @BindView(R.id.line_student_advice)
    LinearLayout lineStudentAdvice;
    @BindView(R.id.line_message)
    LinearLayout lineMessage;
    @BindView(R.id.line_setting)
    LinearLayout lineSetting;
    @BindView(R.id.line_teacher)
    LinearLayout lineTeacher;
    @BindView(R.id.line_note_taking)
    LinearLayout lineNoteTaking;
    @BindView(R.id.line_teacher_advice)
    LinearLayout lineTeacherAdvice;
    @BindView(R.id.line_collection)
    LinearLayout lineCollection;
    @BindView(R.id.line_student)
    LinearLayout lineStudent;
    @BindView(R.id.line_user)
    LinearLayout lineUser;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.line_resource)
    LinearLayout lineResource;
    /**
     * Handle returned by ButterKnife.bind; its unbind nulls every bound view field, so those
     * fields are only usable between onCreateView and onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Captured once in onCreate and used both to register and to unregister the receiver, so both
     * calls go through the same Context.
     */
    private Context context;
    /**
     * Receiver registered for the current view; it is null when no view is alive, which stops a
     * second unregister.
     */
    private UpdateUserReceiver updateUserReceiver;

    public static Fragment newInstance() {
        return new MyFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container,
                false);
        // Bind before initView, because initView reads the bound fields and would hit null without
        // this.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // Registered with each view, since the receiver touches the bound views. It is kept in a
        // field so onDestroyView can unregister this exact instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_USER_RECEIVER);
        context.registerReceiver(updateUserReceiver = new UpdateUserReceiver(), intentFilter);
        return view;
    }

    /**
     * Can run more than once: when the view is created and on each update broadcast. Role "0"
     * hides the teacher group and shows the student group; any other role, e.g. "1", does the
     * reverse. Setting the listeners again only replaces each one with the same listener. A text
     * field changes only when the user value is non-empty, so an empty name keeps whatever the
     * view already shows.
     */
    private void initView() {
        if (AcademicApplication.getApplication().getCurrentUser().getUser_role().equals("0")) {
            lineTeacher.setVisibility(View.GONE);
            lineStudent.setVisibility(View.VISIBLE);
        } else {
            lineTeacher.setVisibility(View.VISIBLE);
            lineStudent.setVisibility(View.GONE);
        }
        lineMemorandum.setOnClickListener(this);
        lineUnqualifiedStudents.setOnClickListener(this);
        lineEarlyWarningIndicators.setOnClickListener(this);
        lineStudentAdvice.setOnClickListener(this);
        lineMessage.setOnClickListener(this);
        lineSetting.setOnClickListener(this);
        lineNoteTaking.setOnClickListener(this);
        lineCollection.setOnClickListener(this);
        lineTeacherAdvice.setOnClickListener(this);
        ivQrcode.setOnClickListener(this);
        lineUser.setOnClickListener(this);
        lineResource.setOnClickListener(this);

        User user = AcademicApplication.getApplication().getCurrentUser();
        if (user != null) {
            // With a head picture, its file URL goes to GlideLoad together with the default avatar
            // resource. Without one, the default avatar is set directly, which replaces any image
            // left from an earlier run.
            if (user.getHead_picture() != null)
                GlideLoad.glideIntoView(user.getHead_picture().getFile_url(),userAvatar,R.mipmap.person_avatar);
            else userAvatar.setImageResource(R.mipmap.person_avatar);
            if (!TextUtils.isEmpty(user.getName()))
                tvUserNickname.setText(user.getName());
            if (!TextUtils.isEmpty(user.getContact_number()))
                tvLoginName.setText(user.getContact_number());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister before unbind so that no broadcast can reach initView after the views are
        // nulled. Clearing the field keeps a repeated call from unregistering twice.
        if (updateUserReceiver != null) {
            context.unregisterReceiver(updateUserReceiver);
            updateUserReceiver = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {
        // Each case builds an explicit intent for one screen and starts it from this fragment.
        switch (view.getId()) {
            // Shares MemorandumListActivity with the note-taking entry; only the "title" extra
            // differs between the two.
            case R.id.line_memorandum: {
                // 备忘录
                Intent intent = new Intent(context, MemorandumListActivity.class);
                intent.putExtra("title", "备忘录");
                startActivity(intent);
                break;
            }
            case R.id.line_unqualified_students: {
                // 不合格学生
                Intent intent = new Intent(context, UnqualifiedStudentsActivity.class);
                startActivity(intent);
                break;
            }

            case R.id.line_student_advice: {
                // 学生建议
                Intent intent = new Intent(context, ProposalListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.line_note_taking: {
                // 随堂笔记
                Intent intent = new Intent(context, MemorandumListActivity.class);
                intent.putExtra("title", "随堂笔记");
                startActivity(intent);
                break;
            }
            case R.id.line_resource: {
                // 教学资源
                Intent intent = new Intent(getContext(), ResourceListActivity.class);
                startActivity(intent);
                break;
            }
            // The student and teacher advice entries both open ProposalListActivity with no
            // extras, so that screen cannot tell which entry was used.
            case R.id.line_teacher_advice: {
                // 建议
                Intent intent = new Intent(context, ProposalListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.line_collection: {
                // 收藏
                Intent intent = new Intent(context, CollectionListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.line_message: {
                Intent intent = new Intent(context, MessageListActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.line_setting: {
                // 设置
                Intent intent = new Intent(context, UserSettingsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_qrcode: {
                Intent intent = new Intent(getContext(), MyQRCodeActivity.class);
                startActivity(intent);
                break;
            }
            // This case has no braces, so its intent variable is declared at switch scope. The
            // earlier cases are braced, which lets each of them declare its own intent.
            case R.id.line_user:
                Intent intent = new Intent(getContext(), PersonSettingsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread for each matching broadcast and rebuilds the view from the current
     * user. It relies on being unregistered in onDestroyView, because initView needs bound views.
     */
    private class UpdateUserReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initView();
        }
    }
}
