/*
 * Binds the profile screen. The three text views and the two radio groups are looked up by id in
 * the source view (the window's decor view by default) and stored in the activity's fields. The
 * right title text is wired to save and the back image to back, each through a debouncing
 * listener. unbind clears all five fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class MyFileActivity_ViewBinding implements Unbinder {
  private MyFileActivity target;

  /**
   * Holds the right title text view so that unbind can remove its save listener.
   */
  private View view2131297787;

  /**
   * Holds the back image so that unbind can remove its back listener.
   */
  private View view2131297149;

  public MyFileActivity_ViewBinding(MyFileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyFileActivity_ViewBinding(final MyFileActivity target, View source) {
    this.target = target;

    View view;
    target.nameTx = Utils.findRequiredViewAsType(source, R.id.my_file_name_tx, "field 'nameTx'", TextView.class);
    target.genderTx = Utils.findRequiredViewAsType(source, R.id.my_file_gender_tx, "field 'genderTx'", TextView.class);
    target.birthdayTx = Utils.findRequiredViewAsType(source, R.id.my_file_birthday_tx, "field 'birthdayTx'", TextView.class);
    target.tabIndicatorLl = Utils.findRequiredViewAsType(source, R.id.my_file_tab_indicator, "field 'tabIndicatorLl'", RadioGroup.class);
    target.botIndicatorLine = Utils.findRequiredViewAsType(source, R.id.line_ll, "field 'botIndicatorLine'", RadioGroup.class);
    // The right title text, which the activity labels for saving, calls save, which records an
    // analytics event and then posts the profile.
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'save'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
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
    MyFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTx = null;
    target.genderTx = null;
    target.birthdayTx = null;
    target.tabIndicatorLl = null;
    target.botIndicatorLine = null;

    view2131297787.setOnClickListener(null);
    view2131297787 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
  }
}
