/*
 * Binds the phone-entry login screen's views by id into the fields of a LoginPhoneAc. bind finds
 * each required view in source, casts it to the field's type and assigns it to target. It hooks
 * clicks on the back, submit and agreement-row views to target.onClick. unbind nulls all five
 * fields.
 */
package com.zs.xgq.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zs.xgq.R;
import com.zs.xgq.widget.view.TelEdittext;

import pl.droidsonroids.gif.GifImageView;

public class LoginPhoneAc$$ViewBinder<T extends LoginPhoneAc> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView uses each description string in its error when the layout lacks that id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.img_sub, "field 'imgSub' and method 'onClick'");
    target.imgSub = finder.castView(view, R.id.img_sub, "field 'imgSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tvXieyi'");
    target.tvXieyi = finder.castView(view, R.id.tv_xieyi, "field 'tvXieyi'");
    // Only the agreement row gets a click listener. The tv_xieyi text inside it is bound as a
    // field but has no handler of its own.
    view = finder.findRequiredView(source, R.id.ll_wenzi, "field 'llwenzi' and method 'onClick'");
    target.llwenzi = finder.castView(view, R.id.ll_wenzi, "field 'llwenzi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the bound fields so the activity stops holding its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.etPhone = null;
    target.imgSub = null;
    target.tvXieyi = null;
    target.llwenzi = null;
  }
}
