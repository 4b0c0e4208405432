/*
 * Counts a home_banner analytics event, then passes the tapped position, marked as a home banner,
 * to HomeFragment.onBannerClick.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

/**
 * 点击首页广告
 */
class BannerItemClickListener implements AdapterView.OnItemClickListener {
    private final HomeFragment fragment;

    BannerItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MobclickAgent.onEvent(fragment.getActivity(), "home_banner");// 事件统计
        // The type constant tells onBannerClick which banner list this position belongs to.
        fragment.onBannerClick(HomeFragment.BANNER_TYPE_HOME, position);
    }
}
