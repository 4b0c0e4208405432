/*
 * Lists doctor articles fetched from the server, reloading on create and on each pull-down
 * refresh, and shows a no-data tip when the list is empty. Opening an article needs a login. A tap
 * either opens FamousDocActivity at once or starts the login screen and remembers the tapped
 * position. When login returns with RESULT_LOGIN for LOGIN_CODE, the same click handler runs again
 * with that position.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.FamousDocAdapter;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.FamousDoc;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FamousDocListActivity extends BasicActivity {
    /**
     * Request code that links the login screen's result back to the tapped row.
     */
    private static final int LOGIN_CODE = 0x1C6E;

    private ListView mListView;
    private FamousDocAdapter adapter;
    private List<FamousDoc> mList = new ArrayList<>();
    /**
     * Kept in a field so onActivityResult can replay a tap; it is only set once the first list has
     * loaded.
     */
    private AdapterView.OnItemClickListener listener;
    /**
     * The last tapped row, stored before the login check so the replay after login opens the same
     * article.
     */
    private int positionItem;

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iniView();
        MmApplication.getInstance().showProgressDialog(this);
        initData();
    }

    private void iniView() {
        super.initViewTitle();
        tv_title_name.setText("名医讲堂");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Sets up the default no-data tip that refresh() shows when the list is empty.
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        mListView = (ListView) findViewById(R.id.listView);
        // Connects the list to the base class's pull-to-refresh view, which calls
        // onBaseHeaderRefresh.
        super.bindPullRefreshView(mListView);
    }

    /**
     * Both the success and failure paths end the header refresh, so the pull indicator stops
     * whatever the outcome. A result code other than 1 shows the generic network error text, not
     * the server message.
     */
    private void initData() {
        // This list request sends the real session id plus an empty second argument.
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getFamousList(sessionId, ""), FamousDoc.ListBody.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object result, int resultCode, String errorMsg) {
                if (resultCode == 1) {
                    FamousDoc.ListBody body = (FamousDoc.ListBody) result;
                    List<FamousDoc> mDatas = body.getBody();
                    mList.clear();
                    mList.addAll(mDatas);
                    refresh();
                } else {
                    AbToastUtil.showToast(FamousDocListActivity.this, getResources().getString(R.string.net_error_msg));
                }
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                super.onFailure(e, errorMsg);
                AbToastUtil.showToast(FamousDocListActivity.this, getResources().getString(R.string.net_error_msg));
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        initData();
    }

    /**
     * The adapter wraps mList itself, so later loads only clear, refill and notify. The no-data
     * tip is updated after every load.
     */
    private void refresh() {
        if (null == adapter) {
            adapter = new FamousDocAdapter(this, mList);
            mListView.setAdapter(adapter);
            this.mListView.setOnItemClickListener(listener = new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position >= mList.size()) {
                        return;
                    }
                    positionItem = position;
                    // When turnToLoginForResult returns false the article opens at once. Otherwise
                    // it waits for the login result. The analytics event is logged in both cases,
                    // and again when the tap is replayed.
                    if (!mLogicEvent.turnToLoginForResult(FamousDocListActivity.this, LOGIN_CODE)) {
                        FamousDoc doc = mList.get(position);
                        FamousDocActivity.start(FamousDocListActivity.this, doc);
                    }
                    MobclickAgent.onEvent(FamousDocListActivity.this, "myzl_dtl");
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        if (mList.size() == 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the login result and the request code must match before the stored tap is replayed.
        // The replay passes null parent and view, which the handler does not use.
        if (resultCode == ActivityResult.RESULT_LOGIN && requestCode == LOGIN_CODE) {
            listener.onItemClick(null, null, positionItem, positionItem);
        }
    }
}
