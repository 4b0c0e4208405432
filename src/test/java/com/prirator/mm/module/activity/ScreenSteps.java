/*
 * Static steps shared by the screen tests. app and loggedIn point the Robolectric application at
 * the server from StandInServer.start. settings fetches the service configuration, and login and
 * loggedIn send the same login request as LoginActivity and record the user. loggedIn runs server,
 * settings and login in that order by itself, while tests that use app call settings and login on
 * their own. The remaining helpers start screens by full class name, set text, tap views, and poll
 * the main looper until an asynchronous result arrives.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.lidroid.xutils.exception.HttpException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;

/**
 * 屏幕测试的共用步骤：指向替身服务器、按类名启动界面、输入与点击、等待回调、用测试账号登录
 */
public final class ScreenSteps {
    static final String PHONE = "13800000001";
    static final String PASSWORD = "123456";
    static final String SMS_CODE = "123456";
    /**
     * Default account id used by login and by S10Base.
     */
    public static final String ID_NO = "320102199001011232";

    private ScreenSteps() {
    }

    /** 应用与服务器；界面类尚未进入构建时跳过 */
    public static MmApplication app(String... screens) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The message names the precondition that the manifest's Application is MmApplication,
        // since the casts below depend on it.
        org.junit.Assert.assertTrue("the manifest names the app's Application class", app instanceof MmApplication);
        clicksEnabled();
        for (String screen : screens) {
            // Each named screen class must load; otherwise the test fails with a message naming
            // it.
            try {
                Class.forName(screen);
            } catch (ClassNotFoundException e) {
                org.junit.Assert.assertTrue(screen + " is in the build", false);
            }
        }
        // The server is started and attached only after the checks above pass.
        StandInServer.pointAppAt(app, StandInServer.start());
        return (MmApplication) app;
    }

    /** ButterKnife 的防连点开关是静态的；上一个测试结束时未执行的恢复会让本测试的点击全被丢掉 */
    static void clicksEnabled() throws Exception {
        // The field is static, so it is set with a null target after making it accessible.
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                .getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    static Activity start(String screen, Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(screen).asSubclass(Activity.class);
        // setClassName makes the passed intent explicit for the screen, so callers can pass a bare
        // Intent. It also changes the caller's intent.
        return Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        // performClick returns false when the view has no click listener, so tap fails for a view
        // that cannot be clicked.
        assertTrue(v.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** 等待后台请求的结果回到主线程 */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds with 20 ms sleeps, about 4 s, which is a shorter limit than
        // S10Base.waitFor.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    /** 测试账号经服务器登录（与 LoginActivity 相同的请求与登录处理） */
    public static void login(MmApplication app) throws Exception {
        final ImpHttpEvent http = new ImpHttpEvent(app);
        final ImpLoginEvent login = new ImpLoginEvent(app);
        // The login request carries the MD5 digest of the password, not the password itself.
        final String pwd = DisgetstUtil.md5Just(PASSWORD);
        http.impDecodePosReq(new ReqParamHelper().getLoginReqParam(ID_NO, pwd, "5543115", "", "01", ""), User.class,
                new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent mHttpEvent, Object mEntity, int code, String msg) {
                        // Only business code 1 records the login. Any other code, or a failure,
                        // leaves isLogin false, so the wait below fails.
                        if (code == 1) {
                            login.doLoginSuccess(getOprTime(), http, (User) mEntity, pwd);
                        }
                    }

                    @Override
                    public void onFailure(HttpException mError, String msg) {
                    }
                });
        waitFor(login::isLogin);
    }

    /** 启动时取得的服务配置（各接口的地址），同 LoadingActivity */
    public static MmApplication settings(MmApplication app) throws Exception {
        boolean[] loaded = {false};
        // Only the HTTP event is supplied; the configuration request needs nothing else here.
        HSPSServiceHttp http = new HSPSServiceHttp(null, new ImpHttpEvent(app), null, null, "");
        // Any notification from the request counts as loaded; its argument is not checked.
        http.addObserver((o, arg) -> loaded[0] = true);
        http.initRequest();
        waitFor(() -> loaded[0]);
        return app;
    }

    /** 应用指向替身服务器，取接口表，以 idNo（密码 123456）登录（与 LoginActivity 相同的请求，ImpLoginEvent 记下用户） */
    public static MmApplication loggedIn(String idNo) throws Exception {
        MmApplication app = (MmApplication) RuntimeEnvironment.getApplication();
        // App environment and config are initialised before the server is attached and requests
        // are sent.
        AppEnv.init(app);
        AppConfig.init(app);
        StandInServer.pointAppAt(app, StandInServer.start());
        settings(app);
        // A one-element array lets the anonymous listener hand its result back to this method.
        User[] got = {null};
        new ImpHttpEvent(app).impDecodePosReq(new ReqParamHelper().getLoginReqParam(idNo, DisgetstUtil.md5Just(PASSWORD),
                "5543115", "", "01", ""), User.class, new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent http, Object result, int bizCode, String msg) {
                        // Stores the result whatever the business code, unlike login, which checks
                        // for code 1.
                        got[0] = (User) result;
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                    }
                });
        // A failed request leaves got[0] null, so this wait fails the test.
        waitFor(() -> got[0] != null);
        // ImpLoginEvent.login records the user as logged in for the screens that follow.
        new ImpLoginEvent(app).login(got[0]);
        return app;
    }
}
