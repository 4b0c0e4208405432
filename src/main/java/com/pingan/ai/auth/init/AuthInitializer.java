/*
 * Runs SDK license initialization: init stores the configuration, picks a native library name from
 * the SDK type, finds that library's path and passes it to the native API, then authorizes either
 * from a cached encrypted payload with its nonce or by fetching a new payload from the server.
 * Both paths end in checkAuthorization, which decrypts the payload, checks the app id and expiry,
 * and asks the native side to confirm. Results reach the caller only through InitListener
 * callbacks, with negative failure codes. Cached entries sit in the "LICENSE" preferences under
 * keys made of a per-SDK-type prefix plus the app id, so the four cache helpers must keep the same
 * prefixes.
 */
package com.pingan.ai.auth.init;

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

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthInitializer implements AuthEntry {

   /**
    * Kept as the library name when the SDK type matches none of the branches in init.
    */
   private String libName = "face_detect";
   private NativeAiFaceAuthAPI nativeApi;
   private String mAuthUrl, mSDKType;
   private String mAppId, mToken;
   private String mSoPath;
   private String deviceId;
   private String authContent;
   /**
    * Created in init; stays null before then, which each cache helper checks for.
    */
   private SharedPrefs licenseCache;
   private PayloadCipher authCodec;
   private Context mContext;




   /**
    * The payload must decrypt, with the app id and the nonce, to at least three '|' separated
    * fields: app id, auth code, expiry. A decrypt error or too few fields lands in the catch and
    * yields -1009 for a network payload or -1012 for a cached one.
    */
   private void checkAuthorization(int nonce, String payload, PaLicenseManager.InitListener listener, boolean isNet) {
      String txtPayload;
      String appId, authCode, expire;
      try {
         txtPayload = authCodec.decryptPayload(mAppId, nonce, payload);
         String[] fields = txtPayload.split("\\|");
         appId = fields[0];
         authCode = fields[1];
         expire = fields[2];
      } catch (Exception e){
         listener.onInitFailed(isNet ? -1009 : -1012);
         return;
      }

      // An empty configured app id fails here too, even if the decrypted one matches it.
      if (TextUtils.isEmpty(mAppId) || !mAppId.equals(appId)) { // appid不匹配
         listener.onInitFailed(-1000);
         return;
      }
      String now = getCurrentTime();
      // The expiry is compared as a string, so it orders correctly only when it uses the same
      // pattern as getCurrentTime; for example "2030-01-01  00:00:00" sorts after any earlier time
      // in that pattern.
      if (expire != null && expire.compareTo(now) > 0) { // 未过期
         int authResult = nativeApi.nativeKeyAuthority(mContext);
         if (authResult == 1) {
            // Only fresh network payloads are written back; a cached one is already stored with
            // its nonce.
            if (isNet) {
               cacheAuthResult(payload, nonce);
            }
            listener.onInitSuccess(authCode);
         } else {
            listener.onInitFailed(-1017);
         }
      } else { // 已过期
         // Dropping the expired entries makes the next init skip the cache and go to the network.
         listener.onInitFailed(-1013);
         clearCachedAuth();
      }
   }

   /**
    * Builds an encrypted request bound to this device, app id and package, and sends it; the reply
    * is checked with the same nonce.
    */
   private void requestNetAuth(final PaLicenseManager.InitListener listener, Context context) {
      String deviceCode = nativeApi.getMachineCode(mContext);
      // nextInt(900) gives 0 to 899, so the nonce is always 100 to 999; it encrypts the request,
      // decrypts the reply and is cached with it.
      final int nonce = new SecureRandom().nextInt(900) + 100;

      String payload;
      try {
         payload = authCodec.encryptPayload(nonce, mAppId, deviceCode, context.getPackageName());
      } catch (Exception e) {
         listener.onInitFailed(-1005);
         return;
      }
      // onSuccess receives the response body, and onFailure maps any transport error to -1007.
      NetworkRequester.create().configure(mAuthUrl, mToken, nonce, mAppId, mSDKType, payload, deviceId, new AuthCallback() {
         @Override
         public void onSuccess(String response) {
            LicenseResponse authResponse;
            try {
               authResponse = parseAuthResponse(response);
            } catch (JSONException e) {
               listener.onInitFailed(-1006);
               return;
            }
            // Success needs code "0" and a data block; a JSON parse error or an empty
            // encryptContent both give -1006.
            if ("0".equals(authResponse.getCode()) && authResponse.getData() != null) {
               authContent = authResponse.getData().getResult();
               if (TextUtils.isEmpty(authContent)) {
                  listener.onInitFailed(-1006);
                  return;
               }
               checkAuthorization(nonce, authContent, listener, true);
            } else {
               AuthLog.e("net auth error, code = " + authResponse.getCode());
               int authCode;
               // Server codes map to local ones: 9998 to -1000, the same code as an app id
               // mismatch; 9997 to -1004; 9996 to -1002; 1002 to -1001; and 1006, like any other
               // code, to -999.
               switch (Integer.valueOf(authResponse.getCode())) {
                  case 9998:
                     authCode = -1000;
                     break;
                  case 9997:
                     authCode = -1004;
                     break;
                  case 9996:
                     authCode = -1002;
                     break;
                  case 1002:
                     authCode = -1001;
                     break;
                  case 1006:
                     authCode = -999;
                     break;
                  default:
                     // 未知错误码
                     authCode = -999;
               }
               listener.onInitFailed(authCode);
            }
         }

         @Override
         public void onFailure(String errorMsg) {
            AuthLog.e("error: " + errorMsg);
            listener.onInitFailed(-1007);
         }
      });
   }

   /**
    * Must be the first call, since it creates the native API, the codec and the cache that every
    * other method uses. Each early failure reports to the listener and returns, so later steps
    * never run.
    */
   @Override
   public void init(Context context, String authUrl, String appId, String token, String SDKType, String path, final PaLicenseManager.InitListener listener) {

      this.mAuthUrl = authUrl;
      this.mAppId = appId;
      this.mToken = token;
      this.mSDKType = SDKType;
      this.mSoPath = path;
      this.mContext = context;
      nativeApi = new NativeAiFaceAuthAPI();
      authCodec = new PayloadCipher();
      licenseCache = new SharedPrefs(context, "LICENSE");
      // Reset first so that a failed lookup leaves the field empty; an empty device id ends init
      // with -1008.
      deviceId = "";
      String _deviceId = DeviceUtil.getDeviceId(context);
      if (TextUtils.isEmpty(_deviceId)) {
         listener.onInitFailed(-1008);
         return;
      }
      deviceId = _deviceId;
      // 按SDK类型选择so库名
      if ("ANGZRH1000233".equals(mSDKType)) {
         libName = "pace_face_detect";
      } else if ("ANSHTJC2000460".equals(mSDKType)) {
         libName = "face_detect";
      } else if ("ANOCR1000001".equals(mSDKType)) {
         libName = "ID-id-verify";
      } else if ("ANOCR1000002".equals(mSDKType)) {
         libName = "MY-id-verify";
      } else if ("ANOCR1000003".equals(mSDKType)) {
         libName = "ZH-id-verify";
      } else if ("ANOCR1000004".equals(mSDKType)) {
         libName = "TH-id-verify";
      } else if ("ANOCR1000005".equals(mSDKType)) {
         libName = "id-verify";
      }
      //设置包名
      try {
         // Searched only when no path was given: first a new PathClassLoader over the app's code
         // path and native library directory, then the app's own loader if it is a
         // PathClassLoader. A library that is not found, or any exception, gives -1016.
         if (TextUtils.isEmpty(mSoPath)) {
            String sourceDir = context.getPackageCodePath();
            String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
            PathClassLoader loader = new PathClassLoader(sourceDir, nativeLibDir, ClassLoader.getSystemClassLoader());
            mSoPath = loader.findLibrary(libName);
            if (TextUtils.isEmpty(mSoPath) && context.getClassLoader() instanceof PathClassLoader) {
               mSoPath = ((PathClassLoader) context.getClassLoader()).findLibrary(libName);
            }
         }
         if (TextUtils.isEmpty(mSoPath)) {
            listener.onInitFailed(-1016);
            return;
         }
         nativeApi.setPackageInfo(context.getPackageName(), mSoPath, mSDKType);
      } catch (Exception e) {
         listener.onInitFailed(-1016);
         return;
      }
      /*
       * 读取缓存的证书
       * 解密证书
       * 证书未过期直接授权
       * */

      String cachedAuth = loadCachedAuthCode();
      int auth = loadCachedValidity();
      // The cache is used only when both parts are present. Stored nonces are 100 to 999, and a
      // missing one reads as -1, so auth > 0 means a nonce was saved.
      if (!TextUtils.isEmpty(cachedAuth) && auth > 0) {
         checkAuthorization(auth, cachedAuth, listener, false);
      } else {
         // On the network path an empty token throws IllegalArgumentException to the caller
         // instead of reporting through the listener.
         if (TextUtils.isEmpty(mToken))
            throw new IllegalArgumentException("token must not be empty");
         AuthLog.d("---requestNetWorkAuth---");
         requestNetAuth(listener, context);
      }
   }

   /**
    * Stores the still-encrypted payload and its nonce under paired keys, for example "v4_alive_"
    * plus the app id and "v4_alive_nano_" plus the app id; an unknown SDK type stores nothing.
    */
   private void cacheAuthResult(String auth, int nonce) {
      if (licenseCache == null) return;
      if ("ANGZRH1000233".equals(mSDKType)) {  //1vn
         licenseCache.put("v4_1vn_" + mAppId, auth);
         licenseCache.put("v4_1vn_nano_" + mAppId, nonce);
      } else if ("ANSHTJC2000460".equals(mSDKType)) {
         licenseCache.put("v4_alive_" + mAppId, auth);
         licenseCache.put("v4_alive_nano_" + mAppId, nonce);
      } else if ("ANOCR1000001".equals(mSDKType)) {
         licenseCache.put("IND_id_verify_" + mAppId, auth);
         licenseCache.put("IND_id_verify_nano_" + mAppId, nonce);
      } else if ("ANOCR1000002".equals(mSDKType)) {
         licenseCache.put("MYS_id_verify_" + mAppId, auth);
         licenseCache.put("MYS_id_verify_nano_" + mAppId, nonce);
      } else if ("ANOCR1000003".equals(mSDKType)) {
         licenseCache.put("ZH_id_verify_" + mAppId, auth);
         licenseCache.put("ZH_id_verify_nano_" + mAppId, nonce);
      } else if ("ANOCR1000004".equals(mSDKType)) {
         licenseCache.put("THA_id_verify_" + mAppId, auth);
         licenseCache.put("THA_id_verify_nano_" + mAppId, nonce);
      } else if ("ANOCR1000005".equals(mSDKType)) {
         licenseCache.put("HK_id_verify_" + mAppId, auth);
         licenseCache.put("HK_id_verify_nano_" + mAppId, nonce);
      }
   }


   private String getCurrentTime() {
      // Two spaces separate the date and the time; expiry strings must match this exact pattern to
      // compare correctly. The device's default time zone applies.
      return new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.CHINA).format(new Date());
   }

   /**
    * Returns "" when the cache is missing or the SDK type is unknown, which sends init to the
    * network.
    */
   private String loadCachedAuthCode() {
      if (licenseCache == null) return "";
      String auth = "";
      if ("ANGZRH1000233".equals(mSDKType)) {
         auth = (String) licenseCache.getValue("v4_1vn_" + mAppId, "");
      } else if ("ANSHTJC2000460".equals(mSDKType)) {
         auth = (String) licenseCache.getValue("v4_alive_" + mAppId, "");
      } else if ("ANOCR1000001".equals(mSDKType)) {
         auth = (String) licenseCache.getValue("IND_id_verify_" + mAppId, "");
      } else if ("ANOCR1000002".equals(mSDKType)) {
         auth = (String) licenseCache.getValue("MYS_id_verify_" + mAppId, "");
      } else if ("ANOCR1000003".equals(mSDKType)) {
         auth = (String) licenseCache.getValue("ZH_id_verify_" + mAppId, "");
      } else if ("ANOCR1000004".equals(mSDKType)) {
         auth = (String) licenseCache.getValue("THA_id_verify_" + mAppId, "");
      } else if ("ANOCR1000005".equals(mSDKType)) {
         auth = (String) licenseCache.getValue("HK_id_verify_" + mAppId, "");
      }
      return auth;
   }

   /**
    * Removes both keys of the pair, so the payload and its nonce never outlive each other.
    */
   private void clearCachedAuth() {
      if (licenseCache == null) return;
      if ("ANGZRH1000233".equals(mSDKType)) {
         licenseCache.remove("v4_1vn_" + mAppId);
         licenseCache.remove("v4_1vn_nano_" + mAppId);
      } else if ("ANSHTJC2000460".equals(mSDKType)) {
         licenseCache.remove("v4_alive_" + mAppId);
         licenseCache.remove("v4_alive_nano_" + mAppId);
      } else if ("ANOCR1000001".equals(mSDKType)) {
         licenseCache.remove("IND_id_verify_" + mAppId);
         licenseCache.remove("IND_id_verify_nano_" + mAppId);
      } else if ("ANOCR1000002".equals(mSDKType)) {
         licenseCache.remove("MYS_id_verify_" + mAppId);
         licenseCache.remove("MYS_id_verify_nano_" + mAppId);
      } else if ("ANOCR1000003".equals(mSDKType)) {
         licenseCache.remove("ZH_id_verify_" + mAppId);
         licenseCache.remove("ZH_id_verify_nano_" + mAppId);
      } else if ("ANOCR1000004".equals(mSDKType)) {
         licenseCache.remove("THA_id_verify_" + mAppId);
         licenseCache.remove("THA_id_verify_nano_" + mAppId);
      }else if ("ANOCR1000005".equals(mSDKType)) {
         licenseCache.remove("HK_id_verify_" + mAppId);
         licenseCache.remove("HK_id_verify_nano_" + mAppId);
      }
   }

   /**
    * "code" and "msg" are required, and getString throws JSONException if either is missing.
    * "data" is read as a string and parsed again, so it may be a nested object or a JSON string.
    * Without "data" no data is set, and the caller treats a missing data block as a failure.
    */
   private LicenseResponse parseAuthResponse(String responJsonStr) throws JSONException {
      LicenseResponse response = new LicenseResponse();
      JSONObject json = new JSONObject(responJsonStr);
      response.setCode(json.getString("code"));
      response.setMsg(json.getString("msg"));
      LicenseResponse.ResponseData2 data2 = new LicenseResponse.ResponseData2();
      if (json.has("data")) {
         JSONObject data = new JSONObject(json.getString("data"));
         data2.setResult(data.getString("encryptContent"));
         response.setData(data2);
      }
      return response;
   }


   /**
    * Returns the stored nonce, or -1 when the cache is missing, the key is absent or the SDK type
    * is unknown.
    */
   private int loadCachedValidity() {
      if (licenseCache == null) return -1;
      int auth = -1;
      if ("ANGZRH1000233".equals(mSDKType)) {
         auth = (int) licenseCache.getValue("v4_1vn_nano_" + mAppId, -1);
      } else if ("ANSHTJC2000460".equals(mSDKType)) {
         auth = (int) licenseCache.getValue("v4_alive_nano_" + mAppId, -1);
      } else if ("ANOCR1000001".equals(mSDKType)) {
         auth = (int) licenseCache.getValue("IND_id_verify_nano_" + mAppId, -1);
      } else if ("ANOCR1000002".equals(mSDKType)) {
         auth = (int) licenseCache.getValue("MYS_id_verify_nano_" + mAppId, -1);
      } else if ("ANOCR1000003".equals(mSDKType)) {
         auth = (int) licenseCache.getValue("ZH_id_verify_nano_" + mAppId, -1);
      } else if ("ANOCR1000004".equals(mSDKType)) {
         auth = (int) licenseCache.getValue("THA_id_verify_nano_" + mAppId, -1);
      }else if ("ANOCR1000005".equals(mSDKType)) {
         auth = (int) licenseCache.getValue("HK_id_verify_nano_" + mAppId, -1);
      }
      return auth;
   }
}
