/*
 * Builds the home tab: a swipe-refreshable screen whose header holds a banner carousel, a grid of
 * function icons, a two-column doctor list and a tabbed news pager, under a top bar for QR
 * scanning, search and messages. onCreateView inflates the view once and wires the three inner
 * helpers (Funcs, FamousDocInclude, News) to it. Each onRefresh then runs the banner request plus
 * every helper's loadNetData, and the icon, doctor and news sections first draw what setDataToMemo
 * cached last time before the network answers. Several login-gated actions put what to resume into
 * the request code, and onActivityResult decodes it to replay the banner, doctor or QR-login step;
 * the same method also handles scanner results. A local broadcast registered in onCreate reloads
 * the icon grid.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.SimpleArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GetIconsListV2;
import com.prirator.mm.api.HasUnreadExamReport;
import com.prirator.mm.api.OperateBannerIconByUserId;
import com.prirator.mm.api.cms.GetCmsNodes;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.Base64Utils;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.banner.BannerView;
import com.prirator.mm.common.view.banner.ImageLoader;
import com.prirator.mm.common.view.dialog.HealthCerticateDialog;
import com.prirator.mm.common.view.dialog.MessageDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.BannerInfo.Banner;
import com.prirator.mm.entity.BannerInfo.FuncType;
import com.prirator.mm.entity.CmsTab;
import com.prirator.mm.entity.FamousDoc;
import com.prirator.mm.entity.HealthCartificate;
import com.prirator.mm.entity.Icon;
import com.prirator.mm.entity.IconListInfo;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.holder.DocHallHolder;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.BannerActivity;
import com.prirator.mm.module.activity.FamousDocActivity;
import com.prirator.mm.module.activity.FamousDocListActivity;
import com.prirator.mm.module.activity.InsuranceActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.ManageModuleActivity;
import com.prirator.mm.module.activity.MessageCenterActivity;
import com.prirator.mm.module.activity.MyReportActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.module.activity.SearchActivity2;
import com.prirator.mm.receiver.IconClickReceiver;
import com.prirator.mm.receiver.RefreshBroadcastReceiver;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragmentNew extends BasicFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Request code handed to the login screen when a scanned platform QR needs a logged-in user;
     * onActivityResult matches it to resume qrLogin with qrData.
     */
    private static final int QR_LOGIN_ZG = 9999; // 请求码只能用低16位
    /**
     * Base of the banner resume codes: FOR_RESULT + bannerType * 100 + index, so banner 3 of type
     * 1 is 55103. onActivityResult splits it back by dividing by 1000, 100 and taking remainders,
     * which keeps index and type apart only while the index stays below 100.
     */
    private static final int FOR_RESULT = 55000;

    private static final int BAOXIAO = 8729;

    /**
     * Inflated once and reused across onCreateView calls, so the helpers and cached views keep
     * pointing at the same hierarchy.
     */
    private View mRootView;

    public static HomeFragmentNew newInstance(){
        HomeFragmentNew fragment = new HomeFragmentNew();
        return fragment;
    }

    /**
     * Set in onCreate so setUserVisibleHint, which can run before creation, only reports analytics
     * page events after the fragment exists.
     */
    protected boolean isCreated = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is recreated on configuration changes, so mRootView and the section helpers
        // never outlive the Activity's view hierarchy.
        setRetainInstance(false);
        isCreated = true;
        initReceiver();
    }

    private SwipeRefreshLayout refreshLayout;

    private TextView guide;
    /**
     * Shared click handler for the top bar, the guide text and the activity overlay, dispatched on
     * the clicked view's id. onSuccessPermissions calls it directly with the qr_iv view to retry
     * the scan.
     */
    private NoDoubleOnClickListener listener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.qr_iv:
                    // Scanning starts only when getPermission(0) reports true. The scan result
                    // later arrives in onActivityResult, where parseActivityResult recognises it.
                    if (getPermission(0)) {
                        IntentIntegrator.forSupportFragment(HomeFragmentNew.this).initiateScan();
                    }
                    break;
                case R.id.msg_ico:
                    MobclickAgent.onEvent(getActivity(), "home_msgctr_um_eid");
                    startActivity(new Intent(getActivity(), MessageCenterActivity.class));
                    break;
                case R.id.search_rl:
                    MobclickAgent.onEvent(v.getContext(), "home_search_um_eid");
                    startActivity(new Intent(getContext(), SearchActivity2.class));
                    break;
                case R.id.guide_tv:
                    ((MainTabActivity) getActivity()).startGuide();
                    break;
                case R.id.iv_activity:
                    // A Banner is built on the spot rather than taken from bannerList, and handed
                    // to BannerActivity under the "BANNER_INFO" extra.
                    Intent intent = new Intent(mContext, BannerActivity.class);
                    Banner banner = new Banner();
                    banner.setBannerLink(com.cynerio.newlib.config.AppConfig.url("https://app.example/apps/#/welfareFunds"));
                    banner.setBannerShareLink("http://app.example/apps/#/downloadView");
                    intent.putExtra("BANNER_INFO", banner);
                    mContext.startActivity(intent);
                    break;
                case R.id.iv_activity_delete:
                    // Only hides the overlay in this view. Nothing is stored, so a later
                    // setActivityOn result can show it again.
                    flActivity.setVisibility(View.GONE);
                    break;
            }

        }
    };

    /**
     * Registered in onCreate for the "report" action and unregistered in onDestroy; each broadcast
     * reloads the icon grid.
     */
    private RefreshBroadcastReceiver receiver;

    private IconClickReceiver iconClickReceiver;

    private FrameLayout flActivity;
    private TextView msgCountTv;

    /**
     * Badge count shown by setMsg. It is stored even while the fragment is hidden so onResume can
     * show it later.
     */
    private int msgCount;
    /**
     * Together with guaHao this decides the guide text: setMsg shows it only when their sum is
     * above zero.
     */
    private int yuYue;
    private int guaHao;
    /**
     * Static one-shot flag read in onResume: when true it is cleared and a full onRefresh runs.
     */
    public static boolean refreshIcons;
    private AppBarLayout appBarLayout;

    /**
     * Reads a product parameter whose value is a JSON string and shows the activity overlay only
     * when its "zhhd_switch" field is "1". A non-1 status leaves the overlay as it was, and
     * malformed JSON is only logged.
     */
    private void setActivityOn() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("welcome_gif_switch"),
                ProductParam.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object instance, int rspStatus, String rspMsg) {
                        if (rspStatus == 1) {
                            String paramValue = ((ProductParam) instance).getParamValue();
                            try {
                                JSONObject object = new JSONObject(paramValue);
                                String zhhd_switch = object.optString("zhhd_switch");
                                // optString returns "" for a missing key, so an absent switch
                                // hides the overlay just like any value other than "1".
                                flActivity.setVisibility("1".equals(zhhd_switch) ? View.VISIBLE : View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Runs from onCreate, before any view exists. The listener reaches funcs, which onCreateView
     * assigns, so a reload depends on the view having been built.
     */
    private void initReceiver() {// 注册广播监听器
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("report");
        manager.registerReceiver(receiver, filter);
        receiver.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            public void onReceive(String action) {
                funcs.loadNetData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view tree and its helpers are built only on the first call. Later calls reuse
        // mRootView and skip this whole block.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_home_new, container, false);

            refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.refreshLayout);
            appBarLayout = (AppBarLayout) mRootView.findViewById(R.id.app_bar_layout);

            // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0). Once
            // it collapses (negative offset), a downward drag scrolls the content instead of
            // triggering a refresh.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    if(i >= 0){
                        refreshLayout.setEnabled(true);
                    } else {
                        refreshLayout.setEnabled(false);
                    }
                }
            });

            guide = (TextView) mRootView.findViewById(R.id.guide_tv);

            flActivity = (FrameLayout) mRootView.findViewById(R.id.fl_activity);
            refreshLayout.setOnRefreshListener(this);
            msgCountTv = (TextView) mRootView.findViewById(R.id.msg_count);

            mRootView.findViewById(R.id.qr_iv).setOnClickListener(listener);
            mRootView.findViewById(R.id.search_rl).setOnClickListener(listener);
            mRootView.findViewById(R.id.msg_ico).setOnClickListener(listener);
            mRootView.findViewById(R.id.iv_activity).setOnClickListener(listener);
            mRootView.findViewById(R.id.iv_activity_delete).setOnClickListener(listener);

            funcs = new Funcs();
            famousDoc = new FamousDocInclude();
            mNews = new News();
            initHeaderView();
            // Slot 1 of the Icon cache is written by Funcs.loadNetData, so the grid shows the last
            // server list at once. The "more" tile starts without the new badge.
            List<Icon> list = getListDataFromMemo(Icon.class, 1);
            funcs.refreshMineIcon(list, false);
        }
        // A reused root may still be attached to the previous container. A View can have only one
        // parent, so returning it without detaching would make the container's add fail.
        ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
        if (mViewGroup != null) {
            mViewGroup.removeView(mRootView);
        }

        // Every view creation, including reuse of the cached root, reloads the banner, icons,
        // doctors and news.
        onRefresh();

        return mRootView;
    }

    /**
     * Stores the unread count and repaints only while isShowing(). Otherwise onResume repaints
     * through setMsg.
     */
    public void setMsgCount(int count) {
        msgCount = count;
        if (isShowing()) {
            setMsg();
        }
    }

    /**
     * Same deferred update as setMsgCount, for the two counters that drive the guide text.
     */
    public void setYuYueGuaHao(int yuYue, int guaHao) {
        this.yuYue = yuYue;
        this.guaHao = guaHao;
        if (isShowing()) {
            setMsg();
        }
    }

    private void toBaoXiao() {
        Icon.Target.理赔服务.toIcon().toFunc((BasicActivity) getActivity());
    }

    /**
     * Must run after funcs, famousDoc and mNews are constructed, since each helper looks up its
     * own views inside the header.
     */
    private void initHeaderView() {
        View mView = mRootView.findViewById(R.id.headView);
        funcs.initView(mView);
        famousDoc.initView(mView);
        mNews.initView(mView);
        guide.setOnClickListener(listener);

        homeBannerPlayView = (BannerView) mView.findViewById(R.id.home_banner_play_view);
    }

    /**
     * Requests banners with an empty argument. A status of 1 replaces bannerList. Any other
     * status, or a failure, redraws the previous list, so the carousel keeps the last good
     * banners, or hides if there never were any.
     */
    private void initBannerReq() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getBanner(""), BannerInfo.class,
                new OnBaseResponseListener() {
                    @Override
                    public void onSuccess(ImpHttpEvent event, Object instance, int
                            requestCode, String responseMsg) {
                        // Here requestCode carries the response status, not an Activity request
                        // code.
                        if (requestCode == 1) {
                            BannerInfo bannerInfo = (BannerInfo) instance;
                            bannerList = bannerInfo.getBody();
                        }
                        initBannerView(bannerList);
                    }

                    @Override
                    public void onFailure(HttpException ex, String errorMsg) {
                        initBannerView(bannerList);
                    }
                });
    }

    /**
     * Empty or null input hides the carousel. Otherwise the image loader fetches each URL through
     * BitmapUtils, and the carousel is started.
     */
    private void initBannerView(List<Banner> bannerList) {
        if (bannerList == null || bannerList.size() == 0) {
            homeBannerPlayView.setVisibility(View.GONE);
            return;
        }
        homeBannerPlayView.setVisibility(View.VISIBLE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity());

        // Image URLs are added in bannerList order, so a clicked carousel position indexes
        // straight back into bannerList in TurnToTarget.
        List<String> imagesUrl = new ArrayList<String>();
        for (Banner banner : bannerList) {
            imagesUrl.add(banner.getBannerUrl());
        }
        homeBannerPlayView.setIndicatorGravity(Gravity.CENTER)
                .setImages(imagesUrl)
                .setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        mBitmapUtils.display(imageView, path.toString());
                    }
                })
                .setOnBannerListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                            View view,
                            int position,
                            long id) {
                        MobclickAgent.onEvent(getActivity(), "home_banner");// 事件统计
                        // Only type BANNER_TYPE_GUANGGAO exists. The type and position later form
                        // the resume code if login is needed.
                        TurnToTarget(BANNER_TYPE_GUANGGAO, position);
                    }
                })
                .start();
    }

    private static final int BANNER_TYPE_GUANGGAO = 1;

    /**
     * Resolves a banner from its type and index, then branches on its FuncType. Only
     * BANNER_TYPE_GUANGGAO resolves, so any other type returns without action. The URL and
     * third-party-login branches may first send the user to login. onActivityResult calls this
     * method again with the same type and index once login succeeds.
     */
    private void TurnToTarget(int bannerType, int i) {
        Banner banner = null;
        if (bannerType == BANNER_TYPE_GUANGGAO) {
            banner = bannerList.get(i);
        }

        if (banner == null) {
            return;
        }

        FuncType funcType = banner.getFunc();
        switch (funcType) {
            case FUNC_URL:
                String bannerLink = banner.getBannerLink();
                // Only links containing this path need login and get the user's id number, phone
                // and name appended through AppConfig.addUserInfo. Other URLs open as they are.
                if (bannerLink.contains("yqzs/packages")) {
                    // When this returns true, login has been started and the flow stops. For
                    // banner index 3 the code is 55000 + 1 * 100 + 3 = 55103.
                    if (mLogicEvent.turnToLoginForResult(getActivity(),
                            FOR_RESULT + bannerType * 100 + i)) {
                        return;
                    }
                    User user = mLoginEvent.getCurrentUser();
                    banner = new Banner(banner);
                    String userInfo = AppConfig.addUserInfo(user.getIdNo(),
                            user.getPhoneNumber(),
                            user.getName());
                    banner.setBannerLink(banner.getBannerLink() + userInfo);
                }
                TurnToTarget(getActivity(), banner);
                break;
            case FUNC_INSURANCE:
                startActivity(new Intent(getActivity(), InsuranceActivity.class));
                break;

            // Asks the server for a login URL for the banner's "type" entry in its function data.
            // The response JSON's "url" opens in NewsDetailActivity, and a non-1 status or a
            // failure shows the server message.
            case FUNC_BANNER_LOGIN:
                if (mLogicEvent.turnToLoginForResult(getActivity(), FOR_RESULT + bannerType * 100 + i)) {
                    return;
                }
                MmApplication.getInstance().showProgressDialog(getActivity());
                // getFunData() must contain a map; the "type" value may be null if the key is
                // absent and is passed on unchanged.
                String type = banner.getFunData().get("type");
                mHttpEvent.impDecodePosReq(new ReqParamHelper().thirdpartLogin(type),
                        String.class, new OnResponseListener() {
                            @Override
                            public void onResponseSuccess(Object instance, int rspStatus, String rspMsg) {
                                if (rspStatus == 1) {
                                    try {
                                        JSONObject object = new JSONObject((String) instance);
                                        String url = object.optString("url");
                                        boolean showTitle = false;
                                        // A non-empty "title" in the response shows the native
                                        // title bar. An empty or missing title hides it.
                                        if (TextUtils.isEmpty(object.optString("title"))) {
                                            showTitle = false;
                                        } else {
                                            showTitle = true;
                                        }
                                        NewsDetailActivity.start(getActivity(), url, showTitle);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    AbToastUtil.showToast(getActivity(), rspMsg);
                                }
                            }

                            @Override
                            public void onResponseFailure(HttpException ex, String rspMsg) {
                                AbToastUtil.showToast(getActivity(), rspMsg);
                            }
                        });
                break;
            case FUNC_BANNER_BAOXIAN:
                toBaoXiao();
                break;
            default:
                AbToastUtil.showToast(getActivity(), "暂未开通此功能");
                break;
        }
    }

    /**
     * 跳转到相应的处
     *
     * @param context 上下文
     * @param banner Banner
     */
    public void TurnToTarget(Context context, final Banner banner) {
        // Gives up on a null banner or on a link that is empty after trimming. The lower-cased
        // copy is used only for that test, and the Banner itself decides where to go in toFunc.
        if (banner == null) {
            return;
        }
        String target = banner.getBannerLink().trim().toLowerCase();
        if (AppUtil.isEmpty(target)) {
            return;
        }

        banner.toFunc((BasicActivity) getActivity());
    }

    @Override
    public void onResume() {
        tabFragStatistics = true;
        super.onResume();
        // Repaints the badge and guide from values that setMsgCount and setYuYueGuaHao may have
        // stored while the fragment was hidden.
        setMsg();
        if (refreshIcons) {
            refreshIcons = false;
            onRefresh();
        }
    }

    /**
     * Example: msgCount 0 hides the badge though its text becomes "0"; yuYue 1 and guaHao 0 show
     * the guide.
     */
    private void setMsg() {
        msgCountTv.setText(msgCount + "");
        msgCountTv.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
        guide.setVisibility(yuYue + guaHao > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccessPermissions(int i) {
        super.onSuccessPermissions(i);
        // Called after the permission request succeeds. It replays the scan click so the user need
        // not tap again.
        listener.onMyClick(mRootView.findViewById(R.id.qr_iv));
    }

    // ----------------------------- 常用功能 -------------------------------------------------

    class Funcs implements TzjAdapter.OnItemClickListener {

        /**
         * Grid of function icons, four per row, set up by initView from the header view.
         */
        private TzjRecyclerView mRecyclerView;
        /**
         * Backing list shown by the grid: the server icons followed by one trailing "more" tile
         * added by refreshMineIcon. Click positions index into it.
         */
        private List<Icon> list = new ArrayList<>();

        private void initView(View view) {
            mRecyclerView = (TzjRecyclerView) view.findViewById(R.id.funcs);
            mRecyclerView.setGridLayoutManager(4);
            mRecyclerView.setItemClickListener(this);
        }

        @Override
        public void onItemClick(TzjAdapter adapter, View v, int position, Object item) {
            // Tiles are told apart by their drawable resource. The "more" tile opens module
            // management for a result and returns early, so its badge is never cleared here.
            Icon icon = list.get(position);
            if (R.drawable.icon_more == icon.getIcon()) {
                ManageModuleActivity.startForResult(HomeFragmentNew.this);
                return;
            } else if (R.drawable.icon_electronic_medical_records == icon.getIcon()) {
                startActivity(new Intent(getActivity(), MyReportActivity.class));// 我的报告
            } else {
                Context context = v.getContext();
                // Other icons dispatch through toFunc only when the view's Context is a
                // BasicActivity; otherwise the click does nothing but the badge handling below.
                if (context instanceof BasicActivity) icon.toFunc((BasicActivity) context);
            }

            // A badged icon is cleared locally and redrawn at once, then the server is told. Both
            // callbacks are empty, so a failed post leaves the local state cleared.
            if ("1".equals(icon.getIsNew())) {
                icon.setIsNew("0");
                mRecyclerView.notifyDataSetChanged();
                new OperateBannerIconByUserId(mLoginEvent.getCurrentUser().getIdNo(), icon.getIconId())
                        .post(new CallBack() {
                            @Override
                            protected void onResponse(Response response) {

                            }

                            @Override
                            public void onFailure(Call call, IOException e) {

                            }
                        });
            }

        }

        /**
         * Fetches the icon list for the current user's id number, caches it in slot 1 for the next
         * onCreateView, redraws the grid, and then checks unread reports.
         */
        private void loadNetData() {
            new GetIconsListV2("1", mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<IconListInfo>() {
                @Override
                protected void onResponse(Response<IconListInfo> response) {
                    setDataToMemo(Icon.class, 1, response.getRspData().getList());
                    IconListInfo rspData = response.getRspData();
                    refreshMineIcon(rspData.getList(), "1".equals(rspData.getIsHaveNew()));
                    hasUnreadExamReport(rspData.getList(), "1".equals(rspData.getIsHaveNew()));
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // This onEnd is the one place that stops the refresh spinner, so it stops when
                    // the icon request ends, whatever state the other sections are in.
                    refreshLayout.setRefreshing(false);
                }
            });
        }

        /**
         * Does nothing for a logged-out user. For each icon whose title matches the fixed report
         * title it asks the server; an answer of "1" badges that icon and rebuilds the grid from
         * the same list and hasNew flag.
         */
        private void hasUnreadExamReport(final List<Icon> list, final boolean hasNew) {
            if (!mLoginEvent.isLogin()) return;
            for (final Icon icon : list) {
                if ("报告查询".equals(icon.getTitle())) {
                    new HasUnreadExamReport(mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack() {
                        @Override
                        protected void onResponse(Response response) {
                            String hasUnread = response.keyString("hasUnread");
                            if ("1".equals(hasUnread)) {
                                icon.setIsNew("1");
                                refreshMineIcon(list, hasNew);
                            }
                        }

                        @Override
                        protected void onFail(Response response) {

                        }
                    });
                }
            }
        }

        /**
         * Rebuilds the backing list from scratch so repeated refreshes do not pile up copies. The
         * appended "more" tile carries the overall new flag: true gives it isNew "1".
         */
        private void refreshMineIcon(List<Icon> list, boolean isHaveNew) {
            this.list.clear();
            this.list.addAll(list);

            Icon icon = new Icon("更多", R.drawable.icon_more);
            icon.setIsNew(isHaveNew ? "1" : "0");
            this.list.add(icon);
            mRecyclerView.setList(this.list);
            mRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * Created in onCreateView. The broadcast receiver, onRefresh and onActivityResult all reach
     * it, so they rely on the view having been built first.
     */
    private Funcs funcs;

    // ----------------------------- 名医大厅 -------------------------------------------------
    private FamousDocInclude famousDoc;

    /**
     * Doctor section of the header: a two-column grid plus a "more" header that opens the full
     * list. It draws cached data first, then replaces it with the server list.
     */
    class FamousDocInclude {

        private List<FamousDoc> mList = new ArrayList<FamousDoc>();

        private TzjRecyclerView listView;

        private ViewGroup more;

        /**
         * Index remembered by listener before it sends the user to login, so toItem can reopen the
         * same doctor afterwards.
         */
        private int positionItem;
        /**
         * 51451 / 1000 is 51, so this code never falls into the 55xxx banner range that
         * onActivityResult checks.
         */
        private static final int LOGIN_CODE = 51451;

        private void initView(View view) {
            more = (ViewGroup) view.findViewById(R.id.famous_doc_ll);
            listView = (TzjRecyclerView) view.findViewById(R.id.doc_hall);
            // Turns off the default dividers and uses an 8dp gap between the two-column grid cells
            // instead.
            listView.setDivider(false, false);
            listView.setDivider(AppUtil.dp2px(listView.getContext(), 8));
            listView.setGridLayoutManager(2);
            listView.setViewType(R.layout.item_doc_hall, DocHallHolder.class);
            listView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(TzjAdapter tzjAdapter, View view, int position, Object o) {
                    // Grid taps that need login return here; this path gives no result code, so
                    // the tap is not replayed after login.
                    if (mLogicEvent.turnToLogin(view.getContext())) return;
                    FamousDoc famousDoc = mList.get(position);
                    FamousDocActivity.start(view.getContext(), famousDoc);
                }
            });
            more.setOnClickListener(new NoDoubleOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "home_myzl_more");
                    startActivity(new Intent(getActivity(), FamousDocListActivity.class));
                }
            });
        }

        private void loadNetData() {// 获取名医大厅数据
            // Slot 0 of the FamousDoc.ListBody cache is filled by the success branch below, so the
            // list from the last refresh shows before the request ends.
            @SuppressWarnings("unchecked")
            FamousDoc.ListBody famousListBody = (FamousDoc.ListBody) getDataFromMemo(FamousDoc.ListBody.class, 0);
            if (famousListBody != null) {
                List<FamousDoc> famousDockList = famousListBody.getBody();
                mList.clear();
                mList.addAll(famousDockList);
                setView();
            }

            // The request uses the current user's session id; a status other than 1 leaves the
            // cached list on screen.
            String sessionId = mLoginEvent.getCurrentUser().getSessionId();
            mHttpEvent.impDecodePosReq(new ReqParamHelper().getFamousListV2(sessionId, "1"),
                    FamousDoc.ListBody.class, new OnResponseListener() {
                        @Override
                        public void onResponseSuccess(Object instance, int rspStatus, String rspMsg) {
                            if (rspStatus == 1) {
                                FamousDoc.ListBody body = (FamousDoc.ListBody) instance;
                                setDataToMemo(FamousDoc.ListBody.class, 0, instance);
                                List<FamousDoc> famousDockList = body.getBody();
                                mList.clear();
                                mList.addAll(famousDockList);
                                setView();
                            }
                        }

                        @Override
                        public void onFailure(HttpException ex, String msg) {
                            super.onFailure(ex, msg);
                        }
                    });
        }

        /**
         * An empty list hides both the header and the grid; any entry shows both. The adapter is
         * refreshed in either case.
         */
        private void setView() {
            if (mList.size() == 0) {
                more.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            } else {
                more.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
            }
            listView.setList(mList);
            listView.notifyDataSetChanged();
        }

        /**
         * Login-for-result click path that toItem uses to replay a doctor tap. It ignores the
         * adapter view and view, which is why toItem may pass null for both.
         */
        private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                    View view,
                    int position,
                    long id) {
                // The list may have changed while the user was at the login screen, so a stale
                // index is dropped instead of throwing.
                if (position >= mList.size()) return;
                positionItem = position;
                if (!mLogicEvent.turnToLoginForResult(getActivity(), LOGIN_CODE)) {
                    FamousDoc famousDoc = mList.get(position);
                    FamousDocActivity.start(getActivity(), famousDoc);
                }

                MobclickAgent.onEvent(getActivity(), "home_myzl_dtl");// 名医中心详单页
            }
        };

        /**
         * Called by onActivityResult after a successful login with LOGIN_CODE. It runs the click
         * again with the remembered position.
         */
        private void toItem() {
            listener.onItemClick(null, null, positionItem, positionItem);
        }
    }

    //// ----------------------------- 资讯相关------------------------------------------------
    private News mNews;

    /**
     * News section: a scrollable TabLayout tied to a ViewPager of NewFragment pages, one per CMS
     * node, plus a button that returns to the top of the page.
     */
    class News {

        private TabLayout tabLayout;
        private ViewPager viewPager;
        private List<NewFragment> mList = new ArrayList<NewFragment>();
        private PagerAdapter adapter;
        private FloatingActionButton button;

        private void initView(View view) {
            // The views are looked up in mRootView, not in the header view passed in, so they may
            // live outside the header.
            tabLayout = (TabLayout) mRootView.findViewById(R.id.tabLayout);
            viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
            button = (FloatingActionButton) mRootView.findViewById(R.id.float_btn);
            // Pages are child fragments, so they belong to this fragment's lifecycle rather than
            // the Activity's.
            viewPager.setAdapter(adapter = new MyAdapter(getChildFragmentManager()));
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setupWithViewPager(viewPager);

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The size check keeps a stale current index, left after the tab list shrank,
                    // from throwing.
                    int currentItem = viewPager.getCurrentItem();
                    if (mList.size() > currentItem) {
                        mList.get(currentItem)
                                .scrollToTop();
                    }
                    //原理：通过Behavior获取其偏移量，设置给AppBarLayout对应的偏移量属性
                    final CoordinatorLayout.Behavior behavior =
                            ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();

                    // Animates the app bar's offset from its current value to 0 over 300 ms, which
                    // fully expands it. That also lets pull-to-refresh run again through the
                    // offset listener.
                    if (behavior instanceof AppBarLayout.Behavior) {
                        final AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        ValueAnimator valueAnimator =
                                ValueAnimator.ofInt(appBarLayoutBehavior.getTopAndBottomOffset(), 0).setDuration(300);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                int topBottom = (int) valueAnimator.getAnimatedValue();
                                appBarLayoutBehavior.setTopAndBottomOffset(topBottom);
                            }
                        });
                        valueAnimator.start();
                    }
                }
            });
        }

        /**
         * Pager adapter backed directly by mList, so its count and titles always follow the
         * current node list.
         */
        class MyAdapter extends FragmentStatePagerAdapter {

            public MyAdapter(FragmentManager fm) {
                super(fm);
            }

            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on
                // notifyDataSetChanged, so the new NewFragment instances made in loadNetData
                // replace the old pages.
                return POSITION_NONE;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mList.get(position)
                        .getTitle();
            }
        }

        /**
         * Rebuilds the tabs from the CmsTab cache in slot 0, then fetches the node list, caches it
         * and rebuilds the tabs again. Each rebuild makes fresh NewFragment instances, one per
         * node name and id.
         */
        private void loadNetData() {

            List<CmsTab> listDataFromMemo = getListDataFromMemo(CmsTab.class, 0);
            mList.clear();
            for (CmsTab tab : listDataFromMemo) {
                mList.add(NewFragment.newInstance(tab.getNodeName(), tab.getNodeId()));
            }
            adapter.notifyDataSetChanged();

            new GetCmsNodes().post(new CallBack<List<CmsTab>>() {
                @Override
                protected void onResponse(Response<List<CmsTab>> response) {
                    setDataToMemo(CmsTab.class, 0, response.getRspData());
                    mList.clear();
                    List<CmsTab> rspData = response.getRspData();
                    mList.clear();
                    for (CmsTab tab : rspData) {
                        mList.add(NewFragment.newInstance(tab.getNodeName(), tab.getNodeId()));
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Reports page start and end to analytics as the tab becomes visible or hidden, named by the
     * class's simple name.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) return;
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    /**
     * Stops the banner before the superclass teardown, then unregisters whichever local receivers
     * were created.
     */
    @Override
    public void onDestroy() {
        homeBannerPlayView.releaseBanner();
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        if (receiver != null) {
            manager.unregisterReceiver(receiver);
        }
        if (iconClickReceiver != null) {
            manager.unregisterReceiver(iconClickReceiver);
        }
    }

    // ------------------------- 扫码二维码相关 --------------------------------------------

    private SimpleArrayMap<String, String> qrData = new SimpleArrayMap<String, String>();

    /**
     * Sends the scanned URL parameters to the platform QR login and toasts success, the server
     * message, or a network error.
     */
    private void qrLogin(SimpleArrayMap<String, String> data) {
        MmApplication.getInstance().showProgressDialog(getActivity());

        mHttpEvent.impDecodePosReq(new ReqParamHelper().zgAppQrLogin(data), NullResult.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object instance, int rspStatus, String rspMsg) {
                        if (rspStatus == 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), "登录成功");
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), rspMsg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException ex, String errorMsg) {
                        super.onResponseFailure(ex, errorMsg);
                        AbToastUtil.showToast(MmApplication.getInstance(),
                                com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes other than the scanner's, so a null
        // result means a callback from login or module management.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {// 处理扫描结果
            // scan cancelled: no contents
            if (result.getContents() == null) {
                return;
            }
            String content = result.getContents()
                    .trim();
            // The scanned text is split into URL parameters, and its "system" value picks the
            // branch; a missing value becomes "" and falls to the default.
            SimpleArrayMap<String, String> urlData = AppUtil.getUrlData(content);
            String system = urlData.get("system");
            if (system == null) system = "";
            switch (system) {
                case "zhyl":
                    // Logged out, the scanned data is kept and the login returns to the
                    // QR_LOGIN_ZG branch below, which goes on with the platform login.
                    qrData = urlData;
                    if (mLogicEvent.turnToLoginForResult(getActivity(), QR_LOGIN_ZG)) {
                        return;
                    }
                    qrLogin(urlData);
                    break;
                default:
                    // Plain links open in a web page. A "healthycert:" prefix is 12 characters, so
                    // "healthycert:ABC" checks the number "ABC". Anything else shows an
                    // unrecognised-code toast.
                    if (content.startsWith("http")) {
                        NewsDetailActivity.start(getActivity(), "", content, false, false);
                    } else if (content.startsWith("healthycert:")) {
                        String number = content.substring(12);
                        checkHealthCardNo(number);
                    } else {
                        AbToastUtil.showToast(MmApplication.getInstance(), "无法识别的二维码");
                    }
                    break;
            }
        } else {// 处理来自登录界面的回调
            // When module management reports a change, the icon grid is reloaded.
            if (ManageModuleActivity.onActResult(requestCode, resultCode, data)) {
                funcs.loadNetData();
            } else if (resultCode == ActivityResult.RESULT_LOGIN) {
                // Only result code 999 replays a pending action. QR_LOGIN_ZG is checked before the
                // range test. 9999 / 1000 = 9 and 51451 / 1000 = 51, so neither code can be
                // taken for a banner code in the 55xxx range.
                if (requestCode == QR_LOGIN_ZG) {
                    qrLogin(qrData);
                } else if (requestCode / 1000 == 55) {
                    // Decodes the banner resume code: 55103 % 1000 = 103, index 103 % 100 = 3,
                    // type 103 / 100 = 1, then TurnToTarget(1, 3).
                    int biaoshi = requestCode % 1000;
                    int i = biaoshi % 100;
                    int type = biaoshi / 100;
                    TurnToTarget(type, i);
                    return;
                } else if (requestCode == FamousDocInclude.LOGIN_CODE) {
                    famousDoc.toItem();
                }
            }
        }
    }

    /**
     * Fetches the certificate by number and reads the Base64-encoded "dataJson" field of the
     * response as a HealthCartificate.
     */
    private void checkHealthCardNo(String number) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impHttpGetReq(UrlConstant.getCheckHealthCertificate(number), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                MmApplication.getInstance().dismissProgressDialog();
                HealthCartificate certicate = null;
                try {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(info.result);
                    String encodedJson = (String) object.get("dataJson");
                    String dataJson = Base64Utils.decode(encodedJson);
                    certicate = JSON.parseObject(dataJson, HealthCartificate.class);
                    Log.e("url", certicate.toString());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    certicate = null;
                }
                // The details dialog needs a parsed certificate whose type is "00" and that has
                // certificate info. Everything else shows the fixed error message.
                if (certicate != null && "00".equals(certicate.getType()) && certicate.getHealthyCertInfo() != null) {
                    new HealthCerticateDialog(getActivity(), certicate.getHealthyCertInfo()).show();
                } else {
                    new MessageDialog.Builder(getActivity()).setMessage("健康证验证信息不正确，该健康证可能不是相应体检机构所出具，如有疑问，请联系对应的体检机构！ ")
                            .setOneText("关闭", (di, which) -> {
                                di.dismiss();
                            })
                            .show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                MmApplication.getInstance().dismissProgressDialog();
                AbToastUtil.showToast(getActivity(), s);
            }
        });
    }

    /**
     * Created in initBannerView and captured by the carousel's image loader.
     */
    private BitmapUtils mBitmapUtils;
    /**
     * Written only by a successful banner response and read by TurnToTarget. It survives failed
     * refreshes so clicks still map to the shown images.
     */
    private List<Banner> bannerList;
    private BannerView homeBannerPlayView;

    @Override
    public void onRefresh() {
        // Starts all four section loads at once. They run independently, and only the icon request
        // stops the refresh spinner.
        initBannerReq();
        funcs.loadNetData();
        famousDoc.loadNetData();
        mNews.loadNetData();
    }

}
