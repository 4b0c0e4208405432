/*
 * Binds each view of a question-list row to the holder's fields by id when constructed, failing if
 * a required view is missing or has the wrong type. unbind clears those fields and may run only
 * once.
 */
package com.prirator.jtys.fragment.docconsult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class QuestionListFragment$MyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private QuestionListFragment.MyAdapter.ViewHolder target;

  public QuestionListFragment$MyAdapter$ViewHolder_ViewBinding(QuestionListFragment.MyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view reports which
    // binding failed.
    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDocType = Utils.findRequiredViewAsType(source, R.id.tv_doc_type, "field 'tvDocType'", TextView.class);
    target.tvReplyState = Utils.findRequiredViewAsType(source, R.id.tv_reply_state, "field 'tvReplyState'", TextView.class);
    target.tvDocInstruction = Utils.findRequiredViewAsType(source, R.id.tv_doc_instruction, "field 'tvDocInstruction'", TextView.class);
    // This id comes from the com.ixnetia.sts resource class, not the app's own R.
    target.line1 = Utils.findRequiredView(source, com.ixnetia.sts.R.id.line1, "field 'line1'");
    target.tvPatientInstruction = Utils.findRequiredViewAsType(source, R.id.tv_patient_instruction, "field 'tvPatientInstruction'", TextView.class);
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionListFragment.MyAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was set to null by the first; the field clearing below
    // drops the holder's references to the row views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
