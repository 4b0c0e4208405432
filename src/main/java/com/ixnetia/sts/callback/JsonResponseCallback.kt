package com.ixnetia.sts.callback

/**
 * HttpPoster 的结果回调：onSuccess 收到服务返回的 json，onError 收到连接异常信息。
 * 处理类可只实现 onResponse / onFailure。
 */
interface JsonResponseCallback {
    fun onSuccess(json: String) {
        onResponse(json)
    }

    fun onResponse(json: String) {}

    fun onError(msg: String) {
        onFailure(msg)
    }

    fun onFailure(msg: String) {}
}
