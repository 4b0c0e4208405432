/*
 * Account-and-password login screen. In onCreate ButterKnife fills the view fields, then initView
 * wires the password show/hide checkbox and the clear-ID button, and prefills the ID of the last
 * logged-in user. Every bound click lands in onForgotPwd; for the confirm button it validates both
 * fields, which stores the trimmed values in loginId_Str and loginPs_Str, and sends the login
 * request with the password passed through DisgetstUtil.md5Just. On a success code it hands the
 * user to mLoginEvent, binds the push channel, requests drug reminders, deletes stored CommonUser
 * rows and finishes with RESULT_LOGIN so the caller can react.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.jtys.api.docconsult.AddIOSChannel;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.NJCacheUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.maintabchildfrag.HomeFragmentNew;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;

public class LoginActivity extends BasicActivity{

    /**
     * View fields are assigned by LoginActivity_ViewBinding during ButterKnife.bind and set back
     * to null by its unbind, so they are usable only between those calls.
     */
    EditText etLoginId;
    EditText etPassword;
    TextView tvForgotPwd;
    Button btnConfirm;
    TextView newRegBtn;
    CheckBox pwdMonitorRb;
    RelativeLayout rlLogin;
    ImageView clearAccBtn;

    /**
     * Both strings are refreshed only by checkInput_Id and checkInput_Ps, just before a login
     * request is sent.
     */
    private String loginId_Str;
    private String loginPs_Str = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which dereferences pwdMonitorRb, etLoginId and
        // clearAccBtn.
        ButterKnife.bind(this);
        initRegViewTitle();
        initView();
        super.setIHttpEvent(mHttpEvent);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_login;
    }

    @Override
    protected void initRegViewTitle() {
        super.initRegViewTitle();
        // Title and right-hand text are hidden, and the header row behind them is painted with the
        // grey activity background.
        tv_title_name.setVisibility(View.INVISIBLE);
        reg_title_right.setVisibility(View.INVISIBLE);
        LinearLayout parent = (LinearLayout) reg_title_right.getParent();
        parent.setBackgroundColor(getResources().getColor(R.color.theme_activity_grey_bg));

    }

    private void initView(){
        pwdMonitorRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // 显示为普通文本
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    // 显示为密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method would otherwise leave the cursor elsewhere,
                // so it is put back after the last character, e.g. index 8 for an 8-character
                // password.
                Editable etable = etPassword.getText();//保持视觉焦点在文本框末尾
                Selection.setSelection(etable, etable.length());
            }
        });

        etLoginId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including the prefill in initView and the clear button's
                // setText(""), so the clear icon is shown only while the ID field holds text.
                if(AppUtil.isEmpty(etLoginId.getText().toString())){
                    clearAccBtn.setVisibility(View.GONE);
                }else{
                    clearAccBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // The title and register texts go into views made invisible in initRegViewTitle, so they
        // set content but do not show.
        tv_title_name.setText(getString(com.prirator.medical.R.string.app_title_login));
        reg_title_left.setText(getString(com.prirator.medical.R.string.cancel));
        reg_title_right.setText(getString(com.prirator.medical.R.string.app_title_register));
        //把最后登录的登录id显示到idEt上
        User user = mLoginEvent.getLastLoginUser();
        // A null user means no earlier login, and the ID field stays empty.
        if (user != null)
            etLoginId.setText(user.getIdNo());
    }

    /**
     * Despite its name, this is the click dispatcher for all five views that
     * LoginActivity_ViewBinding routes here.
     */
    public void onForgotPwd(View view){
        switch (view.getId()) {
            case com.prirator.medical.R.id.tv_forgot_password://忘记密码
                gotoSetPassword();
                break;
            case com.prirator.medical.R.id.btn_login_confirm://登录
                // The && short-circuits: when the ID is invalid the password is not read, and the
                // request is sent only after both fields pass.
                if(checkInput_Id() && checkInput_Ps()){
                    sendLoginRequest(loginId_Str, DisgetstUtil.md5Just(loginPs_Str));
                }
                break;
            case com.prirator.medical.R.id.tv_new_reg://新用户注册
                Intent intent_new = new Intent(LoginActivity.this, RegisterStepOneActivity.class);
                startActivity(intent_new);
                break;
            case com.prirator.medical.R.id.iv_clear://清楚输入框
                etLoginId.setText("");
                break;
            case com.prirator.medical.R.id.reg_title_left_tx://关闭页面
                AppUtil.closeSoftInput(this);
                finish();
                break;
        }
    }

    private void gotoSetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // The reset screen is opened in BY_OLD mode.
        intent.putExtra("reset_pwd_type", ComConstant.ResetPwdType.BY_OLD);
        startActivity(intent);
    }

    //发送登录请求
    private void sendLoginRequest(final String loginId, final String pwd){

        MmApplication.getInstance().showProgressDialog(this);

        // The second element of the cached push parameters is sent with the login request,
        // alongside the fixed values in the call.
        String[] baiDuPushParams = NJCacheUtil.getInstance().getBaiDuPushParams();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getLoginReqParam(loginId, pwd, "5543115", baiDuPushParams[1], "01", ""), User.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object entity, int code, String desc) {
                // Only code 1 counts as success; any other code shows the server's desc text as a
                // toast.
                if (1 == code){
                    User userInfo = (User) entity;
                    // pwd here is the digested value passed in from onForgotPwd, not the raw text
                    // the user typed.
                    mLoginEvent.doLoginSuccess(getOprTime(),mHttpEvent, userInfo, pwd);

                    HomeFragmentNew.refreshIcons = true;

                    // The push channel is bound with the ID returned by the server, not with the
                    // typed login ID.
                    addChannelId(userInfo.getIdNo());

                    AlarmUtil.requestDrugRemind(mHttpEvent, mLoginEvent);
                    //删除过旧的数据
                    new CommonUser().deleteAll();

                    // An empty intent carries RESULT_LOGIN; LoginByPhoneActivity forwards exactly
                    // this result to its own caller.
                    Intent intent = new Intent();
                    LoginActivity.this.setResult(ActivityResult.RESULT_LOGIN, intent);
                    finish();
                }else {
                    AbToastUtil.showToast(LoginActivity.this, desc);
                }
            }

            @Override
            public void onResponseFailure(HttpException exception, String content) {
                // Transport failures show the generic network error instead of the server message.
                AbToastUtil.showToast(LoginActivity.this, getString(R.string.net_error_msg));
            }
        });

    }

    /**
     * 百度push绑定
     * @param userId 用户ID
     */
    private void addChannelId(final String userId) {
        // Without a user ID there is nothing to bind, so no request is posted.
        if (userId == null) {
            return;
        }

        // The channel and push-user IDs come from shared preferences; if a key is absent, get
        // returns null and that null is passed on.
        HashMap<String, String> pushParams = SharePrefereceHelper.getInstance().getBaiDuPushInfo();
        String channelId = pushParams.get("BAIDU_CHANNEL_ID");
        String userId_baidu = pushParams.get("BAIDU_USER_ID");
        AddIOSChannel addIOSChannel = new AddIOSChannel(userId, channelId, userId_baidu);
        // The post is given no listener, so its outcome does not affect the login flow.
        addIOSChannel.post(null);
    }

    //检查输入内容
    private boolean checkInput_Id(){
        // Trimming means an ID made only of spaces becomes empty and is rejected.
        loginId_Str = etLoginId.getText().toString().trim();
        if(loginId_Str.length() <= 0){
            MmApplication.getInstance().showToast("抱歉，您输入的账号格式有误，请重新输入！", Toast.LENGTH_LONG);
            return false;
        }else {
            return true;
        }
    }
    //检查输入内容
    private boolean checkInput_Ps(){
        // The password is trimmed before the check, so surrounding spaces are neither validated
        // nor sent.
        loginPs_Str = etPassword.getText().toString().trim();
        return CheckUtil.checkPwd(loginPs_Str, this);
    }

    /**
     * Opens one of two article pages in JsWebViewActivity; any other view ID does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.prirator.medical.R.id.tv_user_deal:
                JsWebViewActivity.start(this, "http://portal.example/app/article_detail?id=106901");
                break;
            case com.prirator.medical.R.id.tv_user_right:
                JsWebViewActivity.start(this, "http://portal.example/app/article_detail?id=106900");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isShowWaterMark() {
        return false;
    }
}
