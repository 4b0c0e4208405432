/*
 * Handles taps on the home title bar and the feature tiles, switching on the view id received in
 * onMyClick. Most cases start an activity from the fragment, some after logging an analytics
 * event. The guide entry needs login, and the scan entry needs camera permission. Three entries
 * delegate back to HomeFragment: the hospital page with or without the map, and the insurance
 * page. Ids that are not listed do nothing.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cynerio.disease.guidance.SmartGuideActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.module.activity.BaiduSearchActivity;
import com.prirator.mm.module.activity.GuideActivity;
import com.prirator.mm.module.activity.MessageCenterActivity;
import com.prirator.mm.module.activity.MineReportH5Activity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.SearchActivity2;
import com.prirator.thirdparty.com.umeng.FeedbackMainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 首页标题栏与功能入口
 */
class HomeClickListener extends NoDoubleOnClickListener {
    /** 扫码结果回到 HomeFragment.onActivityResult 的请求码 */
    private static final int SCAN_CODE = 66;

    private final HomeFragment fragment;

    HomeClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyClick(View v) {
        // The host activity serves as the context for the intents and analytics events below.
        Activity activity = fragment.getActivity();
        switch (v.getId()) {
            case R.id.qr_iv:
                // 没有相机权限时先申请，获准后 onSuccessPermissions 再走这里
                if (fragment.getPermission(0)) {
                    // forSupportFragment sends the scan result to the fragment's onActivityResult
                    // rather than the activity's.
                    IntentIntegrator.forSupportFragment(fragment).setRequestCode(SCAN_CODE).initiateScan();
                }
                break;
            case R.id.search_rl:
                MobclickAgent.onEvent(activity, "home_search_um_eid");
                fragment.startActivity(new Intent(activity, SearchActivity2.class));
                break;
            case R.id.msg_ico:
                MobclickAgent.onEvent(activity, "home_msgctr_um_eid");
                fragment.startActivity(new Intent(activity, MessageCenterActivity.class));
                break;
            case R.id.guide_tv:
                // turnToLoginForResult returns true when it redirects to login, so the guide opens
                // only when it returns false.
                if (!new ImpLogicEvent(MmApplication.getInstance()).turnToLoginForResult(activity)) {
                    // The cast selects the GuideActivity.start overload that takes a reservation
                    // list, and null passes no reservations.
                    GuideActivity.start(activity, (ArrayList<Reservation>) null);
                }
                break;
            case R.id.feedback_tv:
                fragment.startActivity(new Intent(activity, FeedbackMainActivity.class));
                break;
            case R.id.reg_or_reservation_rl:// 预约挂号：先选医院
                // The registration tile passes false, while the map tile below passes true for the
                // same hospital page.
                fragment.openHospitalPage(false);
                break;
            case R.id.home_menu_map_rl:// 地图导航
                fragment.openHospitalPage(true);
                break;
            case R.id.report_rl:// 检验报告
                fragment.startActivity(new Intent(activity, MineReportH5Activity.class));
                break;
            case R.id.home_menu_yaofang_rl:// 智慧药房
                // Opens a nearby search with a fixed title and a fixed keyword.
                BaiduSearchActivity.start(activity, "智慧药房", "药房");
                break;
            case R.id.home_menu_smartguide_rl:// 智能导诊
                fragment.startActivity(new Intent(activity, SmartGuideActivity.class));
                break;
            case R.id.pay_rl:// 缴费中心
                fragment.startActivity(new Intent(activity, PayQueryCostActivity.class));
                break;
            case R.id.lipei_tv:// 理赔
                fragment.openInsuranceH5();
                break;
        }
    }
}
