/*
 * Binds ChangeNameAc's etName field to the et_name view and clears it on unbind; a missing id
 * fails at bind time with the field name.
 */
package com.zs.xgq.ui.user;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zs.xgq.R;

public class ChangeNameAc$$ViewBinder<T extends ChangeNameAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
  }

  @Override public void unbind(T target) {
    target.etName = null;
  }
}
