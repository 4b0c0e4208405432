/*
 * Routes each request through install's contexts: handle flattens a JSON or multipart body into
 * one string map, then, holding the class lock, lets answer pick a case by path, where Refused
 * becomes a code 1 reply and an unknown path (a null answer) a 404. install must run before any
 * request, since it loads data, which most cases read. The maps of profiles, orders, chats,
 * records, prescriptions and images are shared by the pages, the API and the public hooks, which
 * hold the same class lock. A registration's registerState string is set to 1 by register, 8 by
 * signRegister, 3 by the visit calls, 5 by cancelRegister, or to any value by setRegisterState.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the internet hospital's backend (NetHosService, /patApp/v1/...): POST with a JSON body or a
 * multipart form, replies {"code":0,"msg":"成功","data":...}; code 1 with a message for a request it refuses.
 * Data from stubs/server/data/nethos.json; profiles, registrations (paid only as the hospital side records it), cancellations, complaints,
 * ratings, check-ins and chat messages are kept in memory, and so are the doctor's records and prescriptions that the
 * hospital side writes (writeRecord, prescribe, as setRegisterState moves a state). Also serves the pay page
 * (/patApp/pay/...), which never reports "paid", the prescription page of a card's consultations, a registration's
 * consultation page (/patApp/h5/consult/...: its kind and chat messages; video calls are not rebuilt), the medicine
 * page (/cfyy/) and the pictures (/patApp/img/...): those uploaded with a visit or a chat message, as uploaded, and
 * the health card's image, the QR code of its card number.
 */
public final class NetHosApi {
    private static final Gson GSON = new Gson();
    private static JsonObject data;
    private static final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    private static final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private static final Map<String, JsonArray> chats = new LinkedHashMap<>();
    private static final Map<String, JsonObject> records = new LinkedHashMap<>();
    private static final Map<String, List<String>> prescriptions = new LinkedHashMap<>();
    private static final Map<String, byte[]> images = new LinkedHashMap<>();
    private static final AtomicInteger seq = new AtomicInteger(1000);

    private NetHosApi() {
    }

    public static void install(HttpServer server) throws IOException {
        data = JsonParser.parseString(StandInServer.data("nethos.json")).getAsJsonObject();
        server.createContext("/patApp/v1/", NetHosApi::handle);
        server.createContext("/patApp/pay/", ex -> StandInServer.reply(ex, 200, "text/html",
                "<html><body><h3>支付</h3><p>支付服务暂不可用，订单未支付</p></body></html>"));
        server.createContext("/cfyy/", ex -> StandInServer.reply(ex, 200, "text/html",
                "<html><body><h3>处方购药</h3><p>暂无可购药品</p></body></html>"));
        server.createContext("/patApp/h5/", NetHosApi::consultPage);
        server.createContext("/patApp/h5/prescription", NetHosApi::prescriptionPage);
        server.createContext("/patApp/img/", NetHosApi::image);
    }

