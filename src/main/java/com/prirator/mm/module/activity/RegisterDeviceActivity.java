/*
 * Registers this device with a verification code. onCreate shows the code dialog at once if a code
 * is already held in UtilPushCode.PUSH_CODE or arrives in a "pushCode" extra. Otherwise it
 * requests a code from the server and listens on a local broadcast for the pushed message. After a
 * permission grant, hasCheckCode asks whether the device is registered and requests a code only
 * when the answer is "0". The dialog's buttons drive the rest: get-code requests again, cancel
 * finishes, and submit verifies the code, which closes the dialog and the screen on success.
 */
package com.prirator.mm.module.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.yzcode.ApplyRegisterCode;
import com.prirator.mm.api.yzcode.CheckDevice;
import com.prirator.mm.api.yzcode.CheckRegisterCode;
import com.prirator.mm.common.view.dialog.ReserveConfirmDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilPushCode;

public class RegisterDeviceActivity extends BasicActivity {
    /**
     * Created by initDialog at the start of onCreate. Codes from server requests, intents,
     * PUSH_CODE and broadcasts all end up in this one dialog.
     */
    private ReserveConfirmDialog dialog;

    private LocalBroadcastManager lbm;
    /**
     * Set only on the path that requests a code. onDestroy unregisters only when this is non-null,
     * which also means lbm was set.
     */
    private MyCodeReceiver myCodeReceiver;

    /**
     * Read once in onCreate and sent with the device check, the code request and the code
     * verification.
     */
    private String deviceId;

    /**
     * Static, so it is shared by all instances and readable from other classes. It is true from
     * onStop until the next onResume.
     */
    public static boolean isBackground;

    /**
     * 启动该页面
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterDeviceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDialog();
        deviceId = SharePrefereceHelper.getInstance().getDeviceId();
        //有验证码直接显示
        if (!TextUtils.isEmpty(UtilPushCode.PUSH_CODE)){
            if (dialog != null){
                showDialog();
                dialog.setTvCode("验证码："+UtilPushCode.PUSH_CODE);
                UtilPushCode.closeCodeNotification(this);
            }
            return;
        }
        if (getIntent() == null) {
            return;
        }

        //判断是否有验证码
        if (getIntent().hasExtra("pushCode")){
            String code = getIntent().getStringExtra("pushCode");
            if (dialog != null){
                showDialog();
                dialog.setTvCode("验证码："+code);
                UtilPushCode.closeCodeNotification(this);
            }
            return;
        }

        //申请验证码
        requestYZCode();
        //3.广播注册监听
        lbm = LocalBroadcastManager.getInstance(this);
        myCodeReceiver = new MyCodeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("code");
        lbm.registerReceiver(myCodeReceiver,intentFilter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_device;
    }

    @Override
    protected void onResume() {
        Log.e("run", "RegisterDeviceActivity----onResume");
        super.onResume();
        isBackground = false;
        //有验证码直接显示
        if (TextUtils.isEmpty(UtilPushCode.PUSH_CODE)){
            return;
        }
        if (dialog == null){
            return;
        }

        dialog.setTvCode("验证码："+UtilPushCode.PUSH_CODE);
        UtilPushCode.closeCodeNotification(this);
    }

    @Override
    protected void onStop() {
        Log.e("run", "RegisterDeviceActivity----onStop");
        super.onStop();
        isBackground = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.e("run", "RegisterDeviceActivity----onNewIntent");
        super.onNewIntent(intent);
        //判断是否有验证码
        if (intent.hasExtra("pushCode")){
            String code = intent.getStringExtra("pushCode");
            if (dialog != null){
                showDialog();
                dialog.setTvCode("验证码："+code);
                UtilPushCode.closeCodeNotification(this);
            }
        }
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        //有权限 检查设备是否已注册
            hasCheckCode();
    }

    @Override
    public void onErrPermissions(int requestCode) {
        super.onErrPermissions(requestCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        Log.e("run", "RegisterDeviceActivity----onDestroy");
        super.onDestroy();
        //注销广播
        if (myCodeReceiver != null){
            lbm.unregisterReceiver(myCodeReceiver);
        }
    }

    //检查设备是否已注册
    public void hasCheckCode(){
        CheckDevice checkDevice = new CheckDevice();
        checkDevice.setBaiduid(SharePrefereceHelper.getInstance().getBaiDuPushInfo().get("BAIDU_CHANNEL_ID"));
        checkDevice.setDeviceId(deviceId);
        checkDevice.setAppId("YOUR_APP_ID");
        MmApplication.getInstance().showProgressDialog(this);
        checkDevice.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                //设备未注册 请求验证码
                if ("0".equals(response.keyString("isRegistered"))){
                    requestYZCode();
                }
            }
        });
    }

    /**
     * 申请验证码
     */
    public void requestYZCode(){
        // This is reached from onCreate, from hasCheckCode and from the dialog's get-code button,
        // so one screen may request a code more than once.
        MmApplication.getInstance().showProgressDialog(this);
        ApplyRegisterCode applyRegisterCode = new ApplyRegisterCode();
        applyRegisterCode.setAppId("YOUR_APP_ID");
        applyRegisterCode.setBaiduid(SharePrefereceHelper.getInstance().getBaiDuPushInfo().get("BAIDU_CHANNEL_ID"));
        applyRegisterCode.setDeviceId(deviceId);
        applyRegisterCode.setOpenid("");
        applyRegisterCode.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                //验证码申请成功 直接展示弹窗
                if (dialog == null){
                    return;
                }
                showDialog();
                dialog.startCounting();
            }

