/*
 * Connects each field of MyHistoryRegisterAdapter.ViewHolder to its view inside an inflated
 * register history row, and later disconnects them. The constructor does every lookup at once
 * against the row's root view. unbind clears the same set of fields, so both lists must change
 * together whenever a field or layout id is added or removed. The class sits in the holder's
 * package because it writes the holder's package-private fields directly.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

/**
 * ButterKnife.bind(holder, view) in the adapter's getView reaches this binder through the holder's
 * class name, so this class name has to keep matching the holder's.
 */
public class MyHistoryRegisterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private MyHistoryRegisterAdapter.ViewHolder target;

  public MyHistoryRegisterAdapter$ViewHolder_ViewBinding(MyHistoryRegisterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the row layout, and its error names
    // the field given in the description string. The AsType form also checks the view's class, so
    // a layout change fails at bind time instead of leaving a null field for later.
    target.tvTopStatus = Utils.findRequiredViewAsType(source, R.id.tv_top_status, "field 'tvTopStatus'", TextView.class);
    target.ivDoctorImg = Utils.findRequiredViewAsType(source, R.id.iv_doctor_img, "field 'ivDoctorImg'", ImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvRegisterFee = Utils.findRequiredViewAsType(source, R.id.tv_register_fee, "field 'tvRegisterFee'", TextView.class);
    target.tvRegisterNo = Utils.findRequiredViewAsType(source, R.id.tv_register_no, "field 'tvRegisterNo'", TextView.class);
    // The two divider lines are bound as plain Views because the holder only toggles their
    // visibility.
    target.vDividerLine1 = Utils.findRequiredView(source, R.id.v_divider_line_1, "field 'vDividerLine1'");
    target.dividerLine1 = Utils.findRequiredView(source, R.id.divider_line_1, "field 'dividerLine1'");
    target.tvVisitingTime = Utils.findRequiredViewAsType(source, R.id.tv_visiting_time, "field 'tvVisitingTime'", TextView.class);
    target.tvRegisterFeeLabel = Utils.findRequiredViewAsType(source, R.id.tv_register_fee_label, "field 'tvRegisterFeeLabel'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete_tv, "field 'delete'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvDiagnoseCodeLabel = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_code_label, "field 'tvDiagnoseCodeLabel'", TextView.class);
    target.tvDiagnoseCode = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_code, "field 'tvDiagnoseCode'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.reservationOrRegRl = Utils.findRequiredViewAsType(source, R.id.rl_reg_or_reservation, "field 'reservationOrRegRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyHistoryRegisterAdapter.ViewHolder target = this.target;
    // A second unbind fails here instead of silently clearing the fields again; the reference is
    // then dropped so this check stays true afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopStatus = null;
    target.ivDoctorImg = null;
    target.tvDoctorName = null;
    target.tvDepartmentName = null;
    target.tvHospitalName = null;
    target.tvRegisterFee = null;
    target.tvRegisterNo = null;
    target.vDividerLine1 = null;
    target.dividerLine1 = null;
    target.tvVisitingTime = null;
    target.tvRegisterFeeLabel = null;
    target.tvReminder = null;
    target.tvBtn = null;
    target.delete = null;
    target.tvOrderStatus = null;
    target.tvDiagnoseCodeLabel = null;
    target.tvDiagnoseCode = null;
    target.tvPatientName = null;
    target.reservationOrRegRl = null;
  }
}
