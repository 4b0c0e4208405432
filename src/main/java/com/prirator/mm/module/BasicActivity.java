/*
 * Base activity that sets up each screen's layout, a watermark with the current user's name, and
 * the HTTP, login and logic event objects, then adds shared title-bar, pull-to-refresh and
 * empty-state helpers. Launches go through startActivity or startActivityForResult, which first
 * consult the static mInterception table keyed by target class name and may hold a launch back
 * behind login. start() files a result listener in a two-entry LRU cache under a derived request
 * code, and onActivityResult removes and calls it. Memory-cache helpers move typed data through
 * fastjson strings, and runtime-permission helpers route denials to one toast.
 */
package com.prirator.mm.module;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbListViewHeader;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.prirator.mm.eventdispatch.dispatcher.EventDispatcher;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.common.util.ErrorTipsNj;
import com.prirator.mm.common.util.ShareUtil;
import com.prirator.mm.common.util.WaterMark;
import com.prirator.mm.common.util.WaterMarkUtil;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;
import com.prirator.mm.eventdispatch.SpecificEventBuilder;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILocationEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.LoginGLockVerifyActivity;
import com.prirator.mm.module.service.ScreenObserver;
import com.cynerio.umeng.util.UtilShare;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基类
 * 服务于项目中所有Activity
 *
 * @param <T>
 */
