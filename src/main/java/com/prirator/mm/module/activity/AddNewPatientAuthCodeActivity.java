/*
 * Second step of adding a frequently used patient: takes the validated details from the intent,
 * requests an SMS code for the patient's ID and phone, and submits the details with the entered
 * code. Requesting a code disables the button and starts a Timer whose CountTask posts the seconds
 * left to a Handler, which updates the label and re-enables the button at zero. After a successful
 * add, clicking the points result closes this screen and the first form, which start keeps in a
 * static field.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.JiFenType;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.Timer;
import java.util.TimerTask;

public class AddNewPatientAuthCodeActivity extends BasicActivity {

    EditText etRegisterSmsCode;

    TextView btnGetSmsCode;

    private String mPatientName;
    private String mPatientId;
    private String mVerifyCode;
    private String guarderIdNo;
    private String mPatientPhoneNum;
    private Timer timer = null;
    /**
     * Set by start only when the caller is the first form, so a successful add can close both
     * screens.
     */
    private static AddNewPatientActivity addNewPatientActivity;
    private String relationship;

    /**
     * One debounced listener serves the code button, the back image and the save text, told apart
     * by view id.
     */
    private View.OnClickListener clickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.btn_get_sms_code:
                    getCode();
                    break;
                case R.id.img_title_back:
                    finish();
                    break;
                case R.id.reg_title_right_tx:
                    // The code is trimmed and checked only for emptiness; its format is left to
                    // the server.
                    mVerifyCode = etRegisterSmsCode.getText().toString().trim();
                    if(TextUtils.isEmpty(mVerifyCode)){
                        UtilApp.showToast("请输入验证码");
                    }else{
                        addUserInfo(mLoginEvent.getCurrentUser().getIdNo(), mPatientName, relationship, mPatientId,
                                mPatientPhoneNum, guarderIdNo, mVerifyCode);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * All values travel as string extras; the caller is kept only when it is an
     * AddNewPatientActivity.
     */
    public static void start(Context context,String mPatientName,String relationship,String mPatientId,String mPatientPhoneNum,String guarderIdNo,String title) {
        if(context instanceof  AddNewPatientActivity){
            addNewPatientActivity = (AddNewPatientActivity)context;
        }
        Intent intent = new Intent(context, AddNewPatientAuthCodeActivity.class);
        intent.putExtra("mPatientName",mPatientName);
        intent.putExtra("relationship",relationship);
        intent.putExtra("mPatientId",mPatientId);
        intent.putExtra("guarderIdNo",guarderIdNo);
        intent.putExtra("title",title);
        intent.putExtra("mPatientPhoneNum",mPatientPhoneNum);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_patient_auth_code;
    }

    /**
     * Extras are read after binding and header setup; guarderIdNo is empty unless the guardian
     * dialog supplied one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewHasRightText();

        // The relationship read here is sent with the add request.
        mPatientName = getIntent().getStringExtra("mPatientName");
        relationship = getIntent().getStringExtra("relationship");
        mPatientId = getIntent().getStringExtra("mPatientId");

        mPatientPhoneNum = getIntent().getStringExtra("mPatientPhoneNum");
        guarderIdNo = getIntent().getStringExtra("guarderIdNo");

        btnGetSmsCode.setOnClickListener(clickListener);
        img_title_back.setOnClickListener(clickListener);

        reg_title_right.setOnClickListener(clickListener);

    }

    /**
     * Same title handling as the first form, but the right-hand text becomes the save label.
     */
    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        String title = getIntent().getStringExtra("title");
        if(title == null){
            return;
        }
        tv_title_name.setText(title);
        reg_title_right.setText("保存");
        reg_title_right.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
    }


    /**
     * Requests a code keyed on patient ID and phone; only a result other than 1 shows the server
     * message. The countdown starts at once without waiting for the reply, so the button stays
     * disabled for the whole countdown even if the request fails.
     */
    private void getCode() {

        // 显示progressdialog
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckCode(mPatientId, mPatientPhoneNum, 1, "", ""),
                CheckCodeResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object result, int resultCode, String message) {
                        if (resultCode != 1) {
                            AbToastUtil.showToast(AddNewPatientAuthCodeActivity.this, message);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                });
        btnGetSmsCode.setEnabled(false);
        timer = new Timer();
        // 每隔1秒钟发送一消息
        timer.schedule(new CountTask(), 0, 1000);
    }

    /**
     * Created on the main thread as an activity field, so ticks from the timer thread update the
     * views there. The message's what is the seconds left, for example 60 shows 60 seconds; at 0
     * the label is restored and the timer is cancelled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 每秒收到一个消息，what 为剩余秒数
            if (msg.what == 0) {
                btnGetSmsCode.setEnabled(true);
                //倒计时结束
                btnGetSmsCode.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                btnGetSmsCode.setText("获取验证码" + String.valueOf(msg.what).concat(" 秒"));
            }
        }
    };

    /**
     * Cancels the timer and clears queued messages so that no tick reaches the handler once the
     * screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 添加常用就诊人
     */
    private void addUserInfo(String userId, String patientName, String relation, String patientId,
                             String patientPhoneNum, String guarderIdNo, String smsCode) {
        // 显示progressdialog
        MmApplication.getInstance().showProgressDialog(this);
        // Code 1 marks the list screen as changed, clears the stored details and awards points;
        // the screens close only through the points listener's click. Any other code shows the
        // server message.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getModifyCommonUserReq(userId,patientName,relation,patientId, patientPhoneNum, guarderIdNo,
                ComConstant.ModifyCommonUserType.ADD, smsCode, mLoginEvent.getCurrentUser().getSessionId()), CommonPaitentReceiver.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object result, int resultCode, String message) {
                switch (resultCode) {
                    case 1:
                        MmApplication.getInstance().showToast("添加成功", Toast.LENGTH_LONG);
                        CommUsedPatientActivity.isCommonUserChange = true;
                        // Empty values here replace the details that back or the back key would
                        // store.
                        mLogicEvent.setAddCommUsedPatient("", "", "", "");
                        //加积分，点击后关闭页面
                        JiFenType.添加常用就诊人.setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AddNewPatientAuthCodeActivity.this.finish();
                                if(addNewPatientActivity!=null)
                                    addNewPatientActivity.finish();
                            }
                        }).addJifen(AddNewPatientAuthCodeActivity.this, mHttpEvent,mLoginEvent);
                        break;

                    default:
                        MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                        break;
                }

            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
});
        }

/**
 * Starts at 60 and sends before decrementing, with the first run at once, so a full countdown
 * posts 61 messages from 60 to 0; the 0 message makes the handler cancel the timer.
 */
private class CountTask extends TimerTask {
    private int number = 60;

    @Override
    public void run() {
        handler.sendEmptyMessage(number);
                        number--;
                        }
                        }

/**
 * Stores the signed-in user's ID with the patient's name, ID and phone through mLogicEvent before
 * closing; the relationship is not stored.
 */
public void back(View view) {
mLogicEvent.setAddCommUsedPatient(mLoginEvent.getCurrentUser().getIdNo(), mPatientName, mPatientId, mPatientPhoneNum);
        finish();
}


/**
 * The back key stores the same details as back and then returns the result of the default key
 * handling.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case  KeyEvent.KEYCODE_BACK:
        mLogicEvent.setAddCommUsedPatient(mLoginEvent.getCurrentUser().getIdNo(), mPatientName, mPatientId, mPatientPhoneNum);
        break;
default:
        break;
        }
        return super.onKeyDown(keyCode, event);
        }
        }
