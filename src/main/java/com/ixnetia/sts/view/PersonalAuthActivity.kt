/*
 * Runs the personal identity checks that come before a user certificate request. It reads the mode
 * from the launching intent and then runs the bank step, the face step, or both in turn, and
 * finally sends the collected user data to the network API. Each step is a separate activity
 * started for a result. onActivityResult merges the returned name and card fields into the shared
 * stsUserInfo and then picks the next step. Cancel, a missing face license, missing result data
 * and the network reply each report to ApplyCertFlow's pending callback and then finish this
 * screen.
 */
package com.ixnetia.sts.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.ImageView
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.flow2.ApplyCertFlow
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.StsCertInfo
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable

class PersonalAuthActivity : StsBaseActivity(), OnClickListener, NetworkCallback {

    /**
     * These request codes tell the bank and face results apart in onActivityResult. Only the bank
     * code is tested there, so a face result always goes on to the PIN and apply step.
     */
    private val requestCodeBank = 1
    private val requestCodeFace = 2

    private lateinit var stsUserInfo: StsUserInfo
    private var spi: String? = null
    /**
     * Taken from the intent, but forced to false when at is "1" or "2". When it is true, a
     * successful bank result leads into the face step instead of the certificate request.
     */
    private var bothAuth = false
    private var pin: String? = null
    private var biometricFlag: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sts_activity_personal_auth)

        val intent = getIntent()
        init(intent)
    }

    override fun onStart() {
        super.onStart()
        findViewById<TextView>(R.id.tv_title).setBackgroundColor(StsCacheUtil
            .getThemeColor(this))
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

    /**
     * Called from both onCreate and onNewIntent, so a relaunch with new extras resets the fields
     * and restarts the flow. The !! means a launch without the stsUserInfo extra throws.
     */
    private fun init(intent: Intent) {
        stsUserInfo = intent.getParcelableExtra<StsUserInfo>("stsUserInfo")!!
        spi = intent.getStringExtra("spi")
        val at = intent.getStringExtra("at")
        bothAuth = intent.getBooleanExtra("bothAuth", false)
        pin = intent.getStringExtra("pin")
        biometricFlag = intent.getBooleanExtra("biometricFlag", false)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        // With "1" only bank runs and with "2" only face runs; each returns early and starts its
        // step at once. Any other value falls through: if bothAuth is false nothing starts on its
        // own, and the user picks a step by tapping an icon.
        when (at) {
            "1" -> {
                bothAuth = false
                findViewById<ImageView>(R.id.iv_bank).setOnClickListener(this)
                findViewById<ImageView>(R.id.iv_face).visibility = View.GONE
                bankAuth()
                return
            }
            "2" -> {
                bothAuth = false
                findViewById<ImageView>(R.id.iv_bank).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_face).setOnClickListener(this)
                faceAuth("")
                return
            }
        }
        // The face license is checked before the bank step, so a user is not sent through bank
        // verification only to fail when face recognition begins.
        if (bothAuth) {
            // Face recognition needs its license before the bank step starts
            val faceLicenseID = StsCacheUtil.getFaceLicenseID(this)
            val faceLicenseFileName = StsCacheUtil.getFaceLicenseFileName(this)
            if (TextUtils.isEmpty(faceLicenseID) || TextUtils.isEmpty(faceLicenseFileName)) {
                ApplyCertFlow.getPendingCallback()(ApplyCertResult(10511, "\u672a\u521d\u59cb\u5316\u4eba\u8138\u8bc6\u522b\u53c2\u6570"))
                finish()
                return
            }
            bankAuth()
        }

        findViewById<ImageView>(R.id.iv_bank).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_face).setOnClickListener(this)
    }

    override fun onBackPressed() {
        // Back and the back icon both report a cancel result with a fixed code through the pending
        // callback before closing.
        ApplyCertFlow.getPendingCallback()(ApplyCertResult(10306, "\u7528\u6237\u53d6\u6d88"))
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_bank -> {
                bankAuth()
            }
            R.id.iv_face -> {
                faceAuth("")
            }
        }
    }

    /**
     * Only RESULT_OK is handled. A step that returns any other result code leaves this screen open
     * with nothing reported.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val updatedUserInfo: StsUserInfo = data.getParcelableExtra<StsUserInfo>("stsUserInfo")!!
                val uniqueMark: String = data.getStringExtra("uniqueMark") ?: ""
                // Only these three fields are copied back. Every other field keeps the value it
                // had from the launching intent.
                stsUserInfo.userName = updatedUserInfo.userName
                stsUserInfo.cardType = updatedUserInfo.cardType
                stsUserInfo.cardNum = updatedUserInfo.cardNum
                // For example, with bothAuth true, a bank result carrying uniqueMark "X" starts
                // faceAuth("X"). The face result that follows skips this branch and goes on to
                // apply.
                if (bothAuth) {
                    when (requestCode) {
                        requestCodeBank -> {
                            faceAuth(uniqueMark)
                            return
                        }
                    }
                }
                // When spi is "1" and no PIN came with the intent, StsInputPinActivity takes over
                // the flow, and this screen finishes without applying. When a PIN is present, its
                // MD5 string and the biometric flag are cached before the request.
                if("1" == spi){
                    if(TextUtils.isEmpty(pin)){
                        // No PIN given yet: let the user enter one
                        val intent = Intent(this, StsInputPinActivity::class.java)
                        intent.putExtra("stsUserInfo", stsUserInfo)
                        intent.putExtra("certType", StsConTable.cert_type_user)
                        intent.putExtra("uniqueMark", uniqueMark)
                        startActivity(intent)
                        finish()
                        return
                    }
                    StsCacheUtil.setPIN(this, StsBaseUtil.getMd5Str(pin!!))
                    StsCacheUtil.setFingerprintFlag(this, biometricFlag)
                }
                certApply(uniqueMark)
                return
            } else {
                ApplyCertFlow.getPendingCallback()(ApplyCertResult(10510, "SDK\u5185\u90e8\u6570\u636e\u4f20\u8f93\u9519\u8bef"))
                finish()
                return
            }
        }
    }

    private fun bankAuth() {
        val intent = Intent(this, PersonalBankActivity::class.java)
        intent.putExtra("stsUserInfo", stsUserInfo)
        startActivityForResult(intent, requestCodeBank)
    }

    /**
     * bankUniqueMark is the mark returned by the bank step. It is an empty string when face runs
     * alone or is tapped directly.
     */
    private fun faceAuth(bankUniqueMark: String) {
        val faceLicenseID = StsCacheUtil.getFaceLicenseID(this)
        val faceLicenseFileName = StsCacheUtil.getFaceLicenseFileName(this)
        if (TextUtils.isEmpty(faceLicenseID) || TextUtils.isEmpty(faceLicenseFileName)) {
            ApplyCertFlow.getPendingCallback()(ApplyCertResult(10511, "\u672a\u521d\u59cb\u5316\u4eba\u8138\u8bc6\u522b\u53c2\u6570"))
            finish()
            return
        }
        val intent = Intent(this, PersonalFaceActivity::class.java)
        intent.putExtra("stsUserInfo", stsUserInfo)
        intent.putExtra("bankUniqueMark", bankUniqueMark)
        startActivityForResult(intent, requestCodeFace)
    }

    /**
     * The body combines cached app credentials, the merged user fields, device identification, and
     * a nonce and time stamp made fresh for each call. The reply comes back through
     * onNetworkSuccess or onNetworkFailure.
     */
    private fun certApply(uniqueMark: String) {
        val bodyMap = hashMapOf<String, String>()
        bodyMap["app_key"] = StsCacheUtil.getAppKey(this)
        bodyMap["secret_key"] = StsCacheUtil.getSecretKey(this)
        bodyMap["cert_category"] = "USER"
        bodyMap["dept_no"] = stsUserInfo.departmentNo
        bodyMap["user_name"] = stsUserInfo.userName
        bodyMap["card_type"] = stsUserInfo.cardType
        bodyMap["card_num"] = stsUserInfo.cardNum
        bodyMap["phone_num"] = stsUserInfo.phoneNum
        bodyMap["user_city"] = stsUserInfo.userCity
        bodyMap["user_email"] = stsUserInfo.userEmail
        bodyMap["cert_ext2"] = stsUserInfo.certExt2
        bodyMap["cert_ext3"] = stsUserInfo.certExt3
        bodyMap["cert_ext4"] = stsUserInfo.certExt4
        bodyMap["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
        bodyMap["version"] = "55"
        bodyMap["equipment_type"] = "android"
        bodyMap["unique_mark"] = uniqueMark
        bodyMap["nonce"] = StsBaseUtil.getRandomNumber()
        bodyMap["time"] = System.currentTimeMillis().toString()
        bodyMap["ci"] = "a"
        StsNetworkApi.instance.queryResult(this, bodyMap, this)
    }

    /**
     * Reads the cached certificates and certificate info and passes them, together with
     * stsUserInfo, to the caller. Both network outcomes take this path, so the caller can only
     * tell them apart by resultCode.
     */
    private fun applyCompelet(resultCode: Int, resultMsg: String) {
        val encCert = StsCacheUtil.getEncCert(this)
        val signCert = StsCacheUtil.getSignCert(this)
        val signCertInfo: StsCertInfo? = StsCacheUtil.getSignCertInfo(this)
        ApplyCertFlow.getPendingCallback()(ApplyCertResult(resultCode, resultMsg, encCert, signCert, signCertInfo, stsUserInfo))
        finish()
    }

    override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
        applyCompelet(resultCode, resultMsg)
    }

    override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
        applyCompelet(resultCode, resultMsg)
    }
}
