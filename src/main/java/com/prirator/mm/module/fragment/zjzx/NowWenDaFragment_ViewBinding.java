/*
 * Connects the four annotated view fields of NowWenDaFragment to views looked up by id in the
 * inflated layout, each one checked against its expected type. unbind nulls those fields again and
 * may be called only once; a second call throws IllegalStateException.
 */
package com.prirator.mm.module.fragment.zjzx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NowWenDaFragment_ViewBinding implements Unbinder {
  private NowWenDaFragment target;

  @UiThread
  public NowWenDaFragment_ViewBinding(NowWenDaFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", SmartRefreshLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'imgError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NowWenDaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields is what makes any later unbind call throw.
    this.target = null;

    target.recyclerView = null;
    target.loadLayout = null;
    target.imgError = null;
    target.tvError = null;
  }
}
