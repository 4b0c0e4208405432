/*
 * Stores the SDK's settings and one user's credential material, split between the default
 * SharedPreferences and files in the app's files directory that are read, written and checked
 * through NativeLoader. The app key, secret key, base URL, use id, theme colour and face-licence
 * values use fixed preference keys. The fingerprint, dialog-hint and reset-status values use
 * preference keys built by getFileName. Certificates, private keys, PIN, unique id and reset code
 * are files whose names also come from getFileName. Because getFileName combines the stored base
 * URL and use id, setBaseUrl and setUseId must run before any scoped read or write, and changing
 * either points later calls at a different set of entries.
 */
package com.ixnetia.sts.util

import android.content.Context
import android.content.SharedPreferences
import android.support.v4.content.ContextCompat
import android.support.v7.preference.PreferenceManager
import android.text.TextUtils

import com.ixnetia.sts.R
import com.ixnetia.sts.STShield
import com.ixnetia.sts.jni.JniModel
import com.ixnetia.sts.jni.NativeLoader
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.models.StsCertInfo

import java.io.File

import org.json.JSONException
import org.json.JSONObject

/**
 * A single shared instance, so the cached preferences in dsp are reused by every caller in the
 * process.
 */
object StsCacheUtil {

    /************************************************* public method *************************************************/

    private var dsp: SharedPreferences? = null
    /** 缓存管理类 */
    private fun getCacheManager(context: Context): SharedPreferences {
        // The first context passed supplies the preferences; later calls reuse that instance
        // whatever context they pass.
        if (dsp == null) {
            dsp = PreferenceManager.getDefaultSharedPreferences(context)
        }
        return dsp!!
    }

    /**
     * 清空缓存信息
     */
    fun clearCache(context: Context) {
        // Every entry reset here is named through getFileName, so only the entries of the current
        // base URL and use id change; the fixed-key settings and the fingerprint encrypted result
        // and IV keep their values.
        setFingerprintFlag(context, false)
        setResetApplyStatus(context, StsConTable.reset_pin_status_not_apply)
        setPKCacheDialogHintFlag(context, false)
        setUniqueReset(context, "")

        // The files are overwritten with empty text rather than removed; getEncCertInfo and
        // getSignCertInfo treat empty content as no certificate info.
        setUniqueId(context, "")
        setPIN(context, "")
        setEncCert(context, "")
        setEncCertInfo(context, "")
        setEncPrivateKey(context, "")
        setSignCert(context, "")
        setSignCertInfo(context, "")
        setSignPrivateKey(context, "")
    }

    /**
     * Key：APPKEY
     */
    fun getAppKey(context: Context): String = getCacheManager(context).getString("StsAppKey", "") ?: ""

    /**
     * Key：baseUrl 拼接域名, 不计尾部的 “/”
     */
    fun getBaseUrl(context: Context): String {
        // The stored value is kept as given by setBaseUrl, and the trailing slash is trimmed here
        // on every read.
        val baseUrl = getCacheManager(context).getString("StsBaseUrl", "") ?: ""
        return if (TextUtils.isEmpty(baseUrl) || !baseUrl.endsWith("/"))
            baseUrl
        else
            baseUrl.substring(0, baseUrl.length - 1)
    }

    /**
     * Key：加密证书
     */
    fun getEncCert(context: Context): String = readFile(context, getFileName(context, "EncCert"))

    /**
     * Key：加密证书相关信息
     */
    fun getEncCertInfo(context: Context): StsCertInfo? {
        val data = readFile(context, getFileName(context, "EncCertInfo"))
        // A failed read yields empty text and so null, and text that is not valid certificate JSON
        // also ends as null through parseCert.
        return if (TextUtils.isEmpty(data)) null else parseCert(context, data)
    }

    /**
     * Key：加密私钥
     */
    fun getEncPrivateKey(context: Context): String = readFile(context, getFileName(context, "EncPrivateKey"))

    /**
     * Key：人脸识别授权书文件名
     */
    fun getFaceLicenseFileName(context: Context): String = getCacheManager(context).getString("StsFaceLicenseFileName", "") ?: ""

    /**
     * Key：人脸识别授权书ID
     */
    fun getFaceLicenseID(context: Context): String = getCacheManager(context).getString("StsFaceLicenseID", "") ?: ""

    /**
     * Key：是否开启指纹登录开关
     */
    fun getFingerprintFlag(context: Context): Boolean = getCacheManager(context).getBoolean(getFileName(context, "StsFingerprint"), false)

