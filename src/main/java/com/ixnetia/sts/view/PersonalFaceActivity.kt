/*
 * Collects a person's name and ID number, obtains a face image from PersonalFaceResultActivity,
 * and submits both to StsNetworkApi.queryCertWithError together with cached app credentials. init
 * reads the passed StsUserInfo and locks any name or number it already holds. onClick validates
 * the fields and launches the liveness screen. onActivityResult builds the request and, on status
 * 1, fills blank user fields and returns the user info with the server's unique mark. idCardName
 * and idCardNum are set at confirm time and kept across recreation, because the request is built
 * from them once the image returns.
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
import android.widget.Toast
import com.ixnetia.sts.R
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.StsUserInfo
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import java.util.HashMap

class PersonalFaceActivity : StsBaseActivity(), View.OnClickListener {

    /**
     * Required: the !! throws when the intent has no stsUserInfo extra. On success the object is
     * updated and sent back to the caller.
     */
    private lateinit var stsUserInfo: StsUserInfo
    private lateinit var idCardName: String
    private lateinit var idCardNum: String
    /**
     * Optional; when null it is sent to the server as an empty string.
     */
    private var bankUniqueMark: String? = null
    /**
     * Blocks a second launch of the liveness screen. It is cleared on launch and set again in
     * onStart, which runs again when the liveness screen closes.
     */
    private var clickAble: Boolean = false

    /**
     * Also runs from onNewIntent, so a new intent replaces the user info and locks the fields
     * again from it.
     */
    private fun init(intent: Intent) {
        stsUserInfo = intent.getParcelableExtra("stsUserInfo")!!
        bankUniqueMark = intent.getStringExtra("bankUniqueMark")

        //返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        //确定
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)

        // A known name is shown read-only so the request uses it unchanged. An empty name leaves
        // the field open for typing.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sts_activity_personal_face)
        val intent = intent
        init(intent)
        // Restores the values saved at confirm time, so onActivityResult can still build the
        // request if the activity was recreated while the face check ran.
        savedInstanceState?.getString("idCardName")?.let { idCardName = it }
        savedInstanceState?.getString("idCardNum")?.let { idCardNum = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both fields are assigned only when confirm is pressed. Reading an unassigned lateinit
        // throws, so each is saved only once it is set.
        if (::idCardName.isInitialized) outState.putString("idCardName", idCardName)
        if (::idCardNum.isInitialized) outState.putString("idCardNum", idCardNum)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

    override fun onStart() {
        super.onStart()
        val themeColor = StsCacheUtil.getThemeColor(this)
        findViewById<TextView>(R.id.tv_title).setBackgroundColor(themeColor)
        val drawable = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.sts_dp_4)
            setColor(themeColor)
        }
        findViewById<TextView>(R.id.tv_confirm).background = drawable
        clickAble = true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> onBackPressed()
            R.id.tv_confirm -> {
                if (clickAble) {
                    // judgeInputInfo also assigns idCardName and idCardNum as a side effect, and
                    // onActivityResult later reads them.
                    if (judgeInputInfo()) {
                        clickAble = false
                        //验证人脸
                        val intent = Intent(this, PersonalFaceResultActivity::class.java)
                        // The face image comes back in onActivityResult as the bestImage extra.
                        startActivityForResult(intent, 7201)
                    }
                }
            }
        }
    }

    /**
     * Input is trimmed, so whitespace alone counts as empty. The name is checked first, so at most
     * one toast appears per press.
     */
    private fun judgeInputInfo(): Boolean {
        idCardName = findViewById<EditText>(R.id.et_id_card_name).text.toString().trim()
        idCardNum = findViewById<EditText>(R.id.et_id_card_num).text.toString().trim()

        if (TextUtils.isEmpty(idCardName)) {
            showToast(getString(R.string.sts_please_input_id_card_name))
            return false
        }

        if (TextUtils.isEmpty(idCardNum)) {
            showToast(getString(R.string.sts_please_input_id_card_num))
            return false
        }

        return true
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an Intent is ignored and shows no message.
        data ?: return

        if (resultCode == Activity.RESULT_OK) {
            val bestImage = data.getStringExtra("bestImage")

            //二次封装参数
            val param = HashMap<String, String>()
            param["app_key"] = StsCacheUtil.getAppKey(this)
            param["secret_key"] = StsCacheUtil.getSecretKey(this)
            param["user_name"] = idCardName
            param["id_card"] = idCardNum
            // A missing image is sent as an empty string rather than dropped.
            param["best_image"] = bestImage ?: ""
            param["version"] = "55"
            param["equipment_type"] = "android"
            param["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
            param["unique_mark"] = bankUniqueMark ?: ""
            param["nonce"] = StsBaseUtil.getRandomNumber()
            param["time"] = System.currentTimeMillis().toString()

            // Status 1 means success. Blank user fields are filled from the typed values, while
            // prefilled values stay as they were. Any other status only shows resultMsg and keeps
            // the page open.
            StsNetworkApi.instance.queryCertWithError(this, param) { status, resultMsg, uniqueMark ->
                if (status == 1) { //返回结果，关闭页面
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
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    Toast.makeText(this, resultMsg, Toast.LENGTH_LONG).show()
                }
            }
        } else {
            // On cancel, the liveness screen puts its reason in resultMsg, including when the user
            // backs out.
            Toast.makeText(this, data.getStringExtra("resultMsg"), Toast.LENGTH_LONG).show()
        }
    }
}
