/*
 * Shows the medical record directories for the inpatient identifier passed in the start intent,
 * and reacts to a tap according to the entry's claim state. initData loads QueryMedicalRecordDir
 * results into rv. A tap builds a comma-joined list of the ids of all entries whose claim state is
 * "0", then either confirms an access request, reports that approval is pending, or calls
 * quserMedicalView directly. quserMedicalView posts QueryMedicalProcessView and opens
 * MedicalRecordDetailActivity with the first result; failure code 901 shows the server message and
 * reloads the directory.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.dzbl.QueryMedicalProcessView;
import com.prirator.mm.api.dzbl.QueryMedicalRecordDir;
import com.prirator.mm.common.view.dialog.MessageDialog;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.List;

/**
 * 电子病历
 */
public class MedicalRecordActivity extends BasicActivity {

    /**
     * Extra key used both by start and by onCreate.
     */
    public static final String ARG_PARAM = "inpatientUniqueIdentifier";

    public static void start(Context context, String inpatientUniqueIdentifier) {
        Intent intent = new Intent(context, MedicalRecordActivity.class);
        intent.putExtra(MedicalRecordActivity.ARG_PARAM, inpatientUniqueIdentifier);
        context.startActivity(intent);
    }

    /**
     * Left package-private so MedicalRecordActivity_ViewBinding can assign it; ButterKnife.bind
     * must run before initView touches it.
     */
    TzjRecyclerView rv;

    private String inpatientUniqueIdentifier;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Stored as given and passed on to both API calls; no check is made for a missing extra.
        inpatientUniqueIdentifier = getIntent().getStringExtra(ARG_PARAM);
        initView();
    }


    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("我的病历");

        img_title_back.setOnClickListener(v -> finish());

        // initView ends by loading data, so the layout manager and click listener are set before
        // the first list arrives.
        rv.setLineLayoutManager();
        rv.setItemClickListener(itemClick);

        initData();
    }

    private void initData() {
        new QueryMedicalRecordDir(inpatientUniqueIdentifier).post(new CallBack<List<QueryMedicalRecordDir.Rsp>>() {
            @Override
            protected void onResponse(Response<List<QueryMedicalRecordDir.Rsp>> response) {
                rv.setList(response.getRspData());
                rv.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_medical_record;
    }

    private TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(TzjAdapter adapter, View view, int position, Object obj) {

            // Collects ids from the whole adapter list, not just the tapped row. Example: states
            // "0", "2", "0" with ids 7, 8, 9 give "7,9".
            List list = adapter.getList();
            String applyArray = "";
            for (int i = 0; i < list.size(); i++) {
                QueryMedicalRecordDir.Rsp item = (QueryMedicalRecordDir.Rsp) list.get(i);
                if ("0".equals(item.getClaimState())) {
                    if (TextUtils.isEmpty(applyArray)) {
                        applyArray += item.getMedicalDirId();
                    } else {
                        applyArray += "," + item.getMedicalDirId();
                    }
                }
            }


            QueryMedicalRecordDir.Rsp item = (QueryMedicalRecordDir.Rsp) obj;
            // States "0" and "3" ask for confirmation before requesting, "1" shows a
            // pending-approval toast, "2" and "-1" fetch the record at once, and any other state
            // does nothing.
            switch (item.getClaimState()) {
                case "0":
                case "3":
                    // Copied into a final local so the dialog's inner listener can capture it.
                    final String finalApplyArray = applyArray;
                    new MessageDialog.Builder(MedicalRecordActivity.this)
                            .setMessage("\n是否向医院申请调阅？\n")
                            .setLeftText("取消", null)
                            .setRightText("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    quserMedicalView(finalApplyArray, item);
                                }
                            }).show();
                    break;
                case "1":
                    UtilApp.showToast("正在审批中");
                    break;
                case "2":
                    quserMedicalView(applyArray, item);
                    break;
                case "-1":
                    quserMedicalView(applyArray, item);
                    break;
            }
        }

        private void quserMedicalView(String applyArray, QueryMedicalRecordDir.Rsp item) {
            MmApplication.getInstance().showProgressDialog(MedicalRecordActivity.this);
            new QueryMedicalProcessView(inpatientUniqueIdentifier,
                    item.getMedicalDirId(),
                    applyArray,
                    item.getClaimID(),
                    item.getDirType(),
                    item.getClaimState()).post(new CallBack<List<QueryMedicalProcessView.Rsp>>() {
                @Override
                protected void onResponse(Response<List<QueryMedicalProcessView.Rsp>> response) {
                    // Only the first element is shown; an empty list shows the server's message
                    // instead.
                    if (response.getRspData().size() > 0) {
                        MedicalRecordDetailActivity.start(MedicalRecordActivity.this, response.getRspData().get(0));
                    } else {
                        UtilApp.showToast(response.getRspMsg());
                    }
                }

                @Override
                protected void onFail(Response<List<QueryMedicalProcessView.Rsp>> response) {
                    // For code 901 the message is shown and the directory is reloaded so the rows'
                    // claim states are current.
                    if (response.getRspCode() == 901) {
                        new MessageDialog.Builder(MedicalRecordActivity.this).setMessage(response.getRspMsg())
                                .setOneText("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                        initData();
                    } else {
                        // Any other failure code gets the CallBack's default failure handling.
                        super.onFail(response);
                    }
                }
            });
        }
    };

}
