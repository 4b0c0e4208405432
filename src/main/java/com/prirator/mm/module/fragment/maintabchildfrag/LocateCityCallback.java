/*
 * Handles the server's answer for the located city name. On code 1 it passes the returned City to
 * HospitalFragment.loadCities and leaves the progress dialog showing. On another code or a network
 * failure it shows a toast and dismisses the app-wide progress dialog itself, since no city list
 * request follows.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.widget.Toast;

import com.cynerio.newlib.utils.UtilApp;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.City;
import com.prirator.mm.http.OnResponseListener;
import com.lidroid.xutils.exception.HttpException;

/**
 * 定位城市的查询结果：服务器认得该城市时再取城市列表，否则提示并关闭进度框
 */
public class LocateCityCallback extends OnResponseListener<City> {

    private final HospitalFragment fragment;

    public LocateCityCallback(HospitalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResponseSuccess(City city, int code, String msg) {
        if (code == 1) {
            // 进度框由城市列表的回调关闭
            fragment.loadCities(city);
        } else {
            UtilApp.showToast("" + msg);
            MmApplication.getInstance().dismissProgressDialog();
        }
    }

    @Override
    protected void onResponseFailure(HttpException mError, String msg) {
        // Uses the shared library's net_error_msg resource, not the app's own.
        MmApplication.getInstance().showToast(MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
        MmApplication.getInstance().dismissProgressDialog();
    }
}
