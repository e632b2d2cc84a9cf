/*
 * Binds the notification screen's views into the matching fields of a NotificationAc before use
 * and clears them afterwards. bind() looks each view up by its layout id through the ButterKnife
 * finder, casts it to the field's declared type and stores it, while unbind() sets every one of
 * those fields back to null so the screen no longer holds its views.
 */
package com.zs.xgq.ui.user;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zs.xgq.R;

@SuppressWarnings("ALL")
public class NotificationAc$$ViewBinder<T extends com.zs.xgq.ui.user.NotificationAc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a renamed id shows up as a bind-time error naming the field.
    view = finder.findRequiredView(source, R.id.rb_zan, "field 'rbZan'");
    target.rbZan = finder.castView(view, R.id.rb_zan, "field 'rbZan'");
    view = finder.findRequiredView(source, R.id.rb_notifi, "field 'rbNotifi'");
    target.rbNotifi = finder.castView(view, R.id.rb_notifi, "field 'rbNotifi'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.empty_rl, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_rl, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.sr_zan, "field 'sr_zan'");
    target.sr_zan = finder.castView(view, R.id.sr_zan, "field 'sr_zan'");
    view = finder.findRequiredView(source, R.id.sr_notifi, "field 'sr_notifi'");
    target.sr_notifi = finder.castView(view, R.id.sr_notifi, "field 'sr_notifi'");
  }

  @Override
  public void unbind(T target) {
    target.rbZan = null;
    target.rbNotifi = null;
    target.rg = null;
    target.emptyLayout = null;
    target.tvPrompt = null;
    target.sr_zan = null;
    target.sr_notifi = null;
  }
}
