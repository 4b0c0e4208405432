/*
 * Binds the views of a WenDaDetailActivity layout to that activity's fields, and later clears
 * them. The constructor looks up each of twenty-five ids under a root view, casts the view to the
 * field's type and stores it on the target. unbind then drops the target reference and nulls every
 * one of those fields. The binding must be created after the activity's content view is set,
 * because every lookup happens at once, and unbind may run only once per instance.
 */
package com.prirator.mm.module.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WenDaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private WenDaDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so lookups can reach any view in the
   * activity's whole window rather than only those under one container.
   */
  public WenDaDetailActivity_ViewBinding(WenDaDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup searches source by id. Utils.findRequiredViewAsType throws IllegalStateException,
   * naming the quoted field, if the id is absent or the view has another type. A layout change
   * that removes or retypes one of these views therefore fails here, not later as a null field.
   */
  public WenDaDetailActivity_ViewBinding(WenDaDetailActivity target, View source) {
    this.target = target;

    target.answerTitleTv = Utils.findRequiredViewAsType(source, R.id.answer_title_tv, "field 'answerTitleTv'", TextView.class);
    target.answerTimeTv = Utils.findRequiredViewAsType(source, R.id.answer_time_tv, "field 'answerTimeTv'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.answerDocTitleTv = Utils.findRequiredViewAsType(source, R.id.answer_doc_title_tv, "field 'answerDocTitleTv'", TextView.class);
    target.answerDocCompanyTv = Utils.findRequiredViewAsType(source, R.id.answer_doc_company_tv, "field 'answerDocCompanyTv'", TextView.class);
    target.answerDocDepartmentTv = Utils.findRequiredViewAsType(source, R.id.answer_doc_department_tv, "field 'answerDocDepartmentTv'", TextView.class);
    target.answerDocNameTv = Utils.findRequiredViewAsType(source, R.id.answer_doc_name_tv, "field 'answerDocNameTv'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.swipeTarget = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'swipeTarget'", RecyclerView.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    target.regTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.reg_title_left_tx, "field 'regTitleLeftTx'", TextView.class);
    target.imgTitleBack = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'imgTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.titleSubBtn = Utils.findRequiredViewAsType(source, R.id.title_sub_btn, "field 'titleSubBtn'", ImageView.class);
    target.titleDescpBtn = Utils.findRequiredViewAsType(source, R.id.title_descp_btn, "field 'titleDescpBtn'", ImageView.class);
    target.regTitleRightTx = Utils.findRequiredViewAsType(source, R.id.reg_title_right_tx, "field 'regTitleRightTx'", TextView.class);
    target.noDataErrorImg = Utils.findRequiredViewAsType(source, R.id.no_data_error_img, "field 'noDataErrorImg'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.tvAskCount = Utils.findRequiredViewAsType(source, R.id.tv_ask_count, "field 'tvAskCount'", TextView.class);
  }

  @Override
  public void unbind() {
    WenDaDetailActivity target = this.target;
    // A second call fails fast here instead of quietly nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above sees null on any later call.
    this.target = null;

    // Nulling the view fields lets the activity drop its references to the view tree after
    // teardown; code that reads these fields after unbind gets null.
    target.answerTitleTv = null;
    target.answerTimeTv = null;
    target.tvState = null;
    target.linearLayout1 = null;
    target.imageView = null;
    target.answerDocTitleTv = null;
    target.answerDocCompanyTv = null;
    target.answerDocDepartmentTv = null;
    target.answerDocNameTv = null;
    target.ratingBar = null;
    target.tvScore = null;
    target.relativeLayout = null;
    target.swipeTarget = null;
    target.loadLayout = null;
    target.noData = null;
    target.regTitleLeftTx = null;
    target.imgTitleBack = null;
    target.tvTitleName = null;
    target.titleSubBtn = null;
    target.titleDescpBtn = null;
    target.regTitleRightTx = null;
    target.noDataErrorImg = null;
    target.tvMsg = null;
    target.submit = null;
    target.tvAskCount = null;
  }
}
