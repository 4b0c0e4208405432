/*
 * Runs the PIN-reset application screen as a small state machine whose state is a cached status.
 * refreshView reads that status and shows one of three panels, or hands off to StsResetPinActivity
 * once the status is reviewed. Each of the three buttons builds a form map from cached keys,
 * device data, a nonce and a timestamp, then sends it through StsNetworkApi with this activity as
 * the callback. Both network callbacks end by calling refreshView, so the panel on screen follows
 * whatever status is cached at that moment. The identity objects and the certificate type come
 * from intent extras, read in init.
 */
package com.ixnetia.sts.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.models.StsVHInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.util.StsToastUtil

class StsResetApplyActivity : StsBaseActivity(), NetworkCallback, View.OnClickListener {

    /**
     * Of these three, only the one matching certType is read, in the apply click. The other two
     * may stay null.
     */
    private var stsUserInfo: StsUserInfo? = null
    private var stsCompanyInfo: StsCompanyInfo? = null
    private var stsVHInfo: StsVHInfo? = null
    /**
     * Defaults to cert_type_user when the extra is missing. Any value other than the user or
     * company type falls to the stsVHInfo branch.
     */
    private var certType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.sts_activity_apply_reset)

        val intent = getIntent()
        init(intent)
    }

    /**
     * Called from both onCreate and onNewIntent. Each call overwrites the fields with that
     * intent's extras, and a missing parcelable extra leaves its field null. Listeners are set
     * again before the view is redrawn.
     */
    private fun init(intent: Intent) {
        this.certType = intent.getIntExtra("certType", StsConTable.cert_type_user)
        this.stsUserInfo = intent.getParcelableExtra("stsUserInfo")
        this.stsCompanyInfo = intent.getParcelableExtra("stsCompanyInfo")
        this.stsVHInfo = intent.getParcelableExtra("stsVHInfo")

        // bind
        findViewById<TextView>(R.id.btn_make_sure_and_apply).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_refresh_reset_status).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_valid_code_ok).setOnClickListener(this)

        refreshView()
    }

    // Reset status: 1 = apply, 2 = under review, 3 = enter verification code, 4 = reset PIN
    private fun refreshView() {
        // The status comes from the cache, not from a field, so a status stored in an earlier
        // session or elsewhere decides the panel. A value matching none of the four branches
        // leaves the layout's default visibility as it is.
        val status = StsCacheUtil.getResetApplyStatus(this)
        if (status == StsConTable.reset_pin_status_not_apply) {
            findViewById<TextView>(R.id.tv_title).text = this.resources.getString(R.string.activity_apply_reset_title)
            findViewById<RelativeLayout>(R.id.rl_apply).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_refresh).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_valid_code).visibility = View.GONE
        } else if (status == StsConTable.reset_pin_status_reviewing) {
            findViewById<TextView>(R.id.tv_title).text = this.resources.getString(R.string.activity_reset_review_title)
            findViewById<RelativeLayout>(R.id.rl_apply).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_refresh).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rl_valid_code).visibility = View.GONE
        } else if (status == StsConTable.reset_pin_status_valid_code) {
            findViewById<TextView>(R.id.tv_title).text = this.resources.getString(R.string.activity_reset_valid_code_title)
            findViewById<RelativeLayout>(R.id.rl_apply).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_refresh).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rl_valid_code).visibility = View.VISIBLE

            // Prefills the phone field from the st value of the cached signing certificate's
            // subjectDN. With no cached certificate the field is left untouched.
            val x509Certificate = StsCacheUtil.getSignCertInfo(this)
            if (x509Certificate != null) {
                val subjectDN = x509Certificate.subjectDN
                findViewById<EditText>(R.id.et_phone_num).setText(subjectDN.st)
            }
        } else if (status == StsConTable.reset_pin_status_reviewed) {
            // A reviewed status skips this screen: the reset activity is started and this one
            // finished. This can happen even inside onCreate.
            val intent = Intent(this, StsResetPinActivity::class.java)
            this.startActivity(intent)
            this.finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // super.onBackPressed runs first, so the status is rewritten as the activity closes.
        // Backing out of the code step sends the next visit back to the apply panel. Other
        // statuses are kept.
        val status = StsCacheUtil.getResetApplyStatus(this)

        if (status == StsConTable.reset_pin_status_valid_code) {
            StsCacheUtil.setResetApplyStatus(
                this,
                StsConTable.reset_pin_status_not_apply
            )
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so a theme color changed in the cache while the screen was away is
        // applied on return. One rounded drawable with a 4dp radius is set on all three buttons.
        val themeColor = StsCacheUtil.getThemeColor(this)
        findViewById<TextView>(R.id.tv_title).setBackgroundColor(themeColor)
        val drawable = GradientDrawable()
        drawable.setCornerRadius(this.resources.getDimension(R.dimen.sts_dp_4))
        drawable.setColor(themeColor)
        findViewById<TextView>(R.id.btn_make_sure_and_apply).background = drawable
        findViewById<TextView>(R.id.btn_refresh_reset_status).background = drawable
        findViewById<TextView>(R.id.btn_valid_code_ok).background = drawable
    }

    /**
     * resultCode and resultMsg are ignored here. The screen simply redraws from the cached status.
     */
    override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
        refreshView()
    }

    override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
        // Shows the server message, then redraws, so the panel still matches the cached status
        // after a failed request.
        showToast(resultMsg)
        refreshView()
    }

    override fun onClick(v: View?) {
        // A null view throws here. Ids not listed fall through with no action.
        when (v!!.id) {
            R.id.btn_make_sure_and_apply -> {
                // All three requests share app_key, secret_key, unique_id, phone_info, nonce and
                // time. The apply request also adds identity fields chosen by certType.
                val postMap = HashMap<String, String>()
                postMap["app_key"] = StsCacheUtil.getAppKey(this)
                postMap["secret_key"] = StsCacheUtil.getSecretKey(this)
                postMap["unique_id"] = StsCacheUtil.getUniqueId(this)

                when (this.certType) {
                    StsConTable.cert_type_user -> {
                        // These !! calls throw if the matching extra was not supplied. For
                        // example, certType user with no stsUserInfo fails here.
                        postMap["user_name"] = this.stsUserInfo!!.userName
                        postMap["card_type"] = this.stsUserInfo!!.cardType
                        postMap["card_num"] = this.stsUserInfo!!.cardNum
                        postMap["phone_num"] = this.stsUserInfo!!.phoneNum
                    }
                    StsConTable.cert_type_company -> {
                        postMap["user_name"] = this.stsCompanyInfo!!.companyName
                        postMap["ent_register_no"] = this.stsCompanyInfo!!.companyNo
                    }
                    else -> {
                        postMap["user_name"] = this.stsVHInfo!!.userName
                    }
                }

                postMap["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                postMap["nonce"] = StsBaseUtil.getRandomNumber()
                // The timestamp is milliseconds since the epoch, written as a decimal string.
                postMap["time"] = "" + System.currentTimeMillis()

                StsNetworkApi.getUpdateInfo(this, postMap, this)
            }
            R.id.btn_refresh_reset_status -> {
                val postMap = HashMap<String, String>()
                postMap["app_key"] = StsCacheUtil.getAppKey(this)
                postMap["secret_key"] = StsCacheUtil.getSecretKey(this)
                postMap["unique_id"] = StsCacheUtil.getUniqueId(this)
                // Adds the cached unique_reset value, which the apply request does not send.
                postMap["unique_reset"] = StsCacheUtil.getUniqueReset(this)

                postMap["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                postMap["nonce"] = StsBaseUtil.getRandomNumber()
                postMap["time"] = "" + System.currentTimeMillis()

                StsNetworkApi.getSessionInfo(this, postMap, this)
            }
            R.id.btn_valid_code_ok -> {
                // The input is trimmed, so a code of only spaces counts as empty and gets a long
                // toast instead of a request.
                val validCode = findViewById<EditText>(R.id.et_valid_code).text.toString().trim()
                if (TextUtils.isEmpty(validCode)) {
                    StsToastUtil.showToastLongTime(this, "请输入验证码")
                } else {
                    val postMap = HashMap<String, String>()
                    postMap["app_key"] = StsCacheUtil.getAppKey(this)
                    postMap["secret_key"] = StsCacheUtil.getSecretKey(this)
                    postMap["unique_id"] = StsCacheUtil.getUniqueId(this)
                    postMap["unique_reset"] = StsCacheUtil.getUniqueReset(this)

                    postMap["verify_code"] = validCode

                    postMap["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                    postMap["nonce"] = StsBaseUtil.getRandomNumber()
                    postMap["time"] = "" + System.currentTimeMillis()

                    StsNetworkApi.getSessionStatus(this, postMap, this)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // setIntent is not called, so getIntent still returns the first intent. Only the fields
        // read in init take the new extras.
        this.init(intent)
    }
}
