package com.ixnetia.sts

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ixnetia.sts.flow.StsApi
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
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.models.StsScanInfo
import com.ixnetia.sts.models.StsSignImgSetting
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import kotlin.ReplaceWith

/**
 * 安全令牌统一使用接口类
 */
object STShield {
    //---------------------定义常量------------------------------
    /**
     * 参数类型：原文转16进制字符串
     */
    const val DATA_TYPE_ORIGINAL_TO_HEXADECIMAL: String = "0"//原文转16进制字符串
    /**
     * 参数类型：字节byte转16进制字符串
     */
    const val DATA_TYPE_BYTE_BY_HEXADECIMAL: String = "1"//字节byte转16进制字符串
    /**
     * 参数类型：中文转16进制字符串
     */
    const val DATA_TYPE_CHINESE_TO_HEXADECIMAL: String = "2"//中文转16进制字符串
    /**
     * 参数类型：原文
     */
    const val DATA_TYPE_ORIGINAL: String = "3"//原文
    /**
     * 参数类型：字节byte转base64字符串
     */
    const val DATA_TYPE_BYTE_BY_BASE64: String = "4"//字节byte转base64字符串
    /**
     * 参数类型: 默认,当明文,签名原文转Hex,EnvelopedData原文直接就用
     */
    const val DATA_FORMAT_DEFAULT: String = "default"

    /**
     * 参数类型: 明文
     */
    const val DATA_FORMAT_P1: String = "p1"

    /**
     * 参数类型: 签名
     */
    const val DATA_FORMAT_P7: String = "p7"

    /**
     * 参数类型: EnvelopedData
     */
    const val DATA_FORMAT_P7_ENVELOPE: String = "p7envelope"

    /**
     * 证书类型：签名证书
     */
    const val CERT_TYPE_SIGNCERT: Int = 0x01//签名证书
    /**
     * 证书类型：加密证书
     */
    const val CERT_TYPE_ENCCERT: Int = 0x02//加密证书

    /**
     * 证书状态:冻结
     */
    const val CERT_STATUS_TYPE_FREEZE: Int = 0x01
    /**
     * 证书状态：解冻
     */
    const val CERT_STATUS_TYPE_UNFREEZE: Int = 0x02
    /**
     * 证书状态：注销
     */
    const val CERT_STATUS_TYPE_REVOKE: Int = 0x03

    /**
     * 设置屏幕方向为自动
     */
    const val ORIENTATION_AUTO = 0x01
    /**
     * 设置屏幕方向为横屏
     */
    const val ORIENTATION_LANDSCAPE = 0x02
    /**
     * 设置屏幕方向为竖屏
     */
    const val ORIENTATION_PORTRAIT = 0x03

    /**
     * 卡种类型-身份证
     */
    const val CARD_TYPE_ID_CARD = "00"
    /**
     * Each code constant has a matching _NAME display label. The codes are two-digit strings, so
     * "00" must stay a String; as an Int it would lose the leading zero.
     */
    const val CARD_TYPE_ID_CARD_NAME = "身份证"
    /**
     * 卡种类型-临时身份证
     */
    const val CARD_TYPE_TEMPORARY_ID_CARD = "01"
    const val CARD_TYPE_TEMPORARY_ID_CARD_NAME = "临时身份证"
    /**
     * 卡种类型-户口本
     */
    const val CARD_TYPE_HOUSEHOLD_REGISTER = "02"
    const val CARD_TYPE_HOUSEHOLD_REGISTER_NAME = "户口本"
    /**
     * 卡种类型-护照
     */
    const val CARD_TYPE_PASSPORT = "03"
    const val CARD_TYPE_PASSPORT_NAME = "护照"
    /**
     * 卡种类型-军人身份证
     */
    const val CARD_TYPE_MILITARY_ID_CARD = "04"
    const val CARD_TYPE_MILITARY_ID_CARD_NAME = "军人身份证"
    /**
     * 卡种类型-武警身份证
     */
    const val CARD_TYPE_ARMED_POLICE_ID_CARD = "05"
    const val CARD_TYPE_ARMED_POLICE_ID_CARD_NAME = "武警身份证"


    //---------------------初始化------------------------

