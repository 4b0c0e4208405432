package com.prirator.mm.entity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.prirator.jtys.HomeWebActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GetSukangmaUrl;
import com.prirator.mm.api.LyH5Url;
import com.prirator.mm.api.smrz.AlipayQueryIsRealName;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.common.util.OperateUtils;
import com.prirator.mm.common.util.RsaUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.holder.IconHolder;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.IResult;
import com.prirator.mm.module.activity.BMIActivity;
import com.prirator.mm.module.activity.BaiduSearchActivity;
import com.prirator.mm.module.activity.ChildBirthActivity;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.ExpertAnswerEssenceActivity;
import com.prirator.mm.module.activity.FamousDocListActivity;
import com.prirator.mm.module.activity.HospitalNavigationActivity;
import com.prirator.mm.module.activity.HospitalSelectorActivity;
import com.prirator.mm.module.activity.JkkActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MineHospitalizationActivity;
import com.prirator.mm.module.activity.MineReportH5Activity;
import com.prirator.mm.module.activity.MyRegisterActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.PostWebViewActivity;
import com.prirator.mm.module.activity.SpecDepListActivity;
import com.prirator.mm.module.activity.SymptomsGuideResultActivity;
import com.prirator.mm.module.activity.VaccineListActivity;
import com.prirator.mm.module.activity.YaoYanListActivity;
import com.prirator.mm.module.activity.ZhuanJiaWDActivity;
import com.prirator.mm.module.activity.ca.CAuthActivity;
import com.prirator.mm.module.activity.smrz.RealNameAutActivity;
import com.prirator.mm.util.UtilGPS;
import com.prirator.mm.util.UtilUri;
import com.prirator.thirdparty.com.umeng.FeedbackMainActivity;
import com.google.gson.Gson;
import com.health.internethospital.api.LoginHelper;
import com.health.internethospital.ui.activity.InterHosHomeActivity;
import com.health.internethospital.utils.ToastUtils;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.cynerio.disease.guidance.Disease;
import com.cynerio.disease.guidance.SmartGuideActivity;
import com.cynerio.disease.guidance.SymptomsGuideFragment;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.activity.YZTHomeActivity;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.holder.TzjViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of this type are rendered by IconHolder with the item_module layout. Two instances are
 * equal when this one has a non-null iconId and the other carries the same id.
 */
public class Icon implements IViewType{

    public enum Target {

        预约挂号("app://register", HospitalSelectorActivity.class),
        诊间缴费("app://orderPay", PayQueryCostActivity.class),

        报告查询("app://reportSearch", MineReportH5Activity.class),
        专家问答("app://consult", ZhuanJiaWDActivity.class),
        最强科室("app://strongestDepartment", SpecDepListActivity.class),
        /**
         * Only the host 'pharmacy' is compared when matching; the query part stays in the key, but
         * gitKey ignores it.
         */
        附近药房("app://pharmacy?title=附近药房&search=益丰大药房", BaiduSearchActivity.class),
        医院导航("app://hosNavigation", HospitalNavigationActivity.class),
        医疗服务地图("http://portal.example/wx12320/cityNews", NewsDetailActivity.class),
        智能导诊("app://intelligentGuidance", SmartGuideActivity.class),
        家医服务( "app://homeDoc", HomeWebActivity.class),
        家庭医生("app://jtys", com.prirator.jtys.HomeActiviy.class),
        谣言鉴别_谣言粉碎机("app://rumor", YaoYanListActivity.class),
        理赔服务("app://insurance", NewsDetailActivity.class),
        用户反馈("app://feedback", FeedbackMainActivity.class),
        名医专栏("app://mmzn", FamousDocListActivity.class),
        问答精华("app://answerEssence", ExpertAnswerEssenceActivity.class),

