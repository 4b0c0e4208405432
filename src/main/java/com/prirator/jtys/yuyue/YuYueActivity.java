/*
 * Screen for booking an appointment in three dependent steps: pick a hospital, then a department
 * within it, then a doctor within that department. Each pick goes to a picker screen for a result,
 * and onActivityResult stores it in hos, department or doc. Changing an earlier pick clears the
 * later ones, so the three fields always describe one consistent chain. Submitting opens
 * VerifyDialog to confirm the patient, and the dialog calls back into startRegister, which posts
 * the reservation and moves on to the result page.
 */
package com.prirator.jtys.yuyue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.api.register.CreateReservation;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.Department;
import com.prirator.jtys.entity.Doc;
import com.prirator.jtys.entity.Hos;
import com.prirator.jtys.user.UserManagerActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.listener.NoDoubleOnClickListener;

/**
 * 家医预约：依次选医院、科室、医生，确认就诊人后提交预约；可查看我的预约。
 */
public class YuYueActivity extends BasicActivity {

    private TextView hosTv;
    private TextView departmentTv;
    private TextView docTv;
    /**
     * Selection chain. Department is set only after a hospital exists, and doc only after a
     * department exists. The doc button relies on this when it reads hos without a null check.
     */
    private Hos hos;
    private Department department;
    private Doc doc;
    private VerifyDialog verifyDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_yuyue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("预约挂号");
        img_title_back.setOnClickListener(listener);
        hosTv = (TextView) findViewById(R.id.hos);
        departmentTv = (TextView) findViewById(R.id.department);
        docTv = (TextView) findViewById(R.id.doc);
        hosTv.setOnClickListener(listener);
        departmentTv.setOnClickListener(listener);
        docTv.setOnClickListener(listener);
        findViewById(R.id.submit).setOnClickListener(listener);
        findViewById(R.id.his_register).setOnClickListener(listener);
    }

    /**
     * NoDoubleOnClickListener filters out repeated taps, so a fast double tap does not launch a
     * picker or open the dialog twice.
     */
    private NoDoubleOnClickListener listener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.img_title_back:
                    finish();
                    break;
                case R.id.hos:
                    SelectHosActivity.startResult(YuYueActivity.this);
                    break;
                case R.id.department:
                    // Each picker is gated on the step before it, because the department and
                    // doctor lists are queried by the codes of the earlier choices.
                    if (hos == null) {
                        UtilApp.showToast("请先选择医院");
                    } else {
                        SelectDepartmentActivity.startResult(YuYueActivity.this, hos.getHosCode());
                    }
                    break;
                case R.id.doc:
                    if (department == null) {
                        UtilApp.showToast("请先选择科室");
                    } else {
                        SelectDocsActivity.startResult(YuYueActivity.this, hos.getHosCode(), department.getDepCode(), department.getDepName());
                    }
                    break;
                case R.id.submit:
                    // All three choices must be present before the confirm dialog is built. The
                    // dialog is kept in a field so a later user-management result can refresh it.
                    if (hos == null || department == null || doc == null) {
                        UtilApp.showToast("请选择医院、科室和医生");
                    } else {
                        verifyDialog = new VerifyDialog(YuYueActivity.this, hos.getHosName(), department.getDepName(), doc.getDocName());
                        verifyDialog.show();
                    }
                    break;
                case R.id.his_register:
                    startActivity(new Intent(YuYueActivity.this, HisRegisterActivity.class));
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result from the patient manager is handled first and returns early. It only refreshes
        // the patient shown in the open dialog and leaves the hospital, department and doctor
        // untouched.
        if (UserManagerActivity.result(resultCode, data)) {
            if (verifyDialog != null) {
                verifyDialog.refreshUser();
            }
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // Each picker's result is tried in turn, and a non-null one replaces its level and clears
        // every level below it. For example, picking a new hospital sets department and doc to
        // null, so the labels fall back to their prompts.
        Hos h = SelectHosActivity.result(requestCode, data);
        if (h != null) {
            hos = h;
            department = null;
            doc = null;
        }
        Department d = SelectDepartmentActivity.result(requestCode, data);
        if (d != null) {
            department = d;
            doc = null;
        }
        Doc o = SelectDocsActivity.result(requestCode, data);
        if (o != null) {
            doc = o;
        }
        // Labels are rebuilt from the fields after every result, so a cleared level shows its
        // placeholder prompt again.
        hosTv.setText(hos == null ? "选择医院" : hos.getHosName());
        departmentTv.setText(department == null ? "选择科室" : department.getDepName());
        docTv.setText(doc == null ? "选择医生" : doc.getDocName());
    }

    /**
     * 确认框提交：为选中的就诊人预约
     */
    public void startRegister() {
        // The selected patient is read fresh on each submit. With no patient chosen, the method
        // stops before any request or progress dialog.
        CommonUser user = new CommonUser().getSelected();
        if (user == null) {
            UtilApp.showToast("请选择就诊人");
            return;
        }
        final CreateReservation reservation = new CreateReservation(hos, department, doc, user);
        // This activity owns the progress dialog, so MmApplication drops its reference if the
        // activity is destroyed before the response arrives.
        MmApplication.getInstance().showProgressDialog(this);
        // On a response, the reservation object itself is handed to the result page, and this
        // screen finishes so Back does not return to a submitted form.
        reservation.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                RegisterResultActivity.start(YuYueActivity.this, reservation);
                finish();
            }
        });
    }
}
