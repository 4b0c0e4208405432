/*
 * Provides the singleton authentication entry point that starts face-based identity checks and
 * reports their results. init stores the application, fills the shared UserPlatformConstants and
 * sets up the base proxy and network stack. It then registers this object on the default EventBus
 * and starts a two-step check: fetch a salt, then send a digest-signed SDK auth request. The
 * outcome of that check is kept in UserPlatformConstants.verifySuccess. phoneAuth and padAuth read
 * that flag: on success they store the caller's callback and open the face-compare screen;
 * otherwise they restart the check and report failure at once. Results from the face screen come
 * back as BaseEvent in onCallback, which turns the tag into a JSON result, delivers it once to the
 * stored callback and clears it.
 */
package com.pingan.nanjingcert.open;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynerio.newlib.config.AppConfig;
import com.garneren.business.face.platform.activity.FaceComparePhoneActivity;
import com.garneren.business.user.platform.PascUserConfig;
import com.garneren.business.user.platform.module.SdkAuthManager;
import com.garneren.business.user.platform.module.util.HeaderUtil;
import com.garneren.business.user.platform.module.util.HttpRequestInterceptor;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.event.BaseEvent;
import com.garneren.lib.base.util.ToastUtils;
import com.garneren.lib.net.NetConfig;
import com.garneren.lib.net.NetManager;
import com.garneren.lib.userbase.UserPlatformConstants;
import com.garneren.lib.userbase.base.secret.SM3Digest;
import com.garneren.lib.userbase.base.secret.SecureUtil;
import com.pingan.nanjingcert.listener.IPaCallback;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自然人对内提供全局实现类
 */
public class NanjingCertProxy implements IPAAuth {
    /**
     * Set only in init; sdkAuth reads it later from inside the salt callback, so init must run
     * before any check.
     */
    private Application mContext;
    private SdkAuthManager mSdkAuthManager;
    /**
     * Read by the hostname verifier each time it runs, not captured when the verifier is built;
     * while false, every hostname is rejected.
     */
    private boolean hostTrust;
    private volatile static IPAAuth INSTANCE;
    /**
     * Callback of the one pending request; each phoneAuth or padAuth call overwrites it, so only
     * the latest caller receives the next result event.
     */
    IPaCallback callback;

    private NanjingCertProxy() {
    }

