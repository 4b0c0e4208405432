/*
 * Looks up the ZoomViewPager with id viewpager, in the activity's decor view or in a given source
 * view, and stores it in target.pager; unbind clears that field again.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.ZoomViewPager;

public class MyCaseImageActivity_ViewBinding implements Unbinder {
  private MyCaseImageActivity target;

  public MyCaseImageActivity_ViewBinding(MyCaseImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCaseImageActivity_ViewBinding(MyCaseImageActivity target, View source) {
    this.target = target;

    target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ZoomViewPager.class);
  }

  @Override
  public void unbind() {
    MyCaseImageActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
  }
}
