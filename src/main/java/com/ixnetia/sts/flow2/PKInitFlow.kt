/*
 * Puts a PK cache step before the subclass's request. checkPKCache always ends in onPKReady, right
 * away with "-1" and false when the dialog hint flag is set, or else with what StsPKCacheUtil.init
 * passes back.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsPKCacheUtil

abstract class PKInitFlow : PinVerifyBase() {

    fun checkPKCache(activity: Activity, kit: String) {
        if (StsCacheUtil.getPKCacheDialogHintFlag(activity)) {
            onPKReady("-1", false)
        } else {
            StsPKCacheUtil.init(activity, kit) { tokenTime, tokenAttach ->
                onPKReady(tokenTime, tokenAttach)
            }
        }
    }

    abstract fun onPKReady(tokenTime: String, tokenAttach: Boolean)
}
