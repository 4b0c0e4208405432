/*
 * Binds the views of one hospital search row to the fields of a SearchHosAdapter.Holder, and later
 * clears them. The constructor looks up each view by id inside the inflated row and assigns it,
 * cast to the field's type. unbind sets every field back to null and works only once per binding.
 */
package com.prirator.mm.module.fragment.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class SearchHosFragment$SearchHosAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the row being bound; unbind sets this to null, which also marks the binding as cleared.
   */
  private SearchHosFragment.SearchHosAdapter.Holder target;

  public SearchHosFragment$SearchHosAdapter$Holder_ViewBinding(SearchHosFragment.SearchHosAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id; the quoted field name
    // goes into that error message.
    target.hosPic = Utils.findRequiredViewAsType(source, R.id.hos_pic, "field 'hosPic'", ImageView.class);
    target.hosSelectItemTitle = Utils.findRequiredViewAsType(source, R.id.hos_select_item_title, "field 'hosSelectItemTitle'", TextView.class);
    target.hosSelectItemRegTv = Utils.findRequiredViewAsType(source, R.id.hos_select_item_reg_tv, "field 'hosSelectItemRegTv'", TextView.class);
    target.hosSelectItemPay = Utils.findRequiredViewAsType(source, R.id.hos_select_item_pay, "field 'hosSelectItemPay'", TextView.class);
    target.hosSelectItemQueue = Utils.findRequiredViewAsType(source, R.id.hos_select_item_queue, "field 'hosSelectItemQueue'", TextView.class);
    target.hosSelectItemReport = Utils.findRequiredViewAsType(source, R.id.hos_select_item_report, "field 'hosSelectItemReport'", TextView.class);
    target.hosSelectItemHospitailzed = Utils.findRequiredViewAsType(source, R.id.hos_select_item_hospitailzed, "field 'hosSelectItemHospitailzed'", TextView.class);
    // hosWebsiteRl is bound as an ImageView, so the layout's view with this id must be an
    // ImageView or the cast fails.
    target.hosWebsiteRl = Utils.findRequiredViewAsType(source, R.id.hos_website_rl, "field 'hosWebsiteRl'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchHosFragment.SearchHosAdapter.Holder target = this.target;
    // A second unbind call throws instead of doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hosPic = null;
    target.hosSelectItemTitle = null;
    target.hosSelectItemRegTv = null;
    target.hosSelectItemPay = null;
    target.hosSelectItemQueue = null;
    target.hosSelectItemReport = null;
    target.hosSelectItemHospitailzed = null;
    target.hosWebsiteRl = null;
  }
}
