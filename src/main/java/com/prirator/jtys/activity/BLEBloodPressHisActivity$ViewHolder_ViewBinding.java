/*
 * Binds the four text fields of a blood-pressure history row holder to the views with matching ids
 * inside the row's item view, and nulls them again on unbind. Each lookup throws if the id is
 * absent or the view is not a TextView, so the row layout must contain all four ids.
 */
package com.prirator.jtys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class BLEBloodPressHisActivity$ViewHolder_ViewBinding implements Unbinder {
  private BLEBloodPressHisActivity.ViewHolder target;

  @UiThread
  public BLEBloodPressHisActivity$ViewHolder_ViewBinding(BLEBloodPressHisActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHis1 = Utils.findRequiredViewAsType(source, R.id.tv_his1, "field 'tvHis1'", TextView.class);
    target.tvHis2 = Utils.findRequiredViewAsType(source, R.id.tv_his2, "field 'tvHis2'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEBloodPressHisActivity.ViewHolder target = this.target;
    // The first unbind clears target, so a second call fails here instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvHis1 = null;
    target.tvHis2 = null;
    target.tvState = null;
  }
}
