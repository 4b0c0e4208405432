/*
 * Connects SeeDocTipsActivity's web view field to its layout and sends taps on the title back view
 * to backClick. unbind nulls the field, detaches the listener and throws if it is called a second
 * time.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class SeeDocTipsActivity_ViewBinding implements Unbinder {
  private SeeDocTipsActivity target;

  /**
   * Held only so that unbind can detach the back view's listener.
   */
  private View view2131297149;

  @UiThread
  public SeeDocTipsActivity_ViewBinding(SeeDocTipsActivity target) {
    // Without a given source, lookups run over the window's decor view, so the content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SeeDocTipsActivity_ViewBinding(final SeeDocTipsActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    // The back view id comes from the com.prirator.medical R class and the web view id from
    // com.cynerio.newlib. If either view is missing from the layout, the lookup throws.
    view = Utils.findRequiredView(source, com.prirator.medical.R.id.img_title_back, "method 'backClick'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SeeDocTipsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
