/*
 * Public entry point for the certificate, signing and user-info operations. Nearly every method
 * first runs validate on the cached configuration and on its required string arguments. On an
 * error it calls the caller's callback at once, re-wrapping the code and message in that method's
 * result type. Otherwise it builds a flow object from the arguments and the callback and passes it
 * to PermissionLauncher.launchPermission2, usually through initialize. preprocess and
 * getDepartmentNo instead send a request map through StsNetworkApi, while getLocalCert and
 * isFingerprintEnabled read StsCacheUtil directly; all configuration comes from StsCacheUtil,
 * keyed by the activity.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import android.text.TextUtils
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.flow2.PermissionLauncher
import com.ixnetia.sts.models.ApplyCertResult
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
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.models.StsScanInfo
import com.ixnetia.sts.models.StsSignImgSetting
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import java.util.regex.Pattern

/**
 * Holds no fields of its own, so calls share state only through StsCacheUtil and whatever the
 * launched flows store there.
 */
object StsApi {
    /**
     * Unlike most operations, this one never calls validate, so an empty certData or missing
     * cached keys go into the map unchecked; the caller's callback goes straight to
     * StsNetworkApi.preprocessData with no permission flow around it.
     */
    fun preprocess(
        activity: Activity,
        certData: String,
        function: (result: PreprocessedResult) -> Unit
    ) {
        val data = hashMapOf<String, String>()
        data["app_key"] = StsCacheUtil.getAppKey(activity)
        data["secret_key"] = StsCacheUtil.getSecretKey(activity)
        data["pn"] = certData
        data["unique_id"] = StsCacheUtil.getUniqueId(activity)
        data["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        // A fresh random nonce and millisecond timestamp are generated on each call, so no two
        // requests share these fields unless the random value repeats.
        data["nonce"] = StsBaseUtil.getRandomNumber()
        data["time"] = System.currentTimeMillis().toString()
        StsNetworkApi.preprocessData(activity, data, function)
    }

    /**
     * Wraps the given flow, or a plain callback, in a KeyBackupRequest and launches that wrapper.
     * The sign-image methods and previewSignImage call launchPermission2 directly and so skip this
     * wrapper.
     */
    private fun initialize(activity: Activity, function: (result: CommonResult) -> Unit) {
        PermissionLauncher.launchPermission2(activity, KeyBackupRequest(activity, function))
    }

    fun scanTwoDimensionCodesURI(
        activity: Activity, scanInfo: StsScanInfo, callback: (result: CommonResult) -> Unit
    ) {
        // url, qcid, type, flag and pn must all be non-empty here; ut is not checked, whereas
        // submitScanInfo also requires it.
        val result: CommonResult? =
            validate(activity, scanInfo.url, scanInfo.qcid, scanInfo.type, scanInfo.flag, scanInfo.pn)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, ScanCallback(scanInfo, activity, callback))
    }

