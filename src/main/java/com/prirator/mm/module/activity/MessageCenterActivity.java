/*
 * Shows the logged-in user's message groups in a swipeable list, lets a group be deleted by swipe,
 * and opens a detail screen by group type. onCreate sets up the title, the empty-data tip and pull
 * refresh, then stops if the login check redirects; otherwise initListView installs the swipe menu
 * and initMemoryCache fills the list from the memory cache or the server. Every path that replaces
 * mUserMsgInfoList then calls loadData, which toggles the empty tip and pushes the list into the
 * adapter. A confirmed delete sends a request and then reloads the list from the server.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MessageIndexAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.UserMsgInfo;
import com.prirator.mm.entity.receiver.UserMsgInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    SwipeMenuListView lvMsgIndex;
    /**
     * Replaced as a whole by cached or server results, never edited in place; the adapter receives
     * the same reference through loadData.
     */
    private List<UserMsgInfo> mUserMsgInfoList = new ArrayList<>();
    private MessageIndexAdapter mAdapter;
    private String mHealthTipsUrl;
    private SwipeMenuCreator creator;

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_msgcenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        lvMsgIndex.setOnItemClickListener(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("消息中心");
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        super.bindPullRefreshView(lvMsgIndex);
        // When the login check returns true, setup stops and the list menu and data are not loaded
        // here; initListView can still run later from onActivityResult on result code 999.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }

        initListView();
    }

    private void initListView() {
        // create a MenuCreator
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                // The delete button is 90 dp wide, converted to pixels for the current screen.
                deleteItem.setWidth(AppUtil.dip2px(MessageCenterActivity.this, 90.0f));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        // listen for menu item clicks
        lvMsgIndex.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The menu holds only the delete item, so index 0 is the only action.
                switch (index) {
                    case 0:
                        deleteReminder(position);

                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        lvMsgIndex.setMenuCreator(creator);

        initMemoryCache();
    }

    private void initMemoryCache() {
        // Slot 0 of the memory store for this receiver type is written by a successful server
        // load, so a revisit shows those rows at once.
        UserMsgInfoReceiver receiver = (UserMsgInfoReceiver) getDataFromMemo(UserMsgInfoReceiver.class, 0);
        if (null != receiver
                && null != receiver.getBody()
                && 0 != receiver.getBody().size()) {
            this.mUserMsgInfoList = receiver.getBody();
            loadData();
            // With cached rows shown, only the header refresh is started; without them a progress
            // dialog is shown and the server is queried directly.
            this.mPullRefreshView.headerRefreshing();
        } else {
            initData();
        }
    }

    private void deleteReminder(final int position) {
        final UserMsgInfo selectedInfo = mUserMsgInfoList.get(position);
        Dialog_Simplest dialog_delete_pos = new Dialog_Simplest(this, "您确定要删除信息吗？", new IDialog_Simple_ButtonDo() {
            @Override
            public void doSthRight() {
                // The row is taken when the dialog opens, and the request carries that row's
                // group type.
                int msgCategory = Integer.parseInt(selectedInfo.getMsgGroupType());
                requestDeleteMsgCategory(msgCategory);
            }

            @Override
            public void doSthLeft() {

            }
        });
        // The left button cancels with no action; the right button runs doSthRight and sends the
        // delete.
        dialog_delete_pos.setLRButtonText("取消", "确定");
        dialog_delete_pos.show();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    private void initData() {
        MmApplication.getInstance().showProgressDialog(this);
        getMessageFromServer();
    }

    private void getMessageFromServer() {
        // The active user is reloaded first so the id number and session id read for the request
        // are current.
        mLoginEvent.recallActiveUser();
        // Lists messages with category 0 and the "1" argument; requestDeleteMsgCategory sends the
        // same call with the row's category, "all" and "2".
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getUserMsgInfo(mLoginEvent.getCurrentUser().getIdNo(), "", "", 0, "", "1",
                        mLoginEvent.getCurrentUser().getSessionId()),
                UserMsgInfoReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object httpResoult, int resoult, String Msg) {
                        // Only result 1 with a non-null receiver replaces the list and the cache;
                        // any other outcome, including a failure, redraws the previous list and
                        // still ends the header refresh so the indicator stops.
                        if (resoult == 1) {
                            UserMsgInfoReceiver receiver = (UserMsgInfoReceiver) httpResoult;
                            if (null != receiver) {
                                setDataToMemo(UserMsgInfoReceiver.class, 0, httpResoult);
                                mUserMsgInfoList = receiver.getBody();
                            }
                        }
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().showToast(getString(R.string.net_error_msg), Toast.LENGTH_LONG);
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }


    private void requestDeleteMsgCategory(int msgType) {
        // With an empty list there is nothing to delete, so no request is sent.
        if (null == mUserMsgInfoList
                || 0 == mUserMsgInfoList.size()) {
            return;
        }
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getUserMsgInfo(mLoginEvent.getCurrentUser().getIdNo(), "", "", msgType, "all", "2",
                        mLoginEvent.getCurrentUser().getSessionId()),
                UserMsgInfoReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object httpResoult, int resoult, String Msg) {
                        if (resoult != 1) {
                            AbToastUtil.showToast(MessageCenterActivity.this, Msg);
                        }
                        // Whatever the outcome, the list is fetched again so it shows the server's
                        // state after the delete; a result other than 1 also shows the server's
                        // message.
                        getMessageFromServer();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        getMessageFromServer();
                        MmApplication.getInstance().showToast(getString(R.string.net_error_msg), Toast.LENGTH_LONG);
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                });
    }

    private void loadData() {
        // 首先判断数据
        if (null == mUserMsgInfoList || 0 == mUserMsgInfoList.size()) {
            // Empty lists show the no-data tip but still go on to the adapter, so stale rows are
            // cleared.
            super.showNoData(errorTip);
        } else {
            // 找到健康状况的数据标注 禁用
            for (int i = 0; i < mUserMsgInfoList.size(); i++) {
                if (mUserMsgInfoList.get(i).getMsgGroupType().trim().equals("1")) {
                    lvMsgIndex.setDisableTouchPosition(i);
                    break;
                }
            }
            super.hideNoData();
        }
        // The adapter is created once; later loads hand it the new list and invalidate it so every
        // row is rebuilt.
        if (null == mAdapter) {
            mAdapter = new MessageIndexAdapter(this, mUserMsgInfoList);
            lvMsgIndex.setAdapter(mAdapter);
        } else {
            mAdapter.setUserMsgInfoList(mUserMsgInfoList);
            mAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Clicks at positions past the list end are ignored.
        if (position >= mUserMsgInfoList.size()) {
            return;
        }
        UserMsgInfo userMsgInfo = mUserMsgInfoList.get(position);
        int type = -1;
        try {
            // An unparsable group type leaves -1, which matches no case below, so the click does
            // nothing.
            type = Integer.parseInt(userMsgInfo.getMsgGroupType());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Type 1 opens the health tips screen; types 2 to 6 open the message list with that same
        // number as FLAG_MESSAGE_TYPE; all use request code 1.
        switch (type) {
            case 1:
                // 健康提醒
                Intent intent0 = new Intent(this, HealthTipsActivity.class);
                intent0.putExtra("HEALTH_TIPS_URL", mHealthTipsUrl);
                startActivityForResult(intent0, 1);
                break;
            case 2:
                Intent intent1 = new Intent(this, MessageListActivity.class);
                intent1.putExtra("FLAG_MESSAGE_TYPE", 2);
                startActivityForResult(intent1, 1);
                break;
            case 3:
                Intent intent2 = new Intent(this, MessageListActivity.class);
                intent2.putExtra("FLAG_MESSAGE_TYPE", 3);
                startActivityForResult(intent2, 1);
                break;
            case 4:
                Intent intent3 = new Intent(this, MessageListActivity.class);
                intent3.putExtra("FLAG_MESSAGE_TYPE", 4);
                startActivityForResult(intent3, 1);
                break;
            case 5:
                Intent intent4 = new Intent(this, MessageListActivity.class);
                intent4.putExtra("FLAG_MESSAGE_TYPE", 5);
                startActivityForResult(intent4, 1);
                break;
            case 6:
                Intent intent5 = new Intent(this, MessageListActivity.class);
                intent5.putExtra("FLAG_MESSAGE_TYPE", 6);
                startActivityForResult(intent5, 1);
                break;

        }
    }

    public void back(View view) {
        finish();
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // A pull-down refresh reloads from the server without the progress dialog that initData
        // shows.
        getMessageFromServer();
    }

    @Override
    public void onRefresh() {
        getMessageFromServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks run in order: request 99 finishes this screen unless the result is 999; result
        // 999 from any request rebuilds the list menu and reloads; RESULT_OK reloads from the
        // cache, e.g. on returning from a message list opened with request 1.
        if (requestCode == 99 && resultCode != 999) {
            finish();
        } else if (resultCode == 999) {
            initListView();
        } else if (resultCode == RESULT_OK) {
            initMemoryCache();
        }
    }
}
