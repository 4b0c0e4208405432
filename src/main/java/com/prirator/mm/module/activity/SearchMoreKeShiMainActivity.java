/*
 * Searches department names by the typed text, lists the matches, and opens a doctor list for a
 * department's name when one is tapped. The full name list is fetched once, on the first non-empty
 * search, and cached in mDepartmentList. That search and every later one are filtered locally by
 * getName against the current box text. refrshData then switches between the list and the no-data
 * view. The views come from SearchMoreKeShiMainActivity_ViewBinding and are usable only after
 * ButterKnife.bind in onCreate.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.jtys.entity.Department;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.SearchKeShiAdapter;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.cynerio.newlib.base.BaseAdapter;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchMoreKeShiMainActivity extends BasicActivity implements BaseAdapter.OnItemClickListener {

    TextView tvMsg;
    EditText searchEt;
    TextView tvCancel;
    RecyclerView recyclerView;

    SearchKeShiAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchMoreKeShiMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The list stays hidden until a search leaves rows in the adapter.
        recyclerView.setVisibility(View.GONE);
        searchEt.setHint("搜索类型");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchKeShiAdapter();
        recyclerView.setAdapter(mAdapter);

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Only the down half of an Enter key press searches; other actions are
                    // consumed with true, so one press gives one search.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String text = v.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //强制隐藏键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // The list is cleared on every search, even an empty one, so an empty entry
                    // leaves an empty list beside the prompt.
                    mAdapter.getList().clear();
                    mAdapter.notifyDataSetChanged();
                    if (TextUtils.isEmpty(text)) {
                        tvMsg.setText("请输入搜索内容");

                    } else {

                        // The adapter receives the text before any matches are added.
                        mAdapter.setSearchName(text);

                        // An empty cache means no load has filled it yet, so the names are
                        // fetched. A failed load or a code other than 1 leaves it empty, and the
                        // next search tries again.
                        if (mDepartmentList.size() == 0) {
                            loadDate();
                        } else {
                            // Matches from the cache go into the list cleared above.
                            List list = mAdapter.getList();
                            list.addAll(getName(mDepartmentList));
                            refrshData();
                            tvMsg.setText("没有搜到与“" + text + "”相关的分类");
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        mAdapter.setItemClickListener(this);

    }

    /**
     * Requests all department names as a raw string and parses it here. The body must be a JSON
     * array whose entries are read as strings; each one becomes a Department with code "0".
     */
    private void loadDate() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                .getAllDeptList(), String.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(@Nullable Object result, int resultCode, String bodyMsg) {
                // A result code other than 1 changes nothing: the list stays as the editor
                // listener cleared it, and the views are not refreshed.
                if (resultCode != 1) {
                } else {
                    try {
                        JSONObject json = new JSONObject((String) result);

                        // If body is missing, optJSONArray returns null, and the exception on the
                        // next line is handled by the catch below.
                        JSONArray array = json.optJSONArray("body");
                        int len = array.length();
                        List<Department> departments = new ArrayList<>();
                        for (int i = 0; i < len; i++) {
                            String depName = array.optString(i);
                            Department department = new Department();
                            department.setDepName(depName);
                            department.setDepCode("0");
                            departments.add(department);
                        }
                        // The cache is replaced rather than appended to, so a repeated load holds
                        // no duplicates.
                        mDepartmentList.clear();
                        mDepartmentList.addAll(departments);
                        mAdapter.getList().clear();
                        // Filtering uses the box text at reply time, which can differ from the
                        // text that started the load if the user typed in the meantime.
                        mAdapter.getList().addAll(getName(mDepartmentList));
                        refrshData();
                        tvMsg.setText("没有搜到与“" + searchEt.getText().toString() + "”相关的分类");
                    } catch (Exception e) {
                        refrshData();
                        tvMsg.setText("没有搜到与“" + searchEt.getText().toString() + "”相关的分类");
                    }
                }


            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // On network failure the no-data view shows with a check-network message, and a
                // toast repeats the error.
                refrshData();
                tvMsg.setText("请检查网络");
                AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
            }
        });
    }

    /**
     * Cache of every department name from loadDate; only loadDate writes it, and getName reads it
     * on each search.
     */
    private List<Department> mDepartmentList = new ArrayList<>();

    /**
     * 包含输入的文字
     *
     * @param mDepartmentList
     */
    public List<Department> getName(List<Department> mDepartmentList) {
        // Keeps the departments whose name contains the trimmed box text, in cache order. A null
        // input gives an empty list, and an empty text matches every department because index
        // stays 0. For example, names A1 and B2 with text 1 give only A1.
        List<Department> list = new ArrayList<>();
        if (mDepartmentList == null) {
            return list;
        }
        String key = searchEt.getText().toString().trim();
        for (Department department : mDepartmentList) {
            int index = 0;
            if (key != null && key.length() > 0) {
                index = department.getDepName().indexOf(key);
            }
            if (index >= 0) {
                list.add(department);
            }
        }
        return list;
    }

    /**
     * Chooses between the list and the no-data view from the adapter's size; the message text is
     * set by the callers.
     */
    private void refrshData() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        if (mAdapter.getList().size() == 0) {
            recyclerView.setVisibility(View.GONE);
            findViewById(com.prirator.medical.R.id.noData).setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            findViewById(com.prirator.medical.R.id.noData).setVisibility(View.GONE);

        }
    }

    /**
     * Reached through the cancel view's listener in the binding class. A tap while the box has
     * text clears it, and a tap on an empty box closes the screen.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            if (TextUtils.isEmpty(searchEt.getText())) {
                finish();
            } else {
                searchEt.setText("");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_search_more_ke_shi_main;
    }

    //条目点击事件
    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position, Object item) {
        // Only Department items open the doctor list, which is keyed by department name.
        if (item instanceof Department) {
            KeShiDocListActivity.start(this, ((Department) item).getDepName());
        }
    }
}
