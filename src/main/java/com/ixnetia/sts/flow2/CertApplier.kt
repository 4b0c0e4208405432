/*
 * Drives an enterprise certificate application. applyCert sends company and device data to a
 * preprocessing request, and the reply decides whether to fail at once, ask the user to confirm,
 * or route the request. routeByAeci uses the aeci and spi values of that reply to pick a PIN entry
 * screen, a direct result query or a company authentication screen. Every outcome reaches the
 * caller through the passed lambda, which routeByAeci also stores in the shared callback field.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.text.TextUtils
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.CompanyAuthActivity
import com.ixnetia.sts.view.StsInputPinActivity

/** 证书申请器 */
object CertApplier {
    /**
     * Only routeByAeci assigns this, so reading it before any request reaches routing throws
     * UninitializedPropertyAccessException. Each routed request overwrites the previous lambda.
     */
    lateinit var callback: (ApplyCertResult) -> Unit

    /** 申请证书 */
    fun applyCert(
            activity: Activity,
            stsCompanyInfo: StsCompanyInfo,
            callback: (ApplyCertResult) -> Unit
    ) {
        stsCompanyInfo.let {
            val params = HashMap<String, String>()
            params["app_key"] = StsCacheUtil.getAppKey(activity)
            params["secret_key"] = StsCacheUtil.getSecretKey(activity)
            params["cert_category"] = "ENT"
            params["user_name"] = it.companyName
            params["ent_register_no"] = it.companyNo
            params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
            params["nonce"] = StsBaseUtil.getRandomNumber()
            params["time"] = System.currentTimeMillis().toString()
            // Only a resultCode of 1 goes on to the checks; any other code and message are passed
            // straight to the caller.
            StsNetworkApi.preprocessData(activity, params) { result ->
                if (result.resultCode == 1) {
                    val black = result.black
                    val white = result.white
                    val popup = result.popup
                    val popupMsg = result.popupMsg
                    // The checks run in a fixed order, so a reply with black "true" fails even if
                    // popup is also "true". Each test puts the literal first, so a null flag never
                    // matches and never throws.
                    if ("true" == black) {
                        callback.invoke(ApplyCertResult(10102, "用户已被注销，无法申请证书"))
                    } else if ("false" == white) {
                        callback.invoke(ApplyCertResult(10102, "用户信息不存在，无法申请证书"))
                    } else if ("true" == popup) {
                        // Here routing waits for the user's choice in the dialog.
                        showConfirmDialog(activity, popupMsg, it, result, callback)
                    } else {
                        routeByAeci(activity, it, callback, result)
                    }
                } else {
                    callback.invoke(ApplyCertResult(result.resultCode, result.resultMsg))
                }
            }
        }
    }

    /**
     * Refusing reports code 10514, and agreeing continues through routeByAeci with the same saved
     * reply. Closing the dialog without pressing a button runs neither lambda.
     */
    private fun showConfirmDialog(
            activity: Activity,
            message: String?,
            stsCompanyInfo: StsCompanyInfo,
            preprocessedResult: PreprocessedResult,
            callback: (ApplyCertResult) -> Unit
    ) {
        AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(message)
                .setNegativeButton("拒绝") { _, _ ->
                    callback.invoke(ApplyCertResult(10514, "用户拒绝"))
                }
                .setPositiveButton("同意") { _, _ ->
                    routeByAeci(
                            activity,
                            stsCompanyInfo,
                            callback,
                            preprocessedResult
                    )
                }
                .create()
                .show()
    }

    /**
     * Values "2" or "3" of aeci use the first block, "4" or "5" use the second, and anything else,
     * including null, gets 10102. For example, aeci "3" with spi "0" queries the result directly,
     * while aeci "4" with an empty companyNo returns 10504.
     */
    private fun routeByAeci(
            activity: Activity,
            stsCompanyInfo: StsCompanyInfo,
            callback: (ApplyCertResult) -> Unit,
            preprocessedResult: PreprocessedResult
    ) {
        // Stored before any branch, so it is set even on paths that report an error right away.
        this.callback = callback

        val aeci = preprocessedResult.aeci
        val spi = preprocessedResult.spi
        if ("2" == aeci || "3" == aeci) {
            if ("1" == spi) {
                // With spi "1" the flow moves to StsInputPinActivity, and this method reports no
                // result itself.
                val intent = Intent(activity, StsInputPinActivity::class.java)
                intent.putExtra("stsCompanyInfo", stsCompanyInfo)
                intent.putExtra("certType", StsConTable.cert_type_company)
                activity.startActivity(intent)
            } else {
                // Otherwise the full company profile, plus device, nonce and time fields, goes out
                // in one query request.
                val params = HashMap<String, String>()
                params["app_key"] = StsCacheUtil.getAppKey(activity)
                params["secret_key"] = StsCacheUtil.getSecretKey(activity)
                params["cert_category"] = "ENT"
                params["dept_no"] = stsCompanyInfo.departmentNo
                params["user_name"] = stsCompanyInfo.companyName
                params["ent_register_no"] = stsCompanyInfo.companyNo
                params["legal_person"] = stsCompanyInfo.userName
                params["card_num"] = stsCompanyInfo.cardNum
                params["phone_num"] = stsCompanyInfo.phoneNum
                params["user_email"] = stsCompanyInfo.userEmail
                params["cert_ext2"] = stsCompanyInfo.certExt2
                params["cert_ext3"] = stsCompanyInfo.certExt3
                params["cert_ext4"] = stsCompanyInfo.certExt4
                params["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
                params["version"] = "55"
                params["equipment_type"] = "android"
                params["unique_mark"] = ""
                params["nonce"] = StsBaseUtil.getRandomNumber()
                params["time"] = System.currentTimeMillis().toString()
                params["ci"] = "a"

                StsNetworkApi.queryResult(activity, params, object : NetworkCallback {
                    override fun onNetworkFailure(code: Int, resultMsg: String) {
                        callback.invoke(ApplyCertResult(code, resultMsg))
                    }

                    override fun onNetworkSuccess(code: Int, resultMsg: String) {
                        // The result bundles whatever StsCacheUtil holds at this moment for the
                        // encryption cert, signing cert and signing cert info, together with the
                        // code, message and company info.
                        val encCert = StsCacheUtil.getEncCert(activity)
                        val signCert = StsCacheUtil.getSignCert(activity)
                        val signCertInfo = StsCacheUtil.getSignCertInfo(activity)
                        callback.invoke(
                                ApplyCertResult(
                                        code,
                                        resultMsg,
                                        encCert,
                                        signCert,
                                        signCertInfo,
                                        stsCompanyInfo
                                )
                        )
                    }
                })
            }
        }

        if ("4" == aeci || "5" == aeci) {
            // 企业注册号为空时无法继续认证
            if (TextUtils.isEmpty(stsCompanyInfo.companyNo)) {
                callback.invoke(ApplyCertResult(10504, "用户信息不全"))
            } else {
                val intent = Intent(activity, CompanyAuthActivity::class.java)
                intent.putExtra("stsCompanyInfo", stsCompanyInfo)
                // spi is forwarded so that CompanyAuthActivity also receives it.
                intent.putExtra("spi", spi)
                activity.startActivity(intent)
            }
        } else if ("2" != aeci && "3" != aeci) {
            // Reached only when aeci matched none of "2" through "5".
            callback.invoke(ApplyCertResult(10102, "不支持的申请方式，无法申请证书"))
        }
    }
}
