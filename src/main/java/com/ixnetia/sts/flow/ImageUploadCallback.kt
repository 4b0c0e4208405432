/*
 * Uploads a Base64 image through StsNetworkApi.getSignImage. The request is built from the cached
 * app credentials, the cached id from getUseId, the image, the device identification, a random
 * nonce and the current time, and the callback is passed on to that call.
 */
package com.ixnetia.sts.flow

import android.app.Activity
import com.ixnetia.sts.callback.StsNetworkApi
import com.ixnetia.sts.models.CommonResult
import com.ixnetia.sts.models.SignImgResult
import com.ixnetia.sts.util.StsBaseUtil
import com.ixnetia.sts.util.StsCacheUtil

class ImageUploadCallback : (CommonResult) -> Unit {

    private var activity: Activity
    private var imgBase64: String
    private var callback: (SignImgResult) -> Unit

    constructor(activity: Activity,
                imgBase64: String,
                callback: (SignImgResult) -> Unit) : super() {
        this.activity = activity
        this.imgBase64 = imgBase64
        this.callback = callback
    }

    /**
     * The incoming result is not read, so its code and message do not affect whether the upload
     * request is built and sent.
     */
    override fun invoke(it: CommonResult) {
        val paramMap: HashMap<String, String> = HashMap()
        paramMap["app_key"] = StsCacheUtil.getAppKey(activity)
        paramMap["secret_key"] = StsCacheUtil.getSecretKey(activity)
        paramMap["type"] = "2"
        paramMap["data_id"] = StsCacheUtil.getUseId(activity)
        paramMap["data_base64"] = imgBase64

        paramMap["phone_info"] = StsBaseUtil.getDeviceIdentification(activity)
        paramMap["nonce"] = StsBaseUtil.getRandomNumber()
        paramMap["time"] = System.currentTimeMillis().toString()
        StsNetworkApi.getSignImage(activity, paramMap, callback)
    }
}
