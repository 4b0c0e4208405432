/*
 * Wires the two text views of a MyFileAdapter.ViewHolder1 row to the holder's fields and clears
 * them again on unbind. The constructor must run first, and unbind may run only once.
 */
package com.prirator.mm.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyFileAdapter$ViewHolder1_ViewBinding implements Unbinder {
  private MyFileAdapter.ViewHolder1 target;

  public MyFileAdapter$ViewHolder1_ViewBinding(MyFileAdapter.ViewHolder1 target, View source) {
    this.target = target;

    target.titleTx = Utils.findRequiredViewAsType(source, R.id.my_file_item_title, "field 'titleTx'", TextView.class);
    target.contentTx = Utils.findRequiredViewAsType(source, R.id.my_file_item_content, "field 'contentTx'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFileAdapter.ViewHolder1 target = this.target;
    // A second unbind finds target already null and fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTx = null;
    target.contentTx = null;
  }
}
