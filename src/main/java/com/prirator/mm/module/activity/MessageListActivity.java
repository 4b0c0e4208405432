/*
 * Shows the current user's messages of one type. The FLAG_MESSAGE_TYPE extra picks both the title
 * and the query type. onCreate wires the list to an adapter that shares mMsgList and
 * mSelectedList, then requests the messages, and the reply refills both lists in place.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MessageAdapter;
import com.prirator.mm.entity.UserMsgInfo;
import com.prirator.mm.entity.receiver.UserMsgInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表：消息中心按类型（FLAG_MESSAGE_TYPE 2..6）打开
 */
public class MessageListActivity extends BasicActivity {
    private ListView lvMessage;
    private MessageAdapter mAdapter;
    /**
     * Shared with MessageAdapter by reference, so they are cleared and refilled but never
     * replaced.
     */
    private List<UserMsgInfo> mMsgList = new ArrayList<>();
    /**
     * Holds one flag per message and is kept the same length as mMsgList. Every flag starts false.
     */
    private List<Boolean> mSelectedList = new ArrayList<>();
    private int mMsgType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitleNoButton();
        mMsgType = getIntent().getIntExtra("FLAG_MESSAGE_TYPE", 0);
        String[] titles = {"", "健康提醒", "预约挂号", "报告提醒", "缴费提醒", "咨询消息", "系统消息"};
        // Types 1 to 6 index into titles, so type 3 shows titles[3]. Type 0, a missing extra or
        // any other value gets the generic title.
        tv_title_name.setText(mMsgType > 0 && mMsgType < titles.length ? titles[mMsgType] : "消息");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvMessage = (ListView) findViewById(R.id.lv_message);
        mAdapter = new MessageAdapter(this, mMsgList, mSelectedList);
        lvMessage.setAdapter(mAdapter);
        // The empty view shows whenever no messages are loaded, including after a failed request.
        lvMessage.setEmptyView(findViewById(R.id.tv_message_empty));
        // 进入列表即视为已读，返回时消息中心刷新
        setResult(RESULT_OK);
        requestMessages();
    }

    private void requestMessages() {
        MmApplication.getInstance().showProgressDialog(this);
        // 按类型查询该类消息
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getUserMsgInfo(mLoginEvent.getCurrentUser().getIdNo(), "", "", mMsgType, "", "0",
                        mLoginEvent.getCurrentUser().getSessionId()),
                UserMsgInfoReceiver.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object httpResoult, int resoult, String msg) {
                        // A code other than 1 shows the server message and leaves the list
                        // unchanged.
                        if (resoult != 1) {
                            AbToastUtil.showToast(MessageListActivity.this, msg);
                            return;
                        }
                        UserMsgInfoReceiver receiver = (UserMsgInfoReceiver) httpResoult;
                        mMsgList.clear();
                        mSelectedList.clear();
                        // A null receiver or body leaves both lists empty, so the empty view
                        // appears.
                        if (receiver != null && receiver.getBody() != null) {
                            mMsgList.addAll(receiver.getBody());
                        }
                        for (int i = 0; i < mMsgList.size(); i++) {
                            mSelectedList.add(false);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // A network failure only shows a toast, and the list stays as it was.
                        MmApplication.getInstance().showToast(getString(R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                });
    }
}
