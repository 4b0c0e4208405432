/*
 * Fills the six view fields of a MyHistoryDiagnoseAdapter.ViewHolder from an inflated row and
 * later clears them. The constructor binds at once, so a row lacking any of the ids, or holding
 * one with a different view type, fails with an exception from findRequiredViewAsType. unbind
 * nulls target before clearing the fields, so a second call throws instead of repeating the work.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

/**
 * Finds the six ViewHolder views in a row. tvName uses an id from com.cynerio.newlib's R, so the row
 * layout must contain that id as well as the app's own.
 */
public class MyHistoryDiagnoseAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyHistoryDiagnoseAdapter.ViewHolder target;

  public MyHistoryDiagnoseAdapter$ViewHolder_ViewBinding(MyHistoryDiagnoseAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvDocName = Utils.findRequiredViewAsType(source, R.id.tv_doc_name, "field 'tvDocName'", TextView.class);
    target.tvDepName = Utils.findRequiredViewAsType(source, R.id.tv_dep_name, "field 'tvDepName'", TextView.class);
    target.ivDoc = Utils.findRequiredViewAsType(source, R.id.iv_doc, "field 'ivDoc'", ImageView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.tvClinicDate = Utils.findRequiredViewAsType(source, R.id.tv_clinic_date, "field 'tvClinicDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    MyHistoryDiagnoseAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the holder keeps no view references, and its fields read null if the holder is
    // used again.
    target.tvDocName = null;
    target.tvDepName = null;
    target.ivDoc = null;
    target.tvHosName = null;
    target.tvClinicDate = null;
    target.tvName = null;
  }
}
