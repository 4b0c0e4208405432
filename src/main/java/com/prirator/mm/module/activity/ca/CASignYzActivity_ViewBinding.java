/*
 * Binds the activity's ll and tvTip fields to their views and nulls them on unbind. The
 * single-argument constructor searches the window's decor view, so it must run after the content
 * view is set. Each lookup requires the view to exist with the expected type.
 */
package com.prirator.mm.module.activity.ca;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class CASignYzActivity_ViewBinding implements Unbinder {
  private CASignYzActivity target;

  public CASignYzActivity_ViewBinding(CASignYzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CASignYzActivity_ViewBinding(CASignYzActivity target, View source) {
    this.target = target;

    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CASignYzActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll = null;
    target.tvTip = null;
  }
}
