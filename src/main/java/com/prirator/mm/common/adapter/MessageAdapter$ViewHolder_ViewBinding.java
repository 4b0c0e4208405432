/*
 * Binds the six view fields of MessageAdapter.ViewHolder to views found by id inside a message
 * row, and clears them again. The constructor fills every field at once and fails if any view is
 * missing or of the wrong type. unbind nulls the same fields and may succeed only once per
 * binding.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used only in that error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.msg_item_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.msg_item_time, "field 'tvDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.msg_item_content, "field 'tvContent'", TextView.class);
    target.imgTitle = Utils.findRequiredViewAsType(source, R.id.msg_item_title_img, "field 'imgTitle'", ImageView.class);
    target.showMoreBtn = Utils.findRequiredViewAsType(source, R.id.msg_item_showmore_btn, "field 'showMoreBtn'", TextView.class);
    target.cbSelected = Utils.findRequiredViewAsType(source, R.id.msg_item_cb_selected, "field 'cbSelected'", CheckBox.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvContent = null;
    target.imgTitle = null;
    target.showMoreBtn = null;
    target.cbSelected = null;
  }
}
