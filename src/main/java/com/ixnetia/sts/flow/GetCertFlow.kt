/*
 * Decides how to obtain certificates after a prior CommonResult: code 10503 checks the cached
 * certificate data and either fetches certificates through StsNetworkApi.getCert or clears a
 * broken cache; code 10502 starts a download through CertDownloadLauncher; other codes are passed
 * on as a GetCertResult. phoneNum and departmentNo are read only in the download branch.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.flow2.CertDownloadLauncher
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

internal class GetCertFlow(
    private val activity: Activity,
    private val callback: (GetCertResult) -> Unit,
    private val certType: Int,
    private val phoneNum: String,
    private val departmentNo: String
) : (CommonResult) -> Unit {

    override fun invoke(it: CommonResult) {
        if (it.resultCode == 10503) {
            val uniqueId = StsCacheUtil.getUniqueId(activity)
            val signCertInfo = StsCacheUtil.getSignCertInfo(activity)
            val encCertInfo = StsCacheUtil.getEncCertInfo(activity)
            val signCert = StsCacheUtil.getSignCert(activity)
            val encCert = StsCacheUtil.getEncCert(activity)

            // TextUtils.isEmpty is true for null and for empty strings, so a missing value and a
            // blank one are treated alike; any one of the five checks failing counts as a damaged
            // cache.
            if (signCertInfo == null || encCertInfo == null || TextUtils.isEmpty(uniqueId)
                || TextUtils.isEmpty(signCert) || TextUtils.isEmpty(encCert)) {
                // 证书缓存数据可能已经损坏
                StsCacheUtil.clearCache(activity)
                // The cache is cleared before this 10502 result is reported, so the caller never
                // sees it while the partial data is still stored.
                callback(GetCertResult(10502, "证书不存在或已损坏"))
            } else {
                val paramsMap: HashMap<String, String> = HashMap()
                paramsMap["app_key"] = StsCacheUtil.getAppKey(activity)
                paramsMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
                paramsMap["unique_id"] = uniqueId
                paramsMap["sign_cert"] = signCert
                paramsMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
                paramsMap["nonce"] = StsBaseUtil.getRandomNumber()
                paramsMap["ci"] = "a"
                paramsMap["time"] = System.currentTimeMillis().toString()

                // certType travels as a separate argument, not inside paramsMap.
                StsNetworkApi.instance.getCert(activity, paramsMap, certType, callback)
            }
        } else if (it.resultCode == 10502) {
            CertDownloadLauncher.instance.launchDownloadCert(activity, phoneNum, departmentNo, certType, callback)
        } else {
            callback(GetCertResult(it.resultCode, it.resultMsg))
        }
    }
}
