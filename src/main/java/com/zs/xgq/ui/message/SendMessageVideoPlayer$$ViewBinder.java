/*
 * Binds the videoplayer field of SendMessageVideoPlayer to the R.id.videoplayer JCVideoPlayer when
 * bind runs, and sets it back to null in unbind so the unbound activity keeps no view reference.
 */
package com.zs.xgq.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.zs.xgq.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class SendMessageVideoPlayer$$ViewBinder<T extends SendMessageVideoPlayer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view with this id makes findRequiredView fail with the quoted field description.
    view = (View) finder.findRequiredView(source, R.id.videoplayer, "field 'videoplayer'");
    target.videoplayer = (JCVideoPlayer) finder.castView(view, R.id.videoplayer, "field 'videoplayer'");
  }

  @Override public void unbind(T target) {
    target.videoplayer = null;
  }
}
