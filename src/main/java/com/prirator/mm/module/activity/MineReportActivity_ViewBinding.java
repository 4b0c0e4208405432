/*
 * Wires MineReportActivity's views and click handlers from a root view and undoes that wiring on
 * unbind. The constructor looks four views up straight into the activity's fields, keeps the three
 * clickable views itself, and routes their clicks to memberFuncClick or back. unbind may run once;
 * it clears the activity fields and removes the listeners.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MineReportActivity_ViewBinding implements Unbinder {
  private MineReportActivity target;

  private View queryOtherBtnView;
  private View titleRight;
  private View titleBack;

  @UiThread
  public MineReportActivity_ViewBinding(MineReportActivity target) {
    // Uses the window's decor view as root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineReportActivity_ViewBinding(final MineReportActivity target, View source) {
    this.target = target;

    View view;
    target.lvMineReportMonth = Utils.findRequiredViewAsType(source, R.id.lv_mine_report_month, "field 'lvMineReportMonth'", ListView.class);
    target.lvMineReport = Utils.findRequiredViewAsType(source, R.id.lv_mine_report, "field 'lvMineReport'", ListView.class);
    target.tvRemainNum = Utils.findRequiredViewAsType(source, R.id.tv_mine_report_remain_num, "field 'tvRemainNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mine_report_remain_queryother, "field 'queryOtherBtn' and method 'memberFuncClick'");
    target.queryOtherBtn = Utils.castView(view, R.id.mine_report_remain_queryother, "field 'queryOtherBtn'", Button.class);
    queryOtherBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberFuncClick(p0);
      }
    });
    // The right title text also calls memberFuncClick, which gets the tapped view and can tell the
    // two apart by it.
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'memberFuncClick'");
    titleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.memberFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    titleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineReportActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMineReportMonth = null;
    target.lvMineReport = null;
    target.tvRemainNum = null;
    target.queryOtherBtn = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // holds.
    queryOtherBtnView.setOnClickListener(null);
    queryOtherBtnView = null;
    titleRight.setOnClickListener(null);
    titleRight = null;
    titleBack.setOnClickListener(null);
    titleBack = null;
  }
}
