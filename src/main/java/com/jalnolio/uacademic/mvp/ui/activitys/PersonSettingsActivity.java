/*
 * Shows the signed-in user's profile: avatar, name, email, contact number and, for role "0", a
 * major name. Each row opens an editor screen. For role "0" a lookup chain runs: the user's stay
 * class is fetched by id, its major id feeds a major-info fetch, and the result fills the major
 * row and is kept for the training-target screen. For other roles, tapping the avatar runs pick,
 * square crop, compress and upload in turn through onActivityResult, with the output Uri carrying
 * the crop target between steps. The upload then updates the user on the server and locally. Views
 * are refilled from the application's current user on resume and whenever the avatar-update
 * broadcast arrives.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.api.upload.UploadExecution;
import com.jalnolio.uacademic.mvp.entity.MajorInfo;
import com.jalnolio.uacademic.mvp.entity.StayClass;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ImageObj;
import com.jalnolio.uacademic.mvp.presenter.MajorInfoPresenter;
import com.jalnolio.uacademic.mvp.presenter.StayClassPresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.MyFragment;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.GlideLoad;
import com.soundcloud.android.crop.Crop;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 个人设置
 */
public class PersonSettingsActivity
    extends BaseActivity
    implements View.OnClickListener {

  /**
   * Action string the registered receiver listens for; a broadcast with this action re-reads the
   * current user into the profile rows.
   */
  public static String UPDATE_USER_AVATAR_RECEIVER = "update_user_avatar_receiver";
  public static String TAG = PersonSettingsActivity.class.getSimpleName();
  @BindView(R.id.user_avatar)
  CircleImageView userAvatar;
  @BindView(R.id.line_avatar)
  LinearLayout lineAvatar;
  @BindView(R.id.iv_menu)
  ImageView ivMenu;
  @BindView(R.id.base_toolbar_title)
  TextView baseToolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.line_name)
  LinearLayout lineName;
  @BindView(R.id.tv_mail)
  TextView tvMail;
  @BindView(R.id.line_mail)
  LinearLayout lineMail;
  @BindView(R.id.tv_contact_number)
  TextView tvContactNumber;
  @BindView(R.id.line_contact_number)
  LinearLayout lineContactNumber;
  @BindView(R.id.line_QR_code)
  LinearLayout lineQRCode;
  @BindView(R.id.tv_major_name)
  TextView tvMajorName;
  @BindView(R.id.line_major_name)
  LinearLayout lineMajorName;
  private Context context;
  /**
   * Destination of the crop, set when a photo is picked and read again when the crop result
   * arrives, so the crop step relies on the pick step having run in this same instance.
   */
  private Uri output;
  private StayClassPresenter stayClassPresenter;
  private MajorInfoPresenter majorInfoPresenter;
  /**
   * Stays null until the major lookup returns; the major row's click checks it before passing the
   * training target.
   */
  private MajorInfo majorInfo;
  private UserPresenter userPresenter;
  private UpdateUserAvatarReceiver updateUserAvatarReceiver;

  private AbsView<StayClass> stayClassView = new AbsView<StayClass>() {
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void resultObj(StayClass stayClass) {
      super.resultObj(stayClass);
      if (stayClass != null) {
        Log.d(TAG, "getStay_class_name " + stayClass.getStay_class_name());
        // Chains the second lookup: the class's major id goes to the major presenter, whose answer
        // arrives in majorInfoView.
        majorInfoPresenter.getMajorInfoByID(stayClass.getMajor_id().getId());
      }
    }
  };

  private AbsView<MajorInfo> majorInfoView = new AbsView<MajorInfo>() {
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void resultObj(MajorInfo majorInfo) {
      super.resultObj(majorInfo);
      if (majorInfo != null) {
        Log.d(TAG, "majorInfo.getMajor_name() " + majorInfo.getMajor_name());
        tvMajorName.setText(majorInfo.getMajor_name());
        PersonSettingsActivity.this.majorInfo = majorInfo;
      }
    }
  };

  @Override
  public int getLayoutId() {
    return R.layout.activity_person_settings;
  }

  @Override
  public void initInjector() {
    // Both presenters must exist before initViews runs, since it may call the stay-class presenter
    // straight away.
    stayClassPresenter = new StayClassPresenter(stayClassView);
    majorInfoPresenter = new MajorInfoPresenter(majorInfoView);
  }

  @Override
  public void initViews() {
    setTitle("个人信息");
    context = this;
    // Only role "0" gets the visible major row and the class lookup, and the lookup runs only when
    // the user has a stay class.
    if ("0".equals(AcademicApplication.getApplication().getCurrentUser().getUser_role())) {
      lineMajorName.setVisibility(View.VISIBLE);
      lineMajorName.setOnClickListener(this);
      if (AcademicApplication.getApplication().getCurrentUser().getStay_class() != null) {
        stayClassPresenter.getStayClasssByID(AcademicApplication.getApplication().getCurrentUser().getStay_class().getId());
      }
    }
    lineAvatar.setOnClickListener(this);
    lineMail.setOnClickListener(this);
    lineContactNumber.setOnClickListener(this);
    lineQRCode.setOnClickListener(this);

    // Fills the profile rows now; onResume and the receiver call it again to pick up edits made on
    // other screens.
    initView();

    // Created after the rows are filled; it is first used when an avatar upload gets a response.
    userPresenter = new UserPresenter(view);

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(UPDATE_USER_AVATAR_RECEIVER);
    // Registered once per create; onDestroy unregisters it when the field is set.
    context.registerReceiver(updateUserAvatarReceiver = new UpdateUserAvatarReceiver(), intentFilter);

  }

  @Override
  protected void onResume() {
    super.onResume();
    initView();
  }

  /**
   * Empty name, email or number leaves that row's current text unchanged; a missing head picture
   * falls back to the bundled avatar image.
   */
  private void initView() {
    User user = AcademicApplication.getApplication().getCurrentUser();
    if (user != null) {
      if (user.getHead_picture() != null) {
        GlideLoad.glideIntoView(user.getHead_picture().getFile_url(), userAvatar, R.mipmap.person_avatar);
      } else {
        userAvatar.setImageResource(R.mipmap.person_avatar);
      }
      if (!TextUtils.isEmpty(user.getName())) {
        tvName.setText(user.getName());
      }
      if (!TextUtils.isEmpty(user.getEmail())) {
        tvMail.setText(user.getEmail());
      }
      if (!TextUtils.isEmpty(user.getContact_number())) {
        tvContactNumber.setText(user.getContact_number());
      }
    }
  }

  @Override
  public boolean isHomeAsUpEnabled() {
    return true;
  }

  @Override
  public void onClick(View v) {
    Intent intent;
    switch (v.getId()) {
    case R.id.line_avatar:
      // The avatar row only acts for users whose role is not "0"; for role "0" the tap does
      // nothing.
      if (!"0".equals(AcademicApplication.getApplication().getCurrentUser().getUser_role())) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
          // On Android 6.0 and up only the camera permission is checked; if missing, camera and
          // storage are requested with code 2 and the method returns, so the picker opens only on
          // a later tap once granted.
          if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            return;
          }
        }
        // Single-photo pick with camera shown and GIFs hidden; the result returns under
        // PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder()
                   .setPhotoCount(1)
                   .setShowCamera(true)
                   .setShowGif(false)
                   .setPreviewEnabled(false)
                   .start(this, PhotoPicker.REQUEST_CODE);
      }
      break;
    case R.id.line_mail:
      intent = new Intent(this, SettingUserInfoActivity.class);
      intent.putExtra(SettingUserInfoActivity.SETTING_USER_INFO_TYPE, SettingUserInfoActivity.SETTING_USER_INFO_TYPE_1);
      intent.putExtra("title", "设置邮箱");
      startActivity(intent);
      break;
    case R.id.line_contact_number:
      intent = new Intent(this, SettingUserInfoActivity.class);
      intent.putExtra(SettingUserInfoActivity.SETTING_USER_INFO_TYPE, SettingUserInfoActivity.SETTING_USER_INFO_TYPE_2);
      intent.putExtra("title", "设置联系电话");
      startActivity(intent);
      break;
    case R.id.line_QR_code:
      intent = new Intent(this, MyQRCodeActivity.class);
      startActivity(intent);
      break;
    case R.id.line_major_name:
      intent = new Intent(this, TrainingTargetActivity.class);
      // Without a loaded major the training-target screen still starts, just with no
      // training_target extra.
      if (majorInfo != null) {
        intent.putExtra("training_target", majorInfo.getTraining_target());
      }
      startActivity(intent);
      break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or failed results are ignored for both the picker and the crop.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
      case PhotoPicker.REQUEST_CODE:
        ArrayList<String> photos =
            data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);

        // The second-level timestamp gives each crop file a distinct name unless two picks fall in
        // the same second, where the later one reuses the name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        croppedFile = new File(Environment.getExternalStorageDirectory() + File.separator + "TEMP_CROPPED_IMG_" + timeStamp + ".jpg");
        output = Uri.fromFile(croppedFile);
        // Only the first selected path is used, matching the single-photo limit set on the picker;
        // the square crop comes back under Crop.REQUEST_CROP.
        Crop.of(Uri.fromFile(new File(photos.get(0))), output)
            .asSquare()
            .start(this);
        break;
      case Crop.REQUEST_CROP:
        // Compresses the cropped image with default options; when compression fails, the
        // uncompressed crop file is uploaded instead.
        final Tiny.FileCompressOptions option = new Tiny.FileCompressOptions();
        Tiny.getInstance().source(output.getPath()).asFile().withOptions(option).compress(new FileCallback() {
          @Override
          public void callback(boolean isSuccess, String outfile) {
            //return the compressed file path
            if (isSuccess) {
              uploadImage(outfile);

            } else {
              uploadImage(croppedFile.getAbsolutePath());
            }
          }
        });
        break;
      }
    }
  }

  /**
   * Posts the file as multipart form data; on response it reads the new file's address from the
   * Location header and records it on the user.
   */
  private void uploadImage(String path) {

    UploadExecution.execution("academic_person.files", "上传发送消息图片", RequestBody.create(MediaType.parse("multipart/form-data"), new File(path)),
        new UploadExecution.UploadCall() {
          @Override
          public void onResponse(Call call, Response response) {
            Log.d("uploadD", " 返回uri： " + response.headers().get("location"));
            String response_url = response.headers().get("location");
            // The id is everything after the last slash: a Location ending in
            // "/academic_person.files/ab12" gives file_id "ab12" and file_url
            // "/academic_person.files/ab12/binary".
            String file_id = response_url.substring(response_url.lastIndexOf("/") + 1, response_url.length());
            String file_url = "/academic_person.files/" + file_id + "/binary";
            updateUser = new User();
            ImageObj headPicture = new ImageObj();
            headPicture.setFile_id(file_id);
            headPicture.setFile_url(file_url);
            updateUser.setHead_picture(headPicture);
            updateUser.setUpdate_date(new com.jalnolio.uacademic.mvp.entity.common.Date(System.currentTimeMillis()));
            // The server update carries only the head picture and update date; the local current
            // user is changed at once without waiting for that update to finish.
            userPresenter.updateUser(AcademicApplication.getApplication().getCurrentUser().getId().getId(), updateUser);
            AcademicApplication.getApplication().getCurrentUser().setHead_picture(headPicture);
            // The avatar is loaded from the full Location address plus "/binary", not from the
            // relative file_url stored on the user.
            GlideLoad.glideIntoView(response_url + "/binary", userAvatar);
          }

          @Override
          public void onFailure(Call call, Throwable t) {
            // A failed upload is only logged; the user object and the avatar stay as they were.
            Log.d("uploadD", "onFailure() called with: call = [" + call + "], t = [" + t + "]");
          }
        });

  }

  /**
   * Set when a photo is picked; the compression fallback uploads this file directly.
   */
  private File croppedFile = null;
  private User updateUser;
  /**
   * Receives the user-update outcome; on completion it tells MyFragment's receiver to refresh and
   * shows a success toast.
   */
  AbsView<User> view = new AbsView<User>() {
    @Override
    public void showProgressDialog() {

    }

    @Override
    public void hideProgressDialog() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void resultColl(CollObj<User> obj) {

    }

    @Override
    public void resultObj(User obj) {

    }

    @Override
    public void executeCompelete() {
      sendBroadcast(new Intent(MyFragment.UPDATE_USER_RECEIVER));
      Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
    }
  };

  /**
   * Lets other screens ask this one to redraw its profile rows from the current user.
   */
  private class UpdateUserAvatarReceiver
      extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      initView();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (updateUserAvatarReceiver != null) {
      context.unregisterReceiver(updateUserAvatarReceiver);
    }
  }
}
