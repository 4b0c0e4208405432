/*
 * Screen for changing a phone number, either for the logged-in account or for a patient passed in
 * through start. start puts the patient into the intent, and initData turns that into the
 * fromCommUser flag. changePhoneNum then validates the number, shows a progress dialog and sends
 * one of two requests through mHttpEvent. On a response code of 1 it reports success, sets a
 * result for the caller and finishes. Any other code or a network failure only shows a toast and
 * keeps the screen open.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

/**
 * 重置手机号界面
 */
public class ResetPhoneActivity extends BasicActivity {
  /**
   * Filled by the generated binding during ButterKnife.bind.
   */
  EditText etNewPhone;

  TextView tipsContent;
  // 判断是否来自常用就诊人列表
  private boolean fromCommUser = false;
  private PatientInfo patientInfo;
  /**
   * Read when confirm is pressed and reused inside the response callbacks.
   */
  private String newPhoneNum = "";

  /**
   * 启动该Activity
   * 
   * @param context 当前的上下文对象
   * @param patientInfo 当前的常用就诊人信息
   */
  public static void start(Activity context, PatientInfo patientInfo) {
    Intent intent = new Intent(context, ResetPhoneActivity.class);
    // Without a patient the extra is left out, so the screen edits the logged-in user's own
    // number.
    if (patientInfo != null) {
      intent.putExtra("reset_patient_info", patientInfo);
    }
    // Started for a result with request code 1, so the caller gets the new number or the 777
    // result back.
    context.startActivityForResult(intent, 1);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initViewHasRightText();
    initData();
  }

  /**
   * 初始化数据
   */
  private void initData() {
    Intent intent = getIntent();
    // The patient is read from the same key that start writes.
    if (intent != null && intent.hasExtra("reset_patient_info")) {
      this.fromCommUser = true;
      this.patientInfo = (PatientInfo) intent.getSerializableExtra("reset_patient_info");
    }
    initView();
  }

  /**
   * 初始化View办法
   */
  private void initView() {
    tipsContent.setText(getString(R.string.reset_phone_remind_tips));
  }

  /**
   * 初始化带有按钮的ActionBar
   */
  @Override
  protected void initViewHasRightText() {
    super.initViewHasRightText();
    tv_title_name.setText("修改手机号码");
    // The right title text is the confirm button; the binding wires its click to changePhoneNum.
    reg_title_right.setVisibility(View.VISIBLE);
    reg_title_right.setText("确认修改");
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    reg_title_right.setLayoutParams(layoutParams);
    // 10 dp of horizontal padding is converted to pixels for this device.
    reg_title_right.setPadding(AppUtil.dip2px(this, 10), 0, AppUtil.dip2px(this, 10), 0);

  }

  /**
   * 修改手机号码操作
   *
   * @param view
   */
  public void changePhoneNum(View view) {
    // Trimmed so surrounding spaces do not fail the mobile number check.
    newPhoneNum = etNewPhone.getText().toString().trim();

    // CheckUtil receives the activity as context and the method returns on failure, so no request
    // is sent for an invalid number.
    if (!CheckUtil.checkMobileNum(newPhoneNum, this)) { // 检查手机号码
      return;
    }
    MmApplication.getInstance().showProgressDialog(this);
    if (fromCommUser) {
      // The patient's own name, ids and guardian id number are resent with the new number under
      // the MODIFY type, together with the logged-in user's id and session.
      mHttpEvent.impDecodePosReq(new ReqParamHelper().getModifyCommonUserReq(
          mLoginEvent.getCurrentUser().getIdNo(),
          patientInfo.getPatientName(),
          patientInfo.getPatientID(),
          newPhoneNum,
          patientInfo.getGuarderIdNo(),
          ComConstant.ModifyCommonUserType.MODIFY,
          "", mLoginEvent.getCurrentUser().getSessionId()), CommonPaitentReceiver.class, new OnResponseListener() {
        @Override
        public void onResponseSuccess(Object result, int code, String message) {
          // Any response code other than 1 shows the server's message and leaves the screen open.
          if (code != 1) {
            MmApplication.getInstance().showToast(message, 1);
            return;
          }
          // Flags the common-patient list as changed before returning to it.
          CommUsedPatientActivity.isCommonUserChange = true;
          MmApplication.getInstance().showToast("修改成功", 1);
          Intent intent = new Intent();
          // The result reuses the patient extra key but carries the new phone string, not a
          // PatientInfo.
          intent.putExtra("reset_patient_info", newPhoneNum);
          setResult(Activity.RESULT_OK, intent);
          finish();
        }

        @Override
        public void onResponseFailure(HttpException error, String msg) {
          MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
        }
      });
    } else {
      // The account request also sends the current account version along with the session id.
      mHttpEvent.impDecodePosReq(new ReqParamHelper().modifyPhoneNum(
          mLoginEvent.getCurrentUser().getIdNo(),
          newPhoneNum, mLoginEvent.getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getAccountVersion()), NullResult.class, new OnResponseListener() {
        @Override
        public void onResponseSuccess(Object result, int code, String message) {
          if (code != 1) {
            MmApplication.getInstance().showToast(message, 1);
            return;
          }
          // Updates the locally stored active user before finishing so later screens see the new
          // number.
          mLoginEvent.editActiveUserPhoneNum(newPhoneNum);
          MmApplication.getInstance().showToast("修改成功", 1);
          // The custom result code 777 marks an own-account change, while the patient path returns
          // RESULT_OK.
          setResult(777);
          finish();
        }

        @Override
        public void onResponseFailure(HttpException error, String msg) {
          // Network failures show a generic error and keep the entered number for another try.
          MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);

        }
      });
    }
  }

  public void back(View view) {
    finish();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_phonereset;
  }
}
