/*
 * Loads the selected user's temperature history, lists every record as text, and draws the first
 * ten records as a line chart. The measure button opens manual entry. The list is refetched
 * whenever a new intent reaches this activity. The adapter and the chart share one string list,
 * which is cleared and refilled on each response.
 */
package com.prirator.jtys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.prirator.jtys.api.measure.HealthSelfTestGetTemperatureData;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.utils.DrawChartUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 体温记录：选中用户的体温列表与曲线（曲线只取前10条），可去手动录入。
 */
public class BLETemperatureHisActivity extends BasicActivity {

    private ListView lv;
    private LineChart lc;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list owned by the adapter; it is mutated in place and followed by
     * notifyDataSetChanged, so it must not be reassigned.
     */
    private List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_his_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("体温记录");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        lc = (LineChart) findViewById(R.id.lc);
        // The placeholder text shows until the chart is drawn or replaced by the no-data text.
        lc.setNoDataText("加载中...");
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        lv.setAdapter(adapter);
        findViewById(R.id.measure_tv).setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                startActivity(new Intent(v.getContext(), BLETemperatureInputActivity.class));
            }
        });
        getHisList();
    }

    private void getHisList() {
        // The patient ID of the currently selected user keys the request.
        CommonUser model = new CommonUser().getSelected();
        MmApplication.getInstance().showProgressDialog(this);
        new HealthSelfTestGetTemperatureData(model.getPatientID()).post(new CallBack<HealthSelfTestGetTemperatureData.Res>() {
            @Override
            protected void onResponse(Response<HealthSelfTestGetTemperatureData.Res> response) {
                // Each record becomes one line of the form test time, four spaces, value, then the
                // Celsius sign.
                List<HealthSelfTestGetTemperatureData.Res.DataInfo> data = response.getRspData().getAnYear();
                list.clear();
                for (HealthSelfTestGetTemperatureData.Res.DataInfo info : data) {
                    list.add(info.getTestTime() + "    " + info.getTemperature() + "℃");
                }
                adapter.notifyDataSetChanged();
                // subList is a view of the first ten records; with 25 records the chart gets
                // records 0 to 9, and with 7 records it gets all 7.
                new DrawChartUtil().drawChartForTem(data.size() > 10 ? data.subList(0, 10) : data, lc);
                // An empty result still calls the chart drawer first, then swaps the placeholder
                // for the no-data text.
                if (data.size() == 0) {
                    lc.setNoDataText("暂无数据");
                }
            }

            @Override
            protected void onFail(Response<HealthSelfTestGetTemperatureData.Res> response) {
                super.onFail(response);
                // On failure the list is left as it was, and only the chart text changes.
                lc.setNoDataText("暂无数据");
            }
        });
    }

    /**
     * Refreshes the history when the activity receives a new intent, for example on returning
     * after a manual entry.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getHisList();
    }
}
