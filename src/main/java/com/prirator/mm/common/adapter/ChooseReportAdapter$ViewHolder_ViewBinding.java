/*
 * Wires a ChooseReportAdapter.ViewHolder to the views of one inflated row and can later clear
 * those references. The constructor fills the five view fields from the row, and unbind nulls
 * them, so the holder stops referencing the row's views.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ChooseReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseReportAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType looks up each ID under source and casts the result to the given
   * class. The quoted field name is used only in the error raised when a view is missing or has
   * the wrong type, so the constructor fails at once instead of leaving a null field.
   */
  public ChooseReportAdapter$ViewHolder_ViewBinding(ChooseReportAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.minereport_hos_name, "field 'tvHosName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.baogaodanhao_tx, "field 'tvNum'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.minereport_date_tx, "field 'tvDate'", TextView.class);
    target.llReportUnprintRemind = Utils.findRequiredViewAsType(source, R.id.ll_report_unprint_remind, "field 'llReportUnprintRemind'", LinearLayout.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.cb_selected, "field 'cbSelected'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ChooseReportAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHosName = null;
    target.tvNum = null;
    target.tvDate = null;
    target.llReportUnprintRemind = null;
    target.cbSelected = null;
  }
}
