/*
 * Binds the views of a doctor-list row's layout into the fields of a DocSelectAdapter.ViewHolder,
 * and can later clear those fields again. The constructor fills every field at once, looking each
 * view up by id in the row's root view. unbind() resets every field to null and can be called only
 * once per binding.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CircleImageView;

public class DocSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind() runs; a null value marks the binding as already cleared.
   */
  private DocSelectAdapter.ViewHolder target;

  public DocSelectAdapter$ViewHolder_ViewBinding(DocSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the row or the view
    // has another class. The quoted field name appears in that error message, so a layout mismatch
    // fails during binding rather than later in getView.
    target.docImg = Utils.findRequiredViewAsType(source, R.id.img_doctor_image, "field 'docImg'", CircleImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'docName'", TextView.class);
    target.docLevel = Utils.findRequiredViewAsType(source, R.id.tv_doc_header, "field 'docLevel'", TextView.class);
    target.docExpert = Utils.findRequiredViewAsType(source, R.id.tv_doctor_adapt_content, "field 'docExpert'", TextView.class);
    target.appointCount = Utils.findRequiredViewAsType(source, R.id.appoint_count_tv, "field 'appointCount'", TextView.class);
    target.docTotal = Utils.findRequiredViewAsType(source, R.id.doc_total, "field 'docTotal'", TextView.class);
    target.hasSchedule = Utils.findRequiredViewAsType(source, R.id.has_schedule, "field 'hasSchedule'", TextView.class);
    target.hasHr = Utils.findRequiredViewAsType(source, R.id.has_hr, "field 'hasHr'", TextView.class);
    target.regOrReservationRl = Utils.findRequiredViewAsType(source, R.id.rl_reg_or_reservation, "field 'regOrReservationRl'", LinearLayout.class);
    target.isFocused = Utils.findRequiredViewAsType(source, R.id.is_focused, "field 'isFocused'", ImageView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow_tv, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the holder's fields can
    // still be reset below.
    DocSelectAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docImg = null;
    target.docName = null;
    target.docLevel = null;
    target.docExpert = null;
    target.appointCount = null;
    target.docTotal = null;
    target.hasSchedule = null;
    target.hasHr = null;
    target.regOrReservationRl = null;
    target.isFocused = null;
    target.arrow = null;
  }
}
