/*
 * Binds the layout views of YZTPayInfoFragment for ButterKnife. The constructor looks up each view
 * by id in source and stores it in the fragment's package-visible field, and unbind clears the
 * same fields. No click listeners are set here, because the fragment wires imgCancel and tvZf
 * itself in initView. Ids come from several R classes: tvTitle uses the imported one and the rest
 * are fully qualified.
 */
package com.cynerio.yzt.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class YZTPayInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where it is set to null to mark the binding as
   * cleared.
   */
  private YZTPayInfoFragment target;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source or the view
   * has the wrong type, so the layout must contain every one of these ids.
   */
  public YZTPayInfoFragment_ViewBinding(YZTPayInfoFragment target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgCancel = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.img_cancel, "field 'imgCancel'", ImageView.class);
    target.line1 = Utils.findRequiredView(source, com.ixnetia.sts.R.id.line1, "field 'line1'");
    target.tvMoney = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.line2 = Utils.findRequiredView(source, com.prirator.medical.R.id.line2, "field 'line2'");
    target.tvTipId = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_tip_id, "field 'tvTipId'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_id, "field 'tvId'", TextView.class);
    target.line3 = Utils.findRequiredView(source, com.ixnetia.sts.R.id.line3, "field 'line3'");
    target.tvTipYuE = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_tip_yu_e, "field 'tvTipYuE'", TextView.class);
    target.tvYuE = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_yu_e, "field 'tvYuE'", TextView.class);
    target.line4 = Utils.findRequiredView(source, com.prirator.medical.R.id.line4, "field 'line4'");
    target.line5 = Utils.findRequiredView(source, com.prirator.medical.R.id.line5, "field 'line5'");
    target.tvTipMore = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_tip_more, "field 'tvTipMore'", TextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_more, "field 'tvMore'", TextView.class);
    target.line6 = Utils.findRequiredView(source, com.prirator.medical.R.id.line6, "field 'line6'");
    target.tvZf = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.bt_zf, "field 'tvZf'", Button.class);
  }

  @Override
  public void unbind() {
    YZTPayInfoFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views after unbinding. Any later
    // access through these fields in the fragment would then hit null.
    target.tvTitle = null;
    target.imgCancel = null;
    target.line1 = null;
    target.tvMoney = null;
    target.line2 = null;
    target.tvTipId = null;
    target.tvId = null;
    target.line3 = null;
    target.tvTipYuE = null;
    target.tvYuE = null;
    target.line4 = null;
    target.line5 = null;
    target.tvTipMore = null;
    target.tvMore = null;
    target.line6 = null;
    target.tvZf = null;
  }
}
