/*
 * Applies the dsq_pb product parameter to the lipei_tv entry found inside hosListView: the value
 * "1" sets it to GONE, and any other value sets it to VISIBLE.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.http.RequestCallback;

/**
 * 产品参数 dsq_pb（屏蔽开关）：值为 "1" 时首页不显示理赔入口
 */
class ProductParamLoadListener extends RequestCallback {
    private final HomeFragment fragment;

    ProductParamLoadListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        View lipei = fragment.hosListView.findViewById(R.id.lipei_tv);
        // A bad code, an empty body or a missing view leaves the entry's visibility unchanged.
        if (code == 1 && obj != null && lipei != null) {
            lipei.setVisibility("1".equals(((ProductParam) obj).getParamValue()) ? View.GONE : View.VISIBLE);
        }
    }
}
