/*
 * Lists the medical records of the logged-in user, or of a patient picked from the title bar, and
 * opens a record's detail screen when an item is tapped. onCreate binds the views first, then
 * initView sets up the title bar and the list. initView also seeds patientId and patientName from
 * the current user and runs the first query. choosePatient loads the user's patients and shows a
 * menu; a pick replaces both fields and runs the query again. Each reply replaces the list
 * contents, and the list is redrawn when the request ends.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.mm.api.dzbl.QueryPatientInfo;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.List;

public class MyReportActivity extends BasicActivity {

    /**
     * Filled by the binding class during ButterKnife.bind; it is null until then.
     */
    TzjRecyclerView rv;
    /**
     * The identity number and name sent with every record query. They start as the current user's
     * values and are replaced by the patient picked in choosePatient.
     */
    private String patientId;
    private String patientName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which dereferences rv.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        super.initViewHasRightText();
        tv_title_name.setText("我的病历");
        img_title_back.setOnClickListener(v -> finish());
        // The right-hand title text shows whose records are listed, and tapping it opens patient
        // selection.
        reg_title_right.setText(mLoginEvent.getCurrentUser().getName());
        reg_title_right.setTextColor(getResources().getColor(R.color.theme_text_theme));
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePatient();
            }
        });
        rv.setLineLayoutManager();
        rv.setItemClickListener(itemClick);
        User currentUser = mLoginEvent.getCurrentUser();
        patientId = currentUser.getIdNo();
        patientName = currentUser.getName();
        initData();
    }

    private void initData() {
        // Each reply's list replaces the adapter data wholesale rather than adding to it.
        new QueryPatientInfo(patientId, patientName).post(new CallBack<List<QueryPatientInfo.Rsp>>() {

            @Override
            protected void onResponse(Response<List<QueryPatientInfo.Rsp>> response) {
                rv.setList(response.getRspData());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                rv.notifyDataSetChanged();
            }
        });
    }

    //设置就诊人
    private void choosePatient() {
        // The anonymous subclass supplies the callbacks: after getComPatientsList fetches the
        // patients, afterGetComPatientsListDeal shows the menu, and setChooseWhoInfo receives the
        // chosen patient.
        AbGetComPatientsBiz getComPatientsBiz = new AbGetComPatientsBiz(this, mHttpEvent, mLoginEvent) {
            @Override
            public void setChooseWhoInfo(PatientInfo info) {
                reg_title_right.setText(info.getPatientName());
                patientName = info.getPatientName();
                patientId = info.getPatientID();
                initData();
            }

            @Override
            public void afterGetComPatientsListDeal() {
                showComPatientsDialogMenu(1);
            }

            @Override
            public void setChooseWho(String name) {

            }
        };
        getComPatientsBiz.getComPatientsList();
    }

    private TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View v, int position, Object item) {
            MedicalRecordActivity.start(MyReportActivity.this, ((QueryPatientInfo.Rsp) item).getInpatientUniqueIdentifier());
        }
    };

    @Override
    protected int getLayoutId() {
        // Fully qualified because the imported R belongs to a different package, which would not
        // reach this layout.
        return com.prirator.medical.R.layout.activity_my_report;
    }
}
