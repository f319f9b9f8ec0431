/*
 * Shows the signed-in user's avatar, display name, login name and a QR code built from their id
 * and name. Everything is read once in initViews from AcademicApplication's current user; with no
 * user, the views keep their layout contents.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.utils.GlideLoad;
import com.jalnolio.uacademic.utils.QRCode;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * description：我的二维码
 */
public class MyQRCodeActivity extends BaseActivity {

    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_login_name)
    TextView tvLoginName;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;



    @Override
    public int getLayoutId() {
        return R.layout.activity_my_qrcode;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        setTitle("我的二维码");

        User user = AcademicApplication.getApplication().getCurrentUser();
        if(user!=null){
            // Without a head picture the default avatar resource is set directly; with one, its
            // URL goes to GlideLoad with the same resource as fallback.
            if(user.getHead_picture()!=null){
                GlideLoad.glideIntoView(user.getHead_picture().getFile_url(), userAvatar,R.mipmap.person_avatar);
            }else{
                userAvatar.setImageResource(R.mipmap.person_avatar);
            }
            // Empty names leave the text views as the layout set them.
            if(!TextUtils.isEmpty(user.getName())){
                tvUserNickname.setText(user.getName());
            }
            if(!TextUtils.isEmpty(user.getLogin_name())){
                tvLoginName.setText(user.getLogin_name());
            }

            // The payload is query-string style text: a user whose id is 7 yields "id=7&name="
            // followed by the name, drawn as a 300 by 300 bitmap.
            ivQrcode.setImageBitmap(QRCode.createQRImage("id="+user.getId().getId()+"&name="+user.getName(),300,300));

        }



    }



    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the base onCreate has run.
        ButterKnife.bind(this);
    }
}
