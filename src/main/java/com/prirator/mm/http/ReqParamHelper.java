/*
 * Builds the xUtils request bodies for the remote interface; each public method names a remote
 * method and lists its parameters. req packs alternating key/value arguments into an
 * insertion-ordered fastjson object, picks the address through serverUrl, and hands both to
 * RequestParamsChild. RequestParamsChild wraps the method name, JSON text and session id in
 * ImpHttp.BaseParams, encodes the result with CodeUtil and adds it as the single form field.
 * serverUrl reads the parameters that HSPSServiceHttp.initRequest stores, so requests built before
 * those exist go to the built-in fallback address. Session ids come either from a method argument
 * placed in the JSON or from the current user through sessionId().
 */
package com.prirator.mm.http;

import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.http.ImpHttp;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.db.dao.UserinfoDao;
import com.prirator.mm.entity.HSPSService;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 旧版接口请求参数：每个方法生成一个 RequestParamsChild，接口名即方法名，参数转为 JSON 作 paramContent，
 * 报文与 BaseHttp 相同（sessionId、productId … paramMethod、paramContent，CodeUtil 编码）
 */
public class ReqParamHelper {

    /** HSPS 服务参数地址 */
    private static final String HSPS_URL = "http://203.0.113.10:8088/hsps/service";
    /** 未取到 HSPS 服务参数时使用的服务地址 */
    private static final String SERVER_URL = "http://203.0.113.10:8088/hsps/app";

    /**
     * 带服务地址的请求参数
     */
    public static class RequestParamsChild extends RequestParams {

        /**
         * Address this request is meant for, fixed when the request is built: the HSPS address for
         * getHSPSService and serverUrl() for all others. It is exposed through getSeverIp because
         * the form body itself carries no address.
         */
        private String severIp;

        public RequestParamsChild(String severIp, String method, JSONObject content) {
            // Form fields are encoded as UTF-8, which covers the non-ASCII names and addresses
            // that many methods send.
            super("UTF-8");
            this.severIp = severIp;
            // The session id is taken from the JSON content, so it comes from whichever method put
            // a sessionId key. Methods that send none, or an empty one, pass null to BaseParams
            // instead of an empty string.
            String sessionId = content.getString("sessionId");
            // The full JSON text, sessionId key included, still travels as the content. BaseParams
            // receives the method name, that text and the session id, and its toString result is
            // what gets encoded.
            String params = new ImpHttp.BaseParams(method, content.toJSONString(),
                    TextUtils.isEmpty(sessionId) ? null : sessionId).toString();
            // Everything goes out as one body field named param, holding the CodeUtil-encoded
            // envelope; no other fields are added here.
            addBodyParameter("param", CodeUtil.encode(params));
        }

        public String getSeverIp() {
            return severIp;
        }
    }

    /** 服务地址取自本地保存的 HSPS 服务参数 */
    private static String serverUrl() {
        // Read on every call rather than cached, so once HSPSServiceHttp.initRequest saves new
        // parameters, requests built afterwards use the new server address.
        String local = SharePrefereceHelper.getInstance().getHSPSServiceFromLocal();
        if (!TextUtils.isEmpty(local)) {
            HSPSService service = JSON.parseObject(local, HSPSService.class);
            // Both a parsed object and a non-empty serverurl are required; a stored object lacking
            // that field falls through to the fallback, just like an empty store.
            if (service != null && !TextUtils.isEmpty(service.getServerurl())) {
                return service.getServerurl();
            }
        }
        // Fallback path, passed through AppConfig.url the same way the HSPS address is.
        return AppConfig.url(SERVER_URL);
    }

    /** 当前登录用户的会话（同 ImpHttp） */
    private static String sessionId() {
        // Used by methods that take no session argument. It reads the current user on each call,
        // so it reflects whoever is logged in when the request is built.
        return UserinfoDao.getCurrentUser().getSessionId();
    }

