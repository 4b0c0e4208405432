/*
 * Runs the home tab as a retained fragment whose root view is kept across view rebuilds. The root
 * holds a hospital ListView topped by one inflated header, which carries a banner carousel, menu
 * rows and four inner sections (expert answers, a true/false question, a doctor list and scrolling
 * headlines). onCreateView builds the header once and then sends one request per part, handing
 * each response to a listener object built with this fragment or section, while showBanners,
 * showExperts, showRumor, refreshDocs and refreshHeadlines draw the data. Actions that need a
 * signed-in user start a login with an encoded request code, which onActivityResult decodes to
 * resume the same action. A broadcast receiver ends pull-to-refresh when a hospital-list load
 * reports back.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.DataLoadTask;
import com.prirator.mm.common.adapter.FamousDocAdapter;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.common.util.StringUtil;
import com.prirator.mm.common.util.ViewStyler;
import com.prirator.mm.common.view.ScrollBanner;
import com.prirator.mm.common.view.banner.BannerView;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.entity.FamousDoc;
import com.prirator.mm.api.LyH5Url;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.yaoyan.RumorsHomepage;
import com.prirator.mm.entity.yaoyan.RumorsUserAnswerInfo;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.BannerActivity;
import com.prirator.mm.module.activity.HospitalNavigationActivity;
import com.prirator.mm.module.activity.HospitalSelectorActivity;
import com.prirator.mm.module.activity.InsuranceActivity;
import com.prirator.mm.module.activity.JiFenActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.config.SettingsStore;
import com.prirator.mm.constant.StoragePaths;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页fragmemt
 */
public class HomeFragment extends BasicFragment {

    /**
     * Banner kinds used both in onBannerClick and inside login request codes, where the kind
     * becomes the hundreds digit after BANNER_REQUEST_BASE.
     */
    static final int BANNER_TYPE_HOME = 1;
    static final int BANNER_TYPE_HEADLINE = 2;
    /**
     * Base of the login request codes built as base + kind * 100 + position. For example, headline
     * 3 gives 55000 + 200 + 3 = 55203, and every such code stays below the 16-bit limit noted on
     * the next constant.
     */
    static final int BANNER_REQUEST_BASE = 55000;
    private static final int SCAN_REQUEST_CODE = 9999; // 请求码只能用低16位
    private static final int LOGIN_REQUEST_CODE = 8729;
    /**
     * Set only through newInstance. The broadcast receiver posts to it, and it does nothing at all
     * while this is null.
     */
    private Handler handler;

    private ExpertSection expertSection;

    private RumorsSection rumorsSection;

    private FamousDocSection famousDocSection;

    private HeadlineSection headlineSection;

    /** 右上信息条数 */
    private TextView msgCountView;

    /**
     * Badge beside the guide entry, shown when the sum of unreadTodoCount and unreadNoticeCount is
     * positive.
     */
    TextView guideView;

    /** 消息数 */
    private int msgCount;
    /** 引导服务未读 */
    private int unreadTodoCount;
    private int unreadNoticeCount;

    //    ListView列表
    ListView hosListView;

    // 医院列表
    private ArrayList<Hos> hosList;

//    医院适配器
    MySimpleAdapter<Hos> hosAdapter;
    /**
     * Inflated once and reused on every onCreateView, which works because setRetainInstance keeps
     * the fragment object alive.
     */
    private View rootView;

    /**
     * Created lazily in registerHosReceiver and registered on the application context, so
     * onDestroy must unregister it from that same context.
     */
    private ReceiveMessageBroadcastReciver receiver;
    private RelativeLayout regReservationLayout/*预约挂号*/,
            reportLayout,/*检验报告*/
            yaofangLayout,/*智慧药房*/
            smartGuideLayout/*  智能导诊*/,
            mapLayout/*地图导航*/,
            payLayout;/*缴费中心*/
    private TextView showMoreView;
    private BannerView bannerView;
    /**
     * onBannerClick reads this list by position for BANNER_TYPE_HOME clicks.
     */
    List<BannerInfo.Banner> banners;
    com.lidroid.xutils.BitmapUtils imageLoader;
    /**
     * Set in onCreate. setUserVisibleHint checks it so that visibility changes arriving before
     * onCreate skip analytics and reloading.
     */
    protected boolean initialized = false;
    /**
     * The handler can only be supplied here, so a fragment built any other way never forwards the
     * hospital-list success message.
     */
    public static HomeFragment newInstance(Handler handler){
        HomeFragment fragment=new HomeFragment();
        fragment.handler=handler;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so rootView and the section objects, across activity
        // recreation. That is why onCreateView can reuse its cached view.
        setRetainInstance(true);
        initialized = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The header, sections and listeners are built only on the first call. Later calls reuse
        // them and only reattach the view and reload data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_home, container, false);
            hosListView = (ListView) rootView.findViewById(R.id.home_lv);
            guideView = (TextView) rootView.findViewById(R.id.guide_tv);
            msgCountView = (TextView) rootView.findViewById(R.id.msg_count);
            rootView.findViewById(R.id.qr_iv).setOnClickListener(mainClickListener);
            rootView.findViewById(R.id.search_rl).setOnClickListener(mainClickListener);
            rootView.findViewById(R.id.msg_ico).setOnClickListener(mainClickListener);

            super.bindPullRefreshView(hosListView, rootView);
            // The sections must exist before reloadHosList runs below, because its first call goes
            // through refreshHosAdapter into bindHeaderViews, which binds each section to the
            // header.
            expertSection = new ExpertSection();
            rumorsSection = new RumorsSection();
            famousDocSection = new FamousDocSection();
            headlineSection = new HeadlineSection();

            hideNoData();
        }

