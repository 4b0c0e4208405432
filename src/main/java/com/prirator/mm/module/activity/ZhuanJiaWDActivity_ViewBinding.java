/*
 * Finds the tab bar and the pager in the activity's window and assigns them to the activity's
 * fields. unbind() nulls both fields and the stored target.
 */
package com.prirator.mm.module.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ZhuanJiaWDActivity_ViewBinding implements Unbinder {
  private ZhuanJiaWDActivity target;

  /**
   * Searches from the window's decor view, which requires the activity's layout to be in place
   * already.
   */
  public ZhuanJiaWDActivity_ViewBinding(ZhuanJiaWDActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhuanJiaWDActivity_ViewBinding(ZhuanJiaWDActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ZhuanJiaWDActivity target = this.target;
    // A second unbind() finds target null and throws, because the first call cleared it before
    // nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPage = null;
  }
}
