/*
 * Generated view binding for WenDaAskDetailAdapter.AskHolder: the constructor fills the type,
 * time, two titles, instruction text and four image views from the row view, and unbind() nulls
 * all nine fields so the holder drops its view references.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class WenDaAskDetailAdapter$AskHolder_ViewBinding implements Unbinder {
  private WenDaAskDetailAdapter.AskHolder target;

  public WenDaAskDetailAdapter$AskHolder_ViewBinding(WenDaAskDetailAdapter.AskHolder target,
      View source) {
    this.target = target;

    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // tvTitle is looked up with the id from the library module's resource class, while every other
    // id here comes from the app's own resource class.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tv_instruction, "field 'tvInstruction'", TextView.class);
    target.imageView1 = Utils.findRequiredViewAsType(source, R.id.imageView1, "field 'imageView1'", ImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'imageView2'", ImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, R.id.imageView3, "field 'imageView3'", ImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'imageView4'", ImageView.class);
  }

  @Override
  public void unbind() {
    WenDaAskDetailAdapter.AskHolder target = this.target;
    // The target is read into a local and the field cleared before the views are nulled, so a
    // repeated unbind() fails at the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvType = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.tvTitle2 = null;
    target.tvInstruction = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
  }
}
