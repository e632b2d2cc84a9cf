/*
 * Assigns the list view and the pull-to-refresh frame of a HistorySendAc from its layout during
 * bind, and nulls both on unbind so the activity holds no stale views.
 */
package com.zs.xgq.ui.home;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zs.xgq.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HistorySendAc$$ViewBinder<T extends HistorySendAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_his, "field 'lvHis'");
    target.lvHis = finder.castView(view, R.id.lv_his, "field 'lvHis'");
    // Both views are required, so a layout missing either id stops binding with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.ptr_his, "field 'ptrHis'");
    target.ptrHis = finder.castView(view, R.id.ptr_his, "field 'ptrHis'");
  }

  @Override public void unbind(T target) {
    target.lvHis = null;
    target.ptrHis = null;
  }
}
