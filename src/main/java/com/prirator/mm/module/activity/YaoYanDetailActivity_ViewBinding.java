/*
 * Binds the eight views that YaoYanDetailActivity uses for one record to its fields, and clears
 * them again. The constructor looks up each id under a root view and casts it to the field's type;
 * unbind drops the target and nulls the same eight fields, and may run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class YaoYanDetailActivity_ViewBinding implements Unbinder {
  private YaoYanDetailActivity target;

  public YaoYanDetailActivity_ViewBinding(YaoYanDetailActivity target) {
    // Using the decor view as the root lets lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public YaoYanDetailActivity_ViewBinding(YaoYanDetailActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.yaoyan_title_tv, "field 'title'", TextView.class);
    target.tongji = Utils.findRequiredViewAsType(source, R.id.yaoyan_tongji_tv, "field 'tongji'", TextView.class);
    target.trueOrFalse = Utils.findRequiredViewAsType(source, R.id.yaoyan_true_or_false, "field 'trueOrFalse'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.yaoyan_name_tv, "field 'name'", TextView.class);
    target.hos = Utils.findRequiredViewAsType(source, R.id.yaoyan_hos_tv, "field 'hos'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.yaoyan_head_iv, "field 'head'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.yaoyan_content_web, "field 'content'", WebView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.yaoyan_button_tv, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    YaoYanDetailActivity target = this.target;
    // A repeated unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tongji = null;
    target.trueOrFalse = null;
    target.name = null;
    target.hos = null;
    target.head = null;
    target.content = null;
    target.button = null;
  }
}
