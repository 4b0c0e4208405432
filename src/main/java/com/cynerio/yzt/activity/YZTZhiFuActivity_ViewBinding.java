/*
 * Connects YZTZhiFuActivity to its layout. The constructor finds tv_money into tvMoney and gives
 * tv_zf a debounced click listener that calls onViewClicked. unbind clears both again.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YZTZhiFuActivity_ViewBinding implements Unbinder {
  private YZTZhiFuActivity target;

  private View tvZfView;

  public YZTZhiFuActivity_ViewBinding(YZTZhiFuActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YZTZhiFuActivity_ViewBinding(final YZTZhiFuActivity target, View source) {
    this.target = target;

    View view;
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_zf, "method 'onViewClicked'");
    tvZfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    YZTZhiFuActivity target = this.target;
    // A second unbind fails here instead of dereferencing the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMoney = null;

    tvZfView.setOnClickListener(null);
    tvZfView = null;
  }
}
