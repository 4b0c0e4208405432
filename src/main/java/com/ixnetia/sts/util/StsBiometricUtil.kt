/*
 * Runs a device biometric check and uses its outcome either to store an encrypted marker or to
 * check that marker. openBiometric encrypts the resource string sts_name and caches the ciphertext
 * and IV. verifyBiometric decrypts the cached ciphertext with the cached IV and compares it with
 * that string, and closeBiometric does the same and then clears the cache. Each entry point stores
 * the context and callback in object fields, sets the encrypt and clearStatus flags and calls
 * init(). init() checks device support, builds the cipher, and prepares BiometricPrompt on API 28+
 * or FingerprintManagerCompat with a custom dialog below it. The entry point then starts
 * authentication, and a success callback hands the authenticated cipher to dealCipher. All state
 * lives in this singleton, so a second call made before the first finishes replaces the context,
 * callback and flags that the first call's callbacks read.
 */
package com.ixnetia.sts.util

import android.app.AlertDialog
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.text.TextUtils
import android.util.Base64
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.ixnetia.sts.R
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import javax.crypto.Cipher

/**
 * 生物识别验证帮助类
 */
object StsBiometricUtil {
    /**
     * Plaintext marker: encrypted on open and compared after decryption on verify or close;
     * reloaded from resources on each init.
     */
    private lateinit var stsName: String
    /**
     * True only in the openBiometric flow; it selects the cipher mode in init and the branch taken
     * in dealCipher.
     */
    private var encrypt: Boolean = false

    /**
     * Every outcome goes through here. isInvalid is true when the crypto step or the stored data
     * check fails, and false for ordinary failures such as cancel, an unsupported device or a
     * system error.
     */
    private lateinit var callback: (isSuccess: Boolean, isInvalid: Boolean, message: String) -> Unit
    private lateinit var context: Context

    /**
     * Set true by closeBiometric and false by verifyBiometric; openBiometric leaves it unchanged,
     * and only the decrypt branch of dealCipher reads it.
     */
    private var clearStatus: Boolean = false
    /**
     * Base64 IV from the cache, refreshed in init; a null value is what the success handlers treat
     * as authentication without encryption.
     */
    private var iv: String? = null
    /**
     * Built in init for the chosen mode, then replaced by the cipher carried in the authentication
     * result before dealCipher uses it.
     */
    private var cipher: Cipher? = null

    //Android 6.0 使用
    private lateinit var managerCompat: FingerprintManagerCompat
    /**
     * Callbacks for the pre-API-28 path; they close the custom dialog themselves on error and
     * success.
     */
    private lateinit var fingerprintCallback: FingerprintManagerCompat.AuthenticationCallback
    private lateinit var cancellationSignalSupportV4: android.support.v4.os.CancellationSignal
    //指纹识别弹框
    private var alertDialog: AlertDialog? = null

    //Android 9.0 使用
    private lateinit var biometricPrompt: BiometricPrompt
    /**
     * Callbacks for the BiometricPrompt path, run on the context's main executor.
     */
    private lateinit var biometricPromptCallback: BiometricPrompt.AuthenticationCallback
    private lateinit var cancellationSignalOs: CancellationSignal
    /**
     * Set when the user taps cancel, so the error the system then reports for the cancelled
     * session does not trigger a second failure callback.
     */
    private var isBacked = false

    /**
     * 返回 false 表示初始化失败，已通过 callback 通知
     */
    private fun init(): Boolean {

        // Cleared so that a cancel in an earlier session does not swallow errors in this one.
        isBacked = false

        // Read from the current context each time, so encryption and the later comparison use the
        // same resource value.
        stsName = context.resources.getString(R.string.sts_name)

        //Android 6.0以下系统不支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            logE(context, "Android6.0以下系统不支持生物识别功能")
            // Each early exit clears the cached enabled flag, reports a non-invalid failure and
            // returns false so the caller starts no authentication.
            StsCacheUtil.setFingerprintFlag(context, false)
            callback(false, false, "Android6.0以下系统不支持生物识别功能")
            return false
        }

