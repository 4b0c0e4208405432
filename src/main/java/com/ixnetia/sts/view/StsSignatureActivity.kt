/*
 * Runs a full-screen handwritten signature screen. It reads its settings from the launching
 * intent, fixes or frees the screen orientation, and sizes the drawing panel and the four corner
 * buttons to the display. When the user finishes, it crops the drawing to a standard size and
 * encodes it as PNG. The bytes then either go straight to SignImgLauncher.callback or are uploaded
 * with credentials through StsNetworkApi.saveSignImage. init must run after setContentView, and
 * onConfigurationChanged re-sizes the layout only in auto-rotate mode.
 */
package com.ixnetia.sts.view

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixnetia.sts.R
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.flow2.SignImgLauncher
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.models.StsSignImgSetting
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsLogUtil
import com.ixnetia.sts.view.custom.StsSignView
import kotlinx.android.synthetic.main.sts_activity_signature.*
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.roundToInt

/** 手写签名界面 */
class StsSignatureActivity : StsBaseActivity(), View.OnClickListener {

    /**
     * 3 means fixed portrait, 2 means fixed landscape, and any other value means sensor rotation;
     * onConfigurationChanged reads this again to decide whether to re-size.
     */
    private var userOrientation = 0 // 界面方向
    /**
     * When true, the finished image is uploaded instead of being returned directly to the
     * callback.
     */
    private var withServer = false // 是否需要服务器处理
    /**
     * Together with standardHeight, passed to mySignView.getCropBitmap as the target size of the
     * output image.
     */
    private var standardWidth = 0 // 生成标准图片宽度
    private var standardHeight = 0 // 生成标准图片高度

    /**
     * Touches the synthetic view references, so it must run after setContentView. A missing
     * signImgSetting extra falls back to a default StsSignImgSetting.
     */
    private fun init(intent: Intent) {
        withServer = intent.getBooleanExtra("withServer", false)
        val signImgSetting = intent.getParcelableExtra<StsSignImgSetting?>("signImgSetting") ?: StsSignImgSetting()
        userOrientation = signImgSetting.userOrientation
        standardWidth = signImgSetting.standardWidth
        standardHeight = signImgSetting.standardHeight

        // 设置监听
        signature_cancel.setOnClickListener(this)
        signature_clear.setOnClickListener(this)
        signature_step_back.setOnClickListener(this)
        signature_complete.setOnClickListener(this)

        // 给activity设置屏幕方向，设置屏幕方向不需要考虑屏幕当前真实方向是什么
        // 3：固定竖屏，2：固定横屏，其他：自动切换
        when (userOrientation) {
            // Fixed modes pass isChange false, so the first layout pass never applies the
            // landscape enlargement.
            3 -> {
                logW("用户设置了固定竖屏")
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                orientationConfig(Configuration.ORIENTATION_PORTRAIT, false)
            }

            2 -> {
                logW("用户设置了固定横屏")
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                orientationConfig(Configuration.ORIENTATION_LANDSCAPE, false)
            }

            else -> {
                logW("用户设置了自动切换横竖屏")
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                // In auto mode the first layout follows whatever orientation the device is in at
                // that moment.
                orientationConfig(resources.configuration.orientation, false)
            }
        }

        // 设置手写画笔
        mySignView.setPaintStrokeWidth(signImgSetting.paintStrokeWidth)
        mySignView.setPaintColor(signImgSetting.paintColor)
        mySignView.setImgBackgroundColor(signImgSetting.imgBackgroundColor)

    }

