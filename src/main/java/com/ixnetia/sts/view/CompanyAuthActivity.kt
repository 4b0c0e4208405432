/*
 * Collects and checks a company's registration details and an agent's identity, bank card and
 * phone, then runs a certificate request. The launching intent supplies a StsCompanyInfo that
 * pre-fills and locks some fields. The valid-code button asks the server for an SMS code. Confirm
 * submits everything through loadCert and then either opens the PIN screen or queries the result
 * itself. Every outcome, including back-press, is reported once through CertApplier.callback,
 * after which the screen finishes.
 */
package com.ixnetia.sts.view

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.ixnetia.sts.R
import com.ixnetia.sts.callback.NetworkCallback
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.flow2.CertApplier
import com.ixnetia.sts.models.ApplyCertResult
import com.ixnetia.sts.models.StsCompanyInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsConTable
import com.ixnetia.sts.view.custom.StsValidCodeButton
import java.util.HashMap

/**
 * 企业信息认证
 */
class CompanyAuthActivity : StsBaseActivity(), View.OnClickListener, NetworkCallback {

    /**
     * These six fields are filled only by judgeInputInfo, and onClick reads them only after it
     * returns true; reading them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var companyName: String    // 企业名称
    private lateinit var companyNum: String      // 统一社会信用代码
    private lateinit var idCardName: String     // 经办人姓名
    private lateinit var idCardNum: String      // 经办人身份证号
    private lateinit var bankCard: String       // 经办人银行卡号
    private lateinit var phoneNum: String       // 经办人手机号

    private var spi: String? = null             // 1:输pin码  其他:回调
    /**
     * Replaced on each init call, so after onNewIntent the newest intent's info is what gets
     * submitted and reported.
     */
    private lateinit var stsCompanyInfo: StsCompanyInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sts_activity_company_auth)
        // Both onCreate and onNewIntent go through init, so a re-delivered intent refreshes the
        // pre-filled fields and spi without recreating the screen.
        init(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

    /**
     * Theme styling runs on every onStart rather than once, so a theme color changed in the cache
     * shows the next time the screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val color = StsCacheUtil.getThemeColor(this)
        findViewById<TextView>(R.id.tv_title).setBackgroundColor(color)
        findViewById<StsValidCodeButton>(R.id.tv_valid_code).setTextColor(color)
        // A fresh drawable is built each time so the confirm button gets rounded corners in the
        // current theme color.
        val shape = GradientDrawable()                              // 创建GradientDrawable对象
        shape.cornerRadius = resources.getDimension(R.dimen.sts_dp_4)       // 设置矩形的四个圆角半径
        shape.setColor(color)                                // 设置填充颜色
        val confirm = findViewById<TextView>(R.id.tv_confirm)
        confirm.background = shape
    }

    private fun init(intent: Intent) {
        // The intent must carry a parcelable "stsCompanyInfo"; if it is absent, the !! throws
        // NullPointerException and the activity crashes.
        stsCompanyInfo = intent.getParcelableExtra<StsCompanyInfo>("stsCompanyInfo")!!
        // May be null; onClick treats any value other than "1", null included, as the non-PIN
        // path.
        spi = intent.getStringExtra("spi")
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<StsValidCodeButton>(R.id.tv_valid_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)

        // Each non-empty value from stsCompanyInfo is written into its field and locked. Empty
        // values leave the field editable. Bank card and phone are never pre-filled. init does not
        // clear fields, so text typed before an onNewIntent stays in unlocked fields.
        if (!TextUtils.isEmpty(stsCompanyInfo.companyName)) {
            val companyNameInput = findViewById<EditText>(R.id.et_company_name)
            companyNameInput.setText(stsCompanyInfo.companyName)
            companyNameInput.isEnabled = false
            companyNameInput.isClickable = false
        }
        if (!TextUtils.isEmpty(stsCompanyInfo.companyNo)) {
            val companyNumInput = findViewById<EditText>(R.id.et_company_num)
            companyNumInput.setText(stsCompanyInfo.companyNo)
            companyNumInput.isEnabled = false
            companyNumInput.isClickable = false
        }
        if (!TextUtils.isEmpty(stsCompanyInfo.userName)) {
            val idCardNameInput = findViewById<EditText>(R.id.et_id_card_name)
            idCardNameInput.setText(stsCompanyInfo.userName)
            idCardNameInput.isEnabled = false
            idCardNameInput.isClickable = false
        }
        if (!TextUtils.isEmpty(stsCompanyInfo.cardNum)) {
            val idCardNumInput = findViewById<EditText>(R.id.et_id_card_num)
            idCardNumInput.setText(stsCompanyInfo.cardNum)
            idCardNumInput.isEnabled = false
            idCardNumInput.isClickable = false
        }
    }

    /**
     * 判断输入框输入信息
     */
    private fun judgeInputInfo(): Boolean {
        // Reads and trims all six inputs into the lateinit fields first, so even a failed check
        // leaves them set.
        companyName = findViewById<EditText>(R.id.et_company_name).text.toString().trim()
        companyNum = findViewById<EditText>(R.id.et_company_num).text.toString().trim()
        idCardName = findViewById<EditText>(R.id.et_id_card_name).text.toString().trim()
        idCardNum = findViewById<EditText>(R.id.et_id_card_num).text.toString().trim()
        bankCard = findViewById<EditText>(R.id.et_bank_card).text.toString().trim()
        phoneNum = findViewById<EditText>(R.id.et_phone_num).text.toString().trim()

        // Checks run in screen order, and only the first empty field is reported. For example, a
        // filled company name with an empty credit code shows the credit-code prompt and returns
        // false without checking the rest.
        if (TextUtils.isEmpty(companyName)) {
            showToast(getString(R.string.sts_please_input_company_name))
            return false
        } else if (TextUtils.isEmpty(companyNum)) {
            showToast(getString(R.string.sts_please_input_uscc))
            return false
        } else if (TextUtils.isEmpty(idCardName)) {
            showToast(getString(R.string.sts_please_input_id_card_name))
            return false
        } else if (TextUtils.isEmpty(idCardNum)) {
            showToast(getString(R.string.sts_please_input_id_card_num))
            return false
        } else if (TextUtils.isEmpty(bankCard)) {
            showToast(getString(R.string.sts_please_input_bank_card_num))
            return false
        } else if (TextUtils.isEmpty(phoneNum)) {
            showToast(getString(R.string.sts_please_input_bank_phone_num))
            return false
        }
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            // The SMS request sends only the phone number and device details, but all six fields
            // must pass judgeInputInfo first.
            R.id.tv_valid_code -> {
                if (judgeInputInfo()) {
                    // The button is reset before the request. A result code of 1 then calls
                    // start() and moves focus to the code input, while any other code resets it
                    // again.
                    findViewById<StsValidCodeButton>(R.id.tv_valid_code).init()
                    val map = HashMap<String, String>()
                    map["app_key"] = StsCacheUtil.getAppKey(this)
                    map["secret_key"] = StsCacheUtil.getSecretKey(this)
                    map["version"] = "55"
                    map["msg_type"] = "2"
                    map["phone"] = phoneNum         // 经办人手机号
                    map["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                    map["equipment_type"] = "android"  // 手机平台
                    map["nonce"] = StsBaseUtil.getRandomNumber()
                    map["time"] = System.currentTimeMillis().toString()
                    StsNetworkApi.instance.revokeCert(this, map) { commonResult ->
                        if (commonResult.resultCode == 1) {
                            findViewById<StsValidCodeButton>(R.id.tv_valid_code).start()
                            findViewById<EditText>(R.id.et_valid_code).requestFocus()
                        } else {
                            findViewById<StsValidCodeButton>(R.id.tv_valid_code).init()
                        }
                        // The server message is shown whichever way the request went.
                        showToast(commonResult.resultMsg)
                    }
                }
            }
            R.id.tv_confirm -> {
                if (judgeInputInfo()) {
                    val validCode = findViewById<EditText>(R.id.et_valid_code).text.toString().trim()
                    // Only a code of exactly six characters passes. "12345" or "1234567" shows the
                    // prompt, and nothing is sent.
                    if (TextUtils.isEmpty(validCode) || validCode.length != 6) {
                        showToast(getString(R.string.sts_please_input_valid_code))
                        return
                    }
                    val map = HashMap<String, String>()
                    map["app_key"] = StsCacheUtil.getAppKey(this)
                    map["secret_key"] = StsCacheUtil.getSecretKey(this)
                    map["ent_name"] = companyName           // 企业名称
                    map["szhyh"] = companyNum               // 统一社会信用代码
                    map["user_name"] = idCardName           // 经办人姓名
                    map["id_card"] = idCardNum              // 经办人身份证号
                    map["bank_card"] = bankCard             // 银行卡号
                    map["phone"] = phoneNum                 // 手机号
                    map["verify_code"] = validCode              // 验证码
                    map["version"] = "55"
                    map["phone_info"] = StsBaseUtil.getDeviceIdentification(this)   // 手机信息
                    map["equipment_type"] = "android"   // 手机平台
                    map["nonce"] = StsBaseUtil.getRandomNumber()
                    map["time"] = System.currentTimeMillis().toString()
                    // The callback gets resultCode, resultMsg and uniqueMark. uniqueMark is
                    // forwarded either to the PIN screen or into the result query.
                    StsNetworkApi.instance.loadCert(this, map) { resultCode, resultMsg, uniqueMark ->
                        if (resultCode == 1) {
                            // The literal comes first so a null spi simply compares false.
                            if ("1" == spi) {
                                // 调用输Pin码页面
                                val intent = Intent(this, StsInputPinActivity::class.java)
                                intent.putExtra("stsCompanyInfo", stsCompanyInfo)
                                intent.putExtra("certType", StsConTable.cert_type_company)
                                intent.putExtra("uniqueMark", uniqueMark)
                                startActivity(intent)
                            } else {
                                // This query is built from stsCompanyInfo as passed in, not from
                                // the typed fields. Values the user entered in unlocked fields,
                                // and the typed bank card and phone, are not part of it.
                                val mapPost = HashMap<String, String>()
                                mapPost["app_key"] = StsCacheUtil.getAppKey(this)
                                mapPost["secret_key"] = StsCacheUtil.getSecretKey(this)
                                mapPost["cert_category"] = "ENT"    // 制证使用证书类型 ENT：法人
                                mapPost["dept_no"] = stsCompanyInfo.departmentNo //部门码
                                mapPost["user_name"] = stsCompanyInfo.companyName   // 用户名称
                                mapPost["ent_register_no"] = stsCompanyInfo.companyNo
                                mapPost["legal_person"] = stsCompanyInfo.userName
                                mapPost["card_num"] = stsCompanyInfo.cardNum
                                mapPost["phone_num"] = stsCompanyInfo.phoneNum               // 手机号
                                mapPost["user_email"] = stsCompanyInfo.userEmail
                                mapPost["cert_ext2"] = stsCompanyInfo.certExt2
                                mapPost["cert_ext3"] = stsCompanyInfo.certExt3
                                mapPost["cert_ext4"] = stsCompanyInfo.certExt4
                                mapPost["phone_info"] = StsBaseUtil.getDeviceIdentification(this)  // 手机信息
                                mapPost["version"] = "55"
                                mapPost["equipment_type"] = "android"
                                mapPost["unique_mark"] = uniqueMark
                                mapPost["nonce"] = StsBaseUtil.getRandomNumber()
                                mapPost["time"] = System.currentTimeMillis().toString()
                                mapPost["ci"] = "a"
                                // This activity is the NetworkCallback, so the answer arrives in
                                // onNetworkSuccess or onNetworkFailure.
                                StsNetworkApi.instance.queryResult(this, mapPost, this)
                            }
                            // In both success branches, finish() runs right after the PIN screen
                            // is started or the query is issued, not after its answer.
                            finish()
                        } else {
                            // On failure, the long toast is shown and the screen stays open so the
                            // user can correct the input and confirm again.
                            Toast.makeText(this, resultMsg, Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Success and failure are handled the same way: the code and message go straight to
     * applyCompelet, so the caller always receives a result.
     */
    override fun onNetworkSuccess(resultCode: Int, resultMsg: String) {
        applyCompelet(resultCode, resultMsg)
    }

    override fun onNetworkFailure(resultCode: Int, resultMsg: String) {
        applyCompelet(resultCode, resultMsg)
    }

    /**
     * Bundles the result code and message with the encryption certificate, signing certificate and
     * signing-certificate info currently cached by StsCacheUtil, plus stsCompanyInfo. It hands the
     * bundle to CertApplier.callback and closes the screen. On a failure code, the cached values
     * are whatever the cache already holds.
     */
    private fun applyCompelet(resultCode: Int, resultMsg: String) {
        val encCertBase64 = StsCacheUtil.getEncCert(this)
        val signCertBase64 = StsCacheUtil.getSignCert(this)
        val signCertInfo = StsCacheUtil.getSignCertInfo(this)
        CertApplier.callback.invoke(
            ApplyCertResult(resultCode, resultMsg, encCertBase64, signCertBase64, signCertInfo, stsCompanyInfo)
        )
        finish()
    }

    /**
     * Back, whether from the system or from iv_back, reports code 10306 with a "user cancelled"
     * message through the same callback, then closes. super.onBackPressed is not called, so
     * finish() alone closes the screen.
     */
    override fun onBackPressed() {
        CertApplier.callback.invoke(
            ApplyCertResult(10306, "用户取消")
        )
        finish()
    }
}
