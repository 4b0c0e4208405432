/*
 * Applies for a user certificate in two stages. A preprocess request checks whether the user is
 * blocked and may ask for a confirmation dialog. The flow then routes on auci and spi to one of
 * three next steps: the PIN entry screen, a direct apply request, or PersonalAuthActivity.
 * submitApply and submitApplyWithPin run the same checks, each through its own dialog and routing
 * helper. Both helpers store the caller's callback in the singleton's pendingCallback before
 * routing, so a later application overwrites an earlier one's callback.
 */
package com.ixnetia.sts.flow2

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.PersonalAuthActivity
import com.ixnetia.sts.view.StsInputPinActivity

/**
 * 申请证书流程编排类
 *
 * 先调用预处理接口判断用户状态，再根据auci和spi路由到
 * PIN输入页、直接申请证书或个人认证页（PersonalAuthActivity）
 */
object ApplyCertFlow {

    /**
     * Assigned only inside the two routing helpers, so it stays unset after a failed preprocess, a
     * blocked user or a rejected dialog.
     */
    private lateinit var pendingCallback: (ApplyCertResult) -> Unit

    // 缓存的申请证书回调
    fun getPendingCallback(): ((ApplyCertResult) -> Unit) {
        // Reading an unassigned lateinit property throws UninitializedPropertyAccessException, so
        // this must only be called after a routing helper has run.
        return pendingCallback
    }

    // 短方法：ALERT确认弹窗（无PIN版本）
    private fun showConfirmDialog(activity: Activity, message: String, info: StsUserInfo, result: PreprocessedResult, callback: (ApplyCertResult) -> Unit) {
        // Rejecting reports 10514 and stops. Accepting routes with the same preprocess result,
        // exactly as if no popup had been requested.
        AlertDialog.Builder(activity).setTitle("提示").setMessage(message).setNegativeButton("拒绝") { _, _ ->
            callback(ApplyCertResult(10514, "用户拒绝"))
        }.setPositiveButton("同意") { _, _ ->
            routeAfterPreprocess(activity, info, callback, result)
        }.create().show()
    }

    // 短方法：ALERT确认弹窗（有PIN版本）
    private fun showPinConfirmDialog(activity: Activity, pin: String, biometricFlag: Boolean, message: String, info: StsUserInfo, result: PreprocessedResult, callback: (ApplyCertResult) -> Unit) {
        // Same as showConfirmDialog, but pin and biometricFlag are carried unchanged into
        // routeAfterPinPreprocess when the user accepts.
        AlertDialog.Builder(activity).setTitle("提示").setMessage(message).setNegativeButton("拒绝") { _, _ ->
            callback(ApplyCertResult(10514, "用户拒绝"))
        }.setPositiveButton("同意") { _, _ ->
            routeAfterPinPreprocess(activity, pin, biometricFlag, info, callback, result)
        }.create().show()
    }



    /**
     * 主流程入口：调用预处理接口，预判用户状态和所需签名策略
     */
    fun submitApply(
        activity: Activity,
        stsUserInfo: StsUserInfo,
        callback: (ApplyCertResult) -> Unit
    ) {
        // The preprocess request carries only name, card number and card type, plus device
        // identification, a fresh nonce and a millisecond timestamp. The full profile goes out
        // later in the apply request.
        val params = HashMap<String, String>().apply {
            put("app_key", StsCacheUtil.getAppKey(activity))
            put("secret_key", StsCacheUtil.getSecretKey(activity))
            put("cert_category", "USER")
            put("user_name", stsUserInfo.userName)
            put("card_num", stsUserInfo.cardNum)
            put("card_type", stsUserInfo.cardType)
            put("phone_info", StsBaseUtil.getDeviceIdentification(activity))
            put("nonce", StsBaseUtil.getRandomNumber())
            put("time", System.currentTimeMillis().toString())
        }

        // Checks run in order, so a "true" black wins over a "false" white, and both win over
        // popup. A cancelled user therefore never sees the dialog.
        StsNetworkApi.instance.preprocessData(activity, params) {
            if (it.resultCode == 1) {
                val black = it.black       // "true"时表示用户已被注销（禁止申请证书）
                val white = it.white       // "false"时表示用户信息不存在（禁止申请证书）
                val popup = it.popup
                val popupMsg = it.popupMsg
                // Example: black "true" with white "false" yields 10102 with the cancelled-user
                // message, not the missing-user one.
                if ("true" == black) {
                    callback(ApplyCertResult(10102, "用户已被注销，无法申请证书"))
                } else if ("false" == white) {
                    callback(ApplyCertResult(10102, "用户信息不存在，无法申请证书"))
                } else if ("true" == popup) {
                    showConfirmDialog(activity, popupMsg, stsUserInfo, it, callback)
                } else {
                    routeAfterPreprocess(activity, stsUserInfo, callback, it)
                }
            } else {
                // Any resultCode other than 1 is handed to the caller unchanged, with the server's
                // message.
                callback(ApplyCertResult(it.resultCode, it.resultMsg))
            }
        }
    }