    /** keyValues：参数名、参数值交替 */
    protected static RequestParamsChild req(String method, Object... keyValues) {
        // The true argument makes fastjson keep insertion order, so keys appear in the JSON text
        // in the order they were passed.
        JSONObject content = new JSONObject(true);
        // Pairs are read two at a time, and a trailing key without a value is skipped because i +
        // 1 must stay in range. Example: ("a", 1, "b") yields {"a":1}, and no arguments yield {}.
        // A key that is not a String throws ClassCastException at the cast.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Values keep their Java types: ints become JSON numbers and Lists become arrays. With
            // fastjson's default settings a null value is left out of the serialized text, so the
            // server sees that key as absent.
            content.put((String) keyValues[i], keyValues[i + 1]);
        }
        // Example: getHosDataList("310000") calls req with one pair, giving content
        // {"cityCode":"310000"}, no session id, and the serverUrl() address.
        return new RequestParamsChild(serverUrl(), method, content);
    }

    /**
     * Reads the whole stream into memory and returns it as one Base64 string without line breaks;
     * returns null if reading fails.
     */
    private static String base64(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
            // Stops when read returns -1 at the end of the stream; each chunk of up to 8192 bytes
            // is appended in order.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The finally block still closes the stream before this null is returned.
            return null;
        } finally {
            // The stream is closed on every path, so callers cannot reuse it after passing it in.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // NO_WRAP keeps the encoded text on one line for embedding in JSON. Example: 3 input bytes
        // give 4 characters, and 4 bytes give 8 characters with padding.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    // ---------------- 服务参数、医院数据 ----------------

    public RequestParamsChild getHSPSService() {
        // Uses the fixed HSPS address instead of serverUrl(), since the server address itself
        // comes from this reply. The empty content means no session id is sent.
        return new RequestParamsChild(AppConfig.url(HSPS_URL), "getHSPSService", new JSONObject());
    }

    public RequestParamsChild getHosDataList(String cityCode) {
        // The reply's hosList and hosParamList arrays are what HSPSServiceHttp.upDateBase saves
        // locally.
        return req("getHosDataList", "cityCode", cityCode);
    }

    public RequestParamsChild getProductParam(String paramCode) {
        return req("getProductParam", "paramCode", paramCode);
    }

    public RequestParamsChild getBanner(String bannerType) {
        return req("getBanner", "bannerType", bannerType);
    }

    public RequestParamsChild thirdpartLogin(String type) {
        return req("thirdpartLogin", "type", type);
    }

    public RequestParamsChild getCity() {
        // No key/value pairs, so the JSON content is {} and the envelope's session id is null.
        return req("getCity");
    }

    public RequestParamsChild getAreaByProduct() {
        return req("getAreaByProduct");
    }

    public RequestParamsChild getAreaByThirdParty(String code) {
        return req("getAreaByThirdParty", "code", code);
    }

    public RequestParamsChild getOrgType(String cityCode) {
        return req("getOrgType", "cityCode", cityCode);
    }

    public RequestParamsChild getOrgSubType(String orgType) {
        return req("getOrgSubType", "orgType", orgType);
    }

    public RequestParamsChild getOrgInfo(String cityCode, String orgType, String orgSubType, int pageNo, int pageSize) {
        // pageNo and pageSize are ints here, so they go out as JSON numbers, unlike the string
        // page values that several other methods send.
        return req("getOrgInfo", "cityCode", cityCode, "orgType", orgType, "orgSubType", orgSubType,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    public RequestParamsChild searchHospitalDetailNew(String hospitalCode) {
        return req("searchHospitalDetailNew", "hospitalCode", hospitalCode);
    }

    public RequestParamsChild searchtDeptmentBaidu(String cityCode, String hospitalCode, String baiduDepartmentId) {
        return req("searchtDeptmentBaidu", "cityCode", cityCode, "hospitalCode", hospitalCode,
                "baiduDepartmentId", baiduDepartmentId);
    }

    public RequestParamsChild getAllDeptList() {
        return req("getAllDeptList");
    }

    public RequestParamsChild searchDocHosp(String text, String letter, String searchType, String sessionId,
                                            String hospitalCode, String departmentId) {
        // Here sessionId is an ordinary argument placed in the JSON, so RequestParamsChild also
        // takes it for the envelope; a null argument leaves both without a session.
        return req("searchDocHosp", "text", text, "letter", letter, "searchType", searchType, "sessionId", sessionId,
                "hospitalCode", hospitalCode, "departmentId", departmentId);
    }

    public RequestParamsChild getKeywordsList(String sessionId) {
        return req("getKeywordsList", "sessionId", sessionId);
    }

    // ---------------- 登录、注册、账户 ----------------

    public RequestParamsChild getLoginReqParam(String userId, String password, String productId, String channelId,
                                               String deviceType, String loginType) {
        // Sends the same keys in the same order as userLoginByPlt; the two differ only in the
        // remote method name.
        return req("getLoginReqParam", "userId", userId, "password", password, "productId", productId,
                "channelId", channelId, "deviceType", deviceType, "loginType", loginType);
    }

    public RequestParamsChild userLoginByPlt(String userId, String password, String productId, String channelId,
                                             String deviceType, String loginType) {
        return req("userLoginByPlt", "userId", userId, "password", password, "productId", productId,
                "channelId", channelId, "deviceType", deviceType, "loginType", loginType);
    }

    public RequestParamsChild regist(String userName, String idNo, String phoneNumber, String address, String userId,
                                     String guarderIdNo, String password, String verifyCode, String productId,
                                     String channelId, String deviceType, String loginType) {
        // userName is sent under the key name, not userName; modifyUserName,
        // notifyRegisterByReferee and saveUserStat rename it the same way.
        return req("regist", "name", userName, "idNo", idNo, "phoneNumber", phoneNumber, "address", address,
                "userId", userId, "guarderIdNo", guarderIdNo, "password", password, "verifyCode", verifyCode,
                "productId", productId, "channelId", channelId, "deviceType", deviceType, "loginType", loginType);
    }

    public RequestParamsChild registerUserByPlt(String userName, String idNo, String phoneNumber, String address,
                                                String userId, String guarderIdNo, String password, String productId,
                                                String channelId, String deviceType, String loginType, String password12320) {
        // Same fields as regist minus verifyCode, with password12320 appended last.
        return req("registerUserByPlt", "name", userName, "idNo", idNo, "phoneNumber", phoneNumber,
                "address", address, "userId", userId, "guarderIdNo", guarderIdNo, "password", password,
                "productId", productId, "channelId", channelId, "deviceType", deviceType, "loginType", loginType,
                "password12320", password12320);
    }

    public RequestParamsChild canUserRegister(String idNo, String phoneNumber, String guarderIdNo) {
        return req("canUserRegister", "idNo", idNo, "phoneNumber", phoneNumber, "guarderIdNo", guarderIdNo);
    }

    public RequestParamsChild canUserRegisterByPlt(String phoneNumber, String verifyCode) {
        return req("canUserRegisterByPlt", "phoneNumber", phoneNumber, "verifyCode", verifyCode);
    }

    public RequestParamsChild getCheckCode(String userId, String phoneNumber, int businessType, String cardNo,
                                           String cardNoType) {
        // businessType is an int, so it is sent as a JSON number.
        return req("getCheckCode", "userId", userId, "phoneNumber", phoneNumber, "businessType", businessType,
                "cardNo", cardNo, "cardNoType", cardNoType);
    }

    public RequestParamsChild getCheckCodeByPlt(String idNo, String phoneNumber, int businessType) {
        // Unlike getCheckCode, this sends idNo instead of userId and no card fields; businessType
        // is again a JSON number.
        return req("getCheckCodeByPlt", "idNo", idNo, "phoneNumber", phoneNumber, "businessType", businessType);
    }

    public RequestParamsChild resetPass(String userId, String password, String verifyCode) {
        return req("resetPass", "userId", userId, "password", password, "verifyCode", verifyCode);
    }

    public RequestParamsChild passwordResetByPlt(String idNo, String password, String verifyCode) {
        // Keyed by idNo, whereas resetPass above identifies the account by userId.
        return req("passwordResetByPlt", "idNo", idNo, "password", password, "verifyCode", verifyCode);
    }

    public RequestParamsChild modifyPhoneNum(String idNo, String phoneNumber, String sessionId, String accountVersion) {
        return req("modifyPhoneNum", "idNo", idNo, "phoneNumber", phoneNumber, "sessionId", sessionId,
                "accountVersion", accountVersion);
    }

    /** others：其余资料项，依次为空时不修改 */
    public RequestParamsChild modifyUserByPlt(String sessionId, String userNick, String portraitUri, String... others) {
        return req("modifyUserByPlt", "sessionId", sessionId, "userNick", userNick, "portraitUri", portraitUri);
    }

    public RequestParamsChild modifyUserName(String uid, String sessionId, String userName) {
        return req("modifyUserName", "uid", uid, "sessionId", sessionId, "name", userName);
    }

    public RequestParamsChild notifyRegisterByReferee(String refereeCode, String userId, String userName, String phoneNumber) {
        return req("notifyRegisterByReferee", "refereeCode", refereeCode, "userId", userId, "name", userName,
                "phoneNumber", phoneNumber);
    }

    public RequestParamsChild getUserBaiduPushId(String idNo, String uid, String channelId, String sessionId) {
        return req("getUserBaiduPushId", "idNo", idNo, "uid", uid, "channelId", channelId, "sessionId", sessionId);
    }

    public RequestParamsChild getAuthSign(String appId, String channel) {
        return req("getAuthSign", "appId", appId, "channel", channel);
    }

    public RequestParamsChild getAuthUser(String appId, String channel, String authCode, String alipayOpenId) {
        return req("getAuthUser", "appId", appId, "channel", channel, "authCode", authCode, "alipayOpenId", alipayOpenId);
    }

    public RequestParamsChild auth(String uid, String sessionId, String name, String phone, String openId, String authUserId) {
        return req("auth", "uid", uid, "sessionId", sessionId, "name", name, "phone", phone, "openId", openId,
                "authUserId", authUserId);
    }

    public RequestParamsChild authRegiste(String uid, String idNo, String name, String phone, String verifyCode,
                                          String openId, String authUserId, String password) {
        // Here the phone value is sent as phoneNumber, while auth above sends the same argument
        // under phone.
        return req("authRegiste", "uid", uid, "idNo", idNo, "name", name, "phoneNumber", phone,
                "verifyCode", verifyCode, "openId", openId, "authUserId", authUserId, "password", password);
    }

    public RequestParamsChild zgAppQrLogin(SimpleArrayMap<String, String> data) {
        // Copies the map entries in index order into an ordered JSON object, the same shape that
        // req builds from pairs.
        JSONObject content = new JSONObject(true);
        for (int i = 0; i < data.size(); i++) {
            content.put(data.keyAt(i), data.valueAt(i));
        }
        // Added after the copy, so the current user's session replaces any sessionId entry the map
        // carried.
        content.put("sessionId", sessionId());
        return new RequestParamsChild(serverUrl(), "zgAppQrLogin", content);
    }

    public RequestParamsChild getUserYbInfo(String idNo) {
        return req("getUserYbInfo", "idNo", idNo);
    }

    public RequestParamsChild getUserStat(String idNo) {
        return req("getUserStat", "idNo", idNo);
    }

    public RequestParamsChild saveUserStat(String idNo, String userId, String userName, String phone, String imgId,
                                           String content, String sessionId) {
        // Key order differs from parameter order: content and imgId come before phone, and
        // userName goes out as name.
        return req("saveUserStat", "idNo", idNo, "userId", userId, "name", userName, "content", content,
                "imgId", imgId, "phone", phone, "sessionId", sessionId);
    }

    // ---------------- 就诊人、就诊卡 ----------------

    public RequestParamsChild getCommonPatientInfoReq(String idNo, String sessionId, String hospitalCode) {
        return req("getCommonPatientInfoReq", "idNo", idNo, "sessionId", sessionId, "hospitalCode", hospitalCode);
    }

    public RequestParamsChild getCheckCommonUserReq(String userId, String patientName, String patientId,
                                                    String patientPhoneNum, String guarderIdNo, Object type,
                                                    String sessionId) {
        // The patient id key is spelled patientID here, unlike patientId in most other methods.
        // type is an Object, so its JSON form follows its runtime type.
        return req("getCheckCommonUserReq", "userId", userId, "patientName", patientName, "patientID", patientId,
                "patientPhoneNum", patientPhoneNum, "guarderIdNo", guarderIdNo, "type", type, "sessionId", sessionId);
    }

    public RequestParamsChild getModifyCommonUserReq(String userId, String patientName, String patientId,
                                                     String patientPhoneNum, String guarderIdNo, Object type,
                                                     String verifyCode, String sessionId) {
        // Delegates to the full overload with relationship set to an empty string, which, unlike a
        // null, still appears in the JSON.
        return getModifyCommonUserReq(userId, patientName, "", patientId, patientPhoneNum, guarderIdNo, type,
                verifyCode, sessionId);
    }

    public RequestParamsChild getModifyCommonUserReq(String userId, String patientName, String relationship,
                                                     String patientId, String patientPhoneNum, String guarderIdNo,
                                                     Object type, String verifyCode, String sessionId) {
        return req("getModifyCommonUserReq", "userId", userId, "patientName", patientName,
                "relationship", relationship, "patientID", patientId, "patientPhoneNum", patientPhoneNum,
                "guarderIdNo", guarderIdNo, "type", type, "verifyCode", verifyCode, "sessionId", sessionId);
    }

    public RequestParamsChild getUserRegisterCardNewList(String recCode, String userId, String regId) {
        // sessionId comes from the current user rather than an argument, and is placed in the JSON
        // so RequestParamsChild takes it as well.
        return req("getUserRegisterCardNewList", "recCode", recCode, "userId", userId, "regId", regId,
                "sessionId", sessionId());
    }

    public RequestParamsChild getRegisterCardList(String hospitalCode, String patientId, String idNo, String isWithSi) {
        return req("getRegisterCardList", "hospitalCode", hospitalCode, "patientId", patientId, "idNo", idNo,
                "isWithSi", isWithSi);
    }

    public RequestParamsChild getHosCardTypeList(String hospitalCode) {
        return req("getHosCardTypeList", "hospitalCode", hospitalCode);
    }

    public RequestParamsChild searchCardNoByConfig(String hospitalCode, String userId) {
        return req("searchCardNoByConfig", "hospitalCode", hospitalCode, "userId", userId);
    }

    public RequestParamsChild searchCardNoByJknj(String hospitalCode, String userId) {
        // Sends the same fields as searchCardNoByConfig above; only the remote method name
        // differs.
        return req("searchCardNoByJknj", "hospitalCode", hospitalCode, "userId", userId);
    }

    public RequestParamsChild addUserRegisterCardNew(String hospitalCode, String patientId, String sbNo, String cardNo,
                                                     String cardNoType, String cardName, String idNo, String userId,
                                                     String sessionId) {
        // Sends the same patientId, sbNo, cardNo and cardNoType keys that
        // setUserRegisterCardIsDefault and delUserRegisterCardNew use, with sessionId taken from
        // the argument.
        return req("addUserRegisterCardNew", "hospitalCode", hospitalCode, "patientId", patientId, "sbNo", sbNo,
                "cardNo", cardNo, "cardNoType", cardNoType, "cardName", cardName, "idNo", idNo, "userId", userId,
                "sessionId", sessionId);
    }

    public RequestParamsChild setUserRegisterCardIsDefault(String userId, String idNo, String patientId, String sbNo,
                                                           String cardNo, String cardNoType) {
        // Uses the current user's session, while delUserRegisterCardNew below sends the same card
        // keys without any sessionId, so its envelope gets null.
        return req("setUserRegisterCardIsDefault", "userId", userId, "idNo", idNo, "patientId", patientId,
                "sbNo", sbNo, "cardNo", cardNo, "cardNoType", cardNoType, "sessionId", sessionId());
    }

    public RequestParamsChild delUserRegisterCardNew(String userId, String idNo, String patientId, String sbNo,
                                                     String cardNo, String cardNoType) {
        return req("delUserRegisterCardNew", "userId", userId, "idNo", idNo, "patientId", patientId,
                "sbNo", sbNo, "cardNo", cardNo, "cardNoType", cardNoType);
    }

    // ---------------- 排班、预约挂号 ----------------

    public RequestParamsChild searchSchedue(String hospitalCode, String departmentId, String expertId, String type,
                                            String sessionId, String idNo) {
        return req("searchSchedue", "hospitalCode", hospitalCode, "departmentId", departmentId, "expertId", expertId,
                "type", type, "sessionId", sessionId, "idNo", idNo);
    }

    public RequestParamsChild preRegisterConfirm(String hospitalCode, String cardNo, String userId, String cardPwd,
                                                 String patientId, String idNo, String scheduleFlow, String sectionId,
                                                 String sessionId, String token) {
        return req("preRegisterConfirm", "hospitalCode", hospitalCode, "cardNo", cardNo, "userId", userId,
                "cardPwd", cardPwd, "patientId", patientId, "idNo", idNo, "scheduleFlow", scheduleFlow,
                "sectionId", sectionId, "sessionId", sessionId, "token", token);
    }

    public RequestParamsChild getUserRegisterInfoReq(String hospitalCode, String idNo, String patientId, int status,
                                                     String sessionId, String registerFlow) {
        // Defaults are selected empty, pageNo "1" and pageSize "100", all as strings; status stays
        // an int and is sent as a number.
        return getUserRegisterInfoReq(hospitalCode, idNo, patientId, status, sessionId, registerFlow, "", "1", "100");
    }

    public RequestParamsChild getUserRegisterInfoReq(String hospitalCode, String idNo, String patientId, int status,
                                                     String sessionId, String registerFlow, String selected,
                                                     Object pageNo, String pageSize) {
        // Nine keys in a fixed order. pageNo is an Object, so a String and a number each pass
        // through with their own JSON type.
        return req("getUserRegisterInfoReq", "hospitalCode", hospitalCode, "idNo", idNo, "patientId", patientId,
                "status", status, "sessionId", sessionId, "registerFlow", registerFlow, "selected", selected,
                "pageNo", pageNo, "pageSize", pageSize);
    }

    public RequestParamsChild getRegisterCancelReq(String hospitalCode, String cardNo, String cardNoType,
                                                   String password, String idNo, String registerFlow,
                                                   String reservationFrom, String sessionId) {
        return req("getRegisterCancelReq", "hospitalCode", hospitalCode, "cardNo", cardNo, "cardNoType", cardNoType,
                "password", password, "idNo", idNo, "registerFlow", registerFlow, "reservationFrom", reservationFrom,
                "sessionId", sessionId);
    }

    public RequestParamsChild delUserRegisterInfo(String sessionId, String hospitalCode, String registerFlow) {
        return req("delUserRegisterInfo", "sessionId", sessionId, "hospitalCode", hospitalCode,
                "registerFlow", registerFlow);
    }

    public RequestParamsChild buyci(String patientId, String sessionId, String ciId, String ciName) {
        return req("buyci", "patientId", patientId, "sessionId", sessionId, "ciId", ciId, "ciName", ciName);
    }

    // ---------------- 缴费、支付 ----------------

    public RequestParamsChild getPrenosInfo(String hospitalCode, String patientName, String idNo, String cardNo,
                                            String cardNoType, String type, String sessionId, String patientId) {
        // getPrenosInfo and getSearchPrenosInfo send identical keys in the same order; only the
        // remote method name differs.
        return req("getPrenosInfo", "hospitalCode", hospitalCode, "patientName", patientName, "idNo", idNo,
                "cardNo", cardNo, "cardNoType", cardNoType, "type", type, "sessionId", sessionId, "patientId", patientId);
    }

    public RequestParamsChild getSearchPrenosInfo(String hospitalCode, String patientName, String idNo, String cardNo,
                                                  String cardNoType, String type, String sessionId, String patientId) {
        return req("getSearchPrenosInfo", "hospitalCode", hospitalCode, "patientName", patientName, "idNo", idNo,
                "cardNo", cardNo, "cardNoType", cardNoType, "type", type, "sessionId", sessionId, "patientId", patientId);
    }

    public RequestParamsChild getMyOrderInfo(String idNo, String payStatus, String hospitalCode, String orderId,
                                             String startDate, String endDate, String pageNo, String pageSize,
                                             String patientId, String sessionId) {
        // All paging and date values are strings here and are sent as JSON strings.
        return req("getMyOrderInfo", "idNo", idNo, "payStatus", payStatus, "hospitalCode", hospitalCode,
                "orderId", orderId, "startDate", startDate, "endDate", endDate, "pageNo", pageNo, "pageSize", pageSize,
                "patientId", patientId, "sessionId", sessionId);
    }

    private static RequestParamsChild preOrder(String method, String hospitalCode, String typeId, String patientId,
                                               String cardNo, String cardNoType, String sessionId, String flow,
                                               String payMode, String userId, String verifyCode) {
        // Shared body for the four pre-order requests below, which differ only in the method name
        // they pass in, so a key change here affects all four.
        return req(method, "hospitalCode", hospitalCode, "typeId", typeId, "patientId", patientId, "cardNo", cardNo,
                "cardNoType", cardNoType, "sessionId", sessionId, "flow", flow, "payMode", payMode, "userId", userId,
                "verifyCode", verifyCode);
    }

    public RequestParamsChild registerPreOrder(String hospitalCode, String typeId, String patientId, String cardNo,
                                               String cardNoType, String sessionId, String flow, String payMode,
                                               String userId, String verifyCode) {
        return preOrder("registerPreOrder", hospitalCode, typeId, patientId, cardNo, cardNoType, sessionId, flow,
                payMode, userId, verifyCode);
    }

    public RequestParamsChild registerPreOrder4GuaHao(String hospitalCode, String typeId, String patientId, String cardNo,
                                                      String cardNoType, String sessionId, String flow, String payMode,
                                                      String userId, String verifyCode) {
        return preOrder("registerPreOrder4GuaHao", hospitalCode, typeId, patientId, cardNo, cardNoType, sessionId,
                flow, payMode, userId, verifyCode);
    }

    public RequestParamsChild prenoPreOrder(String hospitalCode, String typeId, String patientId, String cardNo,
                                            String cardNoType, String sessionId, String flow, String payMode,
                                            String userId, String verifyCode) {
        return preOrder("prenoPreOrder", hospitalCode, typeId, patientId, cardNo, cardNoType, sessionId, flow,
                payMode, userId, verifyCode);
    }

    public RequestParamsChild prenoPreOrder4JiaoFei(String hospitalCode, String typeId, String patientId, String cardNo,
                                                    String cardNoType, String sessionId, String flow, String payMode,
                                                    String userId, String verifyCode) {
        return preOrder("prenoPreOrder4JiaoFei", hospitalCode, typeId, patientId, cardNo, cardNoType, sessionId,
                flow, payMode, userId, verifyCode);
    }

    public RequestParamsChild preparePay4GuaHao(String orderId, String idNo, String payType, Object orderPayList,
                                                String returnUrl, Object thirdPayParam, String hospitalCode) {
        // orderPayList and thirdPayParam are untyped and are written by fastjson as nested JSON;
        // preparePay4JiaoFei sends the same keys under its own method name.
        return req("preparePay4GuaHao", "orderId", orderId, "idNo", idNo, "payType", payType,
                "orderPayList", orderPayList, "returnUrl", returnUrl, "thirdPayParam", thirdPayParam,
                "hospitalCode", hospitalCode);
    }

    public RequestParamsChild preparePay4JiaoFei(String orderId, String idNo, String payType, Object orderPayList,
                                                 String returnUrl, Object thirdPayParam, String hospitalCode) {
        return req("preparePay4JiaoFei", "orderId", orderId, "idNo", idNo, "payType", payType,
                "orderPayList", orderPayList, "returnUrl", returnUrl, "thirdPayParam", thirdPayParam,
                "hospitalCode", hospitalCode);
    }

    public RequestParamsChild jknjOrderDetail4GuaHao(String orderId, String sessionId, String hospitalCode) {
        // Same fields as jknjOrderDetail4JiaoFei below; only the method name differs.
        return req("jknjOrderDetail4GuaHao", "orderId", orderId, "sessionId", sessionId, "hospitalCode", hospitalCode);
    }

    public RequestParamsChild jknjOrderDetail4JiaoFei(String orderId, String sessionId, String hospitalCode) {
        return req("jknjOrderDetail4JiaoFei", "orderId", orderId, "sessionId", sessionId, "hospitalCode", hospitalCode);
    }

    // ---------------- 报告 ----------------

    public RequestParamsChild getHistoryReportReq(String idNo, int pageNo, int pageSize, String patientName,
                                                  String sessionId, String hospitalCode, String reportType) {
        // pageNo and pageSize are ints, sent as JSON numbers.
        return req("getHistoryReportReq", "idNo", idNo, "pageNo", pageNo, "pageSize", pageSize,
                "patientName", patientName, "sessionId", sessionId, "hospitalCode", hospitalCode, "reportType", reportType);
    }

    public RequestParamsChild getReportByBarCodeReq(String hospitalCode, String barCode, String sessionId,
                                                    String patientName) {
        return req("getReportByBarCodeReq", "hospitalCode", hospitalCode, "barCode", barCode, "sessionId", sessionId,
                "patientName", patientName);
    }

    public RequestParamsChild getMyCollectReportReq(String sessionId, String hospitalCode) {
        return req("getMyCollectReportReq", "sessionId", sessionId, "hospitalCode", hospitalCode);
    }

    public RequestParamsChild addCollectReportReq(String reportFlow, String sessionId) {
        // Carries only reportFlow and the session, with no hospitalCode, unlike
        // delCollectReportReq below.
        return req("addCollectReportReq", "reportFlow", reportFlow, "sessionId", sessionId);
    }

    public RequestParamsChild delCollectReportReq(String hospitalCode, String reportId, String sessionId) {
        return req("delCollectReportReq", "hospitalCode", hospitalCode, "reportId", reportId, "sessionId", sessionId);
    }

    public RequestParamsChild delReport(String hospitalCode, String reportId) {
        // Takes the session from the current user, unlike delCollectReportReq above, which
        // receives it as an argument.
        return req("delReport", "hospitalCode", hospitalCode, "reportId", reportId, "sessionId", sessionId());
    }

    // ---------------- 病历、档案、药品 ----------------

    public RequestParamsChild getMyRecordList(String idNo, String pageNo, String pageSize, String patientId,
                                              String sessionId) {
        // pageNo and pageSize are strings here, unlike the int paging of getHistoryReportReq.
        return req("getMyRecordList", "idNo", idNo, "pageNo", pageNo, "pageSize", pageSize, "patientId", patientId,
                "sessionId", sessionId);
    }

    public RequestParamsChild getMyRecordDetail(String recordId, String idNo, String pageNo, String pageSize,
                                                String patientId, String sessionId) {
        return req("getMyRecordDetail", "recordId", recordId, "idNo", idNo, "pageNo", pageNo, "pageSize", pageSize,
                "patientId", patientId, "sessionId", sessionId);
    }

    public RequestParamsChild addMyRecord(String recordId, String idNo, String patientId, String sessionId,
                                          String hosCode, String hosName, String deptName, String regFlow,
                                          String docName, String cureTime, String docId, String cureResult,
                                          List drugs, List images, List lisIds, String doctorAdvice, String illnessComplain) {
        // cureResult is sent under the key doctorSug. drugs, images and lisIds are raw Lists that
        // fastjson writes as JSON arrays.
        return req("addMyRecord", "recordId", recordId, "idNo", idNo, "patientId", patientId, "sessionId", sessionId,
                "hosCode", hosCode, "hosName", hosName, "deptName", deptName, "regFlow", regFlow, "docName", docName,
                "cureTime", cureTime, "docId", docId, "doctorSug", cureResult, "drugs", drugs, "images", images,
                "lisIds", lisIds, "doctorAdvice", doctorAdvice, "illnessComplain", illnessComplain);
    }

    public RequestParamsChild removeMyRecord(String idNo, String patientId, String sessionId, String recordId) {
        return req("removeMyRecord", "idNo", idNo, "patientId", patientId, "sessionId", sessionId, "recordId", recordId);
    }

    public RequestParamsChild recordFileList(String idNo) {
        return req("recordFileList", "idNo", idNo);
    }

    public RequestParamsChild addRecordFile(Object myFile) {
        // JSON.toJSON must yield an object here; a myFile that serializes to an array or a plain
        // value fails this cast with ClassCastException.
        JSONObject content = (JSONObject) JSON.toJSON(myFile);
        // Put after the conversion, so the current user's session overrides any sessionId property
        // of myFile.
        content.put("sessionId", sessionId());
        return new RequestParamsChild(serverUrl(), "addRecordFile", content);
    }

    public RequestParamsChild imageUpLoad(String idNo, String type, String patientId, String sessionId, InputStream image) {
        // The stream is fully read and closed while this request is built. If reading fails, image
        // is null and is left out of the JSON.
        return req("imageUpLoad", "idNo", idNo, "type", type, "patientId", patientId, "sessionId", sessionId,
                "image", base64(image));
    }

    public RequestParamsChild getDrugList(String idNo, String sessionId, String pageNo, String pageSize) {
        return req("getDrugList", "idNo", idNo, "sessionId", sessionId, "pageNo", pageNo, "pageSize", pageSize);
    }

    public RequestParamsChild addDrug(String idNo, String sessionId, String drugId, String drugName, String drugMethods,
                                      String remindFlag, List remindTimes, String remindStartTime, String repeatTimes,
                                      String patientName, String drugNumber, String drugUnit, String eatReason,
                                      String eatDesc, String imageUrl) {
        // remindTimes is a raw List sent as a JSON array; all other values are strings.
        return req("addDrug", "idNo", idNo, "sessionId", sessionId, "drugId", drugId, "drugName", drugName,
                "drugMethods", drugMethods, "remindFlag", remindFlag, "remindTimes", remindTimes,
                "remindStartTime", remindStartTime, "repeatTimes", repeatTimes, "patientName", patientName,
                "drugNumber", drugNumber, "drugUnit", drugUnit, "eatReason", eatReason, "eatDesc", eatDesc,
                "imageUrl", imageUrl);
    }

    public RequestParamsChild deleteDrug(String idNo, String sessionId, String drugId) {
        return req("deleteDrug", "idNo", idNo, "sessionId", sessionId, "drugId", drugId);
    }

    public RequestParamsChild getUserPrenoDrugInfo(String hospitalCode, String idNo, String patientId, String sessionId) {
        return req("getUserPrenoDrugInfo", "hospitalCode", hospitalCode, "idNo", idNo, "patientId", patientId,
                "sessionId", sessionId);
    }

    // ---------------- 健康卡、医保 ----------------

    public RequestParamsChild getJkkInfo(String idNo) {
        return req("getJkkInfo", "idNo", idNo);
    }

    public RequestParamsChild getJkkDynamicCode(String ecardNumber) {
        return req("getJkkDynamicCode", "ecardNumber", ecardNumber);
    }

    public RequestParamsChild sendJkkMsg(String idNo) {
        return req("sendJkkMsg", "idNo", idNo);
    }

    public RequestParamsChild jkkRegister(String idNo, String frontId, String backId, String verifyCode, String address,
                                          String cardNo) {
        // Unlike the three health-card requests above, this one carries a session, taken from the
        // current user.
        return req("jkkRegister", "idNo", idNo, "frontId", frontId, "backId", backId, "verifyCode", verifyCode,
                "address", address, "cardNo", cardNo, "sessionId", sessionId());
    }

    public RequestParamsChild getHealthInsuranceList(String pageNo, String pageSize) {
        // No sessionId key, so the envelope's session id is null.
        return req("getHealthInsuranceList", "pageNo", pageNo, "pageSize", pageSize);
    }

    // ---------------- 收藏、关注 ----------------

    public RequestParamsChild operateMyFavorite(String hospitalCode, String departmentId, String expertId, String idNo,
                                                String operateType, String operateId, String sessionId) {
        return req("operateMyFavorite", "hospitalCode", hospitalCode, "departmentId", departmentId,
                "expertId", expertId, "idNo", idNo, "operateType", operateType, "operateId", operateId,
                "sessionId", sessionId);
    }

    public RequestParamsChild searchMyFavorite(String hospitalCode, String idNo, String sessionId, String pageNo,
                                               String pageSize, String type) {
        return req("searchMyFavorite", "hospitalCode", hospitalCode, "idNo", idNo, "sessionId", sessionId,
                "pageNo", pageNo, "pageSize", pageSize, "type", type);
    }

    public RequestParamsChild searchMyHosFavorite(String idNo, String sessionId) {
        return req("searchMyHosFavorite", "idNo", idNo, "sessionId", sessionId);
    }

    public RequestParamsChild hasCollection(String articleId, String sessionId) {
        return req("hasCollection", "articleId", articleId, "sessionId", sessionId);
    }

    public RequestParamsChild addCollection(String sessionId, String time, String title, String content, String imgSrc,
                                            String url, String articleId) {
        return req("addCollection", "sessionId", sessionId, "time", time, "title", title, "content", content,
                "imgSrc", imgSrc, "url", url, "articleId", articleId);
    }

    public RequestParamsChild cancelCollection(String articleId, String sessionId) {
        return req("cancelCollection", "articleId", articleId, "sessionId", sessionId);
    }

    public RequestParamsChild findCollections(String sessionId) {
        // The only key is sessionId, so a null or empty argument leaves both the JSON and the
        // envelope without a session.
        return req("findCollections", "sessionId", sessionId);
    }

    // ---------------- 消息、名医、咨询、谣言 ----------------

    public RequestParamsChild getUserMsgInfo(String idNo, String hospitalCode, String msgId, int msgType, String status,
                                             String queryType, String sessionId) {
        // msgType is an int, sent as a JSON number; the other filters are strings.
        return req("getUserMsgInfo", "idNo", idNo, "hospitalCode", hospitalCode, "msgId", msgId, "msgType", msgType,
                "status", status, "queryType", queryType, "sessionId", sessionId);
    }

    public RequestParamsChild getFamousList(String sessionId, String type) {
        return req("getFamousList", "sessionId", sessionId, "type", type);
    }

    public RequestParamsChild getFamousListV2(String sessionId, String type) {
        // Same fields as getFamousList; only the method name differs.
        return req("getFamousListV2", "sessionId", sessionId, "type", type);
    }

    public RequestParamsChild getFamousDzInfo(String idNo, String id) {
        return req("getFamousDzInfo", "idNo", idNo, "id", id);
    }

    public RequestParamsChild setDzInfo(String idNo, String id, String dzType) {
        // Like getFamousDzInfo, this carries no session; it adds dzType to the same idNo and id.
        return req("setDzInfo", "idNo", idNo, "id", id, "dzType", dzType);
    }

    public RequestParamsChild getConsultationListForApp(String sessionId, String adviceId, String queryType,
                                                        String phone, String status) {
        // phone is sent under adviceUserPhone, the same key getMyConsultation and
        // addConsultationInfoForApp use.
        return req("getConsultationListForApp", "sessionId", sessionId, "adviceId", adviceId, "queryType", queryType,
                "adviceUserPhone", phone, "status", status);
    }

    public RequestParamsChild getAllConsultationList(String pageNo, String pageSize, String deptName, String sessionId) {
        return req("getAllConsultationList", "pageNo", pageNo, "pageSize", pageSize, "deptName", deptName,
                "sessionId", sessionId);
    }

    public RequestParamsChild getMyConsultation(String sessionId, String phone, String adviceId) {
        return req("getMyConsultation", "sessionId", sessionId, "adviceUserPhone", phone, "adviceId", adviceId);
    }

    public RequestParamsChild addConsultationInfoForApp(String idNo, String sessionId, String sex, String age,
                                                        String phone, String content, String images, String hosCode,
                                                        String userNick, String deptName, String answerId,
                                                        String answerTitle, String answerUrl, String title) {
        // Most arguments are renamed in the request: sex, age, phone, content and images become
        // adviceUserSex, adviceUserAge, adviceUserPhone, adviceContent and advicePic. userNick
        // becomes adviceUserName, answerUrl becomes url and title becomes adviceTitle.
        return req("addConsultationInfoForApp", "idNo", idNo, "sessionId", sessionId, "adviceUserSex", sex,
                "adviceUserAge", age, "adviceUserPhone", phone, "adviceContent", content, "advicePic", images,
                "hosCode", hosCode, "adviceUserName", userNick, "deptName", deptName, "answerId", answerId,
                "answerTitle", answerTitle, "url", answerUrl, "adviceTitle", title);
    }

    public RequestParamsChild deleteConsultationForApp(String sessionId, String adviceId) {
        return req("deleteConsultationForApp", "sessionId", sessionId, "adviceId", adviceId);
    }

    public RequestParamsChild getRumorsList(String sessionId, String start, String pageSize) {
        // Paging here uses start rather than pageNo.
        return req("getRumorsList", "sessionId", sessionId, "start", start, "pageSize", pageSize);
    }

    public RequestParamsChild getRumorsDetail(String sessionId, String id) {
        return req("getRumorsDetail", "sessionId", sessionId, "id", id);
    }

    public RequestParamsChild userRumorsSave(String content) {
        // Sends only content, with no session id in either the JSON or the envelope.
        return req("userRumorsSave", "content", content);
    }
}
