/*
 * Connects a ReservationOrDiagnoseDetailNewActivity to its detail screen views and removes those
 * connections later. The constructor fills about thirty activity fields with views looked up and
 * cast by id. It attaches debouncing click listeners to the pay button, the title back image and
 * the right title text, and all three call the same onClick. unbind clears the activity fields,
 * detaches the three listeners, and throws if it is called a second time.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ReservationOrDiagnoseDetailNewActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the binding as released.
   */
  private ReservationOrDiagnoseDetailNewActivity target;

  /**
   * Clickable views kept only so unbind can detach their listeners.
   */
  private View view2131296361;

  private View view2131296711;

  private View view2131297201;

  public ReservationOrDiagnoseDetailNewActivity_ViewBinding(ReservationOrDiagnoseDetailNewActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReservationOrDiagnoseDetailNewActivity_ViewBinding(final ReservationOrDiagnoseDetailNewActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change that removes or retypes one of these views fails at bind time.
    target.containerSc = Utils.findRequiredViewAsType(source, R.id.reservation_detail_sc, "field 'containerSc'", ScrollView.class);
    target.timeLeft = Utils.findRequiredViewAsType(source, R.id.tv_time_left, "field 'timeLeft'", TextView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.reservation_detail_doc_name, "field 'docName'", TextView.class);
    target.diagnoseState = Utils.findRequiredViewAsType(source, R.id.diagnose_state, "field 'diagnoseState'", TextView.class);
    target.docDep = Utils.findRequiredViewAsType(source, R.id.reservation_detail_doc_dep, "field 'docDep'", TextView.class);
    target.docStatus = Utils.findRequiredViewAsType(source, R.id.reservation_detail_status, "field 'docStatus'", TextView.class);
    target.docHos = Utils.findRequiredViewAsType(source, R.id.reservation_detail_doc_hos, "field 'docHos'", TextView.class);
    target.docImg = Utils.findRequiredViewAsType(source, R.id.reservation_detail_doc_img, "field 'docImg'", ImageView.class);
    target.takeNoTimeTitle = Utils.findRequiredViewAsType(source, R.id.take_the_No_time_title, "field 'takeNoTimeTitle'", TextView.class);
    target.takeNoTime = Utils.findRequiredViewAsType(source, R.id.take_the_No_time, "field 'takeNoTime'", TextView.class);
    target.diagnoseTime = Utils.findRequiredViewAsType(source, R.id.diagnose_time, "field 'diagnoseTime'", TextView.class);
    target.diagnoseType = Utils.findRequiredViewAsType(source, R.id.diagnose_type, "field 'diagnoseType'", TextView.class);
    target.diagnoseNoTitle = Utils.findRequiredViewAsType(source, R.id.diagnose_no_title, "field 'diagnoseNoTitle'", TextView.class);
    target.diagnoseNo = Utils.findRequiredViewAsType(source, R.id.diagnose_no, "field 'diagnoseNo'", TextView.class);
    target.diagnoseCodeTitle = Utils.findRequiredViewAsType(source, R.id.diagnose_code_title, "field 'diagnoseCodeTitle'", TextView.class);
    target.diagnoseCode = Utils.findRequiredViewAsType(source, R.id.diagnose_code, "field 'diagnoseCode'", TextView.class);
    target.diagnoseTotal = Utils.findRequiredViewAsType(source, R.id.diagnose_total, "field 'diagnoseTotal'", TextView.class);
    // The pay button is both stored in a field and given a click listener, hence findRequiredView
    // followed by castView.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    view2131296361 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the single onClick(View), so the activity must tell the sources
        // apart by the view it receives.
        target.onClick(p0);
      }
    });
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patient_name, "field 'patientName'", TextView.class);
    target.patientCard = Utils.findRequiredViewAsType(source, R.id.patient_card, "field 'patientCard'", TextView.class);
    target.patientCardTitle = Utils.findRequiredViewAsType(source, R.id.patient_card_title, "field 'patientCardTitle'", TextView.class);
    target.patientId = Utils.findRequiredViewAsType(source, R.id.patient_id, "field 'patientId'", TextView.class);
    target.patientPhone = Utils.findRequiredViewAsType(source, R.id.patient_phone, "field 'patientPhone'", TextView.class);
    target.reservationTips = Utils.findRequiredViewAsType(source, R.id.reservation_tips, "field 'reservationTips'", TextView.class);
    // Stored as a plain View with no cast, so any view type with this id is accepted.
    target.dividerLine = Utils.findRequiredView(source, R.id.reservation_detail_line, "field 'dividerLine'");
    target.payRl = Utils.findRequiredViewAsType(source, R.id.pay_rl, "field 'payRl'", RelativeLayout.class);
    target.promptTitle = Utils.findRequiredViewAsType(source, R.id.prompt_title, "field 'promptTitle'", TextView.class);
    target.promptContent = Utils.findRequiredViewAsType(source, R.id.prompt_content_title, "field 'promptContent'", TextView.class);
    // Bound as a field only; this binding attaches no listener to it.
    target.yztPay = Utils.findRequiredViewAsType(source, R.id.yzt_pay, "field 'yztPay'", Button.class);
    // Bound for the click only, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onClick'");
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReservationOrDiagnoseDetailNewActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields in the activity lets the views be released with the window.
    target.containerSc = null;
    target.timeLeft = null;
    target.docName = null;
    target.diagnoseState = null;
    target.docDep = null;
    target.docStatus = null;
    target.docHos = null;
    target.docImg = null;
    target.takeNoTimeTitle = null;
    target.takeNoTime = null;
    target.diagnoseTime = null;
    target.diagnoseType = null;
    target.diagnoseNoTitle = null;
    target.diagnoseNo = null;
    target.diagnoseCodeTitle = null;
    target.diagnoseCode = null;
    target.diagnoseTotal = null;
    target.btnPay = null;
    target.patientName = null;
    target.patientCard = null;
    target.patientCardTitle = null;
    target.patientId = null;
    target.patientPhone = null;
    target.reservationTips = null;
    target.dividerLine = null;
    target.payRl = null;
    target.promptTitle = null;
    target.promptContent = null;
    target.yztPay = null;

    // Listeners are removed before the references are dropped, so the views stop holding callbacks
    // into the activity.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
  }
}
