/*
 * Binds the favorites screen. The tab indicator and the ViewPager are looked up by id in the
 * source view (the window's decor view by default) and stored in the activity. The back image is
 * wired to back() through a debouncing listener. unbind clears both fields and detaches the
 * listener, and a second call throws.
 */
package com.prirator.mm.module.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;

public class MyFavoriteActivity_ViewBinding implements Unbinder {
  private MyFavoriteActivity target;

  private View view2131297149;

  public MyFavoriteActivity_ViewBinding(MyFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFavoriteActivity_ViewBinding(final MyFavoriteActivity target, View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.my_favourite_indicator, "field 'mIndicator'", NewFragmentTabPageIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.my_favourite_vp, "field 'mViewPager'", ViewPager.class);
    // The method name in the description string is used for the error message if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;

    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
