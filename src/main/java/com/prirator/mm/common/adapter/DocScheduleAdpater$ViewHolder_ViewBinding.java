/*
 * Connects the three row views of a DocScheduleAdpater.ViewHolder to an inflated row layout, then
 * clears them again on unbind. The constructor fills every field at once, and unbind may then be
 * called a single time.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.NoScrollGridView;

public class DocScheduleAdpater$ViewHolder_ViewBinding implements Unbinder {
  private DocScheduleAdpater.ViewHolder target;

  public DocScheduleAdpater$ViewHolder_ViewBinding(DocScheduleAdpater.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup uses Butter Knife's required-view helper, so a missing id or a view of the wrong
    // type fails at bind time, naming the field in the message.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.clinic_date, "field 'dateTv'", TextView.class);
    target.stopFlag = Utils.findRequiredViewAsType(source, R.id.has_schedule, "field 'stopFlag'", TextView.class);
    target.scheduleTimeGv = Utils.findRequiredViewAsType(source, R.id.schedule_time_gv, "field 'scheduleTimeGv'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    DocScheduleAdpater.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTv = null;
    target.stopFlag = null;
    target.scheduleTimeGv = null;
  }
}