    /**
     * Key：是否开启指纹登录开关生成的加密数据
     */
    fun getFingerprintFlagEncryptResult(context: Context): String = getCacheManager(context).getString(getFileName(context, "StsFingerprintEncryptResult"), "") ?: ""

    /**
     * Key：是否开启指纹登录开关生成加密数据所用的 IV
     */
    fun getFingerprintIV(context: Context): String = getCacheManager(context).getString(getFileName(context, "StsFingerprintIV"), "") ?: ""

    /**
     * 从本地获取证书
     * @param certType 证书类型（1-签名，其他-加密）
     */
    fun getLocalCert(context: Context, certType: Int): GetCertResult {

        // The code and message are set to success before anything is read, so a missing
        // certificate shows up only as empty certificate text or null info, never as a different
        // code.
        val result = GetCertResult()
        result.resultCode = 1
        result.resultMsg = "成功"

        // Both certificate texts are always filled in, whichever certType is asked for.
        result.enCert = getEncCert(context)                             // 加密证书
        result.signCert = getSignCert(context)                          // 签名证书
        // Only a value equal to STShield.CERT_TYPE_SIGNCERT selects the signing info; any other
        // number falls to the encryption info.
        result.stsCertInfo =if (certType == STShield.CERT_TYPE_SIGNCERT) getSignCertInfo(context) else getEncCertInfo(context)

        return result
    }

    /**
     * Key：PIN 码
     */
    fun getPIN(context: Context): String = readFile(context, getFileName(context, "PIN"))

    /**
     * Key：口令控证书本地已存在提示对话框标识位
     */
    fun getPKCacheDialogHintFlag(context: Context): Boolean = getCacheManager(context).getBoolean(getFileName(context, "StsPKCacheDialogHintFlag"), false)

    /**
     * Key：用户密钥重置申请状态
     */
    fun getResetApplyStatus(context: Context): Int = getCacheManager(context).getInt(getFileName(context, "StsResetApplyStatus"), StsConTable.reset_pin_status_not_apply)

    /**
     * Key：SecretKey
     */
    fun getSecretKey(context: Context): String = getCacheManager(context).getString("StsSecretKey", "") ?: ""

    /**
     * Key：签名证书
     */
    fun getSignCert(context: Context): String = readFile(context, getFileName(context, "SignCert"))

    /**
     * Key：签名证书相关信息
     */
    fun getSignCertInfo(context: Context): StsCertInfo? {
        val data = readFile(context, getFileName(context, "SignCertInfo"))
        return if (TextUtils.isEmpty(data)) null else parseCert(context, data)
    }

    /**
     * Key：签名私钥
     */
    fun getSignPrivateKey(context: Context): String = readFile(context, getFileName(context, "SignPrivateKey"))

    /**
     * Key：SDK 主题色
     */
    fun getThemeColor(context: Context): Int = getCacheManager(context).getInt("StsThemeColor", ContextCompat.getColor(context, R.color.stsColorPrimary))

    /**
     * Key：唯一标识
     */
    fun getUniqueId(context: Context): String = readFile(context, getFileName(context, "UniqueId"))

    /**
     * Key：重置码
     */
    fun getUniqueReset(context: Context): String = readFile(context, getFileName(context, "UniqueReset"))

    /**
     * Key：UseId
     */
    fun getUseId(context: Context): String = getCacheManager(context).getString("StsUseId", "") ?: ""

    /**
     * 判断证书是否存在
     */
    fun isCertExist(context: Context): Boolean {
        // 唯一标识
        val hasUniqueId = queryFile(context, getFileName(context, "UniqueId"))
        // 签名证书
        val hasSignCert = queryFile(context, getFileName(context, "SignCert"))
        // 签名证书相关信息
        val hasSignCertInfo = queryFile(context, getFileName(context, "SignCertInfo"))
        // 签名私钥
        val hasSignPrivateKey = queryFile(context, getFileName(context, "SignPrivateKey"))

        // Only the unique id and the three signing entries are checked; the encryption
        // certificate, its info and its private key play no part in the answer.
        return hasUniqueId && hasSignCert && hasSignCertInfo && hasSignPrivateKey
    }

    /**
     * Key：APPKEY
     */
    fun setAppKey(context: Context, appKey: String): Boolean {
        // commit writes synchronously and returns false if the preferences could not be saved, and
        // that result is passed back to the caller.
        val editor = getCacheManager(context).edit()
        editor.putString("StsAppKey", appKey)
        return editor.commit()
    }

