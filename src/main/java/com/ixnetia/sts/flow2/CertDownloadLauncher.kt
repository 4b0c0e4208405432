/*
 * Opens StsDownloadCertActivity with certType, phoneNum and departmentNo as extras, and keeps the
 * caller's callback in a public field that each launch replaces.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.content.Intent
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.view.StsDownloadCertActivity

object CertDownloadLauncher {

    /**
     * Returns this same object.
     */
    val instance: CertDownloadLauncher get() = this

    lateinit var callback: (GetCertResult) -> Unit

    fun launchDownloadCert(
        activity: Activity,
        phoneNum: String,
        departmentNo: String,
        certType: Int,
        callback: (GetCertResult) -> Unit
    ) {
        this.callback = callback
        val intent = Intent(activity, StsDownloadCertActivity::class.java)
        intent.putExtra("certType", certType)
        intent.putExtra("phoneNum", phoneNum)
        intent.putExtra("departmentNo", departmentNo)
        activity.startActivity(intent)
    }
}
