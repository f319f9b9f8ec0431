package com.jalnolio.uacademic.utils;

import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.jalnolio.uacademic.common.Constants;

import java.io.File;

/**
 * 加载图片：本机文件直接加载，服务器上的相对地址（/xxx.files/id/binary）接在 Constants.mBaseImageUrl 后
 */
public class GlideLoad {

    public static void glideIntoView(String url, ImageView view) {
        request(url, view).into(view);
    }

    public static void glideIntoView(String url, ImageView view, int defaultResId) {
        request(url, view).placeholder(defaultResId).error(defaultResId).into(view);
    }

    private static DrawableRequestBuilder<?> request(String url, ImageView view) {
        if (url != null && new File(url).exists()) {
            return Glide.with(view.getContext()).load(new File(url)).dontAnimate();
        }
        if (url != null && !url.startsWith("http")) {
            url = Constants.mBaseImageUrl + url;
        }
        return Glide.with(view.getContext()).load(url).dontAnimate();
    }
}