        免费计生用品("http://portal.example/yjff/index#/drugs?home=1", NewsDetailActivity.class),
        医院攻略("http://portal.example/app/article_list?nodeId=759&level=1&productId=001&version=1.00.00&imgShow=1", NewsDetailActivity.class),
        医疗视线_医疗政策("http://portal.example/app/article_list?nodeId=100032&imgShow=1", NewsDetailActivity.class),
        健康视屏("http://portal.example/discover/index#/videos?home=1", NewsDetailActivity.class),
        疫苗时间表("app://vaccine", VaccineListActivity.class),
        预产期计算("app://childbirth", ChildBirthActivity.class),
        BMI计算器("app://BMI", BMIActivity.class),
        智慧医疗数据("http://portal.example/zongguan/index#/home?home=1", NewsDetailActivity.class),
        活动("http://portal.example/app/events?home=1",NewsDetailActivity.class),
        健康档案("http://portal.example/app/jkda?login=%s", NewsDetailActivity.class),
        实名认证("app://smrz", PostWebViewActivity.class),

        我的健康卡("app://jkk", JkkActivity.class),
        住院预交金("app://zyyjj", MineHospitalizationActivity.class),
        每日清单("app://mrqd", MineHospitalizationActivity.class),
        预约挂号已知医院("app://registerForHosCode", DepartmentSelectorActivity.class),
        预约记录("app://ghjl", MyRegisterActivity.class),
        分享("app://share", MainTabActivity.class),
        /**
         * The target class is null. Because this key starts with http, startActivity opens such
         * links as web pages and never looks them up in Target.
         */
        用药指南("http://www.baidu.com", null),
        卫生知识传递("http://portal.example/wx12320/library", NewsDetailActivity.class),
        一账通("app://njyzt", YZTHomeActivity.class),
        互联网医院("app://hlwyy", InterHosHomeActivity.class),
        CA认证("app://casign", CAuthActivity.class),
        ;

        /**
         * The Activity opened for a match. Icon.startActivity reads it directly and compares it by
         * class identity to pick special handling.
         */
        private Class<? extends Activity> taget;
        private String key;

        Target(String key, Class<? extends Activity> taget) {
            this.key = key;
            this.taget = taget;
        }

        /**
         * Raw key including any query; toIcon uses it as the link.
         */
        public String getKey() {
            return key;
        }

        public String gitKey() {
            if (key != null && key.startsWith("app://"))
                return Uri.parse(key).getHost();
            else
                return key;
        }

        /**
         * Builds an Icon whose title is the constant's name and whose working link and reset
         * template are both the key.
         */
        public Icon toIcon() {
            return new Icon(name(), getKey());
        }

        /**
         * Linear search in declaration order: the first constant with an equal gitKey wins, and
         * null means no internal screen is known for the link. The icon's gitKey must be non-null,
         * because equals is called on it.
         */
        public static Target parse(Icon icon) {
            for (Target target : Target.values()) {
                if (icon.gitKey().equals(target.gitKey())) {
                    return target;
                }
            }
            return null;
        }
    }

    /**
     * Icon id whose web page is opened only after a real-name query reports the user as
     * authenticated; startActivity compares it against iconId.
     */
    private static final String HEALTH_CERTIFICATE_ID = "51fda575707d4972b21c129196ee1bd7";
    private String title;
    private String iconId;
    private String iconOrder;
    private int icon;
    private String iconLink; // 图标的链接地址
    private String iconUrl;
    /**
     * Unmodified copy of the link. toFunc copies it back into iconLink before each run, because
     * placeholder substitution and the rsa rewrite edit iconLink in place and would otherwise
     * leave one tap's user values in the link for the next tap.
     */
    private String iconLinkTemp;
    /**
     * Kept as a string flag; this class only stores and returns it.
     */
    private String isNew;

    /**
     * Leaves every field unset. A link set later through setIconLink also fills the template that
     * toFunc reads.
     */
    public Icon() {
    }