    /**
     * Portrait keeps the panel at landscape proportions. For 1080x2160, ratio is 2, the panel
     * becomes 1080x540, and text, padding and margins are halved. Landscape fills the screen, and
     * when isChange is true it multiplies by width/height. For 2160x1080 that is 2, which undoes
     * the earlier halving.
     */
    private fun orientationConfig(orientation: Int, isChange: Boolean) {
        logW(" ")
        logW("改变手写面板界面参数")
        logW("是否切换了方向 = $isChange")
        // If the window service is unavailable, nothing is resized.
        val wm = getSystemService(WINDOW_SERVICE) as WindowManager?
        if (wm != null) {
            val realMetrics = DisplayMetrics()
            // getRealMetrics includes the area under the hidden system bars, which matches the
            // immersive full-screen mode set in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.defaultDisplay.getRealMetrics(realMetrics)
            } else {
                wm.defaultDisplay.getMetrics(realMetrics)
            }

            val realWidth = realMetrics.widthPixels
            val realHeight = realMetrics.heightPixels
            logW("屏幕尺寸 = $realWidth * $realHeight")

            // Sizes are read from the current button rather than from the layout file, so each
            // call scales whatever the previous call left behind. textSize is in pixels, which is
            // why it is later set with COMPLEX_UNIT_PX.
            var textSize = signature_cancel.textSize
            var dp = signature_cancel.paddingTop
            // 四个按钮共用同一份布局参数
            val buttonParams = signature_cancel.layoutParams as LinearLayout.LayoutParams
            var margin = buttonParams.topMargin
            var layoutParams: FrameLayout.LayoutParams
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                logW("竖屏")
                // 长短边比例
                val ratio = realHeight.toDouble() / realWidth.toDouble()
                logW("长短边比例 = $ratio")
                // 计算竖屏状态下的面板高度
                val height = (realWidth.toDouble() / ratio).toInt()
                logW("面板尺寸 = $realWidth * $height")
                // 设置竖屏下的宽高
                layoutParams = FrameLayout.LayoutParams(realWidth, height)
                // 按比例缩放字体大小、内边距和外边距
                textSize = (textSize / ratio).toFloat()
                dp = (dp / ratio).roundToInt()
                margin = (margin / ratio).roundToInt()

            } else {
                logW("横屏")
                // 计算横屏界面的布局参数
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                // isChange is true only when called from onConfigurationChanged, so an activity
                // that starts in landscape keeps the layout's original sizes.
                if (isChange) {
                    logW("由竖屏切换到横屏，需要计算变化倍数")
                    // 长短边比例
                    val ratio = realWidth.toDouble() / realHeight.toDouble()
                    logW("长短边比例 = $ratio")
                    // 按比例放大字体大小、内边距和外边距
                    textSize = (textSize * ratio).toFloat()
                    dp = (dp * ratio).roundToInt()
                    margin = (margin * ratio).roundToInt()
                } else {
                    logW("原本就是横屏，无需变换")
                }
                logW("面板尺寸 = $realWidth * $realHeight")
            }

            // 面板居中显示
            layoutParams.gravity = Gravity.CENTER

            // 设置面板的布局参数
            rl.layoutParams = layoutParams

            // 设置四个角按钮距上下左右的距离
            buttonParams.apply {
                topMargin = margin
                bottomMargin = margin
                rightMargin = margin
                leftMargin = margin
            }
            // Reassigning the params requests a new layout so the changed margins take effect.
            // After this, all four buttons share this one params instance.
            signature_cancel.layoutParams = buttonParams

            // 设置四个角按钮的字体大小
            signature_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // 设置四个角按钮的内边距
            signature_cancel.setPadding(dp, dp, dp, dp)

            signature_clear.layoutParams = buttonParams

            // 设置四个角按钮的字体大小
            signature_clear.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // 设置四个角按钮的内边距
            signature_clear.setPadding(dp, dp, dp, dp)

            signature_step_back.layoutParams = buttonParams

            // 设置四个角按钮的字体大小
            signature_step_back.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // 设置四个角按钮的内边距
            signature_step_back.setPadding(dp, dp, dp, dp)

            signature_complete.layoutParams = buttonParams

