/*
 * Generated view binding for TimePickerAdapter.ViewHolder: the constructor looks up the hour and
 * minute pickers, the delete button and the title in the row view, and unbind() nulls the same
 * four fields.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.PickerView;

public class TimePickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimePickerAdapter.ViewHolder target;

  public TimePickerAdapter$ViewHolder_ViewBinding(TimePickerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the row layout lacks that id or the
    // view there has another type.
    target.mPvHour = Utils.findRequiredViewAsType(source, R.id.pv_hour, "field 'mPvHour'", PickerView.class);
    target.mPvMinute = Utils.findRequiredViewAsType(source, R.id.pv_minute, "field 'mPvMinute'", PickerView.class);
    target.mTvDeleteButton = Utils.findRequiredViewAsType(source, R.id.tv_delete_button, "field 'mTvDeleteButton'", TextView.class);
    target.mTvNthTitle = Utils.findRequiredViewAsType(source, R.id.tv_nth_title, "field 'mTvNthTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TimePickerAdapter.ViewHolder target = this.target;
    // Only one unbind() is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvHour = null;
    target.mPvMinute = null;
    target.mTvDeleteButton = null;
    target.mTvNthTitle = null;
  }
}
