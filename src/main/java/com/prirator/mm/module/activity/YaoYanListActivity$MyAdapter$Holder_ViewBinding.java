/*
 * Looks up the seven views of one past-rumor list row inside its inflated layout and stores them
 * in the row holder's fields. unbind() later clears those fields. The constructor must run before
 * the holder touches any of its views. ButterKnife's required lookup throws if an id is missing or
 * has the wrong type.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YaoYanListActivity$MyAdapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled in. It is nulled by unbind() so that a second unbind call can be detected.
   */
  private YaoYanListActivity.MyAdapter.Holder target;

  /**
   * source is the row root the holder inflated. Each id must exist in that row layout.
   */
  public YaoYanListActivity$MyAdapter$Holder_ViewBinding(YaoYanListActivity.MyAdapter.Holder target,
      View source) {
    this.target = target;

    target.period = Utils.findRequiredViewAsType(source, R.id.period_tv, "field 'period'", TextView.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result_tv, "field 'answerResult'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.yaoyan_title_tv, "field 'title'", TextView.class);
    target.percentTag = Utils.findRequiredViewAsType(source, R.id.yaoyan_percent_tag, "field 'percentTag'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.yaoyan_percent, "field 'percent'", TextView.class);
    target.percentTv = Utils.findRequiredViewAsType(source, R.id.yaoyan_percent_tv, "field 'percentTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.yaoyan_true_or_false_iv, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies and clears the field first, so a repeated call reaches the null check and throws
    // instead of clearing twice.
    YaoYanListActivity.MyAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.period = null;
    target.answerResult = null;
    target.title = null;
    target.percentTag = null;
    target.percent = null;
    target.percentTv = null;
    target.imageView = null;
  }
}
