/*
 * Shows the selected user's blood-pressure history as a list and a line chart, and offers manual
 * or device measurement from a button. onCreate binds views, configures the list and calls
 * getHisList. Its response fills the list, charts up to ten records and reveals an extra layout
 * when more than one record exists. onNewIntent empties the list first because getHisList appends.
 */
package com.prirator.jtys.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.jtys.api.measure.HealthSelfTestGetBloodPressureData;
import com.prirator.jtys.api.measure.HealthSelfTestQueryPressureStatus;
import com.prirator.jtys.device.BPMDevice;
import com.prirator.jtys.dialog.ChoiceRecordDialog;
import com.prirator.jtys.entity.BloodPressureData;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.utils.DrawChartUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.TextSpannableStringUtile;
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

public class BLEBloodPressHisActivity extends BasicActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated binding class,
     * so all of them are null before that call.
     */
    TzjRecyclerView trv;
    LineChart lc;
    TextView tvTime;
    TextView tvHis1;
    TextView tvHis2;
    TextView tvState;
    ConstraintLayout constraintLayout;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        initViewTitle();
        tv_title_name.setText("血压记录");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        // Only hints are set on these header views; this class never sets their text.
        tvHis1.setHint("血压");
        tvHis2.setHint("心率/bpm");

        lc.setNoDataText("加载中...");

        trv.setLineLayoutManager();
        // Rows are built as ViewHolder from this layout, which must hold the four ids the holder's
        // binding looks up.
        trv.setViewType(R.layout.item_blood_oxygen_or_press,ViewHolder.class);

        getHisList();
    }

    public static class ViewHolder extends TzjViewHolder<BloodPressureData> {

        TextView tvTime;
        TextView tvHis1;
        TextView tvHis2;
        TextView tvState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter adapter, BloodPressureData item, int position) {
            super.onBind(adapter, item, position);

            tvTime.setText(item.getTestTime2());

            // Each status is chosen from the record's status code together with its reading, and
            // supplies both the display text and a color resource.
            HealthSelfTestQueryPressureStatus.HighStatus highState = HealthSelfTestQueryPressureStatus.HighStatus.valuesOf(item.getHighStatus(), item.getHighPressure());

            HealthSelfTestQueryPressureStatus.LowStatus lowState = HealthSelfTestQueryPressureStatus.LowStatus.valuesOf(item.getLowStatus(), item.getLowPressure());

            String hiStatus = highState.getValue();
            String lowStatus = lowState.getValue();

            SpannableString highText = TextSpannableStringUtile.getColorString(hiStatus, hiStatus, tvHis1.getResources().getColor(highState.getValueColor()));
            SpannableString lowText = TextSpannableStringUtile.getColorString(lowStatus, lowStatus, tvHis1.getResources().getColor(lowState.getValueColor()));

            // The pressure cell reads high/low, with each half tinted by its own status color.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(highText).append("/").append(lowText);

            tvHis1.setText(builder);

            HealthSelfTestQueryPressureStatus.HeartStatus heartState = HealthSelfTestQueryPressureStatus.HeartStatus.valuesOf(item.getHeartStatus(), item.getHeartRate());

            tvHis2.setText(heartState.getValue());
            tvHis2.setTextColor(tvHis2.getResources().getColor(heartState.getValueColor()));

            // Only a pressure status of "1" gets the normal label in light green; any other value
            // keeps the abnormal label in red.
            String stateText = "";
            int color = com.cynerio.newlib.R.color.red;
            if (!item.getPressureStatus().equals("1")) {
                stateText = "异常";
                color = com.cynerio.newlib.R.color.red;
            }
            if (item.getPressureStatus().equals("1")) {
                stateText = "正常";
                color = com.cynerio.newlib.R.color.light_green;
            }

            tvState.setText(stateText);
            tvState.setTextColor(tvState.getResources().getColor(color));
        }
    }

    /**
     * Without the clear, getHisList would append fresh records after the stale ones. An adapter
     * that is not an AdapterDelegate keeps its old rows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        RecyclerView.Adapter adapter = trv.getAdapter();

        if ( adapter instanceof AdapterDelegate){
            ((AdapterDelegate) adapter).getAdapter().getList().clear();
        }

        getHisList();
    }

    private void getHisList() {
        CommonUser user = new CommonUser().getSelected();

        MmApplication.getInstance().showProgressDialog(this);
        new HealthSelfTestGetBloodPressureData(user.getPatientID()).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                List<BloodPressureData> rspData = response.keyList("year", BloodPressureData.class);
                trv.addList(rspData);
                trv.notifyDataSetChanged();

                // At most the first ten records are charted: with 25 records, indexes 0 to 9 are
                // drawn while the list shows all 25.
                new DrawChartUtil().drawChartForBloodPress(rspData.size()>10?rspData.subList(0,10):rspData, lc);

                if (rspData.size() == 0) {
                    lc.setNoDataText("暂无数据");
                }else{
                    // With exactly one record the extra layout keeps the visibility its layout
                    // gave it. With none, only the chart placeholder changes.
                    if (rspData.size()>1){
                        constraintLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            protected void onFail(Response response) {
                super.onFail(response);
                trv.notifyDataSetChanged();
                lc.setNoDataText("暂无数据");
            }
        });
    }

    /**
     * The generated binding calls this when measure_tv is clicked. The dialog starts either manual
     * entry or a device measurement.
     */
    public void onClick() {

        ChoiceRecordDialog choiceDialog = new ChoiceRecordDialog(this);
        choiceDialog.handCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), BLEBloodPressInputActivity.class));
            }
        })
        .deviceCallBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BLEMeasureActivity.start(v.getContext(), new BPMDevice(null,null));
            }
        })
        .show();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_blood_press_his;
    }
}
