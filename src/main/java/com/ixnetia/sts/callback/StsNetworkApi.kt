/*
 * Sends each certificate-service request through HttpPoster.instance.post, pairing the caller's
 * parameter map with an endpoint from ApiUrls and a handler that turns the reply into a result for
 * the caller. Most methods hand parsing to separate callback classes. Four methods parse inline:
 * requestWithErrorCallback, queryResult, getSignImage and saveSignImage. They read rtnCode and
 * rtnMsg from the JSON reply and use local codes: 10202 when the post fails, 10203 when rtnCode is
 * absent, and 10201 when the body is not valid JSON. queryResult stores certificate and key
 * material through StsCacheUtil, and the sign-image handlers clear that cache when the server
 * returns 323, 392 or 451.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.flow2.SignImgLauncher
import com.ixnetia.sts.models.CertDecryptResult
import com.ixnetia.sts.models.CertEncryptResult
import com.ixnetia.sts.models.CertLoginResult
import com.ixnetia.sts.models.CertSealResult
import com.ixnetia.sts.models.CertSignResult
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.models.GetDepartmentNoResult
import com.ixnetia.sts.models.GetQRCodeResult
import com.ixnetia.sts.models.PKCacheResult
import com.ixnetia.sts.models.PreprocessedResult
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsLogUtil
import org.json.JSONException
import org.json.JSONObject

/**
 * Network API Access layer.
 */
object StsNetworkApi {

    /**
     * Returns the object itself, so StsNetworkApi.instance and StsNetworkApi refer to the same
     * singleton.
     */
    val instance: StsNetworkApi get() = this

