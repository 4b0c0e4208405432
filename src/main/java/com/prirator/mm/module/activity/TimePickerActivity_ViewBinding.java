/*
 * Binds TimePickerActivity's time list by resource id and wires two title views to its handlers:
 * the back image to onBackClick and the right-hand title text, labelled for adding, to onAddClick.
 * Both constructors share one binding path, and unbind clears the list field and both click
 * listeners.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class TimePickerActivity_ViewBinding implements Unbinder {
  private TimePickerActivity target;

  private View view2131297149;

  private View view2131297787;

  public TimePickerActivity_ViewBinding(TimePickerActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public TimePickerActivity_ViewBinding(final TimePickerActivity target, View source) {
    this.target = target;

    View view;
    target.lvTimePicker = Utils.findRequiredViewAsType(source, R.id.lv_time_picker, "field 'lvTimePicker'", ListView.class);
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'onBackClick'");
    view2131297149 = view;
    // Debounced, so a double tap on back reaches onBackClick once and backOut cannot set the
    // result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onAddClick'");
    view2131297787 = view;
    // Debounced as well, so a rapid double tap adds one "00:00" entry rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TimePickerActivity target = this.target;
    // Calling unbind again throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTimePicker = null;

    // Both listeners are detached so neither view keeps the activity reachable after unbinding.
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
  }
}
