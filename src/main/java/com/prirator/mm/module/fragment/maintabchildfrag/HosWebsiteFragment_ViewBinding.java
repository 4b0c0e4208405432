/*
 * Binds HosWebsiteFragment's layout views into its package-visible fields and wires six clickable
 * views to its onClick, each through a DebouncingOnClickListener. The constructor looks up every
 * id with the findRequiredView family, which throws with the given description when a view is
 * missing. That way the fragment's fields are all set before onCreateView calls initView. unbind
 * reverses the work, nulling the fields and removing the listeners, and it can succeed only once
 * because it clears target.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.torlevio.recyclerview.TzjRecyclerView;

public class HosWebsiteFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a second unbind is detected.
   */
  private HosWebsiteFragment target;

  /**
   * Each clicked view is kept so unbind can remove its listener. back and favourite are also
   * fragment fields; the other four views have only a click handler.
   */
  private View backClickView;
  private View favouriteClickView;
  private View callClickView;
  private View addressClickView;
  private View summaryClickView;
  private View glClickView;

  public HosWebsiteFragment_ViewBinding(final HosWebsiteFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_title_back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.img_title_back, "field 'back'", ImageView.class);
    backClickView = view;
    // The debouncing listener passes rapid repeated taps to onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", TextView.class);
    // This id comes from a different module's R class than the other ids.
    target.title = Utils.findRequiredViewAsType(source, com.ixnetia.sts.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favourite_btn, "field 'favourite' and method 'onClick'");
    target.favourite = Utils.castView(view, R.id.favourite_btn, "field 'favourite'", ImageView.class);
    favouriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bannerImg = Utils.findRequiredViewAsType(source, R.id.hos_website_banner_img, "field 'bannerImg'", ImageView.class);
    target.mzfw = Utils.findRequiredViewAsType(source, R.id.mzfw, "field 'mzfw'", TextView.class);
    target.mzRecyclerView = Utils.findRequiredViewAsType(source, R.id.mz_recyclerView, "field 'mzRecyclerView'", TzjRecyclerView.class);
    target.zyfw = Utils.findRequiredViewAsType(source, R.id.zyfw, "field 'zyfw'", TextView.class);
    target.zyRecyclerView = Utils.findRequiredViewAsType(source, R.id.zy_recyclerView, "field 'zyRecyclerView'", TzjRecyclerView.class);
    // The call, address, summary and guide views are found only to attach clicks; the fragment
    // holds no field for them.
    view = Utils.findRequiredView(source, R.id.hos_website_call, "method 'onClick'");
    callClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hos_website_address, "method 'onClick'");
    addressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hos_website_summary, "method 'onClick'");
    summaryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hos_website_gl, "method 'onClick'");
    glClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HosWebsiteFragment target = this.target;
    // A second call throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.switchBtn = null;
    target.title = null;
    target.favourite = null;
    target.bannerImg = null;
    target.mzfw = null;
    target.mzRecyclerView = null;
    target.zyfw = null;
    target.zyRecyclerView = null;

    // Removing the listeners leaves the views holding no handler that refers back to the fragment.
    backClickView.setOnClickListener(null);
    backClickView = null;
    favouriteClickView.setOnClickListener(null);
    favouriteClickView = null;
    callClickView.setOnClickListener(null);
    callClickView = null;
    addressClickView.setOnClickListener(null);
    addressClickView = null;
    summaryClickView.setOnClickListener(null);
    summaryClickView = null;
    glClickView.setOnClickListener(null);
    glClickView = null;
  }
}
