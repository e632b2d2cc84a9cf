/*
 * Connects the voice recorder screen's views to its fields and sends clicks on the record button
 * and the toolbar back button to its onClick, filtering rapid repeat clicks through
 * DebouncingOnClickListener. Every lookup here is required, so ButterKnife fails when any of these
 * views is absent from the layout.
 */
package com.zs.xgq.ui.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zs.xgq.R;

public class SendMessageAudioRecorder$$ViewBinder<T extends SendMessageAudioRecorder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.timerView, "field 'timerView'");
    target.timerView = finder.castView(view, R.id.timerView, "field 'timerView'");
    view = finder.findRequiredView(source, R.id.audio_content, "field 'audioContent'");
    target.audioContent = finder.castView(view, R.id.audio_content, "field 'audioContent'");
    // The record button is both stored in a field and given the click handler, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.main_send_audio_recorder, "field 'mainSendAudioRecorder' and method 'onClick'");
    target.mainSendAudioRecorder = finder.castView(view, R.id.main_send_audio_recorder, "field 'mainSendAudioRecorder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.audio_circle_view, "field 'circleView'");
    target.circleView = finder.castView(view, R.id.audio_circle_view, "field 'circleView'");
    view = finder.findRequiredView(source, R.id.recorder_anim, "field 'recorderAnim'");
    target.recorderAnim = finder.castView(view, R.id.recorder_anim, "field 'recorderAnim'");
    // The back button only receives a click handler; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.main_msg_toolbar_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.timerView = null;
    target.audioContent = null;
    target.mainSendAudioRecorder = null;
    target.circleView = null;
    target.recorderAnim = null;
  }
}
