/*
 * Lists a hospital's departments and lets the user pick one. start passes the hospital name, code
 * and an optional department id, while startForResult sets FOR_RESULT and uses request code 44.
 * onCreate reads these extras into fields and posts a SearchDeptmentInfoNew query for the hospital
 * code and department id, then fills the list from the reply. A tap either returns the department
 * to the caller with result code 444 and closes, or moves on to DoctorSelectorActivity with the
 * hospital and department.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.api.SearchDeptmentInfoNew;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.List;

/**
 * 挂号第二步：选择医院的科室，再到医生/排班（DoctorSelectorActivity）；
 * 以 startForResult 打开时（排队查询选科室）把所选科室以请求码 44、结果码 444 带回。
 */
public class DepartmentSelectorActivity extends BasicActivity {

    /**
     * Callers match this request code in onActivityResult, together with RESULT_DEP_SELECT as the
     * result code.
     */
    public static final int REQUEST_DEP_SELECT = 44;
    public static final int RESULT_DEP_SELECT = 444;

    private TzjRecyclerView rv;
    private String mHosCode;
    private String mHosName;
    private String mDepId;
    private boolean forResult;

    public static void start(Context context, String hosName, String hosCode) {
        // Delegates with a null department id, which onCreate turns into an empty string for the
        // query.
        start(context, hosName, hosCode, null);
    }

    /**
     * @param depId 只列出该科室（最强科室）；为空时列出医院全部科室
     */
    public static void start(Context context, String hosName, String hosCode, String depId) {
        Intent intent = new Intent(context, DepartmentSelectorActivity.class);
        intent.putExtra("HOSPITAL_NAME", hosName);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        intent.putExtra("DEPARTMENT_ID", depId);
        context.startActivity(intent);
    }

    /**
     * The parameters here come in the order code then name, the reverse of start. No DEPARTMENT_ID
     * is put, so mDepId stays null and an empty id is sent.
     */
    public static void startForResult(Activity activity, String hosCode, String hosName) {
        Intent intent = new Intent(activity, DepartmentSelectorActivity.class);
        intent.putExtra("HOSPITAL_NAME", hosName);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        intent.putExtra("FOR_RESULT", true);
        activity.startActivityForResult(intent, REQUEST_DEP_SELECT);
    }

    private TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int holderPosition, Object itemObj) {
            SearchDeptmentInfoNew.Department department = (SearchDeptmentInfoNew.Department) itemObj;
            // In result mode both hospital extras go back with the department, so the caller gets
            // all four values in one Intent. finish then delivers code 444 to the caller's
            // onActivityResult.
            if (forResult) {
                Intent data = new Intent();
                data.putExtra("HOSPITAL_CODE", mHosCode);
                data.putExtra("HOSPITAL_NAME", mHosName);
                data.putExtra("DEPARTMENT_ID", department.getDepartmentId());
                data.putExtra("DEPARTMENT_NAME", department.getDepartmentName());
                setResult(RESULT_DEP_SELECT, data);
                finish();
                return;
            }
            // Otherwise the flow continues to doctor selection, and the last argument is passed as
            // an empty string.
            DoctorSelectorActivity.start(DepartmentSelectorActivity.this, mHosCode, mHosName,
                    department.getDepartmentId(), department.getDepartmentName(), "");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHosCode = getIntent().getStringExtra("HOSPITAL_CODE");
        mHosName = getIntent().getStringExtra("HOSPITAL_NAME");
        mDepId = getIntent().getStringExtra("DEPARTMENT_ID");
        // Defaults to false, so only an Intent from startForResult switches taps to the return
        // branch.
        forResult = getIntent().getBooleanExtra("FOR_RESULT", false);
        // Falls back to a generic title when no hospital name was passed.
        tv_title_name.setText(mHosName == null ? "选择科室" : mHosName);

        rv = (TzjRecyclerView) findViewById(R.id.rv);
        rv.setLineLayoutManager();
        rv.setItemClickListener(itemClick);
        // The query runs asynchronously, and a null mDepId is sent as an empty string.
        new SearchDeptmentInfoNew(mHosCode, mDepId == null ? "" : mDepId).post(new CallBack<List<SearchDeptmentInfoNew.Department>>() {
            @Override
            protected void onResponse(Response<List<SearchDeptmentInfoNew.Department>> response) {
                // Appends the reply to the list. The adapter is notified separately in onEnd.
                rv.addList(response.getRspData());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                rv.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_selector;
    }
}
