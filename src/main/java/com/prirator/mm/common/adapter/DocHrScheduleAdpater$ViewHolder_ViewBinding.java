/*
 * Wires a DocHrScheduleAdpater.ViewHolder to one row's date and flag views and clears both again
 * on unbind.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class DocHrScheduleAdpater$ViewHolder_ViewBinding implements Unbinder {
  private DocHrScheduleAdpater.ViewHolder target;

  public DocHrScheduleAdpater$ViewHolder_ViewBinding(DocHrScheduleAdpater.ViewHolder target,
      View source) {
    this.target = target;

    // A missing ID or a view that is not a TextView fails here, with the quoted field name in the
    // error.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.clinic_date, "field 'dateTv'", TextView.class);
    target.stopFlag = Utils.findRequiredViewAsType(source, R.id.has_schedule, "field 'stopFlag'", TextView.class);
  }

  @Override
  public void unbind() {
    DocHrScheduleAdpater.ViewHolder target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.stopFlag = null;
  }
}
