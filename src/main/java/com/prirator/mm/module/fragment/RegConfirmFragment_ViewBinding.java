/*
 * Connects a RegConfirmFragment to the views of a layout and wires three of those views to its
 * click handlers. The constructor looks up every view in source by id, casts it to the widget type
 * the fragment field expects, and stores the three clickable views in its own fields. unbind
 * reverses all of this: it nulls the fragment's view fields and detaches the listeners. Call
 * unbind only once per instance, after construction.
 */
package com.prirator.mm.module.fragment;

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

public class RegConfirmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being populated. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private RegConfirmFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it. The other two view fields below
   * work the same way.
   */
  private View view2131296911;

  private View view2131296928;

  private View view2131296930;

  /**
   * Each findRequiredView call throws if source lacks the id, so the layout must contain every id
   * used here. The quoted strings only name the field or method in that error message.
   */
  public RegConfirmFragment_ViewBinding(final RegConfirmFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView is followed by castView here, not findRequiredViewAsType, because the same
    // View object is also stored and given a listener.
    view = Utils.findRequiredView(source, R.id.frag_confirm_btn, "field 'payConfirmBtn' and method 'onPayClick'");
    target.payConfirmBtn = Utils.castView(view, R.id.frag_confirm_btn, "field 'payConfirmBtn'", Button.class);
    view2131296911 = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post runs, so a
    // rapid double tap calls onPayClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPayClick(p0);
      }
    });
    // Stored as a plain View with no cast, so any widget type carrying this id satisfies it.
    target.mBaoxian = Utils.findRequiredView(source, R.id.include_baoxiao, "field 'mBaoxian'");
    // These ids come from the com.cynerio.newlib R class, so binding fails unless source contains
    // that library's views.
    target.mBaoxianCb = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_checkBox, "field 'mBaoxianCb'", CheckBox.class);
    target.mBaoxianName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_name_tv, "field 'mBaoxianName'", TextView.class);
    target.mBaoxianProvide = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.baoxian_provide_tv, "field 'mBaoxianProvide'", TextView.class);
    target.remindTipsTitle = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_title, "field 'remindTipsTitle'", TextView.class);
    target.remindTipsContent = Utils.findRequiredViewAsType(source, R.id.view_reminder_tips_content, "field 'remindTipsContent'", TextView.class);
    target.cardNoRl = Utils.findRequiredViewAsType(source, R.id.frag_confirm_card_rl, "field 'cardNoRl'", RelativeLayout.class);
    // Although cardNoEt is an EditText, tapping it calls onCardManagerSelect rather than only
    // focusing it for typing.
    view = Utils.findRequiredView(source, R.id.frag_confirm_patient_card_tx, "field 'cardNoEt' and method 'onCardManagerSelect'");
    target.cardNoEt = Utils.castView(view, R.id.frag_confirm_patient_card_tx, "field 'cardNoEt'", EditText.class);
    view2131296928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardManagerSelect(p0);
      }
    });
    target.cardPwdRl = Utils.findRequiredViewAsType(source, R.id.frag_confirm_pwd_rl, "field 'cardPwdRl'", RelativeLayout.class);
    target.cardPwdEt = Utils.findRequiredViewAsType(source, R.id.frag_confirm_patient_pwd_tx, "field 'cardPwdEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.frag_confirm_patient_name_tx, "field 'patientNameTx' and method 'onPickPatientClick'");
    target.patientNameTx = Utils.castView(view, R.id.frag_confirm_patient_name_tx, "field 'patientNameTx'", TextView.class);
    view2131296930 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickPatientClick(p0);
      }
    });
    target.hosTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_hos_tx, "field 'hosTx'", TextView.class);
    target.docNameTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_name_tx, "field 'docNameTx'", TextView.class);
    target.depTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_dep_tx, "field 'depTx'", TextView.class);
    target.timeTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_time_tx, "field 'timeTx'", TextView.class);
    target.feeTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_fee_tx, "field 'feeTx'", TextView.class);
    target.numTxTitle = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_num, "field 'numTxTitle'", TextView.class);
    target.numTx = Utils.findRequiredViewAsType(source, R.id.frag_confirm_doc_num_tx, "field 'numTx'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the field be cleared before the fragment's fields are nulled.
    RegConfirmFragment target = this.target;
    // For example, bind once and call unbind twice: the first call succeeds, and the second finds
    // this.target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the fragment's references to the views, so the view tree can be
    // collected while the fragment object lives on.
    target.payConfirmBtn = null;
    target.mBaoxian = null;
    target.mBaoxianCb = null;
    target.mBaoxianName = null;
    target.mBaoxianProvide = null;
    target.remindTipsTitle = null;
    target.remindTipsContent = null;
    target.cardNoRl = null;
    target.cardNoEt = null;
    target.cardPwdRl = null;
    target.cardPwdEt = null;
    target.patientNameTx = null;
    target.hosTx = null;
    target.docNameTx = null;
    target.depTx = null;
    target.timeTx = null;
    target.feeTx = null;
    target.numTxTitle = null;
    target.numTx = null;

    // Each listener captures target. Removing the listeners breaks the path from these views back
    // to the fragment, and nulling the fields releases the views themselves.
    view2131296911.setOnClickListener(null);
    view2131296911 = null;
    view2131296928.setOnClickListener(null);
    view2131296928 = null;
    view2131296930.setOnClickListener(null);
    view2131296930 = null;
  }
}
