/*
 * Starts a reset for a user, company or VH. When the cached reset-apply status equals
 * reset_pin_status_reviewed, every variant opens StsResetPinActivity with no extras. Otherwise it
 * opens StsResetApplyActivity with the matching cert type constant and info object. The three
 * methods differ only in that constant and the extra's key. Each stores its callback in one shared
 * public field, so the latest launch's callback replaces any earlier one.
 */
package com.ixnetia.sts.flow2

import android.content.Context
import android.content.Intent
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.StsResetApplyActivity
import com.ixnetia.sts.view.StsResetPinActivity

object ResetLauncher {

    lateinit var callback: (CommonResult) -> Unit

    fun launchResetUser(
        context: Context,
        stsUserInfo: StsUserInfo,
        callback: (CommonResult) -> Unit
    ) {
        this.callback = callback
        val intent = Intent()
        // The reviewed status skips the apply screen and leads straight to PIN reset, so neither
        // certType nor the info object is passed.
        if (StsCacheUtil.getResetApplyStatus(context) == StsConTable.reset_pin_status_reviewed) {
            intent.setClass(context, StsResetPinActivity::class.java)
        } else {
            intent.setClass(context, StsResetApplyActivity::class.java)
            // The user info goes under the key "stsUserInfo", beside cert_type_user.
            intent.putExtra("certType", StsConTable.cert_type_user)
            intent.putExtra("stsUserInfo", stsUserInfo)
        }
        context.startActivity(intent)
    }

    fun launchResetCompany(
        context: Context,
        stsCompanyInfo: StsCompanyInfo,
        callback: (CommonResult) -> Unit
    ) {
        this.callback = callback
        val intent = Intent()
        // Same routing as launchResetUser; only the constant and key differ.
        if (StsCacheUtil.getResetApplyStatus(context) == StsConTable.reset_pin_status_reviewed) {
            intent.setClass(context, StsResetPinActivity::class.java)
        } else {
            intent.setClass(context, StsResetApplyActivity::class.java)
            // Company requests pass cert_type_company and the info under "stsCompanyInfo".
            intent.putExtra("certType", StsConTable.cert_type_company)
            intent.putExtra("stsCompanyInfo", stsCompanyInfo)
        }
        context.startActivity(intent)
    }

    fun launchResetVH(
        context: Context,
        stsVHInfo: StsVHInfo,
        callback: (CommonResult) -> Unit
    ) {
        this.callback = callback
        val intent = Intent()
        // The reviewed status again leads to the PIN reset screen without extras.
        if (StsCacheUtil.getResetApplyStatus(context) == StsConTable.reset_pin_status_reviewed) {
            intent.setClass(context, StsResetPinActivity::class.java)
        } else {
            intent.setClass(context, StsResetApplyActivity::class.java)
            // VH requests pass cert_type_vh and the info under "stsVHInfo".
            intent.putExtra("certType", StsConTable.cert_type_vh)
            intent.putExtra("stsVHInfo", stsVHInfo)
        }
        context.startActivity(intent)
    }
}
