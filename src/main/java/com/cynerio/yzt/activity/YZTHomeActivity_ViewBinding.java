/*
 * Binds the account home screen's user info row, avatar, an image view and three text fields to
 * the activity, wiring the row's click to onClick; unbind nulls all six fields and detaches the
 * row listener.
 */
package com.cynerio.yzt.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.CircleImageView;

public class YZTHomeActivity_ViewBinding implements Unbinder {
  private YZTHomeActivity target;

  private View rlUserinfoView;

  public YZTHomeActivity_ViewBinding(YZTHomeActivity target) {
    // Searches the whole decor view, so every required id must exist in the inflated layout or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  public YZTHomeActivity_ViewBinding(final YZTHomeActivity target, View source) {
    this.target = target;

    View view;
    // The row is both stored in a field and given a click listener, so it is found with
    // findRequiredView first and cast separately.
    view = Utils.findRequiredView(source, R.id.rl_userinfo, "field 'rlUserinfo' and method 'onClick'");
    target.rlUserinfo = Utils.castView(view, R.id.rl_userinfo, "field 'rlUserinfo'", RelativeLayout.class);
    rlUserinfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views get no listeners and are only assigned, so unbind just nulls them.
    target.loginStatusImg = Utils.findRequiredViewAsType(source, R.id.login_status_img, "field 'loginStatusImg'", CircleImageView.class);
    target.jifenQiandao = Utils.findRequiredViewAsType(source, R.id.jifen_qiandao, "field 'jifenQiandao'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    target.tvUserIdno = Utils.findRequiredViewAsType(source, R.id.tv_user_idno, "field 'tvUserIdno'", TextView.class);
  }

  @Override
  public void unbind() {
    YZTHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlUserinfo = null;
    target.loginStatusImg = null;
    target.jifenQiandao = null;
    target.tvUserName = null;
    target.tvUserPhone = null;
    target.tvUserIdno = null;

    // The listener is cleared through the kept reference, which breaks the link from the view back
    // to the target.
    rlUserinfoView.setOnClickListener(null);
    rlUserinfoView = null;
  }
}
