/*
 * Connects ChooseMineReportActivity's list field and two click handlers to views in its layout,
 * and disconnects them in unbind. The back image calls onClick and then back, and the right title
 * text calls onClick only; ButterKnife's debouncing listener drops rapid repeated taps.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ChooseMineReportActivity_ViewBinding implements Unbinder {
  private ChooseMineReportActivity target;

  private View view2131558431;

  private View view2131558433;

  public ChooseMineReportActivity_ViewBinding(ChooseMineReportActivity target) {
    // With no explicit root, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChooseMineReportActivity_ViewBinding(final ChooseMineReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
    // ListView.
    target.lvMineReport = Utils.findRequiredViewAsType(source, R.id.lv_mine_report, "field 'lvMineReport'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick' and method 'back'");
    view2131558431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onClick'");
    view2131558433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseMineReportActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMineReport = null;

    // Removing the listeners stops the views from holding on to the activity.
    view2131558431.setOnClickListener(null);
    view2131558431 = null;
    view2131558433.setOnClickListener(null);
    view2131558433 = null;
  }
}
