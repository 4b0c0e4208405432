/*
 * Application entry point. It registers a receiver that logs the user out when a session-expired
 * broadcast arrives. Startup is split in two: configuration and the receiver are set up every
 * time, while the third-party SDKs start in init only once the user agreement has been accepted.
 * getInstance casts the shared MmApplication instance, so it returns this class only when that
 * instance is this application.
 */
package com.prirator.mm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.location.LocationClient;
import com.cynerio.newlib.config.AppConfig;
import com.cynerio.yzt.YZTApplication;
import com.pingan.nanjingcert.open.PAAuth;
import com.prirator.mm.common.util.UmengUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.ca.CAHelper;

/**
 * 应用入口
 */
public class NjApplication extends YZTApplication {

    /**
     * 会话失效时 BaseHttp 发出的广播
     */
    public static final String ACTION_LOGOUT = "action.app.logout";

    /**
     * 人脸认证 SDK 的应用编号（认证平台分配）
     */
    private static final String PA_APP_NO = "YOUR_PA_APP_NO";

    /**
     * 百度定位客户端，由启动页创建
     */
    public LocationClient mLocationClient;

    public static NjApplication getInstance() {
        return (NjApplication) MmApplication.getInstance();
    }

    @Override
    public void onCreate() {
        // This runs before super.onCreate, so the configuration is ready before the parent's
        // startup code runs.
        AppConfig.init(this);
        super.onCreate();
        // The receiver is registered for the whole process lifetime and is never unregistered
        // here.
        registerReceiver(logoutReceiver, new IntentFilter(ACTION_LOGOUT));
        // 已同意用户协议时直接初始化，否则等启动页同意后再初始化
        if (!SharePrefereceHelper.getInstance().isUserAgreementPending()) {
            init();
        }
    }

    /**
     * 同意用户协议后初始化统计、分享、手机盾、人脸认证与推送
     */
    public void init() {
        // These SDKs start here, and this call is safe to repeat only if each SDK tolerates a
        // second init. The deferred path from the launch page calls this method after consent.
        UmengUtil.init(this, null);
        CAHelper.getInstance().init();
        PAAuth.getInstance().init(this, PA_APP_NO);
        // Push binding is skipped unless the stored preference asks for it.
        if (SharePrefereceHelper.getInstance().isNeedPushFunc()) {
            new ImpIntentEvent(this).bindBaiDuPush();
        }
    }

    /**
     * 按类型和名称取资源 id
     */
    public static int getRid(String type, String name) {
        Context context = MmApplication.getInstance();
        // getIdentifier returns 0 when no resource of that type and name exists in this package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 会话失效：退出登录，打开登录页
     */
    private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Local login state is cleared first. The login screen opens only if some activity is
            // currently in front to start it from.
            new ImpLoginEvent(NjApplication.this).logout();
            // 有页面在前台时从该页打开登录页
            Activity current = BasicActivity.getmCurrentActivity();
            if (current != null) {
                new ImpLogicEvent(NjApplication.this).turnToLogin(current);
            }
        }
    };
}
