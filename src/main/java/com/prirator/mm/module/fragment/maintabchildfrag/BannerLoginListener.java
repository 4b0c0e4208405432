/*
 * On code 1, the response body is cast to a String and opened in NewsDetailActivity with an empty
 * title and both flags false. Any other code toasts the server message, and a network failure
 * toasts net_error_msg.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.http.RequestCallback;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.lidroid.xutils.exception.HttpException;

/**
 * 需登录的广告：服务端返回带登录信息的页面地址，打开它
 */
class BannerLoginListener extends RequestCallback {
    private final HomeFragment fragment;

    BannerLoginListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        if (code == 1 && obj != null) {
            // The cast assumes this request's parsed body is a String.
            NewsDetailActivity.start(fragment.getActivity(), "", (String) obj, false, false);
        } else {
            AbToastUtil.showToast(fragment.getActivity(), msg);
        }
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        AbToastUtil.showToast(fragment.getActivity(), R.string.net_error_msg);
    }
}
