package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.prirator.mm.common.util.CodeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the main app's and the wallet's backends (BaseHttp, YztBaseHttp, the CMS requests, the legacy
 * ImpHttpEvent layer and the HSPS settings fetch).
 * Every request is a POST whose body is CodeUtil-encoded "sessionId=…&productId=…&paramMethod=<name>&paramContent=<json>"
 * (BaseHttp/YztBaseHttp: the body itself; ReqParamHelper: the form field "param"). paramMethod (for yztgateway
 * "yztgateway.<applyType>", for CMS requests the actionCode) names an entry of the "methods" table of main.json.
 * An entry says what to do over the collections of the same file ("op": reply, list, get, add, update, remove,
 * login, regist (its "patient": the account's 本人), hsps, grade, rank; "coll", "match", "join" (one or a list; its "optional",
 * "fields"), "nest", "set", "inc", "replace", "wrap", "data", "default", "debit", "exists", "count", "limit", "flag", "guarder",
 * "group"; "cases"
 * picks an entry by request values, "then" runs a second one); what the app sends is kept in memory so that later
 * reads return it ("nest" adds matching records of another collection to each listed or got record; an added
 * record's "imgs", a Base64 list, are kept as images whose addresses go in its "filePath", ";"-separated).
 * Templates take "${key}" (request values, "user.*" of the session, base, now, date0…date6, day: yyyyMMdd) and "$collection".
 * Replies are {rspCode, rspMsg, rspData, oprTime}, CodeUtil-encoded (CMS: plain). Entries marked "auth" answer 9004
 * without a live session from a login of this run (9005 when a later login replaced it); "verify" checks an SMS code,
 * which the stand-in always "sends" as 123456.
 * Payments stand in: an order is never paid (Alipay answers not paid; a wallet payment checks the pay password, then
 * answers not paid); a transfer out of the wallet takes the amount off the wallet's own balance ("debit").
 */
public final class MainApi {
    private static final JSONObject DATA = load();
    private static final JSONObject METHODS = DATA.getJSONObject("methods");
    /** sessionId → the user with "loginAt"; a session lasts two hours, and a new login replaces the user's old one. */
    private static final Map<String, JSONObject> SESSIONS = new HashMap<>();
    private static final Set<String> REPLACED = new HashSet<>();
    private static final long SESSION_MILLIS = 2 * 3600 * 1000L;
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    private MainApi() {
    }

    public static void install(HttpServer server) {
        for (String path : new String[]{"/hsps/", "/api/", "/common-interface/", "/hsps-user/"}) {
            server.createContext(path, MainApi::handle);
        }
        server.createContext("/img/", MainApi::image);
        server.createContext("/ofd/", MainApi::ofd);
        server.createContext("/app/report", MainApi::get);
        // H5 pages the app opens (/apps/#/… reports, /wx12320/… expert consultations): a small page naming the address
        for (String page : new String[]{"/app/", "/discover/", "/apps/", "/wx12320/"}) {
            server.createContext(page, ex -> StandInServer.reply(ex, 200, "text/html",
                    "<html><body><h3>" + ex.getRequestURI() + "</h3></body></html>"));
        }
    }

    private static JSONObject load() {
        try {
            return JSON.parseObject(StandInServer.data("main.json"), Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            get(ex);
            return;
        }
        String body = StandInServer.body(ex);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String encoded = body.trim();
        Matcher form = Pattern.compile("(?:^|&)param=([^&]*)").matcher(body);
        Matcher part = Pattern.compile("name=\"param\"[^\\n]*\\r?\\n(?:[^\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(body);
        if (type.contains("multipart") && part.find()) {
            encoded = part.group(1);
        } else if (form.find()) {
            encoded = URLDecoder.decode(form.group(1), "UTF-8");
        }
        String plain = CodeUtil.decode(encoded);
        Map<String, String> envelope = new LinkedHashMap<>();
        JSONObject p = new JSONObject(true);
        if (plain != null) {
            int at = plain.indexOf("paramContent=");
            for (String pair : (at < 0 ? plain : plain.substring(0, at)).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) envelope.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
            String content = at < 0 ? "" : plain.substring(at + "paramContent=".length());
            if (content.startsWith("%")) content = URLDecoder.decode(content, "UTF-8");
            if (content.startsWith("{")) p = JSON.parseObject(content, Feature.OrderedField);
        }
        String method = String.valueOf(envelope.get("paramMethod"));
        boolean cms = p.containsKey("actionCode");
        if (cms) method = p.getString("actionCode");
        if ("yztgateway".equals(method)) method += "." + envelope.get("applyType");
        String sid = envelope.containsKey("sessionId") ? envelope.get("sessionId") : p.getString("sessionId");
        JSONObject reply;
        synchronized (MainApi.class) {
            reply = call(method, p, sid, "http://" + ex.getRequestHeaders().getFirst("Host"));
        }
        reply.put("oprTime", String.format("%tF %<tT", System.currentTimeMillis()));
        String json = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
        StandInServer.reply(ex, 200, "text/plain", cms ? json : CodeUtil.encode(json));
    }

    /**
     * UrlConstant's GET addresses: image/display, healthCertificate/check (reply {"dataJson": Base64 of the JSON}), the
     * report page (app/report: the report the address names, handed to newsJsInterface.getReportData), pages.
     */
    private static void get(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        if (path.endsWith("/image/display")) {
            image(ex, q.containsKey("imageId") ? q.get("imageId") : q.get("uri"));
        } else if (path.endsWith("/healthCertificate/check")) {
            JSONObject cert = null;
            synchronized (MainApi.class) {
                for (Object o : collection("healthCerts")) {
                    if (((JSONObject) o).getJSONObject("healthyCertInfo").getString("ecardCode").equals(q.get("number"))) cert = (JSONObject) o;
                }
            }
            if (cert == null) cert = JSON.parseObject("{\"type\":\"01\",\"mess\":\"未查询到健康证信息\"}");
            JSONObject reply = new JSONObject();
            reply.put("dataJson", Base64.getEncoder().encodeToString(cert.toJSONString().getBytes(StandardCharsets.UTF_8)));
            StandInServer.reply(ex, 200, "application/json", reply.toJSONString());
        } else if (path.equals("/app/report")) {
            JSONObject reply;
            synchronized (MainApi.class) {
                reply = call("reportPage", new JSONObject(new HashMap<>(q)), q.get("sessionId"), "http://" + ex.getRequestHeaders().getFirst("Host"));
            }
            // ReportDetailsActivity enables its button on errCode 1 (flow: what 收藏 sends; collectFlag "1": collected)
            JSONObject report = reply.getIntValue("rspCode") == 1 ? reply.getJSONObject("rspData")
                    : new JSONObject(true).fluentPut("errCode", 0).fluentPut("errMsg", reply.getString("rspMsg"));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                    .append(report.getOrDefault("name", report.get("errMsg"))).append("</h3><p>");
            for (String k : new String[]{"hospitalName", "applyDeptname", "patientName", "reportTime"}) {
                if (report.containsKey(k)) html.append(report.getString(k)).append(' ');
            }
            StandInServer.reply(ex, 200, "text/html", html.append("</p><script>newsJsInterface.getReportData(")
                    .append(JSON.toJSONString(report.toJSONString())).append(")</script></body></html>").toString());
        } else {
            StandInServer.reply(ex, 200, "text/html", "<html><body><h3>" + path + "</h3></body></html>");
        }
    }

    private static void image(HttpExchange ex) throws IOException {
        image(ex, ex.getRequestURI().getPath().substring("/img/".length()));
    }

    private static void image(HttpExchange ex, String id) throws IOException {
        byte[] bytes = IMAGES.get(id);
        // card/NUMBER.png: the QR code of a health card's number, as the internet hospital's card image
        if (bytes == null && id.startsWith("card/")) bytes = NetHosApi.qrCode(id.substring(5).replace(".png", ""));
        // 1×1 grey PNG when nothing was uploaded under that id
        if (bytes == null) bytes = Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAAAAAA6fptVAAAACklEQVR4nGM4AwAAzgDN1GaQsAAAAABJRU5ErkJggg==");
        StandInServer.reply(ex, 200, "image/png", bytes);
    }

    /** A medical record's OFD file (MedicalItem.ofdFilePath): the package folder of that name in stubs/server/data, zipped. */
    private static void ofd(HttpExchange ex) throws IOException {
        byte[] bytes = ofdPackage(ex.getRequestURI().getPath().substring("/ofd/".length()));
        if (bytes == null) {
            StandInServer.reply(ex, 404, "text/plain", "no such OFD package");
        } else {
            StandInServer.reply(ex, 200, "application/ofd", bytes);
        }
    }

    /** The package folder NAME of stubs/server/data zipped, or null when there is none (the OFD viewer's tests open it too). */
    public static byte[] ofdPackage(String name) throws IOException {
        URL ofd = MainApi.class.getResource("/" + name + "/OFD.xml");
        if (ofd == null) return null;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(buffer)) {
            Path root = Paths.get(ofd.toURI()).getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    zip.putNextEntry(new ZipEntry(root.relativize(f).toString().replace('\\', '/')));
                    zip.write(Files.readAllBytes(f));
                }
            }
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        return buffer.toByteArray();
    }

    static JSONObject call(String method, JSONObject p, String sid, String base) {
        JSONObject spec = METHODS.getJSONObject(method);
        if (spec == null) return result(99, "不支持的接口：" + method, null);
        if (spec.containsKey("cases")) {
            // the entry to use depends on request values: "by" names them, "cases" is keyed by them joined with ","
            StringBuilder key = new StringBuilder();
            for (String by : spec.getString("by").split(",")) key.append(key.length() > 0 ? "," : "").append(p.getString(by));
            JSONObject chosen = spec.getJSONObject("cases").getJSONObject(key.toString());
            if (chosen == null) return result(0, "参数错误：" + spec.getString("by") + "=" + key, null);
            chosen = chosen.clone();
            if (spec.containsKey("auth")) chosen.put("auth", spec.get("auth"));
            spec = chosen;
        }
        JSONObject user = sid == null ? null : SESSIONS.get(sid);
        if (user != null && System.currentTimeMillis() - user.getLongValue("loginAt") > SESSION_MILLIS) {
            SESSIONS.remove(sid);
            user = null;
        }
        if (spec.getBooleanValue("auth") && user == null) {
            return REPLACED.contains(sid) ? result(9005, "您的账号已在其他设备登录", null) : result(9004, "登录已失效，请重新登录", null);
        }
        Map<String, Object> ctx = new HashMap<>(p);
        ctx.put("base", base);
        if (user != null) user.forEach((k, v) -> ctx.put("user." + k, v));
        String op = spec.getString("op") == null ? "reply" : spec.getString("op");
        for (String required : spec.getString("required") == null ? new String[0] : spec.getString("required").split(",")) {
            if (p.getString(required) == null || p.getString(required).isEmpty()) return result(0, "缺少参数：" + required, null);
        }
        // the stand-in sends no SMS: every verification code it "sends" is 123456
        String code = spec.getString("verify") == null ? null : p.getString(spec.getString("verify"));
        if (code != null && !code.isEmpty() && !"123456".equals(code)) return result(0, "验证码错误", null);
        // "guarder": the request key of an ID number; one of someone under 16 (未满16周岁) sent without guarderIdNo answers 1035
        String idNo = spec.getString("guarder") == null ? null : p.getString(spec.getString("guarder"));
        if (idNo != null && idNo.matches("\\d{17}[\\dXx]") && (p.getString("guarderIdNo") == null || p.getString("guarderIdNo").isEmpty())
                && LocalDate.parse(idNo.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE).plusYears(16).isAfter(LocalDate.now())) {
            return result(1035, "需要输入监护人身份证号", null);
        }
        ctx.put("now", String.format("%tF %<tT", System.currentTimeMillis()));
        for (int i = 0; i < 7; i++) ctx.put("date" + i, String.format("%tF", System.currentTimeMillis() + i * 86400000L));
        ctx.put("day", String.format("%tY%<tm%<td", System.currentTimeMillis()));
        JSONObject joined = null;
        // "join": one, or a list (a card's hospital and patient) whose records' values go in together; "fields": only those
        Object joins = spec.get("join");
        for (Object each : joins instanceof JSONArray ? (JSONArray) joins : joins == null ? new JSONArray() : Arrays.asList(joins)) {
            JSONObject join = (JSONObject) each;
            JSONObject one = null;
            for (Object o : collection(join.getString("coll"))) {
                if (one == null && matches((JSONObject) o, join.getJSONObject("match"), ctx)) one = (JSONObject) o;
            }
            // "optional": a record that joins nothing goes on without the joined values
            if (one == null && !join.getBooleanValue("optional")) return result(0, join.getString("missing"), null);
            if (one == null) continue;
            if (joined == null) joined = new JSONObject(true);
            for (String f : join.containsKey("fields") ? join.getString("fields").split(",") : one.keySet().toArray(new String[0])) {
                joined.put(f, one.get(f));
                ctx.putIfAbsent(f, one.get(f));
            }
        }
        JSONArray coll = spec.getString("coll") == null ? null : collection(spec.getString("coll"));
        // "count": name → match, or → [collections ("," adds them up), match(, fields)]; the number of records of coll (of
        // those collections) that match goes in ${name}; with fields, the share in % of those fields the first match fills
        if (spec.containsKey("count")) spec.getJSONObject("count").forEach((k, m) -> {
            JSONArray of = m instanceof JSONArray ? (JSONArray) m : null;
            JSONObject match = of == null ? (JSONObject) m : of.getJSONObject(1);
            List<JSONObject> found = new ArrayList<>();
            for (String c : of == null ? new String[]{null} : of.getString(0).split(",")) {
                for (Object o : c == null ? coll : collection(c)) if (matches((JSONObject) o, match, ctx)) found.add((JSONObject) o);
            }
            if (of == null || of.size() < 3) {
                ctx.put(k, String.valueOf(found.size()));
            } else {
                String[] fields = of.getString(2).split(",");
                long filled = found.isEmpty() ? 0 : Arrays.stream(fields).map(found.get(0)::getString)
                        .filter(v -> v != null && !v.isEmpty()).count();
                ctx.put(k, String.valueOf(filled * 100 / fields.length));
            }
        });
        Object data;
        switch (op) {
            case "list": {
                JSONArray found = new JSONArray();
                // "group": name → match: a record that matches one goes in the list ${name} (the first such), not in found
                JSONObject groups = spec.getJSONObject("group");
                if (groups != null) groups.keySet().forEach(g -> ctx.put(g, new JSONArray()));
                for (Object o : spec.containsKey("layout") ? layout(spec.getJSONObject("layout"), p, coll) : coll) {
                    // "limit": at most that many records (the home grid's icons: the module manager keeps at most 15)
                    if (spec.containsKey("limit") && found.size() == spec.getIntValue("limit")) break;
                    if (!matches((JSONObject) o, spec.getJSONObject("match"), ctx)) continue;
                    JSONObject rec = (JSONObject) fill(o, ctx);
                    // "flag": field → match: the field is "1" on the records that match, else "0" (isMe: the user's own)
                    if (spec.containsKey("flag")) spec.getJSONObject("flag").forEach((k, m) -> rec.put(k, matches((JSONObject) o, (JSONObject) m, ctx) ? "1" : "0"));
                    if (spec.containsKey("nest")) {
                        // each record gets the records of another collection that match it, under "field"
                        JSONObject nest = spec.getJSONObject("nest");
                        Map<String, Object> own = new HashMap<>(ctx);
                        own.putAll(rec);
                        JSONArray sub = new JSONArray();
                        for (Object n : collection(nest.getString("coll"))) {
                            if (matches((JSONObject) n, nest.getJSONObject("match"), own)) sub.add(fill(n, ctx));
                        }
                        rec.put(nest.getString("field"), sub);
                    }
                    String group = groups == null ? null : groups.keySet().stream()
                            .filter(g -> matches(rec, groups.getJSONObject(g), ctx)).findFirst().orElse(null);
                    ((JSONArray) (group == null ? found : ctx.get(group))).add(rec);
                }
                data = wrap(spec, found, ctx);
                break;
            }
            case "get": {
                JSONObject found = null;
                for (Object o : coll) if (found == null && matches((JSONObject) o, spec.getJSONObject("match"), ctx)) found = (JSONObject) o;
                // "exists": a found record is the error (canUserRegister: the ID is taken)
                if (found != null && spec.containsKey("exists")) return result(0, spec.getString("exists"), null);
                if (found == null && spec.containsKey("default")) {
                    data = fill(spec.get("default"), ctx);
                    break;
                }
                if (found == null) return result(0, spec.getString("missing") == null ? "未找到记录" : spec.getString("missing"), null);
                // the record as it is answered (its ${date0}… filled), also as ${self}
                JSONObject shown = (JSONObject) fill(found, ctx);
                ctx.putAll(shown);
                ctx.put("self", shown);
                data = fill(spec.containsKey("data") ? spec.get("data") : found, ctx);
                if (spec.containsKey("nest")) {
                    // the record gets the records of another collection that match it, under "field"
                    JSONObject nest = spec.getJSONObject("nest");
                    JSONArray sub = new JSONArray();
                    for (Object n : collection(nest.getString("coll"))) {
                        if (matches((JSONObject) n, nest.getJSONObject("match"), ctx)) sub.add(fill(n, ctx));
                    }
                    ((JSONObject) data).put(nest.getString("field"), sub);
                }
                break;
            }
            case "add": {
                JSONObject rec = new JSONObject(true);
                if (joined != null) rec.putAll(joined);
                rec.putAll(p);
                rec.remove("sessionId");
                String id = spec.getString("id");
                if (id != null && (rec.getString(id) == null || rec.getString(id).isEmpty())) {
                    rec.put(id, String.valueOf(SEQ.incrementAndGet()));
                }
                if (user != null) rec.put("ownerIdNo", user.getString("idNo"));
                if (spec.containsKey("set")) rec.putAll((JSONObject) fill(spec.get("set"), ctx));
                if (rec.containsKey("image")) IMAGES.put(rec.getString("imageId"), Base64.getDecoder().decode(rec.getString("image")));
                rec.remove("image");
                if (rec.get("imgs") instanceof JSONArray) {
                    // 图片列表（Base64）：各自存下，filePath 为它们的地址，以分号分开
                    StringBuilder paths = new StringBuilder();
                    for (Object img : rec.getJSONArray("imgs")) {
                        String imageId = "c" + SEQ.incrementAndGet();
                        IMAGES.put(imageId, Base64.getDecoder().decode((String) img));
                        paths.append(paths.length() > 0 ? ";" : "").append(base).append("/img/").append(imageId);
                    }
                    if (paths.length() > 0) rec.put("filePath", paths.toString());
                    rec.remove("imgs");
                }
                if (spec.containsKey("replace")) removeMatches(coll, spec.getJSONObject("replace"), rec);
                coll.add(rec);
                ctx.putAll(rec);
                ctx.put("self", rec);
                data = spec.containsKey("data") ? fill(spec.get("data"), ctx) : rec;
                break;
            }
            case "update":
            case "remove": {
                JSONObject found = null;
                for (Iterator<Object> it = coll.iterator(); it.hasNext(); ) {
                    JSONObject o = (JSONObject) it.next();
                    if (!matches(o, spec.getJSONObject("match"), ctx)) continue;
                    found = o;
                    if (spec.containsKey("debit")) {
                        // "debit": [field, request key, message]: the request's amount comes off the record's field; short of it, message
                        JSONArray debit = spec.getJSONArray("debit");
                        java.math.BigDecimal left = o.getBigDecimal(debit.getString(0)).subtract(p.getBigDecimal(debit.getString(1)));
                        if (left.signum() < 0) return result(0, debit.getString(2), null);
                        o.put(debit.getString(0), left.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                    }
                    if ("remove".equals(op)) it.remove();
                    // a value the request doesn't carry leaves the field as it is (modifyUserByPlt sends nickname or portrait)
                    else if (spec.containsKey("set")) ((JSONObject) fill(spec.get("set"), ctx)).forEach((k, v) -> {
                        if (v != null) o.put(k, v);
                    });
                    // "inc": field → a number added to the record's count (点赞数等)
                    if (spec.containsKey("inc")) spec.getJSONObject("inc").forEach((k, v) -> o.put(k, String.valueOf(o.getIntValue(k) + ((Number) v).intValue())));
                }
                if (found == null) return result(0, spec.getString("missing") == null ? "未找到记录" : spec.getString("missing"), null);
                ctx.putAll(found);
                data = spec.containsKey("data") ? fill(spec.get("data"), ctx) : null;
                break;
            }
            case "login": {
                JSONObject found = null;
                for (Object o : collection("users")) {
                    JSONObject u = (JSONObject) o;
                    String id = p.getString("userId");
                    if (id != null && (id.equals(u.getString("idNo")) || id.equals(u.getString("phoneNumber")))) found = u;
                }
                if (found == null) return result(0, "用户不存在", null);
                if (!found.getString("password").equalsIgnoreCase(String.valueOf(p.getString("password")))) {
                    return result(0, "密码错误", null);
                }
                data = session(found);
                break;
            }
            case "regist": {
                for (Object o : collection("users")) {
                    if (((JSONObject) o).getString("idNo").equals(p.getString("idNo"))) return result(0, "该身份证号已注册", null);
                }
                JSONObject u = new JSONObject(true);
                for (String k : new String[]{"name", "idNo", "phoneNumber", "address", "guarderIdNo", "password"}) {
                    u.put(k, p.getString(k) == null ? "" : p.getString(k));
                }
                u.put("userId", u.getString("idNo"));
                // the account's other fields as the seeded users have them (nickname, portrait, version)
                if (spec.containsKey("set")) u.putAll((JSONObject) fill(spec.get("set"), u));
                collection("users").add(u);
                // the account's own patient (本人), as each seeded account has one
                if (spec.containsKey("patient")) collection("patients").add(fill(spec.get("patient"), u));
                data = fill(spec.get("data"), u);
                break;
            }
            case "hsps":
                data = fill(spec.get("data"), ctx);
                JSONObject map = new JSONObject(true);
                for (String name : METHODS.keySet()) map.put(name.split("\\.")[0], base + "/api/main");
                for (Object name : spec.getJSONArray("names")) map.put((String) name, base + "/api/main");
                ((JSONObject) data).put("coreservice", map);
                break;
            case "grade": {
                // "grade": {"outKey": ["inKey", low, high(, [lowCode, normalCode, highCode])]}: below low 偏低, above
                // high 偏高, else 正常; with codes, the code the app reads for that band
                JSONObject out = new JSONObject(true);
                for (Map.Entry<String, Object> g : spec.getJSONObject("grade").entrySet()) {
                    JSONArray rule = (JSONArray) g.getValue();
                    double v = p.getDoubleValue(rule.getString(0));
                    int band = v < rule.getDoubleValue(1) ? 0 : v > rule.getDoubleValue(2) ? 2 : 1;
                    out.put(g.getKey(), rule.size() > 3 ? rule.getJSONArray(3).getString(band) : new String[]{"偏低", "正常", "偏高"}[band]);
                }
                data = out;
                break;
            }
            case "rank": {
                // "rank": per idNo the "steps" and "distance" of coll's records of the last "days" days ("daysAgo" 0 is
                // today) added up, most steps first, numbered "orderNo", with name, nickname and portrait from users;
                // at most the request's pageSize
                Map<String, JSONObject> totals = new LinkedHashMap<>();
                for (Object o : coll) {
                    JSONObject r = (JSONObject) o;
                    if (r.getIntValue("daysAgo") >= spec.getIntValue("days")) continue;
                    JSONObject t = totals.computeIfAbsent(r.getString("idNo"), id -> new JSONObject(true));
                    t.put("idNo", r.getString("idNo"));
                    t.put("totalSteps", t.getIntValue("totalSteps") + r.getIntValue("steps"));
                    t.put("totalDistance", (t.containsKey("totalDistance") ? t.getBigDecimal("totalDistance")
                            : java.math.BigDecimal.ZERO).add(r.getBigDecimal("distance")));
                }
                JSONArray found = new JSONArray();
                totals.values().stream().sorted((a, b) -> b.getIntValue("totalSteps") - a.getIntValue("totalSteps"))
                        .limit(p.getIntValue("pageSize") > 0 ? p.getIntValue("pageSize") : Long.MAX_VALUE).forEach(t -> {
                    for (Object u : collection("users")) {
                        if (!t.getString("idNo").equals(((JSONObject) u).getString("idNo"))) continue;
                        t.put("userName", ((JSONObject) u).getString("name"));
                        t.put("nickName", ((JSONObject) u).getString("userNick"));
                        t.put("userPortraitUri", ((JSONObject) u).getString("portraitUri"));
                    }
                    t.put("orderNo", String.valueOf(found.size() + 1));
                    t.put("totalSteps", t.getString("totalSteps"));
                    t.put("totalDistance", t.getBigDecimal("totalDistance").toPlainString());
                    found.add(t);
                });
                data = wrap(spec, found, ctx);
                break;
            }
            default:
                data = fill(spec.get("data"), ctx);
        }
        if (spec.containsKey("then")) {
            // a second entry run with the same request (and what the first one added)
            JSONObject next = new JSONObject(true);
            next.putAll(p);
            if (ctx.get("self") instanceof JSONObject) next.putAll((JSONObject) ctx.get("self"));
            call(spec.getString("then"), next, sid, base);
        }
        return result(spec.containsKey("rspCode") ? spec.getIntValue("rspCode") : 1,
                spec.getString("rspMsg") == null ? "成功" : spec.getString("rspMsg"), data);
    }

    private static JSONObject session(JSONObject user) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        for (Iterator<Map.Entry<String, JSONObject>> it = SESSIONS.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, JSONObject> old = it.next();
            if (old.getValue().getString("idNo").equals(user.getString("idNo"))) {
                REPLACED.add(old.getKey());
                it.remove();
            }
        }
        JSONObject signedIn = user.clone();
        signedIn.put("loginAt", System.currentTimeMillis());
        SESSIONS.put(sid, signedIn);
        JSONObject data = user.clone();
        data.remove("password");
        data.put("sessionId", sid);
        data.put("loginTime", String.format("%tF %<tT", System.currentTimeMillis()));
        return data;
    }

    static JSONArray collection(String name) {
        JSONArray coll = DATA.getJSONArray(name);
        if (coll == null) {
            coll = new JSONArray();
            DATA.put(name, coll);
        }
        return coll;
    }

    /**
     * "layout": {"coll", "by", "field", "key"}: a kept record of coll whose "by" fields equal the request's holds in "field"
     * the chosen records ({key: …}) in the user's order; those are listed instead of the whole collection.
     */
    private static JSONArray layout(JSONObject spec, JSONObject p, JSONArray coll) {
        for (Object o : collection(spec.getString("coll"))) {
            boolean mine = true;
            for (String by : spec.getString("by").split(",")) mine &= p.getString(by) != null && p.getString(by).equals(((JSONObject) o).getString(by));
            if (!mine) continue;
            String key = spec.getString("key");
            JSONArray picked = new JSONArray();
            for (Object want : ((JSONObject) o).getJSONArray(spec.getString("field"))) {
                for (Object rec : coll) if (((JSONObject) rec).getString(key).equals(((JSONObject) want).getString(key))) picked.add(rec);
            }
            return picked;
        }
        return coll;
    }

    /** match: record field → "${name}" of the request/context; a request value left empty matches every record. */
    private static boolean matches(JSONObject rec, JSONObject match, Map<String, Object> ctx) {
        if (match == null) return true;
        for (Map.Entry<String, Object> m : match.entrySet()) {
            Object want = fill(m.getValue(), ctx);
            if (want == null || "".equals(want)) continue;
            String key = m.getKey();
            String have = Arrays.stream(key.replaceAll("[~@<]$", "").split("\\|")).map(rec::getString)
                    .filter(Objects::nonNull).reduce((a, b) -> a + "\n" + b).orElse(null);
            // "field~" matches a record whose field contains the value ("a|b~": either field), "field@" one whose field is among
            // the value's ","-separated items, "field<" one whose field sorts before it (dates)
            if (key.endsWith("~") ? have == null || !have.contains(String.valueOf(want))
                    : key.endsWith("@") ? !Arrays.asList(String.valueOf(want).split(",")).contains(have)
                    : key.endsWith("<") ? have == null || have.compareTo(String.valueOf(want)) >= 0
                    : !String.valueOf(want).equals(have)) return false;
        }
        return true;
    }

    private static void removeMatches(JSONArray coll, JSONObject match, JSONObject rec) {
        coll.removeIf(o -> matches((JSONObject) o, match, rec));
    }

    private static Object wrap(JSONObject spec, JSONArray list, Map<String, Object> ctx) {
        if (spec.getString("wrap") == null) return list;
        ctx.put("found", list);
        JSONObject data = spec.containsKey("data") ? (JSONObject) fill(spec.get("data"), ctx) : new JSONObject(true);
        data.put(spec.getString("wrap"), list);
        return data;
    }

    /**
     * A copy of the template: a string "$name" becomes the collection of that name, "${key}" inside a string
     * the value of key in ctx (a string of just "${key}" keeps the value's type).
     */
    static Object fill(Object template, Map<String, Object> ctx) {
        if (template instanceof JSONObject) {
            JSONObject out = new JSONObject(true);
            ((JSONObject) template).forEach((k, v) -> out.put(k, fill(v, ctx)));
            return out;
        }
        if (template instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (Object v : (JSONArray) template) out.add(fill(v, ctx));
            return out;
        }
        if (!(template instanceof String)) return template;
        String s = (String) template;
        if (s.matches("\\$\\w+")) return fill(collection(s.substring(1)), ctx);
        if (s.matches("\\$\\{[\\w.]+}")) return ctx.get(s.substring(2, s.length() - 1));
        Matcher m = Pattern.compile("\\$\\{([\\w.]+)}").matcher(s);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            Object v = ctx.get(m.group(1));
            m.appendReplacement(out, Matcher.quoteReplacement(v == null ? "" : String.valueOf(v)));
        }
        m.appendTail(out);
        return out.toString();
    }

    private static JSONObject result(int code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("rspCode", code);
        r.put("rspMsg", msg);
        r.put("rspData", data);
        return r;
    }
}
