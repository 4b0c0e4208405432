/*
 * Binds the views of one payment list row to the fields of PaymentAdapter.ViewHolder, and releases
 * them later. The constructor fills eleven holder fields from the inflated row, and unbind nulls
 * those same fields. PaymentAdapter reaches this binding through ButterKnife.bind right after it
 * inflates a new row.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class PaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PaymentAdapter.ViewHolder target;

  /**
   * Each lookup goes through findRequiredViewAsType, which casts the found view to the given class
   * and fails with an error naming the quoted field if the id is not under source. The row layout
   * must therefore contain all eleven ids. Note that tvPatientName is read from R.id.tv_patient.
   */
  public PaymentAdapter$ViewHolder_ViewBinding(PaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRegistrationFee = Utils.findRequiredViewAsType(source, R.id.tv_registration_fee, "field 'tvRegistrationFee'", TextView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvVisitingTime = Utils.findRequiredViewAsType(source, R.id.tv_visiting_time, "field 'tvVisitingTime'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatientName'", TextView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.rlDocumentCode = Utils.findRequiredViewAsType(source, R.id.rl_document_code, "field 'rlDocumentCode'", RelativeLayout.class);
    target.tvDocumentCode = Utils.findRequiredViewAsType(source, R.id.tv_document_code, "field 'tvDocumentCode'", TextView.class);
    target.tvPayReminder = Utils.findRequiredViewAsType(source, R.id.tv_pay_reminder, "field 'tvPayReminder'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call meets the null check above and
    // throws, instead of nulling the fields again.
    this.target = null;

    target.tvRegistrationFee = null;
    target.btnPay = null;
    target.tvDoctorName = null;
    target.tvHospitalName = null;
    target.tvDepartment = null;
    target.tvVisitingTime = null;
    target.tvPatientName = null;
    target.tvPayStatus = null;
    target.rlDocumentCode = null;
    target.tvDocumentCode = null;
    target.tvPayReminder = null;
  }
}
