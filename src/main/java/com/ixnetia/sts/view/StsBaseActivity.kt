/*
 * Base Activity that lets subclasses show a short toast through StsToastUtil with one call.
 */
package com.ixnetia.sts.view

import android.app.Activity
import com.ixnetia.sts.util.StsToastUtil

/**
 * 手机盾界面基类
 */
open class StsBaseActivity : Activity() {

    fun showToast(msg: CharSequence?) {
        StsToastUtil.showToastShortTime(this, msg)
    }
}
