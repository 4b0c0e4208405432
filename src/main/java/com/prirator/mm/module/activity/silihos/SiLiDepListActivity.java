/*
 * Shows the departments of one hospital as a clickable list and passes the chosen department on to
 * doctor selection. The static start method puts the hospital code, department id, expert id and
 * the two display names into the intent. onCreate reads them back into fields, binds views and
 * sets up the title bar, then calls getDepartments, which posts SearchDeptmentInfoNew with the
 * hospital code and department id. Each returned Department is appended to rv, and a tap sends the
 * hospital code and name plus that department's id and name to DoctorSelectorActivity. The static
 * isShow flag is true from onStart until onDestroy.
 */
package com.prirator.mm.module.activity.silihos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.api.SearchDeptmentInfoNew;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilLog;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.util.List;

public class SiLiDepListActivity extends BasicActivity {


    /**
     * Static, so every instance shares it: onStart sets it and only onDestroy clears it. It stays
     * true while the screen is stopped in the background, and one instance's destroy clears it for
     * all instances.
     */
    public static boolean isShow = false;
    /**
     * Each extra is keyed by the same string onCreate reads it back with. A null argument simply
     * arrives as a null extra.
     */
    public static void start(Context context, String hospitalCode,String departmentId,String expertId,String depName, String hosName){
        Intent intent = new Intent(context, SiLiDepListActivity.class);
        intent.putExtra("hospitalCode", hospitalCode);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("expertId", expertId);
        intent.putExtra("depName", depName);
        intent.putExtra("hosName", hosName);
        context.startActivity(intent);
        UtilLog.test(hospitalCode);
        UtilLog.test(departmentId);
        UtilLog.test(expertId);
    }

    TzjRecyclerView rv;
    private String mHosName;
    private String mDepId;
    private String mExpertId;
    private String mHosCode;
    private String mDepName;

    /**
     * itemObj is cast to Department, so rv must hold only Department rows. The expert id passed on
     * to doctor selection is always an empty string here.
     */
    private TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int holderPosition, Object itemObj) {
            SearchDeptmentInfoNew.Department department = (SearchDeptmentInfoNew.Department) itemObj;
            DoctorSelectorActivity.start(SiLiDepListActivity.this, mHosCode, mHosName,department.getDepartmentId(),department.getDepartmentName(),"");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to run before onCreate touches rv, otherwise rv is still null when
        // setLineLayoutManager is called.
        ButterKnife.bind(this);
        initViewTitle();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title_name.setText("选择科室");

        mHosCode = getIntent().getStringExtra("hospitalCode");
        mHosName = getIntent().getStringExtra("hosName");
        mDepId = getIntent().getStringExtra("departmentId");
        mExpertId = getIntent().getStringExtra("expertId");
        mDepName = getIntent().getStringExtra("depName");

        // The layout manager is set before the request is posted, so rows can render as soon as
        // they are added.
        rv.setLineLayoutManager();
        getDepartments();
    }

    private void getDepartments(){
        // The listener is attached before the request, so rows are clickable as soon as they
        // appear.
        rv.setItemClickListener(itemClick);
        new SearchDeptmentInfoNew(mHosCode, mDepId).post(new CallBack<List<SearchDeptmentInfoNew.Department>>() {
            @Override
            protected void onResponse(Response<List<SearchDeptmentInfoNew.Department>> response) {
                rv.addList(response.getRspData());
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The adapter is refreshed in onEnd rather than in onResponse, after the rows have
                // been appended.
                rv.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_si_li_dep_list;
    }


    @Override
    protected void onStart() {
        super.onStart();
        isShow = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isShow = false;
    }
}