    /** /patApp/img/NAME: an uploaded picture as it was sent; card/NUMBER.png: the QR code of a health card's number. */
    private static void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/patApp/img/".length());
        byte[] bytes;
        synchronized (NetHosApi.class) {
            bytes = images.get(name);
        }
        if (bytes == null && name.startsWith("card/")) bytes = qrCode(name.substring(5).replace(".png", ""));
        if (bytes == null) {
            StandInServer.reply(ex, 404, "text/plain", "no such image");
            return;
        }
        StandInServer.reply(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    /**
     * /patApp/h5/prescription?card=ID[&registerFlow=FLOW]: the prescriptions written for the consultations of the patient
     * with that identity number (of that one registration where it is named); 暂无处方 where none was written.
     */
    private static void prescriptionPage(HttpExchange ex) throws IOException {
        Map<String, String> q = StandInServer.query(ex.getRequestURI().getRawQuery());
        StringBuilder html = new StringBuilder("<html><body><h3>我的处方</h3>");
        synchronized (NetHosApi.class) {
            JsonObject user = profiles.get(q.getOrDefault("card", ""));
            for (JsonObject o : orders.values()) {
                String flow = o.get("registerFlow").getAsString();
                if (user == null || !user.get("profileFlow").equals(o.get("profileFlow")) || !prescriptions.containsKey(flow)
                        || q.containsKey("registerFlow") && !flow.equals(q.get("registerFlow"))) continue;
                html.append("<h4>").append(o.get("schDate").getAsString()).append(' ').append(o.get("hosName").getAsString())
                        .append(' ').append(o.get("depName").getAsString()).append(' ').append(o.get("docName").getAsString()).append("</h4><ul>");
                for (String medicine : prescriptions.get(flow)) html.append("<li>").append(medicine).append("</li>");
                html.append("</ul>");
            }
        }
        if (!html.toString().contains("<ul>")) html.append("<p>暂无处方</p>");
        StandInServer.reply(ex, 200, "text/html", html.append("</body></html>").toString());
    }

    /**
     * /patApp/h5/consult/FLOW: the registration's consultation, its kind (a video visit's video is not rebuilt) and its chat
     * messages, the doctor's and the patient's, text and pictures; 挂号记录不存在 for an unknown registration.
     */
    private static void consultPage(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        StringBuilder html = new StringBuilder("<html><body>");
        JsonObject o;
        synchronized (NetHosApi.class) {
            o = orders.get(path.substring(path.lastIndexOf('/') + 1));
            if (o == null) {
                html.append("<p>挂号记录不存在</p>");
            } else {
                html.append("2".equals(o.get("visitType").getAsString()) ? "<h3>视频问诊</h3><p>视频服务暂不可用</p>" : "<h3>图文问诊</h3>");
                for (JsonElement m : chat(o.get("registerFlow").getAsString())) {
                    JsonObject msg = m.getAsJsonObject();
                    String content = msg.get("content").getAsString();
                    html.append("<p>").append("Doc".equals(msg.get("senderType").getAsString()) ? "医生：" : "我：")
                            .append("Image".equals(msg.get("msgType").getAsString()) ? "<img src=\"" + content + "\">" : content).append("</p>");
                }
            }
        }
        StandInServer.reply(ex, o == null ? 404 : 200, "text/html", html.append("</body></html>").toString());
    }

    /** Keeps an uploaded picture; answers its address under /patApp/img/. */
    private static String keep(byte[] picture, String base) {
        String name = seq.incrementAndGet() + ".jpg";
        images.put(name, picture);
        return base + "/patApp/img/" + name;
    }

    /** The QR code of text, 200×200 PNG (also the main app's health card image). */
    static byte[] qrCode(String text) throws IOException {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (com.google.zxing.WriterException e) {
            throw new IOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/patApp/v1/".length());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] raw = readAll(ex);
        Map<String, String> p = new LinkedHashMap<>();
        List<byte[]> files = new ArrayList<>();
        if (type != null && type.startsWith("multipart/")) {
            multipart(new String(raw, StandardCharsets.ISO_8859_1), type, p, files);
        } else if (raw.length > 0) {
            JsonObject json = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                p.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        }
        Object result;
        synchronized (NetHosApi.class) {
            try {
                result = answer(path, p, files, base(ex));
            } catch (Refused r) {
                StandInServer.reply(ex, 200, "application/json", "{\"code\":1,\"msg\":\"" + r.getMessage() + "\"}");
                return;
            }
        }
        if (result == null) {
            StandInServer.reply(ex, 404, "application/json", "{\"code\":404,\"msg\":\"no such path\"}");
            return;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "成功");
        reply.add("data", GSON.toJsonTree(result));
        StandInServer.reply(ex, 200, "application/json", reply.toString());
    }

    private static byte[] readAll(HttpExchange ex) throws IOException {
        try (java.io.InputStream in = ex.getRequestBody()) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host");
    }

    private static final class Refused extends Exception {
        Refused(String msg) {
            super(msg);
        }
    }

    private static String need(Map<String, String> p, String key, String msg) throws Refused {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Refused(msg);
        return v;
    }

    private static JsonObject order(Map<String, String> p) throws Refused {
        JsonObject o = orders.get(need(p, "registerFlow", "缺少挂号流水号"));
        if (o == null) throw new Refused("挂号记录不存在");
        return o;
    }

    private static Map<String, String> result(String value) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("result", value);
        return r;
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** HH:mm of a yyyyMMddHHmmss time; other times as they are. */
    private static String hourMinute(String time) {
        return time.length() == 14 ? time.substring(8, 10) + ":" + time.substring(10, 12) : time;
    }

    private static JsonObject doctor(String docFlow) {
        for (Map.Entry<String, JsonElement> dep : data.getAsJsonObject("doctors").entrySet()) {
            for (JsonElement d : dep.getValue().getAsJsonArray()) {
                if (d.getAsJsonObject().get("docFlow").getAsString().equals(docFlow)) return d.getAsJsonObject();
            }
        }
        return null;
    }

    /** The doctor's schedule for the next 7 days: two parts a day, video in the morning, chat in the afternoon (their visitType). */
    private static JsonArray schedules(JsonObject doc, String onlyDate) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < 7; i++) {
            String date = day(i);
            if (onlyDate != null && !onlyDate.isEmpty() && !onlyDate.equals(date)) continue;
            JsonObject sch = new JsonObject();
            String schFlow = "SCH-" + doc.get("docFlow").getAsString() + "-" + date;
            sch.addProperty("hosFlow", doc.get("hosFlow").getAsString());
            sch.addProperty("depFlow", doc.get("depFlow").getAsString());
            sch.addProperty("docFlow", doc.get("docFlow").getAsString());
            sch.addProperty("schFlow", schFlow);
            sch.addProperty("schDate", date);
            sch.addProperty("date", date);
            sch.addProperty("timeType", "1");
            sch.addProperty("schState", "0");
            JsonArray parts = new JsonArray();
            int n = 0;
            for (JsonElement t : data.getAsJsonArray("timeParts")) {
                JsonObject part = t.getAsJsonObject().deepCopy();
                part.addProperty("schPartFlow", schFlow + "-" + (n++));
                part.addProperty("schPartState", "0");
                parts.add(part);
            }
            sch.add("schPartList", parts);
            list.add(sch);
        }
        return list;
    }

