/*
 * Has the user draw a gesture pattern twice and uses the MD5 hash of the confirmed pattern as the
 * password for one of three server requests. onCreate binds the views, copies intent extras into
 * fields and installs a gesture callback. The callback keeps the first valid pattern, and when a
 * later drawing matches it, it picks Alipay-linked registration, a password reset or a normal
 * registration. A successful registration chains into sendLoginRequest, which records the login,
 * registers push ids, reports a clipboard referral code, sets RESULT_LOGIN and finishes. A
 * successful reset sets result 25 and finishes.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.jtys.api.docconsult.AddIOSChannel;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.common.util.NJCacheUtil;
import com.prirator.mm.common.view.gesturelock.GestureView;
import com.prirator.mm.common.view.gesturelock.LockIndicator;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.RegistResult;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.alipay.AuthUser;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.maintabchildfrag.HomeFragmentNew;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.HashMap;

/**
 * 密码单独注册  手势设置
 */
public class LoginGLockSetActivity extends BasicActivity {

    /**
     * The three view fields are package-visible because LoginGLockSetActivity_ViewBinding assigns
     * them during ButterKnife.bind and nulls them on unbind.
     */
    LockIndicator mLockIndicator;

    TextView mTextTip;

    GestureView mGestureContentView;

    // 第一次输入密码
    private boolean mIsFirstInput = true;

    // 保存第一次输入的结果
    private String mFirstPassword = null;

    /**
     * These fields hold intent extras copied by initData; any extra that is absent leaves its
     * field null, and that null is passed on as-is into the request builders.
     */
    private String userName;

    private String idNo;

    private String userPhone;

    private String new12320Password; // 新用户注册 要绑定的12320密码

    private String guarderIdNo; // 监护人证件号

    private String verifyCode;

    private boolean isFromPwdRest = false; //是否是密码重置

    /**
     * A non-null value selects Alipay-linked registration over both the reset and the normal
     * registration paths.
     */
    private AuthUser authUser;

    /**
     * Starts this screen for result with request code 99, passing the Alipay user and verification
     * code under the same keys that initData reads back.
     */
    public static void alipayStart(Activity activity, AuthUser alipayAuth, String verifyCode) {
        Intent intent = new Intent(activity, LoginGLockSetActivity.class);
        intent.putExtra("alipay", alipayAuth);
        intent.putExtra("VERIFY_CODE", verifyCode);
        activity.startActivityForResult(intent,99);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_login_g_lock_set;
    }

