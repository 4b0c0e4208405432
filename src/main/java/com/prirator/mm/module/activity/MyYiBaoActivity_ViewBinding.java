/*
 * Connects MyYiBaoActivity's back button to its onClick handler through a listener that ignores
 * rapid repeat taps. unbind removes that listener. The button view is kept in a field so unbind
 * detaches the same view it was attached to. A second unbind throws, because the first call has
 * already cleared the target.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyYiBaoActivity_ViewBinding implements Unbinder {
  private MyYiBaoActivity target;

  private View view2131297149;

  public MyYiBaoActivity_ViewBinding(MyYiBaoActivity target) {
    // With no root given, the window's decor view, and so the whole activity layout, is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MyYiBaoActivity_ViewBinding(final MyYiBaoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyYiBaoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw.
    this.target = null;

    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