    private static Object answer(String path, Map<String, String> p, List<byte[]> files, String base) throws Refused {
        switch (path) {
            case "jk51AppProfile": {
                String idNo = need(p, "idNo", "身份证号不能为空");
                need(p, "name", "姓名不能为空");
                JsonObject user = profiles.get(idNo);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("profileFlow", "PF" + idNo.substring(Math.max(0, idNo.length() - 6)));
                    user.addProperty("needFaceVerify", "Y".equals(p.get("isVerified")) ? "N" : "Y");
                    user.addProperty("name", p.get("name"));
                    user.addProperty("phone", p.get("phone"));
                    user.addProperty("sex", p.getOrDefault("sex", ""));
                    user.addProperty("birthday", p.getOrDefault("birthday", ""));
                    profiles.put(idNo, user);
                } else if ("Y".equals(p.get("isVerified"))) {
                    user.addProperty("needFaceVerify", "N");
                }
                return user;
            }
            case "peopleVerify": {
                JsonObject user = profile(need(p, "profileFlow", "缺少用户流水号"));
                if (files.isEmpty()) throw new Refused("未收到人脸照片");
                user.addProperty("needFaceVerify", "N");
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("isSuccess", "Y");
                r.put("score", 0.92);
                return r;
            }
            case "getHospital":
                return data.getAsJsonArray("hospitals");
            case "getDepartment": {
                JsonArray deps = data.getAsJsonObject("departments").getAsJsonArray(need(p, "hosFlow", "缺少医院流水号"));
                return deps == null ? new JsonArray() : deps;
            }
            case "getDocSchedule": {
                JsonArray docs = data.getAsJsonObject("doctors").getAsJsonArray(need(p, "depFlow", "缺少科室流水号"));
                JsonObject doc = new JsonObject();
                JsonArray dates = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    JsonObject d = new JsonObject();
                    d.addProperty("clinicDate", day(i));
                    dates.add(d);
                }
                JsonArray experts = new JsonArray();
                for (JsonElement e : docs == null ? new JsonArray() : docs) {
                    JsonObject expert = e.getAsJsonObject().deepCopy();
                    String date = p.get("schDate");
                    expert.addProperty("schDate", date == null || date.isEmpty() ? day(0) : date);
                    expert.add("schList", schedules(expert, date));
                    experts.add(expert);
                }
                doc.add("schDateList", dates);
                doc.add("generalSchList", new JsonArray());
                doc.add("docSchList", experts);
                return doc;
            }
            case "getSchedule": {
                JsonObject doc = doctor(need(p, "docFlow", "缺少医生流水号"));
                if (doc == null) throw new Refused("医生不存在");
                JsonArray days = new JsonArray();
                for (JsonElement s : schedules(doc, null)) {
                    JsonObject sch = s.getAsJsonObject();
                    JsonObject d = new JsonObject();
                    d.addProperty("date", sch.get("date").getAsString());
                    JsonArray list = new JsonArray();
                    for (JsonElement part : sch.getAsJsonArray("schPartList")) {
                        JsonObject item = part.getAsJsonObject().deepCopy();
                        // getSchedule gives yyyyMMddHHmmss times (the app compares the HHmmss tail with the clock)
                        String compact = d.get("date").getAsString().replace("-", "");
                        item.addProperty("showStartTime", item.get("startTime").getAsString());
                        item.addProperty("showEndTime", item.get("endTime").getAsString());
                        item.addProperty("startTime", compact + item.get("startTime").getAsString().replace(":", "") + "00");
                        item.addProperty("endTime", compact + item.get("endTime").getAsString().replace(":", "") + "00");
                        item.addProperty("docFlow", doc.get("docFlow").getAsString());
                        item.addProperty("docCode", doc.get("docCode").getAsString());
                        item.addProperty("depFlow", doc.get("depFlow").getAsString());
                        item.addProperty("hosFlow", doc.get("hosFlow").getAsString());
                        item.addProperty("schFlow", sch.get("schFlow").getAsString());
                        item.addProperty("scheduleCnt", "10");
                        item.addProperty("leftCnt", "5");
                        item.addProperty("schPrice", doc.get("schPrice").getAsString());
                        item.addProperty("schState", "0");
                        list.add(item);
                    }
                    d.add("schList", list);
                    days.add(d);
                }
                return days;
            }
            case "uploadVisitImg": {
                need(p, "profileFlow", "缺少用户流水号");
                List<String> urls = new ArrayList<>();
                for (byte[] file : files) urls.add(keep(file, base));
                return urls;
            }
            case "register":
            case "zjRegister": {
                JsonObject user = profile(need(p, "profileFlow", "缺少用户流水号"));
                JsonObject doc = doctor(need(p, "docFlow", "请选择医生"));
                if (doc == null) throw new Refused("医生不存在");
                need(p, "chiefComplaint", "请填写病情描述");
                String flow = "R" + seq.incrementAndGet();
                JsonObject o = new JsonObject();
                for (String k : new String[]{"hosFlow", "hosCode", "hosName", "depFlow", "depCode", "depName", "docFlow", "docName", "docImg", "settledCode"}) {
                    if (doc.has(k)) o.addProperty(k, doc.get(k).getAsString());
                }
                o.addProperty("settledCode", hospital(doc.get("hosFlow").getAsString()).get("settledCode").getAsString());
                o.addProperty("profileFlow", user.get("profileFlow").getAsString());
                o.addProperty("registerFlow", flow);
                o.addProperty("registerOrder", String.valueOf(orders.size() + 1));
                o.addProperty("registerNo", flow);
                // register sends the part's times with the date ("yyyy-MM-dd HH:mm-HH:mm"), zjRegister those of getSchedule
                // (yyyyMMddHHmmss): kept as HH:mm
                String date = p.getOrDefault("date", day(0));
                String[] times = date.length() > 11 ? date.substring(11).split("-")
                        : new String[]{p.getOrDefault("startTime", "09:00"), p.getOrDefault("endTime", "09:30")};
                o.addProperty("schDate", date.substring(0, Math.min(10, date.length())));
                o.addProperty("startTime", hourMinute(times[0]));
                o.addProperty("endTime", hourMinute(times[1]));
                o.addProperty("visitType", "1".equals(p.get("consultType")) ? "2" : "1");
                o.addProperty("consultType", p.getOrDefault("consultType", "1"));
                o.addProperty("registerState", "1");
                o.addProperty("isComment", "N");
                o.addProperty("bqms", p.get("chiefComplaint"));
                // the price the confirm screen showed: the part's, at register with the chat or video price on top
                String extra = "zjRegister".equals(path) ? "0" : doc.get("1".equals(p.get("consultType")) ? "videoPrice" : "chatPrice").getAsString();
                String price = new BigDecimal(doc.get("schPrice").getAsString()).add(new BigDecimal(extra)).setScale(2).toPlainString();
                o.addProperty("price", price);
                o.addProperty("totalPrice", price);
                o.addProperty("needPay", "Y");
                o.addProperty("patientName", user.has("name") ? user.get("name").getAsString() : "");
                orders.put(flow, o);
                return o;
            }
            case "createOrder": {
                JsonObject o = order(p);
                if (!"1".equals(o.get("registerState").getAsString())) throw new Refused("订单无需支付");
                Map<String, String> pay = new LinkedHashMap<>();
                pay.put("settleConfirmUrl", base + "/patApp/pay/" + o.get("registerFlow").getAsString());
                pay.put("randomKey", "key");
                pay.put("randomValue", String.valueOf(seq.incrementAndGet()));
                return pay;
            }
            case "getPayResult": {
                // the pay page never pays: paid only once the hospital side has recorded it (a state past 1, not cancelled)
                String state = order(p).get("registerState").getAsString();
                return result("1".equals(state) || "5".equals(state) || "6".equals(state) ? "0" : "1");
            }
            case "getRegisters": {
                String flow = need(p, "profileFlow", "缺少用户流水号");
                JsonArray list = new JsonArray();
                for (JsonObject o : orders.values()) {
                    if (flow.equals(o.get("profileFlow").getAsString())) list.add(o);
                }
                return list;
            }
            case "cancelRegister": {
                JsonObject o = order(p);
                String state = o.get("registerState").getAsString();
                if (!"1".equals(state) && !"2".equals(state)) throw new Refused("当前状态不能退号");
                o.addProperty("registerState", "5");
                o.addProperty("cancelTypeName", "患者退号");
                return result("0");
            }
            case "updatePatientComplaint":
                order(p).addProperty("bqms", need(p, "chiefComplaint", "请填写病情描述"));
                return result("0");
            case "patientEvaluation": {
                JsonObject o = order(p);
                if ("Y".equals(o.get("isComment").getAsString())) throw new Refused("已评价");
                need(p, "score", "请选择评分");
                o.addProperty("isComment", "Y");
                o.addProperty("evaluation", p.get("evaluation"));
                o.addProperty("score", p.get("score"));
                return result("0");
            }
            case "visitRoomInfo":
            case "zjVisitRoomInfo": {
                JsonObject o = order(p);
                Map<String, Object> room = new LinkedHashMap<>();
                boolean video = "2".equals(o.get("visitType").getAsString());
                room.put("visitType", video ? "Video" : "Text");
                room.put("h5Url", "zjVisitRoomInfo".equals(path) ? base + "/patApp/h5/consult/" + o.get("registerFlow").getAsString() : "");
                Map<String, String> config = new LinkedHashMap<>();
                config.put("sdkAppId", "1400000000");
                config.put("userId", o.get("profileFlow").getAsString());
                config.put("userSig", "sig-" + o.get("registerFlow").getAsString());
                config.put("roomId", o.get("registerFlow").getAsString().substring(1));
                room.put("videoConfig", config);
                return room;
            }
            case "signRegister": {
                JsonObject o = order(p);
                // 8: already checked in, the patient declined the doctor's call and waits on in the queue
                if (!"2".equals(o.get("registerState").getAsString()) && !"1".equals(o.get("registerState").getAsString())
                        && !"8".equals(o.get("registerState").getAsString())) throw new Refused("当前状态不能签到");
                o.addProperty("registerState", "8");
                return result("0");
            }
            case "agreeVisit":
            case "zjAgreeVisit":
            case "zjOutVideo": {
                JsonObject o = order(p);
                if (!"zjAgreeVisit".equals(path) || "1".equals(p.get("type"))) o.addProperty("registerState", "3");
                return result("0");
            }
            case "queueInfo": {
                String flow = need(p, "profileFlow", "缺少用户流水号");
                List<Map<String, String>> list = new ArrayList<>();
                int before = 0;
                for (JsonObject o : orders.values()) {
                    String state = o.get("registerState").getAsString();
                    if (!flow.equals(o.get("profileFlow").getAsString()) || !("2".equals(state) || "8".equals(state))) continue;
                    Map<String, String> q = new LinkedHashMap<>();
                    for (String k : new String[]{"hosName", "depFlow", "depCode", "depName", "patientName", "schDate", "startTime", "endTime", "registerOrder"}) {
                        q.put(k, o.has(k) ? o.get(k).getAsString() : "");
                    }
                    q.put("beforeNum", String.valueOf(before++));
                    list.add(q);
                }
                return list;
            }
            case "chatList": {
                JsonObject o = order(p);
                return chat(o.get("registerFlow").getAsString());
            }
            case "sendChatMsg": {
                JsonObject o = order(p);
                String message = p.getOrDefault("message", "");
                if (message.isEmpty() && files.isEmpty()) throw new Refused("消息不能为空");
                JsonObject msg = new JsonObject();
                msg.addProperty("chatFlow", "C" + seq.incrementAndGet());
                msg.addProperty("senderType", "Pat");
                msg.addProperty("msgType", files.isEmpty() ? "Text" : "Image");
                msg.addProperty("content", files.isEmpty() ? message : keep(files.get(0), base));
                chat(o.get("registerFlow").getAsString()).add(msg);
                return result("0");
            }
            case "getHealthCardImg": {
                JsonObject user = profile(need(p, "profileFlow", "缺少用户流水号"));
                Map<String, String> card = new LinkedHashMap<>();
                card.put("isSuccess", "Y");
                card.put("virtualCardNum", "HC" + user.get("profileFlow").getAsString());
                card.put("healthCardUrl", base + "/patApp/img/card/" + card.get("virtualCardNum") + ".png");
                return card;
            }
            case "getConsentForm": {
                Map<String, String> notice = new LinkedHashMap<>();
                notice.put("consentFlow", "CF1");
                notice.put("hosFlow", need(p, "hosFlow", "缺少医院流水号"));
                notice.put("consentContent", data.get("consentContent").getAsString());
                return notice;
            }
            case "getOutMedical": {
                JsonObject o = order(p);
                // the doctor's part as the hospital side wrote it (writeRecord), none before
                JsonObject m = records.containsKey(o.get("registerFlow").getAsString())
                        ? records.get(o.get("registerFlow").getAsString()).deepCopy() : new JsonObject();
                m.addProperty("registerFlow", o.get("registerFlow").getAsString());
                m.addProperty("registerNo", o.get("registerNo").getAsString());
                m.addProperty("deptName", o.get("depName").getAsString());
                m.addProperty("docName", o.get("docName").getAsString());
                // the patient's part: sex, age and phone from the profile, the kind of visit and the complaint from the registration
                JsonObject user = profile(o.get("profileFlow").getAsString());
                String sex = user.get("sex").getAsString(), birthday = user.get("birthday").getAsString();
                m.addProperty("sexCode", sex);
                m.addProperty("sexName", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "");
                m.addProperty("age", birthday.isEmpty() ? "" : String.valueOf(java.time.Period.between(
                        java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears()));
                m.addProperty("phone", user.get("phone").getAsString());
                m.addProperty("visitTypeCode", o.get("visitType").getAsString());
                m.addProperty("visitTypeName", "2".equals(o.get("visitType").getAsString()) ? "视频问诊" : "图文问诊");
                m.addProperty("medicalComplaint", o.get("bqms").getAsString());
                return m;
            }
            case "getPrescriptionList": {
                Map<String, String> r = new LinkedHashMap<>();
                r.put("h5Url", base + "/patApp/h5/prescription?card=" + need(p, "patientCardNo", "缺少身份证号")
                        + (p.getOrDefault("registerFlow", "").isEmpty() ? "" : "&registerFlow=" + p.get("registerFlow")));
                return r;
            }
            case "initsubsmark": {
                // a return visit: the patient has registered in this department before
                String profileFlow = need(p, "profileFlow", "缺少用户流水号");
                String depFlow = need(p, "depFlow", "缺少科室流水号");
                for (JsonObject o : orders.values()) {
                    if (profileFlow.equals(o.get("profileFlow").getAsString()) && depFlow.equals(o.get("depFlow").getAsString())) {
                        return new JsonObject();
                    }
                }
                throw new Refused("非复诊患者");
            }
            default:
                return null;
        }
    }

    private static JsonObject profile(String profileFlow) throws Refused {
        for (JsonObject user : profiles.values()) {
            if (profileFlow.equals(user.get("profileFlow").getAsString())) return user;
        }
        throw new Refused("用户不存在，请重新登录");
    }

    private static JsonObject hospital(String hosFlow) {
        for (JsonElement h : data.getAsJsonArray("hospitals")) {
            if (h.getAsJsonObject().get("hosFlow").getAsString().equals(hosFlow)) return h.getAsJsonObject();
        }
        return new JsonObject();
    }

    private static JsonArray chat(String registerFlow) {
        JsonArray list = chats.get(registerFlow);
        if (list == null) {
            list = new JsonArray();
            JsonObject hello = new JsonObject();
            hello.addProperty("chatFlow", "C" + seq.incrementAndGet());
            hello.addProperty("senderType", "Doc");
            hello.addProperty("msgType", "Text");
            hello.addProperty("content", data.get("chatGreeting").getAsString());
            list.add(hello);
            chats.put(registerFlow, list);
        }
        return list;
    }

    /**
     * The doctor's side of a chat: keeps the message in the registration's history and publishes it to the
     * RabbitMQ broker on loopback (exchange amq.topic, routing key chat.<registerFlow>, as the app's
     * R.string.chat_type names it), where the open ChatActivity receives it. Answers false when no broker runs.
     */
    public static boolean doctorSays(String registerFlow, String msgType, String content) {
        JsonObject msg = new JsonObject();
        synchronized (NetHosApi.class) {
            msg.addProperty("chatFlow", "C" + seq.incrementAndGet());
            msg.addProperty("senderType", "Doc");
            msg.addProperty("msgType", msgType);
            msg.addProperty("content", content);
            chat(registerFlow).add(msg);
        }
        return publish("chat." + registerFlow, msg.toString());
    }

    /** Publishes one message to amq.topic on the broker at 127.0.0.1:5672 (user admin); false when it can't be reached. */
    public static boolean publish(String routingKey, String body) {
        com.rabbitmq.client.ConnectionFactory factory = new com.rabbitmq.client.ConnectionFactory();
        factory.setHost("127.0.0.1");
        factory.setPort(5672);
        factory.setUsername("admin");
        factory.setPassword(System.getProperty("mq.password", "YOUR_MQ_PASSWORD"));
        try (com.rabbitmq.client.Connection connection = factory.newConnection();
             com.rabbitmq.client.Channel channel = connection.createChannel()) {
            channel.basicPublish("amq.topic", routingKey, null, body.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException | java.util.concurrent.TimeoutException e) {
            return false;
        }
    }

    /** Start hook: the newest registration, the one the start command's hospital steps act on. */
    public static synchronized String lastRegistration() {
        String last = null;
        for (String flow : orders.keySet()) last = flow;
        return last;
    }

    /**
     * Test and start hook: the registration's doctor calls its patient (DocCall to video.<profileFlow>, the routing key
     * the waiting hall and the order list listen on, as the app's R.string.video_type names it).
     */
    public static boolean call(String registerFlow) {
        JsonObject msg = new JsonObject();
        JsonObject o;
        synchronized (NetHosApi.class) {
            o = orders.get(registerFlow);
            msg.addProperty("type", "DocCall");
            for (String k : new String[]{"registerFlow", "docFlow", "docName", "settledCode"}) msg.addProperty(k, o.get(k).getAsString());
            msg.addProperty("visitTypeCode", o.get("visitType").getAsString());
        }
        return publish("video." + o.get("profileFlow").getAsString(), msg.toString());
    }

    /** Test and start hook: moves a registration to another state, as the hospital side would (6: its doctor cancels it). */
    public static synchronized void setRegisterState(String registerFlow, String state) {
        JsonObject o = orders.get(registerFlow);
        if (o == null) return;
        o.addProperty("registerState", state);
        if ("6".equals(state)) {
            o.addProperty("cancelTypeCode", "Doc");
            o.addProperty("cancelTypeName", "医生取消");
        }
    }

    /**
     * Test and start hook: the doctor's part of a registration's record, as the hospital side writes it: field, value, … of
     * symptom, nowHistory, pastHistory, allergyHistory, assistantExamination, formDiagnosis, medicalAdvice.
     */
    public static synchronized void writeRecord(String registerFlow, String... fieldsAndValues) {
        JsonObject record = new JsonObject();
        for (int i = 0; i + 1 < fieldsAndValues.length; i += 2) record.addProperty(fieldsAndValues[i], fieldsAndValues[i + 1]);
        records.put(registerFlow, record);
    }

    /** Test and start hook: a medicine (name, amount, usage) the doctor prescribes for a registration. */
    public static synchronized void prescribe(String registerFlow, String medicine) {
        prescriptions.computeIfAbsent(registerFlow, flow -> new ArrayList<>()).add(medicine);
    }

    /** Parses a multipart/form-data body (ISO-8859-1 text) into its text fields and the contents of its file parts. */
    private static void multipart(String body, String type, Map<String, String> fields, List<byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                if (!value.isEmpty()) files.add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
