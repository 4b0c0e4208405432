/*
 * The constructor runs on the UI thread with the fragment's inflated root. Every lookup is
 * required, so a missing id fails at binding time with a message that names the field. The two
 * clickable views are kept in fields so unbind can remove their listeners, and unbind can succeed
 * only once per binding.
 */
package com.prirator.mm.module.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

/**
 * Fills the @BindView fields of ReserveConfirmFragment from its layout and routes the patient name
 * and confirm button to onPickPatientClick / onSelectClick. unbind clears them again.
 */
public class ReserveConfirmFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind call finds null and throws.
   */
  private ReserveConfirmFragment target;

  /**
   * Kept so unbind can remove its listener; it is the same view as patientNameTx.
   */
  private View viewPatName;

  private View viewConfirm;

  @UiThread
  public ReserveConfirmFragment_ViewBinding(final ReserveConfirmFragment target, View source) {
    this.target = target;

    View view;
    target.docNameTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_name, "field 'docNameTx'", TextView.class);
    target.depTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_dep, "field 'depTx'", TextView.class);
    target.hosTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_hos, "field 'hosTx'", TextView.class);
    // One lookup serves as both the cast field and the click target, and the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.pat_name, "field 'patientNameTx' and method 'onPickPatientClick'");
    target.patientNameTx = Utils.castView(view, R.id.pat_name, "field 'patientNameTx'", TextView.class);
    viewPatName = view;
    // DebouncingOnClickListener ignores further clicks until shortly after one is handled, so a
    // double tap does not pick a patient twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPatientClick(p0);
      }
    });
    target.timeTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_time, "field 'timeTx'", TextView.class);
    target.feeTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_fee, "field 'feeTx'", TextView.class);
    target.numTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_num, "field 'numTx'", TextView.class);
    target.cardNoEt = Utils.findRequiredViewAsType(source, R.id.id_cardno_et, "field 'cardNoEt'", EditText.class);
    target.cardPwdEt = Utils.findRequiredViewAsType(source, R.id.id_cardpwd_et, "field 'cardPwdEt'", EditText.class);
    // The confirm button follows the same pattern: one lookup for the Button field and for the
    // onSelectClick handler.
    view = Utils.findRequiredView(source, R.id.frag_confirm_btn, "field 'payConfirmBtn' and method 'onSelectClick'");
    target.payConfirmBtn = Utils.castView(view, R.id.frag_confirm_btn, "field 'payConfirmBtn'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debouncing keeps a quick double tap from calling onSelectClick twice.
        target.onSelectClick(p0);
      }
    });
    target.cardNoRl = Utils.findRequiredViewAsType(source, R.id.id_cardno_rl, "field 'cardNoRl'", RelativeLayout.class);
    target.cardPwdRl = Utils.findRequiredViewAsType(source, R.id.id_cardpwd_rl, "field 'cardPwdRl'", RelativeLayout.class);
    target.remindTipsTitle = Utils.findRequiredViewAsType(source, R.id.msg_tip_title, "field 'remindTipsTitle'", TextView.class);
    target.remindTipsContent = Utils.findRequiredViewAsType(source, R.id.msg_tip_content, "field 'remindTipsContent'", TextView.class);
    // remindTipsView and mBaoxian are plain View fields, so they need no cast.
    target.remindTipsView = Utils.findRequiredView(source, R.id.msg_tip_view, "field 'remindTipsView'");
    target.mBaoxian = Utils.findRequiredView(source, R.id.fw_baoxian, "field 'mBaoxian'");
    target.mBaoxianCb = Utils.findRequiredViewAsType(source, R.id.v_baoxian_cb, "field 'mBaoxianCb'", CheckBox.class);
    target.mBaoxianName = Utils.findRequiredViewAsType(source, R.id.tv_baoxian_name, "field 'mBaoxianName'", TextView.class);
    target.mBaoxianProvide = Utils.findRequiredViewAsType(source, R.id.tv_baoxian_provide, "field 'mBaoxianProvide'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveConfirmFragment target = this.target;
    // Clearing target first makes any later unbind fail at once instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment release its views once its view is destroyed.
    target.docNameTx = null;
    target.depTx = null;
    target.hosTx = null;
    target.patientNameTx = null;
    target.timeTx = null;
    target.feeTx = null;
    target.numTx = null;
    target.cardNoEt = null;
    target.cardPwdEt = null;
    target.payConfirmBtn = null;
    target.cardNoRl = null;
    target.cardPwdRl = null;
    target.remindTipsTitle = null;
    target.remindTipsContent = null;
    target.remindTipsView = null;
    target.mBaoxian = null;
    target.mBaoxianCb = null;
    target.mBaoxianName = null;
    target.mBaoxianProvide = null;

    // The listeners are removed before the view references are dropped, because the anonymous
    // listeners hold target.
    viewPatName.setOnClickListener(null);
    viewPatName = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
