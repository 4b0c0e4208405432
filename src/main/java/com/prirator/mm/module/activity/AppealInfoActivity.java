/*
 * Lists the current user's past appeals and leads to the new-appeal screen. onCreate sets up the
 * views and requests the history by id number. On retcode 1, the returned list replaces mList and
 * refreshListView shows or hides the history views, creating the adapter on the first call and
 * only notifying it after that. MyAdapter reads mList directly, and each row shows the name, the
 * creation time and a status background. Tapping a row opens AppealDetalActivity for that record,
 * and the appeal button starts AppealActivity.
 */
package com.prirator.mm.module.activity;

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
import com.prirator.medical.R;
import com.prirator.mm.entity.AppealHis;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉主页
 */
public class AppealInfoActivity extends BasicActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    private TextView           appeal;
    private TextView           his;
    private ListView           listView;

    /**
     * Starts empty so that getCount and the click bounds check work before the response arrives.
     * The response then replaces it as a whole.
     */
    private List<AppealHis.UserState> mList = new ArrayList<>();

    private BaseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData4Net();
    }

    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("申诉");

        img_title_back.setOnClickListener(this);

        appeal = (TextView) findViewById(R.id.appeal_tv);
        his = (TextView) findViewById(R.id.appeal_his_tv);
        listView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
        listView.setOnItemClickListener(this);

        appeal.setOnClickListener(this);
    }

    private void getData4Net() {
        User user = mLoginEvent.getCurrentUser();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserStat(user.getIdNo()),
                AppealHis.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object body, int retcode, String msg) {
                        if (retcode == 1) {
                            AppealHis data = (AppealHis) body;
                            // Replacing the reference is enough, because the adapter reads mList
                            // on every call rather than holding a copy.
                            mList = data.getUserStateList();
                            refreshListView();
                        } else {
                            AbToastUtil.showToast(AppealInfoActivity.this, "" + msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(AppealInfoActivity.this, getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });

    }

    private void refreshListView() {

        // An empty history hides both the history header and the list.
        if (mList.size() == 0) {
            his.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        } else {
            his.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        }

        // The adapter is created on the first refresh, and later refreshes only notify it.
        if (mAdapter == null) {
            mAdapter = new MyAdapter();
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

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
            Holder holder = null;

            View v = convertView;

            // Rows are recycled: a Holder inflates a new row only when convertView is null, and
            // the Holder is kept as the row's tag for reuse.
            if (convertView == null) {
                holder = new Holder(parent.getContext(), R.layout.item_appeal_his);
                v = holder.mRoot;

                v.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            AppealHis.UserState item = mList.get(position);

            holder.name.setText(item.getUserName());
            holder.time.setText(item.getCrtTime());

            // The in-progress status clears the background so that a recycled row does not keep a
            // previous result image, while rejected and approved each set their own drawable.
            switch (item.getStatus()) {
                case 申诉中:
                    holder.result.setBackgroundDrawable(null);
                    break;
                case 驳回:
                    holder.result.setBackgroundResource(R.drawable.appeal_err);
                    break;
                case 通过:
                    holder.result.setBackgroundResource(R.drawable.appeal_sucess);
                    break;

            }

            return v;
        }

        class Holder {
            private View     mRoot;
            private TextView name;

            private TextView time;

            private TextView result;

            /**
             * Looks up the three row views once, so getView does not repeat findViewById for
             * recycled rows.
             */
            public Holder(Context context, int resId) {
                mRoot = View.inflate(context, resId, null);
                name = (TextView) mRoot.findViewById(R.id.appeal_name);
                time = (TextView) mRoot.findViewById(R.id.appeal_time);
                result = (TextView) mRoot.findViewById(R.id.appeal_result);

            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;

            case R.id.appeal_tv:
                MobclickAgent.onEvent(this, "user_shensu_um_id");
                startActivity(new Intent(this, AppealActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions outside mList.
        if (position >= mList.size()) {
            return;
        }

        AppealDetalActivity.start(this, mList.get(position));
    }
}
