/*
 * Shows one web page under a title bar with a back button. onCreate reads the title and URL from
 * the launching Intent's extras. initViews then binds the views, turns on JavaScript and DOM
 * storage, exposes the activity to page scripts as javatojs, and loads the URL. A WebViewClient
 * keeps link clicks inside the view and hides the page and progress bar on a load error. A
 * WebChromeClient hides the bar when loading reaches 100 percent. The back key walks back through
 * the web history before it closes the screen.
 */
package com.galvezo.sdk.tzsdk.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.tmsecure.tzsdk.R;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class WebViewActivity extends Activity {
    // Both start empty; the extras replace them and may set them to null when the Title or Url key
    // is absent.
    private String m_strTitle = "", m_strUrl = "";
    private TextView title;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wb_message_layout);
        // Must come before initViews, which shows m_strTitle and loads m_strUrl.
        readIntentExtras();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /*
     * 读取 Intent 中的标题和网址
     */
    private void readIntentExtras() {
        // Any failure while reading the extras is printed, and the current values stay.
        try {
            Intent in = getIntent();
            if (in != null) {
                Bundle bu = in.getExtras();
                if (bu != null) {
                    m_strTitle = bu.getString("Title");
                    m_strUrl = bu.getString("Url");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        title = findViewById(R.id.title);
        title.setText(m_strTitle);
        findViewById(R.id.dk_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View argV) {
                finish();
            }
        });
        webView = findViewById(R.id.dk_discover_wv);
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // The script interface is registered only on API 17 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(this, "javatojs"); //添加js监听 这样html就能调用客户端
        }
        mWebSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(m_strUrl);
        progressBar = findViewById(R.id.dk_id_progress);
        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets this WebView load the clicked link itself rather than handing
            // it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                return false;
            }

            // On a failed load, both the page and the progress bar are hidden, leaving only the
            // title bar and back button.
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100; nothing here makes the bar visible again once it is
                // hidden.
                if (newProgress == 100) {
                    //加载完毕进度条消失
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    // 返回键优先在网页内后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key while the page has history; otherwise the default handling
        // finishes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
