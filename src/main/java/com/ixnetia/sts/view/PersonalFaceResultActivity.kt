/*
 * Runs a face liveness check with three randomly chosen distinct actions and reports to the caller
 * through setResult. On success the extra bestImage holds the image string, with RESULT_OK. On
 * timeout, error or user cancel, resultMsg holds the reason, with RESULT_CANCELED. setFaceConfig
 * configures the SDK before the base activity starts. The camera permission is requested on create
 * and on each new intent, and a denial leads either to a fresh request or to a dialog that ends
 * the screen.
 */
package com.ixnetia.sts.view

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import cn.unitid.liveness.FaceLivenessActivity
import cn.unitid.liveness.FaceSDKManager
import cn.unitid.liveness.FaceStatusEnum
import cn.unitid.liveness.LivenessTypeEnum
import com.ixnetia.sts.util.StsCacheUtil
import com.ixnetia.sts.util.StsLogUtil
import java.util.Random

class PersonalFaceResultActivity : FaceLivenessActivity() {

    /**
     * The SDK config and the window feature are set before super.onCreate. Android requires
     * requestWindowFeature to be called before any content is added.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //活体检测设置
        setFaceConfig()

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestPermissions(false)
        super.onCreate(savedInstanceState)
        // Hidden after super.onCreate, once the base activity has set up mImageLayout.
        mImageLayout.visibility = View.GONE
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        requestPermissions(false)
        mImageLayout.visibility = View.GONE
    }

    override fun onLivenessCompletion(
        status: FaceStatusEnum,
        message: String,
        base64ImageMap: HashMap<String, String>?
    ) {
        super.onLivenessCompletion(status, message, base64ImageMap)
        // Acts only when the status is OK and the base class's mIsCompletion is true. If no image
        // map arrives, nothing happens and the screen stays open.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            if (base64ImageMap != null) {
                stopPreview()
                try {
                    // The image is read from the key bestImage0. If it is absent, an error result
                    // is returned instead.
                    val bestImage = base64ImageMap["bestImage0"]
                    if (bestImage != null) {
                        success(bestImage)
                    } else {
                        error("活体检测失败，图片解析错误")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    StsLogUtil.logE(this@PersonalFaceResultActivity, "活体检测 Exception e：${e.message}")
                    error("活体检测失败")
                }
            }
        } else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout || status == FaceStatusEnum.Error_Timeout) {
            //活体验证超过一定时间
            error("活体检测超时")
        }
    }

    private fun success(bestImage: String) {
        val intent = Intent()
        intent.putExtra("bestImage", bestImage)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun error(errorMsg: String) {
        val intent = Intent()
        intent.putExtra("resultMsg", errorMsg)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("resultMsg", "用户取消")
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * granted is true only if every entry in the result is PERMISSION_GRANTED. Empty arrays leave
     * it true, and then no retry happens.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        var granted = true
        for (i in permissions.indices) {
            granted = granted and (grantResults[i] == PackageManager.PERMISSION_GRANTED)
        }
        if (!granted) {
            requestPermissions(true)
        }
    }

    /**
     * The request is sent only on Android M and later. On older versions nothing is asked for.
     */
    private fun requestPermissions(again: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            var permissionsNotOpen = StringBuilder()
            val permissionDeniedList = mutableListOf<String>()
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // On a retry, a false rationale means the user blocked further prompts, so the
                // permission is listed for the dialog instead of being requested again.
                if (again && !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    permissionsNotOpen.append("相机")
                    permissionsNotOpen.append("、")
                } else {
                    permissionDeniedList.add(Manifest.permission.CAMERA)
                }
            }
            if (permissionDeniedList.isEmpty()) {
                // The trailing separator is cut off. For example, "相机、" has length 3, and
                // substring(0, 2) keeps "相机".
                if (!TextUtils.isEmpty(permissionsNotOpen.toString())) {
                    AlertDialog.Builder(this@PersonalFaceResultActivity)
                        .setMessage("您已禁止${
                            permissionsNotOpen.substring(0, permissionsNotOpen.length - 1)
                        }权限，请在权限设置里开启权限")
                        .setCancelable(false)
                        .setNegativeButton("确定") { dialog, which ->
                            error("开启摄像头失败，权限被禁止")
                        }.create().show()
                }
            } else {
                requestPermissions(permissionDeniedList.toTypedArray(), 0)
            }
        }
    }

    /**
     * License values come from StsCacheUtil. The thresholds below are applied to the SDK's shared
     * faceConfig.
     */
    private fun setFaceConfig() {
        //设置活体检测参数
        FaceSDKManager.getInstance().initialize(
            this@PersonalFaceResultActivity,
            StsCacheUtil.getFaceLicenseID(this@PersonalFaceResultActivity),
            StsCacheUtil.getFaceLicenseFileName(this@PersonalFaceResultActivity)
        )

        val livenessTypeList = mutableListOf<LivenessTypeEnum>()
        val livenessList = mutableListOf<LivenessTypeEnum>()
        livenessList.add(LivenessTypeEnum.Eye)
        livenessList.add(LivenessTypeEnum.Mouth)
        livenessList.add(LivenessTypeEnum.HeadUp)
        livenessList.add(LivenessTypeEnum.HeadDown)
        livenessList.add(LivenessTypeEnum.HeadLeft)
        livenessList.add(LivenessTypeEnum.HeadRight)
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight)

        // 随机选取三个不同的活体动作
        val numList = mutableListOf<Int>()
        // The loop draws indices from 0 to 6 and skips repeats until three remain. For example,
        // draws of 4, 4, 0 and 6 give HeadLeft, Eye and HeadLeftOrRight.
        while (numList.size != 3) {
            val num = Random().nextInt(livenessList.size)
            if (!numList.contains(num)) {
                numList.add(num)
                livenessTypeList.add(livenessList[num])
            }
        }
        val faceConfig = FaceSDKManager.getInstance().faceConfig
        faceConfig.livenessTypeList = livenessTypeList
        faceConfig.livenessRandom = true
        // 图片的模糊度
        faceConfig.blurnessValue = 0.5f
        // 图片的光照
        faceConfig.brightnessValue = 40f
        // 裁剪人脸大小
        faceConfig.cropFaceValue = 400
        // 人脸yaw,pitch,row 角度
        faceConfig.headPitchValue = 10
        faceConfig.headRollValue = 10
        faceConfig.headYawValue = 10
        // 最小检测人脸
        faceConfig.minFaceSize = 200
        // 人脸置信度的阈值
        faceConfig.notFaceValue = 0.6f
        // 人脸遮挡范围
        faceConfig.occlusionValue = 0.5f
        faceConfig.checkFaceQuality = true
        // 人脸检测使用线程数
        faceConfig.faceDecodeNumberOfThreads = 2
        // The updated config is written back to the SDK singleton, which is where the liveness
        // check reads it.
        FaceSDKManager.getInstance().faceConfig = faceConfig
    }
}
