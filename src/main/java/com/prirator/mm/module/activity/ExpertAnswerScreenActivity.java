/*
 * Lets the user pick one department from a list loaded from the server and returns the choice to
 * the caller. startForResult launches it under REQUEST_CODE. onCreate builds the list, and
 * loadDate fetches the departments as a raw JSON string whose body array fills mList.
 * refreshListView then stops the progress dialog and pull indicators and binds or updates
 * MyAdapter. Tapping a row returns its text as the "String" extra with RESULT_OK and closes the
 * screen.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertAnswerScreenActivity extends BasicActivity implements AdapterView.OnItemClickListener {



    /**
     * The caller compares against this in its onActivityResult.
     */
    public static final int REQUEST_CODE = 5451;

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, ExpertAnswerScreenActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
    
    private ListView mListView;
    /**
     * Department names in server order, replaced on each successful parse.
     */
    private List<String> mList = new ArrayList<>();
    private MyAdapter mAdapter;
    private static final int ID = 95;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initMemoryCache();
    }

    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("筛选");
        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        mListView = (ListView) findViewById(R.id.listView);
        // Sets a 1dp divider between rows.
        mListView.setDividerHeight(AppUtil.dp2px(this, 1));
        mListView.setOnItemClickListener(this);
        super.initErrorTip(ErrorTips.Type.SEARCH_INFO_NULL);
        // Binding the pull view makes a pull-down call onBaseHeaderRefresh.
        super.bindPullRefreshView(mListView);
    }

    private void initMemoryCache() {
        // The dialog shown here is dismissed in refreshListView, which both response callbacks
        // reach.
        MmApplication.getInstance().showProgressDialog(this);
        loadDate();
    }

    private void loadDate() {
        ReqParamHelper helper = new ReqParamHelper();
        // The response is requested as a plain String and parsed by hand below.
        mHttpEvent.impDecodePosReq(helper.getAllDeptList(),
                String.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object data, int resultCode, String message) {
                        if (resultCode == 1) {
                            try {
                                String result = (String) data;
                                JSONObject json = new JSONObject(result);
                                // Each body element is read with optString, so non-string entries
                                // become their string form. If body is missing or the text is not
                                // JSON, the exception is swallowed and mList keeps its earlier
                                // contents.
                                JSONArray jsonArray = json.optJSONArray("body");
                                int len = jsonArray.length();
                                // a refresh replaces the previously loaded departments
                                mList.clear();
                                for (int i = 0; i < len; i++) {
                                    String uDept = jsonArray.optString(i);
                                    mList.add(uDept);
                                }
                            } catch (Exception e) {
                            }
                        }
                        // Runs whatever the result code, so the dialog and pull indicators always
                        // stop and the no-data view matches mList.
                        refreshListView();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String percent) {
                        // On failure the earlier list stays on screen and a network error toast
                        // follows.
                        refreshListView();
                        AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
                    }
                });
    }

    private void refreshListView() {
        MmApplication.getInstance().dismissProgressDialog();
        if (mList.size() == 0) {
            showNoData(errorTip);
        } else {
            hideNoData();
        }
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mPullRefreshView.onHeaderRefreshFinish();
        mPullRefreshView.onFooterLoadFinish();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // Reloads on pull-down; the progress dialog is not shown again, and refreshListView closes
        // the pull indicator.
        super.onBaseHeaderRefresh(view);
        loadDate();
    }

    /**
     * 代码实现onItemClick用于跳转
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Ignores positions past the end of mList, so get() below stays in range.
        if (position >= mList.size()) {
            return;
        }
        Intent intent = new Intent();
        // The "String" key must match what ExpertAnswerEssenceActivity reads in onActivityResult.
        intent.putExtra("String",mList.get(position));
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_expert_answer_list;
    }

    /**
     * Reads mList directly, so any change to the list must be followed by notifyDataSetChanged, as
     * refreshListView does.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Holder holder;

            // Rows are recycled: a new row stores its Holder as the view tag, and a reused row
            // takes it back.
            if (view == null) {
                holder = new Holder(parent.getContext(), com.prirator.medical.R.layout.item_expert_answer);
                view = holder.mRoot;
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            String item = mList.get(position);
            
            holder.mRoot.setText(item);
            return view;
        }

        /**
         * Builds each row in code as a single TextView with a white background, 10dp padding on
         * every side and 16sp text, instead of inflating a layout.
         */
        class Holder {
            private TextView mRoot;

            public Holder(Context context, int textId) {
                mRoot = new TextView(context);
                mRoot.setBackgroundResource(R.color.white);
                int padding = AppUtil.dp2px(context, 10);
                mRoot.setPadding(padding,padding,padding,padding);
                mRoot.setTextSize(16);
            }
        }
    }
}
