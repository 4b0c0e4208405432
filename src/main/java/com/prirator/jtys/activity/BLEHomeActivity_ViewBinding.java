/*
 * Fills the thirteen @BindView fields of BLEHomeActivity from views under a root, and clears them
 * again. Each lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field
 * description if a view is missing or has another type. unbind sets the same fields to null and
 * can succeed only once.
 */
package com.prirator.jtys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.github.mikephil.charting.charts.LineChart;

public class BLEHomeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to tell whether the bindings were
   * already cleared.
   */
  private BLEHomeActivity target;

  @UiThread
  public BLEHomeActivity_ViewBinding(BLEHomeActivity target) {
    // Uses the window's decor view as the root, so the layout must already be attached when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLEHomeActivity_ViewBinding(BLEHomeActivity target, View source) {
    this.target = target;

    // The order of these lookups does not matter; each assigns one field independently from the
    // same root.
    target.tvTemCount = Utils.findRequiredViewAsType(source, R.id.tv_tem_count, "field 'tvTemCount'", TextView.class);
    target.tvXueTangCount = Utils.findRequiredViewAsType(source, R.id.tv_xue_tang_count, "field 'tvXueTangCount'", TextView.class);
    target.lcTem = Utils.findRequiredViewAsType(source, R.id.lc_tem, "field 'lcTem'", LineChart.class);
    target.lcXueTang = Utils.findRequiredViewAsType(source, R.id.lc_xue_tang, "field 'lcXueTang'", LineChart.class);
    target.clTemContent = Utils.findRequiredViewAsType(source, R.id.cl_tem_content, "field 'clTemContent'", ConstraintLayout.class);
    target.clXueTangContent = Utils.findRequiredViewAsType(source, R.id.cl_xue_tang_content, "field 'clXueTangContent'", ConstraintLayout.class);
    target.clOxygen = Utils.findRequiredViewAsType(source, R.id.cl_oxygen, "field 'clOxygen'", ConstraintLayout.class);
    target.clBloodPress = Utils.findRequiredViewAsType(source, R.id.cl_blood_press, "field 'clBloodPress'", ConstraintLayout.class);
    target.lcOxygen = Utils.findRequiredViewAsType(source, R.id.lc, "field 'lcOxygen'", LineChart.class);
    target.lcBloodPress = Utils.findRequiredViewAsType(source, R.id.lc_blood_press, "field 'lcBloodPress'", LineChart.class);
    target.ecgCount = Utils.findRequiredViewAsType(source, R.id.tv_ecg_count, "field 'ecgCount'", TextView.class);
    target.tvOxygenCount = Utils.findRequiredViewAsType(source, R.id.tv_oxygen_count, "field 'tvOxygenCount'", TextView.class);
    target.tvBloodPressCount = Utils.findRequiredViewAsType(source, R.id.tv_blood_press_count, "field 'tvBloodPressCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEHomeActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above rejects a repeat call.
    this.target = null;

    target.tvTemCount = null;
    target.tvXueTangCount = null;
    target.lcTem = null;
    target.lcXueTang = null;
    target.clTemContent = null;
    target.clXueTangContent = null;
    target.clOxygen = null;
    target.clBloodPress = null;
    target.lcOxygen = null;
    target.lcBloodPress = null;
    target.ecgCount = null;
    target.tvOxygenCount = null;
    target.tvBloodPressCount = null;
  }
}
