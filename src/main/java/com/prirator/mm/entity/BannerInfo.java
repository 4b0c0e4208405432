/*
 * Holds the banners from a response body and turns a tapped banner's link into an action. getList
 * filters banners by a BannerType code, and each Banner reads its link either as an http URL or as
 * a "function:N?query" form mapped to FuncType. toFunc collects placeholder values such as %idNo
 * or %phone from the link and asks the activity to log in when any of them need user data. It then
 * puts the current user's values into bannerLink and opens BannerActivity with the banner itself
 * as an extra, or resolves the location first when the link carries %lat. bannerLink is rewritten
 * in place, so toFunc restores it from iconLinkTemp at the start of every call.
 */
package com.prirator.mm.entity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.common.util.RsaUtil;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.IResult;
import com.prirator.mm.module.activity.BannerActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.util.UtilGPS;
import com.prirator.mm.util.UtilUri;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.cynerio.newlib.env.AppEnv;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BannerInfo implements Serializable {

    /**
     * Starts empty, and setBody ignores null, so getList can iterate it without a null check.
     */
    private ArrayList<Banner> body = new ArrayList<>();

    public ArrayList<Banner> getBody() {
        return body;
    }

    /**
     * A null argument is ignored and the current list, initially empty, stays in place.
     */
    public void setBody(ArrayList<Banner> body) {
        if (body == null) {
            return;
        }
        this.body = body;
    }

    // Banners without a type are treated as header banners
    public ArrayList<Banner> getList(BannerType toobanner) {
        // A null type returns the backing list itself, not a copy, so changes to the result change
        // body.
        if (toobanner == null) return body;
        ArrayList<Banner> list = new ArrayList<>();
        for (Banner banner : body) {
            // Compares the enum's two-digit code with bannerType; e.g. for 头部 (code "01"), banners
            // typed "01" and banners with an empty type both pass, while "05" is skipped.
            if (toobanner.getType().equals(banner.getBannerType())||(TextUtils.isEmpty(banner.getBannerType())&& toobanner==BannerType.头部)) list.add(banner);
        }
        return list;
    }

    /**
     * Each constant carries the two-digit code that getList compares with Banner.bannerType.
     */
    public enum BannerType implements Serializable {
        头部("01"),活动专区("02"),挂号活动专区("03"),缴费活动专区("04"),发现页("05"),保险("06"),科室banner("07"),广告页("08"),头条("09");
        private String type = "";
        BannerType(String type) {this.type=type;}
        public String getType() {
            return type;
        }
    }

    /**
     * Numeric codes parsed from "function:N" links; FUNC_URL marks http links and FUNC_ERR marks
     * links that cannot be resolved.
     */
    public enum FuncType implements Serializable {
        FUNC_ERR(-1),
        FUNC_URL(0),
        FUNC_REG(1),
        FUNC_GUIDE_LOC(2),
        FUNC_GUIDE_SYMPTOMS(3),
        FUNC_PAY_QUERY(4),
        FUNC_MEDICINE_REMIND(5),
        FUNC_REPORT_QUERY(6),
        FUNC_DOC_RECHECK(7),
        FUNC_HOS_NEWS(8),
        FUNC_HEALTH_NEWS(9),
        FUNC_COURSE_NEWS(10),
        FUNC_MEDIA_REPORT(11),
        FUNC_MSG_CENTER(12),
        FUNC_MSG_RES_REG(13),
        FUNC_MSG_REPORT(14),
        FUNC_MSG_PAY(15),
        FUNC_MSG_DIAGNOSE(16),
        FUNC_MY_REGISTER(17),
        FUNC_MY_REPORT(18),
        FUNC_MY_PAY(19),
        FUNC_MY_COMMON_PATIENT(20),
        FUNC_MY_CONSULT(21),
        FUNC_SETTING(22),
        FUNC_PREGNANCY(23),
        FUNC_INSURANCE(24),
        FUNC_NJ_JIFENG(25),
        FUNC_BANNER_LOGIN(26),
        FUNC_BANNER_BAOXIAN(27)
        ;
        private int func = -1;

        FuncType(int func) {
            this.func = func;
        }

        /**
         * Scans values() in order; an unknown number such as 99 falls back to FUNC_ERR instead of
         * throwing.
         */
        public static FuncType getFuncType(int func) {
            for (FuncType t : FuncType.values()) {
                if (t.func == func) return t;
            }
            return FUNC_ERR;
        }
    }

    public static class Banner implements Serializable {
        /**
         * Pinned so Java serialization, used when the banner is put in an Intent extra, does not
         * rely on a computed class hash.
         */
        private static final long serialVersionUID = 244563999662585142L;
        private String bannerDesc = ""; // 标题后面的描述
        private String bannerLink = ""; // 超链接
        private String bannerOrder = "";
        private String bannerUrl = ""; // 图片地址
        private String shareImgUrl = ""; // 分享的图标
        private String title = ""; // 标题
        private String bannerType = "";
        private String bannerShareLink = "";
        /**
         * Copy of the link as it was set; toFunc restores bannerLink from it because placeholder
         * substitution overwrites bannerLink.
         */
        private String iconLinkTemp;

        public Banner() {
        }

        /**
         * Copies every field, but iconLinkTemp comes from the source's current bannerLink, so a
         * copy made after toFunc keeps the substituted link as its restore point.
         */
        public Banner(Banner banner) {
            this.bannerDesc = banner.getBannerDesc();
            this.bannerLink = banner.getBannerLink();
            this.bannerOrder = banner.getBannerOrder();
            this.bannerUrl = banner.getBannerUrl();
            this.shareImgUrl = banner.getShareImgUrl();
            this.title = banner.getTitle();
            this.bannerType = banner.getBannerType();
            this.bannerShareLink = banner.getBannerShareLink();
            this.iconLinkTemp = banner.getBannerLink();
        }

        public String getBannerDesc() {
            // Falls back to the title when the description is null or empty.
            return (TextUtils.isEmpty(bannerDesc)? title : bannerDesc);
        }

        public void setBannerDesc(String bannerDesc) {
            this.bannerDesc = bannerDesc;
        }

        public String getBannerLink() {
            return bannerLink;
        }

        public void setBannerLink(String bannerLink) {
            // Keeps iconLinkTemp in step so toFunc can later restore the unsubstituted link.
            this.bannerLink = bannerLink;
            iconLinkTemp = this.bannerLink;
        }

        public String getBannerOrder() {
            return bannerOrder;
        }

        public void setBannerOrder(String bannerOrder) {
            this.bannerOrder = bannerOrder;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBannerType() {
            return bannerType;
        }

        public void setBannerType(String bannerType) {
            this.bannerType = bannerType;
        }

        public String getBannerShareLink() {
            return bannerShareLink;
        }

        public void setBannerShareLink(String bannerShareLink) {
            this.bannerShareLink = bannerShareLink;
        }

        public FuncType getFunc() {
            // Trimmed and lower-cased only for the prefix checks, so "FUNCTION:12" still counts as
            // a function link.
            String func = getBannerLink().trim().toLowerCase();
            if (AppUtil.isEmpty(func)) return FuncType.FUNC_ERR;
            if (func.startsWith("http")) return FuncType.FUNC_URL;
            if (func.startsWith("function:")) {
                try {
                    // Drops the prefix and anything after '?', e.g. "function:17?x=1" gives 17 and
                    // so FUNC_MY_REGISTER; a non-numeric code is caught and ends in FUNC_ERR.
                    int num = Integer.parseInt(getBannerLink().substring("function:".length()).split("\\?")[0]);
                    return FuncType.getFuncType(num);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            return FuncType.FUNC_ERR;
        }

        /**
         * Parses the query part of a "function:" link into key/value pairs; a link with no '?'
         * yields an empty map.
         */
        public SimpleArrayMap<String, String> getFunData() {
            SimpleArrayMap<String, String> map = new SimpleArrayMap<>();

            String body = getBannerLink().substring("function:".length());
            String[] funs = body.split("\\?");
            if (funs.length > 1) {

                String datas = funs [1];
                String[] data = datas.split("&");
                for (String d : data) {
                    // A bare key such as "flag" maps to "", and for "a=b=c" only "b" is kept.
                    String[] ds = d.split("=");
                    if (ds.length >= 2) {
                        map.put(ds [0], ds [1]);
                    } else {
                        map.put(ds [0], "");
                    }

                }
            }

            return map;
        }

        public void toFunc(final BasicActivity ctx) {
            // Builds the map from iconLinkTemp and resets bannerLink to it, so each call starts
            // again from the placeholders.
            final SimpleArrayMap<String, String> map = UtilUri.fromData(iconLinkTemp);
            this.bannerLink = iconLinkTemp;
            // Any user-data placeholder, %login or an rsa key requires a login first; the
            // substitutions run only when the login result reports a logged-in user.
            if (map.containsValue("%login") ||
                    map.containsValue("%idNo") || map.containsValue("%base64IdNo") ||
                    map.containsValue("%userName") || map.containsValue("%base64userName") ||
                    map.containsValue("%phone")  || map.containsValue("%base64phone") || map.containsKey("rsa")) {
                    ctx.login(new IResult() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.isLogin()) {
                                //登录状态下，开始跳转
                                for (int i = 0; i < map.size(); i++) {
                                    if (map.valueAt(i).equals("%idNo")) {
                                        //替换身份证
                                        map.put(map.keyAt(i), ctx.currentUser().getIdNo());
                                        // Each substitution replaces the literal
                                        // "key=%placeholder" text in bannerLink, e.g. "id=%idNo"
                                        // becomes "id=" followed by the user's ID number.
                                        bannerLink = bannerLink.replace(map.keyAt(i) + "=%idNo",
                                                map.keyAt(i) + "=" + ctx.currentUser().getIdNo());
                                    } else if (map.valueAt(i).equals("%base64IdNo")) {
                                        //替换身份证
                                        map.put(map.keyAt(i), ctx.currentUser().getIdNoWithBase64());
                                        bannerLink = bannerLink.replace(map.keyAt(i) + "=%base64IdNo",
                                                map.keyAt(i) + "=" + ctx.currentUser().getIdNoWithBase64());
                                    } else if (map.valueAt(i).equals("%userName")) {
                                        //替换用户名
                                        bannerLink = bannerLink.replace(map.keyAt(i) + "=%userName",
                                                map.keyAt(i) + "=" + ctx.currentUser().getName());
                                    } else if (map.valueAt(i).equals("%base64userName")) {
                                        //替换用户名
                                        bannerLink = bannerLink.replace(map.keyAt(i) + "=%base64userName",
                                                map.keyAt(i) + "=" + ctx.currentUser().getNameWithBase64());
                                    } else if (map.valueAt(i).equals("%phone")) {
                                        //替换手机号
                                        bannerLink = bannerLink.replace(map.keyAt(i) + "=%phone",
                                                map.keyAt(i) + "=" + ctx.currentUser().getPhoneNumber());
                                    } else if (map.valueAt(i).equals("%base64phone")) {
                                        //替换手机号
                                        bannerLink = bannerLink.replace(map.keyAt(i) + "=%base64phone",
                                                map.keyAt(i) + "=" + ctx.currentUser().getPhoneNumberWithBase64());
                                    } else if (map.valueAt(i).equals("%lat")) {
                                        // gps opens the link itself once the location arrives,
                                        // which is why startActivity is skipped below when %lat is
                                        // present.
                                        gps(ctx);
                                    } else if (map.keyAt(i).equals("rsa")) {
                                        // Replace the query with encrypted user parameters
                                        switch (map.valueAt(i)) {
                                            case "1":
                                                // Keeps only the part before '?' and appends a
                                                // user_token built by getUserToken, dropping the
                                                // rest of the query.
                                                int length = bannerLink.indexOf("?");
                                                bannerLink = bannerLink.substring(0,  length);
                                                bannerLink = bannerLink + "?thirdParty=01&user_token=" + getUserToken(ctx.currentUser());
                                                break;
                                            case "2":
                                                // Same cut, but the appended query is a single param
                                                // value built by getParams.
                                                length = bannerLink.indexOf("?");
                                                bannerLink = bannerLink.substring(0,  length);
                                                bannerLink = bannerLink + "?param=" + getParams(ctx.currentUser());
                                                break;
                                        }
                                    }
                                }
                                if (!map.containsValue("%lat")) startActivity(ctx, map);
                            }
                        }
                    });
            } else if (map.containsValue("%lat")) {
                // No login is needed here, only the location substitution.
                gps(ctx);
            } else {
                startActivity(ctx, map);
            }

        }

        private void startActivity(BasicActivity ctx, SimpleArrayMap<String, String> map) {
            // Only http links open BannerActivity, which gets this banner, with its substituted
            // bannerLink, through the BANNER_INFO extra; other links show a not-available message.
            if (bannerLink.startsWith("http")){
                Intent intent = new Intent(ctx, BannerActivity.class);
                intent.putExtra("BANNER_INFO", this);
                ctx.startActivity(intent);
            } else {
                AppEnv.show("暂未开放此功能");
            }
        }

        /**
         * A LinkedHashMap keeps idNo, phone, personName in a fixed key order in the JSON handed to
         * RsaUtil.getParams; the name goes through RsaUtil.cnToUnicode first.
         */
        private String getUserToken(User user) {
            LinkedHashMap<String, String> s = new LinkedHashMap<>();
            s.put("idNo", user.getIdNo());
            s.put("phone", user.getPhoneNumber());
            s.put("personName", RsaUtil.cnToUnicode(user.getName()));
            return RsaUtil.getParams(new Gson().toJson(s));
        }

        /**
         * Same shape as getUserToken but with keys idNumber, phone and userName, passed to
         * RsaUtil.getPublickParams.
         */
        private String getParams(User user) {
            LinkedHashMap<String, String> s = new LinkedHashMap<>();
            s.put("idNumber", user.getIdNo());
            s.put("phone", user.getPhoneNumber());
            s.put("userName", RsaUtil.cnToUnicode(user.getName()));
            return RsaUtil.getPublickParams(new Gson().toJson(s));
        }

        /**
         * Serializes id, name and type "1" with fastjson, applies CodeUtil.encode, then
         * URI-component encoding so the value can sit in a query string.
         */
        private String getParamsJkk(User user) {
            LinkedHashMap<String, String> s = new LinkedHashMap<>();
            s.put("id", user.getIdNo());
            s.put("name", user.getName());
            s.put("type", "1");
            return CodeUtil.encodeURIComponent(CodeUtil.encode(JSON.toJSONString(s)));
        }

        ///about function gps
        private void gps(final BasicActivity ctx) {
            // Asks for coarse location through XXPermissions; if it is denied, a message asks the
            // user to enable location in settings and nothing opens.
            XXPermissions.with(ctx).permission(Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    // The progress dialog stays up until the location callback arrives.
                    MmApplication.getInstance().showProgressDialog(ctx);
                    UtilGPS.get().getLocation(new BDLocationListener() {
                        @Override
                        public void onReceiveLocation(BDLocation bdLocation) {
                            Map map = UtilGPS.get().getHashMap(bdLocation);
                            MmApplication.getInstance().dismissProgressDialog();
                            // Every %lat and %lng in the current bannerLink becomes the X and Y
                            // entries of the map from UtilGPS, e.g. "lat=%lat" turns into "lat="
                            // plus the X value.
                            String data = bannerLink.replaceAll("%lat", map.get("X") + "").replaceAll("%lng", map.get("Y") + "");
                            // Opens the resulting link in NewsDetailActivity with the banner
                            // title, not in BannerActivity.
                            NewsDetailActivity.start(ctx, title, data, true, true);
                        }
                    });
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    AppEnv.show("请前往设置打开位置权限，否则您将无法正常使用该功能");
                }
            });

        }

    }
}