    /**
     * 初始化手盾sdk
     * @param context 上下文
     * @param url 手盾服务器地址
     * @param appKey   手盾服务器分配的AppKey
     * @param secretKey  手盾服务器分配的SecretKey
     * @return 手盾SDK接口类
     */
    fun init(context: Context, url: String, appKey: String, secretKey: String): STShield {
        // All three values are checked before any is stored, so an empty argument throws without
        // overwriting earlier settings. Moving a setter above this check would leave a
        // half-updated configuration. TextUtils.isEmpty also treats "" as empty, so an empty
        // string throws NullPointerException even though the parameters are non-null.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            throw NullPointerException("初始化手机盾失败，参数为空")
        }
        // Each value is written separately. initServerURL and initKeys write the same entries, so
        // whichever of these calls runs last wins.
        StsCacheUtil.setBaseUrl(context, url)
        StsCacheUtil.setAppKey(context, appKey)
        StsCacheUtil.setSecretKey(context, secretKey)

        // Returning the object lets setup calls chain, e.g. STShield.init(ctx, url, key,
        // secret).initFace(ctx, id, file).
        return this
    }

    /**
     * 初始化手盾人脸识别激活ID
     * @param context 上下文
     * @param faceLicenseID   激活ID
     * @param faceLicenseFileName   授权文件名
     * @return 手盾SDK接口类
     */
    fun initFace(context: Context, faceLicenseID: String, faceLicenseFileName: String): STShield {
        // Both face values are checked first, so an empty one throws before either is stored.
        if (TextUtils.isEmpty(faceLicenseID) || TextUtils.isEmpty(faceLicenseFileName)) {
            throw NullPointerException("初始化手机盾失败，参数为空")
        }
        StsCacheUtil.setFaceLicenseID(context, faceLicenseID)
        StsCacheUtil.setFaceLicenseFileName(context, faceLicenseFileName)

        return this
    }

    /**
     * 初始化手盾SDK 服务地址
     * @param context 上下文
     * @param url 手盾服务器地址
     * @return 手盾SDK接口类
     */
    fun initServerURL(context: Context, url: String): STShield {
        // Same rule as init: an empty url throws and the stored URL stays unchanged.
        if (TextUtils.isEmpty(url)) {
            throw NullPointerException("初始化手机盾失败，参数为空")
        }
        StsCacheUtil.setBaseUrl(context, url)

        return this
    }

    /**
     * 初始化手盾SDK 应用ID
     * @param context 上下文
     * @param useId   手盾服务器分配的UID
     * @return 手盾SDK接口类
     */
    fun initUseId(context: Context, useId: String): STShield {
        // An empty useId throws NullPointerException, and nothing is stored in that case.
        if (TextUtils.isEmpty(useId)) {
            throw NullPointerException("初始化手机盾失败，参数为空")
        }
        StsCacheUtil.setUseId(context, useId)

        return this
    }

    /**
     * 初始化手盾SDK 应用密钥
     * @param context  上下文
     * @param appKey   手盾服务器分配的AppKey
     * @param secretKey  手盾服务器分配的SecretKey
     * @return 手盾SDK接口类
     */
    fun initKeys(context: Context, appKey: String, secretKey: String): STShield {
        // Both keys are checked before either is written, so this call never stores a new appKey
        // with an old secretKey.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(secretKey)) {
            throw NullPointerException("初始化手机盾失败，参数为空")
        }

        StsCacheUtil.setAppKey(context, appKey)
        StsCacheUtil.setSecretKey(context, secretKey)

        return this
    }

    /**
     * 初始化Sts UI主题色
     * @param context 上下文
     * @param color  主题色
     * @return 手盾SDK接口类
     */
    fun initThemeColor(context: Context, color: Int): STShield {
        // Any Int is accepted and stored as is. There is no range or alpha check here.
        StsCacheUtil.setThemeColor(context, color)

        return this
    }

    //---------------------手机盾接口和状态--------------------------------

    /**
     * 判断本地是否存有证书【耗时操作】，本地存有证书为true，否则为false；不存在时清除本地缓存
     * @param context 上下文
     * @return 返回操作结果   true:本地存在证书，false:本地不存在证书
     */
    fun isLocalCertExist(context: Context): Boolean {
        // This check is not read-only. A false result also runs the same cache wipe as clearCert,
        // so calling it just to probe state discards whatever StsCacheUtil holds.
        val certExist = StsCacheUtil.isCertExist(context)

        if (!certExist) {
            // Runs only when no certificate is found. When one exists, nothing is cleared.
            StsCacheUtil.clearCache(context)
        }

        return certExist
    }

    /**
     * 获取指纹开启状态【必须再主线程中调用】
     * @param activity 上下文
     * @return 返回操作结果   true:指纹可开启，false:指纹不可开启
     */
    fun getFingerprintStatus(activity: Activity): Boolean {
        // Unlike most calls here, this one must run on the main thread, per its doc. It returns
        // its answer directly instead of through a callback.
        return StsApi.isFingerprintEnabled(activity)
    }

    /**
     * 设备唯一识别码
     * @param context 上下文
     * @return 返回字符串
     */
    fun getDeviceID(context: Context): String {
        return StsBaseUtil.getDeviceIdentification(context)
    }

    /**
     * 手动清除所有证书
     * @param context 上下文
     * @return 返回操作结果
     */
    fun clearCert(context: Context): CommonResult {
        //清除所有本地的缓存及数据
        StsCacheUtil.clearCache(context)
        // The result is always code 1. Nothing returned by clearCache is checked, so a failed wipe
        // is not reported.
        return CommonResult(1, "清除成功")
    }

    /**
     * 清除PKCache缓存时间
     * @param activity  上下文
     * @param pn        手机号
     * @param callback  回调
     */
    fun clearPKCacheTime(activity: Activity, pn: String, callback: (PKCacheResult) -> Unit) {
        // pn is the phone number and is passed on unchecked. The outcome arrives only through the
        // callback.
        StsApi.queryPkCache(activity, pn, callback)
    }

    /**
     * 设置PKCache缓存时间
     * @param activity  上下文
     * @param pn        手机号
     * @param callback  回调
     */
    fun setPKCacheTime(activity: Activity, pn: String, callback: (PKCacheResult) -> Unit) {
        StsApi.getPkCache(activity, pn, callback)
    }

    //-------------------申请及更新相关----------------------------------

    /**
     * 申请个人数字证书【耗时操作，必须再子线程中调用】
     * @param activity   上下文
     * @param stsUserInfo 个人信息
     * @param callback 返回申请结果
     */
    fun applyPersonalCert(
            activity: Activity,
            stsUserInfo: StsUserInfo,
            callback: (result: ApplyCertResult) -> Unit) {
        StsApi.applyCert(activity, stsUserInfo, callback)
    }

    /**
     * 申请个人数字证书,用户预设PIN码【耗时操作，必须再子线程中调用】
     * @param activity   上下文
     * @param pin   个人账户的PIN码
     * @param biometricFlag   生物识别标志
     * @param stsUserInfo 个人信息
     * @param callback 返回申请结果
     */
    fun applyPersonalCertWithPIN(
            activity: Activity,
            pin: String,
            biometricFlag: Boolean,
            stsUserInfo: StsUserInfo,
            callback: (result: ApplyCertResult) -> Unit) {
        StsApi.changePin(activity, pin, biometricFlag, stsUserInfo, callback)
    }

    /**
     * 申请机构/企业数字证书【耗时操作，必须再子线程中调用】
     *
     * @param activity 上下文
     * @param stsCompanyInfo 企业信息
     * @param callback 返回申请结果
     */
    fun applyCompanyCert(
            activity: Activity,
            stsCompanyInfo: StsCompanyInfo,
            callback: (result: ApplyCertResult) -> Unit) {
        StsApi.applyCertForCompany(activity, stsCompanyInfo, callback)
    }

    /**
     * 申请虚拟居民数字证书【耗时操作，必须再子线程中调用】
     *
     * @param activity 上下文
     * @param stsVHInfo 虚拟居民信息
     * @param callback 返回申请结果
     */
    fun applyVHCert(
            activity: Activity,
            stsVHInfo: StsVHInfo,
            callback: (result: ApplyCertResult) -> Unit) {
        StsApi.applyCertForVh(activity, stsVHInfo, callback)
    }

    //-----------------------密钥相关----------------------------------
    /**
     * 获取部门编号列表【耗时操作，必须再子线程中调用】
     *
     * @param activity     上下文
     * @param callback     返回获取部门列表结果
     */
    fun getDepartmentNo(activity: Activity, callback: (result: GetDepartmentNoResult) -> Unit) {
        StsApi.getDepartmentNo(activity, callback)
    }

    /**
     * 下载证书,多用于证书丢失的情况【耗时操作，必须再子线程中调用】
     * @param activity 上下文
     * @param phoneNum       用户的手机号
     * @param departmentNo   部门编号（在getDepartmentNo若获取多个，通过用户选择的DepartmentNo）
     * @param certType       证书类型,值为:
     * CERT_TYPE_SIGNCERT = 0x01;//签名证书
     * CERT_TYPE_ENCCERT  = 0x02;//加密证书
     * @param callback    返回获取证书结果
     */
    fun downloadCert(
            activity: Activity,
            phoneNum: String,
            departmentNo: String,
            certType: Int,
            callback: (result: GetCertResult) -> Unit) {
        // certType is forwarded unchecked. Use CERT_TYPE_SIGNCERT (1) or CERT_TYPE_ENCCERT (2).
        StsApi.getCertByPhone(activity, phoneNum, departmentNo, certType, callback)
    }

    /**
     * 获取证书【耗时操作，必须再子线程中调用】
     *
     * @param activity          上下文
     * @param certType          证书类型,值为:
     * CERT_TYPE_SIGNCERT = 0x01;//签名证书
     * CERT_TYPE_ENCCERT  = 0x02;//加密证书
     * @param callback  需再本线程界面回调返回结果
     */
    fun getCert(activity: Activity,
                certType: Int,
                callback: (result: GetCertResult) -> Unit) {
        // Same certType rule as downloadCert. The value is not validated here.
        StsApi.getCertByIndex(activity, certType, callback)
    }

    /**
     * 获取本地证书【耗时操作，必须再子线程中调用】
     *
     * @param activity 上下文
     * @param certType          证书类型,值为:
     * CERT_TYPE_SIGNCERT = 0x01;//签名证书
     * CERT_TYPE_ENCCERT  = 0x02;//加密证书
     */
    fun getLocalCert(activity: Activity, certType: Int): GetCertResult {
        // Returns the result directly instead of through a callback, so the caller's thread waits
        // for the whole lookup. Keep this off the main thread.
        return StsApi.getLocalCert(activity, certType)
    }

    /**
     * 重设个人用户PIN码功能【耗时操作，必须再子线程中调用】
     *
     * @param activity    上下文
     * @param stsUserInfo 个人信息
     * @param callback    需要在界面线程回调结果
     */
    fun resetPersonalPIN(activity: Activity, stsUserInfo: StsUserInfo, callback: (result: CommonResult) -> Unit) {
        StsApi.submitUserInfo(activity, stsUserInfo, callback)
    }

    /**
     * 重设机构/企业用户PIN码功能【耗时操作，必须再子线程中调用】
     *
     * @param activity       上下文
     * @param stsCompanyInfo 企业信息
     * @param callback       需要在界面线程回调结果
     */
    fun resetCompanyPIN(activity: Activity, stsCompanyInfo: StsCompanyInfo, callback: (result: CommonResult) -> Unit) {
        StsApi.submitCompanyInfo(activity, stsCompanyInfo, callback)
    }

    /**
     * 重设虚拟居民PIN码功能【耗时操作，必须再子线程中调用】
     *
     * @param activity       上下文
     * @param stsVHInfo 需要重设的证书信息
     * @param callback       需要在界面线程回调结果
     */
    fun resetVHPIN(activity: Activity, stsVHInfo: StsVHInfo, callback: (result: CommonResult) -> Unit) {
        StsApi.submitVhInfo(activity, stsVHInfo, callback)
    }

    /**
     * 修改个人的账户的PIN码功能【耗时操作，必须再子线程中调用】
     *
     * @param activity  上下文
     * @param callback  需要在界面线程回调结果
     */
    fun modifyPIN(activity: Activity, callback: (result: CommonResult) -> Unit) {
        StsApi.unbind(activity, callback)
    }

    /**
     * 开启或关闭指纹认证【耗时操作，必须再子线程中调用】
     *
     * @param activity  上下文
     * @param open    开启或关闭
     * @param callback  需要在界面线程回调结果
     */
    fun openFingerprint(activity: Activity, open: Boolean, callback: (result: CommonResult) -> Unit) {
        StsApi.setFingerprint(activity, open, callback)
    }

    /**
     * 检查当前证书是否需要暂缓更新
     *
     * @param activity  上下文
     * @param callback  需要在界面线程回调结果
     */
    fun checkCert(activity: Activity, callback: (result: CommonResult) -> Unit) {
        StsApi.connect(activity, callback)
    }

    /**
     * 本地证书暂缓更新操作
     *
     * @param activity  上下文
     * @param callback  需要在界面线程回调结果
     */
    fun postponeCert(activity: Activity, callback: (result: CommonResult) -> Unit) {
        StsApi.queryStatus(activity, callback)
    }

    /**
     * 冻结解冻注销操作
     *
     * @param activity   上下文
     * @param statusType 证书状态   有值： 1 冻结   2 解冻  3 注销
     * @param callback   需要在界面线程回调结果
     */
    fun changeCertStatus(activity: Activity, statusType: Int, callback: (result: CommonResult) -> Unit) {
        // statusType is forwarded unchecked. The values 1, 2 and 3 match CERT_STATUS_TYPE_FREEZE,
        // CERT_STATUS_TYPE_UNFREEZE and CERT_STATUS_TYPE_REVOKE.
        StsApi.deleteCert(activity, statusType, callback)
    }

    /**
     * 更新个人证书（证书到期）
     *
     * @param activity    上下文
     * @param stsUserInfo 个人证书信息
     * @param callback    ，需要在本线程回调，判断更新结果
     */
    fun updatePersonalCert(activity: Activity, stsUserInfo: StsUserInfo, callback: (result: CommonResult) -> Unit) {
        StsApi.modifyUserInfo(activity, stsUserInfo, callback)
    }

    /**
     * 更新机构/企业证书（证书到期）
     *
     * @param activity      上下文
     * @param stsCompanyInfo 机构证书信息
     * @param callback      ，需要再本线程回调，判断更新结果
     */
    fun updateCompanyCert(activity: Activity, stsCompanyInfo: StsCompanyInfo, callback: (result: CommonResult) -> Unit) {
        StsApi.updateCompanyInfo(activity, stsCompanyInfo, callback)
    }

    /**
     * 更新虚拟居民证书（证书到期）
     *
     * @param activity      上下文
     * @param stsVHInfo    虚拟居民证书信息
     * @param callback      ，需要再本线程回调，判断更新结果
     */
    fun updateVHCert(activity: Activity, stsVHInfo: StsVHInfo, callback: (result: CommonResult) -> Unit) {
        StsApi.updateVhInfo(activity, stsVHInfo, callback)
    }

    //-----------------------------加解密验签操作----------------------------------

    /**
     * 加密操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          加密的数据
     * @param dataType            数据类型
     * @param callback            ，必须需要再本线程中回调，才能获取加密的结果
     */
    @Deprecated(
            message = "",
            replaceWith = ReplaceWith(
                    "certEncrypt(activity, data, DATA_FORMAT_DEFAULT, dataType, callback)",
                    "com.ixnetia.sts.STShield.certEncrypt",
                    "com.ixnetia.sts.STShield.DATA_FORMAT_DEFAULT"))
    fun certEncrypt(activity: Activity,
                    data: String,
                    dataType: String,
                    callback: (result: CertEncryptResult) -> Unit) {
        // The old overload keeps its behaviour by passing DATA_FORMAT_DEFAULT. dataFormat goes
        // between data and dataType. All of these are Strings, so a swapped order still compiles.
        certEncrypt(activity, data, DATA_FORMAT_DEFAULT, dataType, callback)
    }

    /**
     * 加密操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          加密的数据
     * @param dataFormat          数据格式 DATA_FORMAT_P1是明文,DATA_FORMAT_P7是签名,DATA_FORMAT_P7_ENVELOPE是EnvelopedData信封,DATA_FORMAT_DEFAULT默认,当明文,签名原文转Hex,EnvelopedData原文直接就用
     * @param dataType            数据类型
     * @param callback            ，必须需要再本线程中回调，才能获取加密的结果
     */
    fun certEncrypt(activity: Activity,
                    data: String,
                    dataFormat: String,
                    dataType: String,
                    callback: (result: CertEncryptResult) -> Unit) {
        StsApi.encryptData(activity, data, dataFormat, dataType, callback)
    }

    /**
     * 解密操作【耗时操作，必须再子线程中调用】
     *
     * @param activity       上下文
     * @param decData  需要解密的数据
     * @param dataType       解密要求的输入格式【DATA_TYPE_BYTE_BY_HEXADECIMAL】
     * @param pn             动态口令随机数，为手机号码
     * @param callback       需要在本线程回调，才能获取解密的结果
     */
    @Deprecated(
            message = "",
            replaceWith = ReplaceWith(
                    "certDecrypt(activity, decData, DATA_FORMAT_DEFAULT, dataType, pn, callback)",
                    "com.ixnetia.sts.STShield.certDecrypt",
                    "com.ixnetia.sts.STShield.DATA_FORMAT_DEFAULT"))
    fun certDecrypt(activity: Activity,
                    decData: String,
                    dataType: String,
                    pn: String,
                    callback: (result: CertDecryptResult) -> Unit) {
        // Here DATA_FORMAT_DEFAULT sits before dataType, and pn comes last. A mix-up of these
        // String arguments is not caught by the compiler.
        certDecrypt(activity, decData, DATA_FORMAT_DEFAULT, dataType, pn, callback)
    }

    /**
     * 解密操作【耗时操作，必须再子线程中调用】
     *
     * @param activity       上下文
     * @param decData  需要解密的数据
     * @param dataFormat  数据格式 DATA_FORMAT_P1是明文,DATA_FORMAT_P7是签名,DATA_FORMAT_P7_ENVELOPE是EnvelopedData信封,DATA_FORMAT_DEFAULT默认,当明文,签名原文转Hex,EnvelopedData原文直接就用
     * @param dataType       解密要求的输入格式【DATA_TYPE_BYTE_BY_HEXADECIMAL】
     * @param pn             动态口令随机数，为手机号码
     * @param callback       需要在本线程回调，才能获取解密的结果
     */
    fun certDecrypt(activity: Activity,
                    decData: String,
                    dataFormat: String,
                    dataType: String,
                    pn: String,
                    callback: (result: CertDecryptResult) -> Unit) {
        StsApi.decryptData(activity, decData, dataFormat, dataType, pn, callback)
    }

    /**
     * 数字信封操作【耗时操作，必须再子线程中调用】
     *
     * @param activity       上下文
     * @param pn             动态口令随机数，为手机号码
     * @param callback       需要在本线程回调，才能获取结果
     */
    fun certSeal(activity: Activity,
                 pn: String,
                 callback: (result: CertSealResult) -> Unit) {
        StsApi.sealCert(activity, pn, callback)
    }

    /**
     * 证书验签操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          待验签数据
     * @param signData      签名数据
     * @param dataType            数据类型
     * @param callback            ，必须需要再本线程中回调，才能获取验签的结果
     */
    @Deprecated(
            message = "",
            replaceWith = ReplaceWith(
                    "certVerifySign(activity, data, DATA_FORMAT_DEFAULT, signData, dataType, callback)",
                    "com.ixnetia.sts.STShield.certVerifySign",
                    "com.ixnetia.sts.STShield.DATA_FORMAT_DEFAULT"))
    fun certVerifySign(activity: Activity,
                       data: String,
                       signData: String,
                       dataType: String,
                       callback: (result: CommonResult) -> Unit) {
        // In verify-sign the format goes before signData, not directly before dataType as in the
        // other operations. Copying the argument order from certSign would send signData as the
        // format.
        certVerifySign(activity, data, DATA_FORMAT_DEFAULT, signData, dataType, callback)
    }

    /**
     * 证书验签操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          待验签数据
     * @param dataFormat          数据格式 DATA_FORMAT_P1是明文,DATA_FORMAT_P7是签名,DATA_FORMAT_P7_ENVELOPE是EnvelopedData信封,DATA_FORMAT_DEFAULT默认,当明文,签名原文转Hex,EnvelopedData原文直接就用
     * @param signData      签名数据
     * @param dataType            数据类型
     * @param callback            ，必须需要再本线程中回调，才能获取验签的结果
     */
    fun certVerifySign(activity: Activity,
                       data: String,
                       dataFormat: String,
                       signData: String,
                       dataType: String,
                       callback: (result: CommonResult) -> Unit) {
        StsApi.signData(activity, data, dataFormat, signData, dataType, callback)
    }

    /**
     * 签名操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          待签名数据
     * @param dataType            数据类型
     * @param pn                  动态口令随机数，为手机号码
     * @param callback            ，必须需要再本线程中回调，才能获取签名的结果
     */
    @Deprecated(
            message = "",
            replaceWith = ReplaceWith(
                    "certSign(activity, data, DATA_FORMAT_DEFAULT, dataType, pn, callback)",
                    "com.ixnetia.sts.STShield.certSign",
                    "com.ixnetia.sts.STShield.DATA_FORMAT_DEFAULT"))
    fun certSign(activity: Activity,
                 data: String,
                 dataType: String,
                 pn: String,
                 callback: (result: CertSignResult) -> Unit) {
        // Same shape as certDecrypt: data, format, dataType, then pn.
        certSign(activity, data, DATA_FORMAT_DEFAULT, dataType, pn, callback)
    }

    /**
     * 签名操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          待签名数据
     * @param dataFormat          数据格式 DATA_FORMAT_P1是明文,DATA_FORMAT_P7是签名,DATA_FORMAT_P7_ENVELOPE是EnvelopedData信封,DATA_FORMAT_DEFAULT默认,当明文,签名原文转Hex,EnvelopedData原文直接就用
     * @param dataType            数据类型
     * @param pn                  动态口令随机数，为手机号码
     * @param callback            ，必须需要再本线程中回调，才能获取签名的结果
     */
    fun certSign(activity: Activity,
                 data: String,
                 dataFormat: String,
                 dataType: String,
                 pn: String,
                 callback: (result: CertSignResult) -> Unit) {
        StsApi.signCertData(activity, data, dataFormat, dataType, pn, callback)
    }

    /**
     * 登录操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          登录数据
     * @param dataType            数据类型
     * @param pn                  动态口令随机数，为手机号码
     * @param callback            ，必须需要再本线程中回调，才能获取登录的结果
     */
    @Deprecated(
            message = "",
            replaceWith = ReplaceWith(
                    "certLogin(activity, data, DATA_FORMAT_DEFAULT, dataType, pn, callback)",
                    "com.ixnetia.sts.STShield.certLogin",
                    "com.ixnetia.sts.STShield.DATA_FORMAT_DEFAULT"))
    fun certLogin(activity: Activity,
                  data: String,
                  dataType: String,
                  pn: String,
                  callback: (result: CertLoginResult) -> Unit) {
        // Same order as certSign. Only the result type differs.
        certLogin(activity, data, DATA_FORMAT_DEFAULT, dataType, pn, callback)
    }

    /**
     * 登录操作【耗时操作，必须再子线程中调用】
     *
     * @param activity            上下文
     * @param data          登录数据
     * @param dataFormat          数据格式 DATA_FORMAT_P1是明文,DATA_FORMAT_P7是签名,DATA_FORMAT_P7_ENVELOPE是EnvelopedData信封,DATA_FORMAT_DEFAULT默认,当明文,签名原文转Hex,EnvelopedData原文直接就用
     * @param dataType            数据类型
     * @param pn                  动态口令随机数，为手机号码
     * @param callback            ，必须需要再本线程中回调，才能获取登录的结果
     */
    fun certLogin(activity: Activity,
                  data: String,
                  dataFormat: String,
                  dataType: String,
                  pn: String,
                  callback: (result: CertLoginResult) -> Unit) {
        StsApi.loginWithCert(activity, data, dataFormat, dataType, pn, callback)
    }
    //--------------------------------扫码登录签名操作--------------------------------------------

    /**
     * 扫码登录操作，调用该接口前需要调用登录操作
     *
     * @param activity            上下文
     * @param scanInfo           扫码获取的参数信息
     * @param callback            需要在本线程回调登录结果
     */
    fun scanLogin(activity: Activity, scanInfo: StsScanInfo, callback: (result: CommonResult) -> Unit) {
        // The doc requires a prior login call. Nothing in this wrapper enforces that order.
        StsApi.scanTwoDimensionCodesURI(activity, scanInfo, callback)
    }

    /**
     * 扫码签名操作，调用该接口前需要调用签名操作
     *
     * @param activity    上下文
     * @param scanInfo   扫码获取的参数信息
     * @param callback    需要在本线程回调签名结果
     */
    fun scanSign(activity: Activity, scanInfo: StsScanInfo, callback: (result: CommonResult) -> Unit) {
        // The doc requires a prior sign call. This wrapper does not check it.
        StsApi.submitScanInfo(activity, scanInfo, callback)
    }

    /**
     * 手机盾解绑操作
     *
     * @param activity           上下文
     * @param qrData             二维码数据
     * @param callback           需要在本线程回调
     */
    @Throws(Throwable::class)
    fun untieEquipment(activity: Activity, qrData: String, callback: (result: ApplyCertResult) -> Unit) {
        // @Throws only affects Java callers, who must then handle Throwable. Kotlin callers are
        // not forced to catch anything.
        StsApi.applyCertByQr(activity, qrData, callback)
    }

    //-----------------------------------签章接口-----------------------------------------

    /**
     * 签章图片自定义，需要保存到系统中
     *
     * @param activity    上下文
     * @param imgBase64   图片base64编码后
     * @param callback    回调本地电子签章的图片stsSignImg
     */
    fun setSignImgBase64Str(activity: Activity, imgBase64: String, callback: (result: SignImgResult) -> Unit) {
        StsApi.signImage(activity, imgBase64, callback)
    }

    /**
     * 获取签名图片，不存在时通过手写画板设置
     *
     * @param activity       上下文
     * @param stsSignImgSetting 设置电子签名画板信息，可为空
     * @param callback       回调本地电子签章的图片stsSignImg
     */
    fun getSignImgAndSetItIfNotExist(
            activity: Activity,
            stsSignImgSetting: StsSignImgSetting?,
            callback: (result: SignImgResult) -> Unit) {
        // A null stsSignImgSetting is passed on as is, which the doc allows.
        StsApi.createSignImage(activity, stsSignImgSetting, callback)
    }

    /**
     * 通过手写画板设置签名图片
     *
     * @param activity       上下文
     * @param stsSignImgSetting 设置电子签名画板信息，可为空
     * @param callback       回调
     */
    fun setSignImgWithDrawingBoard(
            activity: Activity,
            stsSignImgSetting: StsSignImgSetting?,
            callback: (result: SignImgResult) -> Unit) {
        // A null setting is forwarded unchanged, the same as in getSignImgAndSetItIfNotExist.
        StsApi.updateSignImage(activity, stsSignImgSetting, callback)
    }

    /**
     * 通过手写画板获取签名图片
     *
     * @param activity       上下文
     * @param stsSignImgSetting 设置电子签名画板信息，可为空
     * @param callback       回调本地电子签章的图片stsSignImg
     */
    fun getSignImgWithDrawingBoard(
            activity: Activity,
            stsSignImgSetting: StsSignImgSetting?,
            callback: (result: SignImgResult) -> Unit) {
        // A null setting is forwarded unchanged here too.
        StsApi.previewSignImage(activity, stsSignImgSetting, callback)
    }

    /**
     * 从服务端获取签名图片
     *
     * @param activity       上下文
     * @param callback       回调电子签章的图片stsSignImg
     */
    fun getSignImgFromService(
            activity: Activity,
            callback: (result: SignImgResult) -> Unit) {
        StsApi.getSignImage(activity, callback)
    }

    /**
     * 获取解绑设备的二维码
     *
     * @param activity            上下文
     * @param callback      回调给开发者结果
     */
    fun getUntieEquipmentQRcode(activity: Activity, callback: (result: GetQRCodeResult) -> Unit) {
        StsApi.getQrCode(activity, callback)
    }
}
