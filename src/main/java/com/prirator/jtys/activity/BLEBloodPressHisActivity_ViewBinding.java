/*
 * Wires the history activity's fields to views found by id, and routes clicks on measure_tv to the
 * activity's onClick. The one-argument constructor searches the whole window, and the two-argument
 * one searches under a given root. unbind nulls every field, detaches the click listener and may
 * run only once.
 */
package com.prirator.jtys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.github.mikephil.charting.charts.LineChart;
import com.torlevio.recyclerview.TzjRecyclerView;

public class BLEBloodPressHisActivity_ViewBinding implements Unbinder {
  private BLEBloodPressHisActivity target;

  private View measureTv;

  @UiThread
  public BLEBloodPressHisActivity_ViewBinding(BLEBloodPressHisActivity target) {
    // The window's decor view is the root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLEBloodPressHisActivity_ViewBinding(final BLEBloodPressHisActivity target, View source) {
    this.target = target;

    View view;
    target.trv = Utils.findRequiredViewAsType(source, R.id.trv, "field 'trv'", TzjRecyclerView.class);
    target.lc = Utils.findRequiredViewAsType(source, R.id.lc, "field 'lc'", LineChart.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHis1 = Utils.findRequiredViewAsType(source, R.id.tv_his1, "field 'tvHis1'", TextView.class);
    target.tvHis2 = Utils.findRequiredViewAsType(source, R.id.tv_his2, "field 'tvHis2'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    // The view is kept in measureTv so unbind can remove the listener set here. The debouncing
    // listener filters rapid repeat clicks before they reach onClick.
    view = Utils.findRequiredView(source, R.id.measure_tv, "method 'onClick'");
    measureTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEBloodPressHisActivity target = this.target;
    // Once target is cleared, a second unbind throws rather than touching the released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trv = null;
    target.lc = null;
    target.tvTime = null;
    target.tvHis1 = null;
    target.tvHis2 = null;
    target.tvState = null;
    target.constraintLayout = null;

    measureTv.setOnClickListener(null);
    measureTv = null;
  }
}
