package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.StringReader;
import java.time.LocalDate;
import java.util.Map;

/**
 * Stand-in for the family doctor's Retrofit service (DoctorInterfaceApp/ws/*, RetrofitService): ECG reports,
 * blood-pressure and blood-oxygen readings per resident (rid). Saved readings are kept and returned by the
 * history calls, grouped into day/week/month/year before nowDate. Every answer is
 * {"resultStatus":0|1,"msg":..,"resultData":..}; a missing rid or an unreadable jsonStr gives resultStatus 1.
 */
public final class FamilyDoctorApi {
    private static final JsonObject DATA = load();

    private FamilyDoctorApi() {
    }

    public static void install(HttpServer server) {
        server.createContext("/DoctorInterfaceApp/ws/", FamilyDoctorApi::handle);
    }

    private static JsonObject load() {
        try {
            return JsonParser.parseString(StandInServer.data("jtys_fd.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/DoctorInterfaceApp/ws/".length());
        Map<String, String> q = StandInServer.query(ex.getRequestURI().getRawQuery());
        JsonObject answer;
        synchronized (DATA) {
            answer = answer(method, q);
        }
        if (answer == null) {
            StandInServer.reply(ex, 404, "text/plain", "no such method " + method);
        } else {
            StandInServer.reply(ex, 200, "application/json", answer.toString());
        }
    }

    private static JsonObject answer(String method, Map<String, String> q) {
        String rid = q.get("rid");
        switch (method) {
            case "getshowLove": {
                if (empty(rid)) return result(1, "rid 为空", null);
                JsonArray list = new JsonArray();
                for (JsonElement e : DATA.getAsJsonArray("ecgReports")) {
                    JsonObject r = e.getAsJsonObject();
                    String status = q.get("status");
                    if (rid.equals(r.get("rid").getAsString()) && (empty(status) || status.equals(r.get("state").getAsString()))) {
                        list.add(r);
                    }
                }
                return result(0, "成功", list);
            }
            case "updateLoveStatus": {
                for (JsonElement e : DATA.getAsJsonArray("ecgReports")) {
                    if (e.getAsJsonObject().get("flow").getAsString().equals(q.get("flow"))) {
                        e.getAsJsonObject().addProperty("state", "0");
                        return result(0, "成功", null);
                    }
                }
                return result(1, "无此报告", null);
            }
            case "saveBldPressure":
                return save("bldPressures", q.get("jsonStr"), "high_pressure", "low_pressure", "heart_rate");
            case "saveBldOxygen":
                return save("bldOxygens", q.get("jsonStr"), "blood_oxygen", "pulse_rate");
            case "getBldPressures":
                return empty(rid) ? result(1, "rid 为空", null) : result(0, "成功", periods("bldPressures", rid, q.get("nowDate")));
            case "getBldOxygen":
                return empty(rid) ? result(1, "rid 为空", null) : result(0, "成功", periods("bldOxygens", rid, q.get("nowDate")));
            case "getNearBldOxygen": {
                if (empty(rid)) return result(1, "rid 为空", null);
                JsonObject last = null;
                for (JsonElement e : DATA.getAsJsonArray("bldOxygens")) {
                    JsonObject r = e.getAsJsonObject();
                    if (rid.equals(str(r, "rid")) && (last == null || str(r, "test_time").compareTo(str(last, "test_time")) > 0)) {
                        last = r;
                    }
                }
                return result(0, "成功", last);
            }
            default:
                return null;
        }
    }

    /** jsonStr is the app's bean toString: {key='value', ...}, read leniently. */
    private static JsonObject save(String table, String jsonStr, String... required) {
        JsonObject r;
        try {
            JsonReader reader = new JsonReader(new StringReader(jsonStr));
            reader.setLenient(true);
            r = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            return result(1, "数据格式错误", null);
        }
        if (empty(str(r, "rid"))) return result(1, "rid 为空", null);
        for (String key : required) {
            if (empty(str(r, key)) || !str(r, key).matches("\\d+")) return result(1, key + " 无效", null);
        }
        DATA.getAsJsonArray(table).add(r);
        return result(0, "保存成功", null);
    }

    /** The resident's readings in the day, week, month and year before nowDate; test_time as yyyy-MM-dd. */
    private static JsonObject periods(String table, String rid, String nowDate) {
        LocalDate now = empty(nowDate) ? LocalDate.now() : LocalDate.parse(nowDate.substring(0, 10));
        String[] names = {"day", "week", "month", "year"};
        LocalDate[] from = {now, now.minusDays(6), now.minusMonths(1), now.minusYears(1)};
        JsonObject out = new JsonObject();
        for (String n : names) out.add(n, new JsonArray());
        for (JsonElement e : DATA.getAsJsonArray(table)) {
            JsonObject r = e.getAsJsonObject();
            if (!rid.equals(str(r, "rid")) || str(r, "test_time").length() < 10) continue;
            LocalDate day = LocalDate.parse(str(r, "test_time").substring(0, 10));
            JsonObject copy = r.deepCopy();
            copy.addProperty("test_time", day.toString());
            for (int i = 0; i < names.length; i++) {
                if (!day.isBefore(from[i]) && !day.isAfter(now)) out.getAsJsonArray(names[i]).add(copy);
            }
        }
        return out;
    }

    private static JsonObject result(int status, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultStatus", status);
        o.addProperty("msg", msg);
        if (data != null) o.add("resultData", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }

}
