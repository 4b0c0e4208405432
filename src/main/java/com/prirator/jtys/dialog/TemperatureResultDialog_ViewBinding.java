/*
 * Fills the temperature dialog's four TextView fields from a view tree and clears them again on
 * unbind. The title and tip ids come from the R class imported here, while the value and state ids
 * use the app's own R class.
 */
package com.prirator.jtys.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class TemperatureResultDialog_ViewBinding implements Unbinder {
  private TemperatureResultDialog target;

  public TemperatureResultDialog_ViewBinding(TemperatureResultDialog target) {
    // The one-argument form searches the dialog's whole window, so it can only find the views once
    // a content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public TemperatureResultDialog_ViewBinding(TemperatureResultDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    TemperatureResultDialog target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.tvValue = null;
    target.tvState = null;
  }
}
