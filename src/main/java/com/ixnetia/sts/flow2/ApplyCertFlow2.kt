/*
 * Runs certificate application for VH-category users. applyCert sends a preprocessing request and
 * then screens the reply: it either rejects the user, asks the user to confirm in a dialog, or
 * hands on to routeApply. routeApply uses the avci and spi flags to choose between opening
 * StsInputPinActivity and querying directly with the full subject fields. Every outcome reaches
 * the caller through the supplied callback except the PIN screen path, which leaves the callback
 * in applyCallback for retrieval through callback(). Being a singleton, the object holds only one
 * pending callback, so a later application replaces an earlier one.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.models.StsCertInfo
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.StsInputPinActivity
import java.util.HashMap

internal object ApplyCertFlow2 {

    /**
     * Set only in routeApply. Reading it through callback() before any routeApply call throws
     * UninitializedPropertyAccessException, because it is lateinit.
     */
    private lateinit var applyCallback: (ApplyCertResult) -> Unit

    fun callback(): (ApplyCertResult) -> Unit {
        return applyCallback
    }

    fun applyCert(activity: Activity, stsVHInfo: StsVHInfo, callback: (ApplyCertResult) -> Unit) {
        // The preprocessing request carries only the user name and organisation. The remaining
        // subject fields are sent later, in routeApply.
        val params: HashMap<String, String> = HashMap()
        params["app_key"] = StsCacheUtil.getAppKey(activity)
        params["secret_key"] = StsCacheUtil.getSecretKey(activity)
        params["cert_category"] = "VH"
        params["user_name"] = stsVHInfo.userName
        params["cert_o"] = stsVHInfo.certO
        params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        // The nonce and the current epoch milliseconds, as a decimal string, are regenerated on
        // every call.
        params["nonce"] = StsBaseUtil.getRandomNumber()
        params["time"] = System.currentTimeMillis().toString()

        StsNetworkApi.preprocessData(activity, params) { preprocessed ->
            if (preprocessed.resultCode == 1) {
                // Each flag is compared with the constant on the left, so a null flag matches no
                // branch. A null black or white does not reject the user, and a null popup skips
                // the dialog.
                val black = preprocessed.black
                val white = preprocessed.white
                val popup = preprocessed.popup
                val popupMsg = preprocessed.popupMsg
                // The blacklist is checked before the whitelist, so black "true" with white
                // "false" gets the deregistration message. Both rejections share code 10102.
                if ("true" == black) { //黑名单不允许申请
                    callback(ApplyCertResult(10102, "用户已被注销，无法申请证书"))
                } else if ("false" == white) { //不在白名单内，不允许申请
                    callback(ApplyCertResult(10102, "用户信息不存在，无法申请证书"))
                } else if ("true" == popup) {
                    showConfirmDialog(activity, popupMsg, stsVHInfo, preprocessed, callback)
                } else {
                    routeApply(activity, stsVHInfo, callback, preprocessed)
                }
            } else {
                // Any resultCode other than 1 is passed on unchanged, together with the server
                // message.
                callback(ApplyCertResult(preprocessed.resultCode, preprocessed.resultMsg))
            }
        }
    }

    private fun routeApply(
        activity: Activity,
        v: StsVHInfo,
        callback: (ApplyCertResult) -> Unit,
        preprocessed: PreprocessedResult
    ) {
        // Stored before branching, so it also holds the callback on the query path and the
        // unsupported path, not only on the PIN path.
        applyCallback = callback
        val avci = preprocessed.avci
        val spi = preprocessed.spi
        // Example: avci "2" with spi "1" opens the PIN screen, and avci "3" with spi "0" queries
        // directly. An avci of "1" or null ends with 10102.
        if ("2" == avci || "3" == avci) {
            if ("1" == spi) {
                val intent = Intent(activity, StsInputPinActivity::class.java)
                intent.putExtra("stsVHInfo", v)
                intent.putExtra("certType", StsConTable.cert_type_vh)
                // No callback is invoked here. The PIN screen's outcome can reach the caller only
                // through callback(), since applyCallback is private.
                activity.startActivity(intent)
            } else {
                val params: HashMap<String, String> = HashMap()
                params["app_key"] = StsCacheUtil.getAppKey(activity)
                params["secret_key"] = StsCacheUtil.getSecretKey(activity)
                params["cert_category"] = "VH"
                params["user_name"] = v.userName
                params["cert_o"] = v.certO
                params["cert_ou"] = v.certOu
                params["cert_s"] = v.certS
                params["cert_l"] = v.certL
                params["cert_e"] = v.certE
                params["cert_ext2"] = v.certExt2
                params["cert_ext3"] = v.certExt3
                params["cert_ext4"] = v.certExt4
                params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
                params["version"] = "55"
                params["equipment_type"] = "android"
                params["nonce"] = StsBaseUtil.getRandomNumber()
                params["time"] = System.currentTimeMillis().toString()

                params["ci"] = "a"
                StsNetworkApi.queryResult(activity, params, object : NetworkCallback {
                    override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
                        callback(ApplyCertResult(resultCode, resultMsg))
                    }

                    override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
                        // On success, the certificates are read from the StsCacheUtil cache rather
                        // than from the response. signCertInfo may be null and is passed on as it
                        // is.
                        val encCert: String = StsCacheUtil.getEncCert(activity)
                        val signCert: String = StsCacheUtil.getSignCert(activity)
                        val signCertInfo: StsCertInfo? = StsCacheUtil.getSignCertInfo(activity)
                        callback(ApplyCertResult(resultCode, resultMsg, encCert, signCert, signCertInfo, v))
                    }
                })
            }
        } else {
            callback(ApplyCertResult(10102, "不支持的申请方式，无法申请证书"))
        }
    }


    private fun showConfirmDialog(
        activity: Activity,
        popupMsg: String?, v: StsVHInfo, preprocessed: PreprocessedResult,
        callback: (ApplyCertResult) -> Unit
    ) {
        // The positive button continues with the same preprocessed result, so routeApply sees the
        // avci and spi flags from the original preprocessing.
        AlertDialog.Builder(activity)
            .setTitle("提示")
            .setMessage(popupMsg)
            .setNegativeButton("拒绝") { _, _ ->
                callback(ApplyCertResult(10514, "用户拒绝"))
            }.setPositiveButton("同意") { _, _ ->
                routeApply(activity, v, callback, preprocessed)
            }.create().show()
    }
}
