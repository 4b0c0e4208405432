/*
 * Lets the user choose a hospital and a patient, type or scan a report barcode, and look up
 * matching reports on the server. onCreate reads optional hospital extras and the FROM code, then
 * requires login before initView fills the hospital and patient labels. onActivityResult routes
 * scanner results, hospital selection, a result with request code 99 and a patient-list refresh.
 * query stamps every returned ReportInfo with the patient and hospital and opens
 * MineReportActivity with the list.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.receiver.ReportInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ReportQueryActivity extends BasicActivity {

    /**
     * Extra key carrying the request code this screen was started with; a match with
     * MineReportActivity.REQUEST_CODE_QUERY sets isFromMineReport.
     */
    private static final String FROM = "from";
    ImageView btn_scan;
    Button btnQuery;
    EditText etReportNum;
    RelativeLayout btn_choosehos;
    TextView tvHos;
    RelativeLayout ll_choosewhoinfo_line;
    TextView tv_choosewho_title;
    /**
     * Null until set by the intent extras or a hos_info result; checkHosValue blocks scanning and
     * querying while it is null.
     */
    Hos hospital;

    private boolean isFromMineReport;
    private ArrayList<ReportInfo> listArray;

    /**
     * The same type value is used both as the FROM extra and as the request code.
     */
    public static void startForResult(MineReportActivity activity, int type) {
        Intent intent = new Intent(activity, ReportQueryActivity.class);
        intent.putExtra(FROM, type);
        activity.startActivityForResult(intent, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The analytics event is logged before super.onCreate runs.
        MobclickAgent.onEvent(this, "home_reptquery_um_eid");
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewHasRightText();
        tv_title_name.setText(getResources().getString(R.string.app_title_reportquery));
        reg_title_right.setText("我的报告");
        // The right title text is switched to WRAP_CONTENT width so the label sizes to its text.
        ViewGroup.LayoutParams layoutParams = reg_title_right.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        reg_title_right.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        // Both extras must be present to prefill the hospital; one alone is ignored.
        if (intent.hasExtra("HOSPITAL_CODE") && intent.hasExtra("HOSPITAL_NAME")) {
            hospital = new Hos();
            hospital.setHospitalName(intent.getStringExtra("HOSPITAL_NAME"));
            hospital.setHospitalCode(intent.getStringExtra("HOSPITAL_CODE"));
        }
        if (intent.hasExtra(FROM)) {
            if (intent.getIntExtra(FROM, 0) == MineReportActivity.REQUEST_CODE_QUERY) {
                isFromMineReport = true;
            }
        }
        // When login is required, onCreate returns before initView, leaving the hospital and
        // patient labels unset.
        if (mLogicEvent.turnToLoginForResult(this) == true) {
            return;
        }
        initView();
    }

    private void initView() {
        if (hospital != null && !TextUtils.isEmpty(hospital.getHospitalName())) {
            tvHos.setText(hospital.getHospitalName());
        }
        // The patient label defaults to the logged-in user's own name.
        setChooseWho(mLoginEvent.getCurrentUser().getName());

    }

    private void setChooseWho(String selfname) {
        tv_choosewho_title.setText(selfname);

    }

    public void chooseHos(View v) {
        HospitalSelectorActivity.startForResult(this, getResources().getString(R.string.app_title_reportquery), "2021");

    }

    public void scan(View v) {

        MobclickAgent.onEvent(this, "reportquery_scan_um_eid");
        // A hospital is needed first because a scan result is queried immediately against the
        // hospital's code.
        if (checkHosValue()) {
            IntentIntegrator scanIntegrator = new IntentIntegrator(this);
            scanIntegrator.initiateScan();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 处理扫描结果（在界面上显示）
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null for request codes other than the scanner's, so this
        // test comes first and other results fall through to the request-code branches.
        if (scanningResult != null) {
            String scanContent = scanningResult.getContents();
            // a cancelled scan has no contents
            if (scanContent != null) {
                // The query starts with the trimmed content, and the same text is then shown in
                // the report-number field.
                query(hospital.getHospitalCode(), scanContent.trim());
                etReportNum.setText(scanContent.trim());
            }
        } else if (requestCode == 55) {
            if (intent != null && intent.hasExtra("hos_info")) {
                hospital = intent.getParcelableExtra("hos_info");
                tvHos.setText(hospital.getHospitalName());
            }
        } else if (requestCode == 99) {
            // Any result code other than 999 for request 99 closes the screen; 999 runs initView
            // again.
            if (resultCode != 999) {
                finish();
            } else {
                initView();
            }
        } else if (requestCode == 1) {
            // Refetches the patient list; if the shown name is no longer in it, initView resets
            // the label to the user's own name. E.g. label "Li" with a list of only "Wang" gives
            // the user's name.
            new AbGetComPatientsBiz(this, mHttpEvent, mLoginEvent) {
                @Override
                public void setChooseWho(String selfName) {
                    ReportQueryActivity.this.setChooseWho(selfName);
                }

                @Override
                public void afterGetComPatientsListDeal() {
                    boolean chosenMissing = true;
                    for (PatientInfo patient : whos_list) {
                        // Names must match exactly, including case and whitespace.
                        if (patient.getPatientName().equals(tv_choosewho_title.getText().toString())) {
                            chosenMissing = false;
                            break;
                        }
                    }
                    if (chosenMissing) {
                        ReportQueryActivity.this.initView();
                    }
                }
            }.getComPatientsList();
        }

    }

    public void back(View v) {
        finish();
    }

    public void onQuery(View v) {
        // The hospital is checked before the barcode, so when both are missing only the hospital
        // toast appears.
        if (checkHosValue() && checkBarCodeValue()) {
            query(hospital.getHospitalCode(), etReportNum.getText().toString().trim());
        }
    }

    public void toMyReport(View v) {
        startActivity(new Intent(this, MineReportActivity.class));
    }

    public void onChoosewho(View v) {
        // 对应的就诊人
        new AbGetComPatientsBiz(this, mHttpEvent, mLoginEvent) {
            @Override
            public void setChooseWho(String selfName) {
                ReportQueryActivity.this.setChooseWho(selfName);
            }

            @Override
            public void afterGetComPatientsListDeal() {
                showComPatientsDialogMenu(1);
            }
        }.getComPatientsList();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * The patient name is read once at call time and sent with hospital code, barcode and session
     * id. On errcode 1 a non-empty list opens MineReportActivity with "report_search" and
     * "patientName", and an empty list shows a toast. Any other errcode shows errmsg only when it
     * is non-empty.
     */
    public void query(final String hosCode, String barCode) {
        MmApplication.getInstance().showProgressDialog(this);
        final String patientName = tv_choosewho_title.getText().toString().trim();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getReportByBarCodeReq(hosCode, barCode, mLoginEvent.getCurrentUser().getSessionId(), patientName), ReportInfoReceiver.class,
                new OnResponseListener() {

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                    }

                    @Override
                    public void onResponseSuccess(Object result, int errcode, String errmsg) {
                        if (errcode == 1) {
                            listArray = ((ReportInfoReceiver) result).getBody();
                            if (listArray.size() > 0) {
                                for (int i = 0; i < listArray.size(); i++) {
                                    ReportInfo rInfo = listArray.get(i);
                                    // Each result gets the patient name and the hosCode argument;
                                    // the hospital name is added only when hospital is set.
                                    rInfo.setPatientName(patientName);
                                    if (hospital != null) {
                                        rInfo.setHospitalName(hospital.getHospitalName());
                                    }
                                    rInfo.setHospitalCode(hosCode);

                                }
                                Intent searchIntent = new Intent(ReportQueryActivity.this, MineReportActivity.class);

                                searchIntent.putParcelableArrayListExtra("report_search", listArray);
                                searchIntent.putExtra("patientName", patientName);
                                startActivity(searchIntent);
                                return;
                            } else {
                                MmApplication.getInstance().showToast("暂无报告", 1);
                                return;
                            }
                        } else {
                            if (!TextUtils.isEmpty(errmsg)) {
                                MmApplication.getInstance().showToast(errmsg, 1);
                            }
                        }
                    }
                });
    }

    private boolean checkHosValue() {
        if (hospital != null) {
            return true;
        } else {
            MmApplication.getInstance().showToast("请先选择医院", 1);
            return false;
        }
    }

    private boolean checkBarCodeValue() {
        // Whitespace-only input is treated as empty because the text is trimmed before comparison.
        if (!etReportNum.getText().toString().trim().equals("")) {
            return true;
        } else {
            MmApplication.getInstance().showToast("请输入检查单号", 1);
            return false;
        }
    }

    private boolean checkPermission() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reportquery;
    }

}