        // A retained root view may still be attached to the container from the previous view
        // creation, and a view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        // Every view creation requests all data again: hospitals, home banners, experts, the
        // question, doctors, headlines and the product parameter, each answered through its own
        // listener.
        registerHosReceiver();
        reloadHosList();// 加载列表
        loadBanners();

        expertSection.loadExperts();
        rumorsSection.loadRumors();
        famousDocSection.loadDocs();
        headlineSection.loadHeadlines();
        loadProductParam();

        return rootView;
    }

    /**
     * Stores the message count even when hidden. onResume applies it later through refreshBadges.
     */
    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
        if (isShowing()) {
            refreshBadges();
        }
    }

    /**
     * Only the sum of the two counts matters for display. For example, (0, 2) shows the guide
     * badge and (0, 0) hides it.
     */
    public void setGuideCounts(int unreadTodoCount, int unreadNoticeCount) {
        this.unreadTodoCount = unreadTodoCount;
        this.unreadNoticeCount = unreadNoticeCount;
        if (isShowing()) {
            refreshBadges();
        }
    }

    /**
     * When the login check returns true this returns at once. The login result then comes back
     * with LOGIN_REQUEST_CODE, whose branch in onActivityResult does nothing, so the user has to
     * tap again.
     */
    final void openInsuranceH5() {
        if (mLogicEvent.turnToLoginForResult(getActivity(), LOGIN_REQUEST_CODE)) {
            return;
        }
        Map<String, Object> myalipayInfo = SettingsStore.getInstance().getAlipayInfo();
        // The auth flag from the stored map is used only when its stored id matches the signed-in
        // user's id number, so another account's flag never carries over and the URL gets 0
        // instead.
        boolean isAuth = false;
        String authIdNo = (String) myalipayInfo.get("alipayId");

        if (authIdNo.equals(mLoginEvent.getUser().getIdNo())) {
            isAuth = (Boolean) myalipayInfo.get("isAuth");
        }
        LyH5Url params = new LyH5Url(mLoginEvent.getUser().getName(),
                mLoginEvent.getUser().getIdNo(), mLoginEvent.getUser().getPhoneNumber(), isAuth ? 1 : 0);

        String url = params.createUrl();
        NewsDetailActivity.start(getActivity(), "", url, false, false);
    }

    /** 注册reciver */
    private void registerHosReceiver() {
        // The filter action must match the string checked in
        // ReceiveMessageBroadcastReciver.onReceive. The null check stops the repeated onCreateView
        // calls from registering a second receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.home.hoslist.refresh");
        if (receiver == null) {
            receiver = new ReceiveMessageBroadcastReciver();
            getActivity().getApplicationContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * 重新加载hos列表数据
     */
    public void reloadHosList() {

        if (hosList == null) {
            hosList = new ArrayList<Hos>();
        } else {
            hosList.clear();
        }

        refreshHosAdapter();
    }

    /**
     * The first call builds the adapter, binding the six Hos fields to the six row views in order,
     * attaches the header and sets the item click listener. Later calls only swap in hosList and
     * notify the adapter.
     */
    private void refreshHosAdapter() {
        if (hosAdapter == null) {
            hosAdapter = new MySimpleAdapter<Hos>(getActivity(), hosList,
                    R.layout.view_item_hos_recommend_lv, new String[] { "hospitalName", "isSupportReg",
                            "isSupportListPay", "isSupportQueue", "isSupportReport",
                            "isSupportHospitalized" }, new int[] { R.id.hos_select_item_title,
                            R.id.hos_select_item_reg_tv, R.id.hos_select_item_pay, R.id.hos_select_item_queue,
                            R.id.hos_select_item_report, R.id.hos_select_item_hospitailzed });
            // The header is added through bindHeaderViews before the adapter is set on the list.
            bindHeaderViews();
            hosListView.setAdapter(hosAdapter);

            hosListView.setOnItemClickListener(new HosItemClickListener(this));
        } else {
            hosAdapter.setmObjs(hosList);
            hosAdapter.notifyDataSetChanged();
        }
    }

    private com.lidroid.xutils.view.NoDoubleOnClickListener menuClickListener = new HomeMenuClickListener(this);

    /**
     * The header is inflated without a parent and added to the ListView, so it scrolls with the
     * hospital rows. It hosts every menu entry and section view bound below.
     */
    private void bindHeaderViews() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_home_header, null);
        hosListView.addHeaderView(headerView);
        hosListView.setAdapter(hosAdapter);
        // A ListView holds only one OnScrollListener, so both listeners are combined behind the
        // anonymous listener below, which forwards every event to each in turn.
        final AbsListView.OnScrollListener scrollListener = new HosListScrollListener(this);
        final AbsListView.OnScrollListener refreshScrollListener = new HosListRefreshScrollListener(this);
        hosListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrollListener.onScrollStateChanged(view, scrollState);
                refreshScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                refreshScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
        regReservationLayout = (RelativeLayout) headerView.findViewById(R.id.reg_or_reservation_rl);
        reportLayout = (RelativeLayout) headerView.findViewById(R.id.report_rl);
        yaofangLayout = (RelativeLayout) headerView.findViewById(R.id.home_menu_yaofang_rl);
        smartGuideLayout = (RelativeLayout) headerView.findViewById(R.id.home_menu_smartguide_rl);
        mapLayout = (RelativeLayout) headerView.findViewById(R.id.home_menu_map_rl);
        payLayout = (RelativeLayout) headerView.findViewById(R.id.pay_rl);

        headerView.findViewById(R.id.feedback_tv).setOnClickListener(mainClickListener);
        expertSection.bindViews(headerView);
        rumorsSection.bindViews(headerView);
        famousDocSection.bindViews(headerView);
        headlineSection.bindViews(headerView);

        showMoreView = (TextView) headerView.findViewById(R.id.show_more_btn);
        showMoreView.setOnClickListener(menuClickListener);
        // Every child of the two menu rows gets the shared menuClickListener, so adding a child in
        // the layout makes it clickable without any change here.
        LinearLayout linearView=(LinearLayout)headerView.findViewById(R.id.ll_1);
        for (int i=0;i<linearView.getChildCount();i++){
            linearView.getChildAt(i).setOnClickListener(menuClickListener);
        }
        LinearLayout linearLayout2=(LinearLayout)headerView.findViewById(R.id.ll_2);
        for (int j=0;j<linearLayout2.getChildCount();j++){
            linearLayout2.getChildAt(j).setOnClickListener(menuClickListener);
        }
        guideView.setOnClickListener(mainClickListener);
        regReservationLayout.setOnClickListener(mainClickListener);
        reportLayout.setOnClickListener(mainClickListener);
        yaofangLayout.setOnClickListener(mainClickListener);
        smartGuideLayout.setOnClickListener(mainClickListener);
        mapLayout.setOnClickListener(mainClickListener);
        payLayout.setOnClickListener(mainClickListener);
        headerView.findViewById(R.id.lipei_tv).setOnClickListener(mainClickListener);
        ViewStyler.setRoundBackground(headerView.findViewById(R.id.lipei_tv), R.color.theme_color3, 5);
        bannerView = (BannerView) headerView.findViewById(R.id.home_banner_play_view);
    }

    /**
     * The empty banner type argument requests the home banners, while HeadlineSection requests the
     * headline type through the same API call.
     */
    private void loadBanners() {
        mHttpEvent.sendRequest(new ApiRequest().getBannerList(""), BannerInfo.class, new BannerLoadListener(this));
    }

    /**
     * With a non-empty list the carousel is shown, sized to the screen width and started with the
     * image URLs in list order. With null or empty input it is hidden.
     */
    void showBanners(List<BannerInfo.Banner> banners) {
        if (banners != null && banners.size() != 0) {
            bannerView.setVisibility(View.VISIBLE);
            imageLoader = BitmapUtil.createDefaultLoader();
            setBannerHeight(bannerView);
            List<String> imgUrls = new ArrayList<String>();
            for (BannerInfo.Banner banner : banners) {
                imgUrls.add(banner.getBannerUrl());
            }
            // The banner click listener reports positions in the same order as imgUrls, which
            // follows the order of the banners argument.
            bannerView.withGravity(Gravity.CENTER).withImageUrls(imgUrls)
                    .withImageLoader(new BannerImageLoader(this))
                    .withItemListener(new BannerItemClickListener(this))
                    .start();
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the banner by kind and position, then acts on its function type. Each handled case
     * returns, and unhandled types fall through to the toast. A login redirect encodes kind and
     * position into the request code so that onActivityResult can call this method again after
     * login.
     */
    final void onBannerClick(int bannerType, int position) {
        BannerInfo.Banner banner = null;
        if (bannerType == BANNER_TYPE_HOME) {
            // This indexes the banners field, not the list given to showBanners, so the two must
            // hold the same entries for the clicked position to match.
            banner = banners.get(position);
        } else if (bannerType == BANNER_TYPE_HEADLINE && headlineSection != null) {
            banner = headlineSection.headlines.get(position);
        }
        if (banner != null) {

            switch (banner.getFunc()) {
                case FUNC_URL:
                    String url = banner.getBannerLink();
                    // Only links containing this substring need login and get the user's id
                    // number, phone and name appended.
                    if (url.contains("yqzs/packages")) {
                        if (mLogicEvent.turnToLoginForResult(getActivity(), BANNER_REQUEST_BASE + bannerType * 100 + position)) {
                            return;
                        }
                        User user = mLoginEvent.getUser();
                        // The link is set on a new Banner built from the clicked one, not on the
                        // list entry, so the stored entry keeps its bare link for later clicks.
                        banner = new BannerInfo.Banner(banner);
                        String integratedParam = StoragePaths.buildUserParams(user.getIdNo(),
                                user.getPhoneNumber(), user.getName());
                        banner.setBannerLink(url + integratedParam);
                    }
                    openBanner(getActivity(), banner);
                    return;
                case FUNC_INSURANCE:
                    Intent intent = new Intent(getActivity(), InsuranceActivity.class);
                    startActivity(intent);
                    return;
                case FUNC_NJ_JIFENG:
                    if (!mLogicEvent.turnToLoginForResult(getActivity(), (BANNER_REQUEST_BASE + bannerType * 100 + position))) {
                        Intent inteJifen = new Intent(getActivity(), JiFenActivity.class);
                        startActivity(inteJifen);
                    }
                    return;
                case FUNC_BANNER_LOGIN:
                    if (mLogicEvent.turnToLoginForResult(getActivity(), (BANNER_REQUEST_BASE + bannerType * 100 + position))) {
                        return;
                    } else {
                        MmApplication.getInstance().showLoading((Context) getActivity());
                        // The login URL request takes its section value from the banner's function
                        // data under the key "type". Loading is shown here and left for the
                        // response listener to handle.
                        String bannerSection = banner.getFunData().get("type");
                        mHttpEvent.sendRequest(new ApiRequest().getBannerLoginUrl(bannerSection), String.class,
                                new BannerLoginListener(this));
                    }
                    return;
                case FUNC_BANNER_BAOXIAN:
                    openInsuranceH5();
                    return;
                default:
                    break;
            }
            com.ab.util.AbToastUtil.showToast(getActivity(), "暂未开通此功能");
        }
    }

    /**
     * 打开banner链接
     */
    public void openBanner(Context context, BannerInfo.Banner banner) {
        // Only links starting with "http" after trimming and lowercasing open BannerActivity. Null
        // banners, empty links and other schemes do nothing. The lowercased copy is used only for
        // these checks, and the banner itself is passed on.
        if (banner == null) {
            return;
        }
        String url = banner.getBannerLink().trim()
                .toLowerCase();
        if (StringUtil.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, BannerActivity.class);
        if (url.startsWith("http")) {
            intent.putExtra("BANNER_INFO", banner);
            context.startActivity(intent);
        }
    }

    /**
     * Height is the screen width divided by a fixed ratio and cut to an int. For example, a width
     * of 1080 px gives 1080 / 4.464286 ≈ 241.9, so 241 px.
     */
    private void setBannerHeight(View banner_view) {
        int width = StringUtil.getScreenWidth(getActivity());
        int height = (int) (width / 4.464286f);

        ViewGroup.LayoutParams lp = banner_view.getLayoutParams();
        lp.height = height;
        banner_view.setLayoutParams(lp);
    }

    @Override
    public void onResume() {
        // Set before super.onResume, presumably so that the base class sees this flag when it
        // handles resume.
        tabFragStatistics = true;
        super.onResume();
        refreshBadges();
    }

    /**
     * Badge text is the raw count. The badge is visible only for positive counts, so zero or
     * negative counts hide it.
     */
    private void refreshBadges() {
        msgCountView.setText(msgCount + "");
        msgCountView.setVisibility(msgCount > 0 ? View.VISIBLE : View.GONE);
        guideView.setVisibility(unreadTodoCount + unreadNoticeCount > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        super.onSuccessPermissions(requestCode);
        // After a permission grant, the tap on the QR icon is replayed through the same listener
        // so that the scan continues without a second tap.
        mainClickListener.onMyClick(rootView.findViewById(R.id.qr_iv));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (initialized) {
            if (isVisibleToUser) {
                MobclickAgent.onPageStart(getClass().getSimpleName());
                // The list is reloaded only when the adapter already exists and holds no rows, so
                // a tab that is not yet built, or a list already filled, is left alone.
                if (hosAdapter != null && hosAdapter.getCount() == 0) {
                    reloadHosList();
                }
            } else {
                MobclickAgent.onPageEnd(getClass().getSimpleName());
            }
        }
    }

    /**
     * Shared click handler for the top bar, the header entries and the guide badge.
     * onSuccessPermissions reuses it to replay the QR icon tap.
     */
    private com.lidroid.xutils.view.NoDoubleOnClickListener mainClickListener = new HomeClickListener(this);

    /**
     * Opens one of two hospital screens, chosen by the flag passed in from the caller.
     */
    void openHospitalPage(boolean useNavigationModel) {
        if (useNavigationModel) {
            startActivity(new Intent(getActivity(), HospitalNavigationActivity.class));
        } else {
            startActivity(new Intent(getActivity(), HospitalSelectorActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            // The application context is used for unregistering because registerHosReceiver
            // registered the receiver there.
            getActivity().getApplicationContext().unregisterReceiver(receiver);
        }
        bannerView.stop();
        super.onDestroy();
    }


    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // When ensureHosData has started a hospital load, the refresh header stays open until the
        // broadcast receiver finishes it. Otherwise it is closed here at once, while the section
        // reloads below run regardless.
        if (!ensureHosData()) {
            mPullRefreshView.onHeaderRefreshFinish();
        }
        if (expertSection != null) {
            expertSection.loadExperts();
        }
        if (rumorsSection != null) {
            rumorsSection.loadRumors();
        }
        if (famousDocSection != null) {
            famousDocSection.loadDocs();
        }
        if (headlineSection != null) {
            headlineSection.loadHeadlines();
        }
        loadProductParam();
    }

    private void loadProductParam() {
        ApiRequest request = new ApiRequest().getProductParam("dsq_pb");
        mHttpEvent.sendRequest(request, ProductParam.class, new ProductParamLoadListener(this));
    }

    /**
     * Shows loading before the request. Both direct scans and scans resumed after login go through
     * here, with the loading state left to ScanSubmitListener.
     */
    private void submitScan(SimpleArrayMap<String, String> params) {
        MmApplication.getInstance().showLoading((Context) getActivity());
        ApiRequest request = new ApiRequest().submitScanCode(params);
        mHttpEvent.sendRequest(request, NullResult.class, new ScanSubmitListener(this));
    }

    /**
     * Returns true only when the hospital list is empty and a DataLoadTask has been started. A
     * missing network only shows a toast and does not stop the load attempt.
     */
    private boolean ensureHosData() {
        if (!StringUtil.isNetworkAvailable(getActivity())) {
            com.ab.util.AbToastUtil.showToast(getActivity(), R.string.net_error_msg);
        }
        if (hosList == null || hosList.size() == 0) {
            new DataLoadTask(getActivity(), mHttpEvent, mDbEvent, mLoginEvent, "").load();
            return true;
        }
        return false;
    }

    /**
     * Keeps the parameters of the last recognised scan, so that the SCAN_REQUEST_CODE branch in
     * onActivityResult can submit them once login returns.
     */
    private SimpleArrayMap<String, String> scanParams = new SimpleArrayMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            // The scan result is read without checking resultCode. Only the presence of the
            // scanner's result extra decides whether anything happens.
            if (data != null && data.hasExtra(com.google.zxing.client.android.Intents.Scan.RESULT)) {
                String url = data.getStringExtra(com.google.zxing.client.android.Intents.Scan.RESULT).trim();
                // The scanned text is split into parameters, and the "system" value decides the
                // route. A missing value becomes "" so the string switch never sees null and falls
                // to the default case.
                SimpleArrayMap<String, String> params = StringUtil.parseParams(url);
                String scene = params.get("system");
                if (scene == null) {
                    scene = "";
                }
                switch (scene) {
                    case "zhyl":
                        scanParams = params;
                        // Submits at once when the login check returns false. Otherwise the saved
                        // scanParams are submitted when the login result arrives.
                        if (!mLogicEvent.turnToLoginForResult(getActivity(), SCAN_REQUEST_CODE)) {
                            submitScan(params);
                        }
                        break;
                    default:
                        // Unrecognised codes open in the web detail screen when they start with
                        // "http". Anything else only gets a toast.
                        if (url.startsWith("http")) {
                            NewsDetailActivity.start(getActivity(), "", url, false, false);
                        } else {
                            com.ab.util.AbToastUtil.showToast(MmApplication.getInstance(), "无法识别的二维码");
                        }
                }
            }
        } else if (resultCode == ActivityResult.RESULT_LOGIN) {
//            处理登陆返回数据
            if (requestCode == SCAN_REQUEST_CODE) {
                submitScan(scanParams);
            } else if (requestCode == LOGIN_REQUEST_CODE) {

            } else if (requestCode == BANNER_REQUEST_BASE + RumorsSection.ANSWER_TRUE_CODE) {
                if (rumorsSection != null) {
                    rumorsSection.submitAnswer(true);
                }
            } else if (requestCode == BANNER_REQUEST_BASE + RumorsSection.ANSWER_FALSE_CODE) {
                if (rumorsSection != null) {
                    rumorsSection.submitAnswer(false);
                }
            } else if (requestCode / 1000 == 55) {
                // 请求码为 55000 + banner类型 * 100 + 位置
                onBannerClick(requestCode % 1000 / 100, requestCode % 100);
            } else if (requestCode == FamousDocSection.FAMOUS_DOC_REQUEST_CODE) {
                // This code is 51451, which divides by 1000 to 51, so it cannot be caught by the
                // banner branch above.
                famousDocSection.autoSelectFirst();
            }
        }
    }

    /**
     * 接收更新数据信息广播
     */
    public class ReceiveMessageBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The actions below run only while the fragment holds a handler. With a handler,
            // refresh and loading are ended on every result, and message 6 is sent only when the
            // resultType extra is the SUCCESS constant.
            if (intent.getAction().equals("action.home.hoslist.refresh")) {
                if (handler != null) {
                    if (intent.getSerializableExtra("resultType") == ComConstant.ResultType.SUCCESS) {
                        // 更新医院列表完成
                        handler.sendEmptyMessage(6);
                    }
                    mPullRefreshView.onHeaderRefreshFinish();
                    MmApplication.getInstance().dismissLoading();
                }
            }
        }
    }

    /**
     * Horizontal strip of expert answers inside the header. bindViews must run before showExperts,
     * which either hides the strip or builds a new adapter over the given list.
     */
    class ExpertSection {

        private LinearLayout expertContainer;
        private LinearLayout expertHeader;
        private RecyclerView expertRecycler;
        private ExpertSpacingDecoration spacingDecoration;
        /**
         * Image loader for expert avatars, built with a default circle drawable and created along
         * with the section in onCreateView.
         */
        private com.lidroid.xutils.BitmapUtils imageLoader = BitmapUtil.createBitmapUtils(HomeFragment.this.getActivity(),
                R.drawable.bg_doctor_default_circle);

        private void bindViews(View headerView) {
            expertContainer = (LinearLayout) headerView.findViewById(R.id.expert_ll);
            expertHeader = (LinearLayout) headerView.findViewById(R.id.linearLayout1);
            expertRecycler = (RecyclerView) headerView.findViewById(R.id.recyclerView);
        }

        /**
         * Shows expert answers from the in-memory store under key 0, if any were kept. It does
         * nothing when nothing is cached.
         */
        private void loadCachedExperts() {
            ExpertAnswer answer = (ExpertAnswer) getDataFromMemo(ExpertAnswer.class, 0);
            if (answer != null) {
                showExperts(answer.getBody());
            }
        }

        private void loadExperts() {
            ApiRequest request = new ApiRequest().getExpertAnswers("1", "10");
            mHttpEvent.sendRequest(request, ExpertAnswer.class, new ExpertLoadListener(this));
        }

        /**
         * Each call replaces the layout manager and adapter. The spacing decoration is added only
         * once, because every extra decoration would add another 10 dp gap.
         */
        void showExperts(List<ExpertAnswer.Body> experts) {
            if (experts == null || experts.size() == 0) {
                expertContainer.setVisibility(View.GONE);
            } else {
                expertContainer.setVisibility(View.VISIBLE);
                expertHeader.setOnClickListener(new ExpertMoreClickListener(this));
                ExpertAdapter adapter = new ExpertAdapter(experts);
                LinearLayoutManager manager = new LinearLayoutManager(expertRecycler.getContext());
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                expertRecycler.setLayoutManager(manager);
                if (spacingDecoration == null) {
                    spacingDecoration = new ExpertSpacingDecoration();
                    expertRecycler.addItemDecoration(spacingDecoration);
                }
                expertRecycler.setAdapter(adapter);
            }
        }

        /**
         * Adds a left offset of 10 dp to every item except adapter position 0. For example, three
         * items get offsets of 0, 10 dp and 10 dp, so gaps fall only between items.
         */
        class ExpertSpacingDecoration extends RecyclerView.ItemDecoration {
            private int spacing = StringUtil.dip2px(MmApplication.getInstance(), 10);

            public ExpertSpacingDecoration() {
            }
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                          RecyclerView.State state) {
                int index = parent.getChildAdapterPosition(view);
                if (index != 0) {
                    outRect.left = spacing;
                }
            }
        }

        //        适配器
        class ExpertAdapter extends RecyclerView.Adapter<ExpertAdapter.ExpertHolder> {

            List<ExpertAnswer.Body> experts = new ArrayList<ExpertAnswer.Body>();

            /**
             * Keeps the list passed in, so item count and binding follow whatever that list holds.
             */
            public ExpertAdapter(List<ExpertAnswer.Body> experts) {
                this.experts = experts;
            }

            @Override
            public int getItemCount() {
                return experts.size();
            }

            @Override
            public ExpertHolder onCreateViewHolder(ViewGroup parent, int position) {
                View view = View.inflate(parent.getContext(), R.layout.view_item_home_expert, null);
                ExpertHolder holder = new ExpertHolder(view);
                return holder;
            }


            @Override
            public void onBindViewHolder(ExpertHolder holder, int position) {
                holder.bindBody(experts.get(position));
                // The position is stored as the view's tag so that the one shared click listener
                // can tell which expert was tapped.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(itemClickListener);
            }


            private View.OnClickListener itemClickListener = new ExpertItemClickListener(this);

            class ExpertHolder extends RecyclerView.ViewHolder {

                private ImageView avatarView;
                private TextView docNameView;
                private TextView titleView;
                private TextView companyView;
                private TextView hospitalView;
                private TextView todayTagView;
                private TextView dateView;
                private TextView timeView;
                private TextView questionView;

                public ExpertHolder(View itemView) {
                    super(itemView);
                    avatarView = (ImageView) itemView.findViewById(R.id.imageView);
                    docNameView = (TextView) itemView.findViewById(R.id.answer_doc_name_tv);
                    titleView = (TextView) itemView.findViewById(R.id.answer_doc_title_tv);
                    companyView = (TextView) itemView.findViewById(R.id.answer_doc_company_tv);
                    hospitalView = (TextView) itemView.findViewById(R.id.answer_doc_hos_tv);
                    todayTagView = (TextView) itemView.findViewById(R.id.today_tag);
                    dateView = (TextView) itemView.findViewById(R.id.date_tv);
                    timeView = (TextView) itemView.findViewById(R.id.time_tv);
                    questionView = (TextView) itemView.findViewById(R.id.question_tv);
                }

                /**
                 * Shows either the today tag or the date, never both. The highlight colours apply
                 * only when status is "1", the item is today, startHour() is true and endhour() is
                 * false. The date text is "明日在线" for tomorrow and the interview time string
                 * otherwise.
                 */
                private void bindBody(ExpertAnswer.Body body) {
                    titleView.setText(body.getProfessionalTitle());
                    docNameView.setText(body.getDocName());
                    companyView.setText(body.getDeptName());
                    hospitalView.setText(body.getHosName());
                    if (body.isToday()) {
                        todayTagView.setVisibility(View.VISIBLE);
                        dateView.setVisibility(View.GONE);
                    } else {
                        todayTagView.setVisibility(View.GONE);
                        dateView.setVisibility(View.VISIBLE);
                    }
                    if ("1".equals(body.getStatus()) && body.isToday() && body.startHour()
                            && !body.endhour()) {
                        questionView.setTextColor(getResources().getColor(R.color.theme_text_theme));
                        todayTagView.setBackgroundResource(R.drawable.shape_round3_red);
                    } else {
                        questionView.setTextColor(getResources().getColor(R.color.theme_text_grey));
                        todayTagView.setBackgroundResource(R.drawable.shape_round3_grey_txt);
                    }
                    if (body.isTomorrow()) {
                        dateView.setText("明日在线");
                    } else {
                        dateView.setText(body.getInterviewTimeStr());
                    }
                    timeView.setText(body.getInterviewHour());
                    imageLoader.display(avatarView, body.getHeadImg());
                }
            }
        }

    }

    /**
     * True/false question card in the header. showRumor shows either the two choice buttons, when
     * the user has not answered, or the result bars split by percentage.
     */
    class RumorsSection {

        /**
         * Added to BANNER_REQUEST_BASE to make the login codes for each answer (55545 for true,
         * 55546 for false), so that onActivityResult can resubmit the chosen answer after login.
         */
        static final int ANSWER_TRUE_CODE = 545;
        static final int ANSWER_FALSE_CODE = 546;

        View sectionView;
        private TextView moreView;
        private TextView contentView;
        private View choiceLayout;
        private TextView trueButton;
        private TextView falseButton;
        private View resultLayout;
        private TextView resultTrueBar;
        private TextView resultFalseBar;
        private TextView resultTruePercent;
        private TextView resultFalsePercent;

        /**
         * The question that submitAnswer answers. While this is null a submit does nothing, not
         * even the analytics event.
         */
        RumorsUserAnswerInfo userAnswer;

        private void bindViews(View headerView) {
            sectionView = headerView.findViewById(R.id.include_yaoyan);
            moreView = (TextView) headerView.findViewById(R.id.yaoyan_more_tv);
            contentView = (TextView) headerView.findViewById(R.id.today_content_tv);
            choiceLayout = headerView.findViewById(R.id.yaoyan_choice_ll);
            trueButton = (TextView) headerView.findViewById(R.id.yaoyan_true_iv);
            falseButton = (TextView) headerView.findViewById(R.id.yaoyan_false_iv);
            resultLayout = headerView.findViewById(R.id.yaoyan_result_rl);
            resultTrueBar = (TextView) headerView.findViewById(R.id.yaoyan_result_true);
            resultFalseBar = (TextView) headerView.findViewById(R.id.yaoyan_result_false);
            resultTruePercent = (TextView) headerView.findViewById(R.id.yaoyan_result_true_tv);
            resultFalsePercent = (TextView) headerView.findViewById(R.id.yaoyan_result_false_tv);

            moreView.setOnClickListener(new RumorsMoreClickListener(this));
            falseButton.setOnClickListener(new RumorsFalseClickListener(this));
            trueButton.setOnClickListener(new RumorsTrueClickListener(this));
        }

        /**
         * Sends "1" for true and "0" for false along with the session id and question id, after
         * logging the analytics event and showing loading.
         */
        void submitAnswer(boolean truth) {
            if (userAnswer != null) {
                MobclickAgent.onEvent(getContext(), "home_yaoyan_choise");
                MmApplication.getInstance().showLoading((Context) getActivity());
                mHttpEvent.sendRequest(
                        new ApiRequest().answerRumor(mLoginEvent.getUser().getSessionId(),
                                userAnswer.getQuestionId(), truth ? "1" : "0"), NullResult.class,
                        new RumorsAnswerListener(this));
            }
        }

        private RumorsSection() {
        }

        final void loadRumors() {
            mHttpEvent.sendRequest(new ApiRequest().getRumorsHomepage(mLoginEvent.getUser().getSessionId()),
                    RumorsHomepage.class, new RumorsLoadListener(this));
        }

        /**
         * truePercent is expected to be in 0 to 100. The false share is its complement, and both
         * are used as layout weights. For example, 70 gives bars weighted 70:30 labelled 真70% and
         * 假30%.
         */
        final void showRumor(String question, String userAnswer, int truePercent) {
            sectionView.setVisibility(View.VISIBLE);
            contentView.setText(question);
            if (TextUtils.isEmpty(userAnswer)) {
                choiceLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
            } else {
                choiceLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                int falsePercent = 100 - truePercent;
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) resultTrueBar
                        .getLayoutParams();
                lp.weight = truePercent;
                resultTrueBar.setLayoutParams(lp);
                resultTruePercent.setText("真" + truePercent + "%");
                lp = (LinearLayout.LayoutParams) resultFalseBar.getLayoutParams();
                lp.weight = falsePercent;
                resultFalseBar.setLayoutParams(lp);
                resultFalsePercent.setText("假" + falsePercent + "%");
            }
        }
    }

    /**
     * Doctor list in the header. It stays hidden while docs is empty and is filled through one
     * FamousDocAdapter created on the first non-empty refresh.
     */
    class FamousDocSection {
        static final int FAMOUS_DOC_REQUEST_CODE = 51451;

        private View container;
        private ViewGroup docContainer;
        ListView docListView;
        private FamousDocAdapter docAdapter;
        /**
         * Position that autoSelectFirst replays as a click, for example after the
         * FAMOUS_DOC_REQUEST_CODE login returns.
         */
        int selectedIndex;

        List<FamousDoc> docs = new ArrayList<FamousDoc>();

        private void bindViews(View headerView) {
            container = headerView.findViewById(R.id.include_famous_doc);
            docContainer = (ViewGroup) headerView.findViewById(R.id.famous_doc_ll);
            docListView = (ListView) headerView.findViewById(R.id.listView);

            docContainer.setOnClickListener(new FamousDocMoreClickListener(this));
        }

        private void loadDocs() {
            String sessionId = mLoginEvent.getUser().getSessionId();
            mHttpEvent.sendRequest(new ApiRequest().getFamousDocs(sessionId, "1"), FamousDoc.ListBody.class,
                    new FamousDocLoadListener(this));
        }

        /**
         * The first non-empty call builds the adapter over the docs list and sets the click
         * listener. Later calls only notify that adapter, so they show new data only through
         * changes to that same list.
         */
        final void refreshDocs() {
            if (docs.size() == 0) {
                container.setVisibility(View.GONE);
            } else {
                container.setVisibility(View.VISIBLE);
                if (docAdapter == null) {
                    docAdapter = new FamousDocAdapter(getActivity(), docs);
                    docListView.setAdapter(docAdapter);
                    docListView.setOnItemClickListener(docItemClickListener);
                } else {
                    docAdapter.notifyDataSetChanged();
                }
            }

        }

        private android.widget.AdapterView.OnItemClickListener docItemClickListener = new FamousDocItemClickListener(
                this);

        private void autoSelectFirst() {
            // Replays a tap at selectedIndex, used as both position and id, with null parent and
            // view. The click listener must therefore work from the position alone.
            docItemClickListener.onItemClick(null, null, selectedIndex, selectedIndex);
        }
    }
