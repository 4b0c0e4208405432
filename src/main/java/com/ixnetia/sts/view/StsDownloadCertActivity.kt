/*
 * Collects a phone number and verification code, then fetches a USER certificate and reports the
 * outcome through CertDownloadLauncher.instance.callback. Intent extras supply certType, phoneNum
 * and departmentNo. The code button sends a request through revokeCert. Confirm sends
 * preprocessData; if that response's spi is "1", StsInputPinActivity is opened, and a RESULT_OK
 * return leads to downloadCert. Otherwise downloadCert runs directly, posts through queryInfo and
 * finishes the activity once the callback has been invoked.
 */
package com.ixnetia.sts.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixnetia.sts.R
import com.ixnetia.sts.STShield
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.flow2.CertDownloadLauncher
import com.ixnetia.sts.models.GetCertResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.custom.StsValidCodeButton
import java.util.HashMap

class StsDownloadCertActivity: StsBaseActivity(), View.OnClickListener {

    /**
     * Decides which certificate info goes into a successful result; read from the intent,
     * defaulting to STShield.CERT_TYPE_SIGNCERT.
     */
    private var certType = 0

    /**
     * First set from the intent, then overwritten from the phone field on every code or confirm
     * click, so downloadCert sends whatever was read last.
     */
    private lateinit var phoneNum: String

    private lateinit var departmentNo: String

    /**
     * Assigned only in the confirm branch after its non-empty check, so downloadCert relies on
     * confirm having run first.
     */
    private lateinit var validCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before init, because init looks up views by id.
        setContentView(R.layout.activity_sts_download_cert)
        val intent = intent
        init(intent)
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart, so the theme colour is reapplied each time the activity becomes
        // visible.
        val themeColor: Int = StsCacheUtil.getThemeColor(this)
        (findViewById<View>(R.id.tv_title) as TextView).setBackgroundColor(themeColor)

