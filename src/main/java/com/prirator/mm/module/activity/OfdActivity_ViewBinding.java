/*
 * Generated ButterKnife binder that finds the view with id ofd in the activity's decor view, or in
 * a given view, and assigns it to OfdActivity.ofd. unbind clears that field and throws on a second
 * call.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.dorvador.ofdview.OFDView;

public class OfdActivity_ViewBinding implements Unbinder {
  private OfdActivity target;

  public OfdActivity_ViewBinding(OfdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OfdActivity_ViewBinding(OfdActivity target, View source) {
    this.target = target;

    target.ofd = Utils.findRequiredViewAsType(source, R.id.ofd, "field 'ofd'", OFDView.class);
  }

  @Override
  public void unbind() {
    OfdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ofd = null;
  }
}
