/*
 * Collects a person's name, ID card number, bank card number and phone number, then verifies them
 * against the server in two steps. The code button requests a code for the entered phone through
 * StsNetworkApi.revokeCert. The confirm button sends all four fields plus a six-character code
 * through requestWithErrorCallback. init must run first because it loads the StsUserInfo that the
 * confirm callback updates. judgeInputInfo fills the four lateinit fields that both requests read.
 * On success the activity returns RESULT_OK with the uniqueMark and the updated user info; back
 * returns RESULT_CANCELED.
 */
package com.ixnetia.sts.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.ixnetia.sts.R
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.view.custom.StsValidCodeButton

import java.util.HashMap

class PersonalBankActivity : StsBaseActivity(), View.OnClickListener {
    /**
     * These four strings are assigned only by judgeInputInfo, so every path that reads them calls
     * it first; reading one earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var idCardName: String
    private lateinit var idCardNum: String
    private lateinit var bankCard: String
    private lateinit var bankPhone: String
    /**
     * Read from the "stsUserInfo" extra in init, filled in on a successful confirm, then returned
     * in the result intent.
     */
    private lateinit var stsUserInfo: StsUserInfo

    private fun init(intent: Intent) {
        // The !! throws NullPointerException if the extra is missing, and the cast throws
        // ClassCastException if it has another type. This also runs from onNewIntent, so a new
        // intent replaces the held user info.
        stsUserInfo = intent.getParcelableExtra<Parcelable>("stsUserInfo")!! as StsUserInfo

        findViewById<StsValidCodeButton>(R.id.tv_valid_code).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
        // A value the caller already knows is shown and disabled so it can't be edited; an empty
        // value leaves the field open for input.
        if (!TextUtils.isEmpty(stsUserInfo.userName)) {
            findViewById<EditText>(R.id.et_id_card_name).setText(stsUserInfo.userName)
            findViewById<EditText>(R.id.et_id_card_name).isEnabled = false
            findViewById<EditText>(R.id.et_id_card_name).isClickable = false
        }
        if (!TextUtils.isEmpty(stsUserInfo.cardNum)) {
            findViewById<EditText>(R.id.et_id_card_num).setText(stsUserInfo.cardNum)
            findViewById<EditText>(R.id.et_id_card_num).isEnabled = false
            findViewById<EditText>(R.id.et_id_card_num).isClickable = false
        }
    }

    /**
     * Checks name, ID number, bank card and phone in that order and toasts only the first empty
     * one. Because the text is trimmed, a field holding only spaces counts as empty.
     */
    private fun judgeInputInfo(): Boolean {
        idCardName = findViewById<EditText>(R.id.et_id_card_name).text.toString().trim()
        idCardNum = findViewById<EditText>(R.id.et_id_card_num).text.toString().trim()
        bankCard = findViewById<EditText>(R.id.et_bank_card).text.toString().trim()
        bankPhone = findViewById<EditText>(R.id.et_phone_num).text.toString().trim()
        if (TextUtils.isEmpty(idCardName)) {
            showToast(getString(R.string.sts_please_input_id_card_name))
            return false
        } else if (TextUtils.isEmpty(idCardNum)) {
            showToast(getString(R.string.sts_please_input_id_card_num))
            return false
        } else if (TextUtils.isEmpty(bankCard)) {
            showToast(getString(R.string.sts_please_input_bank_card_num))
            return false
        } else if (TextUtils.isEmpty(bankPhone)) {
            showToast(getString(R.string.sts_please_input_bank_phone_num))
            return false
        }
        return true
    }