        // A new rounded drawable tinted with the theme colour replaces the confirm button's
        // background.
        var drawable = GradientDrawable()
        drawable.cornerRadius = resources.getDimension(R.dimen.sts_dp_4)
        drawable.setColor(themeColor)
        val tvConfirm = findViewById<View>(R.id.tv_confirm) as TextView
        tvConfirm.background = drawable
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Re-running init on a reused instance reloads the extras and rebinds the click listeners.
        init(intent)
    }

    private fun init(intent: Intent) {
        (findViewById<View>(R.id.tv_valid_code) as StsValidCodeButton).setOnClickListener(this)
        (findViewById<View>(R.id.tv_confirm) as TextView).setOnClickListener(this)
        (findViewById<View>(R.id.iv_back) as ImageView).setOnClickListener(this)

        certType = intent.getIntExtra("certType", STShield.CERT_TYPE_SIGNCERT)
        // The !! throws if the extra is absent; an empty string passes and leaves the phone field
        // untouched.
        phoneNum = intent.getStringExtra("phoneNum")!!
        departmentNo = intent.getStringExtra("departmentNo")!!

        if (!TextUtils.isEmpty(phoneNum)) {
            (findViewById<View>(R.id.et_phone_num) as EditText).setText(phoneNum)
        }
    }


    /**
     * 请求响应回调
     *
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据, Intent类型
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not compared, so any RESULT_OK result starts a download; any other result
        // leaves the screen open without invoking the callback.
        if (resultCode == Activity.RESULT_OK) {
            downloadCert()
        }
    }

    private fun downloadCert() {
        val data = HashMap<String, String>()
        data["app_key"] = StsCacheUtil.getAppKey(this)
        data["secret_key"] = StsCacheUtil.getSecretKey(this)
        data["cert_category"] = "USER"
        data["phone_num"] = phoneNum
        data["dept_no"] = departmentNo
        data["verify_code"] = validCode
        // The three cert_ext fields are always sent empty.
        data["cert_ext2"] = ""
        data["cert_ext3"] = ""
        data["cert_ext4"] = ""
        data["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
        data["version"] = "55"
        data["equipment_type"] = "android"
        // nonce and time are regenerated on each call rather than reused between requests.
        data["nonce"] = StsBaseUtil.getRandomNumber()
        data["time"] = System.currentTimeMillis().toString()
        data["ci"] = "a"

        StsNetworkApi.instance.queryInfo(this, data, object : NetworkCallback {
            // Failure forwards the network code and message unchanged, then closes the screen.
            override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
                CertDownloadLauncher.instance.callback.invoke(
                    GetCertResult(resultCode, resultMsg)
                )
                finish()
            }

            override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
                // Success ignores the resultCode and resultMsg it receives, always reports 1 and
                // "成功", and takes both certificates from StsCacheUtil.
                val result = GetCertResult()
                result.resultCode = 1
                result.resultMsg = "成功"
                result.enCert = StsCacheUtil.getEncCert(this@StsDownloadCertActivity)
                result.signCert = StsCacheUtil.getSignCert(this@StsDownloadCertActivity)
                // Example: certType CERT_TYPE_SIGNCERT attaches the sign certificate info; any
                // other value attaches the encryption certificate info.
                if (certType == STShield.CERT_TYPE_SIGNCERT) {
                    result.stsCertInfo = StsCacheUtil.getSignCertInfo(this@StsDownloadCertActivity)
                } else {
                    result.stsCertInfo = StsCacheUtil.getEncCertInfo(this@StsDownloadCertActivity)
                }
                CertDownloadLauncher.instance.callback.invoke(result)
                finish()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                // Back reports 10306 with "用户取消" before closing, so the caller always receives a
                // result on this path.
                CertDownloadLauncher
                    .instance
                    .callback.invoke(GetCertResult(10306, "用户取消"))
                finish()
            }
            R.id.tv_valid_code -> {
                // The field is read instead of the intent value, so edits the user made are the
                // ones sent.
                phoneNum = (
                        findViewById<View>(
                            R.id.et_phone_num
                        ) as EditText
                        ).text.toString()
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号码！")
                    return
                }
                val data = HashMap<String, String>()
                data["app_key"] = StsCacheUtil.getAppKey(this)
                data["secret_key"] = StsCacheUtil.getSecretKey(this)
                data["version"] = "55"
                data["cert_category"] = "USER"
                data["dept_no"] = departmentNo
                data["msg_type"] = "4"
                data["phone"] = phoneNum
                data["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                data["equipment_type"] = "android"
                data["nonce"] = StsBaseUtil.getRandomNumber()
                data["time"] = System.currentTimeMillis().toString()
                // On resultCode 1 the button's start() is called and focus moves to the code
                // input; otherwise the button's init() is called. The message is toasted in both
                // cases.
                StsNetworkApi.instance.revokeCert(this, data) { commonResult ->
                    if (commonResult.resultCode == 1) {
                        (findViewById<View>(R.id.tv_valid_code) as StsValidCodeButton).start()
                        (findViewById<View>(R.id.et_valid_code) as EditText).requestFocus()
                    } else {
                        (findViewById<View>(R.id.tv_valid_code) as StsValidCodeButton).init()
                    }
                    showToast(commonResult.resultMsg)
                }
            }
            R.id.tv_confirm -> {
                phoneNum = (
                        findViewById<View>(
                            R.id.et_phone_num
                        ) as EditText
                        ).text.toString()
                // Both fields are checked in order, so an empty phone number is reported before an
                // empty code.
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号码！")
                    return
                }
                validCode = (
                        findViewById<View>(R.id.et_valid_code) as EditText
                        ).text.toString()
                if (TextUtils.isEmpty(validCode)) {
                    showToast("请输入验证码！")
                    return
                }
                val data = HashMap<String, String>()
                data["app_key"] = StsCacheUtil.getAppKey(this)
                data["secret_key"] = StsCacheUtil.getSecretKey(this)
                data["cert_category"] = "USER"
                data["phone_num"] = phoneNum
                data["dept_no"] = departmentNo
                data["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                data["nonce"] = StsBaseUtil.getRandomNumber()
                data["time"] = System.currentTimeMillis().toString()
                // The result of this preprocessing step decides whether a PIN screen is shown
                // before the download.
                StsNetworkApi.instance.preprocessData(this, data) { preprocessedResult ->
                    if (preprocessedResult.resultCode == 1) {
                        // A PIN must be entered first when the server requests it
                        if ("1" == preprocessedResult.spi) {
                            val intent = Intent(this, StsInputPinActivity::class.java)
                            // The PIN screen receives StsConTable.cert_type_download_cert as its
                            // certType, not this activity's certType.
                            intent.putExtra("certType", StsConTable.cert_type_download_cert)
                            this.startActivityForResult(intent, 7201)
                        } else {
                            downloadCert()
                        }
                    } else {
                        // This failure path invokes the callback but does not call finish, unlike
                        // every other result path, so the screen stays open.
                        CertDownloadLauncher
                            .instance
                            .callback
                            .invoke(
                                GetCertResult(
                                    preprocessedResult.resultCode,
                                    preprocessedResult.resultMsg
                                )
                            )
                    }
                }
            }
        }
    }

}
