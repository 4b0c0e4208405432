/*
 * Attaches the row views of an inflated item layout to the fields of a
 * MyRegisterAdapter.ViewHolder, and later detaches them. The constructor looks up each view by its
 * resource id inside the given root and assigns it to the matching holder field. unbind sets every
 * one of those fields back to null, so the holder no longer references the views. Between the two
 * calls the binding keeps the holder in its own field, and unbind may run only once.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CircleImageView;

public class MyRegisterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound. The constructor sets it and unbind resets it to null, which is how a
   * second unbind is detected.
   */
  private MyRegisterAdapter.ViewHolder target;

  /**
   * Each lookup uses Butter Knife's required-view helpers. They throw when the id is absent from
   * source or, for the typed variant, when the view is not of the requested class, and the quoted
   * field name appears in that error message. A layout missing any of these nineteen ids therefore
   * fails here at bind time instead of leaving a null field.
   */
  public MyRegisterAdapter$ViewHolder_ViewBinding(MyRegisterAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tv_top_status, "field 'tvTopStatus'", TextView.class);
    target.vDividerLine1 = Utils.findRequiredView(source, R.id.v_divider_line_1, "field 'vDividerLine1'");
    target.ivDoctorImg = Utils.findRequiredViewAsType(source, R.id.iv_doctor_img, "field 'ivDoctorImg'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvRegisterFee = Utils.findRequiredViewAsType(source, R.id.tv_register_fee, "field 'tvRegisterFee'", TextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_register_no, "field 'tvOrderNo'", TextView.class);
    target.tvOrderNoLabel = Utils.findRequiredViewAsType(source, R.id.tv_register_no_label, "field 'tvOrderNoLabel'", TextView.class);
    target.dividerLine1 = Utils.findRequiredView(source, R.id.divider_line_1, "field 'dividerLine1'");
    target.tvVisitingTime = Utils.findRequiredViewAsType(source, R.id.tv_visiting_time, "field 'tvVisitingTime'", TextView.class);
    target.tvRegisterFeeLabel = Utils.findRequiredViewAsType(source, R.id.tv_register_fee_label, "field 'tvRegisterFeeLabel'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.cancleTime = Utils.findRequiredViewAsType(source, R.id.cancle_time, "field 'cancleTime'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvCodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_code_label, "field 'tvCodeLabel'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_code, "field 'tvCode'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field is cleared before the views are released. A
    // repeated call then finds null and throws IllegalStateException instead of clearing the
    // fields again.
    MyRegisterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopStatus = null;
    target.vDividerLine1 = null;
    target.ivDoctorImg = null;
    target.tvDoctorName = null;
    target.tvDepartmentName = null;
    target.tvHospitalName = null;
    target.tvRegisterFee = null;
    target.tvOrderNo = null;
    target.tvOrderNoLabel = null;
    target.dividerLine1 = null;
    target.tvVisitingTime = null;
    target.tvRegisterFeeLabel = null;
    target.tvReminder = null;
    target.cancleTime = null;
    target.tvBtn = null;
    target.tvOrderStatus = null;
    target.tvCodeLabel = null;
    target.tvCode = null;
    target.tvPatientName = null;
  }
}
