/*
 * Only one request lives in an object: each method overwrites params, so chaining two builders
 * keeps only the second. Most methods call Req.build with the server method name followed by
 * alternating keys and values; for example, pointsDetail("s1") gives method pointsDetail with
 * sessionId=s1. Search, banners, product params, health-card requests, famous doctors and image
 * upload go through ReqParamHelper instance methods instead.
 */
package com.prirator.mm.http;

import android.support.v4.util.SimpleArrayMap;

import java.io.InputStream;

/**
 * 旧版接口请求：各方法设置请求参数并返回自身，经 IHttpEvent.sendRequest/send 发送
 */
public class ApiRequest {

    private ReqParamHelper.RequestParamsChild params;

    /**
     * Null until a builder method has run.
     */
    public ReqParamHelper.RequestParamsChild getParams() {
        return params;
    }

    /**
     * 搜索医生、医院、科室（searchType：0 医生，1 医院，2 科室）
     */
    public ApiRequest search(String text, String letter, String searchType, String sessionId, String hospitalCode, String departmentId) {
        // Built by ReqParamHelper.searchDocHosp, not Req.build, so its server method name is set
        // there.
        params = new ReqParamHelper().searchDocHosp(text, letter, searchType, sessionId, hospitalCode, departmentId);
        return this;
    }

    /**
     * 专家问答历史
     */
    public ApiRequest expertAnswerHistory(String keyword, String pageNo, String pageSize) {
        // Paging values travel as strings, not ints.
        params = Req.build("expertAnswerHistory", "keyword", keyword, "pageNo", pageNo, "pageSize", pageSize);
        return this;
    }

    /**
     * 专家问答列表
     */
    public ApiRequest expertAnswerList(String pageNo, String pageSize) {
        // Builds the same expertAnswerList request as getExpertAnswers below; both send only
        // pageNo and pageSize.
        params = Req.build("expertAnswerList", "pageNo", pageNo, "pageSize", pageSize);
        return this;
    }

    /**
     * 健康卡二维码
     */
    public ApiRequest jkkCode(String ecardNumber) {
        params = Req.build("jkkCode", "ecardNumber", ecardNumber);
        return this;
    }

    /**
     * 积分明细
     */
    public ApiRequest pointsDetail(String sessionId) {
        params = Req.build("pointsDetail", "sessionId", sessionId);
        return this;
    }

    /**
     * 积分商城页面地址
     */
    public ApiRequest pointsWebUrl(String sessionId, String idNo) {
        // pointsWebUrl and userPoints send the same two keys, sessionId and idNo, under different
        // method names.
        params = Req.build("pointsWebUrl", "sessionId", sessionId, "idNo", idNo);
        return this;
    }

    /**
     * 用户积分
     */
    public ApiRequest userPoints(String sessionId, String idNo) {
        params = Req.build("userPoints", "sessionId", sessionId, "idNo", idNo);
        return this;
    }

    /**
     * 按名称查询城市
     */
    public ApiRequest queryCity(String city) {
        params = Req.build("queryCity", "city", city);
        return this;
    }

    /**
     * 城市列表
     */
    public ApiRequest queryCityList() {
        // No keys, only the method name.
        params = Req.build("queryCityList");
        return this;
    }

    /**
     * 广告
     */
    public ApiRequest getBannerList(String bannerType) {
        // Built by a new ReqParamHelper instance rather than Req.build.
        params = new ReqParamHelper().getBanner(bannerType);
        return this;
    }

    /**
     * 产品参数
     */
    public ApiRequest getProductParam(String paramCode) {
        params = new ReqParamHelper().getProductParam(paramCode);
        return this;
    }

    /**
     * 谣言判断作答（answer：1 真，0 假）
     */
    public ApiRequest answerRumor(String sessionId, String questionId, String answer) {
        // answer, like every value here, is a String, so pass "1" or "0", not a boolean.
        params = Req.build("answerRumor", "sessionId", sessionId, "questionId", questionId, "answer", answer);
        return this;
    }