    /**
     * Creates an entry without a link; both iconLink and iconLinkTemp stay null.
     */
    public Icon(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    /**
     * Stores the link in both the working field and the template field, the same way setIconLink
     * does.
     */
    public Icon(String title,String iconLink){
        this.title = title;
        this.iconLink = iconLink;
        this.iconLinkTemp = iconLink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconOrder() {
        return iconOrder;
    }

    public void setIconOrder(String iconOrder) {
        this.iconOrder = iconOrder;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        // 设置iconLink时一并设置iconLinkTemp以备重置(此处考虑到login=%login)
        this.iconLink = iconLink;
        this.iconLinkTemp = iconLink;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    /**
     * Applies the same host-or-whole-link rule as Target.gitKey to the current working iconLink,
     * and returns null when no link is set.
     */
    public String gitKey() {
        if (iconLink != null && iconLink.startsWith("app://"))
            return Uri.parse(iconLink).getHost();
        else
            return iconLink;
    }

    /**
     * Dispatches without adding a hospital code or name to the parameters.
     */
    public void toFunc(final BasicActivity ctx) {
        toFunc(ctx, null, null);
    }



    /**
     * code and name go into the parameter map under HOSPITAL_CODE and HOSPITAL_NAME only when
     * non-empty. They reach the target screen only as Intent extras on the generic internal route;
     * they are never written into the link itself.
     */
    public void toFunc(final BasicActivity ctx, String code, String name) {
        // The map is parsed from the template, not from iconLink, so it always sees the original
        // placeholder values such as %idNo.
        final SimpleArrayMap<String, String> map = UtilUri.fromData(iconLinkTemp);

        // Resets the working link before any substitution, so repeated taps start from the same
        // template.
        iconLink = iconLinkTemp;

        // 添加医院编码及名称
        if (!TextUtils.isEmpty(code)) {
            map.put("HOSPITAL_CODE", code);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("HOSPITAL_NAME", name);
        }

        // Each of these placeholder values, and an rsa key, needs the signed-in user's data, so
        // navigation waits for login. %login only forces the sign-in; the loop below has no
        // substitution for it.
        if (map.containsValue("%login")
                || map.containsValue("%idNo")
                || map.containsValue("%base64IdNo")
                || map.containsValue("%userName")
                || map.containsValue("%base64userName")
                || map.containsValue("%phone")
                || map.containsValue("%base64phone")
                || map.containsKey("rsa")) {

            // If the login result is not a successful login, the callback does nothing and no
            // screen opens.
            ctx.login(new IResult() {

                @Override
                public void onActivityResult(ActivityResult result) {

                    if (result.isLogin()) {
                        // Set when any value is %lat. The link is then completed with the device
                        // location in gps() instead of being opened directly.
                        boolean hasLat = false;
                        for(int i = 0; i < map.size(); i++) {
                            if(map.valueAt(i).equals("%idNo")) {
                                // For the two id-number placeholders the map value is replaced as
                                // well, so Intent extras built from the map carry the real value.
                                // The other placeholders are substituted only in the link text.
                                map.put(map.keyAt(i), ctx.currentUser().getIdNo());
                                // Replaces the exact 'key=%idNo' pair: with key 'id' and user id
                                // 'A1', 'id=%idNo' becomes 'id=A1'.
                                iconLink = iconLink.replace(map.keyAt(i) + "=%idNo", map.keyAt(i) + "=" + ctx.currentUser().getIdNo());
                            }else if (map.valueAt(i).equals("%base64IdNo")){
                                map.put(map.keyAt(i),ctx.currentUser().getIdNoWithBase64());
                                iconLink = iconLink.replace(map.keyAt(i) + "=%base64IdNo", map.keyAt(i) + "=" + ctx.currentUser().getIdNoWithBase64());
                            }else if (map.valueAt(i).equals("%userName")){
                                iconLink = iconLink.replace(map.keyAt(i) + "=%userName", map.keyAt(i) + "=" + ctx.currentUser().getName());
                            }else if (map.valueAt(i).equals("%base64userName")){
                                iconLink = iconLink.replace(map.keyAt(i) + "=%base64userName", map.keyAt(i) + "=" + ctx.currentUser().getNameWithBase64());
                            }else if (map.valueAt(i).equals("%phone")){
                                iconLink = iconLink.replace(map.keyAt(i) + "=%phone", map.keyAt(i) + "=" + ctx.currentUser().getPhoneNumber());
                            }else if (map.valueAt(i).equals("%base64phone")){
                                iconLink = iconLink.replace(map.keyAt(i) + "=%base64phone", map.keyAt(i) + "=" + ctx.currentUser().getPhoneNumberWithBase64());
                            }else if (map.valueAt(i).equals("%lat")){
                                hasLat = true;
                            }else if (map.keyAt(i).equals("rsa")){
                                switch (map.valueAt(i)){
                                    case "1":
                                        // Everything from the '?' on is dropped, so
                                        // 'a/p?rsa=1&x=y' becomes
                                        // 'a/p?thirdParty=01&user_token=<token>'. Because the
                                        // query is discarded, substitutions made earlier in the
                                        // loop are lost, and later ones find nothing to replace.
                                        int k = iconLink.indexOf("?");
                                        iconLink = iconLink.substring(0,k);
                                        iconLink = iconLink + "?thirdParty=01&user_token="+ getUserToken(ctx.currentUser());
                                        break;
                                    case "2":
                                        int i1 = iconLink.indexOf("?");
                                        iconLink = iconLink.substring(0,i1);
                                        // Same truncation, but the whole query becomes a single
                                        // param value built by getParams.
                                        iconLink = iconLink + "?param=" + getParams(ctx.currentUser());
                                        break;
                                }
                            }
                        }
                        // Location is requested only after substitution, so gps() works on the
                        // already filled link.
                        if (hasLat) {
                            gps(ctx);
                        } else {
                            startActivity(ctx,map);
                        }
                    }

                }

            });

        } else {
            // No user data is needed, so the entry routes immediately.
            startActivity(ctx, map);
        }

    }

    /**
     * 生成第三方跳转用的user_token参数
     * @param user
     * @return
     */
    private String getUserToken(User user) {
        // LinkedHashMap keeps insertion order, so the JSON always lists idNo, phone and personName
        // in that order. The name is passed through cnToUnicode before serialization.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("idNo",user.getIdNo());
        map.put("phone",user.getPhoneNumber());
        map.put("personName",RsaUtil.cnToUnicode(user.getName()));
        String registrationJson = new Gson().toJson(map);

        // toFunc appends this result to the query as user_token without any further encoding.
        return RsaUtil.getParams(registrationJson);
    }

    /**
     * 生成第三方跳转用的param参数
     * @param user
     * @return
     */
    private String getParams(User user) {

        // Same shape as getUserToken, but with the keys idNumber, phone and userName, and encoded
        // by RsaUtil.getPublickParams instead of getParams.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("idNumber",user.getIdNo());
        map.put("phone",user.getPhoneNumber());
        map.put("userName", RsaUtil.cnToUnicode(user.getName()));
        String registrationJson = new Gson().toJson(map);

        return RsaUtil.getPublickParams(registrationJson);
    }

    /**
     * 生成健康卡页面的param参数
     */
    private String getParamsJkk(User user){
        // Holds id, name and a fixed type of '1' in insertion order, and is serialized with
        // fastjson rather than Gson.
        Map<String,String> map = new LinkedHashMap<>();
        map.put("id",user.getIdNo());
        map.put("name",user.getName());
        map.put("type","1");
        String SS = JSON.toJSONString(map);
        // The encoded JSON is passed through encodeURIComponent so it can be appended after
        // 'param=' in a URL.
        return CodeUtil.encodeURIComponent(CodeUtil.encode(SS));
    }

    /**
     * Routes on the working link. The contains checks for smrz, share and insurance run first, so
     * a link containing one of those markers takes that route even if it starts with http. Other
     * http links open as web pages, and everything else is looked up in Target.
     */
    private void startActivity(final BasicActivity ctx, SimpleArrayMap<String, String> map) {

        final User user = ctx.currentUser();
        if (iconLink.contains("app://smrz")) {
            realName(ctx);
        } else if (iconLink.contains("app://share")) {
            ctx.share();
        } else if (iconLink.contains("app://insurance")) {// 理赔服务
            MobclickAgent.onEvent(ctx, "home_sblp");

            //点击事件
            OperateUtils.visit("insuranceClaims");
            // isAuth is taken from the stored status only when the stored id matches the current
            // user's id number; otherwise it stays false.
            Map<String, Object> aliAuthStatus = SharePrefereceHelper.getInstance().getAlipayAuthStatus();
            boolean isAuth = false;
            String alipayRealNameId = (String) aliAuthStatus.get("alipayId");
            if (alipayRealNameId.equals(user.getIdNo())) {
                isAuth = (boolean) aliAuthStatus.get("isAuth");
            }

            MmApplication.getInstance().showNormalProgressDialog(ctx);
            // On success the returned url opens with both NewsDetailActivity flags false, unlike
            // the true, true used by the other web routes. A failure with code NOT_AUTHED sends
            // the user to real-name verification, and other failures get the default CallBack
            // handling.
            new LyH5Url(user.getName(), user.getIdNo(), user.getPhoneNumber(), 1)
                    .post(new CallBack() {
                        @Override
                        protected void onResponse(final Response response) {
                            String url = response.keyString("url");
                            Log.e("url_jiankang", url);
                            NewsDetailActivity.start(ctx, title, url, false, false);
                        }

                        @Override
                        protected void onFail(Response response) {
                            // 未实名认证时跳转实名认证界面
                            if (response.getRspCode() == LyH5Url.NOT_AUTHED) {
                                realName(ctx);
                            } else {
                                super.onFail(response);
                            }
                        }
                    });
        } else if (iconLink.startsWith("http")) {

            // For web links gitKey returns the whole link, so these contains checks match
            // substrings anywhere in the URL, including its query.
            if (gitKey().contains("healthFileApp")) {
                MobclickAgent.onEvent(ctx, "home_jkda");
            }

            if (gitKey().contains("yjff")) {
                MobclickAgent.onEvent(ctx, "home_yjff");

                //点击事件
                OperateUtils.visit("medicineDeliver");
            }
            // This link is opened from gps() after location permission and a location fix, so the
            // method returns here instead of opening it directly.
            if (gitKey().contains("wx12320/cityNews")) {
                //医疗服务地图
                MobclickAgent.onEvent(ctx, "home_ylfwdt");
                gps(ctx);
                return;
            } else if (gitKey().contains("wx12320/library")) {
                //卫生知识宝典
                MobclickAgent.onEvent(ctx, "home_zsk");

                //点击事件
                OperateUtils.visit("12320Knowledge");
            }

            //点击事件
            if (gitKey().contains("healthFileApp")) {
                OperateUtils.visit("healthRecord");
            }

            // 健康证/证明状态判断
            if (HEALTH_CERTIFICATE_ID.equals(getIconId())) {
                MmApplication.getInstance().showNormalProgressDialog(ctx);
                new AlipayQueryIsRealName(ctx.currentUser().getIdNo(), ctx.currentUser().getName(), "YOUR_ALIPAY_APP_ID", "02")
                        .post(new CallBack<RealNameInfo>() {
                            @Override
                            protected void onResponse(Response<RealNameInfo> response) {
                                RealNameInfo realNameInfo = response.getRspData();
                                if (realNameInfo == null) {
                                    UtilApp.showToast("您未实名认证，请先实名认证");
                                    return;
                                }
                                if (realNameInfo.isAuted()) {
                                    NewsDetailActivity.start(ctx, title, iconLink, true, true);
                                } else {
                                    UtilApp.showToast("您未实名认证，请先实名认证");
                                }
                            }

                            @Override
                            protected void onFail(Response response) {
                                if (!response.is12320Timeout()) {
                                    super.onFail(response);
                                }
                            }
                        });

                // Skips the unconditional open below; the page opens only from the callback.
                return;
            }


            // Default for web links: opens the current link, with any placeholders already
            // substituted.
            NewsDetailActivity.start(ctx, title, iconLink, true, true);
        } else {

            //点击事件
            if (iconLink.contains("app://consult")) {
                OperateUtils.visit("expertConsult");
            }

            //内部跳转
            Target taget = Target.parse(this);
            if (taget != null) {

                // Three targets get special handling by class identity. Every other match opens
                // its Activity with the parameter map copied into Intent extras.
                if (taget.taget == SmartGuideActivity.class) {
                    MobclickAgent.onEvent(ctx, "home_smartguid_um_eid");

                    //点击事件
                    OperateUtils.visit("smartGuide");
                    // The callback runs when a disease is picked in the guide. It opens the result
                    // screen with that Disease stored under 'disease_data_bean'.
                    SmartGuideActivity.start(ctx, new SymptomsGuideFragment.OnItemCallBack() {
                        @Override
                        public void onCallback(Activity mContext, Disease diseasesData) {
                            Intent intent = new Intent(mContext, SymptomsGuideResultActivity.class);
                            intent.putExtra("disease_data_bean", diseasesData);
                            mContext.startActivity(intent);
                        }
                    });

                } else if (taget.taget == InterHosHomeActivity.class) {
                    netHosLogin(ctx);

                } else if (taget.taget == CAuthActivity.class){
                    // The CA entry requires login and then an authenticated real-name result
                    // before opening CAuthActivity. Unlike the generic route, it passes no map
                    // extras.
                    ctx.login(new IResult() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.isLogin()) {
                                MmApplication.getInstance().showNormalProgressDialog(ctx);
                                new AlipayQueryIsRealName(ctx.currentUser().getIdNo(), ctx.currentUser().getName(), "YOUR_ALIPAY_APP_ID", "02")
                                        .post(new CallBack<RealNameInfo>() {
                                            @Override
                                            protected void onResponse(Response<RealNameInfo> response) {
                                                RealNameInfo realNameInfo = response.getRspData();
                                                if (realNameInfo == null) {
                                                    UtilApp.showToast("您未实名认证，请先实名认证");
                                                    return;
                                                }
                                                if (realNameInfo.isAuted()){
                                                    ctx.startActivity(new Intent(ctx, CAuthActivity.class));
                                                }else {
                                                    UtilApp.showToast("您未实名认证，请先实名认证");
                                                }
                                            }

                                            @Override
                                            protected void onFail(Response response) {
                                                if (!response.is12320Timeout()) {
                                                    super.onFail(response);
                                                }
                                            }
                                        });
                            }
                        }
                    });
                } else {
                    // Each map entry becomes a String extra, including HOSPITAL_CODE and
                    // HOSPITAL_NAME from toFunc and the substituted id values. Placeholders
                    // replaced only in the link arrive here as their raw % text.
                    Intent intent = new Intent(ctx,taget.taget);
                    for (int i = 0; i < map.size(); i++) {
                        intent.putExtra(map.keyAt(i),map.valueAt(i));
                    }
                    ctx.startActivity(intent);
                }

            } else {
                // No Target matches the link's key.
                AppEnv.show("暂未开放此功能");
            }
        }
    }

