/*
 * Connects DateSelectorActivity to its layout. The constructor finds the date list and the
 * today's-date text view by id. It routes debounced clicks on the title back image to onBack, and
 * unbind clears both fields and that listener.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class DateSelectorActivity_ViewBinding implements Unbinder {
  private DateSelectorActivity target;

  private View viewImgTitleBack;

  public DateSelectorActivity_ViewBinding(DateSelectorActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public DateSelectorActivity_ViewBinding(final DateSelectorActivity target, View source) {
    this.target = target;

    View view;
    target.mLvDate = Utils.findRequiredViewAsType(source, R.id.lv_data_select, "field 'mLvDate'", ListView.class);
    target.tvTodayDate = Utils.findRequiredViewAsType(source, R.id.tv_today_date, "field 'tvTodayDate'", TextView.class);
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
    DateSelectorActivity target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvDate = null;
    target.tvTodayDate = null;

    viewImgTitleBack.setOnClickListener(null);
    viewImgTitleBack = null;
  }
}
