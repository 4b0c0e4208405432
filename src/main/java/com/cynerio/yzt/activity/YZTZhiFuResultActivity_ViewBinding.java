/*
 * Binds YZTZhiFuResultActivity's image, result text and back text to their layout views. It makes
 * tv_back call onViewClicked through a debounced listener. unbind nulls the three fields and
 * removes the listener; calling it twice throws.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class YZTZhiFuResultActivity_ViewBinding implements Unbinder {
  private YZTZhiFuResultActivity target;

  private View tvBackView;

  public YZTZhiFuResultActivity_ViewBinding(YZTZhiFuResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YZTZhiFuResultActivity_ViewBinding(final YZTZhiFuResultActivity target, View source) {
    this.target = target;

    View view;
    // The img id is taken from the newlib R class imported above. The other ids are written out in
    // full with the medical package's R.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_result, "field 'tvResult'", TextView.class);
    // tv_back is looked up once. It is then used both as the tvBack field and as the click target,
    // and castView checks that it is a TextView.
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, com.prirator.medical.R.id.tv_back, "field 'tvBack'", TextView.class);
    // The view is kept here so unbind can detach its listener after the target's fields are
    // cleared.
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    YZTZhiFuResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvResult = null;
    target.tvBack = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
