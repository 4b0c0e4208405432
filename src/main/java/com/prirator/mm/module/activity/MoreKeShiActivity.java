/*
 * Shows a scrollable list of Department rows fetched from the server, grouped under letter header
 * rows, with a side bar of letters that jumps the list to a letter. onCreate wires the views and
 * calls loadDate. The success callback of loadDate builds the rows, passes the letters to
 * refeshSideBar and hands the rows to the anonymous adapter. The adapter tells header rows from
 * name rows by a null depCode, and onItemClick uses the same field to ignore taps on headers.
 * Tapping the search field opens SearchMoreKeShiMainActivity rather than filtering on this screen.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.jtys.entity.Department;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.sortlistview.SideBar;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreKeShiActivity extends BasicActivity implements BaseAdapter.OnItemClickListener {


    private RecyclerView recyclerView;
    private TextView editText;
    private SideBar sideBar;
    private LinearLayoutManager layoutManager;

    /**
     * Needs only a Context and passes no extras, so the screen loads the same full list each time
     * it opens.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MoreKeShiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_ke_shi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitle();
        tv_title_name.setText("筛选");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        sideBar = findViewById(R.id.sidrbar);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter field is built where it is declared, so it already exists here; rows arrive
        // later through setList in loadDate.
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        editText = findViewById(R.id.filter_edit);
        editText.setOnClickListener(noDoubleClickListener);
        // Returns false after hiding the keyboard, so the editor action still goes on to the
        // default handling.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                AppUtil.closeSoftInput(v.getContext());
                return false;
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // An empty letter has no first character, so charAt(0) would throw without this
                // check.
                if(TextUtils.isEmpty(s)){
                    return;
                }
                // Builds a probe Department that holds only the touched letter. indexOf returns
                // the first row that Department.equals matches with the probe, or -1 when none
                // matches. For a touch on "B", the first matching row is scrolled to the top with
                // offset 0.
                Department department = new Department();
                department.setPinyin(s.charAt(0));
                int move = adapter.getList().indexOf(department);
                layoutManager.scrollToPositionWithOffset(move,0);
            }
        });
        MmApplication.getInstance().showProgressDialog(this);
        loadDate();
    }
    private String hosCode ="32010100";
    private void loadDate(){
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getAllDeptList(), String.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int code, String msg) {
                // Only code 1 is handled; any other code leaves the list, side bar and no-data
                // view untouched.
                if(code == 1){
                    try{
                        String body=(String)data;
                        // The reply is a JSON object whose "body" array holds plain name strings,
                        // such as {"body":["Name1","Name2"]}. Any exception while parsing or
                        // building ends in the empty catch and leaves the screen as it was. This
                        // includes a missing "body" array, where optJSONArray gives null.
                        JSONArray jsonArray = new JSONObject(body).optJSONArray("body");
                        int length = jsonArray.length();
                        List<Department> list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            String depName = jsonArray.optString(i);
                            Department department = new Department();
                            department.setDepName(depName);
                            // A non-null, non-empty depCode marks this as a name row:
                            // getItemViewType gives it type 1 and onItemClick lets the tap
                            // through. On a tap only the name is passed on, never this code.
                            department.setDepCode("0");
                            list.add(department);
                        }
                        // listWithHeaders is what the adapter shows; letterHeaders supplies one
                        // side bar letter per entry.
                        List<Department> listWithHeaders = Department.addPinYin(list);
                        List<Department> letterHeaders = Department.getPinYin(list);
                        refeshSideBar(letterHeaders);
                        adapter.setList(listWithHeaders);
                        adapter.notifyDataSetChanged();
                        // The no-data view follows the list the adapter shows, header rows
                        // included.
                        if (listWithHeaders.size() == 0) {
                            findViewById(R.id.noData).setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.noData).setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                    }
                }

            }

            @Override
            public void onResponseFailure(HttpException ex, String msg) {
                // A failure only shows a toast; rows from an earlier load stay on screen.
                AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
            }
        });
    }

    /**
     * Writes the static SideBar.b, so every SideBar shares the result. When there are no
     * letters the bar is INVISIBLE, which keeps its layout space.
     */
    public void refeshSideBar(List<Department> list) {
        if (list.size() > 0) {
            sideBar.setVisibility(View.VISIBLE);
            // Each header's pinyin char becomes a one-letter string through + "". Three headers A,
            // C and F give SideBar.b = {"A","C","F"}, drawn top to bottom in that order.
            SideBar.b = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                SideBar.b[i] = list.get(i).getPinyin() + "";
            }
            // Redraws the bar so the new letter array is used.
            sideBar.invalidate();
        } else {
            sideBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * NoDoubleOnClickListener forwards clicks to onMyClick. Only the search field is given this
     * listener, and any other view id falls through doing nothing.
     */
    NoDoubleOnClickListener noDoubleClickListener = new NoDoubleOnClickListener(){

        @Override
        public void onMyClick(View v) {
            if (v.getId() == R.id.filter_edit) {
                SearchMoreKeShiMainActivity.start(MoreKeShiActivity.this);
            }
        }
    };
    private com.cynerio.newlib.base.BaseAdapter  adapter = new BaseAdapter() {
        @Override
        public int getItemViewType(int position) {
            // Rows with a null depCode are letter headers (type 0). Every other row, including
            // server rows with depCode "0", is type 1.
            Department department = (Department) getItem(position);
            if (department.getDepCode() == null) {
                return 0;
            }
            return 1;
        }

        @Override
        public View onCreteView(LayoutInflater mInflater, ViewGroup parent, int viewType) {
            // viewType comes from getItemViewType, so the layout inflated here matches the holder
            // built for the same type in onCreateViewHolder.
            if(viewType == 0){
                return mInflater.inflate(R.layout.view_item_pinyin, parent, false);
            }
            return mInflater.inflate(R.layout.view_item_jtys_department, parent, false);
        }

        @Override
        public BaseHolder onCreateViewHolder(View itemView, int viewType) {
            if(viewType ==0){
                return new BaseHolder(itemView) {
                    private TextView pinyin;

                    @Override
                    public void initView() {
                        pinyin = bindText(R.id.pinyin);
                    }

                    @Override
                    public void onBindView(int position) {
                        Department department = (Department) getItem(position);
                        // Appending "" makes a String, so the text overload of setText is used for
                        // the letter.
                        pinyin.setText(department.getPinyin() + "");
                    }
                };
            }
            return new BaseHolder(itemView) {
                private TextView department;

                @Override
                public void initView() {
                    department=bindText(R.id.department);
                }

                @Override
                public void onBindView(int position) {
                    Department dep= (Department) getItem(position);
                    department.setText(dep.getDepName());
                }
            };
        }
    };

    public void onItemClick(com.cynerio.newlib.base.BaseAdapter adapter,View convertView,int position,Object data) {
        // isEmpty treats null and "" alike, so taps on header rows do nothing. Name rows open
        // KeShiDocListActivity with their name, not their code.
        Department department = (Department) adapter.getItem(position);
        if (TextUtils.isEmpty(department.getDepCode())) {
            return;
        }
        KeShiDocListActivity.start(this, department.getDepName());
    }
}
