/*
 * Collects a hospital, a patient and a card number, checks them, and sends them in one card
 * registration request. The hospital comes back through onActivityResult from a selector screen.
 * The patient is picked from a dialog built by an anonymous AbGetComPatientsBiz subclass. The card
 * number is read from a text view. The add button reads all three only when tapped, and on a
 * success code the screen sets result 777 and closes, so a caller that used startForResult can
 * react.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.AddCardDialog;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;

public class AddYiLiaoCardActivity extends BasicActivity implements View.OnClickListener{


    private TextView hos;
    private TextView name;
    private TextView card;

    private AddCardDialog cardDialog;

    /**
     * Set only in onActivityResult when the reply carries a "hos_info" extra; it stays null until
     * then, and the add button refuses to submit while it is null.
     */
    private Hos hospital;
    /**
     * Set by the patient dialog callback when the chosen name matches a patient in the fetched
     * list; null blocks submission.
     */
    private PatientInfo patientInfo;

    /**
     * Starts this screen under request code 1; the caller gets result code 777 back after a
     * successful add.
     */
    public static void startForResult(BasicActivity basicActivity) {
        Intent intent = new Intent(basicActivity, AddYiLiaoCardActivity.class);
        basicActivity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

    }

    /**
     * 初始化View
     */
    private void initView() {

        super.initViewTitle();
        tv_title_name.setText("添加就诊卡");



        img_title_back.setOnClickListener(this);
        hos = (TextView)findViewById(R.id.hos);
        name = (TextView) findViewById(R.id.name);
        card = (TextView) findViewById(R.id.card);

        hos.setOnClickListener(this);
        name.setOnClickListener(this);
        // The add button's id comes from a different R class than the other views, and onClick
        // matches it against that same id.
        findViewById(com.ixnetia.sts.R.id.add).setOnClickListener(this);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_yiliao_card;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case com.ixnetia.sts.R.id.add:

                // 添加卡
                if (hospital == null) {
                    UtilApp.showToast("请选择医院");
                    return;
                }

                if (patientInfo == null) {
                    UtilApp.showToast("请选择就诊人");
                    return;
                }

                // Card number rule: non-empty, exactly 16 characters, and starting with "911"; for
                // example "9110000000000000" passes, while "911000" fails on length.
                if (TextUtils.isEmpty(card.getText()) || card.getText().length() != 16 || !card.getText().toString().startsWith("911")) {
                    UtilApp.showToast("请输入正确的卡号");
                    return;
                }

                // The checks above guarantee that both hospital and patientInfo are non-null here.
                initHttpReq(hospital.getHospitalCode(), card.getText().toString(), patientInfo.getPatientID());

                break;
            case R.id.hos:
                // The selector's reply is read in onActivityResult, which handles only request
                // code 55.
                HospitalSelectorActivity.startForResult(this, "选择医院",  "3");

                break;
            case R.id.name:

                // Fetches the user's patient list; afterGetComPatientsListDeal then opens the
                // choice menu, and the picked name comes back through setChooseWho.
                new AbGetComPatientsBiz(this,mHttpEvent,mLoginEvent){

                    @Override
                    public void afterGetComPatientsListDeal() {
                        this.showComPatientsDialogMenu(0);
                    }

                    @Override
                    public void setChooseWho(String string) {

                        // Matches by display name only. If several patients share the name, the
                        // last match wins; if none matches, patientInfo and the label keep their
                        // earlier values.
                        for (PatientInfo patientInfo : this.whos_list) {

                            if (string.equals(patientInfo.getPatientName())) {

                                AddYiLiaoCardActivity.this.patientInfo = patientInfo;

                                name.setText(string);
                            }

                        }

                    }

                }.getComPatientsList();

                break;
            case R.id.img_title_back:

                finish();

                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 55 is handled; replies under any other code are ignored here.
        if (requestCode == 55){

            if (data != null && data.hasExtra("hos_info")) {

                this.hospital = data.getParcelableExtra("hos_info");

                hos.setText(this.hospital.getHospitalName());

            }

        }
    }

    /**
     * Builds the registration request from the hospital code, the card number and the patient ID,
     * plus fixed positional values and the current user's ID number and session taken from the
     * login state.
     */
    private void initHttpReq(String code, String card, String id) {

        MmApplication.getInstance().showProgressDialog(this);

        mHttpEvent.impDecodePosReq(new ReqParamHelper().addUserRegisterCardNew(code, "", "", card, "0", "南京医疗卡", mLoginEvent.getCurrentUser().getIdNo(), id, mLoginEvent.getCurrentUser().getSessionId()), NullResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object object, int resultCode, String msg) {

                // Any code other than 1 is a refusal: the server message is shown and the form
                // stays open for another try.
                if (resultCode != 1) {
                    UtilApp.showToast(msg);
                    return;
                }

                UtilApp.showToast("添加成功");
                setResult(777);
                finish();
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {

                // A network failure shows a generic error and leaves the entered values in place.
                UtilApp.showToast(getString(com.cynerio.newlib.R.string.net_error_msg));

            }
        });
    }
}