    /**
     * ButterKnife.bind must run before initView, because initView dereferences mGestureContentView
     * and mLockIndicator, which the binding assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("设置手势密码");
        setSwipeBackEnable(false);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent.hasExtra("USER_NAME")) {
            userName = intent.getStringExtra("USER_NAME");
        }
        if (intent.hasExtra("USER_ID")) {
            idNo = intent.getStringExtra("USER_ID");
        }
        if (intent.hasExtra("USER_PHONE")) {
            userPhone = intent.getStringExtra("USER_PHONE");
        }
        if (intent.hasExtra("USER_PWD")) {
            new12320Password = intent.getStringExtra("USER_PWD");
        }
        if (intent.hasExtra("GUARDER_ID_NO")) {
            guarderIdNo = intent.getStringExtra("GUARDER_ID_NO");
        }
        if (intent.hasExtra("VERIFY_CODE")) {
            verifyCode = intent.getStringExtra("VERIFY_CODE");
        }
        if(intent.hasExtra("reset_pwd_type")){
            // The extra is compared with == against BY_NEW, so any other reset type, or an absent
            // extra, leaves this false and routes the confirmed pattern to plain registration.
            isFromPwdRest = (getIntent().getSerializableExtra("reset_pwd_type")==
                    ComConstant.ResetPwdType.BY_NEW)?true:false;
        }
        if(intent.hasExtra("alipay")){
            authUser = (AuthUser) getIntent().getSerializableExtra("alipay");
        }
    }

    private void initView() {
        mGestureContentView.setGestureCallBack(false, "", new GestureView.GestureCallBack() {

            @Override
            public void onGestureCodeInput(String inputCode) {
                // A pattern that fails validation returns before mIsFirstInput is cleared, so a
                // too-short first attempt still counts as the first input.
                if (!isInputPassValidate(inputCode)) {
                    mTextTip.setText("至少连接4个点");
                    mTextTip.setTextColor(getResources().getColor(R.color.red));
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }
                if (mIsFirstInput) {
                    mTextTip.setText("再次绘制解锁图案");
                    mTextTip.setTextColor(getResources().getColor(R.color.theme_text_black));
                    mFirstPassword = inputCode;
                    updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                } else {
                    // After a mismatch, mIsFirstInput stays false and mFirstPassword is kept, so
                    // the user must redraw until the drawing matches the first pattern; there is
                    // no path back to choosing a new first pattern.
                    if (inputCode.equals(mFirstPassword)) {
                        mTextTip.setText("设置您的手势密码");
                        mTextTip.setTextColor(getResources().getColor(R.color.theme_text_black));
                        mGestureContentView.clearDrawlineState(0L);

                        // 提交注册
                        if (authUser != null){
                            initAlipayUserRegisterRequest(inputCode);
                        } else if (isFromPwdRest) { // 密码重置
                            initUserPwdResetRequest(inputCode);
                        } else {
                            initUserRegisterRequest(inputCode);
                        }
                    } else {
                        mTextTip.setText("与上一次绘制不一致，请重新绘制");
                        mTextTip.setTextColor(getResources().getColor(R.color.red));
                        Animation shakeAnimation = AnimationUtils.loadAnimation(LoginGLockSetActivity.this, R.anim.shake_gesture_lock);
                        mTextTip.startAnimation(shakeAnimation);
                        mGestureContentView.clearDrawlineState(1300L);
                    }
                }
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });
        // 初始化一个空的密码列表
        updateCodeList("");
    }

    private void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }

    private boolean isInputPassValidate(String inputPassword) {
        // Checks the length of the pattern code string, not any count of points. For example,
        // "123" is rejected, while "1234" and longer codes pass; null and empty codes are also
        // rejected.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * 重置密码
     *
     * @param newPassword 新密码
     */
    private void initUserPwdResetRequest(final String newPassword) {
        // Only the MD5 of the drawn pattern is sent, together with idNo and the verify code from
        // the intent. On resultCode 1, the activity sets result 25 and finishes; any other code
        // shows the server message and leaves the screen open.
        MmApplication.getInstance().showProgressDialog(this);
        String md5Password = DisgetstUtil.md5Just(newPassword);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().passwordResetByPlt(idNo, md5Password, verifyCode),
                NullResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int resultCode, String resultMsg) {
                        if (resultCode == 1) {
                            MmApplication.getInstance().showToast("重置密码成功！", Toast.LENGTH_LONG);
                            setResult(25);
                            finish();
                        } else {
                            MmApplication.getInstance().showToast(resultMsg, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(R.string.net_error_msg),
                                1);
                    }
                }
        );
    }

    /**
     * 新用户注册
     */
    private void initUserRegisterRequest(final String passWord) {
        MmApplication.getInstance().showProgressDialog(this);
        // The hashed pattern is kept in a final local so that the success callback can log in with
        // the same hash that was just registered. The separately supplied password extra is hashed
        // again on its own before it is sent.
        final String userPassword = DisgetstUtil.md5Just(passWord);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().registerUserByPlt(userName, idNo, userPhone, "", "", guarderIdNo,
                        userPassword, "5543115", NJCacheUtil.getInstance().getBaiDuPushParams()[1],
                        "01", "", DisgetstUtil.md5Just(new12320Password)),
                RegistResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int resultCode, String resultMsg) {
                        if (resultCode == 1) {
                            MmApplication.getInstance().showToast("注册成功！", Toast.LENGTH_LONG);
                            // The login uses userPhone as the account name together with the
                            // already-hashed password, so sendLoginRequest sends the hash
                            // unchanged.
                            sendLoginRequest(userPhone, userPassword);
                        } else {
                            MmApplication.getInstance().showToast(resultMsg, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(R.string.net_error_msg),
                                1);
                    }
                }

        );
    }

    /**
     * 阿里用户注册
     */
    private void initAlipayUserRegisterRequest(final String passWord) {
        MmApplication.getInstance().showProgressDialog(this);
        // The request fields come from the AuthUser extra plus the verify code. After success, the
        // login uses the Alipay account's phone rather than userPhone.
        final String userPassword = DisgetstUtil.md5Just(passWord);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().authRegiste(authUser.getUid(), authUser.getUserIdno(), authUser.getUserName(),
                authUser.getPhone(), verifyCode, authUser.getOpenId(), authUser.getAuthUserId(),
                userPassword),
                RegistResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int resultCode, String resultMsg) {
                        if (resultCode == 1) {
                            MmApplication.getInstance().showToast("注册成功！", Toast.LENGTH_LONG);
                            sendLoginRequest(authUser.getPhone(), userPassword);
                        } else {
                            MmApplication.getInstance().showToast(resultMsg, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(R.string.net_error_msg),
                                1);
                    }
                }

        );
    }

    //region 推荐码
    private int count = 5;

    /**
     * Reads the clipboard and acts only on text that starts with the referral prefix; that prefix
     * is removed to get the referee code. On success, the clipboard is cleared so the code is not
     * reported again. On a non-1 result or a network failure, the method calls itself again and
     * then decrements count, and the guard above stops the retries once count is 0 or below. The
     * error toast appears only for a failure handled while count is 1, so earlier failures retry
     * silently.
     */
    private void notifyReferee(final String userid) {
        if (count <= 0) {
            return;
        }
        String code = AppUtil.getClipData(this);
        if (!TextUtils.isEmpty(code) && code.startsWith("JKNJRecommend://")) {
            String refereeCode = code.replace("JKNJRecommend://", "");
            mHttpEvent.impDecodePosReq(
                    new ReqParamHelper().notifyRegisterByReferee(refereeCode, userid, userName, userPhone),
                    NullResult.class, new OnResponseListener() {
                        @Override
                        protected void onResponseSuccess(Object result, int resultCode, String resultMsg) {
                            if (resultCode == 1) {
                                AppUtil.setClipData(LoginGLockSetActivity.this, null);
                            } else {
                                if (count == 1) {
                                    AbToastUtil.showToast(LoginGLockSetActivity.this, "" + resultMsg);
                                }
                                notifyReferee(userid);
                                count--;
                            }
                        }

                        @Override
                        protected void onResponseFailure(HttpException error, String msg) {
                            if (count == 1) {
                                AbToastUtil.showToast(LoginGLockSetActivity.this, "" + msg);
                            }
                            notifyReferee(userid);
                            count--;
                        }
                    });
        }
    }
    //endregion 推荐码

    /**
     * 自动登录api
     */
    private void sendLoginRequest(final String userName, final String password) {
        MmApplication.getInstance().showProgressDialog(this);
        // The password argument is expected to be hashed already, because both registration paths
        // pass in the MD5 value.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().userLoginByPlt(userName, password, "5543115",
                        NJCacheUtil.getInstance().getBaiDuPushParams()[1], "01",
                        ""),
                User.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object result, int resultCode, String resultMsg) {
                        if (resultCode == 1) {
                            // The order of steps matters: login state is stored first, then the
                            // push channel is added for the returned idNo and the CommonUser
                            // records are deleted. setResult must come before finish so the caller
                            // receives RESULT_LOGIN.
                            mLoginEvent.doLoginSuccess(getOprTime(), mHttpEvent, (User) result,
                                    password);
                            HomeFragmentNew.refreshIcons = true;
                            addChannelId(((User) result).getIdNo());
                            new CommonUser().deleteAll();
                            Intent intent = new Intent();
                            setResult(ActivityResult.RESULT_LOGIN, intent);//登录成功返回码
                            // The referral notification is started just before finish, with the
                            // logged-in user's idNo.
                            notifyReferee(((User) result).getIdNo());
                            finish();
                        } else {
                            AbToastUtil.showToast(LoginGLockSetActivity.this, resultMsg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(LoginGLockSetActivity.this, getString(R.string.net_error_msg));
                    }
                });
    }

    /**
     * add channel id
     */
    private void addChannelId(String user) {
        // A null idNo skips channel registration; otherwise the stored push channel and user ids
        // are read from preferences by key and posted with the user id.
        if (user == null) {
            return;
        }
        HashMap<String, String> pushMap = SharePrefereceHelper.getInstance().getBaiDuPushInfo();
        new AddIOSChannel(user, pushMap.get("BAIDU_CHANNEL_ID"),
                pushMap.get("BAIDU_USER_ID")).post(null);
    }

    /**
     * Bound to the title back image by the view binding; clicks on any other view are ignored.
     */
    public void onFuncClick(View v) {
        if (v.getId() == com.prirator.medical.R.id.img_title_back) {
            this.finish();
        }
    }

}
