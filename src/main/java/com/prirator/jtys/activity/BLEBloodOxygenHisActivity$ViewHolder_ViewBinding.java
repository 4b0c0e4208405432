/*
 * Butter Knife binding for a history list row. The constructor finds four required TextViews in
 * the row view and stores them in the holder's fields. unbind clears those fields, and a second
 * call throws.
 */
package com.prirator.jtys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class BLEBloodOxygenHisActivity$ViewHolder_ViewBinding implements Unbinder {
  private BLEBloodOxygenHisActivity.ViewHolder target;

  @UiThread
  public BLEBloodOxygenHisActivity$ViewHolder_ViewBinding(BLEBloodOxygenHisActivity.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view has a
    // different type. The quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHis1 = Utils.findRequiredViewAsType(source, R.id.tv_his1, "field 'tvHis1'", TextView.class);
    target.tvHis2 = Utils.findRequiredViewAsType(source, R.id.tv_his2, "field 'tvHis2'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEBloodOxygenHisActivity.ViewHolder target = this.target;
    // The target is set to null first, so a second unbind fails here rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvHis1 = null;
    target.tvHis2 = null;
    target.tvState = null;
  }
}
