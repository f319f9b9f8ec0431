/*
 * Shows a web page whose URL, title and zoom flag come from intent extras; without a URL nothing
 * is configured or loaded. Settings are applied before the first load, and every navigation stays
 * inside the same WebView. After each page finishes, a JavaScript asset chosen by the WEB_URL_TYPE
 * extra is read and injected. The progress bar follows loading, and the back key steps through
 * page history before leaving.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    private String url;
    public static final String WEB_URL = "web_url";
    /**
     * Holds the last script that was read; it starts empty and is injected again unchanged if a
     * later read fails.
     */
    private String wholeJS = "";
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL_TYPE = "web_url_type";
    /**
     * Read in initViews before setWebViewSettings runs, because the zoom settings are taken from
     * it.
     */
    boolean isSupportZoom = false;
    public static final String SUPPORT_ZOOM = "SupportZoom";
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra(WEB_TITLE);
        if (title != null) {
            setTitle(title);
        }
        isSupportZoom = getIntent().getBooleanExtra(SUPPORT_ZOOM,false);
        url = getIntent().getStringExtra(WEB_URL);
        if (url != null) {
            setWebViewSettings();
            setWebView();
        }
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    //把js脚本转换为字符串
    private void loadJSToString(String jsName) {
        try {
            InputStream mIs = getResources().getAssets().open(jsName);
            if (mIs != null) {
                byte buff[] = new byte[1024];
                ByteArrayOutputStream fromFile = new ByteArrayOutputStream();
                do {
                    int numread = 0;
                    numread = mIs.read(buff);
                    if (numread <= 0)
                        break;
                    fromFile.write(buff, 0, numread);
                } while (true);
                wholeJS = fromFile.toString();
            } else {
                Toast.makeText(this, "js加载失败", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        webview.loadUrl("javascript:" + wholeJS);
    }

    private void setWebViewSettings() {
        WebSettings webSettings = webview.getSettings();
        // Wide viewport together with overview mode zooms the page out until its width fits the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(isSupportZoom);
        webSettings.setBuiltInZoomControls(isSupportZoom);//设置显示缩放按钮
        webSettings.setAppCacheEnabled(true);
        // Uses a cached copy whenever one exists, even a stale one, and only goes to the network
        // otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Hides the on-screen zoom buttons, so when zoom is enabled only pinch gestures remain.
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    }

    private void setWebView() {
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //  载入js
                if (TextUtils.isEmpty(getIntent().getStringExtra(WEB_URL_TYPE))){
                    loadJSToString("IncreaseZoomFactor.js");
                }
                else {
                    loadJSToString("wordIncreaseZoomFactor.js");
                }

            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
    }

    //改写物理按键——返回的逻辑
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Goes back in page history while there is any, and otherwise falls through to the default
        // back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();//返回上个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
