package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Stand-in for the certificate SDK's backend (com.ixnetia.sts): the 27 form POST paths under
 * /sjd plus the scan address a QR code names (/sjd/scanApi/...), answering JSON with rtnCode (1 = success) and rtnMsg.
 * Every request must carry app_key and a signature = MD5(secret + values in key order) for that key's secret
 * (stubs/server/data/sts.json). It keeps issued certificates (real RSA key pairs, bound to the device's phone_info),
 * SMS codes, identity marks, reset applications, untie QR codes, sign images and private-key cache tokens in memory;
 * signing, verifying, encrypting and decrypting are done with those keys.
 */
public final class StsApi {
    private static JsonObject data;
    private static final Map<String, Cert> CERTS = new ConcurrentHashMap<>();      // uniqueId -> certificate
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();      // phone -> code sent
    private static final Map<String, String> MARKS = new ConcurrentHashMap<>();    // uniqueMark -> verified id
    private static final Map<String, String> QR = new ConcurrentHashMap<>();       // qcid -> uniqueId
    private static final Map<String, String> RESETS = new ConcurrentHashMap<>();   // uniqueReset -> uniqueId
    private static final Map<String, String> IMAGES = new ConcurrentHashMap<>();   // data_id -> image base64
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();   // uniqueId -> PK cache token

    private StsApi() {
    }

    static final class Cert {
        String uniqueId, category, name, cardNum, phone, dept, email, city, device, status = "normal", notBefore, notAfter;
        KeyPair sign, enc;
    }

    private interface Action {
        JsonObject run(Map<String, String> p, HttpExchange exchange) throws Exception;
    }

    public static void install(HttpServer server) throws Exception {
        data = JsonParser.parseString(StandInServer.data("sts.json")).getAsJsonObject();
        on(server, "/sjd/config/getConfigInfo.action", (p, x) -> {
            JsonObject r = ok("成功");
            r.addProperty("black", "false");
            r.addProperty("white", "true");
            r.addProperty("popup", "false");
            r.addProperty("popupMsg", "");
            r.add("data", data.get("config"));
            return r;
        });
        on(server, "/sjd/sdk3/getDeptInfo.action", (p, x) -> {
            JsonObject r = ok("成功");
            r.add("deptList", data.get("departments"));
            return r;
        });
        on(server, "/sjd/msgApi/smsSend", (p, x) -> {
            if (empty(p.get("phone"))) return fail(10101, "手机号为空");
            SMS.put(p.get("phone"), data.get("smsCode").getAsString());
            return ok("验证码已发送");
        });
        on(server, "/sjd/userApi/bankVerify", (p, x) -> verify(p, p.get("id_card"), p.get("bank_card")));
        on(server, "/sjd/userApi/entAndBankVerify", (p, x) -> verify(p, p.get("szhyh"), p.get("bank_card")));
        on(server, "/sjd/userApi/policeVerify", (p, x) -> {
            if (empty(p.get("best_image"))) return fail(10103, "人脸图片为空");
            return mark(p.get("id_card"));
        });
        on(server, "/sjd/sdk2/certApply.action", (p, x) -> {
            String mark = p.get("unique_mark");
            if (!empty(mark) && !MARKS.containsKey(mark)) return fail(10104, "身份核验信息无效");
            if (empty(p.get("user_name"))) return fail(10501, "参数不全或为空");
            Cert c = new Cert();
            c.uniqueId = UUID.randomUUID().toString().replace("-", "");
            c.category = p.get("cert_category");
            c.name = p.get("user_name");
            c.cardNum = p.get("card_num");
            c.phone = p.getOrDefault("phone_num", "");
            c.dept = p.get("dept_no");
            c.email = p.get("user_email");
            c.city = p.get("user_city");
            c.device = p.get("phone_info");
            issue(c);
            CERTS.put(c.uniqueId, c);
            return certReply(c, true, "证书申请成功");
        });
        on(server, "/sjd/config/checkCert.action", (p, x) -> withCert(p, c -> certReply(c, false, "证书已存在")));
        on(server, "/sjd/config/getCertInfo.action", (p, x) -> withCert(p, c -> certReply(c, false, "成功")));
        on(server, "/sjd/sdk3/certDown.action", (p, x) -> {
            if (!codeOk(p.get("phone_num"), p.get("verify_code"))) return fail(10102, "验证码错误");
            for (Cert c : CERTS.values()) {
                if (c.phone != null && c.phone.equals(p.get("phone_num")) && "USER".equals(c.category)) {
                    c.device = p.get("phone_info");
                    return certReply(c, true, "证书下载成功");
                }
            }
            return fail(10105, "未找到该手机号的证书");
        });
        on(server, "/sjd/sdk/certStatusUpdate.action", (p, x) -> withCert(p, c -> {
            String type = p.get("update_type");
            if ("revoke".equals(type)) CERTS.remove(c.uniqueId);
            else c.status = "freeze".equals(type) ? "frozen" : "normal";
            return ok("操作成功");
        }));
        on(server, "/sjd/sdk/certPostpone.action", (p, x) -> withCert(p, c -> {
            c.notAfter = date(2);
            return certReply(c, false, "证书已暂缓更新");
        }));
        on(server, "/sjd/sdk/certUpdate.action", (p, x) -> withCert(p, c -> {
            issue(c);
            return certReply(c, true, "证书更新成功");
        }));
        on(server, "/sjd/sdk/certSign.action", (p, x) -> withActiveCert(p, c -> signReply(c, p, "签名成功")));
        on(server, "/sjd/sdk2/certLogin.action", (p, x) -> withActiveCert(p, c -> signReply(c, p, "登录成功")));
        on(server, "/sjd/sdk/certVerify.action", (p, x) -> withCert(p, c -> {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(c.sign.getPublic());
            s.update(p.get("data").getBytes(StandardCharsets.UTF_8));
            boolean good;
            try {
                good = s.verify(Base64.getDecoder().decode(p.get("sign_data")));
            } catch (Exception e) {
                good = false;
            }
            return good ? ok("验签成功") : fail(10108, "验签失败");
        }));
        on(server, "/sjd/sdk/certEncrypt.action", (p, x) -> withCert(p, c -> {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, c.enc.getPublic());
            JsonObject r = ok("加密成功");
            r.addProperty("encData", b64(cipher.doFinal(p.get("data").getBytes(StandardCharsets.UTF_8))));
            return r;
        }));
        on(server, "/sjd/sdk/certDecrypt.action", (p, x) -> withActiveCert(p, c -> {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, privateKey(p.get("enc_private_key")));
                JsonObject r = ok("解密成功");
                r.addProperty("decData", new String(cipher.doFinal(Base64.getDecoder().decode(p.get("data"))), StandardCharsets.UTF_8));
                return r;
            } catch (Exception e) {
                return fail(10109, "解密失败");
            }
        }));
        on(server, "/sjd/sdk2/cachePriKey.action", (p, x) -> withCert(p, c -> {
            JsonObject r;
            if ("0".equals(p.get("token_time"))) {
                TOKENS.remove(c.uniqueId);
                r = ok("已清除私钥缓存");
                r.addProperty("token", "");
            } else {
                String token = UUID.randomUUID().toString();
                TOKENS.put(c.uniqueId, token);
                r = ok("已缓存私钥" + Integer.parseInt(p.get("token_time")) / 3600 + "小时");
                r.addProperty("token", token);
            }
            return r;
        }));
        on(server, "/sjd/certSeal/recCertAndPicOrSign.action", (p, x) -> {
            Cert c = CERTS.get(String.valueOf(p.get("data_id")));
            if (c == null) return fail(323, "证书不存在");
            JsonObject r = ok("数字信封成功");
            r.addProperty("tokens", UUID.randomUUID().toString());
            return r;
        });
        on(server, "/sjd/certSign/recCertAndPicOrSign.action", (p, x) -> {
            if (empty(p.get("data_base64"))) return fail(10110, "签名图片为空");
            IMAGES.put(p.get("data_id"), p.get("data_base64"));
            return ok("签名图片已保存");
        });
        on(server, "/sjd/certSign/getCertAndPicOrSign.action", (p, x) -> {
            String image = IMAGES.get(String.valueOf(p.get("data_id")));
            if (image == null) return fail(10111, "未设置签名图片");
            JsonObject r = ok("成功");
            JsonObject d = new JsonObject();
            d.addProperty("data_id", p.get("data_id"));
            d.addProperty("data_base64", image);
            r.add("data", d);
            return r;
        });
        on(server, "/sjd/untieApi/getQrcode", (p, x) -> withCert(p, c -> {
            String qcid = UUID.randomUUID().toString().replace("-", "");
            QR.put(qcid, c.uniqueId);
            JsonObject r = ok("成功");
            r.addProperty("data", "http://" + x.getRequestHeaders().getFirst("Host") + "\\qcid=" + qcid);
            return r;
        }));
        on(server, "/sjd/untieApi/untiePhone", (p, x) -> {
            String id = QR.remove(String.valueOf(p.get("qcid")));
            Cert c = id == null ? null : CERTS.get(id);
            if (c == null) return fail(10112, "二维码已失效");
            c.device = p.get("phone_info");
            return certReply(c, true, "解绑成功，证书已转移到本设备");
        });
        on(server, "/sjd/sdk/certPasswordReset.action", (p, x) -> withCert(p, c -> {
            if (!String.valueOf(c.name).equals(p.get("user_name"))) return fail(10113, "身份信息不符");
            String uniqueReset = UUID.randomUUID().toString().replace("-", "");
            RESETS.put(uniqueReset, c.uniqueId);
            SMS.put(String.valueOf(c.phone), data.get("smsCode").getAsString());
            JsonObject r = ok("验证码已发送至证书预留手机号");
            r.addProperty("status", "102");
            r.addProperty("uniqueReset", uniqueReset);
            return r;
        }));
        on(server, "/sjd/sdk/certPasswordResetResult.action", (p, x) -> {
            if (!RESETS.containsKey(String.valueOf(p.get("unique_reset")))) return fail(10114, "重置申请不存在");
            JsonObject r = ok("审核通过");
            r.addProperty("status", "102");
            return r;
        });
        on(server, "/sjd/sdk/certPasswordResetResult2.action", (p, x) -> {
            String id = RESETS.get(String.valueOf(p.get("unique_reset")));
            if (id == null || !CERTS.containsKey(id)) return fail(10114, "重置申请不存在");
            if (!codeOk(CERTS.get(id).phone, p.get("verify_code"))) return fail(10102, "验证码错误");
            RESETS.remove(p.get("unique_reset"));
            JsonObject r = ok("验证通过");
            r.addProperty("status", "102");
            return r;
        });
        on(server, "/sjd/scanApi/", (p, x) -> withActiveCert(p, c -> empty(p.get("qcid")) ? fail(10512, "二维码错误") : ok("扫码成功")));
    }

    private static void on(HttpServer server, String path, Action action) {
        server.createContext(path, exchange -> {
            JsonObject out;
            try {
                Map<String, String> p = form(StandInServer.body(exchange));
                String secret = data.getAsJsonObject("apps").has(String.valueOf(p.get("app_key")))
                        ? data.getAsJsonObject("apps").get(p.get("app_key")).getAsString() : null;
                if (secret == null) {
                    out = fail(10002, "app_key无效");
                } else if (!md5(secret + sorted(p)).equals(p.get("signature"))) {
                    out = fail(10003, "签名校验失败");
                } else {
                    out = action.run(p, exchange);
                }
            } catch (Exception e) {
                out = fail(500, "服务异常：" + e);
            }
            StandInServer.reply(exchange, 200, "application/json", out.toString());
        });
    }

    /** The values of every parameter but signature, in key order, as the SDK signs them. */
    static String sorted(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!"signature".equals(e.getKey())) sb.append(e.getValue());
        }
        return sb.toString();
    }

    static String md5(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> p = new TreeMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    private interface CertAction {
        JsonObject run(Cert c) throws Exception;
    }

    /** The caller's certificate: 323 when it doesn't exist (the SDK then wipes its copy), 392 when bound to another device. */
    private static JsonObject withCert(Map<String, String> p, CertAction action) throws Exception {
        Cert c = CERTS.get(String.valueOf(p.get("unique_id")));
        if (c == null) return fail(323, "证书不存在");
        if (!c.device.equals(p.get("phone_info"))) return fail(392, "证书已绑定其他设备");
        return action.run(c);
    }

    private static JsonObject withActiveCert(Map<String, String> p, CertAction action) throws Exception {
        return withCert(p, c -> "frozen".equals(c.status) ? fail(10106, "证书已冻结") : action.run(c));
    }

    private static JsonObject signReply(Cert c, Map<String, String> p, String msg) throws Exception {
        PrivateKey key;
        try {
            key = privateKey(p.get("sign_private_key"));
        } catch (Exception e) {
            return fail(10107, "签名私钥无效");
        }
        if (!b64(key.getEncoded()).equals(b64(c.sign.getPrivate().getEncoded()))) return fail(10107, "签名私钥无效");
        Signature s = Signature.getInstance("SHA256withRSA");
        s.initSign(key);
        s.update(String.valueOf(p.get("data")).getBytes(StandardCharsets.UTF_8));
        JsonObject r = ok(msg);
        r.addProperty("signData", b64(s.sign()));
        r.addProperty("signCert", b64(c.sign.getPublic().getEncoded()));
        r.addProperty("token2", TOKENS.getOrDefault(c.uniqueId, ""));
        return r;
    }

    private static JsonObject verify(Map<String, String> p, String id, String bankCard) {
        if (!codeOk(p.get("phone"), p.get("verify_code"))) return fail(10102, "验证码错误");
        if (empty(p.get("user_name")) || empty(id) || empty(bankCard)) return fail(10501, "参数不全或为空");
        return mark(id);
    }

    private static JsonObject mark(String id) {
        String mark = UUID.randomUUID().toString().replace("-", "");
        MARKS.put(mark, String.valueOf(id));
        JsonObject r = ok("认证成功");
        r.addProperty("uniqueMark", mark);
        return r;
    }

    private static boolean codeOk(String phone, String code) {
        return phone != null && code != null && code.equals(SMS.get(phone));
    }

    private static void issue(Cert c) throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(2048);
        c.sign = g.generateKeyPair();
        c.enc = g.generateKeyPair();
        c.notBefore = date(0);
        c.notAfter = date(1);
    }

    private static JsonObject certReply(Cert c, boolean withKeys, String msg) {
        JsonObject r = ok(msg);
        r.addProperty("uniqueId", c.uniqueId);
        r.addProperty("signCert", b64(c.sign.getPublic().getEncoded()));
        r.addProperty("signCertInfo", info(c, c.sign, "digitalSignature").toString());
        r.addProperty("encCert", b64(c.enc.getPublic().getEncoded()));
        r.addProperty("encCertInfo", info(c, c.enc, "keyEncipherment").toString());
        if (withKeys) {
            r.addProperty("signPrivateKey", b64(c.sign.getPrivate().getEncoded()));
            r.addProperty("encPrivateKey", b64(c.enc.getPrivate().getEncoded()));
        }
        return r;
    }

    private static JsonObject info(Cert c, KeyPair kp, String usage) {
        JsonObject i = new JsonObject();
        i.addProperty("publicKey", b64(kp.getPublic().getEncoded()));
        i.addProperty("notBefore", c.notBefore);
        i.addProperty("notAfter", c.notAfter);
        i.addProperty("certAlgorithm", "SHA256withRSA");
        i.addProperty("certSN", c.uniqueId.substring(0, 16));
        i.addProperty("keyUsage", usage);
        i.addProperty("version", "3");
        JsonObject dn = new JsonObject();
        dn.addProperty("CN", c.name);
        dn.addProperty("GIVENNAME", c.name);
        dn.addProperty("ST", c.phone);
        dn.addProperty("E", c.email);
        dn.addProperty("L", c.city);
        dn.addProperty("OU", c.dept);
        dn.addProperty("O", c.category);
        dn.addProperty("C", "CN");
        i.add("subjectDN", dn);
        i.add("issuerDN", data.get("issuer"));
        i.add("subjectEXT", new JsonObject());
        return i;
    }

    private static PrivateKey privateKey(String base64) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(base64)));
    }

    private static String date(int years) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + years * 365L * 86400000L));
    }

    private static String b64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static JsonObject ok(String msg) {
        return fail(1, msg);
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("rtnCode", code);
        r.addProperty("rtnMsg", msg);
        return r;
    }
}
