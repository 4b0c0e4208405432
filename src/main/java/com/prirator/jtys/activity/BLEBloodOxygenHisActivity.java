/*
 * Shows the blood oxygen history of the selected CommonUser as a list and as a line chart.
 * getHisList fetches the records with HealthSelfTestGetBloodOxygenData. It appends them to the
 * TzjRecyclerView and draws the first ten on the chart. onNewIntent empties the list and fetches
 * again. The measure button offers manual entry or a device measurement. ViewHolder turns each
 * record's codes into texts and colors through HealthSelfTestQueryBloodOxygenStatus.
 */
package com.prirator.jtys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.jtys.api.measure.HealthSelfTestGetBloodOxygenData;
import com.prirator.jtys.api.measure.HealthSelfTestQueryBloodOxygenStatus;
import com.prirator.jtys.device.PodDevice;
import com.prirator.jtys.dialog.ChoiceRecordDialog;
import com.prirator.jtys.entity.BloodOxygenData;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.utils.DrawChartUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.listener.NoDoubleOnClickListener;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.List;

public class BLEBloodOxygenHisActivity extends BasicActivity {

    @BindView(R.id.trv)
    TzjRecyclerView trv;

    @BindView(R.id.lc)
    LineChart lc;

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;


    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_blood_ox_his;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before any use of trv, lc or constraintLayout, which are null until
        // then.
        ButterKnife.bind(this);
        initViewTitle();
        tv_title_name.setText("血氧记录");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                BLEBloodOxygenHisActivity.this.finish();
            }
        });

        trv.setLineLayoutManager();
        // Each row uses item_blood_oxygen_or_press and is shown through the nested ViewHolder
        // below.
        trv.setViewType(R.layout.item_blood_oxygen_or_press, ViewHolder.class);
        // Placeholder shown while the request is still running. It is replaced with a no-data text
        // if nothing comes back.
        lc.setNoDataText("加载中...");
        getHisList();
    }

    private void getHisList() {
        // Records are always fetched for the currently selected CommonUser's patient id.
        CommonUser model = new CommonUser().getSelected();
        MmApplication.getInstance().showProgressDialog(this);
        //调用查询历史数据的接口：
        new HealthSelfTestGetBloodOxygenData(model.getPatientID()).post(new CallBack<List<BloodOxygenData>>(){
            @Override
            protected void onResponse(Response<List<BloodOxygenData>> r) {
                // Reads the record list stored under the key "year" in the response.
                List<BloodOxygenData> list = r.keyList("year", BloodOxygenData.class);
                // addList appends, which is why onNewIntent empties the list before fetching
                // again.
                trv.addList(list);
                trv.notifyDataSetChanged();
                //图表只取前10条数据
                new DrawChartUtil().drawChartForOxygen(list.size() > 10 ? list.subList(0, 10) : list, lc);
                // With no records, the chart shows the no-data text. With exactly one,
                // constraintLayout keeps its visibility from the layout. With two or more, it is
                // made visible.
                if (list.size() == 0) {
                    lc.setNoDataText("暂无数据");
                } else if (list.size() > 1) {
                    constraintLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFail(Response<List<BloodOxygenData>> r) {
                super.onFail(r);
                // The list is refreshed even on failure, so any rows already added stay drawn.
                trv.notifyDataSetChanged();
                lc.setNoDataText("暂无数据");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The list is cleared only when the adapter is an AdapterDelegate. With any other adapter,
        // the new records are added after the old ones.
        RecyclerView.Adapter adapter = trv.getAdapter();
        if (adapter instanceof AdapterDelegate) {
            ((AdapterDelegate) adapter).getAdapter().getList().clear();
        }
        getHisList();
    }

    @OnClick(R.id.measure_tv)
    public void onClick() {

        // The manual choice opens BLEBloodOxygenInputActivity. The device choice starts
        // BLEMeasureActivity with a PodDevice built from two nulls.
        new ChoiceRecordDialog(this).handCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), BLEBloodOxygenInputActivity.class);
                startActivity(i);
            }
        }).deviceCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLEMeasureActivity.start(v.getContext(), new PodDevice(null, null));
            }
        }).show();
    }


    /**
     * Binds one BloodOxygenData record to a row. Its fields are filled by the generated
     * $ViewHolder_ViewBinding class.
     */
    public static class ViewHolder extends TzjViewHolder<BloodOxygenData> {


        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_his1)
        TextView tvHis1;
        @BindView(R.id.tv_his2)
        TextView tvHis2;
        @BindView(R.id.tv_state)
        TextView tvState;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void onBind(TzjAdapter adapter, BloodOxygenData item, int position) {
            super.onBind(adapter, item, position);
            tvTime.setText(item.getTestTime());
            // valuesOf takes the status code and the reading, and returns the display value, label
            // and color resources. tvHis1 shows oxygen and tvState shows its status.
            HealthSelfTestQueryBloodOxygenStatus.BloodOxygenStatus status = HealthSelfTestQueryBloodOxygenStatus.BloodOxygenStatus.valuesOf(item.getBloodOxygenStatus(), item.getBloodOxygen());
            tvHis1.setText(status.getValue());
            tvHis1.setTextColor(tvHis1.getResources().getColor(status.getValueColor()));
            tvState.setText(status.getStatusName());
            tvState.setTextColor(tvState.getResources().getColor(status.getStatusColor()));

            // The same lookup for the pulse. Only its value and color go into tvHis2, and its
            // status name is not shown.
            HealthSelfTestQueryBloodOxygenStatus.PulseStatus pluse = HealthSelfTestQueryBloodOxygenStatus.PulseStatus.valuesOf(item.getPulseStatus(), item.getPulseRate());
            tvHis2.setText(pluse.getValue());
            tvHis2.setTextColor(tvHis2.getResources().getColor(pluse.getValueColor()));

        }
    }
}
