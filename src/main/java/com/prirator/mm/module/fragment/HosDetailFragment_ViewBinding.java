/*
 * Finds each view HosDetailFragment needs in the inflated layout, assigns it to the fragment's
 * field and wires three click handlers: the reserve button calls reserveBtn, and the address and
 * phone rows both call hosDetail, which tells them apart by view id. Each clickable view is also
 * kept in a field of this class so unbind can remove its listener. unbind nulls every field and
 * listener and throws if it is called a second time.
 */
package com.prirator.mm.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class HosDetailFragment_ViewBinding implements Unbinder {
  private HosDetailFragment target;

  /**
   * Holds the reserve button so unbind can remove its click listener.
   */
  private View view2131296376;

  /**
   * Holds the address row so unbind can remove its click listener.
   */
  private View view2131297036;

  /**
   * Holds the phone row so unbind can remove its click listener.
   */
  private View view2131297047;

  public HosDetailFragment_ViewBinding(final HosDetailFragment target, View source) {
    this.target = target;

    View view;
    target.tvHospitalSummary = Utils.findRequiredViewAsType(source, R.id.tv_hospital_summary, "field 'tvHospitalSummary'", TextView.class);
    target.ivSanJia = Utils.findRequiredViewAsType(source, R.id.im_sanjia, "field 'ivSanJia'", ImageView.class);
    target.ivHos = Utils.findRequiredViewAsType(source, R.id.im_hos, "field 'ivHos'", ImageView.class);
    // Throws if the id is missing; the message names both the field and the method, so either use
    // can be traced.
    view = Utils.findRequiredView(source, R.id.b_reserve, "field 'btnReserve' and method 'reserveBtn'");
    target.btnReserve = Utils.castView(view, R.id.b_reserve, "field 'btnReserve'", Button.class);
    view2131296376 = view;
    // Debounced, so a burst of taps across the bound views runs one handler until the main thread
    // resets the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reserveBtn(p0);
      }
    });
    target.hosSummaryTx = Utils.findRequiredViewAsType(source, R.id.tv_hospital_summary_tx, "field 'hosSummaryTx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hos_address_rl, "field 'hosPhoneAddress' and method 'hosDetail'");
    target.hosPhoneAddress = Utils.castView(view, R.id.hos_address_rl, "field 'hosPhoneAddress'", RelativeLayout.class);
    view2131297036 = view;
    // Both rows share hosDetail, which switches on the id of the view passed in as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hosDetail(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hos_phone_rl, "field 'hosPhoneCall' and method 'hosDetail'");
    target.hosPhoneCall = Utils.castView(view, R.id.hos_phone_rl, "field 'hosPhoneCall'", RelativeLayout.class);
    view2131297047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hosDetail(p0);
      }
    });
    target.hosAddressText = Utils.findRequiredViewAsType(source, R.id.hos_address_text, "field 'hosAddressText'", TextView.class);
    target.hosPhoneText = Utils.findRequiredViewAsType(source, R.id.hos_phone_text, "field 'hosPhoneText'", TextView.class);
  }

  @Override
  public void unbind() {
    HosDetailFragment target = this.target;
    // target is cleared before the fields, so a second call finds null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHospitalSummary = null;
    target.ivSanJia = null;
    target.ivHos = null;
    target.btnReserve = null;
    target.hosSummaryTx = null;
    target.hosPhoneAddress = null;
    target.hosPhoneCall = null;
    target.hosAddressText = null;
    target.hosPhoneText = null;

    // Removing the listeners stops these views from calling into the fragment after unbind.
    view2131296376.setOnClickListener(null);
    view2131296376 = null;
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297047.setOnClickListener(null);
    view2131297047 = null;
  }
}
