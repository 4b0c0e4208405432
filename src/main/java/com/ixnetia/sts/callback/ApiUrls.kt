/*
 * Builds the endpoint URLs by appending a fixed path to the base URL that StsCacheUtil.getBaseUrl
 * returns for the given Context. Nothing is cached here. The base URL is looked up again on every
 * call, so a changed stored base URL shows up in the next URL built. HttpPoster.post chooses its
 * read timeout by matching text in its url argument, so these path strings also affect request
 * timing.
 */
package com.ixnetia.sts.callback

import android.content.Context
import com.ixnetia.sts.util.StsCacheUtil

/**
 * 集中管理接口路径，均基于 [StsCacheUtil.getBaseUrl] 拼接。
 */
object ApiUrls {

    /**
     * Returns the object itself, so ApiUrls.instance.smsSendUrl(ctx) and ApiUrls.smsSendUrl(ctx)
     * reach the same method.
     */
    val instance: ApiUrls get() = this

    fun smsSendUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/msgApi/smsSend"

    fun bankVerifyUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/userApi/bankVerify"

    /**
     * This is the only path here that contains "certApply", so HttpPoster.post gives it a 60000 ms
     * read timeout instead of 30000 ms.
     */
    fun certApplyUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk2/certApply.action"

    fun certStatusUpdateUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certStatusUpdate.action"

    fun certDecryptUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certDecrypt.action"

    fun certEncryptUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certEncrypt.action"

    fun certLoginUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk2/certLogin.action"

    fun certPostponeUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certPostpone.action"

    fun certSignUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certSign.action"

    fun certUpdateUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certUpdate.action"

    fun certVerifyUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certVerify.action"

    fun checkCertUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/config/checkCert.action"

    fun entAndBankVerifyUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/userApi/entAndBankVerify"

    /**
     * The segment after /sjd varies from method to method (sdk, sdk2, sdk3, config, userApi,
     * certSign, untieApi), so there is no longer shared prefix and each string is edited on its
     * own.
     */
    fun certDownUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk3/certDown.action"

    fun certAndPicOrSignUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/certSign/getCertAndPicOrSign.action"

    fun policeVerifyUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/userApi/policeVerify"

    fun certInfoUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/config/getCertInfo.action"

    fun deptInfoUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk3/getDeptInfo.action"

    fun qrcodeUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/untieApi/getQrcode"

    fun cachePriKeyUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk2/cachePriKey.action"

    fun configInfoUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/config/getConfigInfo.action"

    fun certPasswordResetUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certPasswordReset.action"

    fun certPasswordResetResultUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certPasswordResetResult.action"

    fun certPasswordResetResult2Url(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/sdk/certPasswordResetResult2.action"

    fun untiePhoneUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/untieApi/untiePhone"

    /**
     * This uses the certSeal segment, while recCertAndPicOrSignUrl below uses certSign. Both end
     * in the same recCertAndPicOrSign.action name.
     */
    fun recCertAndPicOrSealUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/certSeal/recCertAndPicOrSign.action"

    fun recCertAndPicOrSignUrl(context: Context): String =
        StsCacheUtil.getBaseUrl(context) + "/sjd/certSign/recCertAndPicOrSign.action"
}
