/*
 * ButterKnife binding for YZTChongZhiActivity. The constructor looks up each view by id and
 * assigns it to the activity's matching field, including rgZf and tvZf, which are declared lower
 * in the activity. It sets no listeners, because the activity wires its own clicks in
 * initViewClick. unbind clears the fields and may be called only once.
 */
package com.cynerio.yzt.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTChongZhiActivity_ViewBinding implements Unbinder {
  private YZTChongZhiActivity target;

  public YZTChongZhiActivity_ViewBinding(YZTChongZhiActivity target) {
    // With no source view given, lookups search the whole window starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YZTChongZhiActivity_ViewBinding(YZTChongZhiActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that error message.
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // This id comes from com.cynerio.newlib.R, while every other id comes from
    // com.prirator.medical.R.
    target.tvTip = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_money100, "field 'tvMoney1'", TextView.class);
    target.tvMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_money500, "field 'tvMoney2'", TextView.class);
    target.tvMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_money1000, "field 'tvMoney3'", TextView.class);
    target.tvMoney4 = Utils.findRequiredViewAsType(source, R.id.tv_money2000, "field 'tvMoney4'", TextView.class);
    // clCenter, rbWx and the other fields are bound whether or not the activity reads them.
    target.clCenter = Utils.findRequiredViewAsType(source, R.id.cl_center, "field 'clCenter'", ConstraintLayout.class);
    target.rbWx = Utils.findRequiredViewAsType(source, R.id.rb_wx, "field 'rbWx'", RadioButton.class);
    target.rbZfb = Utils.findRequiredViewAsType(source, R.id.rb_zfb, "field 'rbZfb'", RadioButton.class);
    target.rgZf = Utils.findRequiredViewAsType(source, R.id.rg_zf, "field 'rgZf'", RadioGroup.class);
    target.tvZf = Utils.findRequiredViewAsType(source, R.id.tv_zf, "field 'tvZf'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTChongZhiActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; no listeners need detaching here, since this binding registered
    // none.
    target.tvMoney = null;
    target.tvTip = null;
    target.etMoney = null;
    target.tvMoney1 = null;
    target.tvMoney2 = null;
    target.tvMoney3 = null;
    target.tvMoney4 = null;
    target.clCenter = null;
    target.rbWx = null;
    target.rbZfb = null;
    target.rgZf = null;
    target.tvZf = null;
  }
}
