/*
 * Completes a third-party login by confirming name, ID number and phone and collecting an SMS
 * verification code. alipayStart passes an AuthUser under "alipay" with request code 99, and
 * initView copies its fields into the views. The code button sends a request and starts a Timer
 * whose CountTask posts the remaining seconds to handler, which updates the button on the UI
 * thread. Confirm validates the input and hands the AuthUser and code to LoginGLockSetActivity. A
 * RESULT_LOGIN received back for request 99 is passed on to this screen's caller.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.alipay.AuthUser;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 三方登陆第一个界面——补充信息
 */
public class Login3rdActivity extends BasicActivity {

    private AuthUser authUser;

    private Timer timer = null;

    /**
     * Views assigned by Login3rdActivity_ViewBinding during ButterKnife.bind; they are
     * package-private so the binding class can set them.
     */
    TextView nameTx;
    TextView idNoTx;
    EditText phoneEt;
    EditText verifyCodeEt;
    TextView verifyCodeGetBtn;

    Button confirmBtn;

    /**
     * msg.what carries the remaining seconds: 0 re-enables the button and cancels the timer, and
     * any other value is shown. For example, the first tick of 60 shows "获取验证码60 秒".
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                verifyCodeGetBtn.setEnabled(true);
                verifyCodeGetBtn.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                verifyCodeGetBtn.setText(String.format("获取验证码%s", msg.what + " 秒"));
            }
        }
    };

    /**
     * onActivityResult checks for this same request code 99.
     */
    public static void alipayStart(Activity activity, AuthUser authUser) {
        Intent intent = new Intent(activity, Login3rdActivity.class);
        intent.putExtra("alipay", authUser);
        activity.startActivityForResult(intent, 99);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        super.initViewTitleNoButton();
        tv_title_name.setText("确认信息");

        initData();
    }

    private void initData() {
        if (getIntent().hasExtra("alipay")) {
            authUser = (AuthUser) getIntent().getSerializableExtra("alipay");
        }

        initView();
    }

    private void initView() {
        // Without an AuthUser extra the fields stay empty, so checkInput rejects confirm.
        if (authUser == null) {
            return;
        }
        nameTx.setText(authUser.getUserName());
        idNoTx.setText(authUser.getUserIdno());
        phoneEt.setText(authUser.getPhone());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_3rd;
    }

    /**
     * Checks the code, then the name, ID number and phone, and reports only the first empty one;
     * after trimming, nothing beyond emptiness is checked.
     */
    private boolean checkInput() {
        String verifyCode = verifyCodeEt.getText().toString().trim();
        if (AppUtil.isEmpty(verifyCode)) {
            AbToastUtil.showToast(this, "抱歉，请输入验证码！");
            return false;
        } else if (AppUtil.isEmpty(nameTx.getText().toString().trim())) {
            AbToastUtil.showToast(this, "抱歉，姓名不合法");
            return false;
        } else if (AppUtil.isEmpty(idNoTx.getText().toString().trim())) {
            AbToastUtil.showToast(this, "抱歉，证件号不合法");
            return false;
        } else if (AppUtil.isEmpty(phoneEt.getText().toString().trim())) {
            AbToastUtil.showToast(this, "抱歉，手机号不合法");
            return false;
        }
        return true;
    }

    /**
     * One click handler for the back image, the confirm button and the code button, all wired by
     * the binding class.
     */
    public void onFuncClick(View view) {
        String phone;
        final int i = view.getId();
        if (i == R.id.img_title_back) {
            finish();

        } else if (i == R.id.login_3rd_btn) {
            if (!checkInput()) {
                return;
            }
            turnToGLockSet();

        } else if (i == R.id.login_3rd_verify_code_get) {
            //校验手机号
            phone = phoneEt.getText().toString().trim();
            if (AppUtil.isEmpty(phone)) {
                AbToastUtil.showToast(this, "抱歉，请输入正确得手机号码");
                return;
            }
            // The ID number is sent as shown, untrimmed, while the phone is trimmed.
            getVerifyCodeRequest(idNoTx.getText().toString(), phone);
        }
    }

    /**
     * 请求验证码
     */
    private void getVerifyCodeRequest(String idno, String phone) {
        MmApplication.getInstance().showProgressDialog(Login3rdActivity.this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getCheckCodeByPlt(idno, phone, 1), CheckCodeResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object entity, int code, String message) {
                        if (code != 1) {
                            AbToastUtil.showToast(Login3rdActivity.this, message);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(
                                Login3rdActivity.this.getString(com.cynerio.newlib.R.string.net_error_msg),
                                Toast.LENGTH_LONG);
                    }
                });

        // 获取验证码60秒倒计时
        verifyCodeGetBtn.setEnabled(false);
        // The countdown starts as soon as the request is sent, whatever its outcome, and the
        // button stays disabled until the handler receives 0.
        timer = new Timer();
        timer.schedule(new CountTask(), 0, 1000);// 每1秒

    }

    // 计时task
    private class CountTask extends TimerTask {

        /**
         * Runs on the Timer thread with no delay and a 1 s period, posting 60, 59, down to 0 over
         * 60 seconds; the message with 0 makes the handler cancel the timer.
         */
        private int number = 60;

        @Override
        public void run() {
            handler.sendEmptyMessage(number);
            number--;
        }
    }

    private void turnToGLockSet() {
        // 补充手机号与姓名
        authUser.setPhone(phoneEt.getText().toString());
        authUser.setUserName(nameTx.getText().toString());
        LoginGLockSetActivity.alipayStart(this, authUser, verifyCodeEt.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_LOGIN for request 99 is forwarded with its data to this activity's caller, and
        // this screen closes.
        if (requestCode == 99 && resultCode == ActivityResult.RESULT_LOGIN) {
            setResult(ActivityResult.RESULT_LOGIN, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing queued messages stops further ticks from touching
        // views after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
