/*
 * Wires the pay-result screen's title-bar back view and right-hand text view to the activity's
 * back and snapshot methods, and undoes that wiring on unbind. The constructor attaches debounced
 * click listeners to views looked up under a source view. unbind clears the target and both
 * listeners, and it may run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View viewImgTitleBack;

  private View viewRegTitleRightTx;

  /**
   * Looks views up under the window's decor view, so the activity's content view must already be
   * set; otherwise findRequiredView throws for the missing ids.
   */
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewImgTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'snapshot'");
    viewRegTitleRightTx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.snapshot(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind fails here instead of touching the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
    viewRegTitleRightTx.setOnClickListener(null);
    viewRegTitleRightTx = null;
  }
}
