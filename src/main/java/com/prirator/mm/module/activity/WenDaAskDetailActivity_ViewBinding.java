/*
 * Binds WenDaAskDetailActivity's view fields to their layout ids and releases them again. One
 * constructor searches the activity's decor view and the other searches any given root; both
 * assign every field through findRequiredViewAsType. unbind nulls the same fields and forgets the
 * activity, so the binding can be cleared only once.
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

public class WenDaAskDetailActivity_ViewBinding implements Unbinder {
  private WenDaAskDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the whole activity layout is covered.
   */
  public WenDaAskDetailActivity_ViewBinding(WenDaAskDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required. ButterKnife's findRequiredViewAsType throws if an id is missing from
   * source or the view has a different class, and its error message uses the quoted field
   * description. The layout must therefore contain all sixteen ids with these view types.
   */
  public WenDaAskDetailActivity_ViewBinding(WenDaAskDetailActivity target, View source) {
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
    target.tvEvaluate = Utils.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WenDaAskDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared; the local copy is used for the
    // nulling that follows.
    this.target = null;

    // Clears the same sixteen fields that the constructor assigned, so the activity keeps no view
    // references after unbinding.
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
    target.tvEvaluate = null;
    target.llEvaluate = null;
  }
}
