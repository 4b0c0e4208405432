/*
 * Lists the departments of one hospital, which startFor identifies through intent extras. On
 * start, initData asks DepPresenter for departments, and the presenter reports back through
 * refreshDepList or refreshFail. Each keystroke in the search box filters a copy of the full list
 * on a worker thread, and the filtered copy is shown only if the search text has not changed in
 * the meantime. Tapping a department opens one of two doctor-selection screens, chosen by the
 * hospital type.
 */
package com.health.internethospital.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseListActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.DepPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Dep;
import com.health.internethospital.ui.adapter.DepSelectAdapter;
import com.health.internethospital.utils.SearchUtil;
import com.health.internethospital.utils.ThreadUtil;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.indexbar.IndexBar;
import com.health.internethospital.view.suspension.SuspensionDecoration;
import com.health.internethospital.view.widget.ClearEditText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(DepPresenter.class)
public class DepartmentSelectActivity extends BaseListActivity<OrderContract.DepView, DepPresenter> implements OrderContract.DepView {
    /**
     * The four extra keys written here are the ones bindView reads back, so a renamed key must
     * change in both places.
     */
    public static void startFor(Activity activity, String hosFlow, String hosName, String hosCode, String hosType) {
        Intent intent = new Intent(activity, DepartmentSelectActivity.class);
        intent.putExtra("HOS_FLOW", hosFlow);
        intent.putExtra("HOS_NAME", hosName);
        intent.putExtra("HOS_CODE", hosCode);
        intent.putExtra("HOS_TYPE", hosType);
        activity.startActivity(intent);
    }

    TextView tvTitle;
    ClearEditText mClearEditText;
    IndexBar mIndexBar;
    private SuspensionDecoration mDecoration;
    /**
     * Full department list as last delivered by the presenter; filtering never changes it, so
     * every query starts from all departments.
     */
    private List<Dep> depInfoList = new ArrayList<>();
    /**
     * Filtered list currently shown while a search is active.
     */
    private List<Dep> tempDepList = new ArrayList<>();

    /**
     * The "" default is replaced in bindView by getStringExtra, which gives null when the extra is
     * missing; the click handler tests it with TextUtils.isEmpty, which accepts null.
     */
    private String hosType = "";
    private String hosFlow;
    private String hosName;
    private String hosCode;
    /**
     * Latest search text, used by filterData to drop results of queries the user has already typed
     * past.
     */
    private String search = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_dep;
    }


    @Override
    protected void bindView(Bundle savedInstanceState) {
        // The superclass bindView runs before the views are looked up here.
        super.bindView(savedInstanceState);

        tvTitle = (TextView) $(R.id.tv_title);
        mClearEditText = (ClearEditText) $(R.id.filter_edit);
        mIndexBar = (IndexBar) $(R.id.index_bar);

        $(R.id.rl_back).setOnClickListener(view -> finish());

        tvTitle.setText(R.string.select_dep);

        mClearEditText.addTextChangedListener(watcher);

        hosFlow = getIntent().getStringExtra("HOS_FLOW");
        hosName = getIntent().getStringExtra("HOS_NAME");
        hosCode = getIntent().getStringExtra("HOS_CODE");
        hosType = getIntent().getStringExtra("HOS_TYPE");
    }


    @Override
    protected void initData() {
        // hosFlow and hosCode come from the intent read in bindView; the result arrives later in
        // refreshDepList or refreshFail.
        getMvpPresenter().getDep(hosFlow, hosCode, "", "", "");
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // search is updated before filtering starts, so the check at the end of filterData
            // compares each result with the newest text.
            search = s.toString();
            filterData(search);
        }

        @Override
        public void afterTextChanged(Editable s) {


        }
    };

    /**
     * 根据输入框中的值来过滤数据并更新列表
     */
    private void filterData(final String filterStr) {
        // SearchUtil.search works on this copy, and the copy is what gets shown afterwards, so
        // depInfoList still holds every department for the next query.
        final List<Dep> result = new ArrayList<>(depInfoList);
        ThreadUtil.run(new Runnable() {
            @Override
            public void run() {
                SearchUtil.search(result, filterStr);
            }
        }).ui(new Runnable() {
            @Override
            public void run() {
                // A filter result is shown only if its text is still the latest. Example: typing
                // "e" and then "ey" starts two filters; if the "e" job finishes after "ey" was
                // typed, search is "ey", so the "e" result is dropped.
                if (filterStr.equals(search)) {
                    tempDepList = result;
                    setAdapterData(tempDepList);
                }
            }
        });
    }


    @Override
    public BaseQuickAdapter getListAdapter() {
        return new DepSelectAdapter();
    }

    @Override
    protected RecyclerView.OnItemTouchListener setItemListener() {
        return new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // listAdapter is the adapter the base class built from getListAdapter, so position
                // indexes whichever list, full or filtered, was last set.
                Dep depInfo = (Dep) listAdapter.getItem(position);
                if (!TextUtils.isEmpty(hosType)) {
                    // hosType "0" opens DocSelectActivity and "1" opens ChooseDocActivity, both
                    // given the same four department fields; any other value, empty or null does
                    // nothing.
                    if (hosType.equals("0")) {
                        DocSelectActivity.startFor(DepartmentSelectActivity.this,
                                depInfo.getDepFlow(), depInfo.getDepName(), depInfo.getDepCode(), depInfo.getDepAddress());
                    } else if (hosType.equals("1")) {
                        ChooseDocActivity.startFor(DepartmentSelectActivity.this,
                                depInfo.getDepFlow(), depInfo.getDepName(), depInfo.getDepCode(), depInfo.getDepAddress());
                    }
                }
            }

        };
    }

    @Override
    public void refreshDepList(List<Dep> depInfos) {
        // Clear and addAll replace the list in place, keeping the same list object. The adapter
        // then shows the full list, even if search text was already typed.
        depInfoList.clear();
        depInfoList.addAll(depInfos);
        setAdapterData(depInfoList);
    }

    @Override
    public void refreshFail() {
        // A failed department load only shows a network-error toast; the list keeps whatever it
        // showed before.
        ToastUtils.show(R.string.net_error_msg);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
