/*
 * Base fragment whose subclasses share one static event builder. On an onCreate with no builder
 * set, it builds one through createEventBuilder from the activity's Application, stores it, then
 * calls initSystem; initEvent runs on every onCreate, with failures logged rather than rethrown.
 * It also tracks whether the fragment is between onResume and onPause and keeps the host activity
 * as mContext once attached.
 */
package com.prirator.mm.module;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.prirator.mm.eventcontroller.i.IEvent;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;

/**
 * 功能描述：
 * 基础的Fragment
 */
public abstract class BasedFragment extends Fragment {

    private static final String TAG = BasedFragment.class.getSimpleName();

    //事件构造器对象
    private static BaseEventBuilder mEventBuilder;

    public Context mContext;
    private boolean isShowing;


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        Log.d(TAG, "isInit() = " + isInit());
        Log.i("run_fragment",this.getClass().getName());
        // 初始化系统
        if (!isInit()) {
            // Create the EventBuilder, then initSystem()
            setEventBuilder(createEventBuilder(getActivity().getApplication()));
            // Runs after the builder is stored, so initSystem can already use it.
            initSystem();
        }

        // 初始化所有的Event对象
        try {
            initEvent();
        } catch (Exception e) {
            Log.e(TAG, "Init events failed :" + e.getMessage(), e);
        }
    }

    /**
     * 设置构件，此方法授权派生类使用，你可以在系统初始化时设置自己的构建器
     */
    protected static final void setEventBuilder(BaseEventBuilder eventBuilder) {
        mEventBuilder = eventBuilder;
    }

    /**
     * 创建一个Event构建器 <br />
     * 派生类需要根据自身的情况创建构建器
     */
    protected abstract BaseEventBuilder createEventBuilder(Application app);

    /**
     * 是否已经完成了系统初始化
     */
    protected boolean isInit() {
        return mEventBuilder != null;
    }

    /**
     * 子类负责实现该函数，以初始化自身的事件(Event)对象
     */
    protected abstract void initEvent();

    /**
     * 初始化系统
     */
    protected abstract void initSystem();

    /**
     * 根据接口类查找匹配的 Event 对象
     */
    protected final IEvent getEventByInterfaceClass(Class<?> interFace) {
        // Requires the builder, which onCreate guarantees; unlike BaseActivity, found events are
        // not recorded for later handler removal.
        IEvent event = mEventBuilder.getEventByInterface(interFace);

        Log.d(TAG, "event = " + (event == null));

        if (event == null) {
            Log.e(TAG, "Event not found: " + interFace.getName());
            return null;
        }
        else
            return event;
    }

    public String getTitle() {
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only between onResume and onPause, as reported by isShowing.
        isShowing=  true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing=  false;
    }

    public boolean isShowing(){
        return isShowing;
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        // requireActivity throws when no activity is attached, but super.onAttach has just
        // attached it.
        mContext = requireActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
