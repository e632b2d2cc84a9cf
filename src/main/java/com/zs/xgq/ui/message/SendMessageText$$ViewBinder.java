/*
 * Binds the mainSendText field of SendMessageText to the R.id.main_send_text EditText during bind,
 * and sets it back to null in unbind.
 */
package com.zs.xgq.ui.message;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zs.xgq.R;

public class SendMessageText$$ViewBinder<T extends SendMessageText> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView fails with the quoted field
    // description.
    view = (View) finder.findRequiredView(source, R.id.main_send_text, "field 'mainSendText'");
    target.mainSendText = (EditText) finder.castView(view, R.id.main_send_text, "field 'mainSendText'");
  }

  @Override public void unbind(T target) {
    target.mainSendText = null;
  }
}
