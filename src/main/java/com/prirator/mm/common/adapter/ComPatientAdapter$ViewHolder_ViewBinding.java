/*
 * Wires a ComPatientAdapter.ViewHolder to the views of one inflated row and clears them again on
 * unbind. The constructor fills the five view fields by ID, and unbind nulls them so the holder
 * drops its references to the row.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ComPatientAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ComPatientAdapter.ViewHolder target;

  public ComPatientAdapter$ViewHolder_ViewBinding(ComPatientAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup casts the view found under source to the given class; a missing ID or wrong type
    // fails here, and the quoted field name appears in the error.
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'name'", TextView.class);
    target.id = Utils.findRequiredViewAsType(source, R.id.tv_patient_id, "field 'id'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone_num, "field 'phone'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_patient_card_status, "field 'status'", TextView.class);
    target.editImg = Utils.findRequiredViewAsType(source, R.id.iv_patient_phone_num_edit, "field 'editImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ComPatientAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.id = null;
    target.phone = null;
    target.status = null;
    target.editImg = null;
  }
}
