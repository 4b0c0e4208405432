/*
 * Connects WelfareGoldActivity's view fields to the views in its layout and routes taps on six
 * buttons and the title button to onViewClicked. The constructor looks up each view by id and
 * assigns it straight into the activity's fields, which therefore cannot be private. unbind later
 * clears those fields and detaches every listener, and it may run only once.
 */
package com.prirator.mm.module.activity.welfaregold;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class WelfareGoldActivity_ViewBinding implements Unbinder {
  private WelfareGoldActivity target;

  private View tvRuleView;
  private View tvCustomerServiceView;
  private View tvSmzcView;
  private View tvSmyyView;
  private View tvJtysView;
  private View tvJkdaView;
  private View titleDescpBtnView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public WelfareGoldActivity_ViewBinding(WelfareGoldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WelfareGoldActivity_ViewBinding(final WelfareGoldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view is not a TextView; each names the field in its message.
    view = Utils.findRequiredView(source, R.id.tv_rule, "field 'tvRule' and method 'onViewClicked'");
    target.tvRule = Utils.castView(view, R.id.tv_rule, "field 'tvRule'", TextView.class);
    tvRuleView = view;
    // DebouncingOnClickListener drops clicks on every view that has such a listener until the main
    // thread has handled the first one, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_customer_service, "field 'tvCustomerService' and method 'onViewClicked'");
    target.tvCustomerService = Utils.castView(view, R.id.tv_customer_service, "field 'tvCustomerService'", TextView.class);
    tvCustomerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smzc, "field 'tvSmzc' and method 'onViewClicked'");
    target.tvSmzc = Utils.castView(view, R.id.tv_smzc, "field 'tvSmzc'", TextView.class);
    tvSmzcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_smyy, "field 'tvSmyy' and method 'onViewClicked'");
    target.tvSmyy = Utils.castView(view, R.id.tv_smyy, "field 'tvSmyy'", TextView.class);
    tvSmyyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jtys, "field 'tvJtys' and method 'onViewClicked'");
    target.tvJtys = Utils.castView(view, R.id.tv_jtys, "field 'tvJtys'", TextView.class);
    tvJtysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_jkda, "field 'tvJkda' and method 'onViewClicked'");
    target.tvJkda = Utils.castView(view, R.id.tv_jkda, "field 'tvJkda'", TextView.class);
    tvJkdaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The row containers are only looked up and typed, with no listener, so unbind needs no stored
    // view for them.
    target.llJkda = Utils.findRequiredViewAsType(source, R.id.ll_jkda, "field 'llJkda'", LinearLayout.class);
    target.llSmzc = Utils.findRequiredViewAsType(source, R.id.ll_smzc, "field 'llSmzc'", LinearLayout.class);
    target.llSmyy = Utils.findRequiredViewAsType(source, R.id.ll_smyy, "field 'llSmyy'", LinearLayout.class);
    target.llJtys = Utils.findRequiredViewAsType(source, R.id.ll_jtys, "field 'llJtys'", LinearLayout.class);
    // The title button is bound only for its listener; no field on the activity receives it.
    view = Utils.findRequiredView(source, R.id.title_descp_btn, "method 'onViewClicked'");
    titleDescpBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call to unbind throws, because the first call clears target.
    WelfareGoldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule = null;
    target.tvCustomerService = null;
    target.tvSmzc = null;
    target.tvSmyy = null;
    target.tvJtys = null;
    target.tvJkda = null;
    target.llJkda = null;
    target.llSmzc = null;
    target.llSmyy = null;
    target.llJtys = null;

    // Removing the listeners drops the anonymous classes that hold the activity. For the title
    // button this clears whichever listener was set last, including the one the activity set
    // itself.
    tvRuleView.setOnClickListener(null);
    tvRuleView = null;
    tvCustomerServiceView.setOnClickListener(null);
    tvCustomerServiceView = null;
    tvSmzcView.setOnClickListener(null);
    tvSmzcView = null;
    tvSmyyView.setOnClickListener(null);
    tvSmyyView = null;
    tvJtysView.setOnClickListener(null);
    tvJtysView = null;
    tvJkdaView.setOnClickListener(null);
    tvJkdaView = null;
    titleDescpBtnView.setOnClickListener(null);
    titleDescpBtnView = null;
  }
}
