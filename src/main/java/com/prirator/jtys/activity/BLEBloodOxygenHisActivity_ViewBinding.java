/*
 * Butter Knife binding for BLEBloodOxygenHisActivity. It finds the list, the chart and the layout
 * by id and stores them in the activity's fields. It also sends clicks on measure_tv to the
 * activity's onClick. unbind clears the fields and removes that listener.
 */
package com.prirator.jtys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.github.mikephil.charting.charts.LineChart;
import com.torlevio.recyclerview.TzjRecyclerView;

public class BLEBloodOxygenHisActivity_ViewBinding implements Unbinder {
  private BLEBloodOxygenHisActivity target;

  /**
   * Holds the measure_tv view so unbind can take its click listener off.
   */
  private View view2131297509;

  @UiThread
  public BLEBloodOxygenHisActivity_ViewBinding(BLEBloodOxygenHisActivity target) {
    // With no explicit source, views are looked up under the window's decor view, which holds the
    // whole content of the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BLEBloodOxygenHisActivity_ViewBinding(final BLEBloodOxygenHisActivity target, View source) {
    this.target = target;

    View view;
    target.trv = Utils.findRequiredViewAsType(source, R.id.trv, "field 'trv'", TzjRecyclerView.class);
    target.lc = Utils.findRequiredViewAsType(source, R.id.lc, "field 'lc'", LineChart.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    // This is a lookup by id only, with no cast, because the view is only needed for its click
    // listener.
    view = Utils.findRequiredView(source, R.id.measure_tv, "method 'onClick'");
    view2131297509 = view;
    // DebouncingOnClickListener drops repeated clicks that come too close together, so a double
    // tap opens the choice dialog only once.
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
    BLEBloodOxygenHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trv = null;
    target.lc = null;
    target.constraintLayout = null;

    // Removing the listener drops the reference that the anonymous listener holds to the activity.
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
  }
}
