/*
 * Second registration step: it takes the user data passed in by the previous screen, asks the
 * server to send an SMS verification code, and runs a 60-second countdown on the code button. It
 * then submits the registration with the hashed password and the entered code, and on success logs
 * the new user in straight away. A Timer thread feeds the remaining seconds through the handler so
 * the button can be changed on the UI thread. The registration success callback chains into
 * sendLoginRequest, which saves the user, returns result 888 and finishes. onDestroy stops the
 * countdown.
 */
package com.prirator.mm.module.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.NJCacheUtil;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.RegistResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册第二步
 */

public class RegisterStepTwoActivity extends BasicActivity {

    /**
     * Both are read again when regist is submitted; the registration callback hashes userPassword
     * again for the login request.
     */
    private String userPassword;
    private String verifyCode;
    @BindView(R.id.et_register_sms_code)
    EditText etSMSCode;
    @BindView(R.id.btn_get_sms_code)
    Button btnGetCode;
    @BindView(R.id.et_register_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register_ok)
    Button btnOK;
    @BindView(R.id.tv_register_sendmsg_tip)
    TextView sendMsgTip;

    /**
     * A new Timer is created on each sendVerifyCode call. It is cancelled by the handler when the
     * count reaches 0, or in onDestroy.
     */
    private Timer timer = null;
    private String userName = "";
    private String idNo = "";
    private String userPhone = "";
    private String guarderIdNo = "";
    private String address;
    private String userId;
    private String newPwd;
    private String smsCode;
    /**
     * msg.what carries the seconds left, posted by CountTask from the Timer thread. The handler is
     * created while the activity is being built, so its messages run on the main thread, where the
     * button may be touched.
     */
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(android.os.Message msg) {
            // A value of 0 ends the countdown. Cancelling the timer here stops it from posting
            // negative counts.
            if (msg.what == 0) {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
                if (timer != null) {
                    timer.cancel();
                }
            } else {
                // For example, msg.what 45 shows "获取验证码45 秒".
                btnGetCode.setText("获取验证码" + String.valueOf(msg.what).concat(" 秒"));
            }

        }
    };

    /**
     * With 0 delay and a 1000 ms period, run posts 60, 59, …, 0, one per second, so the last post
     * comes about 60 seconds after the first.
     */
    private class CountTask extends TimerTask {
        private int number = 60;

        @Override
        public void run() {
            handler.sendEmptyMessage(number);
            number--;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regstep_two;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fields must be bound before tv_title_name and sendMsgTip are used below.
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("注册");

        Intent intent = getIntent();
        // The array is read as name, ID number, phone and guarder ID number, so it needs at least
        // four elements. Without the extra, the fields stay "" and no code is sent automatically.
        if (intent != null && intent.hasExtra("newuInfo")) {
            String[] userInfo = intent.getStringArrayExtra("newuInfo");
            userName = userInfo[0];
            idNo = userInfo[1];
            userPhone = userInfo[2];
            guarderIdNo = userInfo[3];

            sendVerifyCode();//直接发送验证码
        }
        // The phone number is appended only when it is not empty.
        sendMsgTip.setText(getString(R.string.login_send_msg_tips) +
                (AppUtil.isEmpty(userPhone) ? "" : userPhone));

    }

    /**
     * The binding class wires this to the code button. The button stays disabled until the
     * countdown reaches 0, so repeat presses are blocked.
     */
    public void getCode(View v) {
        sendVerifyCode();
    }

    //发送验证码
    private void sendVerifyCode() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getCheckCode(
                        idNo, userPhone, 1, "", ""),
                CheckCodeResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int bizCode, String msg) {
                        // Only a bizCode other than 1 shows the server message; success is silent.
                        if (bizCode != 1) AbToastUtil.showToast(RegisterStepTwoActivity.this, msg);
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), 1);
                    }
                }
        );
        //倒计时一分钟
        btnGetCode.setEnabled(false);
        // The countdown starts as soon as the request is issued and does not wait for the reply. A
        // failed request still locks the button for 60 seconds.
        timer = new Timer();
        timer.schedule(new CountTask(), 0, 1000);
    }

    //注册
    public void regist(View v) {
        // checkInput has already shown a message when it returns false.
        if (!checkInput()) return;
        userPassword = etPwd.getText().toString().trim();
        verifyCode = etSMSCode.getText().toString().trim();
        MmApplication.getInstance().showProgressDialog(this);
        // The password is sent as its md5Just hash. The push parameter is element [1] of
        // NJCacheUtil's array.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().regist(
                        userName, idNo, userPhone,
                        address, userId,
                        guarderIdNo,
                        DisgetstUtil.md5Just(userPassword),
                        verifyCode,
                        "5543115",
                        NJCacheUtil.getInstance().getBaiDuPushParams()[1],
                        "01",
                        ""),
                RegistResult.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int bizCode, String msg) {
                        if (bizCode != 1) {
                            MmApplication.getInstance().showToast(msg, 1);
                        } else {
                            MmApplication.getInstance().showToast("注册成功！", 1);
                            // Only when bizCode is 1 is the result cast to RegistResult. Its user
                            // id is then used as the login name, together with the same password
                            // hash.
                            RegistResult registResult = (RegistResult) result;
                            sendLoginRequest(registResult.getUserId(),
                                    DisgetstUtil.md5Just(userPassword));
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(
                                getString(com.cynerio.newlib.R.string.net_error_msg), 1);

                    }
                }
        );
    }

    private void sendLoginRequest(final String userId, final String pwd) {
        // pushInfo is used only for the debug log below.
        HashMap<String, String> pushInfo = mLoginEvent.getBaiDuPushInfo();
        Log.d("my", "RegisterStepTwoActivity_sendLoginRequest: uid:"
                + pushInfo.get("BAIDU_USER_ID")
                + ";" + "cid:"
                + pushInfo.get("BAIDU_CHANNEL_ID"));
        MmApplication.getInstance().showProgressDialog(this);
        ReqParamHelper param = new ReqParamHelper();
        mHttpEvent.impDecodePosReq(param.getLoginReqParam(userId, pwd,
                "5543115",
                NJCacheUtil.getInstance().getBaiDuPushParams()[1],
                "01",
                ""),
                User.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int bizCode, String msg) {
                        if (bizCode != 1) {
                            AbToastUtil.showToast(RegisterStepTwoActivity.this, msg);
                        } else {
                            User user = (User) result;
                            // The hash, not the plain password, is stored on the user before
                            // mLoginEvent.login saves it.
                            user.setPassword(pwd);
                            user.setLoginTime(getOprTime());
                            Log.i("my", "user.name=" + user.getName() + "user.loginTime=" + user.getLoginTime());
                            mLoginEvent.login(user);
                            // The push id is updated using the ID number from the server's User,
                            // not the local idNo.
                            mLoginEvent.upDateBaiDuPushId(mHttpEvent, user.getIdNo());
                            AbToastUtil.showToast(RegisterStepTwoActivity.this, "登录成功");
                            // Result code 888 tells the calling screen that registration and login
                            // both succeeded.
                            setResult(888);
                            finish();
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(RegisterStepTwoActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * Checks run in order: an empty SMS code is rejected first, then the password is checked by
     * CheckUtil.checkPwd, which is given this activity.
     */
    private boolean checkInput() {
        newPwd = etPwd.getText().toString().trim();
        smsCode = etSMSCode.getText().toString().trim();
        if (CheckUtil.checkIsNull(smsCode)) {
            AbToastUtil.showToast(RegisterStepTwoActivity.this, "抱歉，请输入验证码！");
            return false;
        } else if (!CheckUtil.checkPwd(newPwd, RegisterStepTwoActivity.this)) {
            return false;
        }
        return true;
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling first stops new ticks. removeCallbacksAndMessages then drops ticks already
        // queued, so handleMessage never touches views after destroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
