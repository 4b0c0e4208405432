/*
 * Connects FeedbackMainActivity's views and clicks. The constructor finds each required view under
 * a root view, assigns the activity's fields, and attaches debouncing listeners that forward to
 * onMainFuncClick or back. It keeps each clicked view so unbind can later null the fields and
 * detach the listeners. unbind may run only once.
 */
package com.prirator.thirdparty.com.umeng;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class FeedbackMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and a null value means the bindings are
   * already cleared.
   */
  private FeedbackMainActivity target;

  /**
   * Each of these fields keeps a view that got a listener, so unbind can remove it.
   */
  private View view2131296882;

  private View view2131296883;

  private View view2131296458;

  private View view2131296457;

  private View view2131297149;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found.
   */
  public FeedbackMainActivity_ViewBinding(FeedbackMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackMainActivity_ViewBinding(final FeedbackMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.feedback_problem_btn, "field 'problemFeedBack' and method 'onMainFuncClick'");
    target.problemFeedBack = Utils.castView(view, R.id.feedback_problem_btn, "field 'problemFeedBack'", TextView.class);
    view2131296883 = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onMainFuncClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_phone_rl, "field 'phoneFeedBack' and method 'onMainFuncClick'");
    target.phoneFeedBack = Utils.castView(view, R.id.feedback_phone_rl, "field 'phoneFeedBack'", LinearLayout.class);
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hot_service, "field 'hotFeedBack' and method 'onMainFuncClick'");
    target.hotFeedBack = Utils.castView(view, R.id.btn_hot_service, "field 'hotFeedBack'", LinearLayout.class);
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    // Bound as a field only; no click handler, since onResume only toggles its visibility.
    target.mNotReadMsg = Utils.findRequiredView(source, R.id.not_read_msg, "field 'mNotReadMsg'");
    target.mainLl = Utils.findRequiredViewAsType(source, R.id.feedback_main_ll, "field 'mainLl'", LinearLayout.class);
    // Method-only binding: this view gets a click handler but no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_health_card_service, "method 'onMainFuncClick'");
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainFuncClick(p0);
      }
    });
    // The title back button calls back, which finishes the activity.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackMainActivity target = this.target;
    // A second call throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.problemFeedBack = null;
    target.phoneFeedBack = null;
    target.hotFeedBack = null;
    target.mNotReadMsg = null;
    target.mainLl = null;

    // Detaching the listeners drops the anonymous classes' references to the activity.
    view2131296883.setOnClickListener(null);
    view2131296883 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