        //是否支持生物识别功能
        managerCompat = FingerprintManagerCompat.from(context)
        // No sensor: the flow stops here.
        if (!managerCompat.isHardwareDetected) {
            logE(context, "此设备不支持生物识别功能")
            StsCacheUtil.setFingerprintFlag(context, false)
            callback(false, false, "此设备不支持生物识别功能")
            return false
        }

        //是否注册有指纹信息
        if (!managerCompat.hasEnrolledFingerprints()) {
            // Hardware without an enrolled fingerprint is treated like unsupported hardware.
            logE(context, "此设备未注册过生物特征")
            StsCacheUtil.setFingerprintFlag(context, false)
            callback(false, false, "此设备未注册过生物特征")
            return false
        }

        //获取缓存中的 iv 信息
        iv = StsCacheUtil.getFingerprintIV(context)

        //生物识别框加解密对象
        cipher = if (encrypt) {//加密
            // Encrypt mode needs no stored IV; the cipher's own IV is saved after encryption in
            // dealCipher.
            StsCipherHelper.initEncrypt()
        } else {//解密
            // Local snapshot of iv, so the emptiness check and the decode see the same value.
            val tempIv = iv
            if (!TextUtils.isEmpty(tempIv)) {
                // Decoded with NO_WRAP, the same flag used when the IV was saved. With no stored
                // IV the cipher stays null and authentication runs without a crypto object.
                StsCipherHelper.initDecrypt(Base64.decode(tempIv, Base64.NO_WRAP))
            } else {
                null
            }
        }

