/*
 * Lists the ECG reports of one patient. The patient's ID number arrives as the iden extra, and
 * initData asks EcgReportPresenter for that patient's reports. On a reply with status 0, the
 * reply's result list is wrapped in an EcgReportAdapter for the ListView; on an error a network
 * toast is shown. onDestroy stops the presenter.
 */
package com.prirator.jtys.familydoctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.prirator.jtys.familydoctor.adapter.EcgReportAdapter;
import com.prirator.jtys.familydoctor.service.entity.EcgReportInfo;
import com.prirator.jtys.familydoctor.service.presenter.EcgReportPresenter;
import com.prirator.jtys.familydoctor.service.view.EcgReportView;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.utils.UtilApp;

import java.util.List;

public class EcgReportActivity extends BasicActivity {

    private String iden;
    private ListView lvEcgReport;
    private EcgReportPresenter ecgReportPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // iden is the ID-card number that CollectElectrocardiogramActivity puts in the extra when
        // its history button is pressed.
        iden = getIntent().getStringExtra("iden");
        lvEcgReport = (ListView) findViewById(R.id.lv_ecg_report);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initData();
    }

    private void initData() {
        ecgReportPresenter = new EcgReportPresenter(this);
        ecgReportPresenter.onCreate();
        // The query uses the same arguments as the red-dot check on the collect screen, so both
        // screens see the same report list.
        ecgReportPresenter.getEcgReports(iden, "");
        ecgReportPresenter.attachView(new EcgReportView() {
            @Override
            public void onSuccess(EcgReportInfo response) {
                if (response != null && response.getResultStatus() == 0) {
                    List<EcgReportInfo.ResultDataBean> resultData = response.getResultData();
                    // The adapter is set only for status 0; any other status leaves the list empty
                    // without a toast.
                    lvEcgReport.setAdapter(new EcgReportAdapter(EcgReportActivity.this, resultData));
                }
            }

            @Override
            public void onError(String throwable) {
                UtilApp.showToast("请检查网络是否连接...");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No null check is needed here, since initData always assigns the presenter in onCreate.
        ecgReportPresenter.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ecg_report;
    }
}
