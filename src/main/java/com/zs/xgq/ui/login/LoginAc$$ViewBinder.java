/*
 * Binds LoginAc's gifImageView and loginFrame fields to the layout views with those ids through
 * ButterKnife's Finder, and unbind clears both references.
 */
package com.zs.xgq.ui.login;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zs.xgq.R;

import pl.droidsonroids.gif.GifImageView;

public class LoginAc$$ViewBinder<T extends LoginAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is absent; castView then gives
    // the view the field's type.
    view = finder.findRequiredView(source, R.id.gifImageView, "field 'gifImageView'");
    target.gifImageView = finder.castView(view, R.id.gifImageView, "field 'gifImageView'");
    view = finder.findRequiredView(source, R.id.loginFrame, "field 'loginFrame'");
    target.loginFrame = finder.castView(view, R.id.loginFrame, "field 'loginFrame'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields stops the target holding its old views.
    target.gifImageView = null;
    target.loginFrame = null;
  }
}
