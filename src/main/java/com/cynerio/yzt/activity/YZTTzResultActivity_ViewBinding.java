/*
 * Connects YZTTzResultActivity's toolbar, content text, amount text and back button to the views
 * in its layout, and clears those fields again in unbind. ButterKnife.bind in the activity creates
 * this class.
 */
package com.cynerio.yzt.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnetia.sts.R;

public class YZTTzResultActivity_ViewBinding implements Unbinder {
  private YZTTzResultActivity target;

  public YZTTzResultActivity_ViewBinding(YZTTzResultActivity target) {
    // The decor view is the root, so ids anywhere in the activity's window are searched.
    this(target, target.getWindow().getDecorView());
  }

  public YZTTzResultActivity_ViewBinding(YZTTzResultActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the com.ixnetia.sts R class, the other ids from
    // com.prirator.medical.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Toolbar.class);
    // Every lookup is required, so a missing id or a view of the wrong class makes binding fail.
    target.tvContent = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvMonkey = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_monkey, "field 'tvMonkey'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, com.prirator.medical.R.id.tv_back, "field 'tvBack'", Button.class);
  }

  @Override
  public void unbind() {
    YZTTzResultActivity target = this.target;
    // A second unbind throws; the target is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvContent = null;
    target.tvMonkey = null;
    target.tvBack = null;
  }
}
