/*
 * Receives the list of service cities. It marks each entry equal to the located city, then shows
 * the list in a selectable dialog. Picking a city clears the saved hospital website record, stores
 * the city's area code and name as current, and calls fragment.refresh. A non-1 code toasts the
 * message. A network failure toasts the library's net_error_msg. Nothing is shown once the
 * fragment has no activity.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cynerio.newlib.utils.UtilApp;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.City;
import com.prirator.mm.http.OnResponseListener;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

/**
 * 开通城市列表：标出定位到的城市，选中后保存为当前城市并重新取该城市的医院
 */
public class CityListCallback extends OnResponseListener<City.List> {

    private final HospitalFragment fragment;
    private final City located;

    public CityListCallback(HospitalFragment fragment, City located) {
        this.fragment = fragment;
        this.located = located;
    }

    @Override
    protected void onResponseSuccess(City.List cities, int code, String msg) {
        if (code != 1) {
            UtilApp.showToast("" + msg);
            return;
        }
        // Checked after the code test, because the dialog needs a live Activity and a detached
        // fragment returns null here.
        if (fragment.getActivity() == null) {
            return;
        }
        ArrayList<City> list = cities.getBody();
        // Matching uses City.equals, so every entry equal to located gets the location mark.
        for (City city : list) {
            if (city.equals(located)) {
                city.setLocation(true);
            }
        }
        final ListBouttonDialog<City> cityDia = new ListBouttonDialog<City>(fragment.getActivity());
        cityDia.setData(list);
        cityDia.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 换城市后原选的医院不再有效；列表由刷新广播按新城市重读
                City city = cityDia.getData().get(position);
                SharePrefereceHelper.getInstance().setHosWebsiteRecordSp("", "");
                SharePrefereceHelper.getInstance().setCurrentCity(city.getAreaCode(), city.getAreaName());
                fragment.refresh();
                cityDia.dismiss();
            }
        });
        // This extra button only closes the dialog and leaves the saved city as it was.
        cityDia.addView("\u53d6\u6d88", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cityDia.dismiss();
            }
        });
        cityDia.show();
    }

    @Override
    protected void onResponseFailure(HttpException mError, String msg) {
        MmApplication.getInstance().showToast(MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
    }
}