    // 子方法：根据spi和auci路由到下一步
    private fun routeAfterPreprocess(activity: Activity, info: StsUserInfo, callback: (ApplyCertResult) -> Unit, result: PreprocessedResult) {
        // 缓存回调
        pendingCallback = callback
        // Both values are compared against string literals. A null or any value outside "2" to "6"
        // matches no route and ends in the unsupported-method callback.
        val auci = result.auci
        val spi = result.spi
        // auci为2或3：spi为1时先进入PIN输入页，否则直接申请证书

        if ("2" == auci || "3" == auci) {
            if ("1" == spi) {
                // This branch does not call callback itself. The callback is reachable afterwards
                // only through pendingCallback.
                val intent = Intent(activity, StsInputPinActivity::class.java)
                intent.putExtra("stsUserInfo", info)
                intent.putExtra("certType", StsConTable.cert_type_user)
                activity.startActivity(intent)
            } else {
                // The apply request sends the full user profile with fixed version "55",
                // equipment_type "android", an empty unique_mark and ci "a", plus a new nonce and
                // time.
                val params = HashMap<String, String>().apply {
                    put("app_key", StsCacheUtil.getAppKey(activity))
                    put("secret_key", StsCacheUtil.getSecretKey(activity))
                    put("cert_category", "USER")
                    put("dept_no", info.departmentNo)
                    put("user_name", info.userName)
                    put("card_type", info.cardType)
                    put("card_num", info.cardNum)
                    put("phone_num", info.phoneNum)
                    put("user_city", info.userCity)
                    put("user_email", info.userEmail)
                    put("cert_ext2", info.certExt2)
                    put("cert_ext3", info.certExt3)
                    put("cert_ext4", info.certExt4)
                    put("phone_info", StsBaseUtil.getDeviceIdentification(activity))
                    put("version", "55")
                    put("equipment_type", "android")
                    put("unique_mark", "")
                    put("nonce", StsBaseUtil.getRandomNumber())
                    put("time", System.currentTimeMillis().toString())
                    put("ci", "a")
                }

                // On success the certificates are read from StsCacheUtil, not from the callback
                // arguments, so the result reflects whatever the cache holds at that moment. On
                // failure only the code and message are passed on.
                StsNetworkApi.instance.queryResult(activity, params, object : NetworkCallback {
                    override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
                        callback(ApplyCertResult(resultCode, resultMsg))
                    }

                    override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
                        val encCert = StsCacheUtil.getEncCert(activity)
                        val signCert = StsCacheUtil.getSignCert(activity)
                        val signCertInfo = StsCacheUtil.getSignCertInfo(activity)
                        callback(ApplyCertResult(resultCode, resultMsg, encCert, signCert, signCertInfo, info))
                    }
                })
            }
        }

        // auci为4、5、6：进入个人认证流程，auci为6时同时标记bothAuth
        if ("4" == auci || "5" == auci || "6" == auci) {
            // Auci "4", "5" and "6" open PersonalAuthActivity with spi and at. The bothAuth extra
            // is added only for "6" and is otherwise absent, not false.
            val at = result.at
            val intent = Intent(activity, PersonalAuthActivity::class.java)
            intent.putExtra("stsUserInfo", info)
            intent.putExtra("spi", spi)
            intent.putExtra("at", at)
            if ("6" == auci) {
                intent.putExtra("bothAuth", true)
            }
            activity.startActivity(intent)
        } else if ("2" != auci && "3" != auci) {
            callback(ApplyCertResult(10102, "不支持的申请方式，无法申请证书"))
        }
    }


    /**
     * 主流程入口（带PIN）：调用preprocess，若需个人认证则携带PIN转交PersonalAuthActivity
     */
    fun submitApplyWithPin(
        activity: Activity,
        pin: String,
        biometricFlag: Boolean,
        stsUserInfo: StsUserInfo,
        callback: (ApplyCertResult) -> Unit
    ) {
        // Same preprocess parameters as submitApply. The PIN is not sent at this stage.
        val params = HashMap<String, String>().apply {
            put("app_key", StsCacheUtil.getAppKey(activity))
            put("secret_key", StsCacheUtil.getSecretKey(activity))
            put("cert_category", "USER")
            put("user_name", stsUserInfo.userName)
            put("card_num", stsUserInfo.cardNum)
            put("card_type", stsUserInfo.cardType)
            put("phone_info", StsBaseUtil.getDeviceIdentification(activity))
            put("nonce", StsBaseUtil.getRandomNumber())
            put("time", System.currentTimeMillis().toString())
        }

        // Same ordering as submitApply: black, then white, then popup, and any non-1 resultCode is
        // forwarded.
        StsNetworkApi.instance.preprocessData(activity, params) {
            if (it.resultCode == 1) {
                val black = it.black
                val white = it.white
                val popup = it.popup
                val popupMsg = it.popupMsg
                if ("true" == black) {
                    callback(ApplyCertResult(10102, "用户已被注销，无法申请证书"))
                } else if ("false" == white) {
                    callback(ApplyCertResult(10102, "用户信息不存在，无法申请证书"))
                } else if ("true" == popup) {
                    // 弹窗确认后再路由
                    showPinConfirmDialog(activity, pin, biometricFlag, popupMsg, stsUserInfo, it, callback)
                } else {
                    // No popup requested, so routing happens immediately with the PIN and
                    // biometric flag.
                    routeAfterPinPreprocess(activity, pin, biometricFlag, stsUserInfo, callback, it)
                }
            } else {
                callback(ApplyCertResult(it.resultCode, it.resultMsg))
            }
        }
    }

    // 子方法：根据spi和auci路由到下一步（带PIN）
    private fun routeAfterPinPreprocess(activity: Activity, pin: String, biometricFlag: Boolean, info: StsUserInfo, callback: (ApplyCertResult) -> Unit, result: PreprocessedResult) {
        // 缓存回调
        pendingCallback = callback
        val auci = result.auci
        val spi = result.spi
        // auci为2或3：spi为1时先保存PIN码和指纹标记，然后申请证书
        if ("2" == auci || "3" == auci) {
            // Unlike routeAfterPreprocess, this path sends the apply request for every spi. When
            // spi is "1", it first caches the MD5 of the PIN and the biometric flag, so both are
            // stored before the request is made.
            if ("1" == spi) {
                StsCacheUtil.setPIN(activity, StsBaseUtil.getMd5Str(pin))
                StsCacheUtil.setFingerprintFlag(activity, biometricFlag)
            }

            // Identical parameter set to the non-PIN apply request, and the PIN itself is not
            // included.
            val params = HashMap<String, String>().apply {
                put("app_key", StsCacheUtil.getAppKey(activity))
                put("secret_key", StsCacheUtil.getSecretKey(activity))
                put("cert_category", "USER")
                put("dept_no", info.departmentNo)
                put("user_name", info.userName)
                put("card_type", info.cardType)
                put("card_num", info.cardNum)
                put("phone_num", info.phoneNum)
                put("user_city", info.userCity)
                put("user_email", info.userEmail)
                put("cert_ext2", info.certExt2)
                put("cert_ext3", info.certExt3)
                put("cert_ext4", info.certExt4)
                put("phone_info", StsBaseUtil.getDeviceIdentification(activity))
                put("version", "55")
                put("equipment_type", "android")
                put("unique_mark", "")
                put("nonce", StsBaseUtil.getRandomNumber())
                put("time", System.currentTimeMillis().toString())
                put("ci", "a")
            }

            // Success reads encCert, signCert and signCertInfo from the cache and returns them
            // with info. Failure returns only the code and message.
            StsNetworkApi.instance.queryResult(activity, params, object : NetworkCallback {
                override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
                    callback(ApplyCertResult(resultCode, resultMsg))
                }

                override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
                    val encCert = StsCacheUtil.getEncCert(activity)
                    val signCert = StsCacheUtil.getSignCert(activity)
                    val signCertInfo = StsCacheUtil.getSignCertInfo(activity)
                    callback(ApplyCertResult(resultCode, resultMsg, encCert, signCert, signCertInfo, info))
                }
            })
        }

        // auci为4、5、6：携带PIN进入个人认证流程，auci为6时同时标记bothAuth
        if ("4" == auci || "5" == auci || "6" == auci) {
            val at = result.at
            val intent = Intent(activity, PersonalAuthActivity::class.java)
            intent.putExtra("stsUserInfo", info)
            intent.putExtra("spi", spi)
            intent.putExtra("at", at)
            if ("6" == auci) {
                intent.putExtra("bothAuth", true)
            }
            // The plain pin string is put in the extras, not the MD5 form that the auci "2"/"3"
            // path caches.
            intent.putExtra("pin", pin)
            intent.putExtra("biometricFlag", biometricFlag)
            activity.startActivity(intent)
        } else if ("2" != auci && "3" != auci) {
            // Reached only for an auci outside "2" to "6", including null, and reports 10102.
            callback(ApplyCertResult(10102, "不支持的申请方式，无法申请证书"))
        }
    }

}
