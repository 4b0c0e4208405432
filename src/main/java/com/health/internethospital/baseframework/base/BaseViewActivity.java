/*
 * Adds a generic findViewById shortcut whose result is cast to whatever View type the call site
 * assigns it to.
 */
package com.health.internethospital.baseframework.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 查找控件：$(id) 返回所需的控件类型。放在不带泛型的类中，使不写泛型参数继承 BaseActivity 的页面也能直接使用
 */
public abstract class BaseViewActivity extends AppCompatActivity {

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException at the
     * assignment, not inside this method.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
