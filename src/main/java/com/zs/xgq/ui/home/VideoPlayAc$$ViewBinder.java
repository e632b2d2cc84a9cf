/*
 * Binds the video player and the ll layout of a VideoPlayAc, and sends clicks on that layout to
 * the target's onClick. The listener is a debouncing one, so several taps in quick succession do
 * not each reach onClick.
 */
package com.zs.xgq.ui.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zs.xgq.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class VideoPlayAc$$ViewBinder<T extends VideoPlayAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_player, "field 'acPlayer'");
    target.acPlayer = finder.castView(view, R.id.ac_player, "field 'acPlayer'");
    // A single lookup serves both the field and the click method, which is why the failure message
    // names both.
    view = finder.findRequiredView(source, R.id.player, "field 'll' and method 'onClick'");
    target.ll = finder.castView(view, R.id.player, "field 'll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.acPlayer = null;
    target.ll = null;
  }
}
