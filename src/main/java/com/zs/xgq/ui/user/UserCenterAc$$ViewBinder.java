/*
 * Connects the user center screen to its layout. bind looks up each view by resource id in the
 * given source, casts it to the field's type and stores it on the target. For the seven row
 * containers, bind also installs a click listener that forwards to the target's single onClick
 * method. unbind later clears the same thirteen fields that bind filled.
 */
package com.zs.xgq.ui.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zs.xgq.R;

public class UserCenterAc$$ViewBinder<T extends com.zs.xgq.ui.user.UserCenterAc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is not
    // in the source, so a layout missing any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onClick'");
    target.llHead = finder.castView(view, R.id.ll_head, "field 'llHead'");
    // The debouncing wrapper lets one click through and drops any further clicks until its posted
    // reset runs, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName' and method 'onClick'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onClick'");
    target.llSex = finder.castView(view, R.id.ll_sex, "field 'llSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_age, "field 'llAge' and method 'onClick'");
    target.llAge = finder.castView(view, R.id.ll_age, "field 'llAge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_job, "field 'llJob' and method 'onClick'");
    target.llJob = finder.castView(view, R.id.ll_job, "field 'llJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llPhone gets a forwarding listener like the other rows, so its taps reach the target's
    // onClick, which decides what, if anything, that id does.
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone' and method 'onClick'");
    target.llPhone = finder.castView(view, R.id.ll_phone, "field 'llPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_adress, "field 'llAdress' and method 'onClick'");
    target.llAdress = finder.castView(view, R.id.ll_adress, "field 'llAdress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining five views are display-only labels and get no listener.
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tv_age'");
    target.tv_age = finder.castView(view, R.id.tv_age, "field 'tv_age'");
    view = finder.findRequiredView(source, R.id.tv_student, "field 'tv_student'");
    target.tv_student = finder.castView(view, R.id.tv_student, "field 'tv_student'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_sax, "field 'tv_sax'");
    target.tv_sax = finder.castView(view, R.id.tv_sax, "field 'tv_sax'");
    view = finder.findRequiredView(source, R.id.user_phone, "field 'userPhone'");
    target.userPhone = finder.castView(view, R.id.user_phone, "field 'userPhone'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here. The listeners set in bind stay on their views
    // and still capture the target until those views are released.
    target.imgHead = null;
    target.llHead = null;
    target.llName = null;
    target.llSex = null;
    target.llAge = null;
    target.llJob = null;
    target.llPhone = null;
    target.llAdress = null;
    target.tv_age = null;
    target.tv_student = null;
    target.tv_name = null;
    target.tv_sax = null;
    target.userPhone = null;
  }
}