    /**
     * Key：baseUrl 拼接域名, 不计尾部的 “/"
     */
    fun setBaseUrl(context: Context, url: String): Boolean {
        // Changing this value changes the name of every scoped key and file afterwards, so entries
        // saved under the old base URL are no longer found.
        val editor = getCacheManager(context).edit()
        editor.putString("StsBaseUrl", url)
        return editor.commit()
    }

    /**
     * Key：加密证书
     */
    fun setEncCert(context: Context, data: String) = writeFile(context, getFileName(context, "EncCert"), data)

    /**
     * Key：加密证书相关信息
     */
    fun setEncCertInfo(context: Context, data: String) = writeFile(context, getFileName(context, "EncCertInfo"), data)

    /**
     * Key：加密私钥
     */
    fun setEncPrivateKey(context: Context, data: String) = writeFile(context, getFileName(context, "EncPrivateKey"), data)

    /**
     * Key：人脸识别授权书文件名
     */
    fun setFaceLicenseFileName(context: Context, faceLicenseFileName: String): Boolean {
        val editor = getCacheManager(context).edit()
        editor.putString("StsFaceLicenseFileName", faceLicenseFileName)
        return editor.commit()
    }

    /**
     * Key：人脸识别授权书ID
     */
    fun setFaceLicenseID(context: Context, faceLicenseID: String): Boolean {
        val editor = getCacheManager(context).edit()
        editor.putString("StsFaceLicenseID", faceLicenseID)
        return editor.commit()
    }

    /**
     * Key：是否开启指纹登录开关
     */
    fun setFingerprintFlag(context: Context, flag: Boolean): Boolean {
        val editor = getCacheManager(context).edit()
        // The key carries the base URL and use id prefix, so each user on each server has its own
        // fingerprint switch.
        editor.putBoolean(getFileName(context, "StsFingerprint"), flag)
        return editor.commit()
    }

    /**
     * Key：是否开启指纹登录开关生成的加密数据
     */
    fun setFingerprintFlagEncryptResult(context: Context, result: String): Boolean {
        val editor = getCacheManager(context).edit()
        // Saved under a scoped key but not reset by clearCache.
        editor.putString(getFileName(context, "StsFingerprintEncryptResult"), result)
        return editor.commit()
    }

    /**
     * Key：是否开启指纹登录开关生成加密数据所用的 IV
     */
    fun setFingerprintIV(context: Context, iv: String): Boolean {
        val editor = getCacheManager(context).edit()
        editor.putString(getFileName(context, "StsFingerprintIV"), iv)
        return editor.commit()
    }

    /**
     * Key：PIN 码
     */
    fun setPIN(context: Context, pin: String) = writeFile(context, getFileName(context, "PIN"), pin)

    /**
     * Key：口令控证书本地已存在提示对话框标识位
     */
    fun setPKCacheDialogHintFlag(context: Context, flag: Boolean): Boolean {
        val editor = getCacheManager(context).edit()
        editor.putBoolean(getFileName(context, "StsPKCacheDialogHintFlag"), flag)
        return editor.commit()
    }

    /**
     * Key：用户密钥重置申请状态
     */
    fun setResetApplyStatus(context: Context, resetStatus: Int): Boolean {
        val editor = getCacheManager(context).edit()
        // getResetApplyStatus falls back to StsConTable.reset_pin_status_not_apply when nothing is
        // stored under this scoped key.
        editor.putInt(getFileName(context, "StsResetApplyStatus"), resetStatus)
        return editor.commit()
    }

    /**
     * Key：SecretKey
     */
    fun setSecretKey(context: Context, secretKey: String): Boolean {
        val editor = getCacheManager(context).edit()
        editor.putString("StsSecretKey", secretKey)
        return editor.commit()
    }

    /**
     * Key：签名证书
     */
    fun setSignCert(context: Context, data: String) = writeFile(context, getFileName(context, "SignCert"), data)

    /**
     * Key：签名证书相关信息
     */
    fun setSignCertInfo(context: Context, data: String) = writeFile(context, getFileName(context, "SignCertInfo"), data)

    /**
     * Key：签名私钥
     */
    fun setSignPrivateKey(context: Context, data: String) = writeFile(context, getFileName(context, "SignPrivateKey"), data)

