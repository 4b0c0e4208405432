/*
 * Connects YZTYuEManagerActivity's six text views to the views in its layout by id, and sets them
 * back to null in unbind. ButterKnife.bind in the activity creates this class.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTYuEManagerActivity_ViewBinding implements Unbinder {
  private YZTYuEManagerActivity target;

  public YZTYuEManagerActivity_ViewBinding(YZTYuEManagerActivity target) {
    // The decor view is the root, so the lookups cover the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public YZTYuEManagerActivity_ViewBinding(YZTYuEManagerActivity target, View source) {
    this.target = target;

    // Each lookup is required; if any of the six ids is missing or has another view type, binding
    // fails.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCz = Utils.findRequiredViewAsType(source, R.id.tv_cz, "field 'tvCz'", TextView.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.tv_tz, "field 'tvTz'", TextView.class);
    // tv_tip is resolved through the com.cynerio.newlib R class; the other ids come from
    // com.prirator.medical.
    target.tvTip = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvWangDian = Utils.findRequiredViewAsType(source, R.id.tv_wang_dian, "field 'tvWangDian'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTYuEManagerActivity target = this.target;
    // A repeated unbind throws; the target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMessage = null;
    target.tvMoney = null;
    target.tvCz = null;
    target.tvTz = null;
    target.tvTip = null;
    target.tvWangDian = null;
  }
}
