/*
 * Phone-number login screen that also offers Alipay authorization and a switch to LoginActivity.
 * Asking for a verification code starts a one-second Timer whose CountTask posts 60 down to 0 to
 * handler; handler shows the countdown and re-enables the button at 0. The same handler also
 * receives the Alipay result from a background thread with what = 70. Confirming sends the phone
 * number and code and opens either the account-verify screen or the ID-registration screen. The
 * children started here use request code 99, and a RESULT_LOGIN from them is forwarded and closes
 * this screen.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.alipay.sdk.app.AuthTask;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.CheckCodeResult;
import com.prirator.mm.entity.UserVerify;
import com.prirator.mm.entity.alipay.AuthResult;
import com.prirator.mm.entity.alipay.AuthSign;
import com.prirator.mm.entity.alipay.AuthUser;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.Timer;
import java.util.TimerTask;

public class LoginByPhoneActivity extends BasicActivity {

    EditText phoneNumEt;

    EditText verifyCode;

    Button verifyCodeGetBtn;

    ImageView clearBtn;

    Button confirmBtn;

    TextView oldAccountLoginBtn;

    TextView tvUserDeal;

    TextView tvUserRight;

    /**
     * Both strings are set by the check methods just before they are sent.
     */
    private String phoneNumStr;
    private String verifyCodeStr = "";

    /**
     * null until the first code request; each request replaces it with a new Timer.
     */
    private Timer timer = null;
    private boolean allowOld;

    /**
     * Created on the main thread, so message handling and button updates run there. The what value
     * picks the branch: 0 ends the countdown, 1 to 60 is a countdown tick, and anything else is an
     * Alipay auth result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // At 0 the button is enabled again, its label is restored and the timer is cancelled,
            // so no further ticks arrive.
            if (msg.what == 0) {
                verifyCodeGetBtn.setEnabled(true);
                verifyCodeGetBtn.setText("获取验证码");
                if (null != timer) {
                    timer.cancel();
                }
                return;
            }
            if (msg.what <= 60 && msg.what > 0) {
                // For example, what = 5 shows the label with "5 秒" appended.
                verifyCodeGetBtn.setText(String.format("获取验证码%s", String.valueOf(msg.what).concat(" 秒")));
                return;
            }
            // 其余消息为支付宝授权结果
            AuthResult authResult = (AuthResult) msg.obj;
            if(authResult != null && authResult.isAuthSuccess()){
                getAlipayUser(authResult);
            }else {
                AbToastUtil.showToast(MmApplication.getInstance(), "支付宝授权认证失败");
            }
        }
    };

    /**
     * Started with request code 99; a later RESULT_LOGIN comes back to the caller through
     * onActivityResult.
     */
    public static void start(Activity activity, boolean allowOld) {
        Intent intent = new Intent(activity, LoginByPhoneActivity.class);
        intent.putExtra("allowOld", allowOld);
        activity.startActivityForResult(intent, 99);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the extra is absent, the old-account button is shown.
        allowOld = getIntent().getBooleanExtra("allowOld", true);
        // Binding has to come before initView, which uses phoneNumEt, clearBtn and
        // oldAccountLoginBtn.
        ButterKnife.bind(this);
        initRegViewTitle();
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_phone;
    }

    @Override
    protected void initRegViewTitle() {
        super.initRegViewTitle();
        reg_title_left.setText(getString(R.string.cancel));
        tv_title_name.setVisibility(View.INVISIBLE);
        reg_title_right.setVisibility(View.INVISIBLE);
        LinearLayout parent = (LinearLayout) reg_title_right.getParent();
        parent.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.theme_activity_grey_bg));
    }

    private void initView() {
        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = phoneNumEt.getText().toString();
                boolean haveContent = !AppUtil.isEmpty(content);
                // The clear button is visible only while the phone field holds text.
                clearBtn.setVisibility(haveContent ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        oldAccountLoginBtn.setVisibility(allowOld ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * Despite its name, this is the click dispatcher for every clickable view on this screen.
     */
    public void onForgotPwd(View view) {
        switch (view.getId()) {
            case R.id.login_by_phone_verify_code_get://获取验证码
                // An empty type string is sent with the code request.
                if (checkInputPhoneNum())
                    getVerifyCodeRequest("", phoneNumStr);
                break;
            case R.id.login_by_phone_confirm_btn://登录
                // The verification code is checked only after the phone number passes.
                if (checkInputPhoneNum() && checkInputVerifyCode()) {
                    verifyUserRequest(phoneNumStr, verifyCodeStr);
                }
                break;
            case R.id.login_by_phone_alipay://支付宝登录
                getAlipayAuthSign();
                break;
            case R.id.login_by_phone_old_account://旧账号登录
                // Request code 99 makes a successful password login come back through
                // onActivityResult and also close this screen.
                startActivityForResult(new Intent(LoginByPhoneActivity.this, LoginActivity.class), 99);
                break;
            case R.id.login_by_phone_num_clear:
                phoneNumEt.setText("");
                break;
            case R.id.reg_title_left_tx://关闭页面
                AppUtil.closeSoftInput(this);
                finish();
                break;
            case R.id.tv_user_deal:
                JsWebViewActivity.start(this, "http://portal.example/app/article_detail?id=106901");
                break;
            case R.id.tv_user_right:
                JsWebViewActivity.start(this, "http://portal.example/app/article_detail?id=106900");
                break;
        }
    }

    /**
     * First Alipay step: the server returns a sign string, and only a success code moves on to
     * getAuth.
     */
    private void getAlipayAuthSign() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getAuthSign("YOUR_ALIPAY_APP_ID", "02"), AuthSign.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int code, String desc) {
                if (1 == code) {
                    getAuth(((AuthSign) entity).getSignStr());
                } else {
                    AbToastUtil.showToast(LoginByPhoneActivity.this, desc);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String content) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * AuthTask.auth blocks until the user finishes in Alipay, so it runs on a new thread, and its
     * result is handed to the main-thread handler.
     */
    private void getAuth(final String singStr) {
        final Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                AuthTask authTask = new AuthTask(LoginByPhoneActivity.this);
                String result = authTask.auth(singStr, true);
                AuthResult authResult = new AuthResult(result);
                Message message = new Message();
                message.what = 70;
                message.obj = authResult;
                handler.sendMessage(message);
            }
        };
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Third Alipay step: the auth code and open ID from the SDK result are exchanged for the
     * account information on the server.
     */
    private void getAlipayUser(AuthResult authResult) {
        MmApplication.getInstance().showProgressDialog(this);

        mHttpEvent.impDecodePosReq(new ReqParamHelper().getAuthUser("YOUR_ALIPAY_APP_ID", "02", authResult.getAuthCode(), authResult.getAlipayOpenId()), AuthUser.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int code, String desc) {
                if (1 == code) {
                    turnToNext((AuthUser) entity);
                } else {
                    AbToastUtil.showToast(LoginByPhoneActivity.this, desc);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String content) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * An isAccountExist value of "1" sends the user to account verification; any other value goes
     * to third-party registration.
     */
    private void turnToNext(AuthUser authUser) {
        if (authUser == null) return;
        if (authUser.getIsAccountExist().equals("1")) {
            LoginGLockVerifyActivity.alipayStart(this, false, authUser);
        } else {
            Login3rdActivity.alipayStart(this, authUser);
        }
    }

    /*********************************
     * 网络请求
     *********************************/
    //获取手机验证码
    private void getVerifyCodeRequest(String type, String phoneNum) {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCheckCodeByPlt(type, phoneNum, 1), CheckCodeResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int code, String desc) {
                if (1 != code) {
                    AbToastUtil.showToast(LoginByPhoneActivity.this, desc);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String content) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });

        // The countdown starts right after the request is sent, without waiting for the response.
        // With delay 0 and period 1000, 60 is posted at once and 0 about sixty seconds later, and
        // the button stays disabled until then.
        verifyCodeGetBtn.setEnabled(false);
        timer = new Timer();
        timer.schedule(new CountTask(), 0, 1000);
    }

    //判断用户是否已经注册
    private void verifyUserRequest(final String phoneNum, String verifyCodeValue) {
        // The code check and the registered-or-not lookup are done by this single request.
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().canUserRegisterByPlt(phoneNum, verifyCodeValue), UserVerify.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int code, String desc) {
                if (1 == code) {
                    // Picks the next screen: existing accounts go to LoginGLockVerifyActivity, new
                    // ones to LoginIdVerifyActivity, and both get the phone number as the
                    // USER_PHONE extra.
                    boolean isAccountExist = ((UserVerify) entity).getIsAccountExist();
                    Intent intent = new Intent();
                    if (isAccountExist) {//用户已经注册，前往账号验证
                        intent.setClass(LoginByPhoneActivity.this, LoginGLockVerifyActivity.class);
                    } else { //用户未注册，前往注册
                        intent.setClass(LoginByPhoneActivity.this, LoginIdVerifyActivity.class);
                    }
                    intent.putExtra("USER_PHONE", phoneNum);
                    startActivityForResult(intent, 99);
                } else {
                    AbToastUtil.showToast(LoginByPhoneActivity.this, desc);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String content) {
                AbToastUtil.showToast(LoginByPhoneActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /*********************************
     * 检查输入内容
     *********************************/
    //检查输入内容
    private boolean checkInputPhoneNum() {
        // The number is trimmed before CheckUtil.checkMobileNum decides whether it is valid.
        phoneNumStr = phoneNumEt.getText().toString().trim();
        return CheckUtil.checkMobileNum(phoneNumStr, LoginByPhoneActivity.this);
    }

    //检查输入内容
    private boolean checkInputVerifyCode() {
        verifyCodeStr = verifyCode.getText().toString().trim();
        // An empty code is rejected here, before any request is made.
        if (CheckUtil.checkIsNull(verifyCodeStr)) {
            AbToastUtil.showToast(this, "抱歉，请输入验证码！");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 with RESULT_LOGIN is handled; the child's data intent is passed through
        // unchanged.
        if (requestCode == 99 && resultCode == ActivityResult.RESULT_LOGIN) {
            setResult(ActivityResult.RESULT_LOGIN,data);
            finish();
        }
    }

    @Override
    public boolean isShowWaterMark() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the Timer thread from posting ticks after the activity is gone.
        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * number starts at 60 and is decremented after each send, so the handler receives 60, 59, … 0
     * over 61 ticks.
     */
    private class CountTask extends TimerTask {
        private int number = 60;

        @Override
        public void run() {
            // Runs on the Timer's thread, so it only posts a message and leaves all view changes
            // to handler.
            handler.sendEmptyMessage(number);
            number--;
        }
    }

}