            @Override
            protected void onFail(Response response) {
                super.onFail(response);
            }
        });
    }

    /**
     * 验证码是判断
     */
    public void checkYZCode(String code){
        // Receives the text the user submitted in the dialog and posts it with this device's id.
        CheckRegisterCode checkRegisterCode = new CheckRegisterCode();
        checkRegisterCode.setAppEnv("3");
        checkRegisterCode.setAppId("YOUR_APP_ID");
        checkRegisterCode.setDeviceId(deviceId);
        checkRegisterCode.setDeviceType("3");
        checkRegisterCode.setRegisterCode(code);
        MmApplication.getInstance().showProgressDialog(this);
        checkRegisterCode.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                //验证码验证成功  直接dialog消失
                if (dialog != null){
                    dialog.dismiss();
                    finish();
                }
            }

            @Override
            protected void onFail(Response response) {
                super.onFail(response);
                //验证码验证失败
                if (dialog == null){
                    return;
                }
               dialog.getCode();
            }
        });
    }


    public void initDialog() {
        // Wires the dialog's three callbacks: get-code requests a new code, cancel finishes the
        // activity, and submit verifies the typed code.
        dialog = new ReserveConfirmDialog(this);
        dialog.setClickListener(new ReserveConfirmDialog.OnClickListener() {


            @Override
            public void onGetCodeClick() {
                //申请验证码
                requestYZCode();
            }

            @Override
            public void onCancleClick() {
                finish();
            }

            @Override
            public void onDetaileClick(String code) {
               //注册开始
                checkYZCode(code);
            }
        });
    }

    /**
     * 展示dialog
     */
    public void showDialog() {
        // Skips show() while the activity is finishing, because showing a dialog on a finishing
        // activity can fail with a BadTokenException.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    //我的广播接收者
    public class MyCodeReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if (dialog == null){
                return;
            }
            Log.e("run", "RegisterDeviceActivity----onReceive");
            String message = intent.getStringExtra("message");
            // The split uses the full-width colon '：'. For the message "验证码：1234" this gives two
            // parts, and the dialog text becomes "验证码：1234". A message without that colon leaves
            // the text unchanged but still shows the dialog.
            String[] split = message.split("：");
            if (split.length>1){

                dialog.setTvCode("验证码："+split[1]);
            }
            //设置验证码   dialog显示
            if (dialog.isShowing()){
                return;
            }
            showDialog();
        }
    }
}
