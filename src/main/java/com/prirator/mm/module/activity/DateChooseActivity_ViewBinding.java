/*
 * Connects DateChooseActivity to its layout. The constructor looks up the four PickerView wheels
 * by id and stores them in the activity's fields. It also routes clicks on the title back image to
 * onBack through a debouncing listener. unbind clears those fields and removes the click listener.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.PickerView;

public class DateChooseActivity_ViewBinding implements Unbinder {
  private DateChooseActivity target;

  private View viewImgTitleBack;

  public DateChooseActivity_ViewBinding(DateChooseActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DateChooseActivity_ViewBinding(final DateChooseActivity target, View source) {
    this.target = target;

    View view;
    target.mPvYear = Utils.findRequiredViewAsType(source, R.id.pv_year, "field 'mPvYear'", PickerView.class);
    target.mPvMonth = Utils.findRequiredViewAsType(source, R.id.pv_month, "field 'mPvMonth'", PickerView.class);
    target.mPvDay = Utils.findRequiredViewAsType(source, R.id.pv_day, "field 'mPvDay'", PickerView.class);
    target.mPvAmPm = Utils.findRequiredViewAsType(source, R.id.pv_am_pm, "field 'mPvAmPm'", PickerView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBack'");
    viewImgTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DateChooseActivity target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPvYear = null;
    target.mPvMonth = null;
    target.mPvDay = null;
    target.mPvAmPm = null;

    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
  }
}