    /**
     * Key：SDK 主题色
     */
    fun setThemeColor(context: Context, themeColor: Int): Boolean {
        val editor = getCacheManager(context).edit()
        // Not scoped, so the colour is shared by all users and servers.
        editor.putInt("StsThemeColor", themeColor)
        return editor.commit()
    }

    /**
     * Key：唯一标识
     */
    fun setUniqueId(context: Context, uniqueId: String) = writeFile(context, getFileName(context, "UniqueId"), uniqueId)

    /**
     * Key：重置码
     */
    fun setUniqueReset(context: Context, uniqueReset: String) = writeFile(context, getFileName(context, "UniqueReset"), uniqueReset)

    /**
     * Key：UseId
     */
    fun setUseId(context: Context, useId: String): Boolean {
        val editor = getCacheManager(context).edit()
        // Like setBaseUrl, this value is part of every scoped name, so setting it switches which
        // user's entries are read and written.
        editor.putString("StsUseId", useId)
        return editor.commit()
    }

    /************************************************* private method *************************************************/

    /** 日志打印（不输出） */
    private fun logD(msg: String) {
    }

    /** 日志打印 */
    private fun logE(context: Context, msg: String) {
        // Errors go to StsLogUtil, while logD output is dropped.
        StsLogUtil.logE(context, msg)
    }

    /** 解析证书 */
    private fun parseCert(context: Context, json: String): StsCertInfo? {
        // Every field that is absent defaults to empty text; getString from org.json converts
        // non-string values such as numbers into their text form.
        try {
            // Text that is not a JSON object throws JSONException here, which is caught below and
            // turns into a null result.
            val jsonObject = JSONObject(json)
            val stsci = StsCertInfo()

            //证书:公钥
            stsci.publicKey = if (jsonObject.has("publicKey")) jsonObject.getString("publicKey") else ""
            //证书:有效期起始时间
            stsci.notBefore = if (jsonObject.has("notBefore")) jsonObject.getString("notBefore") else ""
            //证书:证书签名算法
            stsci.certAlgorithm = if (jsonObject.has("certAlgorithm")) jsonObject.getString("certAlgorithm") else ""
            //证书:证书序列号
            stsci.certSN = if (jsonObject.has("certSN")) jsonObject.getString("certSN") else ""
            //证书:有效期终止时间
            stsci.notAfter = if (jsonObject.has("notAfter")) jsonObject.getString("notAfter") else ""
            //证书:密钥用法
            stsci.keyUsage = if (jsonObject.has("keyUsage")) jsonObject.getString("keyUsage") else ""
            //证书:版本号
            stsci.version = if (jsonObject.has("version")) jsonObject.getString("version") else ""

            //证书:扩展信息
            val subjectEXTJson = StsCertInfo.SubjectEXTBean()
            // The three nested beans are created even when their JSON section is absent, so a
            // successful parse never leaves subjectEXT, subjectDN or issuerDN null.
            if (jsonObject.has("subjectEXT")) {
                // getJSONObject throws when the value is not an object, which makes the whole
                // parse return null rather than a partial result.
                val subjectEXTObj = jsonObject.getJSONObject("subjectEXT")

                // Only certExt2, certExt3, certExt4 and certExt9 are read; any other extension
                // keys in the JSON are ignored.
                subjectEXTJson.certExt2 = if (subjectEXTObj.has("certExt2")) subjectEXTObj.getString("certExt2") else ""
                subjectEXTJson.certExt3 = if (subjectEXTObj.has("certExt3")) subjectEXTObj.getString("certExt3") else ""
                subjectEXTJson.certExt4 = if (subjectEXTObj.has("certExt4")) subjectEXTObj.getString("certExt4") else ""
                subjectEXTJson.certExt9 = if (subjectEXTObj.has("certExt9")) subjectEXTObj.getString("certExt9") else ""
            }
            stsci.subjectEXT = subjectEXTJson

            //证书:证书拥有者信息
            val subjectDNJson = StsCertInfo.SubjectDNBean()
            if (jsonObject.has("subjectDN")) {
                val subjectDNObj = jsonObject.getJSONObject("subjectDN")

                //   E
                subjectDNJson.e = if (subjectDNObj.has("E")) subjectDNObj.getString("E") else ""
                //   ST
                subjectDNJson.ST = if (subjectDNObj.has("ST")) subjectDNObj.getString("ST") else ""
                //   GIVENNAME
                subjectDNJson.GIVENNAME = if (subjectDNObj.has("GIVENNAME")) subjectDNObj.getString("GIVENNAME") else ""
                //   国家
                subjectDNJson.c = if (subjectDNObj.has("C")) subjectDNObj.getString("C") else ""

                //   地区
                subjectDNJson.l = if (subjectDNObj.has("L")) subjectDNObj.getString("L") else ""
                //   组织单位
                subjectDNJson.OU = if (subjectDNObj.has("OU")) subjectDNObj.getString("OU") else ""
                //   组织
                subjectDNJson.o = if (subjectDNObj.has("O")) subjectDNObj.getString("O") else ""
                //   通用名称
                subjectDNJson.CN = if (subjectDNObj.has("CN")) subjectDNObj.getString("CN") else ""
            }
            stsci.subjectDN = subjectDNJson

            //证书:证书颁发者信息
            val issuerDNJson = StsCertInfo.IssuerDNBean()
            if (jsonObject.has("issuerDN")) {
                val issuerDNObj = jsonObject.getJSONObject("issuerDN")

                //   ST
                issuerDNJson.ST = if (issuerDNObj.has("ST")) issuerDNObj.getString("ST") else ""
                //   证书颁发者国家
                issuerDNJson.c = if (issuerDNObj.has("C")) issuerDNObj.getString("C") else ""
                //   证书颁发者地区
                issuerDNJson.l = if (issuerDNObj.has("L")) issuerDNObj.getString("L") else ""
                //   证书颁发者组织单位
                issuerDNJson.OU = if (issuerDNObj.has("OU")) issuerDNObj.getString("OU") else ""
                //   证书颁发者组织
                issuerDNJson.o = if (issuerDNObj.has("O")) issuerDNObj.getString("O") else ""
                //   证书颁发者公共名称
                issuerDNJson.CN = if (issuerDNObj.has("CN")) issuerDNObj.getString("CN") else ""
            }
            stsci.issuerDN = issuerDNJson

            return stsci
        } catch (e: JSONException) {
            // After logging, control falls through to the final return of null.
            e.printStackTrace()
            logE(context, "解析证书 JSONException e：" + e.message)
        }

        return null
    }

