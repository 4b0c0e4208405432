/*
 * Shows the medical items of a QueryMedicalProcessView.Rsp, passed as a serializable extra, in a
 * two-column grid. A tap stores the item's file name and path, then asks for storage permissions
 * under request code 333. toOdf runs either right away, when getPermission returns true, or later
 * from onSuccessPermissions. toOdf sets the OFD viewer license on a new thread and then starts
 * OfdActivity with the stored name and path.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.dzbl.QueryMedicalProcessView;
import com.prirator.mm.module.BasicActivity;
import com.dorvador.ofdview.document.cmd.Dom;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

/**
 * 电子病历详情
 */
public class MedicalRecordDetailActivity extends BasicActivity {

    public static final String ARG_PARAM = "QueryMedicalProcessView";

    public static void start(Context context, QueryMedicalProcessView.Rsp rsp) {
        Intent intent = new Intent(context, MedicalRecordDetailActivity.class);
        intent.putExtra(MedicalRecordDetailActivity.ARG_PARAM, rsp);
        context.startActivity(intent);
    }

    TzjRecyclerView rv;

    private QueryMedicalProcessView.Rsp rsp;

    /**
     * These hold the last tapped item's values because onSuccessPermissions receives only the
     * request code.
     */
    private String ofdName = "";
    private String ofdFilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // ButterKnife.bind runs first so rv is assigned before the grid is set up below.
        super.initViewTitleNoButton();
        tv_title_name.setText("各种检验报告");

        img_title_back.setOnClickListener(v -> finish());

        rsp = (QueryMedicalProcessView.Rsp) getIntent().getSerializableExtra(ARG_PARAM);

        rv.setGridLayoutManager(2);
        rv.setItemClickListener(itemClick);

        rv.setList(rsp.getMedicalData());
        rv.notifyDataSetChanged();

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_record_detail;
    }


    private TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int position, Object obj) {
            QueryMedicalProcessView.Rsp.MedicalItem item = (QueryMedicalProcessView.Rsp.MedicalItem) obj;
            ofdName = item.getFileName();
            ofdFilePath = item.getOfdFilePath();
            if (getPermission(333
                    , "android.permission.READ_EXTERNAL_STORAGE"
                    , "android.permission.WRITE_EXTERNAL_STORAGE")) {
                toOdf();
            }
        }
    };

    @Override
    public void onSuccessPermissions(int requestCode) {
        // Only code 333, the one used by the item click, leads to opening the document.
        switch (requestCode) {
            case 333:
                toOdf();
                break;
        }
    }

    private void toOdf() {
        // Inside the thread the license is set before OfdActivity.start, which reads the fields
        // stored by the last tap.
        new Thread(() -> {
            MmApplication.getInstance().showProgressDialog(this);
            Dom.setLicense(this, "测试", "YOUR_OFD_LICENSE_KEY");
            MmApplication.getInstance().dismissProgressDialog();
            OfdActivity.start(this, ofdName, ofdFilePath);
        }).start();
    }
}