public abstract class BasicActivity<T> extends LauncheActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * logcat 库中的 TAG
     */
    private static final String TAG = "BasicActivity";


    /**
     * 网络异常,系统提示
     */
    protected ErrorTips netErrorTip;

    /**
     * 内部使用,对外随便
     */
    protected ErrorTips errorTip;

    /**
     * Built in onCreate; registered for external image changes in onResume only when the
     * screen-share flag is on, and unregistered in every onPause.
     */
    protected ScreenObserver observer;
    /**
     * Pending result listeners keyed by request code; holding only two means a third pending
     * start() evicts the oldest, whose result then reaches no listener.
     */
    private LruCache<Integer, IResult> map = new LruCache<Integer, IResult>(2);
    private WaterMark.WaterMarkDrawable waterMarkDrawable;

    /**
     * 初始化布局文件
     *
     * @return layout_id(int)
     */
    protected abstract int getLayoutId();

    /**
     * 初始化系统
     */
    @Override
    protected void initSystem() {

    }

    /**
     * Looked up by interface in initEvent; finishHttp and login assume these are set.
     */
    protected IHttpEvent mHttpEvent;
    protected ILoginEvent mLoginEvent;
    protected ILogicEvent mLogicEvent;


    /**
     * 返回添加至 AbPullToRefreshView 后的控件引用
     */
    protected AbPullToRefreshView mPullRefreshView;

    /**
     * AB 添加 ListView 缺省图片布局
     */
    protected View noDataView;
    protected ImageView noDataImg;
    protected TextView noDataTitle;
    protected TextView noDataDescp;
    protected TextView noDataRefreshBtn;


    /**
     * Hook called with every state message in handleStateMessage; subclasses filter for location
     * data.
     */
    protected void receiveLocInfo(Message msg) {
    }

    protected void startLocFunc(ILocationEvent mLocEvent, int waitMills) {
        mLocEvent.locationFuncStart(waitMills);
    }

    protected void stopLocFunc(ILocationEvent mLocEvent) {
        mLocEvent.locationFuncStop();
    }

    protected void setIHttpEvent(IHttpEvent event) {
        mHttpEvent = event;
    }

    /**
     * Resolves the three event interfaces, then lets the subclass fetch its dispatchers, so those
     * can rely on the events already being set.
     */
    @Override
    protected void initEvent() {
        mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
        mLoginEvent = (ILoginEvent) getEventByInterfaceClass(ILoginEvent.class);
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
        initEventDispatchers();
    }

    @Override
    protected BaseEventBuilder createEventBuilder(Application application) {
        return SpecificEventBuilder.getInstance(application);
    }

    /**
     * The last resumed instance; nothing here clears it when the activity pauses or is destroyed.
     */
    private static BasicActivity mCurrentActivity;

    @Override
    protected void onResume() {
        // Set before super.onResume so code running during resume already sees this instance as
        // current.
        setmCurrentActivity(this);
        super.onResume();
        // Analytics calls are skipped while the user agreement is still pending; onPause applies
        // the same rule, so the calls stay paired.
        if (!SharePrefereceHelper.getInstance().isUserAgreementPending()) {
            Log.i("umeng", "act MobclickAgent.onResume:" + getClass().getSimpleName());
            MobclickAgent.onResume(this);
        }

        if (SharePrefereceHelper.getInstance().isScreenShare()) {
            getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!SharePrefereceHelper.getInstance().isUserAgreementPending()) {
            Log.i("umeng", "act MobclickAgent.onPause:" + getClass().getSimpleName());
            MobclickAgent.onPause(this);
        }
        // Unregistered unconditionally, even when onResume did not register it because screen
        // sharing was off.
        getContentResolver().unregisterContentObserver(observer);
    }

    /**
     * Activity关闭时，自动取消网络连接。
     */
    public void finish() {
        Log.d(TAG, "finish");
        // Cancels the in-flight request before closing so its callbacks do not reach a finished
        // screen.
        finishHttp();
        super.finish();
    }

    protected void finishHttp() {
        // Dereferences mHttpEvent directly, so it must have been set through initEvent or
        // setIHttpEvent.
        if (mHttpEvent.getHttpService().getmHttpHandler() != null) {
            mHttpEvent.getHttpService().getmHttpHandler().cancel();
        }
    }

    public static BasicActivity getmCurrentActivity() {
        return mCurrentActivity;
    }

    public static void setmCurrentActivity(BasicActivity mCurrentActivity) {
        BasicActivity.mCurrentActivity = mCurrentActivity;
    }

    /**
     * Always true here; a subclass overrides it to return false, so onCreate skips the watermark.
     */
    public boolean isShowWaterMark() {
        return true;
    }

    public WaterMark.WaterMarkDrawable getWaterMarkDrawable() {
        return waterMarkDrawable;
    }

    /**
     * Each title helper looks views up by id, so the layout set from getLayoutId must contain the
     * ids it uses or the following setVisibility throws.
     */
    protected void initViewTitle() {
        tv_title_name = ((TextView) findViewById(R.id.tv_title_name));
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        img_title_back.setVisibility(View.VISIBLE);
        title_left = (TextView) findViewById(R.id.reg_title_left);
    }

    protected void initViewTitleNoButton() {
        tv_title_name = ((TextView) findViewById(R.id.tv_title_name));
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        img_title_back.setVisibility(View.VISIBLE);
    }


    protected ImageView img_title_back;
    protected TextView reg_title_left;
    protected TextView reg_title_right;
    protected TextView tv_title_name;
    protected TextView title_left;
    protected ImageView title_descp_btn;
    protected ImageView title_sub_btn;

    protected void initViewHasRightText() {
        tv_title_name = ((TextView) findViewById(R.id.tv_title_name));
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        img_title_back.setVisibility(View.VISIBLE);
        reg_title_right = (TextView) findViewById(R.id.reg_title_right_tx);
        reg_title_right.setVisibility(View.VISIBLE);
        title_left = (TextView) findViewById(R.id.reg_title_left);
    }

    /**
     * Unlike the other variants it only looks up title_descp_btn and does not change its
     * visibility.
     */
    protected void initViewRightSingleBtn() {
        tv_title_name = ((TextView) findViewById(R.id.tv_title_name));
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        img_title_back.setVisibility(View.VISIBLE);
        title_descp_btn = (ImageView) findViewById(R.id.title_descp_btn);
        title_left = (TextView) findViewById(R.id.reg_title_left);
    }

    /**
     * Binds two right-side image buttons but leaves title_left unset.
     */
    protected void initViewRightDoubleBtn() {
        tv_title_name = ((TextView) findViewById(R.id.tv_title_name));
        img_title_back = (ImageView) findViewById(R.id.img_title_back);
        img_title_back.setVisibility(View.VISIBLE);
        title_descp_btn = (ImageView) findViewById(R.id.title_descp_btn);
        title_sub_btn = (ImageView) findViewById(R.id.title_sub_btn);
    }


    /**
     * 旧版标题栏：标题、返回键、右侧文字按钮
     */
    protected TextView titleText;
    /**
     * Aliases filled by the legacy title initializers below, pointing at the same views as the
     * newer fields.
     */
    protected View backButton;
    protected TextView rightButton;

    protected void initTitleBarWithRight() {
        initViewHasRightText();
        titleText = tv_title_name;
        backButton = img_title_back;
        rightButton = reg_title_right;
    }

    /**
     * Set only by initTitleBar, not by initTitleBarWithRight.
     */
    protected ImageView titleBackIcon;
    protected TextView titleBackText;

    /**
     * 旧版标题栏：标题、返回键
     */
    protected void initTitleBar() {
        initViewTitle();
        titleText = tv_title_name;
        backButton = img_title_back;
        titleBackIcon = img_title_back;
        titleBackText = title_left;
    }

    /**
     * 旧版页面按类取的事件分发器，消息发给本页 setHandler 设的 Handler
     */
    private final HashMap<Class<?>, EventDispatcher> eventDispatchers = new HashMap<Class<?>, EventDispatcher>();
    /**
     * Handler attached to every dispatcher created afterwards by getEventDispatcher.
     */
    private Handler dispatchHandler;

    /**
     * Keeps a copy of the handler so dispatchers created later can be wired to it.
     */
    @Override
    public void setHandler(Handler h) {
        super.setHandler(h);
        dispatchHandler = h;
    }

    /**
     * 子类在此取本页要用的事件分发器
     */
    protected void initEventDispatchers() {
    }

    /**
     * Creates one dispatcher per class on first request and returns the cached one afterwards.
     */
    protected EventDispatcher getEventDispatcher(Class<? extends EventDispatcher> clazz) {
        EventDispatcher dispatcher = eventDispatchers.get(clazz);
        if (dispatcher == null) {
            try {
                // Needs an accessible no-argument constructor; any failure is rethrown as
                // IllegalArgumentException carrying the class name.
                dispatcher = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            // The handler is attached only at creation, so a dispatcher made before setHandler
            // runs never receives it.
            if (dispatchHandler != null) {
                dispatcher.addHandler(dispatchHandler);
            }
            eventDispatchers.put(clazz, dispatcher);
        }
        return dispatcher;
    }

    /**
     * Centers the title and shows both text buttons, for layouts that use the text-based title
     * ids.
     */
    protected void initRegViewTitle() {
        tv_title_name = ((TextView) findViewById(R.id.tv_title_name));
        tv_title_name.setGravity(Gravity.CENTER);
        reg_title_left = (TextView) findViewById(R.id.reg_title_left_tx);
        reg_title_left.setVisibility(View.VISIBLE);
        reg_title_right = (TextView) findViewById(R.id.reg_title_right_tx);
        reg_title_right.setVisibility(View.VISIBLE);
    }

    protected void initViewTitleWithLeftText() {
        tv_title_name = ((TextView) findViewById(R.id.tv_title_name));
        tv_title_name.setGravity(Gravity.CENTER);
        reg_title_left = (TextView) findViewById(R.id.reg_title_left_tx);
        reg_title_left.setVisibility(View.VISIBLE);
        reg_title_right = (TextView) findViewById(R.id.reg_title_right_tx);
        // INVISIBLE rather than GONE keeps the right slot's space in the layout.
        reg_title_right.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks views up inside the given parent instead of the activity's content view; it does not
     * touch title_left.
     */
    protected void initViewTitle(View parent) {
        img_title_back = (ImageView) parent.findViewById(R.id.img_title_back);
        img_title_back.setVisibility(View.VISIBLE);
        tv_title_name = ((TextView) parent.findViewById(R.id.tv_title_name));
    }

    /**
     * 绑定下拉刷新控件
     *
     * @param bindView
     */
    protected void bindPullRefreshView(ViewGroup bindView) {
        // The layout must contain R.id.mPullRefreshView; the bindView argument only decides
        // whether the empty-state footer is added.
        mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        final BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils(mPullRefreshView.getContext());
        // Header image sized to 50 dp square; it shows a static drawable until refreshing starts.
        final ImageView gifView = new ImageView(this);
        gifView.setImageResource(R.drawable.pull_refresh_state_normal);
        gifView.setLayoutParams(
                new LinearLayout.LayoutParams(AppUtil.dp2px(BasicActivity.this, 50), AppUtil.dp2px(BasicActivity.this, 50)));
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPullRefreshView.addGifResToHeaderView(gifView);
        AbListViewHeader abListViewHeader = mPullRefreshView.getHeaderView();
        // Swaps between the animated refreshing gif and the static drawable as the header enters
        // or leaves refreshing.
        abListViewHeader.setOnAbListViewHeaderListener(new AbListViewHeader.OnAbListViewHeaderListener() {
            @Override
            public void onStateIsRefreshingAction(boolean fresh) {
                if (fresh) {
                    bitmapUtils.asGif().display(gifView, R.drawable.pull_refresh_state_refreshing);
                } else {
                    gifView.setImageResource(R.drawable.pull_refresh_state_normal);
                }
            }
        });
        // Pull-down refresh is routed to onBaseHeaderRefresh, which subclasses override.
        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                onBaseHeaderRefresh(view);
            }
        });
        // 暂使页面上拉加载禁用
        mPullRefreshView.setLoadMoreEnable(false);

        // Only a ListView gets the empty-state footer; for a ScrollView nothing is added.
        if (bindView instanceof ListView) {
            ListView _ListView = (ListView) bindView;
            initFooterNoDataView(_ListView);
        } else if (bindView instanceof ScrollView) {
        }
    }


    /**
     * 将【暂无数据】的缺省布局加入 ListView 底部
     *
     * @param listView
     */
    protected void initFooterNoDataView(ListView listView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent; initFooterChildView stores it in noDataView, which is what
        // gets added.
        View footerNoDataView = inflater.inflate(R.layout.view_no_data, null);
        this.initFooterChildView(footerNoDataView);
        // Added as a non-selectable footer so tapping the empty state does not register as a list
        // item click.
        listView.addFooterView(this.noDataView, null, false);
    }

    /**
     * Fills the noData fields that showNoData, showOnlyNetError and hideNoData use, so it must run
     * before any of them.
     */
    protected void initFooterChildView(View footerNoDataView) {
        noDataView = footerNoDataView;
        noDataImg = (ImageView) footerNoDataView.findViewById(R.id.no_data_error_img);
        noDataTitle = (TextView) footerNoDataView.findViewById(R.id.no_data_error_tip_title);
        noDataDescp = (TextView) footerNoDataView.findViewById(R.id.no_data_error_tip_descp);
        noDataRefreshBtn = (TextView) footerNoDataView.findViewById(R.id.no_data_error_tip_refresh);
        // The retry button reuses onRefresh, the same entry point the refresh hook uses.
        noDataRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    /**
     * 仅显示网络异常的缺省布局
     */
    protected void showOnlyNetError() {
        // Needs netErrorTip from onCreate and the footer views from initFooterChildView.
        noDataView.setVisibility(View.VISIBLE);
        noDataImg.setVisibility(View.VISIBLE);
        noDataTitle.setVisibility(View.VISIBLE);
        noDataDescp.setVisibility(View.VISIBLE);
        // Refresh-button visibility follows the net-error tip's own setting.
        if (this.netErrorTip.isErrorTipRefreshBtn()) {
            noDataRefreshBtn.setVisibility(View.VISIBLE);
        } else {
            noDataRefreshBtn.setVisibility(View.GONE);
        }
        noDataImg.setImageResource(this.netErrorTip.getErrorImgResId());
        noDataTitle.setText(this.netErrorTip.getErrorTipTitle());
        noDataDescp.setText(this.netErrorTip.getErrorTipDescp());
    }

    /**
     * 显示缺省布局, 无网络时显示网络异常提示
     */
    protected void showNoData(ErrorTips errorTip) {
        // Whether content shows depends on connectivity: offline always shows the network tip and
        // ignores the argument.
        noDataView.setVisibility(View.VISIBLE);
        noDataImg.setVisibility(View.VISIBLE);
        noDataTitle.setVisibility(View.VISIBLE);
        noDataDescp.setVisibility(View.VISIBLE);
        // Hidden first, so each branch below only has to show it when its tip asks for it.
        noDataRefreshBtn.setVisibility(View.GONE);
        if (!AppUtil.isNetworkAvailable(this)) {
            noDataImg.setImageResource(this.netErrorTip.getErrorImgResId());
            noDataTitle.setText(this.netErrorTip.getErrorTipTitle());
            noDataDescp.setText(this.netErrorTip.getErrorTipDescp());
            if (netErrorTip.isErrorTipRefreshBtn()) {
                noDataRefreshBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Online with a null tip means nothing to show, so the whole empty view is hidden;
            // initErrorTip(null) produces this case.
            if (errorTip == null) {
                noDataView.setVisibility(View.GONE);
                Log.i("aaa", "errorTip = null, hide noDataView");
                return;
            }
            // A resource id of 0 means no image, so the image view is removed rather than left
            // showing a stale picture.
            if (errorTip.getErrorImgResId() == 0) {
                noDataImg.setVisibility(View.GONE);
            } else {
                noDataImg.setVisibility(View.VISIBLE);
                noDataImg.setImageResource(errorTip.getErrorImgResId());
            }
            // Empty title or description hides that text view, letting the rest of the layout
            // close up.
            if (AppUtil.isEmpty(errorTip.getErrorTipTitle())) {
                noDataTitle.setVisibility(View.GONE);
            } else {
                noDataTitle.setVisibility(View.VISIBLE);
                noDataTitle.setText(errorTip.getErrorTipTitle());
            }
            if (AppUtil.isEmpty(errorTip.getErrorTipDescp())) {
                noDataDescp.setVisibility(View.GONE);
            } else {
                noDataDescp.setVisibility(View.VISIBLE);
                noDataDescp.setText(errorTip.getErrorTipDescp());
            }
            if (errorTip.isErrorTipRefreshBtn()) {
                noDataRefreshBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Hides the container and each child, so a later showNoData must set all visibilities again,
     * which it does.
     */
    protected void hideNoData() {
        noDataView.setVisibility(View.GONE);
        noDataImg.setVisibility(View.GONE);
        noDataTitle.setVisibility(View.GONE);
        noDataDescp.setVisibility(View.GONE);
        noDataRefreshBtn.setVisibility(View.GONE);
    }

    /**
     * Empty hooks for subclasses: pull-down refresh and the empty-state retry button.
     */
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
    }

    public void onRefresh() {
    }

    /***
     * 页面上下拉动禁用
     */
    protected void unBindPullRefreshView() {
        // Leaves the control in the layout but turns off both pull directions.
        mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mPullRefreshView.setLoadMoreEnable(false);
        mPullRefreshView.setPullRefreshEnable(false);
    }

    /**
     * 初始化 ErrorTip, 可以重置为新的 ErrorTip
     */
    protected void initErrorTip(ErrorTips.Type errorType) {
        // Null clears errorTip so showNoData(errorTip) later hides the empty view.
        if (errorType == null) {
            errorTip = null;
            Log.i("aaa", "init errorTip = null, need hide noDataView");
        } else {
            errorTip = new ErrorTipsNj(errorType);
        }
    }

    /**
     * Shares with a fixed link, the share logo and the share title and content strings.
     */
    public void share() {
        ShareUtil.share((Activity) this, "http://share.example/app-app_qr.html", Integer.valueOf(R.drawable.logo_share),
                Integer.valueOf(R.string.umeng_share_title), Integer.valueOf(R.string.umeng_share_content));
    }

    /**
     * 登陆
     */
    public void login(IResult listener) {
        // When not logged in it opens a login screen through start, so the listener receives that
        // screen's result.
        if (!mLoginEvent.isLogin()) {
            Intent intent = new Intent();
            // A positive count from getCurrentUserList selects the verify screen; zero or less
            // selects phone login.
            if (mLoginEvent.getCurrentUserList() > 0) {
                intent.setClass(this, LoginGLockVerifyActivity.class);
            } else {
                intent.setClass(this, LoginByPhoneActivity.class);
            }
            start(intent, listener);
        } else {
            // Already logged in: the listener is called at once with result code 999 and no data,
            // with no screen launched.
            listener.onActivityResult(new ActivityResult(999, null));
        }
    }

    /**
     * 当前用户信息
     */
    public User currentUser() {
        // When mLogicEvent is null an empty User is returned; otherwise the user comes from
        // mLoginEvent.
        if (mLogicEvent != null) {
            return mLoginEvent.getCurrentUser();
        }
        return new User();
    }

    public void start(Intent i, IResult listener) {
        // Without a listener the launch uses -1, so no result is expected back.
        int requestCode = -1;
        if (listener != null) {
            // 请求码须为非负数, 否则不会回调结果
            int key = Math.abs(listener.hashCode() % 65530);
            // The key stays in 0..65529; for example hashCode -131075 gives -131075 % 65530 = -15,
            // abs 15. Two listeners with the same key overwrite each other.
            map.put(key, listener);
            requestCode = key;
        }
        // Goes through the overridden startActivityForResult, so interception still applies.
        startActivityForResult(i, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        // Both launch paths check the interception table first; a true result means the launch was
        // taken over or refused.
        if (!intercept(intent, -1)) {
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (!intercept(intent, requestCode)) {
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Skips interception; used to run a launch that was held back until login succeeded.
     */
    public void superStartActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }


    private static final int VIBRATE_DURATION = 20;
    /**
     * Maps a target activity's class name to its check; a key with a null value means "send to
     * login" through mLogicEvent.
     */
    protected static Map<String, ICheck> mInterception = new HashMap<String, ICheck>();

    static {
        // The check launches login and returns true so the original launch is held back; once the
        // result reports login it launches through superStartActivityForResult, which avoids
        // passing through intercept again.
        ICheck mine = new ICheck() {
            @Override
            public boolean call(final Activity act, final Intent intent, final int requestCode) {
                if (act instanceof BasicActivity) {
                    ((BasicActivity) act).login(new IResult() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.isLogin()) {
                                ((BasicActivity) act).superStartActivityForResult(intent, requestCode);
                            }
                        }
                    });
                } else {
                    // A host that is not a BasicActivity cannot run login, so the launch proceeds
                    // normally.
                    return false;
                }
                return true;
            }
        };

    }

    private boolean intercept(Intent intent, int requestCode) {
        // Implicit intents have no component and are never intercepted.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String name = componentName.getClassName();
            if (mInterception.containsKey(name)) {
                ICheck interceptImp = mInterception.get(name);
                // A registered name with a null check hands the decision to turnToLogin, whose
                // return value decides whether the launch is blocked.
                if (interceptImp == null) {
                    return mLogicEvent.turnToLogin(this);
                }
                // A check returning false lets the normal launch go ahead.
                if (interceptImp.call(this, intent, requestCode)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the watermark and observer are created, using the
        // subclass's layout.
        setContentView(getLayoutId());
        if (isShowWaterMark()) {
            // Relies on currentUser, which needs the login event to be available at this point.
            String userName = currentUser().getName();
            waterMarkDrawable = WaterMarkUtil.showWaterMark(this, userName);
            WaterMarkUtil.startTimer(waterMarkDrawable, userName);
        }
        observer = new ScreenObserver(this);
        // The network-error tip is built here, so the empty-state methods may only run after
        // onCreate.
        netErrorTip = new ErrorTipsNj(ErrorTips.Type.NET_ERROR);
    }

    public List<T> getListDataFromMemo(Class<T> clazz, int maxLength) {
        // On a parse result of null or any exception this returns an empty list, never null.
        String json = DataCacheUtil.getInstance().getDataFromMemoryCache(clazz, maxLength);
        Log.d("memory cache", "getDataFromMemo:" + json);
        List<T> t = new ArrayList<T>();
        try {
            List<T> o = JSON.parseArray(json, clazz);
            if (o != null) {
                t = o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 调用时请参照：
     * 1.适合单一数据的用法（如：T = User). 此方正适合有前后顺序，且频次很低的数据。。否则，应该使用LIST的形式.
     */
    public <T> void setDataToMemo(Class<T> clazz, int maxLength, T t) {
        // If serialization throws, this initial value is what gets written to the cache.
        String json = "";
        try {
            // Serializes any object to a JSON string; this method's own type parameter hides the
            // class T.
            json = JSON.toJSON(t).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("memory cache", "setDataToMemo:" + json);
        DataCacheUtil.getInstance().addOrUpdateDataToMemoryCache(clazz, maxLength, json);
    }

    public T getDataFromMemo(Class<T> clazz, int maxLength) {
        String json = DataCacheUtil.getInstance().getDataFromMemoryCache(clazz, maxLength);
        Log.d("memory cache", "getDataFromMemo:" + json);
        // Unlike the list variant, this returns null when the cached string is missing or does not
        // parse.
        T t = null;
        try {
            t = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    protected T getDataFromMemo(Class clazz, TypeReference<T> typeReference,
                                int maxLength) {
        String json = DataCacheUtil.getInstance().getDataFromMemoryCache(clazz, maxLength);
        Log.d("memory cache", "getDataFromMemo:" + json);
        T t = null;
        try {
            // The TypeReference keeps generic parameters, for example a list of a given type, that
            // a plain Class would lose; clazz only chooses the cache entry.
            t = JSON.parseObject(json, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }

    @Override
    protected void handleStateMessage(Message msg) {
        // After the base handling, every state message reaches receiveLocInfo and then closes the
        // app-wide progress dialog.
        super.handleStateMessage(msg);
        int what = msg.what;
        receiveLocInfo(msg);
        MmApplication.getInstance().dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library gets results only after the user agreement, matching the analytics
        // rule in onResume.
        if (!SharePrefereceHelper.getInstance().isUserAgreementPending()) {
            UtilShare.onActivityResult(this, requestCode, resultCode, data);
        }
        // Removing the listener makes each one fire at most once; request codes with no stored
        // listener fall through.
        IResult listener = map.remove(requestCode);
        if (listener != null) {
            listener.onActivityResult(new ActivityResult(resultCode, data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WaterMarkUtil.stopTimer();
        // The listener cache is nulled after destroy, so start and onActivityResult must not run
        // after onDestroy.
        map.evictAll();
        map = null;
    }


    /**
     * 动态权限授权
     */
    public static final int PREMISSION_TAKE_PHOTO = 121;
    /**
     * Request codes that subclasses pass to getPermission and later see in onSuccessPermissions or
     * onErrPermissions.
     */
    public static final int PREMISSION_DIR_PHOTO = 122;

    public boolean getPermission(int requestCode) {
        // Defaults to the camera permission.
        return getPermission(requestCode, Manifest.permission.CAMERA);
    }

    /**
     * android 6.0 之前不需要动态获取权限
     * android 6.0 需要动态获取权限
     *
     * @param requestCode
     * @param permissionManifest
     * @return
     */
    public boolean getPermission(int requestCode, String... permissionManifest) {
        boolean isHavePermission = true;
        // Below Android 6.0 permissions are granted at install time, so this returns true without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stops at the first permission not granted; one missing permission is enough to ask.
            for (String permission : permissionManifest) {
                int hasPermission = ActivityCompat.checkSelfPermission(this, permission);
                if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                    isHavePermission = false;
                    break;
                }
            }
            if (!isHavePermission) {
                // Asks for the whole list, granted ones included, and returns false; the answer
                // arrives in onRequestPermissionsResult with the same request code.
                ActivityCompat.requestPermissions(this,
                        permissionManifest, requestCode);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, such as an interrupted request, is treated as a failure.
        if (grantResults == null || grantResults.length == 0) {
            onErrPermissions(requestCode);
        } else {
            boolean allisSuccess = true;
            String errInfo = "\n";
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // Collects names only for denied permissions where the system advises no
                    // rationale.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            permissions[i])) {
                        errInfo += getPermissionName(permissions[i]) + "\n";
                    }
                    allisSuccess = false;
                }
            }
            // Any single denial fails the whole request, and both branches end in
            // onErrPermissions.
            if (!allisSuccess) {
                if (!TextUtils.isEmpty(errInfo)) {
                    onErrPermissions(requestCode);
                } else {
                    onErrPermissions(requestCode);
                }
            } else {
                // The superclass is told only on full success, followed by the success hook.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                onSuccessPermissions(requestCode);
            }
        }
    }

    private String getPermissionName(String permission) {
        String name = "";
        // Maps permission and group constants to short readable labels, with related items sharing
        // one label.
        switch (permission) {
            case Manifest.permission.CAMERA:
            case Manifest.permission_group.CAMERA:
                name = "相机";
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission_group.LOCATION:
                name = "定位";
                break;
            case Manifest.permission.BODY_SENSORS:
            case Manifest.permission_group.SENSORS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission_group.SMS:
                name = "获取手机信息";
                break;
            case Manifest.permission.CALL_PHONE:
                name = "打电话";
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
            case Manifest.permission.RECORD_AUDIO:
            case Manifest.permission_group.MICROPHONE:
            case Manifest.permission_group.CALENDAR:
                name = "日历";
                break;
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission_group.CONTACTS:
                name = "联系人";
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission_group.STORAGE:
                name = "存储";
                break;
            // Any permission not listed falls back to the unknown-permission label.
            default:
                name = "未知权限";
                break;
        }
        return name;
    }

    /**
     * 请求成功处理事件 子类重写
     *
     * @param requestCode
     */
    public void onSuccessPermissions(int requestCode) {

    }

    /**
     * 请求失败处理事件 子类重写
     *
     * @param requestCode
     */
    public void onErrPermissions(int requestCode) {
        // The toast names the app from its string resource and points the user to the system
        // settings to grant the permission by hand.
        String venderName = getResources().getString(com.umeng.R.string.app_name);
        AbToastUtil.showToast(this, "请求权限失败,请到\n设置->" + venderName + "->权限进行设置");
    }
}
