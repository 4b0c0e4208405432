/*
 * Lets the user enter a six-digit PIN twice on a shuffled number pad, caches its MD5, and then
 * runs the certificate step chosen by the certType extra. init reads the intent extras and wires
 * the views. Tapping a PIN field reshuffles the pad through designKeys and points mEditText and
 * whichEt at that field, and the keyboard listener keeps the masked text and the matching
 * StringBuilder in step. On confirm the two entries are compared, the digest is cached, an
 * optional biometric prompt runs, and applyCert sends a request whose success returns through
 * onNetworkSuccess to applyCompelet. Success, network outcomes and back presses all end by
 * invoking the callback that matches certType, or by setting a result, and then finishing.
 */
package com.ixnetia.sts.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.os.Build
import android.os.Bundle
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.flow2.ApplyCertFlow
import com.ixnetia.sts.flow2.ApplyCertFlow2
import com.ixnetia.sts.flow2.ApplyCertFlow3
import com.ixnetia.sts.flow2.CertApplier
import com.ixnetia.sts.jni.NativeLoader
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsBiometricUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.custom.StsKeyboardView
import java.util.ArrayList
import java.util.HashMap
import java.util.Random

/**
 * Acts as its own NetworkCallback for queryResult and as the click listener for both PIN fields,
 * the back icon, the confirm button and the biometric checkbox.
 */
class StsInputPinActivity : StsBaseActivity(), NetworkCallback, View.OnClickListener {

    /**
     * sbFirst and sbSecond hold the characters actually entered into each field, while the
     * TextViews show one asterisk per character. init recreates both builders.
     */
    private lateinit var sbFirst : StringBuilder
    private lateinit var sbSecond : StringBuilder

    companion object {
        private const val ET_FIRST = 1
        private const val ET_SECOND = 2
    }

    /**
     * Chooses which builder onKey writes to. It must change together with mEditText, as onClick
     * does.
     */
    private var whichEt = ET_FIRST

    private lateinit var mNumberKeyboard : Keyboard
    /**
     * Set only when a PIN field is tapped, so onKey relies on a field having been tapped before
     * the pad is used.
     */
    private lateinit var mEditText : TextView

    /**
     * Base text size in pixels, read from the first field in onStart. The selected field is drawn
     * at this size plus 5, and both fields go back to it when the pad is closed.
     */
    private var textSize = 0f

    private var stsUserInfo: StsUserInfo? = null
    private var stsCompanyInfo: StsCompanyInfo? = null
    private var stsVHInfo: StsVHInfo? = null

    private var certType = 0
    /**
     * Starts true. init clears it when the API level is below 23, when there is no fingerprint
     * hardware, or when no fingerprint is enrolled. The checkbox handler can turn it back on only
     * when fingerprints are enrolled.
     */
    private var useFingerprint = true

