/*
 * Lists the doctors with schedules for one department. The department flow and code come from the
 * intent, and initData asks the presenter for schedules with the other four filters left empty.
 * The presenter's result arrives in refreshDocList, which hands the doctor list to the base list
 * adapter. Tapping a row opens DocSchduleActivity for the Expert at that position.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseListActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.DocSchedulePresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Doc;
import com.health.internethospital.entity.Expert;
import com.health.internethospital.ui.adapter.DocListAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

@CreatePresenter(value = DocSchedulePresenter.class)
public class ChooseDocActivity extends BaseListActivity<OrderContract.DocView, DocSchedulePresenter>
        implements OrderContract.DocView {
    private String mDepFlow;
    /**
     * The default is overwritten in bindView by the DEP_CODE extra, which is null if the caller
     * did not supply it.
     */
    private String mDepCode = "";

    public static void startFor(Activity activity, String flow, String name, String depCode, String address) {
        Intent intent = new Intent(activity, ChooseDocActivity.class);
        intent.putExtra("DEP_FLOW", flow);
        intent.putExtra("DEP_NAME", name);
        intent.putExtra("DEP_CODE", depCode);
        intent.putExtra("DEP_ADDRESS", address);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_doc_list;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);

        TextView title = $(R.id.tv_title);
        title.setText(R.string.select_doc);
        $(R.id.rl_back).setOnClickListener(v -> finish());

        mDepFlow = getIntent().getStringExtra("DEP_FLOW");
        mDepCode = getIntent().getStringExtra("DEP_CODE");

    }

    @Override
    protected void initData() {
        // Only the department flow and code narrow the query. The four trailing filters are passed
        // as empty strings.
        getMvpPresenter().getDocSchedule(mDepFlow, mDepCode, "", "", "", "");
    }

    @Override
    public BaseQuickAdapter getListAdapter() {
        return new DocListAdapter(this);
    }

    @Override
    protected RecyclerView.OnItemTouchListener setItemListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is read as Expert items, so the position maps directly to the
                // doctor whose schedule is opened.
                List<Expert> doctorList = listAdapter.getData();
                DocSchduleActivity.startFor(ChooseDocActivity.this, doctorList.get(position));
            }
        };
    }

    @Override
    public void refreshDocList(Doc doc) {
        // Each result replaces the adapter data with the doctor schedule list from the response.
        setAdapterData(doc.getDocSchList());
    }

    @Override
    public void refreshFail() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

}
