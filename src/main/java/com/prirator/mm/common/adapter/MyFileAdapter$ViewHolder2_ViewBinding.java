/*
 * Looks up the five views of a MyFileAdapter.ViewHolder2 row by id and stores them in the holder.
 * On unbind it drops every one of those references, so the holder no longer keeps the row's views,
 * and unbind is allowed exactly once.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyFileAdapter$ViewHolder2_ViewBinding implements Unbinder {
  private MyFileAdapter.ViewHolder2 target;

  public MyFileAdapter$ViewHolder2_ViewBinding(MyFileAdapter.ViewHolder2 target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the inflated row or its view has
    // another type, so the row layout must contain all five ids with these view types.
    target.titleTx = Utils.findRequiredViewAsType(source, R.id.my_file_item_title, "field 'titleTx'", TextView.class);
    target.contentTx = Utils.findRequiredViewAsType(source, R.id.my_file_item_content, "field 'contentTx'", TextView.class);
    target.statusTx = Utils.findRequiredViewAsType(source, R.id.my_file_item_status, "field 'statusTx'", TextView.class);
    target.editIconImg = Utils.findRequiredViewAsType(source, R.id.my_file_item_edit, "field 'editIconImg'", ImageView.class);
    target.mainRl = Utils.findRequiredViewAsType(source, R.id.my_file_item_main_rl, "field 'mainRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFileAdapter.ViewHolder2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTx = null;
    target.contentTx = null;
    target.statusTx = null;
    target.editIconImg = null;
    target.mainRl = null;
  }
}
