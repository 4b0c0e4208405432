/*
 * Checks that the NAME and CARDNO extras and a platform token are present, then starts
 * face-detection license setup. On success the hint text changes; a failure, like missing input,
 * goes to onCertifyFailed. The license address passes through AppConfig.url, so a saved server
 * host overrides it. The cancel button and the back key both post user_certificate_cancled and
 * close the page.
 */
package com.garneren.business.face.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.garneren.business.face.R;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.StatusBarUtils;
import com.garneren.lib.userbase.UserPlatformConstants;
import com.garneren.lib.userbase.base.BaseStatusBarActivity;
import com.garneren.lib.userbase.user.util.EventBusOutUtils;
import com.pingan.ai.auth.init.AuthInitializer;
import com.pingan.ai.auth.manager.PaLicenseManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸比对：先激活人脸检测授权，授权通过后开启相机比对（相机在此构建中无画面）。
 * 授权失败或比对失败时进入失败页并发出 user_certificate_failed；返回键发出 user_certificate_cancled。
 */
public class FaceComparePhoneActivity extends BaseStatusBarActivity implements View.OnClickListener {

    /**
     * 人脸检测授权服务地址
     */
    public static final String LICENSE_URL = "https://license.example/face/auth/v4/license";
    public static final String SDK_TYPE = "ANSHTJC2000460";
    /**
     * Sent both in the failure intent and in the failure event, so receivers can tell which
     * certification type failed.
     */
    public static final int CERT_TYPE_FACE = 1;

    private TextView tvHint;
    private String name;
    private String cardNo;

    @Override
    protected int layoutResId() {
        return R.layout.face_activity_compare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarBgColor(this, getResources().getColor(R.color.white_ffffff));
        StatusBarUtils.setStatusBarColor(this, true);
        tvHint = (TextView) findViewById(R.id.face_compare_tvHint);
        findViewById(R.id.face_compare_btnCancel).setOnClickListener(this);
        Bundle extras = getIntent().getExtras();
        // Missing extras count the same as empty values, so either case ends in the failure path.
        name = extras == null ? null : extras.getString("NAME");
        cardNo = extras == null ? null : extras.getString("CARDNO");
        // A missing name or card number, or a missing token below, fails before any license
        // request is made. onCertifyFailed has already called finish, so returning keeps license
        // setup from starting.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cardNo)) {
            onCertifyFailed(getString(R.string.face_compare_no_user));
            return;
        }
        if (TextUtils.isEmpty(UserPlatformConstants.token)) {
            onCertifyFailed(getString(R.string.face_compare_not_authorized));
            return;
        }
        tvHint.setText(R.string.face_compare_license);
        // The native library path points into this app's native library directory; the listener
        // updates the hint text on success.
        new AuthInitializer().init(this, AppConfig.url(LICENSE_URL), UserPlatformConstants.appId, UserPlatformConstants.token,
                SDK_TYPE, getApplicationInfo().nativeLibraryDir + "/libface_detect.so", new PaLicenseManager.InitListener() {
                    @Override
                    public void onInitSuccess(String authInfo) {
                        tvHint.setText(R.string.face_compare_hint);
                    }

                    @Override
                    public void onInitFailed(int code) {
                        // 用户已离开本页时不再提示
                        if (isFinishing()) {
                            return;
                        }
                        // The error code is appended in parentheses to the not-authorized text.
                        onCertifyFailed(getString(R.string.face_compare_not_authorized) + "(" + code + ")");
                    }
                });
    }

    /**
     * 进入失败页（平板用平板页），通知调用方认证失败并关闭本页
     */
    private void onCertifyFailed(String msg) {
        // Screens whose smallest width is at least 600dp count as tablets, e.g. 720 picks the pad
        // page and 411 picks the phone page.
        boolean pad = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        Intent intent = new Intent(this, pad ? CertifyFailPadActivity.class : CertifyFailPhoneActivity.class);
        intent.putExtra("CERT_FAIL_MSG", msg);
        intent.putExtra("CERT_TYPE", CERT_TYPE_FACE);
        startActivity(intent);
        // The failure page is started first, then the event is posted, then this page finishes.
        EventBusOutUtils.postCertificationFailed(CERT_TYPE_FACE, msg);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.face_compare_btnCancel) {
            // Routed through onBackPressed so the button and the back key send the same cancel
            // event.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish alone closes the page after the event is
        // posted.
        EventBus.getDefault().post(new BaseEvent("user_certificate_cancled"));
        finish();
    }
}