    /**
     * 申领健康卡
     */
    public ApiRequest applyJkk(String idNo, String idFrontImg, String idBackImg, String verifyCode, String phone, String card) {
        params = new ReqParamHelper().jkkRegister(idNo, idFrontImg, idBackImg, verifyCode, phone, card);
        return this;
    }

    /**
     * 需登录的广告页面地址
     */
    public ApiRequest getBannerLoginUrl(String bannerSection) {
        params = Req.build("getBannerLoginUrl", "bannerSection", bannerSection);
        return this;
    }

    /**
     * 有赞商城配置
     */
    public ApiRequest getConfig() {
        // The Java name differs from the server method, which is getYouzanConfig.
        params = Req.build("getYouzanConfig");
        return this;
    }

    /**
     * 专家问答详情（isAsk：1 提问，0 回复）
     */
    public ApiRequest getExpertAnswerParams(String sessionId, String answerId, String isAsk, String keyword, String pageNo) {
        params = Req.build("getExpertAnswer", "sessionId", sessionId, "answerId", answerId, "isAsk", isAsk, "keyword", keyword, "pageNo", pageNo);
        return this;
    }

    /**
     * 首页专家问答
     */
    public ApiRequest getExpertAnswers(String pageNo, String pageSize) {
        // Identical to expertAnswerList above.
        params = Req.build("expertAnswerList", "pageNo", pageNo, "pageSize", pageSize);
        return this;
    }

    /**
     * 名医
     */
    public ApiRequest getFamousDocs(String sessionId, String type) {
        params = new ReqParamHelper().getFamousListV2(sessionId, type);
        return this;
    }

    /**
     * 排队叫号
     */
    public ApiRequest getQueueParams(String hosId, String depId, String queryExtra, String sessionId) {
        params = Req.build("getQueue", "hosId", hosId, "depId", depId, "queryExtra", queryExtra, "sessionId", sessionId);
        return this;
    }

    /**
     * 首页谣言
     */
    public ApiRequest getRumorsHomepage(String sessionId) {
        params = Req.build("getRumorsHomepage", "sessionId", sessionId);
        return this;
    }

    /**
     * 排队序列
     */
    public ApiRequest getSequenceParams(String hosId, String guid, String sessionId) {
        params = Req.build("getSequence", "hosId", hosId, "guid", guid, "sessionId", sessionId);
        return this;
    }

    /**
     * 健康卡申领验证码
     */
    public ApiRequest getVerifyCode(String idNo) {
        params = new ReqParamHelper().sendJkkMsg(idNo);
        return this;
    }

    /**
     * 有赞商城用户
     */
    public ApiRequest getYouzanUser(String sessionId, String idNo) {
        params = Req.build("getYouzanUser", "sessionId", sessionId, "idNo", idNo);
        return this;
    }

    /**
     * 提交扫码内容
     */
    public ApiRequest submitScanCode(SimpleArrayMap<String, String> params) {
        // Flattens the map into alternating keys and values, so n entries give an array of 2n:
        // {a=1, b=2} becomes [a, 1, b, 2], with keys at even slots and values at odd ones.
        Object[] keyValues = new Object[params.size() * 2];
        for (int i = 0; i < params.size(); i++) {
            keyValues[i * 2] = params.keyAt(i);
            keyValues[i * 2 + 1] = params.valueAt(i);
        }
        // The parameter shadows the field, so this.params is needed to store the result.
        this.params = Req.build("submitScanCode", keyValues);
        return this;
    }

    /**
     * 上传图片
     */
    public ApiRequest uploadImage(String idNo, String type, String patientId, String sessionId, InputStream image) {
        // The stream is handed to imageUpLoad as is; this class neither reads nor closes it.
        params = new ReqParamHelper().imageUpLoad(idNo, type, patientId, sessionId, image);
        return this;
    }

    /**
     * Nested subclass of ReqParamHelper that gives this class a short build call onto req.
     */
    private static class Req extends ReqParamHelper {
        /**
         * Callers pass keyValues as key, value pairs, as every call above does.
         */
        static RequestParamsChild build(String method, Object... keyValues) {
            return req(method, keyValues);
        }
    }
}
