/*
 * Saves the callback in a public field that each call replaces, then opens StsModifyPinActivity
 * from the given context.
 */
package com.ixnetia.sts.flow2

import android.content.Context
import android.content.Intent
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.view.StsModifyPinActivity

object ModifyPinLauncher {

    lateinit var callback: (CommonResult) -> Unit

    fun launchModifyPin(context: Context, callback: (CommonResult) -> Unit) {
        this.callback = callback
        context.startActivity(Intent(context, StsModifyPinActivity::class.java))
    }
}
