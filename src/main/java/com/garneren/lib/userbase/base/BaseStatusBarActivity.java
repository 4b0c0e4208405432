/*
 * Activity base that sets the subclass's layout during onCreate.
 */
package com.garneren.lib.userbase.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 用户中心页面基类：layoutResId()不为0时直接设为内容
 */
public abstract class BaseStatusBarActivity extends AppCompatActivity {

    protected abstract int layoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning 0 means the subclass sets its own content view after super.onCreate.
        if (layoutResId() != 0) {
            setContentView(layoutResId());
        }
    }
}
