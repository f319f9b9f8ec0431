/*
 * Shows the image paths passed in the intent as swipeable full-screen pages, opening at the
 * requested index and keeping a current/total indicator in step with the page. initViews copies
 * the paths into imagePaths, which the inner adapter reads for its page count and for each page's
 * image, so the list is filled before the adapter is set. Tapping any image closes the screen.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.utils.GlideLoad;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览：全屏左右滑动查看多张图片，从点击的那一张开始，顶部显示 当前/总数
 */
public class ImageViewPagerActivity extends BaseActivity {

    /**
     * Intent keys: INDEX_IMAGE carries the zero-based starting page, IMAGE_PATHS the list of image
     * locations.
     */
    public static final String INDEX_IMAGE = "index_image";
    public static final String IMAGE_PATHS = "imagepaths";

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_indicator)
    TextView tvIndicator;

    private ArrayList<String> imagePaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_view_pager;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        // A missing list leaves imagePaths empty, which gives zero pages and the indicator 0/0.
        ArrayList<String> paths = getIntent().getStringArrayListExtra(IMAGE_PATHS);
        if (paths != null) {
            imagePaths.addAll(paths);
        }
        int index = getIntent().getIntExtra(INDEX_IMAGE, 0);

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager clamps an out-of-range index, so the indicator reads back getCurrentItem to
        // show the page actually selected.
        viewPager.setCurrentItem(index, false);
        // The initial text is set directly, since the listener need not fire when the starting
        // page is already current, as with index 0.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Position is zero-based: on the second of five pages position is 1 and the text reads
        // 2/5.
        tvIndicator.setText(imagePaths.isEmpty() ? "0/0" : (position + 1) + "/" + imagePaths.size());
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return false;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            // A failed load shows the ic_load_fail drawable instead.
            GlideLoad.glideIntoView(imagePaths.get(position), photoView, R.drawable.ic_load_fail);
            // 点击图片返回
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes a page the pager no longer keeps, so only pages near the current one stay in
            // the container.
            container.removeView((View) object);
        }
    }
}
