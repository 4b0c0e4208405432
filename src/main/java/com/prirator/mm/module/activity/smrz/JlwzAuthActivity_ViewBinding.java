/*
 * Finds JlwzAuthActivity's texture view, switch-camera icon, submit text and message text inside a
 * given root, which is the window's decor view by default. Clicks on the icon and on submit are
 * routed to onViewClicked through DebouncingOnClickListener, which suppresses rapid repeated taps.
 * unbind nulls the four fields and detaches both listeners, and it may run only once.
 */
package com.prirator.mm.module.activity.smrz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.camera.AutoFitTextureView;

public class JlwzAuthActivity_ViewBinding implements Unbinder {
  private JlwzAuthActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View viewIvExchange;

  private View viewTvSubmit;

  @UiThread
  public JlwzAuthActivity_ViewBinding(JlwzAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JlwzAuthActivity_ViewBinding(final JlwzAuthActivity target, View source) {
    this.target = target;

    View view;
    // The surface_view id binds to textureView. A missing view, or one of the wrong type, throws
    // when binding.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'textureView'", AutoFitTextureView.class);
    view = Utils.findRequiredView(source, R.id.ivExchange, "field 'ivExchange' and method 'onViewClicked'");
    target.ivExchange = Utils.castView(view, R.id.ivExchange, "field 'ivExchange'", ImageView.class);
    viewIvExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JlwzAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind hits the check above and throws
    // IllegalStateException.
    this.target = null;

    target.textureView = null;
    target.ivExchange = null;
    target.tvSubmit = null;
    target.tv = null;

    // Detaching the listeners drops the reference to the activity that the anonymous listener
    // classes hold.
    viewIvExchange.setOnClickListener(null);
    viewIvExchange = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
