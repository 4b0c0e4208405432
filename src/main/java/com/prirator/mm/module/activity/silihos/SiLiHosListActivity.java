/*
 * Lists the hospitals found for a hospital code, department id and expert id, and opens the
 * department list for the hospital tapped. The start method puts the three ids into the intent.
 * onCreate looks up rv, sets up the title bar, reads the ids back and calls getPriDoctor, which
 * shows a progress dialog and posts GetPriDoctor. The result list fills rv, and a tap forwards the
 * chosen hospital's code, department id, expert id, department name and hospital name to
 * SiLiDepListActivity.start.
 */
package com.prirator.mm.module.activity.silihos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GetPriDoctor;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilLog;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

public class SiLiHosListActivity extends BasicActivity {
    public static void start(Context context, String hospitalCode,String departmentId,String expertId){
        Intent intent = new Intent(context, SiLiHosListActivity.class);
        intent.putExtra("hospitalCode", hospitalCode);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("expertId", expertId);
        context.startActivity(intent);
        UtilLog.test(hospitalCode);
        UtilLog.test(departmentId);
        UtilLog.test(expertId);
    }

    private TzjRecyclerView rv;
    private String mHosCode;
    private String mDepId;
    private String mExpertId;

    private TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int holderPosition, Object itemObj) {
            // The cast requires every row to be an SLHospital. That holds because rv is filled
            // only from the GetPriDoctor result list.
            GetPriDoctor.SLHospital hospital = (GetPriDoctor.SLHospital) itemObj;
            SiLiDepListActivity.start(SiLiHosListActivity.this, hospital.getHospitalCode(),hospital.getDepartmentId(),hospital.getExpertId(),hospital.getDepartmentName(),hospital.getHospitalName());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // rv is looked up by hand here rather than through view binding, so activity_sili_hos must
        // contain a view with this id.
        rv = findViewById(R.id.rv);

        initViewTitle();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title_name.setText("选择医院");

        mHosCode = getIntent().getStringExtra("hospitalCode");
        mDepId = getIntent().getStringExtra("departmentId");
        mExpertId = getIntent().getStringExtra("expertId");

        getPriDoctor();
        rv.setLineLayoutManager();
    }

    private void getPriDoctor() {
        // The progress dialog is shown through the application singleton, with this activity as
        // its context.
        MmApplication.getInstance().showProgressDialog(this);
        new GetPriDoctor(mHosCode, mDepId,mExpertId).post(new CallBack<GetPriDoctor.Rsp>() {
            @Override
            protected void onResponse(Response<GetPriDoctor.Rsp> response) {
                rv.addList(response.getRspData().getResultList());
                // The click listener is attached only after data has arrived, so rows cannot be
                // clicked before a successful response.
                rv.setItemClickListener(itemClick);
            }

            @Override
            protected void onFail(Response response) {
                super.onFail(response);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The adapter is refreshed in onEnd, after onResponse has appended the rows.
                rv.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sili_hos;
    }
}
