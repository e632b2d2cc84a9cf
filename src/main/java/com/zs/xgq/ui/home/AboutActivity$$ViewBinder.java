/*
 * Binds the webView field of an AboutActivity to its view in the layout, and nulls that reference
 * on unbind so the activity keeps no stale view.
 */
package com.zs.xgq.ui.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.zs.xgq.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is required, so a layout without R.id.webView stops binding with the quoted field
    // name in the error.
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
  }

  @Override public void unbind(T target) {
    target.webView = null;
  }
}