    private var uniqueMark: String? = null
    private var qcid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sts_activity_input_pin)

        init(intent)

    }

    /**
     * Called from both onCreate and onNewIntent, so a new intent replaces every extra and clears
     * both entries. certType falls back to cert_type_vh when the extra is absent. A missing
     * parcelable stays null, and the !! reads in the map builders would then throw for that type.
     */
    private fun init(intent: Intent) {

        stsUserInfo = intent.getParcelableExtra("stsUserInfo")
        stsCompanyInfo = intent.getParcelableExtra("stsCompanyInfo")
        stsVHInfo = intent.getParcelableExtra("stsVHInfo")
        certType = intent.getIntExtra("certType", StsConTable.cert_type_vh)
        uniqueMark = intent.getStringExtra("uniqueMark")
        qcid = intent.getStringExtra("qcid")

        sbFirst = StringBuilder()
        sbSecond = StringBuilder()
        findViewById<TextView>(R.id.et_psw_first).text = ""
        findViewById<TextView>(R.id.et_psw_second).text = ""

        findViewById<CheckBox>(R.id.cb_use_biometric).setOnClickListener(this)
        findViewById<TextView>(R.id.cb_use_biometric_hint).setOnClickListener(this)

        // The Keyboard object is kept so designKeys can relabel its keys and hand it back to the
        // view.
        mNumberKeyboard = Keyboard(this, R.xml.keyboard_numbers)
        findViewById<StsKeyboardView>(R.id.keyboard_view).isEnabled = true
        findViewById<StsKeyboardView>(R.id.keyboard_view).isPreviewEnabled = false
        findViewById<StsKeyboardView>(R.id.keyboard_view).setOnKeyboardActionListener(listener)

        findViewById<TextView>(R.id.et_psw_first).setOnClickListener(this)
        findViewById<TextView>(R.id.et_psw_second).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_set_pin_ok).setOnClickListener(this)
        // Below API 23, or without fingerprint hardware, the option is hidden. With hardware but
        // no enrolled fingerprint, the box stays visible but unchecked.
        if (Build.VERSION.SDK_INT >= 23) {
            val fingerprintManager = FingerprintManagerCompat.from(this)
            if (!fingerprintManager.isHardwareDetected) {
                findViewById<CheckBox>(R.id.cb_use_biometric).visibility = View.GONE
                findViewById<TextView>(R.id.cb_use_biometric_hint).visibility = View.GONE
                useFingerprint = false
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                findViewById<CheckBox>(R.id.cb_use_biometric).isChecked = false
                useFingerprint = false
            }
        } else {
            findViewById<CheckBox>(R.id.cb_use_biometric).visibility = View.GONE
            findViewById<TextView>(R.id.cb_use_biometric_hint).visibility = View.GONE
            useFingerprint = false
        }

    }

    /**
     * 设置文本框内容
     */
    private val listener = object : KeyboardView.OnKeyboardActionListener {
        override fun onKey(primaryCode: Int, keyCodes: IntArray) {
            // text is the masked display. Its length always equals the active builder's length,
            // because every append and every delete changes each of them by one character.
            val text = mEditText.text.toString()
            // This key hides the pad and returns both fields to the plain background and base
            // size. It does not check the entry.
            if (primaryCode == -33) {
                // 确定
                findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.GONE

                findViewById<TextView>(R.id.et_psw_first).setBackgroundResource(R.drawable.sts_edit_text_gray)
                findViewById<TextView>(R.id.et_psw_first).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                findViewById<TextView>(R.id.et_psw_second).setBackgroundResource(R.drawable.sts_edit_text_gray)
                findViewById<TextView>(R.id.et_psw_second).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            } else if (primaryCode == -35) {
                // 退格键
                if (text.isNotEmpty()) {
                    // Example: the display "***" becomes "**", and the builder loses its character
                    // at index 2, so both end at length two.
                    mEditText.text = text.substring(0, text.length - 1)
                    when (whichEt) {
                        ET_FIRST -> { sbFirst.delete(text.length - 1, text.length) }
                        ET_SECOND -> {sbSecond.delete(text.length - 1, text.length)}
                        else -> {}
                    }
                }

            } else {
                // Any other key appends its primaryCode cast to a char. The builder therefore
                // holds the codes designKeys set through NativeLoader.encodeKeyValue, not the
                // digit labels. Entry stops at six characters, and further presses are ignored.
                if (text.length < 6) {
                    when (whichEt) {
                        ET_FIRST -> {sbFirst.append(primaryCode.toChar())}
                        ET_SECOND -> {sbSecond.append(primaryCode.toChar())}
                        else -> {}
                    }
                    mEditText.append("*")
                }
            }
        }

        override fun onRelease(i: Int) {}
        override fun onPress(i: Int) {}
        override fun onText(charSequence: CharSequence) {}
        override fun swipeUp() {}
        override fun swipeRight() {}
        override fun swipeLeft() {}
        override fun swipeDown() {}
    }

    /**
     * Copies the VH info into the request under category VH. stsVHInfo must be non-null, or the !!
     * throws.
     */
    private fun vhMap(applyMap: HashMap<String, String>) {
        applyMap["cert_category"] = "VH"
        applyMap["user_name"] = stsVHInfo!!.userName
        applyMap["cert_o"] = stsVHInfo!!.certO
        applyMap["cert_ou"] = stsVHInfo!!.certOu
        applyMap["cert_s"] = stsVHInfo!!.certS
        applyMap["cert_l"] = stsVHInfo!!.certL
        applyMap["cert_e"] = stsVHInfo!!.certE
        applyMap["cert_ext2"] = stsVHInfo!!.certExt2
        applyMap["cert_ext3"] = stsVHInfo!!.certExt3
        applyMap["cert_ext4"] = stsVHInfo!!.certExt4
    }

    /**
     * Adds the USER category and person fields. unique_mark is sent as an empty value when the
     * extra was missing.
     */
    private fun userMap(applyMap: HashMap<String, String>) {
        applyMap["cert_category"] = "USER"
        applyMap["dept_no"] = stsUserInfo!!.departmentNo
        applyMap["user_name"] = stsUserInfo!!.userName
        applyMap["card_type"] = stsUserInfo!!.cardType
        applyMap["card_num"] = stsUserInfo!!.cardNum
        applyMap["phone_num"] = stsUserInfo!!.phoneNum
        applyMap["user_city"] = stsUserInfo!!.userCity
        applyMap["user_email"] = stsUserInfo!!.userEmail
        applyMap["cert_ext2"] = stsUserInfo!!.certExt2
        applyMap["cert_ext3"] = stsUserInfo!!.certExt3
        applyMap["cert_ext4"] = stsUserInfo!!.certExt4
        applyMap["unique_mark"] = uniqueMark?:""
    }

    /**
     * For ENT, user_name carries the company name and legal_person carries the info's userName.
     * stsCompanyInfo must be non-null.
     */
    private fun companyMap(applyMap: HashMap<String, String>) {
        applyMap["cert_category"] = "ENT"
        applyMap["dept_no"] = stsCompanyInfo!!.departmentNo
        applyMap["user_name"] = stsCompanyInfo!!.companyName
        applyMap["ent_register_no"] = stsCompanyInfo!!.companyNo
        applyMap["legal_person"] = stsCompanyInfo!!.userName
        applyMap["card_num"] = stsCompanyInfo!!.cardNum
        applyMap["phone_num"] = stsCompanyInfo!!.phoneNum
        applyMap["user_email"] = stsCompanyInfo!!.userEmail
        applyMap["cert_ext2"] = stsCompanyInfo!!.certExt2
        applyMap["cert_ext3"] = stsCompanyInfo!!.certExt3
        applyMap["cert_ext4"] = stsCompanyInfo!!.certExt4
        applyMap["unique_mark"] = uniqueMark?:""
    }

    /**
     * Reached only from onNetworkSuccess with result code 1. It reads the encryption certificate,
     * signing certificate and signing certificate info from StsCacheUtil, then passes them with
     * the type's info object to the callback for certType. Any type not listed here, including
     * untie phone, gets a result from ApplyCertFlow3 that carries only the code and message. The
     * screen then finishes.
     */
    private fun applyCompelet(resultCode: Int, resultMsg: String) {
        val encryptCert = StsCacheUtil.getEncCert(this)
        val signCert = StsCacheUtil.getSignCert(this)
        val signCertInfo = StsCacheUtil.getSignCertInfo(this)
        when (certType) {
            StsConTable.cert_type_vh -> {
                ApplyCertFlow2.callback().invoke(
                    ApplyCertResult(resultCode, resultMsg, encryptCert, signCert, signCertInfo, stsVHInfo)
                )
            }
            StsConTable.cert_type_user -> {
                ApplyCertFlow.getPendingCallback().invoke(
                    ApplyCertResult(resultCode, resultMsg, encryptCert, signCert, signCertInfo, stsUserInfo)
                )
            }
            StsConTable.cert_type_company -> {
                CertApplier.callback.invoke(
                    ApplyCertResult(resultCode, resultMsg, encryptCert, signCert, signCertInfo, stsCompanyInfo)
                )
            }
            else -> {
                ApplyCertFlow3.callback.invoke(ApplyCertResult(resultCode, resultMsg))
            }
        }
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.et_psw_first -> {
                // Setup is skipped while the field already has focus. Otherwise each tap
                // highlights the field, enlarges its text, reshuffles the pad and shows it.
                if (!findViewById<TextView>(R.id.et_psw_first).hasFocus()) {
                    whichEt = ET_FIRST
                    mEditText = findViewById(R.id.et_psw_first)

                    findViewById<TextView>(R.id.et_psw_first).setBackgroundResource(R.drawable.sts_edit_text_gray_selected)
                    findViewById<TextView>(R.id.et_psw_first).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 5)
                    findViewById<TextView>(R.id.et_psw_second).setBackgroundResource(R.drawable.sts_edit_text_gray)
                    findViewById<TextView>(R.id.et_psw_second).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

                    designKeys()
                    findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.VISIBLE
                }
            }
            R.id.et_psw_second -> {
                if (!findViewById<TextView>(R.id.et_psw_second).hasFocus()) {
                    whichEt = ET_SECOND
                    mEditText = findViewById(R.id.et_psw_second)

                    findViewById<TextView>(R.id.et_psw_first).setBackgroundResource(R.drawable.sts_edit_text_gray)
                    findViewById<TextView>(R.id.et_psw_first).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                    findViewById<TextView>(R.id.et_psw_second).setBackgroundResource(R.drawable.sts_edit_text_gray_selected)
                    findViewById<TextView>(R.id.et_psw_second).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize + 5)

                    designKeys()
                    findViewById<LinearLayout>(R.id.linear_layout_keyboard).visibility = View.VISIBLE
                }
            }
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.btn_set_pin_ok -> {
                // Lengths are checked on the masked text. Because display and builder grow
                // together, six asterisks mean six stored characters.
                if (findViewById<TextView>(R.id.et_psw_first).text.toString().length != 6 || findViewById<TextView>(R.id.et_psw_second).text.toString().length != 6) {
                    showToast(getString(R.string.sts_please_input_six_num))
                    return
                }
                // The raw builders are compared, so both entries must produce the same encoded
                // characters in the same order.
                if (sbFirst.toString() != sbSecond.toString()) {
                    showToast("两次输入不一致")
                    return
                }
                val pin = sbFirst.toString()
                // Only the MD5 of the entered string is cached. It is written before any biometric
                // prompt or request, so it stays stored even if a later step fails or is
                // cancelled.
                val md5Str = StsBaseUtil.getMd5Str(pin)
                StsCacheUtil.setPIN(this, md5Str)
                // With biometrics on, applyCert runs from the prompt callback whatever the
                // outcome, and only a successful prompt sets the fingerprint flag. The return
                // keeps applyCert from running a second time.
                if (useFingerprint) {
                    StsBiometricUtil.openBiometric(this) { success, _, _ ->
                        if (success) {
                            StsCacheUtil.setFingerprintFlag(this, true)
                        }
                        applyCert()
                    }
                    return
                }
                applyCert()
            }
            // From on, the toggle simply turns the option off. From off, it turns on only when
            // fingerprints are enrolled; otherwise the box is forced unchecked and a toast asks
            // the user to enroll one. Every branch overwrites the box's own click state, so it
            // always mirrors useFingerprint.
            R.id.cb_use_biometric, R.id.cb_use_biometric_hint -> {
                if (useFingerprint) {
                    findViewById<CheckBox>(R.id.cb_use_biometric).isChecked = false
                    useFingerprint = false
                    return
                }
                val fingerprintManagerCompat = FingerprintManagerCompat.from(this)
                if (!fingerprintManagerCompat.hasEnrolledFingerprints()) {
                    findViewById<CheckBox>(R.id.cb_use_biometric).isChecked = false
                    showToast("请先在系统设置里注册您的指纹！")
                    return
                }
                findViewById<CheckBox>(R.id.cb_use_biometric).isChecked = true
                useFingerprint = true
            }
            else -> {
            }
        }
    }

    /**
     * For the four listed types, sends result code 10306 with a cancel message to the matching
     * callback. Any other type, such as download, only sets RESULT_CANCELED. The method calls
     * finish directly instead of super.
     */
    override fun onBackPressed() {
        when (certType) {
            StsConTable.cert_type_vh -> {
                ApplyCertFlow2.callback().invoke(
                    ApplyCertResult(10306, "用户取消")
                )
            }
            StsConTable.cert_type_user -> {
                ApplyCertFlow.getPendingCallback().invoke(
                    ApplyCertResult(10306, "用户取消")
                )
            }
            StsConTable.cert_type_company -> {
                CertApplier.callback.invoke(
                    ApplyCertResult(10306, "用户取消")
                )
            }
            StsConTable.cert_type_untie_phone -> {
                ApplyCertFlow3.callback.invoke(
                    ApplyCertResult(10306, "用户取消")
                )
            }
            else -> {
                setResult(RESULT_CANCELED)
            }
        }
        finish()
    }

    /**
     * Gives every key except the two special ones a distinct random digit from 0 to 9, redrawing
     * until an unused digit comes up. It then sets that key's label and its output code from
     * NativeLoader.encodeKeyValue. The special keys are never rewritten, so their codes still
     * match on the next shuffle. Reassigning the keyboard to the view shows the new labels.
     */
    private fun designKeys() {
        val ranArr = ArrayList<Int>()
        mNumberKeyboard.keys.forEach {
            val code = it.codes[0]
            if (code == -33 || code == -35) {
                return@forEach
            } else {
                var digit: Int
                do {
                    digit = Random().nextInt(10)
                } while (ranArr.contains(digit))
                ranArr.add(digit)
                it.label = "$digit"// 设置显示
                it.codes[0] = NativeLoader.encodeKeyValue(digit) // 设定输出字符
            }
        }
        findViewById<StsKeyboardView>(R.id.keyboard_view).keyboard = mNumberKeyboard
    }

    /**
     * Applies the cached theme colour to the title, the rounded confirm button and the hint, and
     * records textSize. onStart runs before the user can tap a field, so onClick and onKey see the
     * base size.
     */
    override fun onStart() {
        super.onStart()

        // ui
        val themeColor = StsCacheUtil.getThemeColor(this)
        findViewById<TextView>(R.id.tv_title).setBackgroundColor(themeColor)
        val drawable = GradientDrawable()
        drawable.cornerRadius = resources.getDimension(R.dimen.sts_dp_4)
        drawable.setColor(themeColor)
        findViewById<TextView>(R.id.btn_set_pin_ok).background = drawable

        findViewById<TextView>(R.id.cb_use_biometric_hint).setTextColor(themeColor)
        textSize = findViewById<TextView>(R.id.et_psw_first).textSize
    }

    /**
     * A failed request only shows its message, leaving the screen open so the user can confirm
     * again.
     */
    override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
        showToast(resultMsg)
    }
    override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
        // Only code 1 counts as success and leads to applyCompelet, which finishes the screen. Any
        // other code just shows the message.
        if (resultCode == 1) {
            applyCompelet(resultCode, resultMsg)
        } else {
            showToast(resultMsg)
        }
    }

    /**
     * Has three paths by certType. Untie phone queries the certificate status and forwards either
     * outcome to ApplyCertFlow3 before finishing. Download returns RESULT_OK without any request.
     * Every other type sends queryResult with this activity as the callback.
     */
    private fun applyCert() {
        when (certType) {
            StsConTable.cert_type_untie_phone -> {
                val applyMap = HashMap<String, String>()
                applyMap["app_key"] = StsCacheUtil.getAppKey(this)
                applyMap["secret_key"] = StsCacheUtil.getSecretKey(this)
                // Untie phone sends the qcid extra, or an empty value when it is absent, together
                // with the app credentials, the device identification, a nonce and the current
                // time in milliseconds.
                applyMap["qcid"] = qcid?:""
                applyMap["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                applyMap["version"] = "55"
                applyMap["equipment_type"] = "android"
                applyMap["nonce"] = StsBaseUtil.getRandomNumber()
                applyMap["time"] = (System.currentTimeMillis()).toString()
                applyMap["ci"] = "a"

                StsNetworkApi.instance.getCertStatus(this, applyMap, object : NetworkCallback {
                    override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
                        ApplyCertFlow3.callback.invoke(ApplyCertResult(resultCode, resultMsg))
                        finish()
                    }
                    override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
                        ApplyCertFlow3.callback.invoke(ApplyCertResult(resultCode, resultMsg))
                        finish()
                    }
                })
            }
            StsConTable.cert_type_download_cert -> {
                setResult(RESULT_OK)
                finish()
            }
            else -> {
                val applyMap = HashMap<String, String>()
                applyMap["app_key"] = StsCacheUtil.getAppKey(this)
                applyMap["secret_key"] = StsCacheUtil.getSecretKey(this)
                applyMap["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                applyMap["version"] = "55"
                applyMap["equipment_type"] = "android"
                applyMap["nonce"] = StsBaseUtil.getRandomNumber()
                applyMap["time"] = (System.currentTimeMillis()).toString()
                applyMap["ci"] = "a"
                // User and company add dept_no and their own fields, and VH adds its fields
                // without dept_no. Any other type sends only the common fields.
                when (certType) {
                    StsConTable.cert_type_user -> {
                        applyMap["dept_no"] = stsUserInfo!!.departmentNo
                        userMap(applyMap)
                    }
                    StsConTable.cert_type_company -> {
                        applyMap["dept_no"] = stsCompanyInfo!!.departmentNo
                        companyMap(applyMap)
                    }
                    StsConTable.cert_type_vh -> {
                        vhMap(applyMap)
                    }
                    else -> {}
                }
                StsNetworkApi.instance.queryResult(this, applyMap, this)
            }
        }
    }

    /**
     * Re-runs init, so a reused instance takes the new extras and starts with both entries empty.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

}
