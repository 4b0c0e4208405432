/*
 * Connects the nine views of a consultation row to the fields of MyAskAdapter.ViewHolder and
 * releases them again under ButterKnife's Unbinder contract. The constructor resolves each id
 * inside the given row view and assigns it to the holder. unbind clears the same fields and
 * forgets the holder, so a second call throws IllegalStateException.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyAskAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyAskAdapter.ViewHolder target;

  public MyAskAdapter$ViewHolder_ViewBinding(MyAskAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup throws if the id is missing from the row layout, and the quoted field name is
    // used in that error message.
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tv_doc_type, "field 'tvDocType'", TextView.class);
    target.tvReplyState = Utils.findRequiredViewAsType(source, R.id.tv_reply_state, "field 'tvReplyState'", TextView.class);
    target.tvDocInstruction = Utils.findRequiredViewAsType(source, R.id.tv_doc_instruction, "field 'tvDocInstruction'", TextView.class);
    // The two divider lines use findRequiredView, which checks only that the view exists and
    // returns a plain View, without the type check the text views get.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.tvPatientInstruction = Utils.findRequiredViewAsType(source, R.id.tv_patient_instruction, "field 'tvPatientInstruction'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    MyAskAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as used, so a repeated call fails at the
    // check above.
    this.target = null;

    target.tvDocName = null;
    target.tvDocType = null;
    target.tvReplyState = null;
    target.tvDocInstruction = null;
    target.line1 = null;
    target.tvPatientInstruction = null;
    target.line2 = null;
    target.tvPatientName = null;
    target.tvEvaluate = null;
  }
}
