/*
 * Connects ApplyEhcActivity's layout to its view fields. The constructor looks up each view by
 * resource id, casts it to the field's type and assigns it. For the views the activity handles, it
 * also installs a click listener that forwards to target.onViewClicked. Those clickable views are
 * also kept in private fields so unbind can later remove their listeners. unbind nulls every
 * activity field it assigned and detaches those listeners, and it can succeed only once per
 * binding.
 */
package com.prirator.mm.module.activity.ehealthcard;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirator.medical.R;

public class ApplyEhcActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind, and a null value here marks the binding as already cleared.
   */
  private ApplyEhcActivity target;

  /**
   * There is one field per view that received a click listener, thirteen in all. unbind needs them
   * to detach the listeners, because it nulls the activity's own fields before doing so.
   */
  private View view2131298449;

  private View view2131298258;

  private View view2131298451;

  private View view2131298350;

  private View view2131298496;

  private View view2131298554;

  private View view2131298559;

  private View view2131298238;

  private View view2131298343;

  private View view2131298418;

  private View view2131298522;

  private View view2131296558;

  private View view2131298263;

  public ApplyEhcActivity_ViewBinding(ApplyEhcActivity target) {
    // Uses the activity's decor view as the search root, so every id looked up below must lie
    // somewhere in the window's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are looked up under source. If an id is absent or the view has a different type,
   * ButterKnife's Utils throw an error that names the field from the description string. A layout
   * change therefore fails here, at bind time, rather than as a later null field.
   */
  public ApplyEhcActivity_ViewBinding(final ApplyEhcActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, because such a view is needed twice: once cast into the
    // activity's field and once kept in this class for unbinding.
    View view;
    // The name label is bound as clickable as well, so its clicks are also routed to onViewClicked
    // along with the value views.
    view = Utils.findRequiredView(source, R.id.tv_name_label, "field 'tvNameLabel' and method 'onViewClicked'");
    target.tvNameLabel = Utils.castView(view, R.id.tv_name_label, "field 'tvNameLabel'", TextView.class);
    view2131298449 = view;
    // Each anonymous listener captures the final target, so it keeps the activity reachable until
    // unbind removes it. DebouncingOnClickListener drops further clicks until it re-enables itself
    // on the main thread after handling one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no extra reference in this class.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvCertificateTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_certificate_type_label, "field 'tvCertificateTypeLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_certificate_type, "field 'tvCertificateType' and method 'onViewClicked'");
    target.tvCertificateType = Utils.castView(view, R.id.tv_certificate_type, "field 'tvCertificateType'", TextView.class);
    view2131298258 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCertificateNumLabel = Utils.findRequiredViewAsType(source, R.id.tv_certificate_num_label, "field 'tvCertificateNumLabel'", TextView.class);
    target.etCertificateNum = Utils.findRequiredViewAsType(source, R.id.et_certificate_num, "field 'etCertificateNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_nationality, "field 'tvNationality' and method 'onViewClicked'");
    target.tvNationality = Utils.castView(view, R.id.tv_nationality, "field 'tvNationality'", TextView.class);
    view2131298451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ethnic, "field 'tvEthnic' and method 'onViewClicked'");
    target.tvEthnic = Utils.castView(view, R.id.tv_ethnic, "field 'tvEthnic'", TextView.class);
    view2131298350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone_label, "field 'tvPhoneLabel' and method 'onViewClicked'");
    target.tvPhoneLabel = Utils.castView(view, R.id.tv_phone_label, "field 'tvPhoneLabel'", TextView.class);
    view2131298496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    view2131298554 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
    target.tvSexLabel = Utils.findRequiredViewAsType(source, R.id.tv_sex_label, "field 'tvSexLabel'", TextView.class);
    // tvSex is the forwarded view that ApplyEhcActivity.onViewClicked acts on, by opening the sex
    // picker dialog.
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view2131298559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_born_address, "field 'tvBornAddress' and method 'onViewClicked'");
    target.tvBornAddress = Utils.castView(view, R.id.tv_born_address, "field 'tvBornAddress'", TextView.class);
    view2131298238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_domicile_address, "field 'tvDomicileAddress' and method 'onViewClicked'");
    target.tvDomicileAddress = Utils.castView(view, R.id.tv_domicile_address, "field 'tvDomicileAddress'", TextView.class);
    view2131298343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marital_status, "field 'tvMaritalStatus' and method 'onViewClicked'");
    target.tvMaritalStatus = Utils.castView(view, R.id.tv_marital_status, "field 'tvMaritalStatus'", TextView.class);
    view2131298418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEmployer = Utils.findRequiredViewAsType(source, R.id.et_employer, "field 'etEmployer'", EditText.class);
    target.etContactNumber = Utils.findRequiredViewAsType(source, R.id.et_contact_number, "field 'etContactNumber'", EditText.class);
    target.etRelatedPerson = Utils.findRequiredViewAsType(source, R.id.et_related_person, "field 'etRelatedPerson'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_related, "field 'tvRelated' and method 'onViewClicked'");
    target.tvRelated = Utils.castView(view, R.id.tv_related, "field 'tvRelated'", TextView.class);
    view2131298522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRelatedNum = Utils.findRequiredViewAsType(source, R.id.et_related_num, "field 'etRelatedNum'", EditText.class);
    // The checkbox id comes from the com.ixnetia.sts R class, not the app's R, so the layout must use
    // that library's id.
    view = Utils.findRequiredView(source, com.ixnetia.sts.R.id.checkbox, "field 'checkbox' and method 'onViewClicked'");
    target.checkbox = Utils.castView(view, com.ixnetia.sts.R.id.checkbox, "field 'checkbox'", CheckBox.class);
    view2131296558 = view;
    // Setting a click listener does not stop the CheckBox from toggling its own checked state when
    // clicked; the listener only adds the forwarding call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvCheck holds the agreement text that initView restyles, and its clicks are forwarded to the
    // same handler as the rest.
    view = Utils.findRequiredView(source, R.id.tv_check, "field 'tvCheck' and method 'onViewClicked'");
    target.tvCheck = Utils.castView(view, R.id.tv_check, "field 'tvCheck'", TextView.class);
    view2131298263 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still null the
    // activity's fields.
    ApplyEhcActivity target = this.target;
    // A second call throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields removes its references to the views, so they can be
    // released even if the activity instance outlives its layout.
    target.tvNameLabel = null;
    target.etName = null;
    target.tvCertificateTypeLabel = null;
    target.tvCertificateType = null;
    target.tvCertificateNumLabel = null;
    target.etCertificateNum = null;
    target.tvNationality = null;
    target.tvEthnic = null;
    target.tvPhoneLabel = null;
    target.etPhone = null;
    target.tvSelectAddress = null;
    target.etDetailAddress = null;
    target.tvSexLabel = null;
    target.tvSex = null;
    target.tvBornAddress = null;
    target.tvDomicileAddress = null;
    target.tvMaritalStatus = null;
    target.etEmployer = null;
    target.etContactNumber = null;
    target.etRelatedPerson = null;
    target.tvRelated = null;
    target.etRelatedNum = null;
    target.checkbox = null;
    target.tvCheck = null;

    // Removing each listener drops the path from the view back to the activity through the
    // captured target. These calls rely on the constructor having stored every one of these
    // fields.
    view2131298449.setOnClickListener(null);
    view2131298449 = null;
    view2131298258.setOnClickListener(null);
    view2131298258 = null;
    view2131298451.setOnClickListener(null);
    view2131298451 = null;
    view2131298350.setOnClickListener(null);
    view2131298350 = null;
    view2131298496.setOnClickListener(null);
    view2131298496 = null;
    view2131298554.setOnClickListener(null);
    view2131298554 = null;
    view2131298559.setOnClickListener(null);
    view2131298559 = null;
    view2131298238.setOnClickListener(null);
    view2131298238 = null;
    view2131298343.setOnClickListener(null);
    view2131298343 = null;
    view2131298418.setOnClickListener(null);
    view2131298418 = null;
    view2131298522.setOnClickListener(null);
    view2131298522 = null;
    view2131296558.setOnClickListener(null);
    view2131296558 = null;
    view2131298263.setOnClickListener(null);
    view2131298263 = null;
  }
}
