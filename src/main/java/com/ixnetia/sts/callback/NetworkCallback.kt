/*
 * Receives a handler's outcome as a code and message, split into success or failure.
 */
package com.ixnetia.sts.callback

interface NetworkCallback {
    fun onNetworkSuccess(code: Int, msg: String)
    fun onNetworkFailure(code: Int, msg: String)
}
