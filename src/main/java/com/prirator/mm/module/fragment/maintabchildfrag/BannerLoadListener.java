/*
 * Replaces fragment.banners only on code 1 with a body, then redraws from that field whatever the
 * outcome.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 首页广告：成功时换上新的广告，失败时仍显示已有的
 */
class BannerLoadListener extends RequestCallback {
    private final HomeFragment fragment;

    BannerLoadListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        if (code == 1 && obj != null) {
            fragment.banners = ((BannerInfo) obj).getBody();
        }
        // Also runs for other codes, so the banners stored earlier are redrawn unchanged.
        fragment.showBanners(fragment.banners);
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        fragment.showBanners(fragment.banners);
    }
}
