/*
 * Builds the patient-side HTTP calls of an online consultation app. They cover login and face
 * check; hospital, department and doctor lookup; placing and paying for an order; and then the
 * video room, queue, chat, health card, records and prescriptions tied to it. Most methods copy
 * their String arguments into a HashMap, serialize it with JSONObject and post it with OkGo, while
 * the three upload methods post multipart forms instead. Each reply is converted by JsonConvert
 * into ResponseData of the entity type, and ObservableBody emits only that body. No state is kept
 * between calls; the only outside read is the stored push channel in the two order methods.
 */
package com.health.internethospital.api;

import android.text.TextUtils;

import com.cynerio.newlib.config.AppConfig;
import com.prirator.mm.config.SharePrefereceHelper;
import com.health.internethospital.entity.CancelOrder;
import com.health.internethospital.entity.ChatMsg;
import com.health.internethospital.entity.ConsultQueue;
import com.health.internethospital.entity.Dep;
import com.health.internethospital.entity.Doc;
import com.health.internethospital.entity.DocSchedule;
import com.health.internethospital.entity.HealthCard;
import com.health.internethospital.entity.Hos;
import com.health.internethospital.entity.HosNotice;
import com.health.internethospital.entity.Order;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.entity.OrderPay;
import com.health.internethospital.entity.OutMedical;
import com.health.internethospital.entity.Prescription;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.ResponseData;
import com.health.internethospital.entity.User;
import com.health.internethospital.entity.UserVerify;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.JsonConvert;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Stateless set of static request builders against one host. Each method returns a cold
 * Observable: nothing is sent until it is subscribed, and every subscription sends the request
 * again. All calls are POST, with either a JSON body or a multipart form. The hospital,
 * department, schedule and consent-form lists use REQUEST_FAILED_READ_CACHE, so when the network
 * request fails a previously cached response may be delivered instead of an error; the calls for
 * one user or one order, and those that change server state, use NO_CACHE.
 */
public class NetHosService {

    /**
     *
     * 个人用户登陆(获取基础信息)
     */
    public static Observable<ResponseData<User>> login(String idNo, String name, String phone,String sex,String birthday, String isVerified){
        // TextUtils.isEmpty is true for both null and "", so each guarded argument still produces
        // its key with an empty value, e.g. sex = null gives "sex":"". isVerified goes out as a
        // string, not a JSON boolean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("idNo",TextUtils.isEmpty(idNo)?"":idNo);
        map.put("name",TextUtils.isEmpty(name)?"":name);
        map.put("phone",TextUtils.isEmpty(phone)?"":phone);
        map.put("sex",TextUtils.isEmpty(sex)?"":sex);
        map.put("birthday",TextUtils.isEmpty(birthday)?"":birthday);
        map.put("isVerified",TextUtils.isEmpty(isVerified)?"":isVerified);
        // JSONObject(Map) takes the pairs from a HashMap, which keeps no insertion order, so the
        // key order in the posted JSON is not the order of the put calls above.
        JSONObject jsonObject = new JSONObject(map);
        // The {} after the JsonConvert constructor makes an anonymous subclass, so the full type
        // argument ResponseData<User> is recorded in its generic superclass, where a type-token
        // converter can read it despite erasure. The same pattern is repeated in every method
        // below.
        return OkGo.<ResponseData<User>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/jk51AppProfile"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<User>>(){})
                .adapt(new ObservableBody<ResponseData<User>>());
    }

