/*
 * ButterKnife view binding for DialogInputPassword. It looks up the grid, the 0 key and the delete
 * key under the given root view and assigns them to the dialog's fields. Clicks on both keys are
 * routed to onViewClicked through debouncing listeners. unbind reverses all of this and can
 * succeed only once per instance.
 */
package com.cynerio.yzt.dialog;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class DialogInputPassword_ViewBinding implements Unbinder {
  private DialogInputPassword target;

  private View tv0View;

  private View imgDeleteView;

  public DialogInputPassword_ViewBinding(DialogInputPassword target) {
    // Uses the window's decor view as the root, so the dialog's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogInputPassword_ViewBinding(final DialogInputPassword target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is absent from the layout, so each of the three
    // ids must exist in the content view.
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_0, "field 'tv0' and method 'onViewClicked'");
    target.tv0 = Utils.castView(view, R.id.tv_0, "field 'tv0'", TextView.class);
    tv0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    imgDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DialogInputPassword target = this.target;
    // Clearing target before anything else is what makes a second unbind fail instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.tv0 = null;
    target.imgDelete = null;

    // Removing the listeners drops the click closures, which hold a reference to the dialog.
    tv0View.setOnClickListener(null);
    tv0View = null;
    imgDeleteView.setOnClickListener(null);
    imgDeleteView = null;
  }
}
