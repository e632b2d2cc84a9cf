/*
 * Binds AdressAc's four TextView fields to views looked up by id in the given source, and clears
 * them again on unbind.
 */
package com.zs.xgq.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zs.xgq.R;

public class AdressAc$$ViewBinder<T extends AdressAc> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is found with findRequiredView, which raises an error quoting the field description
   * if the id is absent, and is then cast to the field's type; AdressAc.onCreate writes to these
   * fields right after setting its layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view = finder.findRequiredView(source, R.id.tv_jiedao, "field 'tv_jiedao'");
    target.tv_jiedao = finder.castView(view, R.id.tv_jiedao, "field 'tv_jiedao'");
  }

  /**
   * Nulls every bound field so the target keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_city = null;
    target.tv_jiedao = null;
  }
}
