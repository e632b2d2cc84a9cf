/*
 * Shows a fixed web page below a custom back icon on a plain Activity, finding its views with
 * findViewById instead of binding. onCreate loads the layout and tints the status bar. It then
 * makes the icon open the phone login screen and loads the page with JavaScript enabled inside the
 * same WebView.
 */
package com.zs.xgq.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.flyco.systembar.SystemBarHelper;
import com.zs.xgq.R;
import com.zs.xgq.ui.login.LoginPhoneAc;

public class ProtocolActivity extends Activity {

    protected View contentView;
    private ImageView ib_left_xieyi;
    private WebView webView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro);
        ib_left_xieyi = (ImageView) findViewById(R.id.ib_left_xieyi);
        webView = (WebView) findViewById(R.id.webView1);
        setToolbarColor();
        // The icon starts LoginPhoneAc as a new activity without finishing this one, so this
        // screen stays on the back stack beneath it.
        ib_left_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                startActivity(new Intent(ProtocolActivity.this, LoginPhoneAc.class));
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("http://html.vendor.example/201704211000152967.html");
    }

    /**
     * Does nothing before KitKat. Dark status-bar text is only requested on MIUI 6+, Flyme 4+ or
     * Android M+, and the same fixed tint is applied in both branches.
     */
    private void setToolbarColor() {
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
