package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the family doctor's device backend (RetrofitService: the 7 DoctorInterfaceApp/ws/* calls, every
 * argument a query parameter; replies {resultStatus (0 = ok), msg, resultData}). ECG reports come from
 * familydoctor.json; the blood pressure and blood oxygen readings the app saves are kept, and the history calls
 * return them grouped into day, week, month and year relative to nowDate.
 */
public final class FamilyDoctorApi {
    private static final JSONObject DATA = load();

    private FamilyDoctorApi() {
    }

    public static void install(HttpServer server) {
        server.createContext("/DoctorInterfaceApp/ws/", FamilyDoctorApi::handle);
    }

    private static JSONObject load() {
        try {
            return JSON.parseObject(StandInServer.data("familydoctor.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        String name = ex.getRequestURI().getPath().substring("/DoctorInterfaceApp/ws/".length());
        JSONObject reply = new JSONObject(true);
        reply.put("resultStatus", 0);
        reply.put("msg", "成功");
        synchronized (DATA) {
            switch (name) {
                case "getshowLove": {
                    JSONArray list = new JSONArray();
                    for (Object o : DATA.getJSONArray("ecgReports")) {
                        JSONObject r = (JSONObject) o;
                        if (r.getString("rid").equals(q.get("rid")) && (empty(q.get("status")) || q.get("status").equals(r.getString("state")))) list.add(r);
                    }
                    reply.put("resultData", list);
                    break;
                }
                case "updateLoveStatus": {
                    JSONObject found = null;
                    for (Object o : DATA.getJSONArray("ecgReports")) if (((JSONObject) o).getString("flow").equals(q.get("flow"))) found = (JSONObject) o;
                    if (found == null) fail(reply, "报告不存在");
                    else found.put("state", "1");
                    break;
                }
                case "saveBldPressure":
                case "saveBldOxygen": {
                    // jsonStr is the bean's toString(): {doctor_id='…', rid='…', …}
                    JSONObject bean = new JSONObject(true);
                    Matcher m = Pattern.compile("(\\w+)='([^']*)'").matcher(String.valueOf(q.get("jsonStr")));
                    while (m.find()) bean.put(m.group(1), m.group(2));
                    if (empty(bean.getString("rid")) || "null".equals(bean.getString("rid"))) fail(reply, "缺少受检者");
                    else DATA.getJSONArray(name.equals("saveBldOxygen") ? "oxygen" : "pressure").add(bean);
                    break;
                }
                case "getBldPressures":
                case "getBldOxygen": {
                    LocalDate now = date(q.get("nowDate"));
                    JSONObject groups = new JSONObject(true);
                    String[] keys = {"day", "week", "month", "year"};
                    int[] days = {0, 6, 30, 365};
                    for (String k : keys) groups.put(k, new JSONArray());
                    for (Object o : DATA.getJSONArray(name.equals("getBldOxygen") ? "oxygen" : "pressure")) {
                        JSONObject r = (JSONObject) o;
                        if (!r.getString("rid").equals(q.get("rid"))) continue;
                        long age = ChronoUnit.DAYS.between(date(r.getString("test_time")), now);
                        for (int i = 0; i < keys.length; i++) if (age >= 0 && age <= days[i]) groups.getJSONArray(keys[i]).add(r);
                    }
                    reply.put("resultData", groups);
                    break;
                }
                case "getNearBldOxygen": {
                    JSONObject last = null;
                    for (Object o : DATA.getJSONArray("oxygen")) if (((JSONObject) o).getString("rid").equals(q.get("rid"))) last = (JSONObject) o;
                    reply.put("resultData", last);
                    break;
                }
                default:
                    fail(reply, "不支持的接口：" + name);
            }
        }
        StandInServer.reply(ex, 200, "application/json", JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect));
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void fail(JSONObject reply, String msg) {
        reply.put("resultStatus", 1);
        reply.put("msg", msg);
    }

    /** The date part of "yyyy-MM-dd…"; today when there is none. */
    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (RuntimeException e) {
            return LocalDate.now();
        }
    }
}
