/*
 * Connects a ReportQueryActivity to views found under a root view and removes those connections
 * later. The constructor looks up each view by id and stores the cast result in the activity's
 * fields. For the clickable views it attaches a DebouncingOnClickListener that forwards the click
 * to the matching activity method, and it keeps those views in this binding's own fields. unbind
 * is meant to run once after construction: it nulls the activity fields, detaches the six
 * listeners and drops the kept views. A second call throws IllegalStateException.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ReportQueryActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private ReportQueryActivity target;

  /**
   * Views held only so unbind can remove their click listeners; each is assigned once in the
   * constructor.
   */
  private View view2131296344;

  private View view2131296375;

  private View view2131296550;

  private View view2131296711;

  private View view2131296839;

  private View view2131297201;

  public ReportQueryActivity_ViewBinding(ReportQueryActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be on the
    // window, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public ReportQueryActivity_ViewBinding(final ReportQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.ll_choosewhoinfo_line, "field 'll_choosewhoinfo_line' and method 'onChoosewho'");
    target.ll_choosewhoinfo_line = Utils.castView(view, R.id.ll_choosewhoinfo_line, "field 'll_choosewhoinfo_line'", RelativeLayout.class);
    view2131296550 = view;
    // The debouncing listener passes the click to doClick, which calls the activity with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChoosewho(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step; this view gets no listener,
    // so no reference is kept for unbind.
    target.tv_choosewho_title = Utils.findRequiredViewAsType(source, R.id.tv_choosewho_title, "field 'tv_choosewho_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_chooseinfo_line1, "field 'btn_choosehos' and method 'chooseHos'");
    target.btn_choosehos = Utils.castView(view, R.id.ll_chooseinfo_line1, "field 'btn_choosehos'", RelativeLayout.class);
    view2131296375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseHos(p0);
      }
    });
    target.tvHos = Utils.findRequiredViewAsType(source, R.id.tv_choosehos_title, "field 'tvHos'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'btn_scan' and method 'scan'");
    target.btn_scan = Utils.castView(view, R.id.btn_scan, "field 'btn_scan'", ImageView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onQuery'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", Button.class);
    view2131296839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuery(p0);
      }
    });
    target.etReportNum = Utils.findRequiredViewAsType(source, R.id.et_report_num, "field 'etReportNum'", EditText.class);
    // The back and right-title views are bound only for clicks, so no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131296711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'toMyReport'");
    view2131297201 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyReport(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportQueryActivity target = this.target;
    // A second unbind finds target already null and fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_choosewhoinfo_line = null;
    target.tv_choosewho_title = null;
    target.btn_choosehos = null;
    target.tvHos = null;
    target.btn_scan = null;
    target.btnQuery = null;
    target.etReportNum = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    view2131296550.setOnClickListener(null);
    view2131296550 = null;
    view2131296375.setOnClickListener(null);
    view2131296375 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296839.setOnClickListener(null);
    view2131296839 = null;
    view2131296711.setOnClickListener(null);
    view2131296711 = null;
    view2131297201.setOnClickListener(null);
    view2131297201 = null;
  }
}
