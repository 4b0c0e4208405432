/*
 * Sends form-encoded POST requests carrying an MD5 signature and hands the response text back
 * through a JsonResponseCallback. post checks connectivity and shows a loading dialog on the
 * calling thread. It then signs the request, makes the network call and reads the reply on a new
 * background thread. Results from that thread go through postSuccess or postError, which hop to
 * the main thread via mainHandler, dismiss the dialog and then call the listener.
 */
package com.ixnetia.sts.callback

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsLoadingDialogUtil
import com.ixnetia.sts.util.StsLogUtil
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.net.URLEncoder
import kotlin.concurrent.thread

object HttpPoster {

    val instance: HttpPoster get() = this

    /**
     * Bound to the main looper, so posted callbacks run on the UI thread no matter which thread
     * posts them.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun logInfo(infoStr: String?) = StsLogUtil.logI(infoStr)

    private fun logError(context: Context, errorStr: String?) = StsLogUtil.logE(context, errorStr)

    /** 回调到主线程：先关闭 loading 再回调结果。 */
    private fun postSuccess(listener: JsonResponseCallback, result: String) {
        mainHandler.post {
            StsLoadingDialogUtil.dismissDialog()
            listener.onSuccess(result)
        }
    }

    private fun postError(listener: JsonResponseCallback, msg: String) {
        mainHandler.post {
            StsLoadingDialogUtil.dismissDialog()
            listener.onError(msg)
        }
    }

    /**
     * jsonMap is changed in place: the worker removes secret_key and adds signature. When offline,
     * onError runs synchronously on the caller's thread, and no dialog is shown.
     */
    fun post(context: Activity, jsonMap: MutableMap<String, String>, url: String, listener: JsonResponseCallback) {
        if (!StsBaseUtil.isNetworkConnected(context)) {
            logError(context, "网络连接异常")
            listener.onError("网络连接异常")
            return
        }
        StsLoadingDialogUtil.dismissDialog()
        StsLoadingDialogUtil.showDialog(context, "", false, null)
        thread {
            val resultJsonStr = StringBuilder()
            // secret_key is removed before signing and before the body is built, so it feeds the
            // signature but is never sent. If the key is absent, secretKey is null and
            // concatenates as "null".
            val secretKey = jsonMap["secret_key"]
            jsonMap.remove("secret_key")
            for (key in jsonMap.keys) {
                val value = jsonMap[key] ?: ""
                jsonMap[key] = value
            }
            // The signature is the MD5 of the secret key followed by the string
            // StsBaseUtil.sortList builds from the remaining params. It is inserted only
            // afterwards, so it is not part of its own input.
            val signature = StsBaseUtil.getMd5Str(secretKey + StsBaseUtil.sortList(jsonMap))
            jsonMap["signature"] = signature

            logInfo(" ")
            logInfo("发送 \r\n")
            logInfo(url)

            var urlConnection: HttpURLConnection? = null
            var bufferedReader: BufferedReader? = null
            try {
                val realUrl = URL(url)
                // 打开和URL之间的连接
                urlConnection = realUrl.openConnection() as HttpURLConnection
                // 准备请求
                urlConnection.requestMethod = "POST"
                urlConnection.connectTimeout = 5000
                // The URL is matched as a substring: any URL containing "certApply" gets 60 s to
                // read, and all others get 30 s. Connecting is capped at 5 s.
                if (url.contains("certApply")) {
                    urlConnection.readTimeout = 60000
                } else {
                    urlConnection.readTimeout = 30000
                }
                urlConnection.doOutput = true
                urlConnection.doInput = true
                urlConnection.useCaches = false
                urlConnection.instanceFollowRedirects = true
                // 设置请求头的Content-Type
                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                val dataOutputStream = DataOutputStream(urlConnection.outputStream)
                val stringBuilder = StringBuilder()
                // Each pair is written as key=URL-encoded value followed by "&", so {a="x y"}
                // becomes "a=x+y&". Keys are written without encoding.
                for (key in jsonMap.keys) {
                    val value = jsonMap[key] ?: ""
                    logInfo("$key = $value")
                    stringBuilder.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&")
                }
                val content = stringBuilder.toString()
                dataOutputStream.writeBytes(content)
                dataOutputStream.flush()
                dataOutputStream.close()
                val responseCode = urlConnection.responseCode
                // Any status other than 200, including other 2xx codes, is reported as an error.
                // The code and reason phrase are joined with no space, e.g. "服务连接异常：500Internal
                // Server Error".
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    logError(context, "服务连接异常：$responseCode")
                    logError(context, "错误信息：${urlConnection.responseMessage}")
                    postError(listener, "服务连接异常：$responseCode${urlConnection.responseMessage}")
                } else {
                    bufferedReader = BufferedReader(InputStreamReader(urlConnection.inputStream))
                    var line: String?
                    while (bufferedReader.readLine().also { line = it } != null) {
                        resultJsonStr.append(line)
                    }
                    logInfo("接收 \r\n")
                    val result = resultJsonStr.toString()
                    logInfo("resultJson = $result")
                    postSuccess(listener, result)
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                logError(context, "UnsupportedEncodingException : ${e.message}")
                postError(listener, "编码异常：${e.message}")
            } catch (e: ProtocolException) {
                e.printStackTrace()
                logError(context, "ProtocolException : ${e.message}")
                postError(listener, "协议异常：${e.message}")
            } catch (e: MalformedURLException) {
                e.printStackTrace()
                logError(context, "MalformedURLException : ${e.message}")
                postError(listener, "URL异常：${e.message}")
            } catch (e: IOException) {
                e.printStackTrace()
                logError(context, "IOException : ${e.message}")
                // Only a message exactly equal to "timeout" maps to the timeout text. Any other
                // message gets the generic IO error.
                if ("timeout" == e.message) {
                    postError(listener, "连接超时")
                } else {
                    postError(listener, "IO异常：${e.message}")
                }
            } finally {
                // Runs on every path. The reader is still null if the status was not 200 or an
                // exception came first.
                try {
                    bufferedReader?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    logError(context, "IOException_Close : ${e.message}")
                }
                urlConnection?.disconnect()
            }
        }
    }
}