            // 设置四个角按钮的字体大小
            signature_complete.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // 设置四个角按钮的内边距
            signature_complete.setPadding(dp, dp, dp, dp)
        }
    }

    /**
     * In the fixed modes, requestedOrientation keeps the screen from rotating, so only auto mode
     * needs the panel and buttons re-sized.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logW(" ")
        logW("系统检测到切换了屏幕方向")
        if (userOrientation != 2 && userOrientation != 3) {
            logW("调用了改变参数的方法")
            orientationConfig(newConfig.orientation, true)
        }
    }

    /**
     * From KitKat on, IMMERSIVE_STICKY lets bars that the user swiped into view hide again. Older
     * versions get only the fullscreen and hide-navigation flags.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 隐藏状态栏和导航栏
        window.decorView.systemUiVisibility = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION else View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        // 设置界面布局
        setContentView(R.layout.sts_activity_signature)

        // 初始化界面
        val intent = intent
        init(intent)
    }

    /**
     * Re-applies the new intent's settings to the existing instance, including orientation and
     * brush settings.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 初始化界面
        init(intent)
    }

    /**
     * Runs each time the screen becomes visible, so a changed cached theme color is picked up. One
     * rounded drawable is shared by all four buttons.
     */
    override fun onStart() {
        super.onStart()
        // 设置按钮背景颜色
        val themeColor = StsCacheUtil.getThemeColor(this)
        val drawable = GradientDrawable()
        drawable.cornerRadius = resources.getDimension(R.dimen.sts_dp_4)
        drawable.setColor(themeColor)
        signature_cancel.background = drawable
        signature_clear.background = drawable
        signature_step_back.background = drawable
        signature_complete.background = drawable
    }

    /**
     * Cancelling reports code 10306 to the shared callback before closing. The cancel button
     * routes here too.
     */
    override fun onBackPressed() {
        // 返回结果
        val result = SignImgResult()
        result.resultCode = 10306
        result.resultMsg = "用户取消"
        SignImgLauncher.callback.invoke(result)
        finish()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.signature_cancel -> // 取消
                onBackPressed()
            R.id.signature_clear -> // 重新签名
                mySignView.clear()
            R.id.signature_step_back -> // 步退
                mySignView.stepBack()
            // Completion proceeds only if the sign view reports it has been touched; otherwise the
            // user is asked to sign.
            R.id.signature_complete -> // 完成
                if (mySignView.isTouch) onResult() else showToast("请签名")

            else -> {}
        }
    }

    /**
     * Three outcomes are possible. Local mode invokes the callback with code 1 and the PNG bytes,
     * then finishes. Server mode hands the upload to StsNetworkApi and does not finish here. A
     * null bitmap or an IOException reports code 10505 and finishes.
     */
    private fun onResult() {
        try {
            // 获取标准签名图片
            val standardBitmap = mySignView.getCropBitmap(
                standardWidth,
                standardHeight
            )
            // A null crop result is treated the same as an encoding failure.
            if (standardBitmap != null) {
                // 获取签名返回值
                val outputStream = ByteArrayOutputStream()
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                standardBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
                val outputStreamByteArray = outputStream.toByteArray()
                if (!withServer) {
                    // 返回签名
                    val signImgResult = SignImgResult()
                    signImgResult.resultCode = 1
                    signImgResult.resultMsg = "成功"
                    signImgResult.signImg = outputStreamByteArray
                    SignImgLauncher.callback.invoke(signImgResult)
                    finish()
                } else {
                    // On this path the method neither invokes the callback nor finishes; both are
                    // left to saveSignImage, which receives the activity.
                    val params = HashMap<String, String>()
                    params["app_key"] = StsCacheUtil.getAppKey(this)
                    params["secret_key"] = StsCacheUtil.getSecretKey(this)
                    params["type"] = "2"
                    params["data_id"] = StsCacheUtil.getUseId(this)
                    // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
                    val signImageString = Base64.encodeToString(outputStreamByteArray, Base64.NO_WRAP)
                    params["data_base64"] = signImageString
                    params["phone_info"] = StsBaseUtil.getDeviceIdentification(this)
                    params["nonce"] = StsBaseUtil.getRandomNumber()
                    // Along with nonce, sends the current epoch time in milliseconds as a string.
                    params["time"] = System.currentTimeMillis().toString()
                    StsNetworkApi.saveSignImage(
                        this, outputStreamByteArray, params
                    )
                }
            } else {
                // 告诉用户生成失败
                val signImgResult = SignImgResult()
                signImgResult.resultCode = 10505
                signImgResult.resultMsg = "签名图片生成失败"
                SignImgLauncher.callback.invoke(signImgResult)
                finish()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            logE(this, "手写签名 IOException e：" + e.message)
            // 告诉用户生成失败
            val signImgResult = SignImgResult()
            signImgResult.resultCode = 10505
            signImgResult.resultMsg = "签名图片生成失败"
            SignImgLauncher.callback.invoke(signImgResult)
            finish()
        }
    }

    /**
     * Thin wrappers that route this screen's log output through StsLogUtil.
     */
    companion object {
        private fun logE(context: Context, msg: String) {
            StsLogUtil.logE(context, msg)
        }

        private fun logW(msg: String) {
            StsLogUtil.logW(msg)
        }
    }
}
