/*
 * Connects the views of AddNewPatientActivity's layout to its fields. It routes clicks on the
 * relation label, the right title text and the back image to choseRelation, onConfirm and back.
 * The constructor looks up each view under the given root and fails if one is missing or of the
 * wrong type. unbind clears the fields and listeners and can run only once.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class AddNewPatientActivity_ViewBinding implements Unbinder {
  private AddNewPatientActivity target;

  private View viewRelation;

  private View viewConfirm;

  private View viewBack;

  /**
   * Uses the window's decor view as root, so the content layout must already be set when this
   * constructor runs.
   */
  public AddNewPatientActivity_ViewBinding(AddNewPatientActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddNewPatientActivity_ViewBinding(final AddNewPatientActivity target, View source) {
    this.target = target;

    View view;
    target.etPatientName = Utils.findRequiredViewAsType(source, R.id.et_add_patient_name, "field 'etPatientName'", EditText.class);
    target.etPatientId = Utils.findRequiredViewAsType(source, R.id.et_add_patient_user_id, "field 'etPatientId'", EditText.class);
    target.etPatientPhone = Utils.findRequiredViewAsType(source, R.id.et_add_patient_phone_num, "field 'etPatientPhone'", EditText.class);
    // The relation view is both a field and a click target, so it is looked up once, cast to
    // TextView and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.et_relation, "field 'etRelation' and method 'choseRelation'");
    target.etRelation = Utils.castView(view, R.id.et_relation, "field 'etRelation'", TextView.class);
    viewRelation = view;
    // The debouncing listener drops a click that follows a handled one too closely, so rapid taps
    // do not open several pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.choseRelation(clicked);
      }
    });
    target.rlAddNewPatient = Utils.findRequiredViewAsType(source, R.id.add_new_patient_rl, "field 'rlAddNewPatient'", LinearLayout.class);
    // This id comes from the library's R class, while the other ids come from the app's R.
    target.tvName = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRealNameState = Utils.findRequiredViewAsType(source, R.id.tv_real_name_state, "field 'tvRealNameState'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tvCardId'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The confirm target is the right-hand title text, which the activity labels as the next step.
    view = Utils.findRequiredView(source, R.id.reg_title_right_tx, "method 'onConfirm'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onConfirm(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_title_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AddNewPatientActivity target = this.target;
    // A second call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPatientName = null;
    target.etPatientId = null;
    target.etPatientPhone = null;
    target.etRelation = null;
    target.rlAddNewPatient = null;
    target.tvName = null;
    target.tvRealNameState = null;
    target.tvCardId = null;
    target.tvPhone = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    viewRelation.setOnClickListener(null);
    viewRelation = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
