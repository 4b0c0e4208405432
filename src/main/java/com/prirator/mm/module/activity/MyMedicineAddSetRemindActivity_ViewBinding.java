/*
 * Wires the reminder screen to its layout: it finds eight views and stores them in the activity's
 * fields, and sends clicks from seven views to clickEvents. The bindings are set up in the
 * constructor. unbind clears the fields, detaches the listeners and can run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyMedicineAddSetRemindActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings have already been cleared.
   */
  private MyMedicineAddSetRemindActivity target;

  /**
   * Keeps each view that got a click listener so unbind can detach it later.
   */
  private View view2131298568;

  private View view2131298526;

  private View view2131298574;

  private View view2131297359;

  private View view2131298596;

  private View view2131297786;

  private View view2131297787;

  public MyMedicineAddSetRemindActivity_ViewBinding(final MyMedicineAddSetRemindActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public MyMedicineAddSetRemindActivity_ViewBinding(final MyMedicineAddSetRemindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.tv_startdata, "field 'tv_startdata' and method 'clickEvents'");
    target.tv_startdata = Utils.castView(view, R.id.tv_startdata, "field 'tv_startdata'", TextView.class);
    view2131298568 = view;
    // ButterKnife's debouncing listener drops further clicks until it is re-enabled on the main
    // thread, so a quick double tap runs clickEvents once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeattimes, "field 'tv_repeattimes' and method 'clickEvents'");
    target.tv_repeattimes = Utils.castView(view, R.id.tv_repeattimes, "field 'tv_repeattimes'", TextView.class);
    view2131298526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    // The list is looked up with an id from another library's R class, not the app's own.
    target.timeList = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.listView, "field 'timeList'", ListView.class);
    // The switch is both stored in a field and routed to clickEvents.
    view = Utils.findRequiredView(source, R.id.tv_switchalam, "field 'tv_switchalam' and method 'clickEvents'");
    target.tv_switchalam = Utils.castView(view, R.id.tv_switchalam, "field 'tv_switchalam'", CheckBox.class);
    view2131298574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    target.tv_remindstyle = Utils.findRequiredViewAsType(source, R.id.tv_remindstyle, "field 'tv_remindstyle'", TextView.class);
    target.radiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'radiogroup'", RadioGroup.class);
    target.rb_radiobuttonleft = Utils.findRequiredViewAsType(source, R.id.rb_radiobuttonleft, "field 'rb_radiobuttonleft'", RadioButton.class);
    target.rb_radiobuttonright = Utils.findRequiredViewAsType(source, R.id.rb_radiobuttonright, "field 'rb_radiobuttonright'", RadioButton.class);
    // This row is only a click target and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.ll_medtime, "method 'clickEvents'");
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_name, "method 'clickEvents'");
    view2131298596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_left_tx, "method 'clickEvents'");
    view2131297786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'clickEvents'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEvents(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyMedicineAddSetRemindActivity target = this.target;
    // A second call to unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_startdata = null;
    target.tv_repeattimes = null;
    target.timeList = null;
    target.tv_switchalam = null;
    target.tv_remindstyle = null;
    target.radiogroup = null;
    target.rb_radiobuttonleft = null;
    target.rb_radiobuttonright = null;

    // Detaching the listeners stops the views from holding onto the activity through the click
    // callbacks.
    view2131298568.setOnClickListener(null);
    view2131298568 = null;
    view2131298526.setOnClickListener(null);
    view2131298526 = null;
    view2131298574.setOnClickListener(null);
    view2131298574 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131298596.setOnClickListener(null);
    view2131298596 = null;
    view2131297786.setOnClickListener(null);
    view2131297786 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
  }
}
