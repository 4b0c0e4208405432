/*
 * Connects the activity's three bound view fields to views found by id, and clears them again on
 * unbind.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.torlevio.recyclerview.TzjRecyclerView;

public class HospitalNavigationActivity_ViewBinding implements Unbinder {
  private HospitalNavigationActivity target;

  @UiThread
  public HospitalNavigationActivity_ViewBinding(HospitalNavigationActivity target) {
    // With no explicit root, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalNavigationActivity_ViewBinding(HospitalNavigationActivity target, View source) {
    this.target = target;

    // The quoted field name appears only in the error raised when the id is missing or the view
    // has another type.
    target.mReclerView = Utils.findRequiredViewAsType(source, R.id.hospital_select_lv, "field 'mReclerView'", TzjRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.mClearEditText = Utils.findRequiredViewAsType(source, R.id.filter_edit, "field 'mClearEditText'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalNavigationActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReclerView = null;
    target.refreshLayout = null;
    target.mClearEditText = null;
  }
}
