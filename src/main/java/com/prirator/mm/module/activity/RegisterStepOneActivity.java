/*
 * First registration step. It collects name, ID number and phone, validates them, and asks the
 * server through canUserRegister whether this person may register. Code 1 moves to
 * RegisterStepTwoActivity with the four values. Code 1035 opens a dialog for a legal guardian's
 * ID, stores it and sends the same check again with it. Any other code shows the server message.
 * When step two returns result 888 for request 88, this screen opens MainTabActivity and closes.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.KeyBoardUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class RegisterStepOneActivity extends BasicActivity {
    /**
     * These view fields are package-visible so RegisterStepOneActivity_ViewBinding can fill them
     * during ButterKnife.bind in onCreate. They are null before that call.
     */
    EditText etUserName;
    EditText etUserId;
    EditText etUserPhone;
    Button btnOK;
    RelativeLayout rlRegister;

    /**
     * Re-read and trimmed from the inputs by checkInput on every submit.
     */
    private String userName, userPhone, idNo;
    /**
     * Null until the guardian dialog accepts an ID. After that it is never cleared, so every later
     * check from this screen sends it.
     */
    private String guarderIdNo;//法定监护人身份证

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("注册");

        initKeyboard();
    }

    private void initKeyboard(){
        List<View> autoScrollList = new ArrayList<>();
        autoScrollList.add(etUserName);
        autoScrollList.add(etUserPhone);
        autoScrollList.add(rlRegister);

        new KeyBoardUtil(this,this,etUserId,autoScrollList);
    }

    public void gotoNextStep(View v) {
        if (checkInput()) {
            canRegisterContinue();//如果新增用户可以注册继续下一步
        }
    }

    //如果用户可以新增注册
    private void canRegisterContinue(){
        MmApplication.getInstance().showProgressDialog(this);
        // On the first attempt guarderIdNo is still null.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().canUserRegister(idNo,userPhone,guarderIdNo), NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int code, String msg) {
                switch (code){
                    case 1:
                        registerStepTwo();
                        break;
                    // If the resubmitted check with a guardian ID also returns 1035, the dialog
                    // opens again.
                    case 1035:
                        showDialog();
                        break;
                    default:
                        AbToastUtil.showToast(RegisterStepOneActivity.this,msg);
                }
            }

            @Override
            public void onResponseFailure(HttpException e, String msg) {
                // R here is com.cynerio.newlib.R per the import; this screen's own layout and dialog
                // text use com.prirator.medical.R in full.
                MmApplication.getInstance().showToast(RegisterStepOneActivity.this.getString(R.string.net_error_msg),1);
            }
        });
    }
    /**
     * 填写法定监护人身份证
     */
    private void showDialog() {
        final Dialog_Simple_Register dialog_simple = new Dialog_Simple_Register(this);
        dialog_simple.initMyDialog(getString(com.prirator.medical.R.string.simpledialog_content_1), new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthLeft() {
            }

            @Override
            public void doSthRight() {
                // The guardian's ID goes through the same checkIDCard rule as the user's. The
                // dialog closes only when the ID passes, so an invalid entry keeps it open.
                if (CheckUtil.checkIDCard(dialog_simple.getContent(), RegisterStepOneActivity.this)) {
                    guarderIdNo = dialog_simple.getContent();
                    canRegisterContinue();//如果用户可以新增注册
                    dialog_simple.dismiss();
                }
            }

        });
        dialog_simple.setLRButtonText("取消", "提交");
        dialog_simple.show();
    }

    private boolean checkInput() {
        userName = etUserName.getText().toString().trim();
        userPhone = etUserPhone.getText().toString().trim();
        idNo = etUserId.getText().toString().trim();
        // All three fields are read first, then checked in order name, ID, phone. The check stops
        // at the first failure.
        return CheckUtil.checkChineseName(userName, this) && CheckUtil.checkIDCard(idNo, this)
                && CheckUtil.checkMobileNum(userPhone, this);
    }

    private void registerStepTwo() {
        Intent i = new Intent(this, RegisterStepTwoActivity.class);
        // The values go in a fixed order: name, ID, phone, guardian ID. The guardian ID is null
        // when no guardian was needed.
        i.putExtra("newuInfo", new String[]{userName, idNo, userPhone, guarderIdNo});
        startActivityForResult(i, 88);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves this screen open.
        if (requestCode == 88 && resultCode == 888) {
            Intent i = new Intent(this,MainTabActivity.class);
            startActivity(i);
            finish();
        }
    }

    public void back(View v) {
        AppUtil.closeSoftInput(this);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_regstep_one;
    }
}
