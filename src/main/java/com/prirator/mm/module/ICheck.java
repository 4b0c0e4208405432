package com.prirator.mm.module;

import android.app.Activity;
import android.content.Intent;

/**
 * One link in a chain of checks; returning false stops the chain.
 */
public interface ICheck {
    /**
     * 执行开始
     * @return true 表示执行完成继续后续链
     * false 表示检查失败,禁止后续操作
     */
    public boolean call(Activity activity,Intent intent , int requestCode);
}
