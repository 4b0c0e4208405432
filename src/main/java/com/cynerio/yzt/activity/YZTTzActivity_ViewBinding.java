/*
 * Connects YZTTzActivity's view fields to its layout. The constructor looks up each id under a
 * root view and assigns the typed view to the matching field, and unbind sets those fields back to
 * null. ButterKnife.bind in the activity creates this class.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTTzActivity_ViewBinding implements Unbinder {
  private YZTTzActivity target;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  public YZTTzActivity_ViewBinding(YZTTzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YZTTzActivity_ViewBinding(YZTTzActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes binding fail, so the
    // layout must provide all eight views.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvMoneyTotal = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tvMoneyTotal'", TextView.class);
    target.tvTz = Utils.findRequiredViewAsType(source, R.id.tv_tz, "field 'tvTz'", Button.class);
    // tv_tip and tv_name are resolved through the com.cynerio.newlib R class, the other ids through
    // com.prirator.medical.
    target.tvTip = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvBankId = Utils.findRequiredViewAsType(source, R.id.tv_bank_id, "field 'tvBankId'", EditText.class);
    target.tvSelectedBank = Utils.findRequiredViewAsType(source, R.id.tv_selected_bank, "field 'tvSelectedBank'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTTzActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields so the binding no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;
    target.etMoney = null;
    target.tvMoneyTotal = null;
    target.tvTz = null;
    target.tvTip = null;
    target.tvName = null;
    target.tvBankId = null;
    target.tvSelectedBank = null;
  }
}
