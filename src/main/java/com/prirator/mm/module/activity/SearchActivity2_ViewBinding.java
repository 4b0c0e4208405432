/*
 * Connects SearchActivity2's three view fields to the layout and routes taps on the cancel view to
 * the activity's onClick through a debouncing listener. unbind reverses this by clearing the
 * fields and detaching that listener, and a second call to unbind throws.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class SearchActivity2_ViewBinding implements Unbinder {
  private SearchActivity2 target;

  private View cancelView;

  @UiThread
  public SearchActivity2_ViewBinding(SearchActivity2 target) {
    // With no explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity2_ViewBinding(final SearchActivity2 target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'editText'", EditText.class);
    // The cancel view is kept in cancelView as well, so that unbind can remove its click listener
    // later.
    view = Utils.findRequiredView(source, com.cynerio.newlib.R.id.tv_cancel, "field 'cancle' and method 'onClick'");
    target.cancle = Utils.castView(view, com.cynerio.newlib.R.id.tv_cancel, "field 'cancle'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity2 target = this.target;
    // target is set to null on the first unbind, so a repeated call fails here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.cancle = null;
    target.delete = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
