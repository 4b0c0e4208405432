/*
 * Attaches PayResultFragment's view fields to the views with matching ids under a given root, and
 * sets them back to null on unbind. The constructor fills all eleven fields, and each lookup fails
 * with a message naming the field when the view is missing or has the wrong type.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.banner.BannerView;

public class PayResultFragment_ViewBinding implements Unbinder {
  private PayResultFragment target;

  /**
   * The root passed in must contain every one of these ids, since each lookup is required and not
   * optional.
   */
  public PayResultFragment_ViewBinding(PayResultFragment target, View source) {
    this.target = target;

    target.statusImg = Utils.findRequiredViewAsType(source, R.id.pay_result_status_img, "field 'statusImg'", ImageView.class);
    target.tips1Tx = Utils.findRequiredViewAsType(source, R.id.pay_result_tips_1, "field 'tips1Tx'", TextView.class);
    target.infoRl = Utils.findRequiredViewAsType(source, R.id.pay_result_info_rl, "field 'infoRl'", RelativeLayout.class);
    target.patientNameTx = Utils.findRequiredViewAsType(source, R.id.patient_name_tx, "field 'patientNameTx'", TextView.class);
    target.depTx = Utils.findRequiredViewAsType(source, R.id.dep_title_tx, "field 'depTx'", TextView.class);
    target.orderFeeTx = Utils.findRequiredViewAsType(source, R.id.order_fee_tx, "field 'orderFeeTx'", TextView.class);
    target.orderTimeTx = Utils.findRequiredViewAsType(source, R.id.order_time_tx, "field 'orderTimeTx'", TextView.class);
    target.tips2Ll = Utils.findRequiredViewAsType(source, R.id.pay_result_tips_2_ll, "field 'tips2Ll'", LinearLayout.class);
    target.tips2Tx = Utils.findRequiredViewAsType(source, R.id.pay_result_tips_2, "field 'tips2Tx'", TextView.class);
    target.scanRl = Utils.findRequiredViewAsType(source, R.id.pay_result_scan_rl, "field 'scanRl'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.result_play_view, "field 'bannerView'", BannerView.class);
  }

  @Override
  public void unbind() {
    PayResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusImg = null;
    target.tips1Tx = null;
    target.infoRl = null;
    target.patientNameTx = null;
    target.depTx = null;
    target.orderFeeTx = null;
    target.orderTimeTx = null;
    target.tips2Ll = null;
    target.tips2Tx = null;
    target.scanRl = null;
    target.bannerView = null;
  }
}
