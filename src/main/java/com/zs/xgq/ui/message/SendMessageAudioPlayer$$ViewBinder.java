/*
 * Connects the audio preview screen's views to its fields and routes clicks on the play and delete
 * buttons to its onClick, filtering rapid repeat clicks through DebouncingOnClickListener. The
 * play and delete views are required and make ButterKnife fail when absent, while the time label,
 * content panel and state label may be missing and are then left null. unbind clears every bound
 * field.
 */
package com.zs.xgq.ui.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zs.xgq.R;

public class SendMessageAudioPlayer$$ViewBinder<T extends SendMessageAudioPlayer> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The play view is both assigned to a field and given the click handler, so the same lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.audio_recorder_player, "method 'onClick'");
    target.audioRecorderPlayer = finder.castView(view, R.id.audio_recorder_player, "field 'audioRecorderPlayer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Optional lookups pair with the @Nullable fields in the activity, so a layout without this
    // view still binds.
    view = finder.findOptionalView(source, R.id.audio_recorder_time, null);
    target.audioRecorderTime = finder.castView(view, R.id.audio_recorder_time, "field 'audioRecorderTime'");
    view = finder.findRequiredView(source, R.id.audio_recorder_delete, "method 'onClick'");
    target.audioRecorderDelete = finder.castView(view, R.id.audio_recorder_delete, "field 'audioRecorderDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findOptionalView(source, R.id.main_audio_player_content, null);
    target.mainAudioPlayerContent = finder.castView(view, R.id.main_audio_player_content, "field 'mainAudioPlayerContent'");
    view = finder.findOptionalView(source, R.id.audio_state, null);
    target.audioState = finder.castView(view, R.id.audio_state, "field 'audioState'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the view references after unbinding keeps the activity from holding views it no
    // longer shows.
    target.audioRecorderPlayer = null;
    target.audioRecorderTime = null;
    target.audioRecorderDelete = null;
    target.mainAudioPlayerContent = null;
    target.audioState = null;
  }
}
