/*
 * Binds YHCardAutActivity's four view fields to views under a given root view, and nulls them
 * again in unbind. The click listener on tvRZ is set by the activity itself in onCreate.
 */
package com.prirator.mm.module.activity.smrz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YHCardAutActivity_ViewBinding implements Unbinder {
  private YHCardAutActivity target;

  @UiThread
  public YHCardAutActivity_ViewBinding(YHCardAutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YHCardAutActivity_ViewBinding(YHCardAutActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type.
    target.tvRZ = Utils.findRequiredViewAsType(source, R.id.tv_rz, "field 'tvRZ'", TextView.class);
    target.etYbsmId = Utils.findRequiredViewAsType(source, R.id.et_ybsm_id, "field 'etYbsmId'", EditText.class);
    // This id comes from com.cynerio.newlib.R, not the app's R.
    target.tvName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tvIdno'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YHCardAutActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRZ = null;
    target.etYbsmId = null;
    target.tvName = null;
    target.tvIdno = null;
  }
}
