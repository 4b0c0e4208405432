/*
 * Lets the signed-in user add a frequently used patient. It reads name, relationship, ID number
 * and phone from the form, validates them in that order, and asks the server to check the person.
 * A result code of 1 opens AddNewPatientAuthCodeActivity with the collected values. Code 1035
 * opens a dialog for a guardian ID number and resends the same check with it, and any other code
 * shows an error dialog. When a PatientInfo extra is passed, the header is filled from it and a
 * real-name query sets the status label.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.prirator.jtys.api.common.ModifyCommonlyUser;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.smrz.AlipayQueryIsRealName;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.KeyBoardUtil;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.common.view.dialog.AddPatientFailedDialog;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.SimpleSelectDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.RealNameInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class AddNewPatientActivity extends BasicActivity {

    EditText etPatientName;
    EditText etPatientId;
    EditText etPatientPhone;
    TextView etRelation;
    LinearLayout rlAddNewPatient;
    TextView tvName;
    TextView tvRealNameState;
    TextView tvCardId;
    TextView tvPhone;

    /**
     * Set by checkInput and read again inside the check callback, so the next screen receives the
     * values as they were when the form was last validated.
     */
    private String mPatientName;
    private String mPatientId;
    private String mPatientPhoneNum;
    private String relationship;
    private Timer timer = null;
    /**
     * Taken from the intent extra and passed on to the auth-code screen, so that screen shows the
     * same title.
     */
    private String title;
    private Map<String, String> commUsedPatientRecord;
    /**
     * Only the three-argument start supplies it; after the two-argument start it stays null and
     * initMainInfo is not run.
     */
    private PatientInfo item;

    /**
     * The patient goes in as an extra and is read back on arrival with getSerializableExtra and a
     * cast to PatientInfo.
     */
    public static void start(Context context, String title, PatientInfo item) {
        Intent intent = new Intent(context, AddNewPatientActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("patientinfo",item);
        context.startActivity(intent);
    }

    /**
     * Opens the form without a patient, so the header fields are not filled and no real-name query
     * is sent.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, AddNewPatientActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_add_new_patient;
    }

    /**
     * ButterKnife.bind must come before initViewHasRightText and initKeyboard, because both read
     * view fields that the binding fills in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewHasRightText();
        initKeyboard();
    }

    /**
     * Without a title extra this returns early, which also skips reading the PatientInfo extra
     * even if one was passed.
     */
    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        title = getIntent().getStringExtra("title");
        if(title == null){
            return;
        }
        tv_title_name.setText(title);
        reg_title_right.setText("下一步");
        reg_title_right.setTextColor(getResources().getColor(R.color.theme_text_theme));
        item = (PatientInfo) getIntent().getSerializableExtra("patientinfo");
        if (item != null) {
            initMainInfo();
        }
    }

    /**
     * Needs item to be non-null. The labels show the display variants of ID and phone, while the
     * real-name query sends the plain ID and name.
     */
    private void initMainInfo() {
        tvCardId.setText(item.getShowPatientID());
        tvName.setText(item.getPatientName());
        tvPhone.setText(item.getShowPatientPhoneNum());
        new AlipayQueryIsRealName(item.getPatientID(),item.getPatientName(),"YOUR_ALIPAY_APP_ID","02").post(new CallBack<RealNameInfo>() {
            @Override
            protected void onResponse(Response<RealNameInfo> response) {
                RealNameInfo realNameInfo = response.getRspData();
                // A response with no data closes the screen instead of leaving the status label
                // blank.
                if(realNameInfo == null){
                    finish();
                }else if(realNameInfo.isAuted()){
                    tvRealNameState.setText("已实名认证");
                }else{
                    tvRealNameState.setText("未实名认证");
                }
            }

            @Override
            protected void onFail(Response response) {
                // 超时不提示
                if(!response.is12320Timeout()){
                    // Only failures that are not the timeout case reach the inherited failure
                    // handling.
                    super.onFail(response);
                }
            }
        });
    }

    /**
     * Sends the check only when every field passes checkInput, but logs the analytics event on
     * every click, valid or not.
     */
    public void onConfirm(View view) {
        if (checkInput(false)) {
            // The signed-in user's ID number is the account key, and the guardian ID is empty on
            // this first attempt.
            checkUserInfo(mLoginEvent.getCurrentUser().getIdNo(), mPatientName, mPatientId, mPatientPhoneNum, "");
        }
        MobclickAgent.onEvent(this, "compatient_commit_um_eid");
    }

    /**
     * The ID field is handed to KeyBoardUtil separately from the list holding the name field, the
     * phone field and the form layout.
     */
    private void initKeyboard() {
        List<View> ll = new ArrayList<>();
        ll.add(etPatientName);
        ll.add(etPatientPhone);
        ll.add(rlAddNewPatient);

        new KeyBoardUtil(this, this, etPatientId, ll);
    }

    /**
     * 检测用户信息
     */
    private void checkUserInfo(String userId, String patientName, String patientId, String patientPhoneNum, final String guarderIdNo) {
        // The progress dialog is shown before the request.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getCheckCommonUserReq(userId, patientName, patientId, patientPhoneNum, guarderIdNo,
                        ComConstant.ModifyCommonUserType.ADD, mLoginEvent.getCurrentUser().getSessionId()), CommonPaitentReceiver.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object result, int resultCode, String message) {
                // Code 1 moves to the SMS step; the relationship passed on is read from the label
                // at this point rather than from the relationship field.
                if (resultCode == 1) {
                    // 进入验证码界面
                    AddNewPatientAuthCodeActivity.start(AddNewPatientActivity.this,
                            mPatientName, etRelation.getText().toString().trim(), mPatientId, mPatientPhoneNum,guarderIdNo, title);
                } else if(resultCode == 1035){
                    // 需要输入监护人身份证号
                    initGuarderDialog(userId,patientName,patientId,patientPhoneNum);
                }else {
                    // Every code other than 1 and 1035 shows the server message in a failure
                    // dialog and leaves the form as it is.
                    AddPatientFailedDialog errDialog = new AddPatientFailedDialog(AddNewPatientActivity.this);
                    errDialog.setErrorMessage(message);
                    errDialog.show();
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // Transport failures all get the same network error toast, whatever the error
                // detail.
                MmApplication.getInstance().showToast(getString(R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Keeps the original arguments so that a valid guardian ID can be resent as the fifth argument
     * of checkUserInfo. The dialog stays open when the ID fails validation, and the left button
     * does nothing.
     */
    private void initGuarderDialog(String userId,String patientName,String patientId,String patientPhoneNum) {
        final Dialog_Simple_Register dialog_simple = new Dialog_Simple_Register(this);
        dialog_simple.initMyDialog(getString(com.prirator.medical.R.string.simpledialog_content_1), new IDialog_Simple_ButtonDo() {

            @Override
            public void doSthRight() {
                if(CheckUtil.checkIDCard(dialog_simple.getContent(),AddNewPatientActivity.this)){
                    //验证成功，提交
                    checkUserInfo(userId,patientName,patientId,patientPhoneNum,dialog_simple.getContent());
                    dialog_simple.dismiss();
                }
            }

            @Override
            public void doSthLeft() {
            }
        });
        dialog_simple.setLRButtonText("取消", "提交");
        // The reply may arrive after the screen has started closing, and the dialog is not shown
        // in that case.
        if (!isFinishing()) {
            dialog_simple.show();
        }
    }
    /**
     * 检测输入合法性
     */
    private boolean checkInput(boolean fromUpdate) {
        // Stops at the first failing check. The CheckUtil checks receive the activity as context,
        // and the relationship check shows its own toast.
        boolean ret = true;
        // Each field is stored as soon as it is read, so a failure on a later field leaves the
        // earlier stored fields already updated.
        mPatientName = etPatientName.getText().toString().trim();
        relationship = etRelation.getText().toString();

        if (!CheckUtil.checkChineseName(mPatientName, AddNewPatientActivity.this)) {
            return false;
        }

        if(TextUtils.isEmpty(relationship)){
            UtilApp.showToast("请选择关系");
            return false;
        }

        mPatientId = etPatientId.getText().toString().trim();
        if (!CheckUtil.checkIDCard(mPatientId, AddNewPatientActivity.this)) {
            return false;
        }

        mPatientPhoneNum = etPatientPhone.getText().toString().trim();
        if (!CheckUtil.checkMobileNum(mPatientPhoneNum, AddNewPatientActivity.this)) {
            return false;
        }
        return ret;
    }

    public void back(View view) {
        finish();
    }

    /**
     * The picker shows the fixed ModifyCommonlyUser.Relation list without wrap-around. The chosen
     * position indexes the same array, so the list and the array must stay in step.
     */
    public void choseRelation(View view) {
        SimpleSelectDialog dialog = new SimpleSelectDialog(this, Arrays.asList(ModifyCommonlyUser.Relation));
        dialog.setTitleTx("选择关系");
        dialog.setCycle(false);
        dialog.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int position, Object content) {
                AddNewPatientActivity.this.etRelation.setText(ModifyCommonlyUser.Relation[position]);
            }
        }).show();
    }
}
