/*
 * Base for launch screens. When not yet initialised, it installs an event builder and runs system
 * setup before BaseActivity's own onCreate.
 */
package com.prirator.mm.module;

import android.app.Application;
import android.os.Bundle;

import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;

/**
 * 启动基类：首次创建时建立事件构造器并初始化系统，再交给 BaseActivity 初始化事件
 */
public abstract class LauncheActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Skipped when isInit() is already true, so a later launch keeps the existing builder.
        // Both calls must come before super.onCreate, which relies on them.
        if (!isInit()) {
            setEventBuilder(createEventBuilder(getApplication()));
            initSystem();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * 创建事件构造器
     */
    protected abstract BaseEventBuilder createEventBuilder(Application application);

    /**
     * 初始化系统
     */
    protected abstract void initSystem();
}
