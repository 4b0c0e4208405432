/*
 * Connects SearchMoreKeShiMainActivity's four view fields to its layout and sends taps on the
 * cancel view to onViewClicked. The lookups are required, so a missing view or a wrong type fails
 * during construction. unbind clears the fields and detaches the listener, and it may run only
 * once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class SearchMoreKeShiMainActivity_ViewBinding implements Unbinder {
  private SearchMoreKeShiMainActivity target;

  /**
   * Held so that unbind can remove the click listener from the cancel view.
   */
  private View view2131298247;

  @UiThread
  public SearchMoreKeShiMainActivity_ViewBinding(SearchMoreKeShiMainActivity target) {
    // Without a given source, lookups search the window's decor view, so the content view must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchMoreKeShiMainActivity_ViewBinding(final SearchMoreKeShiMainActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // tv_cancel comes from the com.cynerio.newlib R class while the other ids come from
    // com.prirator.medical. Each must exist in the layout, or lookup throws.
    view = Utils.findRequiredView(source, com.cynerio.newlib.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, com.cynerio.newlib.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view2131298247 = view;
    // Debouncing drops repeat taps that arrive too quickly, before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMoreKeShiMainActivity target = this.target;
    // Calling unbind twice throws, because the target was already cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMsg = null;
    target.searchEt = null;
    target.tvCancel = null;
    // The fields go back to null, so the activity holds no views after unbinding.
    target.recyclerView = null;

    view2131298247.setOnClickListener(null);
    view2131298247 = null;
  }
}
