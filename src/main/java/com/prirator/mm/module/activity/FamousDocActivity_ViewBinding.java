/*
 * Connects each view field of FamousDocActivity to the view with the matching id under a root
 * view, and clears those fields again on unbind. The one-argument constructor searches the
 * activity window's decor view. Each lookup is the "required" kind, so a missing id or wrong view
 * type fails straight away, and the quoted field text names the field in that error. unbind() may
 * run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class FamousDocActivity_ViewBinding implements Unbinder {
  private FamousDocActivity target;

  public FamousDocActivity_ViewBinding(FamousDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * These assignments must finish before FamousDocActivity.iniView runs, because it uses these
   * fields without null checks.
   */
  public FamousDocActivity_ViewBinding(FamousDocActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.iv_doctor_img, "field 'head'", ImageView.class);
    target.head2 = Utils.findRequiredViewAsType(source, R.id.iv_doctor_img2, "field 'head2'", ImageView.class);
    target.docName = Utils.findRequiredViewAsType(source, R.id.doc_name_tv, "field 'docName'", TextView.class);
    target.docName2 = Utils.findRequiredViewAsType(source, R.id.doc_name_tv2, "field 'docName2'", TextView.class);
    target.contentWeb = Utils.findRequiredViewAsType(source, R.id.content_web, "field 'contentWeb'", WebView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise_iv, "field 'praise'", ImageView.class);
    target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise__count_tv, "field 'praiseNum'", TextView.class);
    target.docInfo = Utils.findRequiredView(source, R.id.doc_info_rl, "field 'docInfo'");
    target.relativeLayout = Utils.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.docDep = Utils.findRequiredViewAsType(source, R.id.doc_dep_tv, "field 'docDep'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce_tv, "field 'introduce'", TextView.class);
    target.reservationBtn = Utils.findRequiredViewAsType(source, R.id.reservation_btn_tv, "field 'reservationBtn'", TextView.class);
    target.shareWX = Utils.findRequiredViewAsType(source, R.id.share_wx, "field 'shareWX'", ImageView.class);
    // These ids come from the com.cynerio.newlib R class, not the app's own R class. Every id here
    // must exist in the layout inflated from getLayoutId().
    target.sharePYQ = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.share_pyq, "field 'sharePYQ'", ImageView.class);
    target.shareSINA = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.share_sina, "field 'shareSINA'", ImageView.class);
    target.suggest = Utils.findRequiredView(source, R.id.aboult_suggest, "field 'suggest'");
    target.listView = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second unbind() throw instead of silently nulling
    // fields a second time.
    FamousDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds these views after unbinding.
    target.title = null;
    target.time = null;
    target.head = null;
    target.head2 = null;
    target.docName = null;
    target.docName2 = null;
    target.contentWeb = null;
    target.praise = null;
    target.praiseNum = null;
    target.docInfo = null;
    target.relativeLayout = null;
    target.docDep = null;
    target.introduce = null;
    target.reservationBtn = null;
    target.shareWX = null;
    target.sharePYQ = null;
    target.shareSINA = null;
    target.suggest = null;
    target.listView = null;
  }
}
