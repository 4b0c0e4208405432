package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ECG SDK's platform: multipart POST to /api/sdk/0_1_0/ with a "method"
 * part. sdk.start checks app_id/app_secret and the ECG card (stubs/server/data/ecg.json) and answers the card's
 * service counts; sdk.upload checks the same and the member, keeps the uploaded ECG file and counts one use of the
 * card, answering {code:0, data:{ecg_id}}. Error codes: 11001 unknown app or wrong secret, 11011 unknown card or wrong
 * key, 11012 member does not match the card, 11013 no ECG file, 11302 no uses left.
 */
public final class EcgApi {
    private static JsonObject data;
    private static final Map<String, AtomicInteger> USED = new ConcurrentHashMap<>();   // card -> uses counted
    static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();              // ecg_id -> file kept
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private EcgApi() {
    }

    public static void install(HttpServer server) throws Exception {
        data = JsonParser.parseString(StandInServer.data("ecg.json")).getAsJsonObject();
        server.createContext("/api/sdk/0_1_0/", EcgApi::handle);
    }

    private static void handle(HttpExchange x) throws IOException {
        Map<String, byte[]> parts = multipart(x);
        String method = text(parts, "method");
        JsonObject r;
        JsonObject app = data.getAsJsonObject("apps").getAsJsonObject(String.valueOf(text(parts, "app_id")));
        JsonObject card = data.getAsJsonObject("cards").getAsJsonObject(String.valueOf(text(parts, "ecg_card_no")));
        if (app == null || !app.get("app_secret").getAsString().equals(text(parts, "app_secret"))) {
            r = answer(11001, "应用编号或密码错误");
        } else if (card == null || !card.get("ecg_card_key").getAsString().equals(text(parts, "ecg_card_key"))) {
            r = answer(11011, "心电卡号或密码错误");
        } else if ("sdk.start".equals(method)) {
            r = start(text(parts, "ecg_card_no"), card);
        } else if ("sdk.upload".equals(method)) {
            r = upload(text(parts, "ecg_card_no"), card, parts);
        } else {
            r = answer(11020, "未知方法");
        }
        StandInServer.reply(x, 200, "application/json", r.toString());
    }

    private static int used(String cardNo, JsonObject card) {
        return card.get("diag_used_num").getAsInt() + USED.computeIfAbsent(cardNo, k -> new AtomicInteger()).get();
    }

    private static JsonObject start(String cardNo, JsonObject card) {
        JsonObject d = new JsonObject();
        for (String key : new String[]{"diag_total_num", "stop_date", "start_date", "verify_total_num", "verify_used_num",
                "ecg_service_id", "ecg_service_key", "member_id"}) {
            d.addProperty(key, card.get(key).getAsString());
        }
        d.addProperty("diag_used_num", String.valueOf(used(cardNo, card)));
        JsonObject r = answer(0, "成功");
        r.add("data", d);
        return r;
    }

    private static JsonObject upload(String cardNo, JsonObject card, Map<String, byte[]> parts) {
        if (!card.get("member_id").getAsString().equals(text(parts, "member_id"))) return answer(11012, "会员号不符");
        byte[] ecg = parts.get("ecg");
        if (ecg == null) return answer(11013, "没有心电文件");
        if (used(cardNo, card) >= card.get("diag_total_num").getAsInt()) return answer(11302, "心电采集次数已经用完");
        USED.get(cardNo).incrementAndGet();
        String ecgId = "ECG" + NEXT_ID.getAndIncrement();
        UPLOADS.put(ecgId, ecg);
        JsonObject d = new JsonObject();
        d.addProperty("ecg_id", ecgId);
        JsonObject r = answer(0, "成功");
        r.add("data", d);
        return r;
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    private static String text(Map<String, byte[]> parts, String name) {
        byte[] v = parts.get(name);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }

    /**
     * multipart/form-data parts by name (files included, kept as bytes)
     */
    private static Map<String, byte[]> multipart(HttpExchange x) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        byte[] body;
        try (InputStream in = x.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            body = out.toByteArray();
        }
        if (type == null || !type.contains("boundary=")) return parts;
        byte[] delimiter = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length + 2;                       // past the CRLF after the boundary
            int next = indexOf(body, delimiter, start);
            if (next < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int from = headerEnd + 4;
                int to = next - 2;                                        // before the CRLF ahead of the boundary
                byte[] value = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, value, 0, value.length);
                parts.put(name, value);
            }
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