    fun signData(
        activity: Activity,
        data: String,
        dataFormat: String,
        signData: String,
        dataType: String,
        callback: (result: CommonResult) -> Unit
    ) {
        // dataFormat is not passed to validate, so an empty format still reaches SignDataRetry.
        val result: CommonResult? = validate(activity, data, signData, dataType)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, SignDataRetry(activity, data, dataFormat, dataType, signData, callback))
    }

    fun queryPkCache(
        activity: Activity, pn: String, callback: (result: PKCacheResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            // The validation error is copied by code and message into a PKCacheResult so the
            // caller receives one result type; pn itself is not validated.
            callback.invoke(PKCacheResult(result.resultCode, result.resultMsg))
            return
        }
        initialize(activity, PrivateKeyPnRequest(activity, pn, callback))
    }

    fun modifyUserInfo(
        activity: Activity, stsUserInfo: StsUserInfo, callback: (result: CommonResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, UserInfoRetry(activity, stsUserInfo, callback))
    }

    fun signCertData(
        activity: Activity,
        data: String,
        dataFormat: String,
        dataType: String,
        pn: String,
        callback: (result: CertSignResult) -> Unit
    ) {
        // Only data and dataType are required; pn and dataFormat may be empty and are passed to
        // CertSignRetry unchanged.
        val validate = validate(activity, data, dataType)
        if (validate != null) {
            callback.invoke(CertSignResult(validate.resultCode, validate.resultMsg))
            return
        }
        initialize(
            activity,
            CertSignRetry(activity, pn, data, dataFormat, dataType, callback)
        )
    }

    fun changePin(
        activity: Activity,
        pin: String,
        canLog: Boolean,
        stsUserInfo: StsUserInfo,
        callback: (result: ApplyCertResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(
                ApplyCertResult(result.resultCode, result.resultMsg)
            )
            return
        }
        // The regex alone already demands exactly six ASCII digits; the length test only
        // short-circuits it. Example: "12345" fails the length test and "12a456" fails the regex,
        // and both return 10515 with an empty message.
        val p = "[0-9]{6}"
        if (pin.length == 6 && Pattern.matches(p, pin)) {
            initialize(
                activity,
                ApplyUserCertPinCallback(activity, pin, canLog, stsUserInfo, callback)
            )
        } else {
            callback.invoke(
                ApplyCertResult(
                    10515,""
                )
            )
            return
        }
    }

    /**
     * deviceSn is an Int and is not range-checked; only the cached configuration is validated
     * before CertStatusUpdate runs.
     */
    fun deleteCert(
        activity: Activity, deviceSn: Int, callback: (result: CommonResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(
                result
            )
            return
        }
        initialize(
            activity,
            CertStatusUpdate(
                deviceSn, activity, callback
            )
        )
    }

    /**
     * Runs synchronously and checks only the user id, not the base URL or keys, returning the same
     * 10517 code and message that validate uses for an empty user id.
     */
    fun getLocalCert(
        activity: Activity, certType: Int,
    ): GetCertResult {
        return if (TextUtils.isEmpty(StsCacheUtil.getUseId(activity))) {
            GetCertResult(10517, "用户唯一标识为空")
        } else
            StsCacheUtil.getLocalCert(activity, certType)
    }

    fun loginWithCert(
        activity: Activity,
        data: String,
        dataFormat: String,
        dataType: String,
        pn: String,
        callback: (result: CertLoginResult) -> Unit
    ) {
        // data and dataType are required; pn and dataFormat are not checked, matching
        // signCertData.
        val validate = validate(activity, data, dataType)
        if (validate != null) {
            callback.invoke(CertLoginResult(validate.resultCode, validate.resultMsg))
            return
        }
        initialize(
            activity,
            CertLoginRetry(activity, pn, data, dataFormat, dataType, callback)
        )
    }

    /**
     * imgBase64 is not passed to validate, so an empty image string proceeds to
     * ImageUploadCallback.
     */
    fun signImage(
        activity: Activity,
        imgBase64: String,
        callback: (result: SignImgResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(SignImgResult(result.resultCode, result.resultMsg))
            return
        }
        // Launches the flow directly rather than through initialize, so no KeyBackupRequest wraps
        // it.
        PermissionLauncher.launchPermission2(activity, ImageUploadCallback(activity, imgBase64, callback))
    }

    fun getSignImage(activity: Activity, callback: (result: SignImgResult) -> Unit) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(SignImgResult(result.resultCode, result.resultMsg))
            return
        }
        // Same direct launch as signImage, with only the activity and callback given to
        // UseIdCallback.
        PermissionLauncher.launchPermission2(activity, UseIdCallback(activity, callback))
    }

    fun queryStatus(activity: Activity, callback: (result: CommonResult) -> Unit) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, IdentityCallback(activity, callback))
    }

    fun applyCertForCompany(
        activity: Activity,
        stsCompanyInfo: StsCompanyInfo,
        callback: (result: ApplyCertResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(ApplyCertResult(result.resultCode, result.resultMsg))
            return
        }
        initialize(activity, ApplySignCertCallback(activity, stsCompanyInfo, callback))
    }

    fun applyCertForVh(
        activity: Activity,
        vhInfo: StsVHInfo,
        callback: (result: ApplyCertResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(ApplyCertResult(result.resultCode, result.resultMsg))
            return
        }
        initialize(activity, ApplyVhCertCallback(activity, vhInfo, callback))
    }

    fun applyCert(
        activity: Activity,
        stsUserInfo: StsUserInfo,
        callback: (result: ApplyCertResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(ApplyCertResult(result.resultCode, result.resultMsg))
            return
        }
        initialize(activity, ApplyUserCertCallback(activity, stsUserInfo, callback))
    }

    fun unbind(activity: Activity, callback: (result: CommonResult) -> Unit) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, BiometricRetryCallback(activity, callback))
    }

    /**
     * phoneNum and departmentNo are not validated and may be empty; index is passed through
     * without bounds checks.
     */
    fun getCertByPhone(
        activity: Activity,
        phoneNum: String,
        departmentNo: String,
        index: Int,
        callback: (result: GetCertResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(GetCertResult(result.resultCode, result.resultMsg))
            return
        }
        initialize(activity, GetCertFlow(activity, callback, index, phoneNum, departmentNo))
    }

    fun submitVhInfo(
        activity: Activity,
        vhInfo: StsVHInfo,
        callback: (result: CommonResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, VHInfoCallback(activity, vhInfo, callback))
    }

    fun updateVhInfo(
        activity: Activity,
        vhInfo: StsVHInfo,
        callback: (result: CommonResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, VHInfoRetry(activity, vhInfo, callback))
    }

    fun connect(activity: Activity, callback: (result: CommonResult) -> Unit) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(result)
            return
        }
        // The caller's callback is handed to initialize as is, so KeyBackupRequest itself reports
        // the result with no operation-specific flow in between.
        initialize(activity, callback)
    }

    fun getDepartmentNo(
        activity: Activity,
        callback: (result: GetDepartmentNoResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(GetDepartmentNoResult(result.resultCode, result.resultMsg))
            return
        }
        // Built like preprocess but without pn or unique_id, and sent straight through
        // StsNetworkApi rather than the permission launcher.
        val data = hashMapOf<String, String>()
        data["app_key"] = StsCacheUtil.getAppKey(activity)
        data["secret_key"] = StsCacheUtil.getSecretKey(activity)
        data["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        data["version"] = StsBaseUtil.getRandomNumber()
        // equipment_type is a fixed literal, so this method always reports the platform as
        // "android".
        data["equipment_type"] = "android"
        data["nonce"] = StsBaseUtil.getRandomNumber()
        data["time"] = System.currentTimeMillis().toString()
        StsNetworkApi.getDepartmentNo(activity, data, callback)
    }

    fun submitScanInfo(
        activity: Activity,
        scanInfo: StsScanInfo,
        callback: (result: CommonResult) -> Unit
    ) {
        // Stricter than scanTwoDimensionCodesURI: ut must also be non-empty before
        // ScanCertCallback is launched.
        val result =
            validate(activity, scanInfo.url, scanInfo.qcid, scanInfo.type, scanInfo.flag, scanInfo.pn, scanInfo.ut)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, ScanCertCallback(scanInfo, activity, callback))
    }

    fun setFingerprint(
        activity: Activity, canUse: Boolean, callback: (result: CommonResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            // result is already a CommonResult, so this builds a copy with the same code and
            // message.
            callback.invoke(CommonResult(result.resultCode, result.resultMsg))
            return
        }
        initialize(activity, FingerprintToggleCallback(activity, callback, canUse))
    }

    /**
     * Reads the cached flag synchronously with no validation, so it answers even before the base
     * URL or user id is set.
     */
    fun isFingerprintEnabled(activity: Activity): Boolean {
        return StsCacheUtil.getFingerprintFlag(activity)
    }

    fun submitUserInfo(
        activity: Activity,
        stsUserInfo: StsUserInfo,
        callback: (result: CommonResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(result)
            return
        }
        initialize(activity, UserInfoCallback(activity, stsUserInfo, callback))
    }

    fun applyCertByQr(
        activity: Activity, qrData: String, callback: (result: ApplyCertResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(
                ApplyCertResult(result.resultCode, result.resultMsg)
            )
            return
        }
        // validate has already rejected an empty base URL, so the contains test below cannot pass
        // merely because the URL is empty.
        val baseUrl = StsCacheUtil.getBaseUrl(activity)
        // The QR text must contain the cached base URL and at least one backslash; otherwise the
        // call fails with 10512 and an empty message.
        if (!qrData.contains(baseUrl) || !qrData.contains("\\")) {
            callback.invoke(
                ApplyCertResult(
                    10512, ""
                )
            )
            return
        }
        // The value after "=" in the second backslash-separated part of the QR content
        val split = qrData.split("\\").toTypedArray()
        val qrStr: String = split[1].run { this.substring(this.indexOf("=") + 1) }
        initialize(
            activity,
            QcidCertCallback(activity, qrStr, callback)
        )
    }

    fun getQrCode(activity: Activity, callback: (result: GetQRCodeResult) -> Unit) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(
                GetQRCodeResult(result.resultCode, result.resultMsg)
            )
            return
        }
        initialize(activity, QRCodeCallback(activity, callback))
    }

    /**
     * This is the only sign-image method that skips validate, so it runs with no configured base
     * URL or user id; a null setting is passed through as is.
     */
    fun previewSignImage(
        activity: Activity,
        signImgSetting: StsSignImgSetting?,
        callback: (result: SignImgResult) -> Unit
    ) {
        PermissionLauncher.launchPermission2(
            activity,
            SignImgSettingCallback2(activity, signImgSetting, callback)
        )
    }

    fun createSignImage(
        activity: Activity,
        signImgSetting: StsSignImgSetting?,
        callback: (result: SignImgResult) -> Unit
    ) {
        // The setting may be null and is forwarded unchanged; only the cached configuration is
        // validated here.
        val result = validate(activity)
        if (result != null) {
            callback.invoke(SignImgResult(result.resultCode, result.resultMsg))
            return
        }
        PermissionLauncher.launchPermission2(
            activity,
            SignImgCallback(activity, callback, signImgSetting)
        )
    }

    fun updateSignImage(
        activity: Activity,
        signImgSetting: StsSignImgSetting?,
        callback: (result: SignImgResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(SignImgResult(result.resultCode, result.resultMsg))
            return
        }
        // Launched directly like createSignImage, but with SignImgSettingCallback and a different
        // argument order.
        PermissionLauncher.launchPermission2(
            activity,
            SignImgSettingCallback(activity, signImgSetting, callback)
        )
    }

    fun encryptData(
        activity: Activity,
        data: String,
        dataFormat: String,
        dataType: String,
        callback: (result: CertEncryptResult) -> Unit
    ) {
        // data and dataType are required; dataFormat is not checked, and no pn is involved in
        // encryption.
        val result = validate(activity, data, dataType)
        if (result != null) {
            callback.invoke(
                CertEncryptResult(result.resultCode, result.resultMsg)
            )
            return
        }
        initialize(
            activity,
            CertEncryptCallback(
                activity, data, dataFormat, dataType, callback
            )
        )
    }

    fun decryptData(
        activity: Activity,
        decData: String,
        dataFormat: String,
        dataType: String,
        pn: String,
        callback: (result: CertDecryptResult) -> Unit
    ) {
        // decData and dataType are required; pn and dataFormat may be empty and are forwarded to
        // CertDecryptCallback.
        val result = validate(activity, decData, dataType)
        if (result != null) {
            callback.invoke(
                CertDecryptResult(result.resultCode, result.resultMsg)
            )
            return
        }
        initialize(
            activity,
            CertDecryptCallback(
                activity,
                pn,
                decData,
                dataFormat,
                dataType,
                callback
            )
        )
    }

    fun sealCert(
        activity: Activity, pn: String, callback: (result: CertSealResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(
                CertSealResult(result.resultCode, result.resultMsg)
            )
            return
        }
        initialize(
            activity,
            CertSealRetry(
                activity, pn, callback
            )
        )
    }

    /**
     * Takes the same arguments and result type as queryPkCache but launches PKInitCallback instead
     * of PrivateKeyPnRequest; pn is not validated in either.
     */
    fun getPkCache(
        activity: Activity, pn: String, callback: (result: PKCacheResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(
                PKCacheResult(result.resultCode, result.resultMsg)
            )
            return
        }
        initialize(activity, PKInitCallback(activity, pn, callback))
    }

    fun updateCompanyInfo(
        activity: Activity,
        stsCompanyInfo: StsCompanyInfo,
        callback: (result: CommonResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(
                result
            )
            return
        }
        // The same validation as submitCompanyInfo; only the flow object differs, CompanyInfoRetry
        // instead of CompanyInfoCallback.
        initialize(activity, CompanyInfoRetry(activity, stsCompanyInfo, callback))
    }

    fun submitCompanyInfo(
        activity: Activity,
        stsCompanyInfo: StsCompanyInfo,
        callback: (result: CommonResult) -> Unit
    ) {
        val validate = validate(activity)
        if (validate != null) {
            callback.invoke(validate)
            return
        }
        initialize(activity, CompanyInfoCallback(activity, stsCompanyInfo, callback))
    }

    fun getCertByIndex(
        activity: Activity, index: Int, callback: (result: GetCertResult) -> Unit
    ) {
        val result = validate(activity)
        if (result != null) {
            callback.invoke(GetCertResult(result.resultCode, result.resultMsg))
            return
        }
        // index is forwarded to CertFetchCallback without bounds checks.
        initialize(activity, CertFetchCallback(activity, callback, index))
    }

    /**
     * Checks the service address, user id, app key and secret key, and that none of [values] is empty.
     * Returns the error result, or null when everything is valid.
     */
    private fun validate(activity: Activity, vararg values: String): CommonResult? {
        // The checks run in a fixed order, so the earliest failure decides the code: base URL
        // (10508 empty, 10509 bad scheme), then user id 10517, then keys 10518, then arguments
        // 10501.
        val baseUrl = StsCacheUtil.getBaseUrl(activity)
        var subVal = ""
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.length >= 7)
            subVal = baseUrl.substring(0, 7)
        var subVal2 = ""
        if (!TextUtils.isEmpty(baseUrl) && baseUrl.length >= 8)
            subVal2 = baseUrl.substring(0, 8)

        if (TextUtils.isEmpty(baseUrl)) {
            return CommonResult(
                10508,
                "未初始化服务地址"
            )
        } else if (!subVal.equals("http://", true) && !subVal2.equals("https://", true)) {
            return CommonResult(
                10509,
                "服务器地址格式有误"
            )
        }

        val useId: String = StsCacheUtil.getUseId(activity)
        if (TextUtils.isEmpty(useId))
            return CommonResult(10517, "用户唯一标识为空")

        val appKey: String = StsCacheUtil.getAppKey(activity)
        val secretKey: String = StsCacheUtil.getSecretKey(activity)

        // A missing app key or a missing secret key each give 10518 with an empty message.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            return CommonResult(10518, "")
        }
        var hasEmpty = false
        // The loop stops at the first empty value; when no values are passed, as in most callers,
        // this check always passes.
        for (value in values) {
            if (TextUtils.isEmpty(value)) {
                hasEmpty = true
                break
            }
        }
        if (hasEmpty) {
            return CommonResult(
                10501,
                "参数不全或为空"
            )
        }
        return null
    }
}
