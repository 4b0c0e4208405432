/*
 * Lists hospitals for the user to pick and filters them as the user types. initData asks the
 * presenter for the whole list, and refreshHosList keeps it in mHosData and shows it. Each text
 * change copies mHosData, filters the copy off the main thread through SearchUtil, then shows that
 * copy, so mHosData stays the full list for the next search. Tapping a row opens
 * DepartmentSelectActivity with that hospital's identifiers, and tapping the title or back closes
 * the screen.
 */
package com.health.internethospital.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseListActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.HosPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.Hos;
import com.health.internethospital.ui.adapter.HosSelectAdapter;
import com.health.internethospital.utils.SearchUtil;
import com.health.internethospital.utils.ThreadUtil;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.widget.ClearEditText;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院
 */
@CreatePresenter(HosPresenter.class)
public class HospitalSelectActivity extends BaseListActivity<OrderContract.HosView, HosPresenter>
        implements OrderContract.HosView, View.OnClickListener{
    /**
     * Full list from the last presenter reply; only refreshHosList replaces its contents.
     */
    List<Hos> mHosData = new ArrayList<>();
    TextView tvTitle;
    ClearEditText mClearEditText;
    /**
     * Current filter text, overwritten by the watcher on every text change.
     */
    private String search = "";


    @Override protected int getLayoutId() {
        return R.layout.activity_choose_hos;
    }

    @Override protected void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);
        $(R.id.tv_title).setOnClickListener(this);
        tvTitle = (TextView) $(R.id.tv_title);
        mClearEditText = (ClearEditText) $(R.id.filter_edit);
        (($(R.id.rl_back))).setOnClickListener(v -> finish());
        tvTitle.setText(R.string.select_hos);

        mClearEditText.addTextChangedListener(watcher);

    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on each character change, so every keystroke starts a new background search.
            search = s.toString();
            updateHostList();
        }
        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override protected void initData() {
        getMvpPresenter().getHos("","","");
    }
    private void updateHostList() {
        // The copy is made on the calling thread before the background work starts, so the search
        // never changes mHosData itself; an empty mHosData simply gives an empty result.
        final List<Hos> hosList = new ArrayList<>(mHosData);
        // search is read inside the background runnable, so it holds whatever the text is when
        // that runnable starts.
        ThreadUtil.run(new Runnable() {
            @Override
            public void run() {
                // The search runs on the background runnable. The ui runnable then hands
                // the result to the adapter.
                SearchUtil.search(hosList,search);
            }
        }).ui(new Runnable() {
            @Override
            public void run() {
                setAdapterData(hosList);
            }
        });
    }

    @Override public BaseQuickAdapter getListAdapter() {
        return new HosSelectAdapter(this);
    }
    @Override protected RecyclerView.OnItemTouchListener setItemListener() {
        return new OnItemClickListener() {
            @Override public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter item at the tapped position is cast to Hos; its flow, name, code and
                // settled code are passed on in that order.
                Hos hos = (Hos) adapter.getItem(position);
                DepartmentSelectActivity.startFor(HospitalSelectActivity.this
                        ,hos.getHosFlow()
                        ,hos.getHosName()
                        ,hos.getHosCode()
                        ,hos.getSettledCode());
            }
        };
    }
    @Override
    public void refreshHosList(List<Hos>list) {
        // Clearing before adding keeps entries from an earlier reply out of the list, so a
        // repeated reply does not double the rows.
        mHosData.clear();
        mHosData.addAll(list);
        setAdapterData(mHosData);
    }

    @Override
    public void refreshFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }
}
