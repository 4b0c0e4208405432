/*
 * Connects SiLiDepListActivity's rv field to the R.id.rv view inside a given root, which is the
 * window's decor view by default, and undoes that in unbind. findRequiredViewAsType fails if the
 * view is missing or is not a TzjRecyclerView.
 */
package com.prirator.mm.module.activity.silihos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.torlevio.recyclerview.TzjRecyclerView;

public class SiLiDepListActivity_ViewBinding implements Unbinder {
  private SiLiDepListActivity target;

  @UiThread
  public SiLiDepListActivity_ViewBinding(SiLiDepListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SiLiDepListActivity_ViewBinding(SiLiDepListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", TzjRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiLiDepListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so a second unbind call hits the null check above
    // and throws.
    this.target = null;

    target.rv = null;
  }
}