    /**
     * Ends without result extras, so the caller gets no uniqueMark.
     */
    override fun onBackPressed() {
        // The back arrow goes through this same path.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_valid_code -> {
                if (judgeInputInfo()) {
                    // The button is put back to its init state before the request and again when
                    // resultCode isn't 1; start runs only on resultCode 1, and focus then moves to
                    // the code field.
                    findViewById<StsValidCodeButton>(R.id.tv_valid_code).init()
                    val params: HashMap<String, String> = HashMap()
                    params["app_key"] = StsCacheUtil.getAppKey(this)
                    params["secret_key"] = StsCacheUtil.getSecretKey(this)
                    params["version"] = "55"
                    params["msg_type"] = "1"
                    params["phone"] = bankPhone
                    params["phone_info"] = StsBaseUtil.getDeviceIdentification(this@PersonalBankActivity)
                    params["equipment_type"] = "android"
                    // nonce and time are produced fresh on every tap, so two requests never reuse
                    // the same pair of values from this code.
                    params["nonce"] = StsBaseUtil.getRandomNumber()
                    params["time"] = System.currentTimeMillis().toString()
                    StsNetworkApi.revokeCert(this@PersonalBankActivity, params) { commonResult: CommonResult ->
                        if (commonResult.resultCode == 1) {
                            findViewById<StsValidCodeButton>(R.id.tv_valid_code).start()
                            findViewById<EditText>(R.id.et_valid_code).requestFocus()
                        } else {
                            findViewById<StsValidCodeButton>(R.id.tv_valid_code).init()
                        }
                        // resultMsg is toasted on both success and failure.
                        showToast(commonResult.resultMsg)
                    }
                }
            }
            R.id.tv_confirm -> {
                if (judgeInputInfo()) {
                    val validCode = findViewById<EditText>(R.id.et_valid_code).text.toString().trim()
                    // After trimming, the code must be exactly six characters: "12345" and
                    // "1234567" are both rejected here before any request is sent.
                    if (TextUtils.isEmpty(validCode) || validCode.length != 6) {
                        showToast(getString(R.string.sts_please_input_valid_code))
                        return
                    }
                    val params: HashMap<String, String> = HashMap()
                    params["app_key"] = StsCacheUtil.getAppKey(this)
                    params["secret_key"] = StsCacheUtil.getSecretKey(this)
                    params["user_name"] = idCardName
                    params["id_card"] = idCardNum
                    params["bank_card"] = bankCard
                    params["phone"] = bankPhone
                    params["verify_code"] = validCode
                    params["version"] = "55"
                    params["phone_info"] = StsBaseUtil.getDeviceIdentification(this@PersonalBankActivity)
                    params["equipment_type"] = "android"
                    params["nonce"] = StsBaseUtil.getRandomNumber()
                    params["time"] = System.currentTimeMillis().toString()
                    StsNetworkApi.requestWithErrorCallback(this@PersonalBankActivity, params) { resultCode: Int, resultMsg: String, uniqueMark: String ->
                        if (resultCode == 1) {
                            // Only blank fields are taken from the input, so values supplied by
                            // the caller are kept; cardType is set to "00" only when the ID number
                            // came from the input.
                            if (TextUtils.isEmpty(stsUserInfo.userName)) {
                                stsUserInfo.userName = idCardName
                            }
                            if (TextUtils.isEmpty(stsUserInfo.cardNum)) {
                                stsUserInfo.cardType = "00"
                                stsUserInfo.cardNum = idCardNum
                            }
                            val intent = Intent()
                            intent.putExtra("uniqueMark", uniqueMark)
                            intent.putExtra("stsUserInfo", stsUserInfo)
                            setResult(RESULT_OK, intent)
                            finish()
                        } else {
                            // On failure the activity stays open with the entered values intact,
                            // so the user can correct them and confirm again.
                            Toast.makeText(this@PersonalBankActivity, resultMsg, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before init, because init looks up views with findViewById.
        setContentView(R.layout.sts_activity_personal_bank)
        val intent = intent
        init(intent)
    }

    /**
     * A new intent reloads the user info and refills any locked fields without recreating the
     * activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so a theme color changed in StsCacheUtil shows up when the user
        // returns here. The confirm button gets a new rounded drawable filled with that color,
        // with corner radius sts_dp_4.
        val themeColor = StsCacheUtil.getThemeColor(this)
        findViewById<TextView>(R.id.tv_title).setBackgroundColor(themeColor)
        findViewById<StsValidCodeButton>(R.id.tv_valid_code).setTextColor(themeColor)
        val gradientDrawable = GradientDrawable()
        gradientDrawable.cornerRadius = resources.getDimension(R.dimen.sts_dp_4)
        gradientDrawable.setColor(themeColor)
        findViewById<TextView>(R.id.tv_confirm).background = gradientDrawable
    }
}
