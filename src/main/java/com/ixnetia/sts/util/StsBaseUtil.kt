/*
 * Groups stateless helpers: a device identifier, hex MD5 hashing, random digit strings, a network
 * check, toasts, and joining map values in key order. getDeviceIdentification delegates to
 * getDeviceID, which asks NativeLoader for an identifier. If that comes back empty, it uses a
 * string of build properties instead, and it returns the MD5 hex of whichever was chosen. Because
 * the object keeps no state, these calls need no particular order.
 */
package com.ixnetia.sts.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import com.ixnetia.sts.jni.NativeLoader
import java.io.File
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

object StsBaseUtil {


    /**
     * 描述：获取设备的标识
     *
     */
    private fun getDeviceID(context: Context): String{

        // Joins the values with no separator, so brand "ab" and manufacturer "cd" begin the string
        // as "abcd".
        val deviceInfo = StringBuilder()
            .append(Build.BRAND) // 品牌
            .append(Build.MANUFACTURER)
            .append(Build.PRODUCT) // 产品名称
            .append(Build.MODEL) // 指最终用户可见的名称
            .append(Build.VERSION.RELEASE) // 版本
            .append(Build.VERSION.SDK_INT) // 操作系统
            .toString()

        val filesDir = context.filesDir
        val appDirPath = filesDir.toString()

        // 获取so文件里生成的设备标识
        StsLogUtil.logI(" ")
        StsLogUtil.logI("设备标识信息")
        // Passes the build string and a DeviceId path inside the app's files directory.
        val idSo = NativeLoader.getDeviceIdentification(deviceInfo, appDirPath + File.separator + "DeviceId")
        StsLogUtil.logI("deviceInfo = $deviceInfo")
        StsLogUtil.logI("idSo = $idSo")

        // TextUtils.isEmpty also treats null as empty, so a missing native result falls back to
        // hashing the build string.
        var diMD5 = if (TextUtils.isEmpty(idSo)) {
            getMd5Str(deviceInfo)
        } else {
            getMd5Str(idSo!!)
        }

        StsLogUtil.logI("diMD5 = $diMD5")

        return diMD5

    }


    /**
     * 描述：获取设备散列值
     *
     */
    fun getDeviceIdentification(context: Context): String {

        // 返回结果为md5值
        return getDeviceID(context)
    }


    /**
     * 描述：将字符串MD5加密，成为32位的16进制
     *
     */
    fun getMd5Str(string: String): String{

        try {

            val instance = MessageDigest.getInstance("MD5")

            // Both branches encode as UTF-8; the version check only chooses between the constant
            // and a lookup by name.
            val digest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                instance.digest(string.toByteArray(StandardCharsets.UTF_8))
            } else {
                try {
                    instance.digest(string.toByteArray(Charset.forName("UTF-8")))
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    ByteArray(0)
                }
            }

            val stringBuilder = StringBuilder()

            for (b in digest) {

                // The mask maps a negative byte into 0..255, and single digits get a leading zero.
                // Byte -1 gives "ff" and byte 10 gives "0a", so 16 bytes give 32 characters.
                var hex = Integer.toHexString(b.toInt() and 0xFF)

                if (hex.length == 1) {
                    hex = "0$hex"
                }

                stringBuilder.append(hex)

            }

            // 返回最终md5结果
            return stringBuilder.toString()

        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        // Reached when MD5 is unavailable, and the caller then gets an empty string.
        return ""

    }

    /**
     * 描述：生成16位随机数
     *
     */
    fun getRandomNumber(): String{

        val stringBuilder = StringBuilder()
        val random = SecureRandom()

        // The range 0..15 is inclusive, so there are 16 digits from 0 to 9, and leading zeros can
        // occur.
        for (i in 0..15){
            stringBuilder.append(random.nextInt(10))
        }

        return stringBuilder.toString()

    }

    /**
     * 描述：当前网络是否可用
     */
    fun isNetworkConnected(context: Context): Boolean{

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var isCanUse = false

        if (connectivityManager != null) {

            // From API 23 the network counts only when it has the VALIDATED capability; older
            // versions use NetworkInfo.isConnected.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                val networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                if (networkCapabilities != null) {
                    isCanUse = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                }

            } else {

                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    isCanUse = activeNetworkInfo.isConnected
                }

            }

        }

        return isCanUse

    }

    /**
     * 描述：吐司
     */
    fun showToast(context: Context?, msg: String?){

        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(msg)){
            return
        }

        Toast.makeText(context, msg, Toast.LENGTH_LONG).show()

    }


    /**
     * Appends only the values, with no separators, in natural String key order, where uppercase
     * sorts first. For example, {b=2, B=3, a=1} gives "312".
     */
    fun sortList(signatureParam:Map<String, String>):String{

        // 安照key字母排序
        var keyList = arrayListOf<String>()
        keyList.addAll(signatureParam.keys)
        keyList.sort()

        var signatureSrcBuilder = StringBuilder()
        for (key in keyList){
            var paramValue = signatureParam.get(key)
            signatureSrcBuilder.append(paramValue)
        }

        return signatureSrcBuilder.toString()

    }


}
