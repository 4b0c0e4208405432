/*
 * On code 1 with a body, replaces the contents of section.headlines with the BannerInfo body and
 * calls refreshHeadlines; other codes keep the old headlines.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.http.RequestCallback;

/**
 * 新闻头条：新数据放进同一个列表后刷新
 */
class HeadlineLoadListener extends RequestCallback {
    private final HomeFragment.HeadlineSection section;

    HeadlineLoadListener(HomeFragment.HeadlineSection section) {
        this.section = section;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        if (code == 1 && obj != null) {
            // Changing the existing list in place keeps every reference to it pointing at the
            // current data.
            section.headlines.clear();
            section.headlines.addAll(((BannerInfo) obj).getBody());
            section.refreshHeadlines();
        }
    }
}
