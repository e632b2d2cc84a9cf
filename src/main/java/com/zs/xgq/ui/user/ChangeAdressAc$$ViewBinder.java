/*
 * Binds ChangeAdressAc's name, phone, detail and city fields plus the ll_city row, and forwards
 * clicks on that row to the activity's onClick.
 */
package com.zs.xgq.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zs.xgq.R;

public class ChangeAdressAc$$ViewBinder<T extends ChangeAdressAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The ll_city view is stored in llCity and also given a debouncing click listener, which drops
    // a click arriving right after another before passing it to target.onClick.
    view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
    target.llCity = finder.castView(view, R.id.ll_city, "field 'llCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // As with the other lookups, a missing id raises an error naming the field rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.et_detailes, "field 'etDetailes'");
    target.etDetailes = finder.castView(view, R.id.et_detailes, "field 'etDetailes'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_city, "field 'tvCity'");
  }

  /**
   * Only the fields are cleared; the click listener set on ll_city stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPhone = null;
    target.llCity = null;
    target.etDetailes = null;
    target.tvCity = null;
  }
}
