/*
 * Runs two authentication requests through NetManager.post and turns each JSON reply into a
 * callback. Both share the same reply handling: data() accepts a reply only when code is "200" and
 * data is an object, and code() and msg() pull the failure details from the same text. On success
 * the result is written into the shared UserPlatformConstants fields, salt for getSalt and token
 * for sdkAuth, before the caller's onSuccess runs, so code reacting to success can read them. HTTP
 * errors and network failures pass through unchanged from NetManager.
 */
package com.garneren.business.user.platform.module;

import com.garneren.lib.net.NetManager;
import com.garneren.lib.userbase.UserPlatformConstants;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * SDK鉴权：先取盐（sdk/getSalt），再以摘要鉴权（sdk/sdkAuth）。应答 {code:"200", msg, data}
 */
public class SdkAuthManager {

    public interface GetSaltCallBack {
        void onSuccess();

        void onFailed(String errorCode, String errorMsg);
    }

    public interface SdkAuthCallBack {
        void onSuccess();

        void onFailed(String errorCode, String errorMsg);
    }

    public void getSalt(String appId, final GetSaltCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("appId", appId);
        NetManager.post("sdk/getSalt", body.toString(), new NetManager.NetCallback() {
            @Override
            public void onSuccess(String response) {
                JsonObject data = data(response);
                // A "200" reply whose data lacks salt still fails; for
                // {"code":"200","msg":"ok","data":{}} the caller gets onFailed("200","ok").
                if (data == null || !data.has("salt")) {
                    callBack.onFailed(code(response), msg(response));
                    return;
                }
                UserPlatformConstants.salt = data.get("salt").getAsString();
                callBack.onSuccess();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callBack.onFailed(errorCode, errorMsg);
            }
        });
    }

    public void sdkAuth(String appId, String packageName, String sha1, String sign, final SdkAuthCallBack callBack) {
        JsonObject body = new JsonObject();
        body.addProperty("appId", appId);
        body.addProperty("packageName", packageName);
        body.addProperty("sha1", sha1);
        body.addProperty("sign", sign);
        NetManager.post("sdk/sdkAuth", body.toString(), new NetManager.NetCallback() {
            @Override
            public void onSuccess(String response) {
                JsonObject data = data(response);
                if (data == null) {
                    callBack.onFailed(code(response), msg(response));
                    return;
                }
                // A reply with data but no token counts as success and resets any earlier token to
                // null.
                UserPlatformConstants.token = data.has("token") ? data.get("token").getAsString() : null;
                callBack.onSuccess();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callBack.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * code为"200"时的data，否则为null
     */
    private static JsonObject data(String response) {
        try {
            JsonObject json = new JsonParser().parse(response).getAsJsonObject();
            // A missing code field makes get return null and the call throws, which the catch
            // below turns into a null result.
            if ("200".equals(json.get("code").getAsString()) && json.has("data") && json.get("data").isJsonObject()) {
                return json.getAsJsonObject("data");
            }
        } catch (RuntimeException e) {
            // 应答不是json
        }
        return null;
    }

    private static String code(String response) {
        try {
            return new JsonParser().parse(response).getAsJsonObject().get("code").getAsString();
        } catch (RuntimeException e) {
            // "-1" matches the code NetManager uses for its own failures that carry no status.
            return "-1";
        }
    }

    private static String msg(String response) {
        try {
            return new JsonParser().parse(response).getAsJsonObject().get("msg").getAsString();
        } catch (RuntimeException e) {
            return "应答格式错误";
        }
    }
}
