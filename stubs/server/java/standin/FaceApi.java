package standin;

import com.garneren.lib.userbase.base.secret.SM3Digest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the real-name SDK's user platform: POST JSON to
 * /unify-auth/uap/app/sdk/getSalt and /sdk/sdkAuth, answering {code:"200", msg, data}. The salt is kept per appId
 * (apps known from stubs/server/data/face.json); sdkAuth checks the sign = SM3(package + appId + sha1 + salt), first
 * 18 characters lower-cased, and hands out a token. The face-detection licence server (/face/auth/v4/license) always
 * refuses: it answers code 9998 whatever it is sent.
 */
public final class FaceApi {
    private static JsonObject apps;
    private static final Map<String, String> SALTS = new ConcurrentHashMap<>();   // appId -> salt handed out
    static final Map<String, String> TOKENS = new ConcurrentHashMap<>();          // token -> appId

    private FaceApi() {
    }

    public static void install(HttpServer server) throws Exception {
        apps = JsonParser.parseString(StandInServer.data("face.json")).getAsJsonObject().getAsJsonObject("apps");
        server.createContext("/unify-auth/uap/app/sdk/getSalt", x -> handle(x, FaceApi::salt));
        server.createContext("/unify-auth/uap/app/sdk/sdkAuth", x -> handle(x, FaceApi::sdkAuth));
        server.createContext("/face/auth/v4/license", x -> {
            StandInServer.body(x);
            JsonObject r = new JsonObject();
            r.addProperty("code", "9998");
            r.addProperty("msg", "授权被拒绝");
            StandInServer.reply(x, 200, "application/json", r.toString());
        });
    }

    private interface Action {
        JsonObject run(JsonObject body);
    }

    private static void handle(HttpExchange x, Action action) throws java.io.IOException {
        JsonObject r;
        try {
            r = action.run(JsonParser.parseString(StandInServer.body(x)).getAsJsonObject());
        } catch (RuntimeException e) {
            r = fail("400", "请求格式错误");
        }
        StandInServer.reply(x, 200, "application/json", r.toString());
    }

    private static JsonObject salt(JsonObject body) {
        String appId = str(body, "appId");
        if (appId == null || !apps.has(appId)) return fail("4001", "应用不存在");
        String salt = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        SALTS.put(appId, salt);
        JsonObject data = new JsonObject();
        data.addProperty("salt", salt);
        return ok(data);
    }

    private static JsonObject sdkAuth(JsonObject body) {
        String appId = str(body, "appId");
        String pkg = str(body, "packageName");
        String sha1 = str(body, "sha1");
        if (appId == null || !apps.has(appId)) return fail("4001", "应用不存在");
        if (pkg == null || !pkg.equals(apps.getAsJsonObject(appId).get("packageName").getAsString())) return fail("4003", "包名不符");
        String salt = SALTS.get(appId);
        if (salt == null) return fail("4004", "请先获取盐");
        String expected = SM3Digest.d(pkg + appId + (sha1 == null ? "" : sha1) + salt).substring(0, 18).toLowerCase();
        if (!expected.equals(str(body, "sign"))) return fail("4002", "鉴权失败");
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, appId);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        return ok(data);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", "200");
        r.addProperty("msg", "成功");
        r.add("data", data);
        return r;
    }

    private static JsonObject fail(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }
}
