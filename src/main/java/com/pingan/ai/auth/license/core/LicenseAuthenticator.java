/*
 * Sets up native face-detection licensing for an app. initialize checks the device id, locates the
 * native libraries and registers them with the native API, then either verifies a license cached
 * in shared preferences or fetches one from the server. Both paths end in verifyLicense, which
 * decrypts the license fields, checks the package name, the expiry and the native key check, and
 * reports to the listener. A server license is stored only after it passes every check, and an
 * expired one is removed from storage.
 */
package com.pingan.ai.auth.license.core;

import android.content.Context;
import android.text.TextUtils;

import com.pingan.ai.auth.license.AuthCallback;
import com.pingan.ai.auth.license.AuthEntry;
import com.pingan.ai.auth.jni.NativeAiFaceAuthAPI;
import com.pingan.ai.auth.manager.PaLicenseManager;
import com.pingan.ai.auth.security.AuthLog;
import com.pingan.ai.auth.security.DeviceUtil;
import com.pingan.ai.auth.security.SharedPrefs;

import dalvik.system.PathClassLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LicenseAuthenticator implements AuthEntry {
    private LicenseSigner signer;
    private SharedPrefs prefs;
    private NativeAiFaceAuthAPI nativeApi;
    private Context mContext;
    private String mAppId;
    private String mAuthUrl;
    private String mAppKey;
    private String mSoPath;
    private String detectLibName = "face_detect";
    private String sessionKey;
    private String successInfo;
    private String validFlag;
    private String deviceId;
    private String expectedPackage;
    private String expireDate;
    private String licenseInfo;

    @Override
    public void initialize(Context context, String url, String appId, String appKey, String logId,
                           String soPath, PaLicenseManager.InitListener listener) {
        mAuthUrl = url;
        mAppId = appId;
        mAppKey = appKey;
        mSoPath = soPath;
        mContext = context;

        nativeApi = new NativeAiFaceAuthAPI();
        signer = new LicenseSigner();
        prefs = new SharedPrefs(context, "LICENSE");

        // Cleared first so that a failed lookup leaves an empty id rather than one from an earlier
        // call.
        deviceId = "";
        String id = DeviceUtil.getDeviceId(context);
        if (TextUtils.isEmpty(id)) {
            listener.onInitFailed(-1008);
            return;
        }
        deviceId = id;

        boolean hasVerifySo = false;
        String verifySoPath = null;
        detectLibName = "face_detect";
        String verifyLibName = "id-verify";

        // The search runs only when no path was passed in; a caller-supplied path skips it and
        // leaves hasVerifySo false, so the single-library registration is used.
        try {
            if (TextUtils.isEmpty(mSoPath)) {
                String apkPath = mContext.getPackageCodePath();
                String nativeDir = mContext.getApplicationInfo().nativeLibraryDir;
                // A fresh loader over the APK and its native library directory is tried first,
                // then the context's own loader if that finds nothing. The verify library is
                // looked up only with the fresh loader.
                PathClassLoader pathLoader =
                        new PathClassLoader(apkPath, nativeDir, ClassLoader.getSystemClassLoader());
                mSoPath = pathLoader.findLibrary(detectLibName);
                if (TextUtils.isEmpty(mSoPath)) {
                    ClassLoader defaultLoader = mContext.getClassLoader();
                    if (defaultLoader instanceof PathClassLoader) {
                        mSoPath =
                                ((PathClassLoader) defaultLoader).findLibrary(detectLibName);
                    }
                }
                verifySoPath = pathLoader.findLibrary(verifyLibName);
                hasVerifySo = !TextUtils.isEmpty(verifySoPath);
            }

            if (TextUtils.isEmpty(mSoPath)) {
                listener.onInitFailed(-1016);
                return;
            }
            // When both libraries are found, both paths are registered together; otherwise only
            // the detect library is registered.
            if (hasVerifySo) {
                nativeApi.setVBPackageInfo(
                        context.getPackageName(),
                        mSoPath,
                        verifySoPath,
                        "VB_Alive_HkOcr_Type");
            } else {
                nativeApi.setPackageInfo(
                        context.getPackageName(),
                        mSoPath,
                        "ANSHTJC2000460");
            }
        } catch (Exception e) {
            listener.onInitFailed(-1016);
            return;
        }

        // An empty cache for this app id triggers a server request. A cached license is verified
        // with isFresh false, so it is not stored again.
        String cachedLicense = loadCachedLicense();
        if (TextUtils.isEmpty(cachedLicense)) {
            AuthLog.info("---requestNetWorkAuth---");
            requestLicense(listener, context);
        } else {
            verifyLicense(cachedLicense, listener, false);
        }
    }

    private void requestLicense(final PaLicenseManager.InitListener listener, Context context) {
        String machineCode = nativeApi.getMachineCode(mContext);
        String signedMachineCode;
        try {
            // The machine code is processed with the app key and package name before sending; any
            // exception there ends initialization with -1005.
            signedMachineCode = signer.encrypt(machineCode, mAppKey, context.getPackageName());
        } catch (Exception e) {
            listener.onInitFailed(-1005);
            return;
        }
        LicenseRequester.getInstance().request(mAuthUrl, mAppId, signedMachineCode, deviceId, new AuthCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LicenseResponseParser response;
                try {
                    response = parseResponse(responseBody);
                } catch (JSONException e) {
                    listener.onInitFailed(-1006);
                    return;
                }

                // Success needs code "0" and a data object, and the result must split into exactly
                // six '|' parts, the layout that parseLicenseFields reads.
                if ("0".equals(response.getCode()) && response.getData() != null) {
                    licenseInfo = response.getData().getResult();
                    if (TextUtils.isEmpty(licenseInfo)) {
                        listener.onInitFailed(-1006);
                        return;
                    }
                    String[] parts = licenseInfo.split("\\|");
                    if (parts.length != 6) {
                        listener.onInitFailed(-1006);
                        return;
                    }
                    verifyLicense(licenseInfo, listener, true);
                } else {
                    // Server codes are mapped to the listener's negative codes; any code not
                    // listed becomes -999.
                    int errorCode;
                    switch (Integer.valueOf(response.getCode())) {
                        case 9996:
                            errorCode = -1002;
                            break;
                        case 9997:
                            errorCode = -1004;
                            break;
                        case 9998:
                            errorCode = -1003;
                            break;
                        case -1:
                            errorCode = -1000;
                            break;
                        case 1002:
                            errorCode = -1001;
                            break;
                        default:
                            errorCode = -999;
                            break;
                    }
                    listener.onInitFailed(errorCode);
                }
            }

            @Override
            public void onFailure(String s) {
                listener.onInitFailed(-1007);
            }
        });
    }

    /**
     * isFresh selects the parse-failure code (-1009 for fresh, -1012 for cached) and whether a
     * passing license is stored. A cached license is not checked for six parts first, so a short
     * one throws on array access in parseLicenseFields and is reported as -1012. If the decrypted
     * flag is anything but "1", neither listener method is called.
     */
    private void verifyLicense(String license, PaLicenseManager.InitListener listener, boolean isFresh) {
        try {
            parseLicenseFields(license);
        } catch (Exception e) {
            listener.onInitFailed(isFresh ? -1009 : -1012);
            return;
        }

        if ("1".equals(validFlag)) {
            if (!mContext.getPackageName().equals(expectedPackage)) {
                listener.onInitFailed(-1010);
                return;
            }

            String now = currentTimestamp();
            // Dates compare as strings, which orders them correctly only because the format's
            // fields are fixed width and run from year to second, so the expiry must use the same
            // two-space layout. An expiry equal to now counts as expired, and the stored entry is
            // removed so that the next initialize asks the server.
            if (expireDate == null || expireDate.compareTo(now) <= 0) {
                listener.onInitFailed(-1013);
                clearCachedLicense();
                return;
            }

            int nativeResult = nativeApi.nativeKeyAuthority(mContext);
            if (nativeResult == 1) {
                if (isFresh) {
                    cacheLicense(license);
                }
                listener.onInitSuccess(successInfo);
            } else {
                listener.onInitFailed(-1017);
            }
        }
    }

    /**
     * The data member is itself a JSON string, so it is parsed a second time. A missing code, msg,
     * appId or result throws JSONException, which the caller maps to -1006; without a data key,
     * the parser's data stays null.
     */
    private LicenseResponseParser parseResponse(String json) throws JSONException {
        LicenseResponseParser result = new LicenseResponseParser();
        JSONObject root = new JSONObject(json);
        result.setCode(root.getString("code"));
        result.setMsg(root.getString("msg"));

        LicenseResponseParser.LicenseData data = new LicenseResponseParser.LicenseData();
        if (root.has("data")) {
            String dataStr = root.getString("data");
            JSONObject dataObj = new JSONObject(dataStr);
            String appId = dataObj.getString("appId");
            String result2 = dataObj.getString("result");
            data.setAppId(appId);
            data.setResult(result2);
            result.setData(data);
        }
        return result;
    }

    private String currentTimestamp() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    private String loadCachedLicense() {
        if (prefs == null) {
            return "";
        }
        // The key includes the app id, so each app id has its own cached license.
        return (String) prefs.getValue("v2_alive_" + mAppId, "");
    }

    private void cacheLicense(String license) {
        if (prefs == null) {
            return;
        }
        prefs.put("v2_alive_" + mAppId, license);
    }

    private void clearCachedLicense() {
        if (prefs == null) {
            return;
        }
        prefs.remove("v2_alive_" + mAppId);
    }

    // The license holds six '|'-separated parts; the first is the key for decrypting the others.
    private void parseLicenseFields(String license) throws Exception {
        String[] fields = license.split("\\|");
        String keyPart = fields[0];
        String sessionPart = fields[1];
        String infoPart = fields[2];
        String flagPart = fields[3];
        String expirePart = fields[4];
        String packagePart = fields[5];
        // All five fields are decrypted with the same first part; any decryption exception
        // propagates to verifyLicense, which turns it into a failure code.
        sessionKey = signer.decrypt(keyPart, sessionPart);
        successInfo = signer.decrypt(keyPart, infoPart);
        validFlag = signer.decrypt(keyPart, flagPart);
        expectedPackage = signer.decrypt(keyPart, packagePart);
        expireDate = signer.decrypt(keyPart, expirePart);
    }
}
