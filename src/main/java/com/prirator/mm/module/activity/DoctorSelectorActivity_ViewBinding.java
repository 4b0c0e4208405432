/*
 * Looks up six views of DoctorSelectorActivity by id, stores them in its fields, and clears them
 * again in unbind. The single-argument constructor searches the window's decor view. Each lookup
 * fails with an error naming the field if the id is missing or the view has another type.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CalendarPickerView2;

/**
 * Fills the @Bind fields of DoctorSelectorActivity from its layout. unbind clears them again.
 */
public class DoctorSelectorActivity_ViewBinding implements Unbinder {
  private DoctorSelectorActivity target;

  /**
   * Must run after the content view is set, because the views are looked up in the decor view
   * right away.
   */
  @UiThread
  public DoctorSelectorActivity_ViewBinding(DoctorSelectorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorSelectorActivity_ViewBinding(DoctorSelectorActivity target, View source) {
    this.target = target;

    target.specClinicLv = Utils.findRequiredViewAsType(source, R.id.spec_clinic_listview, "field 'specClinicLv'", ListView.class);
    target.rlReminder = Utils.findRequiredViewAsType(source, R.id.rl_reminder, "field 'rlReminder'", RelativeLayout.class);
    target.choiseTime = Utils.findRequiredViewAsType(source, R.id.choise_time, "field 'choiseTime'", LinearLayout.class);
    target.allTime = Utils.findRequiredViewAsType(source, R.id.allTime, "field 'allTime'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.calendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendar'", CalendarPickerView2.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorSelectorActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views. Any later use of them fails at once with a null
    // reference.
    target.specClinicLv = null;
    target.rlReminder = null;
    target.choiseTime = null;
    target.allTime = null;
    target.tvReminder = null;
    target.calendar = null;
  }
}
