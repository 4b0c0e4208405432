/*
 * Wires the result screen's views by id and routes taps on the back button to onViewClicked with a
 * non-null view. The single-argument constructor binds against the activity's decor view, and
 * unbind undoes every assignment and may be called only once.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class YZTResultActivity_ViewBinding implements Unbinder {
  private YZTResultActivity target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View view2131298232;

  public YZTResultActivity_ViewBinding(YZTResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YZTResultActivity_ViewBinding(final YZTResultActivity target, View source) {
    this.target = target;

    View view;
    // img is looked up through com.cynerio.newlib.R. The other ids come from com.prirator.medical.R.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_result, "field 'tvResult'", TextView.class);
    // The view is looked up once and serves both as the field and as the click target.
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, com.prirator.medical.R.id.tv_back, "field 'tvBack'", Button.class);
    view2131298232 = view;
    // The debouncing listener drops repeated taps. The tapped view is passed through, and
    // onViewClicked uses it to tell a button tap from a back exit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    YZTResultActivity target = this.target;
    // A second unbind fails fast instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvResult = null;
    target.tvBack = null;

    // Removing the listener drops the view's hold on the anonymous class, which captures the
    // activity.
    view2131298232.setOnClickListener(null);
    view2131298232 = null;
  }
}
