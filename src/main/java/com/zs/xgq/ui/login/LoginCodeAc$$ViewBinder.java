/*
 * Binds the login-code screen's views by id into the fields of a LoginCodeAc and routes clicks to
 * it. bind looks up each required view in source, casts it to the field's type and assigns it to
 * target. The back, resend and submit views also get a click listener that calls target.onClick.
 * unbind clears those fields again.
 */
package com.zs.xgq.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.zs.xgq.R;

import pl.droidsonroids.gif.GifImageView;

public class LoginCodeAc$$ViewBinder<T extends LoginCodeAc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field and method a view feeds, and findRequiredView uses it
   * in its error when the id is missing from the layout, so the order of lookups only sets which
   * missing view is reported first.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_sub, "field 'imgSub' and method 'onClick'");
    target.imgSub = finder.castView(view, R.id.img_sub, "field 'imgSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView1, "field 'imageView1'");
    target.imageView1 = finder.castView(view, R.id.imageView1, "field 'imageView1'");
    // The layout id move fills the field named imageView, which is the view that later slides and
    // grows after login.
    view = finder.findRequiredView(source, R.id.move, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.move, "field 'imageView'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views; any later use of those
   * fields in target would hit null.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.etCode = null;
    target.tvCode = null;
    target.imgSub = null;
    target.imageView1 = null;
    target.imageView = null;
  }
}
