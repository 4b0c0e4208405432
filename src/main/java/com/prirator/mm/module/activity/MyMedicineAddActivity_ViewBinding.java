/*
 * Connects MyMedicineAddActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's matching field, and gives the eight clickable ones a debouncing
 * listener that forwards the view to clickEvents. Each clickable view is also kept in a field here
 * so unbind can remove its listener later. unbind nulls the activity's twelve view fields and
 * detaches those listeners, and it may run only once.
 */
package com.prirator.mm.module.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyMedicineAddActivity_ViewBinding implements Unbinder {
  private MyMedicineAddActivity target;

  private View view2131297111;

  private View view2131298624;

  private View view2131298625;

  private View view2131298627;

  private View view2131298629;

  private View view2131296480;

  private View view2131297786;

  private View view2131297787;

  /**
   * Binds against the activity's window decor view, so the content view must already be in place
   * when this runs.
   */
  @UiThread
  public MyMedicineAddActivity_ViewBinding(MyMedicineAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a layout without any of these ids fails here instead of leaving a
   * null field; the quoted text names the field or method in that failure.
   */
  @UiThread
  public MyMedicineAddActivity_ViewBinding(final MyMedicineAddActivity target, View source) {
    this.target = target;

    View view;
    // castView checks the view's type. Assigning into view keeps the same reference for attaching
    // the listener and for unbind.
    target.imageView = Utils.castView(view = Utils.findRequiredView(source, R.id.imageView1, "field 'imageView' and method 'clickEvents'"), R.id.imageView1, "field 'imageView'", ImageView.class);
    view2131297111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
    target.tv_who_turnto_1_1 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_who_turnto_1_1, "field 'tv_who_turnto_1_1' and method 'clickEvents'"), R.id.tv_who_turnto_1_1, "field 'tv_who_turnto_1_1'", TextView.class);
    view2131298624 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
    target.tv_who_turnto_1_2 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_who_turnto_1_2, "field 'tv_who_turnto_1_2' and method 'clickEvents'"), R.id.tv_who_turnto_1_2, "field 'tv_who_turnto_1_2'", TextView.class);
    view2131298625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
    target.tv_who_turnto_2_2 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_who_turnto_2_2, "field 'tv_who_turnto_2_2' and method 'clickEvents'"), R.id.tv_who_turnto_2_2, "field 'tv_who_turnto_2_2'", TextView.class);
    view2131298627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
    target.tv_who_turnto_3_2 = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_who_turnto_3_2, "field 'tv_who_turnto_3_2' and method 'clickEvents'"), R.id.tv_who_turnto_3_2, "field 'tv_who_turnto_3_2'", TextView.class);
    view2131298629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
    // These six views are only stored in fields; they get no click listener.
    target.ed_info_content = Utils.findRequiredViewAsType(source, R.id.ed_info_content, "field 'ed_info_content'", TextView.class);
    target.ed_drugunit_content = Utils.findRequiredViewAsType(source, R.id.ed_drugunit_content, "field 'ed_drugunit_content'", TextView.class);
    target.ed_who_name = Utils.findRequiredViewAsType(source, R.id.ed_who_name, "field 'ed_who_name'", EditText.class);
    target.ed_drug_name = Utils.findRequiredViewAsType(source, R.id.ed_drug_name, "field 'ed_drug_name'", EditText.class);
    target.ed_howmuch_content = Utils.findRequiredViewAsType(source, R.id.ed_howmuch_content, "field 'ed_howmuch_content'", EditText.class);
    target.ed_why_content = Utils.findRequiredViewAsType(source, R.id.ed_why_content, "field 'ed_why_content'", EditText.class);
    target.btn_rl_set_medicine_remind = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_rl_set_medicine_remind, "field 'btn_rl_set_medicine_remind' and method 'clickEvents'"), R.id.btn_rl_set_medicine_remind, "field 'btn_rl_set_medicine_remind'", Button.class);
    view2131296480 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
    // The two title texts are not stored in the activity; they are bound only so their clicks
    // reach clickEvents (cancel and save).
    view2131297786 = view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'clickEvents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
    view2131297787 = view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'clickEvents'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvents(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMedicineAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tv_who_turnto_1_1 = null;
    target.tv_who_turnto_1_2 = null;
    target.tv_who_turnto_2_2 = null;
    target.tv_who_turnto_3_2 = null;
    target.ed_info_content = null;
    target.ed_drugunit_content = null;
    target.ed_who_name = null;
    target.ed_drug_name = null;
    target.ed_howmuch_content = null;
    target.ed_why_content = null;
    target.btn_rl_set_medicine_remind = null;

    view2131297111.setOnClickListener(null);
    view2131297111 = null;
    view2131298624.setOnClickListener(null);
    view2131298624 = null;
    view2131298625.setOnClickListener(null);
    view2131298625 = null;
    view2131298627.setOnClickListener(null);
    view2131298627 = null;
    view2131298629.setOnClickListener(null);
    view2131298629 = null;
    view2131296480.setOnClickListener(null);
    view2131296480 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
  }
}