    /**
     *
     * 个人用户人脸识别
     */
    public static Observable<ResponseData<UserVerify>> userVerify(String profileFlow, File file){
        // Unlike the JSON calls, profileFlow travels as a text part and the image as a file part
        // named faceImg. The File is attached as given, with no null or existence check here. The
        // "img" tag is shared with uploadImg and sendMsg, so OkGo can cancel all of these uploads
        // together by that one tag.
        return OkGo.<ResponseData<UserVerify>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/peopleVerify"))
                .isMultipart(true)  //使用multipart上传文件
                .tag("img")
                .params("profileFlow", TextUtils.isEmpty(profileFlow)?"":profileFlow)
                .params("faceImg", file)
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<UserVerify>>(){})
                .adapt(new ObservableBody<ResponseData<UserVerify>>());
    }

    /**
     *
     * 个人用户获取医院列表
     */
    public static Observable<ResponseData<List<Hos>>> getHos(String areaCode,String page,String maxSize){
        // Paging values are strings, e.g. page "1" and maxSize "20", and they go out unchanged. No
        // number check or default happens here, so a null page is sent as "page":"" and the server
        // decides what that means.
        HashMap<String, Object> map = new HashMap<>();
        map.put("areaCode",TextUtils.isEmpty(areaCode)?"":areaCode);
        map.put("page",TextUtils.isEmpty(page)?"":page);
        map.put("maxSize",TextUtils.isEmpty(maxSize)?"":maxSize);
        JSONObject jsonObject = new JSONObject(map);
        // The converted type is a List of Hos inside ResponseData, so an empty page arrives as an
        // empty or missing list depending on the server reply.
        return OkGo.<ResponseData<List<Hos>>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getHospital"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<ResponseData<List<Hos>>>(){})
                .adapt(new ObservableBody<ResponseData<List<Hos>>>());
    }

    /**
     *
     * 获取所有科室
     */
    public static Observable<ResponseData<List<Dep>>> getDep(String hosFlow, String hosCode, String hosName, String page, String maxSize){
        // The hospital can be named three ways, and hosFlow, hosCode and hosName all go into the
        // same body, each defaulting to "". Which of them the server matches on is not decided
        // here, so callers may fill only one and leave the others empty.
        HashMap<String, Object> map = new HashMap<>();
        map.put("hosFlow",TextUtils.isEmpty(hosFlow)?"":hosFlow);
        map.put("hosCode",TextUtils.isEmpty(hosCode)?"":hosCode);
        map.put("hosName",TextUtils.isEmpty(hosName)?"":hosName);
        map.put("page",TextUtils.isEmpty(page)?"":page);
        map.put("maxSize",TextUtils.isEmpty(maxSize)?"":maxSize);
        JSONObject jsonObject = new JSONObject(map);
        // As with getHos, the reply is a List, here of Dep, and paging follows the same string
        // page and maxSize pair.
        return OkGo.<ResponseData<List<Dep>>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getDepartment"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<ResponseData<List<Dep>>>(){})
                .adapt(new ObservableBody<ResponseData<List<Dep>>>());
    }

    /**
     *
     * 根据科室获取所有医生出诊(可挂) 当前页面医生列表
     */
    public static Observable<ResponseData<Doc>> getDocSchedule(String depFlow, String depCode, String depName, String schDate, String page, String maxSize){
        // The department is identified the same three ways as the hospital in getDep, plus a
        // schDate string passed in whatever format the caller supplies; no date parsing or check
        // is done here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("depFlow",TextUtils.isEmpty(depFlow)?"":depFlow);
        map.put("depCode",TextUtils.isEmpty(depCode)?"":depCode);
        map.put("depName",TextUtils.isEmpty(depName)?"":depName);
        map.put("schDate",TextUtils.isEmpty(schDate)?"":schDate);
        map.put("page",TextUtils.isEmpty(page)?"":page);
        map.put("maxSize",TextUtils.isEmpty(maxSize)?"":maxSize);
        JSONObject jsonObject = new JSONObject(map);
        // The reply is converted to ResponseData<Doc>, a single Doc object rather than a List,
        // unlike getHos and getDep, even though page and maxSize are sent.
        return OkGo.<ResponseData<Doc>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getDocSchedule"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<ResponseData<Doc>>(){})
                .adapt(new ObservableBody<ResponseData<Doc>>());
    }

    /**
     *
     * 查询医生指定日期范围内出诊排班
     */
    public static Observable<ResponseData<List<DocSchedule>>> getSchedule(String docFlow, String schStartDate, String schEndDate){
        // The range is given by two date strings that are sent as is. Nothing here checks that
        // schStartDate comes before schEndDate, or that either one is set.
        HashMap<String, Object> map = new HashMap<>();
        map.put("docFlow",TextUtils.isEmpty(docFlow)?"":docFlow);
        map.put("schStartDate",TextUtils.isEmpty(schStartDate)?"":schStartDate);
        map.put("schEndDate",TextUtils.isEmpty(schEndDate)?"":schEndDate);
        JSONObject jsonObject = new JSONObject(map);
        // The reply is a List of DocSchedule covering the requested range.
        return OkGo.<ResponseData<List<DocSchedule>>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getSchedule"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<ResponseData<List<DocSchedule>>>(){})
                .adapt(new ObservableBody<ResponseData<List<DocSchedule>>>());
    }

    /**
     *
     * 上传图片
     */

    public static Observable<ResponseData<List<String>>> uploadImg(String profileFlow, List<File> list){
         // addFileParams adds every File in the list under the same part name "imgs", one part per
         // file, beside the profileFlow text part. The result is a List<String>, the same type as
         // the imgUrls parameter of makeOrder and zjMakeOrder.
         return OkGo.<ResponseData<List<String>>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/uploadVisitImg"))
                 .isMultipart(true)  //使用multipart上传文件
                 .tag("img")
                 .params("profileFlow", TextUtils.isEmpty(profileFlow)?"":profileFlow)
                 .addFileParams("imgs", list)
                 .cacheMode(CacheMode.NO_CACHE)
                 .converter(new JsonConvert<ResponseData<List<String>>>(){})
                 .adapt(new ObservableBody<ResponseData<List<String>>>());
    }

    /**
     *
     * 下单
     */
    public static Observable<ResponseData<Order>> makeOrder(String profileFlow, String hosFlow, String depFlow, String docFlow, String schFlow, String date, String timeType, String schPartFlow, String consultType, String isSecond, String chiefComplaint, List<String> imgUrls){
        // Read from the stored push settings on every order. getBaiDuPushInfo's getString throws
        // ClassCastException if the stored value is not a String; a missing entry gives an empty
        // channelId, and it is then sent unguarded.
        String channelId = SharePrefereceHelper.getInstance().getBaiDuPushInfo().get("BAIDU_CHANNEL_ID");
        // Eleven caller arguments get the empty-string guard; imgUrls and channelId below skip it
        // and reach JSONObject exactly as given.
        HashMap<String, Object> map = new HashMap<>();
        map.put("profileFlow",TextUtils.isEmpty(profileFlow)?"":profileFlow);
        map.put("hosFlow",TextUtils.isEmpty(hosFlow)?"":hosFlow);
        map.put("depFlow",TextUtils.isEmpty(depFlow)?"":depFlow);
        map.put("docFlow",TextUtils.isEmpty(docFlow)?"":docFlow);
        map.put("schFlow",TextUtils.isEmpty(schFlow)?"":schFlow);
        map.put("date",TextUtils.isEmpty(date)?"":date);
        map.put("timeType",TextUtils.isEmpty(timeType)?"":timeType);
        map.put("schPartFlow",TextUtils.isEmpty(schPartFlow)?"":schPartFlow);
        map.put("consultType",TextUtils.isEmpty(consultType)?"":consultType);
        map.put("isSecond",TextUtils.isEmpty(isSecond)?"":isSecond);
        map.put("chiefComplaint",TextUtils.isEmpty(chiefComplaint)?"":chiefComplaint);
        map.put("imgUrls",imgUrls);
        // The key is written in lower case as channelid, while the value is read from the stored
        // entry under a different, upper-case name.
        map.put("channelid",channelId);
        // pltId is a fixed literal, sent unchanged on every order regardless of the arguments;
        // zjMakeOrder sends the same value.
        map.put("pltId","2");
        JSONObject jsonObject = new JSONObject(map);
        // The reply is converted to ResponseData<Order>; because this call changes server state
        // and uses no cache, subscribing twice sends two order requests.
        return OkGo.<ResponseData<Order>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/register"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<Order>>(){})
                .adapt(new ObservableBody<ResponseData<Order>>());
    }

    /**
     *
     * 浙江下单
     */
    public static Observable<ResponseData<Order>> zjMakeOrder(String profileFlow, String hosFlow,
                                                              String depFlow, String docFlow,
                                                              String docCode, String date,
                                                              String timeType, String consultType,
                                                              String isSecond, String chiefComplaint,
                                                              List<String> imgUrls,
                                                              String startTime,
                                                              String endTime,
                                                              String regFee,
                                                              String sourceLevel,
                                                              String sourceCode){
        // Same channel lookup as makeOrder, with the same behaviour.
        String channelId = SharePrefereceHelper.getInstance().getBaiDuPushInfo().get("BAIDU_CHANNEL_ID");
        // Compared with makeOrder, this body drops schFlow and schPartFlow, adds a guarded
        // docCode, and carries time, fee and source fields for a separate endpoint.
        HashMap<String, Object> map = new HashMap<>();
        map.put("profileFlow",TextUtils.isEmpty(profileFlow)?"":profileFlow);
        map.put("hosFlow",TextUtils.isEmpty(hosFlow)?"":hosFlow);
        map.put("depFlow",TextUtils.isEmpty(depFlow)?"":depFlow);
        map.put("docFlow",TextUtils.isEmpty(docFlow)?"":docFlow);
        map.put("docCode",TextUtils.isEmpty(docCode)?"":docCode);
        map.put("date",TextUtils.isEmpty(date)?"":date);
        map.put("timeType",TextUtils.isEmpty(timeType)?"":timeType);
        map.put("consultType",TextUtils.isEmpty(consultType)?"":consultType);
        map.put("isSecond",TextUtils.isEmpty(isSecond)?"":isSecond);
        map.put("chiefComplaint",TextUtils.isEmpty(chiefComplaint)?"":chiefComplaint);
        map.put("imgUrls",imgUrls);
        // startTime, endTime, regFee, sourceLevel and sourceCode skip the empty-string guard, so
        // unlike the fields above, a null here is not turned into "" before serialization.
        map.put("startTime",startTime);
        map.put("endTime",endTime);
        map.put("regFee",regFee);
        map.put("sourceLevel",sourceLevel);
        map.put("channelid",channelId);
        map.put("sourceCode",sourceCode);
        // The same fixed pltId literal as makeOrder, sent on every call.
        map.put("pltId","2");
        JSONObject jsonObject = new JSONObject(map);
        // The reply uses the same Order type as makeOrder, so code reading the result can handle
        // either call the same way.
        return OkGo.<ResponseData<Order>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/zjRegister"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<Order>>(){})
                .adapt(new ObservableBody<ResponseData<Order>>());
    }

    /**
     *
     * 获取订单支付信息
     */
    public static Observable<ResponseData<OrderPay>> getOrderPay(String registerFlow){
        // registerFlow is guarded for its own key, but the same raw value also fills merId,
        // productId and businessId, which skip the guard; a null registerFlow therefore becomes ""
        // only under registerFlow.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("merId",registerFlow);
        map.put("productId",registerFlow);
        map.put("businessId",registerFlow);
        // transCode, tradeType and source are fixed literals sent on every call; getOrderPayResult
        // sends the same registerFlow with a different transCode literal.
        map.put("transCode","P00004");
        map.put("tradeType","08");
        map.put("source","08");
        JSONObject jsonObject = new JSONObject(map);
        // Each subscription asks the server to create the payment order again, since no cache or
        // de-duplication is applied on this side.
        return OkGo.<ResponseData<OrderPay>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/createOrder"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<OrderPay>>(){})
                .adapt(new ObservableBody<ResponseData<OrderPay>>());
    }

    /**
     *
     * 获取订单支付结果信息
     */
    public static Observable<ResponseData<QueryResult>> getOrderPayResult(String registerFlow){
        // Only registerFlow and the fixed transCode are sent. There is no retry or polling built
        // in, so a caller waiting for a payment result has to call again or resubscribe on its
        // own.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("transCode","P00006");
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<QueryResult>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getPayResult"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<QueryResult>>(){})
                .adapt(new ObservableBody<ResponseData<QueryResult>>());
    }

    /**
     *
     * 获取订单历史
     */
    public static Observable<ResponseData<List<OrderHis>>> getOrderHis(String profileFlow, String page, String maxSize){
        // History is looked up per profileFlow with string paging, the same page and maxSize pair
        // used by getHos.
        HashMap<String, Object> map = new HashMap<>();
        map.put("profileFlow",TextUtils.isEmpty(profileFlow)?"":profileFlow);
        map.put("page",TextUtils.isEmpty(page)?"":page);
        map.put("maxSize",TextUtils.isEmpty(maxSize)?"":maxSize);
        JSONObject jsonObject = new JSONObject(map);
        // With no cache, a failed request is reported as an error instead of showing an earlier
        // history page.
        return OkGo.<ResponseData<List<OrderHis>>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getRegisters"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<List<OrderHis>>>(){})
                .adapt(new ObservableBody<ResponseData<List<OrderHis>>>());
    }

    /**
     *
     * 取消订单
     */
    public static Observable<ResponseData<CancelOrder>> cancelOrder(String registerFlow){
        // Cancels by registerFlow only. No cache is used, so a failed call is delivered as an
        // error rather than as an earlier response.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        JSONObject jsonObject = new JSONObject(map);
        // The reply type CancelOrder is shared with modifyComplaint and evaluation, which post to
        // their own endpoints but read the same result shape.
        return OkGo.<ResponseData<CancelOrder>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/cancelRegister"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<CancelOrder>>(){})
                .adapt(new ObservableBody<ResponseData<CancelOrder>>());
    }

    /**
     *
     * 修改患者主诉
     */
    public static Observable<ResponseData<CancelOrder>> modifyComplaint(String registerFlow, String chiefComplaint){
        // The whole new complaint text is sent. A null is sent as "" the same as an empty string,
        // so the server cannot tell the two apart.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("chiefComplaint",TextUtils.isEmpty(chiefComplaint)?"":chiefComplaint);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<CancelOrder>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/updatePatientComplaint"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<CancelOrder>>(){})
                .adapt(new ObservableBody<ResponseData<CancelOrder>>());
    }

    /**
     *
     * 评价订单
     */
    public static Observable<ResponseData<CancelOrder>> evaluation(String registerFlow, String evaluation, String score){
        // score is a String with no range or number check here, e.g. "5" and "five" both go out
        // exactly as given; evaluation text is guarded to "" like the other fields.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("evaluation",TextUtils.isEmpty(evaluation)?"":evaluation);
        map.put("score",TextUtils.isEmpty(score)?"":score);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<CancelOrder>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/patientEvaluation"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<CancelOrder>>(){})
                .adapt(new ObservableBody<ResponseData<CancelOrder>>());
    }

    /**
     *
     * 获取视频问诊房间号
     */
    public static Observable<ResponseData<VideoRoom>> getVideoRoom(String registerFlow){
        // The room is looked up by registerFlow alone, and the reply is converted to a single
        // VideoRoom.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<VideoRoom>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/visitRoomInfo"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<VideoRoom>>(){})
                .adapt(new ObservableBody<ResponseData<VideoRoom>>());
    }

    /**
     *
     * 浙江获取视频问诊房间号
     */
    public static Observable<ResponseData<VideoRoom>> getZjVideoRoom(String registerFlow,String visitTypeCode){
        // The same lookup as getVideoRoom, with visitTypeCode added and a separate endpoint,
        // returning the same VideoRoom type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("visitTypeCode",TextUtils.isEmpty(visitTypeCode)?"":visitTypeCode);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<VideoRoom>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/zjVisitRoomInfo"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<VideoRoom>>(){})
                .adapt(new ObservableBody<ResponseData<VideoRoom>>());
    }

    /**
     *
     * 视频问诊签到
     */
    public static Observable<ResponseData<QueryResult>> consultSign(String registerFlow, String settledCode){
        // registerFlow and settledCode are both guarded to "", and the reply is the generic
        // QueryResult type also used by the payment result and visit calls.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("settledCode",TextUtils.isEmpty(settledCode)?"":settledCode);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<QueryResult>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/signRegister"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<QueryResult>>(){})
                .adapt(new ObservableBody<ResponseData<QueryResult>>());
    }

    /**
     *
     * 获取等待人数等
     */
    public static Observable<ResponseData<List<ConsultQueue>>> getWaitingNumber( String profileFlow){
        // The queue is keyed by profileFlow rather than by an order, and the reply is parsed as a
        // List<ConsultQueue>. Each call goes to the network, as no cache is used here.
        HashMap<String, Object> map = new HashMap<>();
        map.put("profileFlow",TextUtils.isEmpty(profileFlow)?"":profileFlow);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<List<ConsultQueue>>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/queueInfo"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<List<ConsultQueue>>>(){})
                .adapt(new ObservableBody<ResponseData<List<ConsultQueue>>>());
    }

    /**
     *
     * 同意视频就诊
     */
    public static Observable<ResponseData<QueryResult>> agreeVisit(String registerFlow, String docFlow){
        // Both the order and the doctor are named by their flow strings, and a null either way is
        // sent as "".
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("docFlow",TextUtils.isEmpty(docFlow)?"":docFlow);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<QueryResult>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/agreeVisit"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<QueryResult>>(){})
                .adapt(new ObservableBody<ResponseData<QueryResult>>());
    }

    /**
     *
     * 浙江同意就诊
     */
    public static Observable<ResponseData<QueryResult>> zjAgreeVisit(String registerFlow,
                                                                     String docFlow,
                                                                     String type,
                                                                     String visitTypeCode){
        // Extends agreeVisit with type and visitTypeCode, all four guarded to "", and posts to a
        // separate endpoint with the same QueryResult reply.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("docFlow",TextUtils.isEmpty(docFlow)?"":docFlow);
        map.put("type",TextUtils.isEmpty(type)?"":type);
        map.put("visitTypeCode",TextUtils.isEmpty(visitTypeCode)?"":visitTypeCode);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<QueryResult>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/zjAgreeVisit"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<QueryResult>>(){})
                .adapt(new ObservableBody<ResponseData<QueryResult>>());
    }


    /**
     *
     * 获取聊天记录
     */
    public static Observable<ResponseData<List<ChatMsg>>> getChatHis(String registerFlow, String page, String maxSize){
        // Chat history is paged per registerFlow with the same string page and maxSize pair as the
        // other list calls.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("page",TextUtils.isEmpty(page)?"":page);
        map.put("maxSize",TextUtils.isEmpty(maxSize)?"":maxSize);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<List<ChatMsg>>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/chatList"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<List<ChatMsg>>>(){})
                .adapt(new ObservableBody<ResponseData<List<ChatMsg>>>());
    }


    /**
     *
     * 发送消息
     */

    public static Observable<ResponseData<QueryResult>> sendMsg(String registerFlow, String message, File msgImg){
        // The branch only decides whether a msgImg file part is added. With a null image the form
        // holds just the registerFlow and message text parts, and it is still sent as multipart to
        // the same address with the same tag.
        if(msgImg==null){
            return OkGo.<ResponseData<QueryResult>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/sendChatMsg"))
                    .isMultipart(true)  //使用multipart上传文件
                    .tag("img")
                    .params("registerFlow", TextUtils.isEmpty(registerFlow)?"":registerFlow)
                    .params("message", TextUtils.isEmpty(message)?"":message)
                    .cacheMode(CacheMode.NO_CACHE)
                    .converter(new JsonConvert<ResponseData<QueryResult>>(){})
                    .adapt(new ObservableBody<ResponseData<QueryResult>>());
        }else{
            // This branch repeats the whole request setup with the file part added, so a change to
            // the address, tag, cache mode or converter has to be made in both branches.
            return OkGo.<ResponseData<QueryResult>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/sendChatMsg"))
                    .isMultipart(true)  //使用multipart上传文件
                    .tag("img")
                    .params("registerFlow", TextUtils.isEmpty(registerFlow)?"":registerFlow)
                    .params("message", TextUtils.isEmpty(message)?"":message)
                    .params("msgImg", msgImg)
                    .cacheMode(CacheMode.NO_CACHE)
                    .converter(new JsonConvert<ResponseData<QueryResult>>(){})
                    .adapt(new ObservableBody<ResponseData<QueryResult>>());
        }

    }

    /**
     *
     * 获取健康卡信息
     */

    public static Observable<ResponseData<HealthCard>> getHealthCard(String profileFlow){
        // Looked up by profileFlow only, and converted to a single HealthCard.
        HashMap<String, Object> map = new HashMap<>();
        map.put("profileFlow",TextUtils.isEmpty(profileFlow)?"":profileFlow);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<HealthCard>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getHealthCardImg"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<HealthCard>>(){})
                .adapt(new ObservableBody<ResponseData<HealthCard>>());
    }

    /**
     *
     * 获取知情同意书
     */

    public static Observable<ResponseData<HosNotice>> getHosNotice(String hosFlow){
        // Keyed only by hosFlow, so one cached fallback reply exists per request made for this
        // endpoint rather than per user.
        HashMap<String, Object> map = new HashMap<>();
        map.put("hosFlow",TextUtils.isEmpty(hosFlow)?"":hosFlow);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<HosNotice>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getConsentForm"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new JsonConvert<ResponseData<HosNotice>>(){})
                .adapt(new ObservableBody<ResponseData<HosNotice>>());
    }

    /**
     *
     * 浙江视频就诊
     */

    public static Observable<ResponseData<QueryResult>> zjOutVideo(String registerFlow, String type){
        // registerFlow and type are both guarded to "". The reply is the shared QueryResult type.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        map.put("type",TextUtils.isEmpty(type)?"":type);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<QueryResult>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/zjOutVideo"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<QueryResult>>(){})
                .adapt(new ObservableBody<ResponseData<QueryResult>>());
    }


    /**
     * 获取院外病历
     */

    public static Observable<ResponseData<OutMedical>> getOutMedical(String registerFlow){
        // Fetched per registerFlow and converted to a single OutMedical.
        HashMap<String, Object> map = new HashMap<>();
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)?"":registerFlow);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<OutMedical>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getOutMedical"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<OutMedical>>(){})
                .adapt(new ObservableBody<ResponseData<OutMedical>>());
    }

    /**
     * 查询处方列表
     */

    public static Observable<ResponseData<Prescription>> getPrescriptionList(String patientCardNo, String patientName, String patientPhone, String registerFlow){
        // All four search fields are guarded to "", so any of them may be left empty. The
        // parameter order differs from the put order, which has no effect because a HashMap does
        // not keep order.
        HashMap<String, Object> map = new HashMap<>();
        map.put("patientName",TextUtils.isEmpty(patientName)? "":patientName);
        map.put("patientCardNo",TextUtils.isEmpty(patientCardNo)? "":patientCardNo);
        map.put("patientPhone",TextUtils.isEmpty(patientPhone)? "":patientPhone);
        map.put("registerFlow",TextUtils.isEmpty(registerFlow)? "":registerFlow);
        JSONObject jsonObject = new JSONObject(map);
        // The reply is a single Prescription object, not a List, even though the request names a
        // list.
        return OkGo.<ResponseData<Prescription>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/getPrescriptionList"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<Prescription>>(){})
                .adapt(new ObservableBody<ResponseData<Prescription>>());
    }

    /**
     * Posts profileFlow, hosFlow and depFlow, each guarded to "". The reply payload is typed as
     * Object, so callers get no typed fields and must inspect whatever value the converter yields
     * themselves.
     */
    public static Observable<ResponseData<Object>> initSubSmark(String profileFlow, String hosFlow, String depFlow){
        HashMap<String, Object> map = new HashMap<>();
        map.put("profileFlow",TextUtils.isEmpty(profileFlow)?"":profileFlow);
        map.put("hosFlow",TextUtils.isEmpty(hosFlow)?"":hosFlow);
        map.put("depFlow",TextUtils.isEmpty(depFlow)?"":depFlow);
        JSONObject jsonObject = new JSONObject(map);
        return OkGo.<ResponseData<Object>>post(AppConfig.url("https://ih.hospital.example:9090/patApp/v1/initsubsmark"))
                .upJson(jsonObject.toString())
                .cacheMode(CacheMode.NO_CACHE)
                .converter(new JsonConvert<ResponseData<Object>>(){})
                .adapt(new ObservableBody<ResponseData<Object>>());
    }

}
