/*
 * Base for the screen tests in this package. loggedIn logs the test account in through ScreenSteps
 * and keeps the app and its current user in fields. The static helpers start screens by simple
 * class name, follow a started intent to the next screen, count list rows and poll until
 * asynchronous results reach the main thread.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 本部分测试的起点：取服务配置，以测试账号登录（真会话） */
abstract class S10Base {

    /**
     * Both fields stay null until loggedIn is called.
     */
    protected MmApplication app;
    protected User user;

    protected void loggedIn() throws Exception {
        app = ScreenSteps.loggedIn(ScreenSteps.ID_NO);
        user = new ImpLoginEvent(app).getCurrentUser();
    }

    /** 本部分的屏（不在构建中时测试失败） */
    protected static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName("com.prirator.mm.module.activity." + name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Activity start(String name) {
        try {
            // Resets the static click switch before each screen is built, so clicks are not
            // dropped because of an earlier test.
            ScreenSteps.clicksEnabled();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return Robolectric.buildActivity(screen(name)).setup().get();
    }

    /** 按 intent 启动下一屏 */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent, so a second call for the same start gets the
        // next queued intent or null.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** 列表的数据行数（不含页头页脚） */
    protected static int rows(android.widget.ListView lv) {
        // -1 tells "no adapter yet" apart from an empty list (0). An adapter of 5 items with 1
        // header and no footer gives 4.
        return lv.getAdapter() == null ? -1
                : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** 等后台请求的结果回到主线程 */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 rounds of idling plus a 10 ms sleep, about 5 s in all. A condition still false
        // afterwards fails the assertion below.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
