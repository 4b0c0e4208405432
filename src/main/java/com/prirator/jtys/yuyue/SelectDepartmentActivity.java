/*
 * Lets the user pick a department of one hospital and returns it to the caller as an activity
 * result. startResult passes the hospital code. searchDepartment loads the list, and each
 * keystroke in the filter box sends a new query whose reply refills both the adapter and the
 * letter side bar. Entries with no department code are letter headers and ignore taps; tapping a
 * real department finishes with it as the result, which result() unpacks when the request code
 * matches.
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

import com.prirator.jtys.api.hos.DepartmentInfos;
import com.prirator.jtys.entity.Department;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.sortlistview.ClearEditText;
import com.prirator.mm.common.view.sortlistview.SideBar;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

public class SelectDepartmentActivity extends BasicActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Opens the picker for the given hospital; the caller's onActivityResult should pass its
     * request code and data to result().
     */
    public static void startResult(Activity activity, String hosCode) {
        Intent intent = new Intent(activity, SelectDepartmentActivity.class);
        intent.putExtra("hosCode", hosCode);
        activity.startActivityForResult(intent, 6815);
    }

    /**
     * Returns null for any other request code or when no data came back, as after a back press, so
     * a caller can pass every result here.
     */
    public static Department result(int requestCode, Intent data) {
        if (requestCode == 6815 && data != null) {
            return (Department) data.getSerializableExtra("Department");
        }
        return null;
    }

    private ClearEditText editText;
    private RecyclerView recyclerView;
    private SideBar sideBar;

    private LinearLayoutManager layoutManager;
    /**
     * Two row types share one list: view type 0 for entries whose department code is null, drawn
     * as a letter header, and 1 for real departments.
     */
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getItemViewType(int position) {
            Department department = (Department) getItem(position);
            return department.getDepCode() == null ? 0 : 1;
        }

        @Override
        public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return inflater.inflate(R.layout.view_item_pinyin, parent, false);
            } else {
                return inflater.inflate(R.layout.view_item_jtys_department, parent, false);
            }
        }

        @Override
        public BaseHolder onCreateViewHolder(View convertView, int viewType) {
            if (viewType == 0) {
                return new BaseHolder(convertView) {
                    private TextView pinyin;

                    @Override
                    public void initView() {
                        pinyin = bindText(R.id.pinyin);
                    }

                    @Override
                    public void onBindView(int position) {
                        final Department department = (Department) getItem(position);
                        // Appending an empty string turns the letter into a String, so setText
                        // gets the text overload rather than a numeric one.
                        pinyin.setText(department.getPinyin() + "");
                    }
                };
            } else {
                return new BaseHolder(convertView) {
                    private TextView department;

                    @Override
                    public void initView() {
                        department = bindText(R.id.department);
                    }

                    @Override
                    public void onBindView(int position) {
                        final Department dep = (Department) getItem(position);
                        department.setText(dep.getDepName());
                    }
                };

            }
        }
    };

    private String hosCode;
    /**
     * Counter of searches sent; each reply compares its own number with it to drop replies to
     * older queries.
     */
    private int searchSeq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hosCode = getIntent().getStringExtra("hosCode");
        initViewTitle();
        tv_title_name.setText("选科室");
        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        editText = (ClearEditText) findViewById(R.id.filter_edit);
        editText.addTextChangedListener(new TextWatcher() {

            // Every edit sends a query, so fast typing can put several requests in flight at once;
            // the sequence check in searchDepartment decides which reply is shown.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null)
                    searchDepartment(hosCode, s.toString());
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
                // Returning false leaves the editor action to its default handling once the
                // keyboard is closed.
                AppUtil.closeSoftInput(v.getContext());
                return false;
            }
        });
        MmApplication.getInstance().showProgressDialog(this);
        // A null filter asks for the hospital's full department list on the first load.
        searchDepartment(hosCode, null);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (TextUtils.isEmpty(s))
                    return;
                // Builds a probe that carries only the touched letter and looks it up with
                // indexOf, which compares through Department.equals; when no entry is equal the
                // index is -1. Offset 0 puts the found row at the top of the list.
                Department department = new Department();
                department.setPinyin(s.charAt(0));

                int position = adapter.getList().indexOf(department);
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
    }

    private void searchDepartment(String hosCode, String department) {
        // Pre-increment gives this query a number larger than any before it: typing a then ab
        // sends 1 and 2, and if the reply to 1 arrives last, searchSeq is already 2 so that reply
        // is ignored.
        final int seq = ++searchSeq;

        new DepartmentInfos(hosCode, department).post(new CallBack<List<Department>>() {

            @Override
            protected void onResponse(Response<List<Department>> response) {
                // Only the most recently sent query may update the list.
                if (seq != searchSeq)
                    return;
                // The raw reply feeds two outputs: addPinYin gives the rows the adapter shows, and
                // getPinYin gives the entries whose letters fill the side bar.
                List<Department> pinyin = Department.addPinYin(response.getRspData());
                List<Department> pinyinDep = Department.getPinYin(response.getRspData());

                refeshSideBar(pinyinDep);
                adapter.setList(pinyin);
                adapter.notifyDataSetChanged();
                // The empty view follows the size of the shown list, so a filter with no match
                // shows it and clearing the filter hides it again.
                if (pinyin.size() == 0) {
                    findViewById(R.id.noData).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.noData).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies each entry's letter into SideBar.b, a static array shared by every SideBar, then
     * redraws; with no entries the bar is set INVISIBLE, so it keeps its space in the layout.
     */
    public void refeshSideBar(List<Department> hos) {
        if (hos.size() > 0) {
            sideBar.setVisibility(View.VISIBLE);
            SideBar.b = new String[hos.size()];
            for (int i = 0; i < hos.size(); i++) {
                SideBar.b[i] = hos.get(i).getPinyin() + "";
            }
            sideBar.invalidate();
        } else {
            sideBar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_search_list;
    }

    @Override
    public void onItemClick(BaseAdapter baseAdapter, View view, int position, Object item) {
        Department dep = (Department) baseAdapter.getItem(position);
        // Header rows have no department code, so tapping one leaves the picker open; only a real
        // department is sent back, under the key that result() reads.
        if (!TextUtils.isEmpty(dep.getDepCode())) {
            Intent intent = new Intent();
            intent.putExtra("Department", dep);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
