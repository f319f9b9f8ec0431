/*
 * Shows a statistics screen whose content depends on the user's role. For role "0", the layout's
 * WebView is configured, pointed at the personal statistics page, and given clients that track
 * progress and inject a script from assets after each page finishes. Any other role gets the
 * teacher panel, whose three entries each open WebViewActivity with a page URL and a title. The
 * bound views are valid only between onCreateView and onDestroyView, which is why the asynchronous
 * WebView callbacks check them before use.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.common.Constants;
import com.jalnolio.uacademic.mvp.ui.activitys.WebViewActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StatisticsFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.lly_statistics_student_personal)
    LinearLayout llyStatisticsStudentPersonal;
    @BindView(R.id.lly_statistics_course_score)
    LinearLayout llyStatisticsCourseScore;
    @BindView(R.id.lly_statistics_analyse)
    LinearLayout llyStatisticsAnalyse;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.line_web_view)
    LinearLayout lineWebView;
    @BindView(R.id.line_teacher)
    LinearLayout lineTeacher;

    Unbinder unbinder;

    /**
     * The student's personal statistics page, loaded by setWebView.
     */
    private String url = Constants.mBaseWebUrl + "/usersStat/main";
    /**
     * Script text last read from assets. It stays unchanged when a read fails, and it is injected
     * either way.
     */
    private String wholeJS = "";

    public static Fragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Bind first; the listeners and the role branch below use the bound fields.
        unbinder = ButterKnife.bind(this, view);

        llyStatisticsAnalyse.setOnClickListener(this);
        llyStatisticsCourseScore.setOnClickListener(this);
        llyStatisticsStudentPersonal.setOnClickListener(this);

        // The constant is compared first, so a null role takes the teacher branch. getCurrentUser()
        // itself must not return null.
        if ("0".equals(AcademicApplication.getApplication().getCurrentUser().getUser_role())) {
            // The settings come before setWebView so that the first load already has JavaScript
            // enabled and the cache mode in place.
            setWebViewSettings();
            setWebView();
        } else {
            // This line only makes the teacher panel visible; its default visibility comes from
            // the layout.
            lineTeacher.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The three teacher entries differ only in the page path and the title that WebViewActivity
     * shows. The intent is started through the host activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.lly_statistics_student_personal:
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("web_url", Constants.mBaseWebUrl + "/usersStat/main");
                intent.putExtra("web_title", "学生个人情况统计");
                break;
            case R.id.lly_statistics_course_score:
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("web_url", Constants.mBaseWebUrl + "/courseScore/main");
                intent.putExtra("web_title", "课程分数统计图表");
                break;
            case R.id.lly_statistics_analyse:
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("web_url", Constants.mBaseWebUrl + "/stat/main");
                intent.putExtra("web_title", "统计分析");
                break;
            default:
                break;
        }
        getActivity().startActivity(intent);
    }

    // 读取 assets 中的 JS 并注入页面
    private void loadJSToString(String jsName) {
        try {
            InputStream mIs = getResources().getAssets().open(jsName);
            if (null != mIs) {
                byte buff[] = new byte[1024];
                ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
                do {
                    int numread = mIs.read(buff);
                    if (numread <= 0)
                        break;
                    fromFile.write(buff, 0, numread);
                } while (true);
                wholeJS = fromFile.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        webview.loadUrl("javascript:" + wholeJS);
    }


    private void setWebViewSettings() {
        //设置辅助WebView设置
        android.webkit.WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setAppCacheEnabled(true); // 是否启用缓存
        // Cached resources are used whenever present, even if expired, and the network is used
        // only on a miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置 缓存模式
        webSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }


    private void setWebView() {
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null)
                    view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // getResources() needs an attached fragment and webview a bound view, and a page
                // can finish loading after the fragment has been detached or its view unbound.
                if (isAdded() && webview != null)
                    loadJSToString("IncreaseZoomFactor.js");
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }
        });
    }
}