    /**
     * Posts map to certDownUrl. ApplyCertCallback reports the outcome through result's success and
     * failure methods.
     */
    fun queryInfo(activity: Activity, map: HashMap<String, String>, result: NetworkCallback) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certDownUrl(activity),
            ApplyCertCallback(activity, result)
        )
    }

    /**
     * Posts to checkCertUrl. The reply reaches callback as a CommonResult built by
     * CertStoreCallback.
     */
    fun getCommonResult(activity: Activity, map: HashMap<String, String>, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.checkCertUrl(activity),
            CertStoreCallback(activity, callback)
        )
    }

    /**
     * updateType is not added to map; it goes only to RevokeCallback, which sees it alongside the
     * certStatusUpdateUrl reply.
     */
    fun requestUpdate(activity: Activity, updateType: String, map: HashMap<String, String>, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certStatusUpdateUrl(activity),
            RevokeCallback(updateType, activity, callback)
        )
    }

    /**
     * The request goes to certPostponeUrl, and CertApplyCallback builds the CommonResult.
     */
    fun checkStatus(activity: Activity, map: HashMap<String, String>, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certPostponeUrl(activity),
            CertApplyCallback(activity, callback)
        )
    }

    /**
     * The request goes to smsSendUrl, and CommonResultCallback builds the CommonResult handed to
     * callback.
     */
    fun revokeCert(activity: Activity, map: HashMap<String, String>, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.smsSendUrl(activity),
            CommonResultCallback(callback, activity)
        )
    }

    fun signCert(activity: Activity, map: HashMap<String, String>, callback: (CertSignResult) -> Unit) {
        HttpPoster.instance.post(activity, map, ApiUrls.instance.certSignUrl(activity), CertSignResultHandler(activity, callback))
    }

    /**
     * Uses certAndPicOrSignUrl, which differs from the recCertAndPicOrSignUrl endpoint that
     * getSignImage and saveSignImage post to.
     */
    fun fetchSignImage(activity: Activity, map: HashMap<String, String>, callback: (SignImgResult) -> Unit) {
        HttpPoster.instance.post(activity, map, ApiUrls.instance.certAndPicOrSignUrl(activity), SignImgCallback(activity, callback))
    }

    fun cancelRequest(activity: Activity, map: HashMap<String, String>, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(activity, map, ApiUrls.instance.certUpdateUrl(activity), CertSaveResultHandler(activity, callback))
    }

    fun getPKCache(activity: Activity, map: HashMap<String, String>, callback: (PKCacheResult) -> Unit) {
        HttpPoster.instance.post(activity, map, ApiUrls.instance.cachePriKeyUrl(activity), PKCacheResultHandler(activity, callback))
    }

    /**
     * Posts to entAndBankVerifyUrl. The callback takes a code, a message and a third string, as
     * filled in by UniqueMarkCallback.
     */
    fun loadCert(activity: Activity, map: HashMap<String, String>, callback: (Int, String, String) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.entAndBankVerifyUrl(activity),
            UniqueMarkCallback(callback, activity)
        )
    }

    /**
     * Posts to a caller-supplied url instead of an ApiUrls endpoint. ClearCacheResultHandler
     * builds the result.
     */
    fun requestWithUrl(activity: Activity, map: HashMap<String, String>, url: String, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(activity, map, url, ClearCacheResultHandler(activity, callback))
    }

    /**
     * Same caller-supplied url form as requestWithUrl, but the reply goes through
     * UrlResultCallback.
     */
    fun postWithUrl(activity: Activity, map: HashMap<String, String>, url: String, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(activity, map, url, UrlResultCallback(activity, callback))
    }

    /**
     * Here the third callback argument is nullable, unlike loadCert's. UniqueMarkCallback2 handles
     * the policeVerifyUrl reply.
     */
    fun queryCertWithError(activity: Activity, map: HashMap<String, String>, callback: (Int, String, String?) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.policeVerifyUrl(activity),
            UniqueMarkCallback2(callback, activity)
        )
    }

    /**
     * Posts to bankVerifyUrl and parses the reply inline into a code, a message and the uniqueMark
     * field. For example, {"rtnCode":1,"rtnMsg":"ok"} produces callback(1, "ok", "").
     */
    fun requestWithErrorCallback(activity: Activity, map: HashMap<String, String>, callback: (Int, String, String) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.bankVerifyUrl(activity),
            object : JsonResponseCallback {

                // A failed post is reported as 10202 with the poster's message and an empty mark.
                override fun onFailure(msg: String) {
                    callback(10202, msg, "")
                }

                override fun onResponse(json: String) {
                    try {
                        val jsonObject = JSONObject(json)
                        // getInt accepts a number or a numeric string. A non-numeric rtnCode
                        // throws JSONException and ends up as 10201 in the catch below.
                        val resultCode = if (jsonObject.has("rtnCode")) {
                            jsonObject.getInt("rtnCode")
                        } else {
                            10203
                        }
                        val resultMsg = if (jsonObject.has("rtnMsg")) {
                            jsonObject.getString("rtnMsg")
                        } else {
                            "服务返回参数为空"
                        }
                        val uniqueMark = if (jsonObject.has("uniqueMark")) {
                            jsonObject.getString("uniqueMark")
                        } else {
                            ""
                        }
                        // No success check is made here. Any server code, including failures, goes
                        // straight to the caller to interpret.
                        callback(resultCode, resultMsg, uniqueMark)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        logError(activity, "JSONException e：" + e.message)
                        callback(10201, "服务异常", "")
                    }

                }
            }
        )
    }

    /**
     * Posts to certApplyUrl. On rtnCode 1 it pulls seven certificate fields from the reply, checks
     * the signing ones and caches all seven before reporting success through result.
     */
    fun queryResult(activity: Activity, map: HashMap<String, String>, result: NetworkCallback) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certApplyUrl(activity),
            object :
                JsonResponseCallback {
                override fun onFailure(msg: String) {
                    result.onNetworkFailure(10202, msg)
                }

                override fun onResponse(json: String) {
                    try {
                        val jsonObject = JSONObject(json)
                        val resultCode = if (jsonObject.has("rtnCode")) {
                            jsonObject.getInt("rtnCode")
                        } else {
                            10203
                        }
                        val resultMsg = if (jsonObject.has("rtnMsg")) {
                            jsonObject.getString("rtnMsg")
                        } else {
                            "服务返回参数为空"
                        }
                        // Only code 1 counts as success. Any other server code is passed to
                        // onNetworkFailure unchanged, and nothing is cached.
                        if (resultCode == 1) {
                            val uniqueId = if (jsonObject.has("uniqueId")) {
                                jsonObject.getString("uniqueId")
                            } else {
                                ""
                            }
                            val encCert = if (jsonObject.has("encCert")) {
                                jsonObject.getString("encCert")
                            } else {
                                ""
                            }
                            val encCertInfo = if (jsonObject.has("encCertInfo")) {
                                jsonObject.getString("encCertInfo")
                            } else {
                                ""
                            }
                            val encPrivateKey = if (jsonObject.has("encPrivateKey")) {
                                jsonObject.getString("encPrivateKey")
                            } else {
                                ""
                            }
                            val signCert = if (jsonObject.has("signCert")) {
                                jsonObject.getString("signCert")
                            } else {
                                ""
                            }
                            val signCertInfo = if (jsonObject.has("signCertInfo")) {
                                jsonObject.getString("signCertInfo")
                            } else {
                                ""
                            }
                            val signPrivateKey = if (jsonObject.has("signPrivateKey")) {
                                jsonObject.getString("signPrivateKey")
                            } else {
                                ""
                            }
                            // The certificates and their info strings are logged in full, but only
                            // the presence of the private keys is logged.
                            logInfo("uniqueId = $uniqueId")
                            logInfo("encCert = $encCert")
                            logInfo("encCertInfo = $encCertInfo")
                            // Private keys are never written to the log, only whether one was received.
                            logInfo("encPrivateKey received = ${encPrivateKey.isNotEmpty()}")
                            logInfo("signCert = $signCert")
                            logInfo("signCertInfo = $signCertInfo")
                            logInfo("signPrivateKey received = ${signPrivateKey.isNotEmpty()}")
                            // Only uniqueId and the three signing fields are checked. encCert,
                            // encCertInfo and encPrivateKey can be absent, and in that case they
                            // are cached as empty strings while the call still succeeds.
                            if (!hasBlank(
                                    uniqueId,
                                    signCert,
                                    signCertInfo,
                                    signPrivateKey
                                )
                            ) {
                                // All seven values are written before onNetworkSuccess runs, so
                                // the success handler can read them back from StsCacheUtil.
                                // Nothing is written when the check above fails.
                                StsCacheUtil.setEncCert(activity, encCert)
                                StsCacheUtil.setEncCertInfo(activity, encCertInfo)
                                StsCacheUtil.setEncPrivateKey(activity, encPrivateKey)
                                StsCacheUtil.setUniqueId(activity, uniqueId)
                                StsCacheUtil.setSignCert(activity, signCert)
                                StsCacheUtil.setSignCertInfo(activity, signCertInfo)
                                StsCacheUtil.setSignPrivateKey(activity, signPrivateKey)
                                result.onNetworkSuccess(resultCode, resultMsg)
                            } else {
                                // Code 10204 means the server reported success but left out one of
                                // the required signing fields.
                                result.onNetworkFailure(10204, "服务返回数据为空")
                            }
                        } else {
                            result.onNetworkFailure(resultCode, resultMsg)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        logError(activity, "JSONException e：" + e.message)
                        // The catch also covers a JSONException from getString, so a field that is
                        // present but null or of the wrong type ends up here rather than in 10204.
                        result.onNetworkFailure(10201, "服务异常")
                    }

                }
            }
        )
    }

    /**
     * Posts to certPasswordResetUrl. ResetApplyCallback drives result.
     */
    fun getUpdateInfo(activity: Activity, map: HashMap<String, String>, result: NetworkCallback) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certPasswordResetUrl(activity),
            ResetApplyCallback(activity, result)
        )
    }

    /**
     * Posts to certPasswordResetResultUrl and reports through ApplyStatusCallback.
     */
    fun getSessionInfo(activity: Activity, map: HashMap<String, String>, result: NetworkCallback) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certPasswordResetResultUrl(activity),
            ApplyStatusCallback(activity, result)
        )
    }

    /**
     * Posts to certPasswordResetResult2Url, a separate endpoint from getSessionInfo's, with
     * ReapplyStatusCallback handling the reply.
     */
    fun getSessionStatus(
        activity: Activity,
        map: HashMap<String, String>,
        result: NetworkCallback
    ) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certPasswordResetResult2Url(activity),
            ReapplyStatusCallback(activity, result)
        )
    }

    /**
     * The request goes to untiePhoneUrl, and CertInfoResultHandler reports through result.
     */
    fun getCertStatus(activity: Activity, map: HashMap<String, String>, result: NetworkCallback) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.untiePhoneUrl(activity),
            CertInfoResultHandler(activity, result)
        )
    }

    /**
     * Posts to certVerifyUrl, and CacheResetCallback builds the CommonResult.
     */
    fun queryCertList(activity: Activity, map: HashMap<String, String>, callback: (CommonResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certVerifyUrl(activity),
            CacheResetCallback(activity, callback)
        )
    }

    /**
     * method is not added to map. It is given only to GetCertCallback, along with the certInfoUrl
     * reply.
     */
    fun getCert(activity: Activity, map: HashMap<String, String>, method: Int, callback: (GetCertResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certInfoUrl(activity),
            GetCertCallback(callback, activity, method)
        )
    }

    fun loginCert(activity: Activity, map: HashMap<String, String>, callback: (CertLoginResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certLoginUrl(activity),
            CertLoginCallback(activity, callback)
        )
    }

    fun getQRCode(activity: Activity, map: HashMap<String, String>, callback: (GetQRCodeResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.qrcodeUrl(activity),
            QRCodeCallback(activity, callback)
        )
    }

    fun decryptCert(activity: Activity, map: HashMap<String, String>, callback: (CertDecryptResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certDecryptUrl(activity),
            CertDecryptCallback(activity, callback)
        )
    }

    fun encryptCert(activity: Activity, map: HashMap<String, String>, callback: (CertEncryptResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.certEncryptUrl(activity),
            CertEncryptCallback(activity, callback)
        )
    }

    /**
     * DepartmentListCallback takes the callback first and the activity second, the reverse of most
     * handlers here.
     */
    fun getDepartmentNo(activity: Activity, map: HashMap<String, String>, callback: (GetDepartmentNoResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.deptInfoUrl(activity),
            DepartmentListCallback(callback, activity)
        )
    }

    fun preprocessData(activity: Activity, map: HashMap<String, String>, callback: (PreprocessedResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.configInfoUrl(activity),
            PreprocessCallback(callback, activity)
        )
    }

    /**
     * Posts to recCertAndPicOrSealUrl, and CertSealCallback builds the CertSealResult.
     */
    fun sealCert(activity: Activity, map: HashMap<String, String>, callback: (CertSealResult) -> Unit) {
        HttpPoster.instance.post(
            activity,
            map,
            ApiUrls.instance.recCertAndPicOrSealUrl(activity),
            CertSealCallback(activity, callback)
        )
    }

    /**
     * Parses the sign-image reply inline. A successful code leaves the result as the server sent
     * it, and no image bytes are attached, unlike in saveSignImage.
     */
    fun getSignImage(activity: Activity, map: HashMap<String, String>, callback: (SignImgResult) -> Unit) {
        HttpPoster.instance.post(activity, map, ApiUrls.instance.recCertAndPicOrSignUrl(activity), object : JsonResponseCallback {
            override fun onFailure(msg: String) {
                // Post failures still produce a SignImgResult, with code 10202 and the poster's
                // message, so callback runs on every path.
                val result = SignImgResult()
                result.resultCode = 10202
                result.resultMsg = msg
                callback(result)
            }

            override fun onResponse(json: String) {
                val result = SignImgResult()
                try {
                    val jsonObject = JSONObject(json)
                    result.resultCode = if (jsonObject.has("rtnCode")) {
                        jsonObject.getInt("rtnCode")
                    } else {
                        10203
                    }
                    result.resultMsg =  if (jsonObject.has("rtnMsg")) {
                        jsonObject.getString("rtnMsg")
                    } else {
                        "服务返回参数为空"
                    }
                    // These three server codes make the handler clear the local certificate cache.
                    // The caller then sees 10502 with a reset message instead of the server's own
                    // code and message. For example, rtnCode 392 leads to clearCache and then
                    // resultCode 10502.
                    if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
                        StsCacheUtil.clearCache(activity)
                        result.resultCode = 10502
                        result.resultMsg = "证书异常，已重置，请重新申请证书"
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    logError(activity, "JSONException e：" + e.message)
                    // If rtnCode was parsed before the exception, for instance when rtnMsg is
                    // present but not a string, that code is overwritten with 10201 here.
                    result.resultCode = 10201
                    result.resultMsg = "服务异常"
                }
                // callback runs exactly once per reply, whether parsing succeeded, failed or
                // triggered the cache reset.
                callback(result)
            }

        })
    }

    /**
     * Posts to the sign image endpoint, hands the result to the sign image launcher's callback
     * (with [imgBytes] attached on success) and finishes [activity].
     */
    fun saveSignImage(activity: Activity, imgBytes: ByteArray, map: HashMap<String, String>) {
        HttpPoster.instance.post(activity, map, ApiUrls.instance.recCertAndPicOrSignUrl(activity), object : JsonResponseCallback {
            // Failure paths also finish the activity, so the screen closes no matter how the
            // request ends.
            override fun onFailure(msg: String) {
                val result = SignImgResult()
                result.resultCode = 10202
                result.resultMsg = msg
                // The callback is read from SignImgLauncher when the reply arrives, not when the
                // request is posted.
                SignImgLauncher.callback.invoke(result)
                activity.finish()
            }

            override fun onResponse(json: String) {
                val result = SignImgResult()
                try {
                    val jsonObject = JSONObject(json)
                    result.resultCode = if (jsonObject.has("rtnCode")) {
                        jsonObject.getInt("rtnCode")
                    } else {
                        10203
                    }
                    result.resultMsg = if (jsonObject.has("rtnMsg")) {
                        jsonObject.getString("rtnMsg")
                    } else {
                        "服务返回参数为空"
                    }
                    // imgBytes is attached only on code 1. Other codes leave signImg at
                    // SignImgResult's default.
                    if (result.resultCode == 1) {
                        result.signImg = imgBytes
                    } else if (result.resultCode == 323 || result.resultCode == 392 || result.resultCode == 451) {
                        StsCacheUtil.clearCache(activity)
                        result.resultCode = 10502
                        result.resultMsg = "证书异常，已重置，请重新申请证书"
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                    logError(activity, "JSONException e：" + e.message)
                    result.resultCode = 10201
                    result.resultMsg = "服务异常"
                }
                // The launcher callback runs before activity.finish(), so the activity is still
                // open while the result is handled.
                SignImgLauncher.callback.invoke(result)
                activity.finish()
            }

        })
    }

    /**
     * Public wrappers let other classes use the private logging and blank-check helpers without
     * any change in behaviour.
     */
    fun reportInfo(text: String) = logInfo(text)

    fun reportError(activity: Activity, text: String) = logError(activity, text)

    fun anyBlank(vararg strings: String) = hasBlank(*strings)

    private fun logInfo(text: String) {
        StsLogUtil.logI(text)
    }

    /**
     * Error logging takes the activity, while info logging goes through StsLogUtil.logI with only
     * the text.
     */
    private fun logError(activity: Activity, text: String) {
        StsLogUtil.logE(activity, text)
    }

    /**
     * Returns true if any of the strings is empty.
     */
    private fun hasBlank(vararg strings: String): Boolean {
        // TextUtils.isEmpty is true only for null or zero length, so whitespace counts as content.
        // For example, ("a", " ") returns false, ("a", "") returns true, and no arguments returns
        // false.
        var hasBlank = false
        // The loop stops at the first empty string, so later arguments are not checked.
        for (string in strings) {
            if (TextUtils.isEmpty(string)) {
                hasBlank = true
                break
            }
        } 
        return hasBlank 
    }

}
