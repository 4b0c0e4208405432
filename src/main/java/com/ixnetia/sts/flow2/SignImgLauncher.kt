/*
 * Opens StsSignatureActivity for a handwritten signature, passing the optional setting and a
 * withServer extra that is true or false depending on the entry point. The result callback is not
 * handed to the activity. It is kept in the shared callback field, which each later call
 * overwrites, so only the latest caller's callback remains reachable.
 */
package com.ixnetia.sts.flow2

import android.content.Context
import android.content.Intent
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.models.StsSignImgSetting
import com.ixnetia.sts.view.StsSignatureActivity

/**
 * 手写签名流程
 * */
internal object SignImgLauncher {

    /**
     * Lateinit, so reading it before either start method has run throws.
     */
    lateinit var callback: (SignImgResult) -> Unit

    /**
     * 手写签名，withServer为true
     * */
    fun startWithServer(
        context: Context,
        setting: StsSignImgSetting?,
        callback: (SignImgResult) -> Unit
    ) {
        this.callback = callback
        val intent = Intent(context, StsSignatureActivity::class.java)
        intent.putExtra("withServer", true)
        intent.putExtra("signImgSetting", setting)
        context.startActivity(intent)
    }

    /**
     * 手写签名，withServer为false
     * */
    fun startWithoutServer(
        context: Context,
        setting: StsSignImgSetting?,
        callback: (SignImgResult) -> Unit
    ) {
        this.callback = callback
        val intent = Intent(context, StsSignatureActivity::class.java)
        intent.putExtra("withServer", false)
        intent.putExtra("signImgSetting", setting)
        context.startActivity(intent)
    }

}
