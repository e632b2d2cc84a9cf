/*
 * Connects the views of MainTestAc's layout to its fields and sends their clicks to its onClick
 * method. bind looks up each id in source through the finder, requiring every one to be present,
 * casts it to the field's type and assigns it. For clickable ids it also attaches a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. unbind nulls the
 * fields that bind assigned, so it pairs with an earlier bind call; it does not touch the click
 * listeners left on the views.
 */
package com.zs.xgq.ui.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zs.xgq.R;

/**
 * Generic over T so one binder serves MainTestAc and any subclass; fields are written directly as
 * target.x, so each bound field in MainTestAc has to stay accessible from this package.
 */
public class MainTestAc$$ViewBinder<T extends MainTestAc> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own lookup, before view is overwritten by the next id.
    View view;
    view = finder.findRequiredView(source, R.id.lv_his, "field 'lvHis'");
    // castView casts to the declared field type; if the layout widget and the field type disagree,
    // binding fails here with the 'lvHis' description.
    target.lvHis = finder.castView(view, R.id.lv_his, "field 'lvHis'");
    // The description names both the field and the method because this view is stored and also
    // given a click listener; it only affects error text.
    view = finder.findRequiredView(source, R.id.title_bar_left_menu, "field 'titleBarLeftMenu' and method 'onClick'");
    target.titleBarLeftMenu = finder.castView(view, R.id.title_bar_left_menu, "field 'titleBarLeftMenu'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same target.onClick, which tells them apart by view id;
        // adding a clickable id means adding a case there.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_right_menu, "field 'titleBarRightMenu' and method 'onClick'");
    target.titleBarRightMenu = finder.castView(view, R.id.title_bar_right_menu, "field 'titleBarRightMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imag_head, "field 'imagHead' and method 'onClick'");
    target.imagHead = finder.castView(view, R.id.imag_head, "field 'imagHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_zan, "field 'tvZan' and method 'onClick'");
    target.tvZan = finder.castView(view, R.id.tv_zan, "field 'tvZan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_mesg, "field 'lvMesg'");
    target.lvMesg = finder.castView(view, R.id.lv_mesg, "field 'lvMesg'");
    view = finder.findRequiredView(source, R.id.sc_aspection, "field 'scAspection'");
    target.scAspection = finder.castView(view, R.id.sc_aspection, "field 'scAspection'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.main_add_content, "field 'mainAddContent' and method 'onClick'");
    target.mainAddContent = finder.castView(view, R.id.main_add_content, "field 'mainAddContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_btn_bottom, "field 'imgBtnBottom' and method 'onClick'");
    target.imgBtnBottom = finder.castView(view, R.id.img_btn_bottom, "field 'imgBtnBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_speak_rl, "field 'mainSpeakRl'");
    target.mainSpeakRl = finder.castView(view, R.id.main_speak_rl, "field 'mainSpeakRl'");
    view = finder.findRequiredView(source, R.id.ll_video, "field 'llVideo'");
    target.llVideo = finder.castView(view, R.id.ll_video, "field 'llVideo'");
    view = finder.findRequiredView(source, R.id.main_left_header_img, "field 'mainLeftHeaderImg'");
    target.mainLeftHeaderImg = finder.castView(view, R.id.main_left_header_img, "field 'mainLeftHeaderImg'");
    view = finder.findRequiredView(source, R.id.main_left_header_nick, "field 'mainLeftHeaderNick'");
    target.mainLeftHeaderNick = finder.castView(view, R.id.main_left_header_nick, "field 'mainLeftHeaderNick'");
    view = finder.findRequiredView(source, R.id.tv_caog, "field 'tvCaog'");
    target.tvCaog = finder.castView(view, R.id.tv_caog, "field 'tvCaog'");
    view = finder.findRequiredView(source, R.id.main_left_header_inro, "field 'mainLeftHeaderInro'");
    target.mainLeftHeaderInro = finder.castView(view, R.id.main_left_header_inro, "field 'mainLeftHeaderInro'");
    view = finder.findRequiredView(source, R.id.ll_lefthead, "field 'llLefthead' and method 'onClick'");
    target.llLefthead = finder.castView(view, R.id.ll_lefthead, "field 'llLefthead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_message_ll2, "field 'main_message_ll2'");
    target.main_message_ll2 = finder.castView(view, R.id.main_message_ll2, "field 'main_message_ll2'");
    view = finder.findRequiredView(source, R.id.tv_notifiCount, "field 'tvNotifiCount'");
    target.tvNotifiCount = finder.castView(view, R.id.tv_notifiCount, "field 'tvNotifiCount'");
    view = finder.findRequiredView(source, R.id.ll_liuy, "field 'll_liuy'");
    target.ll_liuy = finder.castView(view, R.id.ll_liuy, "field 'll_liuy'");
    // menu is the SlidingMenu that onClick toggles and whose drag listener MainTestAc sets in
    // onCreate.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.main_menu_logout, "field 'mainMenuLogout' and method 'onClick'");
    target.mainMenuLogout = finder.castView(view, R.id.main_menu_logout, "field 'mainMenuLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'iv_refresh' and method 'onClick'");
    target.iv_refresh = finder.castView(view, R.id.iv_refresh, "field 'iv_refresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id tv_liuyan_count is stored in the field named textView, and the description uses the
    // field name, so an error here mentions 'textView' rather than the id.
    view = finder.findRequiredView(source, R.id.tv_liuyan_count, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_liuyan_count, "field 'textView'");
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'iv_banner'");
    target.iv_banner = finder.castView(view, R.id.iv_banner, "field 'iv_banner'");
    view = finder.findRequiredView(source, R.id.item_player_btn, "field 'item_player_btn'");
    target.item_player_btn = finder.castView(view, R.id.item_player_btn, "field 'item_player_btn'");
    view = finder.findRequiredView(source, R.id.banner_player, "field 'banner_player'");
    target.banner_player = finder.castView(view, R.id.banner_player, "field 'banner_player'");
    view = finder.findRequiredView(source, R.id.tv_news, "field 'tv_news' and method 'onClick'");
    target.tv_news = finder.castView(view, R.id.tv_news, "field 'tv_news'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_news1, "field 'tv_news1'");
    target.tv_news1 = finder.castView(view, R.id.tv_news1, "field 'tv_news1'");
    view = finder.findRequiredView(source, R.id.tv_news2, "field 'tv_news2' and method 'onClick'");
    target.tv_news2 = finder.castView(view, R.id.tv_news2, "field 'tv_news2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.message_footer_view, "field 'messageFooterView'");
    // The field is a plain View, so no cast is needed and the found view is assigned as is.
    target.messageFooterView = view;
    view = finder.findRequiredView(source, R.id.main_message_btn, "field 'mainMessageBtn'");
    target.mainMessageBtn = finder.castView(view, R.id.main_message_btn, "field 'mainMessageBtn'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_pager, "field 'tvPager'");
    target.tvPager = finder.castView(view, R.id.tv_pager, "field 'tvPager'");
    // img_shap is cast to the WaveView type of the waveView field that initWaveView configures.
    view = finder.findRequiredView(source, R.id.img_shap, "field 'waveView'");
    target.waveView = finder.castView(view, R.id.img_shap, "field 'waveView'");
    // ll_msg and the four ids after it only get a click listener and no field, which is why unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_spk, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_caog, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhaoshang, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields in the same order bind set them, leaving target without references to the
   * old views; the listeners attached in bind still point at target.
   */
  @Override
  public void unbind(T target) {
    target.lvHis = null;
    target.titleBarLeftMenu = null;
    target.titleBarRightMenu = null;
    target.imagHead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvZan = null;
    target.lvMesg = null;
    target.scAspection = null;
    target.llTop = null;
    target.mainAddContent = null;
    target.imgBtnBottom = null;
    target.mainSpeakRl = null;
    target.llVideo = null;
    target.mainLeftHeaderImg = null;
    target.mainLeftHeaderNick = null;
    target.tvCaog = null;
    target.mainLeftHeaderInro = null;
    target.llLefthead = null;
    target.main_message_ll2 = null;
    target.tvNotifiCount = null;
    target.ll_liuy = null;
    target.menu = null;
    target.mainMenuLogout = null;
    target.iv_refresh = null;
    target.textView = null;
    target.iv_banner = null;
    target.item_player_btn = null;
    target.banner_player = null;
    target.tv_news = null;
    target.tv_news1 = null;
    target.tv_news2 = null;
    target.messageFooterView = null;
    target.mainMessageBtn = null;
    target.banner = null;
    target.tvPager = null;
    target.waveView = null;
  }
}
