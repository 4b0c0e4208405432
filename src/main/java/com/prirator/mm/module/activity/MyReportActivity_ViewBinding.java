/*
 * Binds MyReportActivity's rv field to the view with id rv under a root view, and clears it on
 * unbind; a second unbind throws because the target is already gone.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.torlevio.recyclerview.TzjRecyclerView;

public class MyReportActivity_ViewBinding implements Unbinder {
  private MyReportActivity target;

  public MyReportActivity_ViewBinding(MyReportActivity target) {
    // The default root is the window's decor view, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyReportActivity_ViewBinding(MyReportActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
  }

  @Override
  public void unbind() {
    MyReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