    /**
     * Double-checked locking on the volatile field, using the same PAAuth.class lock as
     * PAAuth.getInstance.
     */
    public static IPAAuth getInstance() {
        if (INSTANCE == null) {
            synchronized (PAAuth.class) {
                if (INSTANCE == null) {
                    INSTANCE = new NanjingCertProxy();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void init(Application application, String appNo) {
        mContext = application;
        // Set before initNet so the verifier built there accepts hosts from the first request on.
        hostTrust = true;
        PascUserConfig config = new PascUserConfig();
        config.setAppNo(appNo)
                .setHost(AppConfig.url(UrlConstants.HOST))
                .setNeedInitBase(true);
        // Registering before the check starts means the face-screen events posted later can reach
        // onCallback.
        initEventBus();
        // The constants must be filled before initAuthManager, because getSalt reads appId and
        // sdkAuth reads appId and salt.
        UserPlatformConstants.salt="";
        UserPlatformConstants.appId = config.getAppNo();
        UserPlatformConstants.host = config.getHost();
        // Base proxy and network stack are configured with the same host as
        // UserPlatformConstants.host.
        if (config.isNeedInitBase()) {
            AppProxy.getInstance()
                    .init(application, true)
                    .setIsDebug(false)
                    .setHost(config.getHost())
                    .setVersionName("1.0.1");
            initNet(application, config.getHost());
        }
        initAuthManager();
    }


    /**
     * Builds a fresh manager on every call, including the retry from phoneAuth or padAuth. The
     * result arrives asynchronously, so verifySuccess keeps its old value until one of these
     * callbacks runs.
     */
    private void initAuthManager() {
        mSdkAuthManager = new SdkAuthManager();
        checkPrepareAuth(new CheckAllAuthCallback() {
            @Override
            public void onSuccess() {
                UserPlatformConstants.verifySuccess = true;
                Log.e("paauth", "user platform sdkAuth init success");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                UserPlatformConstants.verifySuccess = false;
                Log.e("paauth","user platform sdkAuth init checkPrepareAuth failed : " + errorCode + ":" + errorMsg);
            }

        });
    }


    private void initEventBus() {
        // Guard needed because EventBus throws when the same subscriber registers twice, and init,
        // phoneAuth and padAuth all call this.
        if (EventBus.getDefault().isRegistered(this)) {
            return;
        }
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化网络配置
     */
    private void initNet(Context context, String host) {
        // The same trust manager goes into both the SSL context and NetConfig, so both use the
        // system's default trusted certificates.
        X509TrustManager systemTrustManager = systemDefaultTrustManager();
        NetManager.init(new NetConfig.Builder(context)
                .baseUrl(host)
                .headers(HeaderUtil.getHeaders(context))
                .isDebug(false)
                .addInterceptor(HttpRequestInterceptor.getInstance())
                .sslContext(getNetHttps(systemTrustManager))
                .trustManager(systemTrustManager)
                .hostnameVerifier((hostname, session) -> hostTrust
                        && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session))
                .build());
    }

    /**
     * Exceptions are printed, not thrown: if TLS is unavailable this returns null, and if init
     * throws, the returned context is one whose init did not complete.
     */
    private SSLContext getNetHttps(X509TrustManager x509TrustManager) {
        X509TrustManager[] x509TrustManagers = new X509TrustManager[]{x509TrustManager};
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            try {
                sslContext.init(null, x509TrustManagers, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sslContext;
    }

    /**
     * 获取盐
     */
    private void getSalt(SdkAuthManager.GetSaltCallBack callBack) {
        mSdkAuthManager.getSalt(UserPlatformConstants.appId, callBack);
    }

    /**
     * 鉴权
     */
    private void sdkAuth(Context context, SdkAuthManager.SdkAuthCallBack callBack) {
        // Digest input is the package name, appId, the SecureUtil SHA1 value and the salt,
        // concatenated in that order.
        String data = SM3Digest.d(context.getPackageName() + UserPlatformConstants.appId + SecureUtil.getSHA1(context) + UserPlatformConstants.salt);
        // Only the first 18 characters of the digest are sent, lowercased; for example
        // "ABCDEF0123456789AB..." is sent as "abcdef0123456789ab". The digest string must be at
        // least 18 characters long, or substring throws.
        mSdkAuthManager.sdkAuth(UserPlatformConstants.appId, context.getPackageName(), SecureUtil.getSHA1(context),
                data.substring(0, 18).toLowerCase(), callBack);
    }

    /**
     * 先获取盐，成功后再进行鉴权
     */
    public void checkPrepareAuth(CheckAllAuthCallback callback) {
        // With no callback, nothing is requested, so verifySuccess keeps its current value.
        if (callback == null) {
            Log.e(this.getClass().getName(), "error : checkPrepareAuth callback is null");
            return;
        }
        // Chains the steps so that sdkAuth, which reads UserPlatformConstants.salt, runs only
        // after getSalt reports success; a failure in either step goes straight to
        // callback.onFailed.
        getSalt(new SdkAuthManager.GetSaltCallBack() {
            @Override
            public void onSuccess() {
                NanjingCertProxy.this.sdkAuth(mContext, new SdkAuthManager.SdkAuthCallBack() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onFailed(errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Builds the system default X509 trust manager and requires that exactly one X509 manager is
     * returned, throwing IllegalStateException otherwise.
     */
    private X509TrustManager systemDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // 使用系统默认的受信任证书
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers:"
                        + Arrays.toString(trustManagers));
            }
            return (X509TrustManager) trustManagers[0];
        } catch (GeneralSecurityException e) {
            // A checked security failure becomes an unchecked AssertionError, which propagates out
            // of initNet and stops init.
            throw new AssertionError();
        }
    }

    @Override
    public void phoneAuth(Context context, String name, String idCardNo, IPaCallback callback) {
        this.callback = callback;
        // The flag is set asynchronously by the salt-and-auth chain, so a call made right after
        // init can take the failure branch until that chain finishes.
        if (UserPlatformConstants.verifySuccess) {
            // Registers again in case onDestroy has unregistered this object since init.
            initEventBus();
            Intent intent = new Intent(context, FaceComparePhoneActivity.class);
            Bundle bundle = new Bundle();
            // Name and ID number reach the face-compare screen as extras under the keys NAME and
            // CARDNO.
            bundle.putString("NAME", name);
            bundle.putString("CARDNO", idCardNo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            ToastUtils.toastMsg("鉴权失败,请稍后再试");
            // Restarts the salt-and-auth check so a later call may pass, while this call reports
            // failure immediately.
            initAuthManager();
            if (callback != null) {
                JsonObject res = new JsonObject();
                // Result shape is code, msg and data; in failure results data is the string "{}",
                // not a JSON object.
                res.addProperty("code", RespCode.FAIL.getCode());
                res.addProperty("msg", "鉴权失败");
                res.addProperty("data", "{}");
                callback.onComplete(res);
            }
        }
    }

    @Override
    public void padAuth(Context context, String name, String idCardNo, IPaCallback callback) {
        // Behaves the same as phoneAuth and opens the same FaceComparePhoneActivity.
        this.callback = callback;
        if (UserPlatformConstants.verifySuccess) {
            initEventBus();
            Intent intent = new Intent(context, FaceComparePhoneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("NAME", name);
            bundle.putString("CARDNO", idCardNo);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            ToastUtils.toastMsg("鉴权失败,请稍后再试");
            initAuthManager();
            if (callback != null) {
                JsonObject res = new JsonObject();
                res.addProperty("code", RespCode.FAIL.getCode());
                res.addProperty("msg", "鉴权失败");
                res.addProperty("data", "{}");
                callback.onComplete(res);
            }
        }
    }

    @Override
    public String getSdkVersion() {
        // Fixed string, separate from the "1.0.1" version name given to AppProxy in init.
        return "1.0.0";
    }

    /**
     * Delivered on the main thread, so the callback may touch UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallback(BaseEvent baseEvent) {
        JsonObject res = new JsonObject();

        // Tags map to results as follows: succeed gives SUCCESS, failed gives FAIL, cancled gives
        // CANCEL. Any other tag returns early and leaves the pending callback in place. Each known
        // tag is ignored when no request is pending.
        if ("user_certificate_succeed".equals(baseEvent.getTag())) {
            if (callback == null) {
                return;
            }
            // On success, data is a JSON string carried under the user_out_bizno param; it is
            // parsed into an object so that data is nested rather than quoted.
            String data = (String) baseEvent.getParams().get("user_out_bizno");
            JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
            res.addProperty("code", RespCode.SUCCESS.getCode());
            res.addProperty("msg", "认证成功");
            res.add("data", jsonObject);

        } else if ("user_certificate_failed".equals(baseEvent.getTag())) {
            if (callback == null) {
                return;
            }
            res.addProperty("code", RespCode.FAIL.getCode());
            res.addProperty("msg", "认证失败");
            res.addProperty("data", "{}");

        } else if ("user_certificate_cancled".equals(baseEvent.getTag())) {
            if (callback == null) {
                return;
            }
            res.addProperty("code", RespCode.CANCEL.getCode());
            res.addProperty("msg", "认证取消");
            res.addProperty("data", "{}");
        } else {
            return;
        }
        // Delivered once, then cleared, so repeated events for the same request find callback null
        // and are dropped.
        callback.onComplete(res);
        callback = null;
    }

    @Override
    public void onDestroy() {
        // After this, events are no longer received until phoneAuth or padAuth registers this
        // object again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Single result for the combined salt-then-auth chain in checkPrepareAuth.
     */
    private interface CheckAllAuthCallback {
        void onSuccess();

        void onFailed(String errorCode, String errorMsg);
    }
}
