/*
 * Shows a fixed web page on a green-themed screen. onCreate sets the layout through the base
 * class, binds the WebView, colours the title bar and status bar, sets a fixed title, then enables
 * JavaScript and loads the page. setToolbarColor runs after immersiveStatusBar, so its tint is the
 * one applied last.
 */
package com.zs.xgq.ui.home;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.systembar.SystemBarHelper;
import com.zs.xgq.R;
import com.zs.xgq.ui.BaseActivity;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.webView) WebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_about);
        // Binding has to follow contentView, because the generated binder looks up webView in the
        // layout that call just set.
        ButterKnife.bind(this);
        getTitleViewRg().setBackgroundColor(getResources().getColor(R.color.green));
        getTitleView().setTextColor(getResources().getColor(R.color.white));
        SystemBarHelper.immersiveStatusBar(this, getResources().getColor(R.color.green));
        setToolbarColor();
        setTitle("关于我们");
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://html.vendor.example/guanyuwomen.html");
    }

    private void setToolbarColor() {
        // Below KitKat nothing is tinted. Dark status-bar mode is only requested on MIUI 6+, Flyme
        // 4+ or Android M+, and both branches apply the same fixed tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (SystemBarHelper.isMIUI6Later() || SystemBarHelper.isFlyme4Later() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SystemBarHelper.setStatusBarDarkMode(this);
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#67cabf"), 0);
            } else {
                SystemBarHelper.tintStatusBar(this, Color.parseColor("#67cabf"), 0);
            }
        }
    }

}
