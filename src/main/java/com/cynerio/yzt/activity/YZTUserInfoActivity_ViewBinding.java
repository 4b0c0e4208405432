/*
 * Connects YZTUserInfoActivity's avatar image and three text fields to its layout by id, and sets
 * them back to null in unbind. ButterKnife.bind in the activity creates this class.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CircleImageView;

public class YZTUserInfoActivity_ViewBinding implements Unbinder {
  private YZTUserInfoActivity target;

  public YZTUserInfoActivity_ViewBinding(YZTUserInfoActivity target) {
    // Uses the decor view as the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public YZTUserInfoActivity_ViewBinding(YZTUserInfoActivity target, View source) {
    this.target = target;

    // All four lookups are required; an absent id or a mismatched view class makes binding fail.
    target.loginStatusImg = Utils.findRequiredViewAsType(source, R.id.login_status_img, "field 'loginStatusImg'", CircleImageView.class);
    // The name field uses tv_name from the com.cynerio.newlib R class; the other ids come from
    // com.prirator.medical.
    target.tvUserName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserIdno = Utils.findRequiredViewAsType(source, R.id.tv_idno, "field 'tvUserIdno'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTUserInfoActivity target = this.target;
    // Calling unbind twice throws; the target is cleared first, then each field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginStatusImg = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserIdno = null;
  }
}