        //生物识别回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0以上用系统生物识别
            // A fresh signal per session, because a cancelled CancellationSignal stays cancelled.
            cancellationSignalOs = CancellationSignal()
            biometricPrompt = BiometricPrompt.Builder(context)
                .setTitle(context.getString(R.string.sts_biometric_dialog_title))
                .setSubtitle(context.getString(R.string.sts_biometric_dialog_subtitle))
                .setDescription(context.getString(R.string.sts_biometric_dialog_description))
                .setNegativeButton(
                    context.getString(R.string.sts_cancel),
                    context.mainExecutor
                ) { _, _ ->
                    cancellationSignalOs.cancel()
                    // Set before the callback so that the cancellation error reported afterwards
                    // is ignored.
                    isBacked = true
                    callback(false, false, "失败，用户点击取消")
                }
                .build()
            biometricPromptCallback = object : BiometricPrompt.AuthenticationCallback() {

                // System errors, such as too many attempts, end the session with a non-invalid
                // failure unless the user cancelled.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    if (isBacked) {
                        return
                    }
                    val message = errString.toString()
                    logE(context, "生物识别 Error ：错误码 = $errorCode ；提示信息 = $message")
                    callback(false, false, message)
                }

                // A non-matching finger is only logged; the prompt stays open for another try.
                override fun onAuthenticationFailed() {
                    logI("生物识别 Failed")
                }

                override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                    val message = helpString.toString()
                    logI("生物识别 Help ：错误码 = $helpCode ；提示信息 = $message")
                    // Help hints, such as a dirty sensor, are shown as a toast and do not end the
                    // session.
                    StsToastUtil.showToastLongTime(context, message)
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    logI("生物识别 Succeeded")

                    // A crypto object is present only when authenticate was given one; its cipher
                    // is now unlocked for one operation.
                    if (result.cryptoObject != null) {
                        logI("cryptoObject != null")
                        cipher = result.cryptoObject.cipher
                        dealCipher()
                    } else {
                        logI("cryptoObject == null")
                        // Without a crypto object the result depends only on iv: null means plain
                        // authentication succeeded, and any other value is reported as invalid.
                        if (iv == null) {
                            logI("iv == null 未使用加解密")
                            callback(true, false, "验证成功")
                        } else {
                            logI("iv != null 验证失败")
                            callback(false, true, "验证失败，指纹信息发生改变")
                        }
                    }
                }
            }
        } else {//小于9.0用兼容生物识别
            // Support-library signal, also recreated per session for the same reason as the system
            // one.
            cancellationSignalSupportV4 = android.support.v4.os.CancellationSignal()
            // Any dialog still showing from an earlier call is dismissed before the new one
            // replaces the reference.
            if (alertDialog != null && alertDialog!!.isShowing) {
                alertDialog!!.dismiss()
            }
            alertDialog = null

            // Not cancelable, so only the cancel button or the callbacks close it; it is shown
            // before its window is customized below.
            alertDialog = AlertDialog.Builder(context).setCancelable(false).create()
            alertDialog!!.show()
            val window = alertDialog!!.window
            // Without a window the custom layout cannot be applied, so the flow reports failure
            // here.
            if (window == null) {
                logE(context, "指纹弹框初始化失败")
                callback(false, false, "弹框初始化失败")
                return false
            }

            val dm = DisplayMetrics()
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (wm != null) {
                val d = wm.defaultDisplay  // 为获取屏幕宽、高
                d.getRealMetrics(dm)
                val width = dm.widthPixels
                // The dialog takes 80% of the real screen width; for example, 1080 px gives 864
                // px, with the height wrapping the content.
                val width2 = width * 0.80
                window.setLayout(width2.toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT)
            }
            window.setContentView(R.layout.sts_dialog_fingerprint)
            window.findViewById<View>(R.id.fingerprint_dialog_cancel).setOnClickListener {
                // Stops the sensor, closes the dialog and marks the session as cancelled before
                // reporting.
                cancellationSignalSupportV4.cancel()
                alertDialog!!.dismiss()
                isBacked = true
                callback(false, false, "失败，用户点击取消")
            }

            fingerprintCallback = object : FingerprintManagerCompat.AuthenticationCallback() {

                override fun onAuthenticationError(errMsgId: Int, errString: CharSequence) {
                    if (isBacked) {
                        return
                    }
                    val message = errString.toString()
                    logE(context, "指纹识别 Error ：错误码 = $errMsgId ；提示信息 = $message")
                    // The dialog is dismissed here because the pre-API-28 path has no system UI to
                    // close itself.
                    alertDialog!!.dismiss()
                    callback(false, false, message)
                }

                override fun onAuthenticationFailed() {
                    logI("指纹识别 Failed")
                }

                override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence) {
                    val message = helpString.toString()
                    logI("指纹识别 Help ：错误码 = $helpMsgId ；提示信息 = $message")
                    StsToastUtil.showToastLongTime(context, message)
                }

                override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult) {
                    // Closed before the result is processed, so the dialog disappears whichever
                    // outcome follows.
                    alertDialog!!.dismiss()
                    logI("指纹识别 Succeeded")

                    if (result.cryptoObject != null) {
                        logI("cryptoObject != null")
                        cipher = result.cryptoObject.cipher
                        dealCipher()
                    } else {
                        logI("cryptoObject == null")
                        if (iv == null) {
                            logI("iv == null 未使用加解密")
                            callback(true, false, "验证成功")
                        } else {
                            logI("iv != null 验证失败")
                            callback(false, true, "验证失败，指纹信息发生改变")
                        }
                    }
                }
            }
        }
        // Setup succeeded; the caller now starts authentication with the objects prepared above.
        return true
    }

    /**
     * 生物识别成功后，用 cipher 加解密
     */
    private fun dealCipher() {
        // The authentication result carried no usable cipher, so encryption or decryption cannot
        // run; this is reported as invalid.
        if (cipher == null) {
            logI("cipher为空 == null")
            callback(false, true, "验证失败，处理指纹数据失败")
            return
        } else {
            logI("cipher != null")
        }

        try {
            if (encrypt) {//加密

                // 加密
                val result: ByteArray = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // UTF-8 bytes of the marker are encrypted; the decrypt branch decodes with
                    // UTF-8 as well, so the two strings can be compared.
                    stsName.toByteArray(StandardCharsets.UTF_8)
                } else {
                    stsName.toByteArray(Charset.forName("UTF-8"))
                }
                // Ciphertext stored as Base64 NO_WRAP, which matches the decode in the decrypt
                // branch.
                val encryptResult = Base64.encodeToString(
                    cipher!!.doFinal(result),
                    Base64.NO_WRAP
                )
                // The IV is read after doFinal and saved so that a later init can build a decrypt
                // cipher with the same IV.
                val iv = Base64.encodeToString(cipher!!.iv, Base64.NO_WRAP)

                //保存加密结果和加密IV
                StsCacheUtil.setFingerprintFlagEncryptResult(context, encryptResult)
                // Both values are written before success is reported, so a caller acting on
                // success finds them cached.
                StsCacheUtil.setFingerprintIV(context, iv)

                logI("加密成功")
                callback(true, false, "验证成功")
            } else {//解密

                // Ciphertext written by an earlier open flow.
                val encryptResult = StsCacheUtil.getFingerprintFlagEncryptResult(context)
                //解密
                val result =
                    cipher!!.doFinal(Base64.decode(encryptResult, Base64.NO_WRAP))
                val decryptResult = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    String(result, StandardCharsets.UTF_8)
                } else {
                    String(result, Charset.forName("UTF-8"))
                }

                logI("decryptResult = $decryptResult")

                // A decryption that yields a different string is still reported as invalid, not as
                // success.
                if (stsName != decryptResult) {
                    logI("验证失败 解密失败")
                    callback(false, true, "验证失败，指纹信息发生改变")
                } else {
                    //解密成功
                    if (clearStatus) {
                        // 清除证书数据
                        logI("解密同时清理证书数据")
                        // Clears the flag, IV and ciphertext, so a later verify finds no IV and
                        // builds no cipher.
                        resetBiometricStatus(context)
                    }
                    logI("解密成功")
                    callback(true, false, "验证成功")
                }
            }
        } catch (e: GeneralSecurityException) {
            // Crypto failures are reported as invalid, which marks the stored biometric data as no
            // longer usable.
            e.printStackTrace()
            logI("加解密异常 ${e.message + e.localizedMessage}")
            callback(false, true, "验证失败")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            logI("加解密异常 ${e.message + e.localizedMessage}")
            // Encoding failures are also reported as invalid, with their own message.
            callback(false, true, "数据处理失败")
        }
    }

    /**
     * 1.获取证书解密对象，并清除本地证书数据
     * 2.在1基础上验证指纹后返回正确结果
     */
    fun closeBiometric(
        context: Context,
        callback: (isSuccess: Boolean, isInvalid: Boolean, message: String) -> Unit
    ) {

        logI(" ")
        logI("关闭指纹-解密流程")

        // Close uses the decrypt path and also clears the stored data once decryption matches.
        clearStatus = true
        encrypt = false

        this.context = context
        this.callback = callback

        // A false return has already reached the callback, so nothing more is done.
        if (!init()) {
            return
        }

        // Uses the same API choice as init, so the objects it prepared match the branch taken
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (cipher != null) {
                // Passing the cipher makes the success callback return it unlocked for dealCipher.
                biometricPrompt.authenticate(
                    BiometricPrompt.CryptoObject(cipher!!),
                    cancellationSignalOs,
                    context.mainExecutor,
                    biometricPromptCallback
                )
            } else {
                biometricPrompt.authenticate(
                    cancellationSignalOs,
                    context.mainExecutor,
                    biometricPromptCallback
                )
            }
        } else {
            if (cipher != null) {
                // Pre-API-28 equivalent: a flags value of 0 and a null handler, with the custom
                // dialog already shown by init.
                managerCompat.authenticate(
                    FingerprintManagerCompat.CryptoObject(cipher!!),
                    0,
                    cancellationSignalSupportV4,
                    fingerprintCallback,
                    null
                )
            } else {
                managerCompat.authenticate(
                    null,
                    0,
                    cancellationSignalSupportV4,
                    fingerprintCallback,
                    null
                )
            }
        }
    }

    /**
     * 1.获取证书加密对象
     * 2.在1基础上验证指纹后加密存储相关数据
     */
    fun openBiometric(
        context: Context,
        callback: (isSuccess: Boolean, isInvalid: Boolean, message: String) -> Unit
    ) {

        logI(" ")
        logI("开启指纹-加密流程")

        // Open selects encrypt mode; the cached data is written only after authentication
        // succeeds.
        encrypt = true

        this.context = context
        this.callback = callback

        if (!init()) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (cipher != null) {
                biometricPrompt.authenticate(
                    BiometricPrompt.CryptoObject(cipher!!),
                    cancellationSignalOs,
                    context.mainExecutor,
                    biometricPromptCallback
                )
            } else {
                biometricPrompt.authenticate(
                    cancellationSignalOs,
                    context.mainExecutor,
                    biometricPromptCallback
                )
            }
        } else {
            if (cipher != null) {
                managerCompat.authenticate(
                    FingerprintManagerCompat.CryptoObject(cipher!!),
                    0,
                    cancellationSignalSupportV4,
                    fingerprintCallback,
                    null
                )
            } else {
                managerCompat.authenticate(
                    null,
                    0,
                    cancellationSignalSupportV4,
                    fingerprintCallback,
                    null
                )
            }
        }
    }

    /**
     * Clears the cached enabled flag, IV and ciphertext; called by the close flow after a matching
     * decrypt, and callable directly.
     */
    fun resetBiometricStatus(context: Context) {
        StsCacheUtil.setFingerprintFlag(context, false)
        StsCacheUtil.setFingerprintIV(context, "")
        StsCacheUtil.setFingerprintFlagEncryptResult(context, "")
    }

    /**
     * 1.获取证书解密对象
     * 2.在1基础上验证指纹后返回正确结果
     */
    fun verifyBiometric(
        context: Context,
        callback: (isSuccess: Boolean, isInvalid: Boolean, message: String) -> Unit
    ) {

        logI(" ")
        logI("验证指纹-解密流程")

        // Verify decrypts without clearing the stored data.
        clearStatus = false
        encrypt = false

        this.context = context
        this.callback = callback

        if (!init()) {
            return
        }

        // Same start sequence as the other two flows; only the flags set above differ.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (cipher != null) {
                biometricPrompt.authenticate(
                    BiometricPrompt.CryptoObject(cipher!!),
                    cancellationSignalOs,
                    context.mainExecutor,
                    biometricPromptCallback
                )
            } else {
                biometricPrompt.authenticate(
                    cancellationSignalOs,
                    context.mainExecutor,
                    biometricPromptCallback
                )
            }
        } else {
            if (cipher != null) {
                managerCompat.authenticate(
                    FingerprintManagerCompat.CryptoObject(cipher!!),
                    0,
                    cancellationSignalSupportV4,
                    fingerprintCallback,
                    null
                )
            } else {
                managerCompat.authenticate(
                    null,
                    0,
                    cancellationSignalSupportV4,
                    fingerprintCallback,
                    null
                )
            }
        }
    }

    /**
     * Error logs go through StsLogUtil with the context; info logs below do not take one.
     */
    private fun logE(context: Context, msg: String) {
        StsLogUtil.logE(context, msg)
    }

    private fun logI(msg: String) {
        StsLogUtil.logI(msg)
    }
}
