/*
 * Binds the message center's swipe list to lvMsgIndex and routes back-arrow clicks to back, using
 * the decor view as root when only the activity is given; unbind, allowed once, clears the field
 * and the click listener.
 */
package com.prirator.mm.module.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;

public class MessageCenterActivity_ViewBinding implements Unbinder {
  private MessageCenterActivity target;

  private View backView;

  public MessageCenterActivity_ViewBinding(MessageCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageCenterActivity_ViewBinding(final MessageCenterActivity target, View source) {
    this.target = target;

    View view;
    // Lookup fails at bind time if the layout has no view with this id or it is not a
    // SwipeMenuListView.
    target.lvMsgIndex = Utils.findRequiredViewAsType(source, R.id.lv_msg_center, "field 'lvMsgIndex'", SwipeMenuListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @Override
  public void unbind() {
    MessageCenterActivity target = this.target;
    // Throws on a second call since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMsgIndex = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
