/*
 * Declares functions implemented in native code and loads their library when this object is first
 * used.
 */
package com.ixnetia.sts.jni

/**
 * description: JNI
 */
object NativeLoader {

    init {
        // A missing library raises UnsatisfiedLinkError here, before any external call can run.
        System.loadLibrary("sts-native-lib")
    }

    external fun test(): String
    external fun encodeKeyValue(value:Int): Int

    external fun getDeviceIdentification(data: String, path: String): String
    external fun writeFile(jniModel: JniModel, data: String, path: String): JniModel
    external fun readFile(jniModel: JniModel, path: String): JniModel
    external fun queryFile(jniModel: JniModel, path: String): JniModel
}
