/*
 * Asks for write access to external storage and reports the result through
 * PermissionLauncher.callback. Below API 23, or when the permission is already granted, it reports
 * success right away. Otherwise a dialog that cannot be dismissed explains the need and then
 * starts the system request. A denial leads to requestPermissions(true), which asks again while
 * the system still allows it; when it does not, it tells the user to enable the permission in
 * settings and then reports failure. Each path ends the activity with finish.
 */
package com.ixnetia.sts.view

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.ixnetia.sts.R
import com.ixnetia.sts.flow2.PermissionLauncher
import com.ixnetia.sts.models.CommonResult

/**
 * 在Activity中申请运行时权限
 */
class StsPermissionActivity : StsBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sts_activity_permission)
        val intent = intent
        init(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        init(intent)
    }

    private fun init(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Gathers one line for each missing permission; an empty result means nothing has to
            // be requested.
            val permissionHints = StringBuilder()
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionHints.append("* 读写手机存储（读取和写入本应用的缓存数据）；\n")
            }

            if (permissionHints.isNotEmpty()) {
                AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("""
                        此操作需要您开启以下权限：
                        $permissionHints
                        拒绝以上权限可能导致部分功能无法使用。本应用承诺不会私自收集您的个人隐私信息，侵害您的权益。
                        """.trimIndent())
                        .setNegativeButton("确认") { _, _ -> requestPermissions(false) }
                        .setCancelable(false)
                        .create()
                        .show()
            } else {
                success()
            }
        } else {
            success()
        }
    }

    /**
     * 检查权限，弹窗，去请求权限
     */
    fun requestPermissions(again: Boolean) {
        val permissionsContent = StringBuilder()
        val permissions = ArrayList<String>()
        // The first request always asks. On a retry it asks again only if
        // shouldShowRequestPermissionRationale is true; otherwise the permission's name is added
        // to the message list instead.
        if (!again || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        } else {
            permissionsContent.append("读写手机存储")
            permissionsContent.append("、")
        }
        if (permissions.size != 0) {
            requestPermissions(permissions.toTypedArray(), 0)
        } else {
            AlertDialog.Builder(this)
                    .setMessage("您已禁止" + permissionsContent.substring(0, permissionsContent.length - 1) + "权限，请在权限设置里开启权限")
                    .setCancelable(false)
                    .setNegativeButton("确定") { _, _ -> failure() }
                    .create()
                    .show()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // flag becomes false at the first permission that was not granted; the request code is
        // ignored.
        var flag = true
        for (i in permissions.indices) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                flag = false
                break
            }
        }
        if (!flag) {
            requestPermissions(true)
        } else {
            success()
        }
    }

    private fun success() {
        // Code 1 means success; the caller is told before the activity closes.
        PermissionLauncher.callback.invoke(CommonResult(1, "成功"))

        finish()
    }

    private fun failure() {
        // code = 10102, result = 失败
        PermissionLauncher.callback.invoke(CommonResult(10102, "失败"))

        finish()
    }
}
