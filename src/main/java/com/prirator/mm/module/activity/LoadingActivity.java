/*
 * Splash screen that runs start-up setup and then chooses where to go. init starts location and
 * SDKs, restores the active user, and requests both the HSPS service configuration and the
 * start-up banners. initLocation also schedules the first MSG_TO_MAIN. When that message arrives,
 * skipHandler polls for the stored HSPS configuration, retrying a few times, and then calls
 * checkEntry. checkEntry opens the banner screen or MainTabActivity and finishes this activity.
 * The banner list filled by the banner response is read by checkEntry.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.prirator.medical.R;
import com.prirator.mm.NjApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CacheUtils;
import com.prirator.mm.common.util.OperateUtils;
import com.prirator.mm.common.view.dialog.AgreeTipDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.ILocationEvent;
import com.prirator.mm.eventdispatch.imp.ImpLocationEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.http.HSPSServiceReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class LoadingActivity extends BasicActivity {

    private static final int MSG_TO_MAIN = 0;
    private ImageView bg;

    private IDbEvent mDbEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        bg = (ImageView) findViewById(R.id.loading_bg);
        showBackground();

        // While the agreement is pending, init does not run and no MSG_TO_MAIN is scheduled until
        // the dialog button is clicked; that click also runs the application's init and clears the
        // pending flag. OperateUtils.activation runs in both branches.
        if (mLogicEvent.isUserAgreementPending()) {
            AgreeTipDialog dialog = new AgreeTipDialog(this);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    init();
                    NjApplication.getInstance().init();
                    mLogicEvent.setUserAgreementPending(false);
                }
            });
            dialog.show();
        } else {
            init();
        }
        //激活接口调用
        OperateUtils.activation();
    }

    /**
     * initLocation comes first and schedules the first check, so the 2.5 s wait starts before the
     * HTTP and banner requests are sent.
     */
    private void init() {
        initLocation();
        initOthers();
        mLoginEvent.recallActiveUser();
        initHttpService();
        initBannerReq();
    }

    /**
     * 初始化HSPS服务参数
     */
    private void initHttpService() {
        // The HTTP helper is registered as an observer under "HSPSServiceHttp"; when CacheUtils
        // notifies it, HSPSServiceReceiver runs once and the observer removes itself.
        HSPSServiceHttp mHttp = new HSPSServiceHttp(this, mHttpEvent, mDbEvent, mLoginEvent, "");
        mHttp.initRequest();
        CacheUtils.getInstance().registObserver("HSPSServiceHttp", mHttp, new CacheUtils.IMyObserverUpdate() {
            @Override
            public void observerUpdate() {
                HSPSServiceReceiver receiver = new HSPSServiceReceiver();
                receiver.onReceive(LoadingActivity.this);
                CacheUtils.getInstance().removeObserver("HSPSServiceHttp");
            }
        });
    }

    /**
     * Filled by the banner response and read by checkEntry; if no usable response has arrived by
     * then, the list is empty and the banner screen is skipped.
     */
    private ArrayList<BannerInfo.Banner> list = new ArrayList<>();

    /**
     * 开机获取广告
     */
    private void initBannerReq() {
        // Asks for banners at position id "97". Only code 1 with a non-empty body is used, and the
        // first banner's image is loaded into an ImageView that is never added to the layout. A
        // failure leaves list as it was.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getBanner("97"), BannerInfo.class,
                new OnResponseListener() {

                    @Override
                    protected void onResponseSuccess(Object entity, int code, String message) {
                        if (code == 1) {
                            BannerInfo info = (BannerInfo) entity;
                            list = info.getBody();
                            if (list.size() > 0) {
                                ImageView iv = new ImageView(LoadingActivity.this);
                                BitmapHelpUtil.getBitmapUtils().display(iv, list.get(0).getBannerUrl()); // 加载广告图片
                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(com.lidroid.xutils.exception.HttpException error, String message) {

                    }
                });
    }

    private void initLocation() {
        NjApplication application = (NjApplication) getApplication();
        // i 定位
        ILocationEvent location = new ImpLocationEvent(application);
        application.mLocationClient = location.initLocationClient();
        // ii 调整定位的相关属性
        location.initLocationDefaultOption(application.mLocationClient);
        // 2500 ms after location setup, the handler makes its first check for the stored HSPS
        // configuration.
        skipHandler.sendEmptyMessageDelayed(MSG_TO_MAIN, 2500);
    }

    private void initOthers() {

        // 反馈SDK初始化
        FeedbackAPI.init(getApplication(), "YOUR_FEEDBACK_APP_KEY", "YOUR_FEEDBACK_APP_SECRET");
        // 百度地图SDK初始化
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        // Pending MSG_TO_MAIN messages are dropped so checkEntry cannot start another activity
        // after this one is destroyed.
        if (skipHandler != null) {
            skipHandler.removeMessages(MSG_TO_MAIN);
        }
    }

    @Override
    protected void finishHttp() {

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // initHttpService passes mDbEvent to HSPSServiceHttp, so it holds a value only if
        // initEvent has already run.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    private Intent mIntent;

    /**
     * 流程走向
     */
    private void checkEntry() {
        // The banner screen is chosen only for a plain launch: there is no INTENT_TURNTO_WHERE
        // extra, the action is not ACTION_VIEW, and at least one banner has loaded. The whole list
        // is passed to GuangGaoActivity.
        boolean ret = getIntent().hasExtra("INTENT_TURNTO_WHERE");
        boolean isFromOut = Intent.ACTION_VIEW.equals(getIntent().getAction());
        if (!ret && !isFromOut && list.size() > 0) {
            mIntent = new Intent(LoadingActivity.this, GuangGaoActivity.class);
            mIntent.putExtra(GuangGaoActivity.DATA, list); // 存入当前广告图
            overridePendingTransition(-1, -1);
            startActivity(mIntent);
            finish();
            return;
        }

        // Otherwise MainTabActivity receives either the forwarded INTENT_TURNTO_WHERE value or,
        // for an ACTION_VIEW launch, the full data URI as a string under
        // "reservation_diagnose_detail".
        mIntent = new Intent(LoadingActivity.this, MainTabActivity.class);
        if (getIntent().hasExtra("INTENT_TURNTO_WHERE")) {
            mIntent.putExtra("INTENT_TURNTO_WHERE", getIntent().getSerializableExtra("INTENT_TURNTO_WHERE"));
        } else if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            // 外链 跳入APP
            Uri uri = getIntent().getData();
            String serviceTypeId = uri.toString();
            if (!AppUtil.isEmpty(serviceTypeId)) {
                mIntent.putExtra("reservation_diagnose_detail", serviceTypeId);
            }
        }
        startActivity(mIntent);
        finish();
    }

    private static final int request_Code = 545;
    private int counts = 0;
    private Handler skipHandler = new Handler(new android.os.Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TO_MAIN:
                    String config = SharePrefereceHelper.getInstance().getHSPSServiceFromLocal();
                    // counts starts at 0 and the test is counts <= 3, so an empty config is
                    // retried four times 3.5 s apart, each time re-requesting it. Checks fall at
                    // 2.5, 6, 9.5, 13 and 16.5 s, and the fifth empty check goes to checkEntry
                    // anyway.
                    if (TextUtils.isEmpty(config) && counts <= 3) {
                        counts++;
                        skipHandler.sendEmptyMessageDelayed(MSG_TO_MAIN, 3500);
                        // 重新初始化HSPS服务参数
                        initHttpService();
                    } else {
                        checkEntry();
                    }
                    break;
            }
            return false;
        }
    });

    private void showBackground() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public boolean isShowWaterMark() {
        return false;
    }

}
