/*
 * Binds RealNameAutActivity's flActivity field and two click targets to views under a given root
 * view, and undoes this in unbind. The constructor looks up each view by id and attaches a
 * DebouncingOnClickListener that forwards the clicked view to target.onClick. It keeps the
 * clickable views in fields so unbind can clear their listeners.
 */
package com.prirator.mm.module.activity.smrz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class RealNameAutActivity_ViewBinding implements Unbinder {
  private RealNameAutActivity target;

  private View viewIvActivity;

  private View viewIvActivityDelete;

  @UiThread
  public RealNameAutActivity_ViewBinding(RealNameAutActivity target) {
    // With no root given, the activity's decor view is used, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAutActivity_ViewBinding(final RealNameAutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a FrameLayout; the
    // description string names the field in that error.
    target.flActivity = Utils.findRequiredViewAsType(source, R.id.fl_activity, "field 'flActivity'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_activity, "method 'onClick'");
    // Kept so that unbind can remove the listener later.
    viewIvActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activity_delete, "method 'onClick'");
    viewIvActivityDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAutActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flActivity = null;

    viewIvActivity.setOnClickListener(null);
    viewIvActivity = null;
    viewIvActivityDelete.setOnClickListener(null);
    viewIvActivityDelete = null;
  }
}
