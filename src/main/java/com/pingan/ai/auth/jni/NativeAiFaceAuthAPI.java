package com.pingan.ai.auth.jni;

import android.content.Context;

import com.pingan.ai.auth.security.DeviceUtil;

/**
 * Stand-in for the face_detect native library's JNI class (the native library is not in this
 * build). It keeps the package info it is given and answers a machine code from the device id;
 * its key authority check answers 0 (not authorised), so no licence passes through it.
 */
public class NativeAiFaceAuthAPI {
    private String packageName;
    private String soPath;
    private String sdkType;

    public void setPackageInfo(String packageName, String soPath, String sdkType) {
        this.packageName = packageName;
        this.soPath = soPath;
        this.sdkType = sdkType;
    }

    public void setVBPackageInfo(String packageName, String soPath, String verifySoPath, String sdkType) {
        setPackageInfo(packageName, soPath, sdkType);
    }

    public String getMachineCode(Context context) {
        return DeviceUtil.getDeviceId(context) + "_" + context.getPackageName();
    }

    /**
     * 1 = 授权通过；没有原生库，始终为0
     */
    public int nativeKeyAuthority(Context context) {
        return 0;
    }
}
