/*
 * Binds the recycler field of SendPhotoAc to the R.id.recycler RecyclerView during bind, and sets
 * it back to null in unbind.
 */
package com.zs.xgq.ui.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.zs.xgq.R;

public class SendPhotoAc$$ViewBinder<T extends SendPhotoAc> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the layout has no view with this id, findRequiredView fails with the quoted field
    // description.
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
    target.recycler = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recycler'");
  }

  @Override public void unbind(T target) {
    target.recycler = null;
  }
}