    /**
     * Logs the user in and queries real-name status. It then logs into the hospital module,
     * passing 'Y' when the user is authenticated and 'N' when the result is null or not
     * authenticated. InterHosHomeActivity opens when that login succeeds; otherwise a toast is
     * shown.
     */
    private void netHosLogin(final BasicActivity ctx) {
        ctx.login(new IResult() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.isLogin()) {
                    final User currentUser = ctx.currentUser();
                    // The user's values are copied into finals so the anonymous callbacks can read
                    // them after the request returns.
                    final String userIdCard = currentUser.getIdNo();
                    final String userPhone = currentUser.getPhoneNumber();
                    final String userName = currentUser.getName();
                    // isMan maps to '1'; every other case maps to '2'.
                    final String userSex = currentUser.isMan() ? "1" : "2";
                    final String userBirthday = currentUser.getBirthday();

                    MmApplication.getInstance().showNormalProgressDialog(ctx);
                    new AlipayQueryIsRealName(userIdCard, userName, "YOUR_ALIPAY_APP_ID", "02")
                            .post(new CallBack<RealNameInfo>() {
                                @Override
                                protected void onResponse(Response<RealNameInfo> response) {

                                    RealNameInfo realNameInfo = response.getRspData();
                                    if (realNameInfo == null) {
                                        LoginHelper.getInstance().login(userIdCard, userName, userPhone, userSex, userBirthday, "N", new LoginHelper.OnLoginResultListener() {
                                            @Override
                                            public void onLogin(boolean flag) {
                                                if (flag) {
                                                    ctx.startActivity(new Intent(ctx, InterHosHomeActivity.class));
                                                } else {
                                                    ToastUtils.show("互联网医院登录失败");
                                                }
                                            }
                                        });
                                        return;
                                    }

                                    if (realNameInfo.isAuted()) {
                                        LoginHelper.getInstance().login(userIdCard, userName, userPhone, userSex, userBirthday, "Y", new LoginHelper.OnLoginResultListener() {
                                            @Override
                                            public void onLogin(boolean flag) {
                                                if (flag) {
                                                    ctx.startActivity(new Intent(ctx, InterHosHomeActivity.class));
                                                } else {
                                                    ToastUtils.show("互联网医院登录失败");
                                                }
                                            }
                                        });
                                    } else {
                                        LoginHelper.getInstance().login(userIdCard, userName, userPhone, userSex, userBirthday, "N", new LoginHelper.OnLoginResultListener() {
                                            @Override
                                            public void onLogin(boolean flag) {
                                                if (flag) {
                                                    ctx.startActivity(new Intent(ctx, InterHosHomeActivity.class));
                                                } else {
                                                    ToastUtils.show("互联网医院登录失败");
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                protected void onFail(Response response) {
                                    // Timeout failures end silently; other failures fall through
                                    // to the default CallBack handling.
                                    if (!response.is12320Timeout()) {
                                        super.onFail(response);
                                    }
                                }
                            });

                }
            }
        });
    }

    /**
     * 实名认证通过后打开健康卡页面
     *
     * @param ctx
     */
    private void toJkk(final BasicActivity ctx) {
        // The health-card page opens only after an authenticated real-name result, with
        // getParamsJkk appended after 'param='.
        MmApplication.getInstance().showNormalProgressDialog(ctx);
        //实名认证
        new AlipayQueryIsRealName(ctx.currentUser().getIdNo(), ctx.currentUser().getName(), "YOUR_ALIPAY_APP_ID", "02")
                .post(new CallBack<RealNameInfo>() {
                    @Override
                    protected void onResponse(Response<RealNameInfo> response) {
                        RealNameInfo realNameInfo = response.getRspData();
                        if (realNameInfo == null) {
                            UtilApp.showToast("您未实名认证，请先实名认证");
                            return;
                        }
                        if (realNameInfo.isAuted()) {
                            // Base address; the encoded user parameter is concatenated directly
                            // onto it.
                            String URLHealthCard = "http://healthcard.example/apps/#/healthCard?param=";
                            String URLHealth = URLHealthCard + getParamsJkk(ctx.currentUser());
                            NewsDetailActivity.start(ctx, title, URLHealth, true, true);
                        } else {
                            UtilApp.showToast("您未实名认证，请先实名认证");
                        }
                    }

                    @Override
                    protected void onFail(Response response) {
                        if (!response.is12320Timeout()) {
                            super.onFail(response);
                        }
                    }
                });
    }

    /**
     * 实名认证通过后获取苏康码链接并打开
     * @param ctx
     */
    private void toJsHealthCode(BasicActivity ctx){
        // Chains two requests: a real-name query first and then, only when the user is
        // authenticated, a request for the page url, which opens in NewsDetailActivity.
        MmApplication.getInstance().showNormalProgressDialog(ctx);
        new AlipayQueryIsRealName(ctx.currentUser().getIdNo(), ctx.currentUser().getName(), "YOUR_ALIPAY_APP_ID", "02")
                .post(new CallBack<RealNameInfo>() {
                    @Override
                    protected void onResponse(Response<RealNameInfo> response) {
                        RealNameInfo realNameInfo = response.getRspData();
                        if (realNameInfo == null) {
                            // Dismissed explicitly on each path that ends the flow here; the
                            // authenticated path leaves the dialog up while the second request
                            // runs.
                            MmApplication.getInstance().dismissProgressDialog();
                            UtilApp.showToast("您未实名认证，请先实名认证");
                            return;
                        }
                        if (realNameInfo.isAuted()) {
                            new GetSukangmaUrl(ctx.currentUser().getName(),ctx.currentUser().getIdNo(),ctx.currentUser().getPhoneNumber()).post(
                                new CallBack() {
                                    @Override
                                    protected void onResponse(Response response) {
                                        // Any exception while reading the url or starting the page
                                        // is reported with a retry toast instead of propagating.
                                        try {
                                            String url = response.keyString("url");
                                            NewsDetailActivity.start(ctx, title, url, true, true);

                                        } catch (Exception e) {
                                            UtilApp.showToast("获取苏康码失败，请重试！");
                                        }
                                    }
                                }
                            );
                        }else{
                            MmApplication.getInstance().dismissProgressDialog();
                            UtilApp.showToast("您未实名认证，请先实名认证");
                        }

                    }

                    @Override
                    protected void onFail(Response response) {
                        if (!response.is12320Timeout()) {
                            super.onFail(response);
                        }
                        // Runs after every failure, including the silent timeout case, so the
                        // dialog never stays up after a failed query.
                        MmApplication.getInstance().dismissProgressDialog();
                    }

                    // Overridden with an empty body, so this callback does no extra work when the
                    // request ends.
                    @Override
                    public void onEnd() {
                    }
                });

    }

    /**
     * The one place that opens RealNameAutActivity. The smrz route and the insurance NOT_AUTHED
     * failure both use it.
     */
    private void realName(BasicActivity ctx) {
        RealNameAutActivity.start(ctx);
    }

    /**
     * Records a medicalMap visit on every call, including calls from toFunc's %lat path, then asks
     * for coarse location permission.
     */
    private void gps(final BasicActivity ctx) {

        OperateUtils.visit("medicalMap");
        XXPermissions.with(ctx)
                .permission("android.permission.ACCESS_COARSE_LOCATION")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // The dialog stays up until a location arrives.
                        MmApplication.getInstance().showProgressDialog(ctx);
                        UtilGPS.get().getLocation(new BDLocationListener() {
                            @Override
                            public void onReceiveLocation(BDLocation location) {
                                // When a location arrives, %lat and %lng are replaced with its X
                                // and Y coordinates. For example, 'lat=%lat&lng=%lng' with X 32.0
                                // and Y 118.7 becomes 'lat=32.0&lng=118.7'.
                                Map<String, Double> coordinates = UtilGPS.getHashMap(location);
                                MmApplication.getInstance().dismissProgressDialog();
                                String url = iconLink.replaceAll("%lat", coordinates.get("X") + "").replaceAll("%lng", coordinates.get("Y") + "");
                                NewsDetailActivity.start(ctx, title, url, true, true);
                            }
                        });
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        // A denial only shows a message; the link is not opened.
                        AppEnv.show("请前往设置打开位置权限，否则您将无法正常使用该功能");
                    }
                });


    }

    /**
     * Tells the list which holder class renders this item.
     */
    @Override
    public Class<? extends TzjViewHolder> holder() {
        return IconHolder.class;
    }

    /**
     * When this entry has no id, equality falls back to object identity. An entry with an id never
     * equals one whose id is null.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Icon && getIconId() != null) {
            return getIconId().equals(((Icon) o).getIconId());
        }
        return super.equals(o);
    }

    /**
     * Returns the item_module layout id as the view type, so every Icon shares one type.
     */
    @Override
    public int type() {
        return R.layout.item_module;
    }
}
