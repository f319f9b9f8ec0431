/*
 * Displays one image full screen in a zoomable PhotoView and closes when the photo is tapped. The
 * image comes from a drawable resource ID extra, or from an image path loaded through GlideLoad
 * when that extra is absent or zero.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.utils.GlideLoad;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ShowPhotoActivity extends Activity {
    public static final String DRAWABLE_ID = "drawable_id";
    public static final String IMAGE_PATH = "image_path";
    @BindView(R.id.iv_photo)
    PhotoView ivPhoto;

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, and ButterKnife binding must
        // follow setContentView so that the views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_show_photo);
        ButterKnife.bind(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        initViews();
    }


    public void initViews() {
        setTitle("图片查看");
        // Zero is also the default when the extra is absent, so a drawable ID of 0 falls back to
        // the image path as well.
        if (getIntent().getIntExtra(DRAWABLE_ID, 0) == 0) {
            imagePath = getIntent().getStringExtra(IMAGE_PATH);
            GlideLoad.glideIntoView(imagePath, ivPhoto, R.drawable.ic_load_fail);
        }else {
            ivPhoto.setImageResource(getIntent().getIntExtra(DRAWABLE_ID,0));
        }
        // A tap on the photo acts like the back button and closes the viewer.
        ivPhoto.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                onBackPressed();
            }
        });
    }


}
