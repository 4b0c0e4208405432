/*
 * Binds MainEhcActivity's three clickable entries. Each is found by id under the source view, cast
 * into the activity's field and given a listener that forwards the click to onViewClicked. A
 * private field also keeps each view so unbind can detach it later. unbind clears the activity's
 * fields and the listeners, and throws if it runs a second time.
 */
package com.prirator.mm.module.activity.ehealthcard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MainEhcActivity_ViewBinding implements Unbinder {
  private MainEhcActivity target;

  /**
   * These fields are kept only so unbind can still reach the views after it has nulled the
   * activity's own fields.
   */
  private View view2131298224;

  private View view2131297374;

  private View view2131297348;

  public MainEhcActivity_ViewBinding(MainEhcActivity target) {
    // Defaults the search root to the window's decor view, so all three ids must be present in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * If a view is missing or has an unexpected type, Utils raises an error naming the field from
   * the description string.
   */
  public MainEhcActivity_ViewBinding(final MainEhcActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
    target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view2131298224 = view;
    // The listener captures the final target and so holds the activity until unbind detaches it.
    // Debouncing drops repeat clicks until the listener re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qr_code, "field 'llQrCode' and method 'onViewClicked'");
    target.llQrCode = Utils.castView(view, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    view2131297374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_info_manger, "field 'llInfoManger' and method 'onViewClicked'");
    target.llInfoManger = Utils.castView(view, R.id.ll_info_manger, "field 'llInfoManger'", LinearLayout.class);
    view2131297348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainEhcActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here before anything is
    // changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
    target.llQrCode = null;
    target.llInfoManger = null;

    // Detaching each listener breaks the reference it holds to the activity through the captured
    // target.
    view2131298224.setOnClickListener(null);
    view2131298224 = null;
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
  }
}
