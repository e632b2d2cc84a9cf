/*
 * Connects a DraftAc to its layout: bind looks up the draft list and the empty-state container by
 * id and stores them in the target's fields, and unbind sets both fields back to null.
 */
package com.zs.xgq.ui.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.zs.xgq.R;

public class DraftAc$$ViewBinder<T extends DraftAc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a layout without this id fails here rather than leaving the field
    // null; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.sr_draft, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.sr_draft, "field 'superRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_rl, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_rl, "field 'emptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.superRecyclerView = null;
    target.emptyLayout = null;
  }
}
