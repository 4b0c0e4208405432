/*
 * Shows a searchable list of hospitals and returns the tapped one to the caller as an activity
 * result. onCreate loads the full list, and each edit of the filter box sends a new name query.
 * Only the reply to the query numbered last by searchSeq replaces the adapter's list and toggles
 * the empty view. Tapping any row puts that Hos in the result under the key result() reads, then
 * finishes.
 */
package com.prirator.jtys.yuyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.jtys.api.hos.HospitalInfos;
import com.prirator.jtys.entity.Hos;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

public class SelectHosActivity extends BasicActivity implements BaseAdapter.OnItemClickListener {

    /**
     * No filter or code is passed in; request code 5461 must match the one result() checks.
     */
    public static void startResult(Activity activity) {
        Intent intent = new Intent(activity, SelectHosActivity.class);
        activity.startActivityForResult(intent, 5461);
    }

    /**
     * Null for any other request code or when the picker closed without data, such as on back.
     */
    public static Hos result(int requestCode, Intent data) {
        if (requestCode == 5461 && data != null) {
            return (Hos) data.getSerializableExtra("Hos");
        }
        return null;
    }

    private ClearEditText editText;
    private RecyclerView recyclerView;
    /**
     * Number of the latest query sent; replies carrying a smaller number are dropped.
     */
    private int searchSeq;

    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.view_item_jtys_hos, parent, false);
        }

        @Override
        public BaseHolder onCreateViewHolder(View convertView, int viewType) {
            return new BaseHolder(convertView) {

                private TextView hos;
                private TextView grade;

                @Override
                public void initView() {
                    hos = bindText(R.id.hos);
                    grade = bindText(R.id.grade);
                }

                @Override
                public void onBindView(int position) {
                    final Hos data = (Hos) getItem(position);
                    hos.setText(data.getHosName());
                    // The grade view is hidden when the type is empty and shown again otherwise,
                    // since a recycled row may carry the other state.
                    if (TextUtils.isEmpty(data.getHosType())) {
                        grade.setVisibility(View.GONE);
                    } else {
                        grade.setVisibility(View.VISIBLE);
                        grade.setText(data.getHosType());
                    }
                }
            };
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("选医院");
        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        editText = (ClearEditText) findViewById(R.id.filter_edit);
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change, including clearing the box, sends a query with the current text.
                if (s != null)
                    searchHos(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppUtil.closeSoftInput(v.getContext());
                return false;
            }
        });
        MmApplication.getInstance().showProgressDialog(this);
        // A null name asks for every hospital on the first load.
        searchHos(null);
    }

    private void searchHos(String name) {
        // For example, edits giving x then xy send queries 1 and 2; a late reply to 1 finds
        // searchSeq at 2 and returns without touching the list.
        final int seq = ++searchSeq;
        new HospitalInfos(name).post(new CallBack<List<Hos>>() {

            @Override
            protected void onResponse(Response<List<Hos>> response) {
                if (seq != searchSeq) return;
                adapter.setList(response.getRspData());
                adapter.notifyDataSetChanged();
                if (response.getRspData().size() == 0) {
                    findViewById(R.id.noData).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.noData).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_search_list;
    }

    @Override
    public void onItemClick(BaseAdapter baseAdapter, View view, int position, Object item) {
        // Unlike the department picker, every row here is selectable, so nothing is checked before
        // returning.
        Hos hos = (Hos) baseAdapter.getItem(position);
        Intent intent = new Intent();
        intent.putExtra("Hos", hos);
        setResult(RESULT_OK, intent);
        finish();
    }
}
