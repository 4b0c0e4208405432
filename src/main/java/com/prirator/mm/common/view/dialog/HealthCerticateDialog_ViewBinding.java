/*
 * Connects HealthCerticateDialog's view fields to views found by id under a root view, and wires
 * the close button to onViewClicked. unbind clears every field and the listener, and can run only
 * once.
 */
package com.prirator.mm.common.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class HealthCerticateDialog_ViewBinding implements Unbinder {
  private HealthCerticateDialog target;

  private View view2131296603;

  public HealthCerticateDialog_ViewBinding(HealthCerticateDialog target) {
    // Without a given root, the dialog window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public HealthCerticateDialog_ViewBinding(final HealthCerticateDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or the view has another type, and
    // the message names the field.
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
    // tvName and tvTip take their ids from the other R class; the rest use the app's.
    target.tvName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tv_id_no, "field 'tvIdNo'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvDateOfIssue = Utils.findRequiredViewAsType(source, R.id.tv_date_of_issue, "field 'tvDateOfIssue'", TextView.class);
    target.tvExpirationDate = Utils.findRequiredViewAsType(source, R.id.tv_expiration_date, "field 'tvExpirationDate'", TextView.class);
    target.tvIssuingAgency = Utils.findRequiredViewAsType(source, R.id.tv_issuing_agency, "field 'tvIssuingAgency'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_tip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", Button.class);
    // Kept so unbind can remove the click listener.
    view2131296603 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.ivState = Utils.findRequiredViewAsType(source, R.id.iv_state, "field 'ivState'", ImageView.class);
  }

  @Override
  public void unbind() {
    HealthCerticateDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCardNo = null;
    target.tvName = null;
    target.tvIdNo = null;
    target.tvAge = null;
    target.tvDateOfIssue = null;
    target.tvExpirationDate = null;
    target.tvIssuingAgency = null;
    target.tvTip = null;
    target.close = null;
    target.ivState = null;

    view2131296603.setOnClickListener(null);
    view2131296603 = null;
  }
}
