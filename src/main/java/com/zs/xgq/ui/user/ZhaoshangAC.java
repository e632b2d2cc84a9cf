/*
 * Shows a fixed web page in the activity_about layout, under a title bar and immersive status bar
 * both coloured with R.color.green.
 */
package com.zs.xgq.ui.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.flyco.systembar.SystemBarHelper;
import com.zs.xgq.R;
import com.zs.xgq.ui.BaseActivity;

/**
 * 招商合作页面
 */
public class ZhaoshangAC extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_about);
        getTitleViewRg().setBackgroundColor(getResources().getColor(R.color.green));
        getTitleView().setTextColor(getResources().getColor(R.color.white));
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.green));
        setTitle("招商合作");
        WebView webView = (WebView) findViewById(R.id.webView);
        // Lets the loaded page run its scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://html.vendor.example/zhaoshang.html");
    }
}
