/*
 * Fills the glucose dialog's five TextView fields from a view tree and sets them back to null on
 * unbind. The title and tip ids come from the R class imported here, while the type, value and
 * state ids use the app's R class.
 */
package com.prirator.jtys.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class XueTangResultDialog_ViewBinding implements Unbinder {
  private XueTangResultDialog target;

  public XueTangResultDialog_ViewBinding(XueTangResultDialog target) {
    // Uses the dialog window's decor view, so a content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public XueTangResultDialog_ViewBinding(XueTangResultDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // Each lookup throws if its id is missing or the view is not a TextView, and the message names
    // the field.
    target.tvType = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_state, "field 'tvState'", TextView.class);
  }

  @Override
  public void unbind() {
    XueTangResultDialog target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTip = null;
    target.tvType = null;
    target.tvValue = null;
    target.tvState = null;
  }
}
