/*
 * On code 1, calls loadRumors so the section reloads with the new answer state. Other codes toast
 * the server message and network failures toast net_error_msg, both through the application
 * context.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 谣言作答：成功后重新载入，显示真假比例
 */
class RumorsAnswerListener extends RequestCallback {
    private final HomeFragment.RumorsSection section;

    RumorsAnswerListener(HomeFragment.RumorsSection section) {
        this.section = section;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        if (code == 1) {
            section.loadRumors();
        } else {
            AbToastUtil.showToast(MmApplication.getInstance(), msg);
        }
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
    }
}