    /** 查询文件是否存在 */
    private fun queryFile(context: Context, fileName: String): Boolean {

        logD(" ")
        logD("查询文件是否存在")
        // The file sits directly in the app's files directory, for example
        // files/httpab80_u1_SignCert for the name built by getFileName.
        val path = context.filesDir.toString() + File.separator + fileName
        logD("path = " + path)

        // 查询文件
        val jniModel = NativeLoader.queryFile(JniModel(), path)

        // Only code 200 from the native query counts as the file existing; any other code is
        // reported as absent.
        val code = jniModel.code
        val msg = jniModel.msg

        logD("jniModel code = $code")
        logD("jniModel msg = $msg")

        return code == 200
    }

    /** 读取文件 */
    private fun readFile(context: Context, fileName: String): String {

        logD(" ")
        logD("读取文件")
        val path = context.filesDir.toString() + File.separator + fileName
        logD("path = " + path)

        // 读取文件
        val jniModel = NativeLoader.readFile(JniModel(), path)

        val code = jniModel.code
        val msg = jniModel.msg

        logD("jniModel code = $code")
        logD("jniModel msg = $msg")

        // Any non-200 code becomes empty text, so callers cannot tell a missing or unreadable file
        // from one that holds empty content.
        return if (code != 200) "" else msg
    }

    /** 写入文件 */
    private fun writeFile(context: Context, fileName: String, data: String) {

        logD(" ")
        logD("写入文件")
        val path = context.filesDir.toString() + File.separator + fileName
        logD("path = " + path)

        // 写入文件
        val jniModel = NativeLoader.writeFile(JniModel(), data, path)

        // The native code and message go only to logD, and writeFile returns nothing, so setters
        // such as setPIN give their callers no result.
        val code = jniModel.code
        val msg = jniModel.msg

        logD("jniModel code = $code")
        logD("jniModel msg = $msg")
    }

    /**
     * 获取存储文件时使用的文件名
     */
    private fun getFileName(context: Context, key: String): String {

        //baseUrl
        val baseUrl = this.getBaseUrl(context).replace("/", "").replace(".", "").replace(":", "")
        //UseId
        val useId = this.getUseId(context)

        return "${ baseUrl }_${ useId }_$key"
    }

}
