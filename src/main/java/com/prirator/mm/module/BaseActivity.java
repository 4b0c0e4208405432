/*
 * Base activity that ties each screen to a static event builder. setEventBuilder must be called
 * before a subclass's onCreate; until then onCreate logs an error and returns before registering
 * anything or calling initEvent. In the default shared mode one lazily built Handler is added to
 * every event in onCreate and removed from all of them in onDestroy, and event state messages
 * reach subclasses through handleStateMessage. When isPrivateHandler() returns true, events
 * fetched through getEventByInterfaceClass are recorded instead, and onDestroy unregisters the
 * handler only from those.
 */
package com.prirator.mm.module;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Window;

import com.prirator.mm.eventcontroller.i.IEvent;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity extends FragmentActivity{

    private static final String TAG = BaseActivity.class.getSimpleName();

    //<editor-fold desc="功能字段">
    //事件构造器对象
    private static BaseEventBuilder mEventBuilder;
    /**
     * Built lazily by getHandler or replaced by setHandler.
     */
    private Handler mHanlder = null;
    private boolean isPrivateHandler = false;
    /**
     * Events looked up in private-handler mode, so onDestroy can remove the handler from just
     * these.
     */
    private Set<IEvent> mEventSet = new HashSet<IEvent>();

    //<editor-fold desc="生命周期">
    @Override
    protected void onCreate(Bundle arg0) {
        // Requested before super.onCreate and any content is set, since window features cannot be
        // requested once content exists.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(arg0);

        Log.d(TAG, "isInit() = " + isInit());
        // 初始化系统
        if (!isInit()) {
            // skip directly when relaunch the activity.
            Log.e(
                    TAG,
                    "Launched the first should be the LauncheActivity's subclass:"
                            + this.getClass().getName(), new Throwable());
            // Leaves the activity running with no handler registered and no events initialised.
            return;
        }

        if (!isPrivateHandler()) {
            // Adds this activity's handler to every event, so all event state messages reach
            // handleStateMessage.
            mEventBuilder.addHandlerToAllEvent(getHandler());
        }

        // 初始化所有的Event对象
        try {
            // Failures in initEvent are logged, not rethrown, so the activity still starts.
            initEvent();
        } catch (Exception e) {
            Log.e(TAG, "Init events failed :" + e.getMessage(), e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle arg0) {
        super.onSaveInstanceState(arg0);
    }
    //</editor-fold>

    /**
     * 设置 EventBuilder 对象, 派生的对象应该在它的 onCreate 函数的调用之前完成该项设置
     */
    protected static final void setEventBuilder(BaseEventBuilder eventBuilder) {
        mEventBuilder = eventBuilder;
    }

    /**
     * 构建一个Handler对象
     */
    private Handler getHandler() {
        if( this.mHanlder == null ){
            // The handler binds to the looper of the creating thread, the main thread when called
            // from onCreate or onDestroy.
            this.mHanlder = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    handleStateMessage(msg);
                }
            };
        }
        return this.mHanlder;
    }

    /**
     * 子类负责实现该函数，以处理事件状态信息
     */
    protected void handleStateMessage(Message msg){

    }

    /**
     * 是否已经完成了系统初始化
     */
    protected boolean isInit() {
        return mEventBuilder != null;
    }

    /**
     * 是否为本Activity私有的Handler
     */
    protected boolean isPrivateHandler() {
        return this.isPrivateHandler;
    }

    /**
     * 根据接口类查找匹配的 Event 对象
     */
    public final IEvent getEventByInterfaceClass(Class<?> interFace) {
        // Requires the builder to be set; a lookup before setEventBuilder throws
        // NullPointerException.
        IEvent event = mEventBuilder.getEventByInterface(interFace);
        Log.d(TAG, "event = " + (event == null));
        if (isPrivateHandler() && event != null) {
            if (!mEventSet.contains(event))
                mEventSet.add(event);
        }

        if (event == null) {
            Log.e(TAG, "Event not found: " + interFace.getName());
            return null;
        }
        else
            return event;
    }

    /**
     * 子类负责实现该函数，以初始化自身的事件(Event)对象
     */
    protected abstract void initEvent();

    //<editor-fold desc="需要重新处理的事件">
    @Override
    protected void onDestroy() {
        Handler handler = getHandler();
        if (handler != null) {
            // In private mode only recorded events drop the handler; otherwise it is removed from
            // all events, skipped when the builder was never set.
            if (isPrivateHandler() && mEventSet != null) {
                for (IEvent event : mEventSet) {
                    event.removeHandler(handler);
                }
            }
            else if (mEventBuilder != null) {
                mEventBuilder.removeHandlerFromAllEvent(handler);
            }
        }
        super.onDestroy();
    }

    /**
     * 设置当前的handler
     */
    public void setHandler(Handler h) {
        Handler old = this.mHanlder;
        // Moves registrations only in shared mode when a different handler was already stored; a
        // first handler, or one set in private mode, is just stored without being added to any
        // event.
        if (old != null && old != h && !isPrivateHandler() && mEventBuilder != null) {
            mEventBuilder.removeHandlerFromAllEvent(old);
            if (h != null) {
                mEventBuilder.addHandlerToAllEvent(h);
            }
        }
        this.mHanlder = h;
    }

    // 设置窗口是否可以滑动（在onCreate之后调用）
    public void setSwipeBackEnable(boolean enable) {

    }

    public void replaceFragment(int layoutId,Fragment fragment){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(layoutId,fragment);
        // commitAllowingStateLoss lets the change go through even after onSaveInstanceState, at
        // the cost of the change being lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }


    public void removeFragment(Fragment fragment){
        if(fragment ==null){
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // Also committed allowing state loss, so a removal after onSaveInstanceState does not
        // throw.
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }

    //</editor-fold>

}
