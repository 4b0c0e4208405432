/*
 * Connects AuthFragment's five view fields to views under the given root and clears them again.
 * Each lookup by id throws, naming the field, if the view is missing or of the wrong type.
 */
package com.prirator.mm.module.fragment.yibao;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class AuthFragment_ViewBinding implements Unbinder {
  private AuthFragment target;

  public AuthFragment_ViewBinding(AuthFragment target, View source) {
    this.target = target;

    target.topTipsTx = Utils.findRequiredViewAsType(source, R.id.auth_tip_top_tx, "field 'topTipsTx'", TextView.class);
    target.botTipsTx = Utils.findRequiredViewAsType(source, R.id.auth_tip_bot_tx, "field 'botTipsTx'", TextView.class);
    target.cardImg = Utils.findRequiredViewAsType(source, R.id.auth_card_img, "field 'cardImg'", ImageView.class);
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.auth_main_ll, "field 'mainLl'", LinearLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
  }

  @Override
  public void unbind() {
    AuthFragment target = this.target;
    // Unbinding works only once: the first call drops target, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topTipsTx = null;
    target.botTipsTx = null;
    target.cardImg = null;
    target.mainLl = null;
    target.noDataView = null;
  }
}
