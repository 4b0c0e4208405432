/*
 * Looks up the image and the five option rows of NoRealNameAutFragment in the inflated source
 * view, and nulls those fields again on unbind. The fragment gets this object from
 * ButterKnife.bind in onCreateView and calls unbind from onDestroyView.
 */
package com.prirator.mm.module.fragment.smrz;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cynerio.newlib.R;

public class NoRealNameAutFragment_ViewBinding implements Unbinder {
  private NoRealNameAutFragment target;

  public NoRealNameAutFragment_ViewBinding(NoRealNameAutFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the layout must
    // contain all six ids.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.clZfb = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.cl_zfb, "field 'clZfb'", ConstraintLayout.class);
    target.clYbk = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.cl_ybk, "field 'clYbk'", ConstraintLayout.class);
    target.clGsyh = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.cl_gsyh, "field 'clGsyh'", ConstraintLayout.class);
    target.clRlsb = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.cl_rlsb, "field 'clRlsb'", ConstraintLayout.class);
    target.clJlwz = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.cl_jlwz, "field 'clJlwz'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    NoRealNameAutFragment target = this.target;
    // unbind is allowed once. Setting target to null makes a second call throw rather than
    // silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding on to the destroyed view tree.
    target.img = null;
    target.clZfb = null;
    target.clYbk = null;
    target.clGsyh = null;
    target.clRlsb = null;
    target.clJlwz = null;
  }
}
