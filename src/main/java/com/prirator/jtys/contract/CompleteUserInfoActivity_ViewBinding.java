/*
 * Wires CompleteUserInfoActivity's view fields to views looked up by id, and clears them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument
 * constructor searches any root it is given. Each lookup uses findRequiredViewAsType, which is
 * passed the quoted field description for the case where a view is missing or of the wrong type.
 * unbind nulls the same fields once. A second call throws IllegalStateException because target is
 * already null.
 */
package com.prirator.jtys.contract;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirator.medical.R;
import com.prirator.mm.common.view.FlowLayout;
import com.prirator.mm.common.view.NoScrollGridView;

public class CompleteUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. Null here marks the bindings as cleared.
   */
  private CompleteUserInfoActivity target;

  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target) {
    // The decor view is the root of the whole window, so any view in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every assignment writes straight into the activity's fields, so those fields cannot be
   * private.
   */
  public CompleteUserInfoActivity_ViewBinding(CompleteUserInfoActivity target, View source) {
    this.target = target;

    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
    target.regTitleLeftTx = Utils.findRequiredViewAsType(source, R.id.reg_title_left_tx, "field 'regTitleLeftTx'", TextView.class);
    target.imgTitleBack = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'imgTitleBack'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.titleSubBtn = Utils.findRequiredViewAsType(source, R.id.title_sub_btn, "field 'titleSubBtn'", ImageView.class);
    target.titleDescpBtn = Utils.findRequiredViewAsType(source, R.id.title_descp_btn, "field 'titleDescpBtn'", ImageView.class);
    target.regTitleRightTx = Utils.findRequiredViewAsType(source, R.id.reg_title_right_tx, "field 'regTitleRightTx'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
    target.idno = Utils.findRequiredViewAsType(source, R.id.idno, "field 'idno'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.addressArea = Utils.findRequiredViewAsType(source, R.id.address_area, "field 'addressArea'", TextView.class);
    target.addressStreet = Utils.findRequiredViewAsType(source, R.id.address_street, "field 'addressStreet'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    // This id comes from com.cynerio.newlib.R, not from com.prirator.medical.R like the other ids
    // here. The layout must contain a view with that id.
    target.gridview = Utils.findRequiredViewAsType(source, com.cynerio.newlib.R.id.gridview, "field 'gridview'", NoScrollGridView.class);
    target.flPatientTypeTags = Utils.findRequiredViewAsType(source, R.id.fl_patient_type_tags, "field 'flPatientTypeTags'", FlowLayout.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    CompleteUserInfoActivity target = this.target;
    // The check and the clearing of target happen before any field is nulled, so a repeated unbind
    // fails at once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each of the nineteen fields assigned in the constructor, so the activity stops
    // referencing its views.
    target.tvCompany = null;
    target.etCompanyName = null;
    target.etCompanyAddress = null;
    target.regTitleLeftTx = null;
    target.imgTitleBack = null;
    target.tvTitleName = null;
    target.titleSubBtn = null;
    target.titleDescpBtn = null;
    target.regTitleRightTx = null;
    target.name = null;
    target.sex = null;
    target.idno = null;
    target.phone = null;
    target.addressArea = null;
    target.addressStreet = null;
    target.address = null;
    target.gridview = null;
    target.flPatientTypeTags = null;
    target.submit = null;
  }
}