//    新闻头条功能
    class HeadlineSection {

        private ViewGroup headContainer;
        private ScrollBanner scrollBanner;

        List<BannerInfo.Banner> headlines = new ArrayList<BannerInfo.Banner>();

        private void bindViews(View headerView) {
            headContainer = (ViewGroup) headerView.findViewById(R.id.head_new_ll);
            scrollBanner = (ScrollBanner) headerView.findViewById(R.id.scrollBanner);
        }

        private void loadHeadlines() {
            mHttpEvent.sendRequest(new ApiRequest().getBannerList(BannerInfo.BannerType.头条.getType()), BannerInfo.class,
                    new HeadlineLoadListener(this));
        }

        /**
         * Sets a new adapter on every non-empty refresh. An empty list hides the whole headline
         * container.
         */
        final void refreshHeadlines() {
            if (headlines.size() > 0) {
                headContainer.setVisibility(View.VISIBLE);
                scrollBanner.setAdapter(new HeadlineAdapter());
            } else {
                headContainer.setVisibility(View.GONE);
            }
        }

        class HeadlineAdapter extends BaseAdapter {

            private View.OnClickListener clickListener = new HeadlineClickListener(this);

            @Override
            public int getCount() {
                return headlines.size();
            }

            @Override
            public Object getItem(int position) {
                return headlines.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Reuses the holder stored as the tag on recycled views. The position is tagged on the
             * title view, so the shared click listener can find the headline it belongs to.
             */
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                HeadlineHolder holder;
                if (convertView == null) {
                    holder = new HeadlineHolder(parent.getContext(), R.layout.view_item_head_news, parent);
                    convertView = holder.itemView;
                    convertView.setTag(holder);
                } else {
                    holder = (HeadlineHolder) convertView.getTag();
                }
                BannerInfo.Banner banner = headlines.get(position);
                holder.titleView.setText(banner.getTitle());
                holder.titleView.setTag(position);
                holder.titleView.setOnClickListener(clickListener);
                return convertView;
            }
        }

        class HeadlineHolder {

            private View itemView;

            private TextView titleView;

            /**
             * Inflates the row without a parent, then finds the title view that getView fills in.
             */
            public HeadlineHolder(Context context, int resoure, ViewGroup parent) {
                itemView = View.inflate(context, resoure, null);
                titleView = (TextView) itemView.findViewById(R.id.head_news_tv);
            }

        }
    }
}
