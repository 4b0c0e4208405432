/*
 * Binds the five text fields of an ECG history row holder to the views with matching ids in the
 * row's item view, and nulls them on unbind. A missing id or a view that is not a TextView makes
 * construction throw, so the row layout must contain all five ids.
 */
package com.prirator.jtys.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class BLEECGHisActivity$ViewHolder_ViewBinding implements Unbinder {
  private BLEECGHisActivity.ViewHolder target;

  @UiThread
  public BLEECGHisActivity$ViewHolder_ViewBinding(BLEECGHisActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.state = Utils.findRequiredViewAsType(source, R.id.state_tv, "field 'state'", TextView.class);
    target.uploadTime = Utils.findRequiredViewAsType(source, R.id.upload_time_tv, "field 'uploadTime'", TextView.class);
    target.assessmentTime = Utils.findRequiredViewAsType(source, R.id.assessment_time_tv, "field 'assessmentTime'", TextView.class);
    target.resultTime = Utils.findRequiredViewAsType(source, R.id.result_time_tv, "field 'resultTime'", TextView.class);
    // info is bound like the others, but the holder only passes it to setOnClickListener with the
    // row position and never sets its text.
    target.info = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BLEECGHisActivity.ViewHolder target = this.target;
    // The first unbind cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.state = null;
    target.uploadTime = null;
    target.assessmentTime = null;
    target.resultTime = null;
    target.info = null;
  }
}
