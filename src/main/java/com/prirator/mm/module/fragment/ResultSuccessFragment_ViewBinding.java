/*
 * Binds ResultSuccessFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's field. It wires debounced clicks to onResultsClick for
 * both buttons and to onClick for ivFlj. unbind clears the fields and detaches those listeners.
 * The three click views are kept for the sole purpose of removing their listeners later.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.banner.BannerView;

public class ResultSuccessFragment_ViewBinding implements Unbinder {
  private ResultSuccessFragment target;

  private View seeRecordBtnClickView;
  private View backToHomeBtnClickView;
  private View ivFljClickView;

  public ResultSuccessFragment_ViewBinding(final ResultSuccessFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_seehis, "field 'seeRecordBtn' and method 'onResultsClick'");
    target.seeRecordBtn = Utils.castView(view, R.id.btn_seehis, "field 'seeRecordBtn'", Button.class);
    seeRecordBtnClickView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding them to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultsClick(p0);
      }
    });
    // Both buttons share onResultsClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_backtohome, "field 'backToHomeBtn' and method 'onResultsClick'");
    target.backToHomeBtn = Utils.castView(view, R.id.btn_backtohome, "field 'backToHomeBtn'", Button.class);
    backToHomeBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResultsClick(p0);
      }
    });
    target.successTips = Utils.findRequiredViewAsType(source, R.id.success_tips, "field 'successTips'", TextView.class);
    target.tvRegSuccessMsg = Utils.findRequiredViewAsType(source, R.id.tv_reg_success_msg, "field 'tvRegSuccessMsg'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_flj, "field 'ivFlj' and method 'onClick'");
    target.ivFlj = Utils.castView(view, R.id.iv_flj, "field 'ivFlj'", ImageView.class);
    ivFljClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.result_play_view, "field 'bannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    ResultSuccessFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seeRecordBtn = null;
    target.backToHomeBtn = null;
    target.successTips = null;
    target.tvRegSuccessMsg = null;
    target.imageView = null;
    target.ivFlj = null;
    target.bannerView = null;

    // Removing the listeners means the views no longer hold a reference to the fragment.
    seeRecordBtnClickView.setOnClickListener(null);
    seeRecordBtnClickView = null;
    backToHomeBtnClickView.setOnClickListener(null);
    backToHomeBtnClickView = null;
    ivFljClickView.setOnClickListener(null);
    ivFljClickView = null;
  }
}
