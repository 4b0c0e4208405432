/*
 * Holds the SDK's shared constants: device type and version strings, integer codes for PIN-reset
 * status, keyboard results and certificate types, and the string names used as file keys and cache
 * keys. Values within each integer group are distinct, so they can be compared with ==.
 */
package com.ixnetia.sts.util

object StsConTable {

    // 设备类型
    const val equipment_type = "android"

    // SDK版本号
    const val sdk_version = "55"

    // 密码重置状态
    const val reset_pin_status_not_apply = 1
    const val reset_pin_status_reviewing = 2
    const val reset_pin_status_valid_code = 3
    const val reset_pin_status_reviewed = 4

    // 虚拟键盘状态
    const val keyboard_flag_cancel = 1
    /**
     * StsKeyboardUtil starts at keyboard_flag_failed, sets cancel on the close key and ok or
     * failed after the sixth digit, and turns the flag into its result when the dialog closes.
     */
    const val keyboard_flag_ok = 2
    const val keyboard_flag_failed = 3

    // 签名证书类型
    const val cert_type_user = 10010 // 个人签名密钥
    const val cert_type_company = 10011 // 公司签名密钥
    const val cert_type_vh = 10012 // 视频核身签名密钥
    const val cert_type_untie_phone = 10013 // 个人解绑
    const val cert_type_download_cert = 10014 // 证书下载
    /**
     * These two string cache keys sit among the certificate codes but are not certificate types.
     */
    const val CacheKey_BaseUrl = "StsBaseUrl" // 请求地址
    const val CacheKey_AppKey = "StsAppKey" // APP_KEY

    // 文件名称
    const val FileKey_UniqueId = "UniqueId"
    const val FileKey_DeviceId = "DeviceId"
    const val FileKey_Pin = "PIN"
    const val FileKey_SignPrivateKey = "SignPrivateKey"
    const val FileKey_EncPrivateKey = "EncPrivateKey"
    const val FileKey_SignCert = "SignCert"
    const val FileKey_EncCert = "EncCert"
    const val FileKey_SignCertInfo = "SignCertInfo"
    const val FileKey_EncCertInfo = "EncCertInfo"
    const val FileKey_UniqueReset = "UniqueReset"

    // 信息缓存
    const val CacheKey_UseId = "StsUseId"
    const val CacheKey_FaceLicenseID = "StsFaceLicenseID"
    const val CacheKey_FaceLicenseFileName = "StsFaceLicenseFileName"
    const val CacheKey_ResetApplyStatus = "StsResetApplyStatus"
    const val CacheKey_PkCacheDialogHintFlag = "StsPKCacheDialogHintFlag"
    const val CacheKey_ThemeColor = "StsThemeColor"
    const val CacheKey_Fingerprint = "StsFingerprint"
    const val CacheKey_SecretKey = "StsSecretKey"
    const val CacheKey_FingerprintIV = "StsFingerprintIV"
    const val CacheKey_FingerprintEncryptResult = "StsFingerprintEncryptResult"
}
