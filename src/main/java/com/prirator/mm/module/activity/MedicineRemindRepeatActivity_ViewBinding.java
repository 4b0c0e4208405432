/*
 * Connects the repeat-day screen's layout to its fields and click handling: it looks up the seven
 * day rows, the seven checkboxes and the title back arrow under a given root view, stores them
 * into the activity, and routes every row and back-arrow click to the activity's onClick. unbind
 * reverses this by clearing the activity's fields and removing the listeners, and may run only
 * once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MedicineRemindRepeatActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null doubles as the marker that the bindings
   * were already released.
   */
  private MedicineRemindRepeatActivity target;

  /**
   * Views that received listeners are kept here so unbind can detach them later; the checkboxes
   * need no entry because no listener is set on them.
   */
  private View rlSunView;
  private View rlMonView;
  private View rlTueView;
  private View rlWedView;
  private View rlThuView;
  private View rlFriView;
  private View rlSatView;
  private View backView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public MedicineRemindRepeatActivity_ViewBinding(MedicineRemindRepeatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicineRemindRepeatActivity_ViewBinding(final MedicineRemindRepeatActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the described field and method when the
    // id is absent, so a layout missing any day row stops binding here instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.rl_sun, "field 'rlSun' and method 'onClick'");
    target.rlSun = Utils.castView(view, R.id.rl_sun, "field 'rlSun'", RelativeLayout.class);
    rlSunView = view;
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap on a row toggles its checkbox once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mon, "field 'rlMon' and method 'onClick'");
    target.rlMon = Utils.castView(view, R.id.rl_mon, "field 'rlMon'", RelativeLayout.class);
    rlMonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tue, "field 'rlTue' and method 'onClick'");
    target.rlTue = Utils.castView(view, R.id.rl_tue, "field 'rlTue'", RelativeLayout.class);
    rlTueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_wed, "field 'rlWed' and method 'onClick'");
    target.rlWed = Utils.castView(view, R.id.rl_wed, "field 'rlWed'", RelativeLayout.class);
    rlWedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_thu, "field 'rlThu' and method 'onClick'");
    target.rlThu = Utils.castView(view, R.id.rl_thu, "field 'rlThu'", RelativeLayout.class);
    rlThuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fri, "field 'rlFri' and method 'onClick'");
    target.rlFri = Utils.castView(view, R.id.rl_fri, "field 'rlFri'", RelativeLayout.class);
    rlFriView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sat, "field 'rlSat' and method 'onClick'");
    target.rlSat = Utils.castView(view, R.id.rl_sat, "field 'rlSat'", RelativeLayout.class);
    rlSatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Checkboxes are only looked up and type-checked; their state is changed by the row handlers
    // in the activity.
    target.cbSun = Utils.findRequiredViewAsType(source, R.id.cb_sun, "field 'cbSun'", CheckBox.class);
    target.cbMon = Utils.findRequiredViewAsType(source, R.id.cb_mon, "field 'cbMon'", CheckBox.class);
    target.cbTue = Utils.findRequiredViewAsType(source, R.id.cb_tue, "field 'cbTue'", CheckBox.class);
    target.cbWed = Utils.findRequiredViewAsType(source, R.id.cb_wed, "field 'cbWed'", CheckBox.class);
    target.cbThu = Utils.findRequiredViewAsType(source, R.id.cb_thu, "field 'cbThu'", CheckBox.class);
    target.cbFri = Utils.findRequiredViewAsType(source, R.id.cb_fri, "field 'cbFri'", CheckBox.class);
    target.cbSat = Utils.findRequiredViewAsType(source, R.id.cb_sat, "field 'cbSat'", CheckBox.class);
    // The back arrow is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MedicineRemindRepeatActivity target = this.target;
    // A second unbind call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSun = null;
    target.rlMon = null;
    target.rlTue = null;
    target.rlWed = null;
    target.rlThu = null;
    target.rlFri = null;
    target.rlSat = null;
    target.cbSun = null;
    target.cbMon = null;
    target.cbTue = null;
    target.cbWed = null;
    target.cbThu = null;
    target.cbFri = null;
    target.cbSat = null;

    // Detaching each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    rlSunView.setOnClickListener(null);
    rlSunView = null;
    rlMonView.setOnClickListener(null);
    rlMonView = null;
    rlTueView.setOnClickListener(null);
    rlTueView = null;
    rlWedView.setOnClickListener(null);
    rlWedView = null;
    rlThuView.setOnClickListener(null);
    rlThuView = null;
    rlFriView.setOnClickListener(null);
    rlFriView = null;
    rlSatView.setOnClickListener(null);
    rlSatView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
