/*
 * Shows a web page under a title. A caller opens it through startActivity, which carries the title
 * and URL as Intent extras; initView binds the title view and WebView, and initData then reads
 * both extras back and loads the page.
 */
package com.lanmerix.smartlamp.ui;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lanmerix.baselib.base.BaseActivity;
import com.lanmerix.smartlamp.R;

/**
 * 网页：标题 + WebView（隐私协议）
 */
public class WebYXActivity extends BaseActivity {

    private TextView tvTitle;
    private WebView webView;

    public static void startActivity(Context context, String title, String url) {
        Intent intent = new Intent(context, WebYXActivity.class);
        // The keys "title" and "url" must match the ones initData reads back.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_yx;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tvTitle);
        webView = findViewById(R.id.webView);
        // With a WebViewClient set, links clicked in the page load inside this WebView rather than
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        tvTitle.setText(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
