/*
 * Lists the selected user's ECG reports and opens a tapped report in a web view. onCreate
 * configures the list, then posts a request for the user's ECG data. The response replaces rspData
 * and becomes the list's contents. The click listener looks up rspData by position, so rspData and
 * the shown list must be the same list.
 */
package com.prirator.jtys.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.jtys.api.measure.HealthSelfTestGetECGData;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.ECGData;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.JsWebViewActivity;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.listener.NoDoubleOnClickListener;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BLEECGHisActivity extends BasicActivity {

    private TzjRecyclerView trv;
    /**
     * Starts empty and is replaced, not filled, by the response's list.
     */
    private List<ECGData> rspData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("心电记录");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        trv = (TzjRecyclerView) this.findViewById(R.id.trv);
        trv.setLineLayoutManager();
        trv.setDivider(true,true);
        // Row spacing of 10dp is converted to pixels for the current screen density.
        trv.setDivider(AppUtil.dip2px(this,10));
        trv.setViewType(R.layout.item_ecg, ViewHolder.class);
        trv.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View v, int position) {
                // position indexes rspData, which is the same list given to setList, so tapping
                // the fourth row (position 3) opens the fourth record's report.
                ECGData ecgData = rspData.get(position);
                JsWebViewActivity.start(BLEECGHisActivity.this, ecgData.getFinalECGReport(), "心电图报告");
            }
        });

        CommonUser mine = new CommonUser().getSelected();

        MmApplication.getInstance().showProgressDialog(this);
        new HealthSelfTestGetECGData(mine.getPatientID()).post(new CallBack<List<ECGData>>() {
            @Override
            protected void onResponse(Response<List<ECGData>> response) {
                // Replacing the field rather than adding to it keeps the click lookup and the
                // shown rows in step.
                rspData = response.getRspData();
                trv.setList(rspData);
                trv.notifyDataSetChanged();
            }
        });
    }

    public static class ViewHolder extends TzjViewHolder<ECGData> {

        TextView state;
        TextView uploadTime;
        TextView assessmentTime;
        TextView resultTime;
        TextView info;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter adapter, ECGData item, int position) {
            super.onBind(adapter, item, position);
            state.setText(item.getDiagnosis());

            // Visibility is set on every bind, not only when hiding, because a recycled holder
            // would otherwise keep the previous row's GONE or VISIBLE state. An empty time hides
            // its line entirely, so its label never shows alone.
            String requestTime = item.getRequestTime();
            uploadTime.setText("上传时间 " + requestTime);
            uploadTime.setVisibility(TextUtils.isEmpty(requestTime)? View.GONE: View.VISIBLE);

            String diagTime = item.getDiagTime();
            assessmentTime.setText("评估时间 " + diagTime);
            assessmentTime.setVisibility(TextUtils.isEmpty(diagTime)? View.GONE: View.VISIBLE);

            String ECGReportTime = item.getECGReportTime();
            resultTime.setText("审核时间 " + ECGReportTime);
            resultTime.setVisibility(TextUtils.isEmpty(ECGReportTime)? View.GONE: View.VISIBLE);
            setOnClickListener(info, position);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ble_activity_ecg_his;
    }
}
