/*
 * Wires the five views of a message-index row into the fields of a MessageIndexAdapter.ViewHolder
 * and later clears them through ButterKnife's Unbinder contract. The constructor looks up each
 * view by id inside the row view and stores it on the holder. unbind nulls those same fields and
 * drops the holder reference, so it can succeed only once.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MessageIndexAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageIndexAdapter.ViewHolder target;

  public MessageIndexAdapter$ViewHolder_ViewBinding(MessageIndexAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row layout or the view is not of
    // the given class; the quoted field name appears in that error.
    target.ivMsgIndexIcon = Utils.findRequiredViewAsType(source, R.id.iv_msg_index_icon, "field 'ivMsgIndexIcon'", ImageView.class);
    target.tvMsgIndexContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_index_content, "field 'tvMsgIndexContent'", TextView.class);
    target.tvMsgIndexTime = Utils.findRequiredViewAsType(source, R.id.tv_msg_index_time, "field 'tvMsgIndexTime'", TextView.class);
    target.tvMsgIndexTitle = Utils.findRequiredViewAsType(source, R.id.tv_msg_index_title, "field 'tvMsgIndexTitle'", TextView.class);
    target.tvMsgIndexUnread = Utils.findRequiredViewAsType(source, R.id.tv_msg_index_unread, "field 'tvMsgIndexUnread'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageIndexAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsgIndexIcon = null;
    target.tvMsgIndexContent = null;
    target.tvMsgIndexTime = null;
    target.tvMsgIndexTitle = null;
    target.tvMsgIndexUnread = null;
  }
}
