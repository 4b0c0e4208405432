package com.ixnetia.sts.jni

/**
 * description:jni返回数据 Model
 */
data class JniModel(var code: Int = 0, var msg: String = "")
