/*
 * Runs the patient side of a chat for one consultation order. Message history is loaded through
 * the presenter. Outgoing text, or a single picked image, goes out through the presenter's
 * sendMsg. Live messages arrive from a RabbitMQ subscription whose routing key is built from the
 * order number. mList is the one list given to ChatAdapter: each path adds to it or replaces it,
 * then refreshes the adapter and scrolls to the last item. A DocComplete message sets isCompleted,
 * which then blocks both send buttons, and every exit path in this class returns needRefresh to
 * the caller.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.internethospital.R;
import com.health.internethospital.api.AppConst;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.ChatPresenter;
import com.health.internethospital.baseframework.view.ChatContract;
import com.health.internethospital.entity.ChatMsg;
import com.health.internethospital.entity.VideoMsgCall;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rabbitmq.RabbitMQManager;
import com.health.internethospital.ui.adapter.ChatAdapter;
import com.health.internethospital.ui.dialog.ReserveHisCommonDialog;
import com.health.internethospital.ui.dialog.ReserveHisVideoDialog;
import com.health.internethospital.utils.EditTextUtil;
import com.health.internethospital.utils.ThreadUtil;
import com.health.internethospital.utils.ToastUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@CreatePresenter(value = ChatPresenter.class)
public class ChatActivity extends BaseActivity<ChatContract.ChatView, ChatPresenter>
        implements View.OnClickListener, RabbitMQManager.ReceiveMessageListener, ChatContract.ChatView {
    private RecyclerView recyclerView;

    private EditText editText;

    /**
     * The adapter receives this list through setNewData in bindView, and later changes are made in
     * place and followed by notifyDataSetChanged. Replacing the instance would disconnect it from
     * what the adapter shows.
     */
    private List<ChatMsg> mList = new ArrayList<>();
    /**
     * This list is reused on every image tap and is cleared first, so it always holds exactly one
     * path when handed to the image browser.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private ChatAdapter chatAdapter;

    private LinearLayout parent;

    /**
     * The order number also fills the chat_type routing key and is passed with every history, send
     * and video-room request.
     */
    private String registerFlow;//订单号

    private String docName;

    /**
     * Starts false and is only set to true by a DocComplete message. Both the album button and the
     * send button check it before doing anything.
     */
    private boolean isCompleted;//问诊是否结束

    /**
     * Starts the chat with request code 0. Toolbar back, the system back key and the
     * end-of-consultation dialog all set AppConst.ActResCode.needRefresh as the result.
     */
    public static void startFor(Activity activity, String registerFlow, String name) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("data", registerFlow);
        intent.putExtra("DOC_NAME", name);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        Toolbar toolbar = $(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(AppConst.ActResCode.needRefresh);
                finish();
            }
        });

        recyclerView = $(R.id.swipe_target);

        findViewById(R.id.iv_album).setOnClickListener(this);
        editText = $(R.id.edittext);
        $(R.id.tv_send).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps a short conversation anchored at the bottom of the screen,
        // next to the input box, as chats usually are.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        chatAdapter = new ChatAdapter(this);
        chatAdapter.setNewData(mList);
        recyclerView.setAdapter(chatAdapter);

        parent = $(R.id.parent);
        initListener();

        // initData uses registerFlow for the subscription key and the history request, so it
        // depends on this value having been read here from the intent extras.
        registerFlow = getIntent().getStringExtra("data");
        docName = getIntent().getStringExtra("DOC_NAME");

        EditTextUtil.checkEmoji(editText, 1000);
    }

    @Override
    protected void initData() {
        // Messages published under the key formatted from chat_type and registerFlow are delivered
        // to receiveMessage. History is requested with two empty extra arguments, and its result
        // arrives in updateChatHis.
        RabbitMQManager.getInstance().receiveRoutingKeyMessage(getString(R.string.chat_type,registerFlow), this);
        getMvpPresenter().getChatHis(registerFlow, "", "");
    }

    private void initListener() {
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped message's content is treated as the image location. For images sent
                // from this device it is the local file path set in openAlbum.
                imgList.clear();
                imgList.add(mList.get(position).getContent());
                ImageBrowseActivity.startFor(ChatActivity.this, imgList, 0);
            }
        });

        parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // This reacts only when the parent's bottom edge moves up, as when the soft
                // keyboard opens. Posting the scroll lets it run after the requested re-layout.
                // For example, with 5 messages it scrolls to position 4, keeping the newest one
                // visible above the keyboard.
                if (oldBottom != -1 && oldBottom > bottom) {
                    if (mList.size() > 0) {
                        recyclerView.requestLayout();
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                recyclerView.scrollToPosition(mList.size() - 1);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_album:
                if (isCompleted) {
                    ToastUtils.show("问诊已结束");
                    return;
                }
                // Runtime permission requests exist only from API 23 onward; older versions open
                // the album directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        AndPermission.with(this)
                                .runtime()
                                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        // Storage permission are allowed.
                                        openAlbum();
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> data) {
                                        ToastUtils.show("相册打开失败,请到设置中心打开权限");
                                    }
                                })
                                .start();

                    } else {
                        openAlbum();
                    }
                } else {
                    openAlbum();
                }
                break;
            case R.id.tv_send:
                if (isCompleted) {
                    ToastUtils.show("问诊已结束");
                    return;
                }
                // Input is trimmed, so text made only of spaces counts as empty and is rejected
                // with a prompt.
                String content = editText.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.show("请输入咨询内容");
                    return;
                }

                // The message is built locally with sender "Pat" and type "Text" and handed to the
                // presenter. It only enters mList when the presenter reports back through
                // sendMsgSuccess.
                ChatMsg chatMsg = new ChatMsg();
                chatMsg.setSenderType("Pat");
                chatMsg.setContent(content);
                chatMsg.setMsgType("Text");

                getMvpPresenter().sendMsg(registerFlow, content, null, chatMsg);
                break;
        }
    }

    /**
     * Opens the picker limited to one image, with the camera allowed. A picked image becomes an
     * "Image" message whose content is the local path, and the file itself is passed to sendMsg
     * with empty text. Cancelling the picker does nothing.
     */
    private void openAlbum() {
        Album.image(this)
                .multipleChoice()
                .widget(Widget.newLightBuilder(this)
                        .title("相册")
                        .statusBarColor(getResources().getColor(R.color.lightBlue))
                        .toolBarColor(getResources().getColor(R.color.lightBlue))
                        .navigationBarColor(getResources().getColor(R.color.lightBlue))
                        .build()
                )
                .selectCount(1)
                .columnCount(3)
                .camera(true)
                .onResult(new com.yanzhenjie.album.Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {

                        if (result != null && result.size() > 0) {
                            if (result == null || result.size() <= 0) return;
                            ChatMsg chatMsg = new ChatMsg();
                            chatMsg.setSenderType("Pat");
                            chatMsg.setContent(result.get(0).getPath());
                            chatMsg.setMsgType("Image");

                            File file = new File(result.get(0).getPath());
                            getMvpPresenter().sendMsg(registerFlow, "",file, chatMsg);
                            Log.d("ChatMsg", chatMsg.toString());
                        }

                    }

                })
                .onCancel(new com.yanzhenjie.album.Action<String>() {
                    @Override
                    public void onAction(String result) {

                    }
                })
                .start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the shared RabbitMQ manager singleton, ending the subscription made in initData.
        RabbitMQManager.getInstance().close();
    }

    /**
     * Each non-empty message is parsed twice, independently. First it is read as a ChatMsg and
     * dispatched on msgType. Then it is read as a VideoMsgCall and checked for type DocComplete. A
     * parse failure in the first step is logged and does not stop the second. For example, a
     * message with msgType "VideoCall" shows the call dialog, and confirming it requests a room
     * whose result lands in getVideoParmsSuccess.
     */
    @Override
    public void receiveMessage(String msg) {
        Log.d("MQ_MESSAGE",  msg);
        if (!TextUtils.isEmpty(msg)) {
            ThreadUtil.run(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    try {
                        ChatMsg mMsg = gson.fromJson(msg, new TypeToken<ChatMsg>() {
                        }.getType());
                        String type = mMsg.getMsgType();
                        // Confirming the dialog asks the presenter for video-room parameters.
                        // Declining does nothing.
                        if ("VideoCall".equals(type)) {//视频通话
                            ReserveHisVideoDialog.getInstance(docName, "", "取消", new ReserveHisVideoDialog.OnConfirmBtnClickListener() {
                                @Override
                                public void onConfirmBtnClick() {
                                    getMvpPresenter().getVideoRoom(registerFlow,docName);
                                }

                                @Override
                                public void onPassBtnClick() {

                                }
                            }).show(ChatActivity.this);
                        } else if ("Text".equals(type) || "Image".equals(type)) {//文字或者图片
                            // Only text and image messages enter the list. A video call shows a
                            // dialog instead. The list is the adapter's, so it changes on the UI
                            // thread, ahead of the refresh below.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mList.add(mMsg);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e("MQ_MESSAGE_CHAT", "handle message failed", e);
                    }


                    // This second parse runs even when the first one succeeded, so one payload is
                    // checked against both message shapes. Failures here are silently ignored.
                    try {
                        VideoMsgCall videoMsgCall = gson.fromJson(msg, new TypeToken<VideoMsgCall>() {
                        }.getType());

                        String type = videoMsgCall.getType();

                        if ("DocComplete".equals(type)) {//问诊结束
                            // Once set, this flag stays true for the life of this activity.
                            // Confirming the dialog leaves with needRefresh.
                            isCompleted = true;
                            ReserveHisCommonDialog.getInstance("问诊已结束", "是否退出聊天?", false, new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                                @Override
                                public void onConfirmBtnClick() {
                                    setResult(AppConst.ActResCode.needRefresh);
                                    finish();
                                }
                            }).show(ChatActivity.this);
                        }
                    } catch (Exception e) {

                    }
                }
            }).ui(new Runnable() {
                @Override
                public void run() {
                    // This refresh runs after every non-empty message, including ones that did not
                    // change mList, and scrolls to the last item.
                    chatAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
                }
            });
        }
    }

    @Override
    public void updateChatHis(List<ChatMsg> list) {
        // A null or empty history leaves the current list untouched. Otherwise the list is
        // replaced entirely, not merged.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            chatAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void updateFail() {
        ToastUtils.show(getString(R.string.net_error_msg));
    }

    @Override
    public void sendMsgSuccess(ChatMsg msg) {
        // The input is cleared and the message appended only after the presenter confirms the
        // send, so on failure the typed text stays in the box.
        editText.setText("");
        mList.add(msg);
        chatAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    @Override
    public void sendFail() {
        ToastUtils.show(getString(R.string.net_error_msg));
    }

    /**
     * Each check returns silently if it fails: a null room shows a toast, while an empty
     * visitType, a null config, or any of the four empty config fields aborts without a message.
     * sdkAppId must parse as an int, since Integer.parseInt throws NumberFormatException
     * otherwise.
     */
    @Override
    public void getVideoParmsSuccess(VideoRoom room, String flow, String docName) {
        if (room != null) {
            String visitType = room.getVisitType();
            if (TextUtils.isEmpty(visitType)) {
                return;
            }

            VideoRoom.VideoConfig config = room.getVideoConfig();
            if (config == null) return;
            Log.d("VideoConfig", config.toString());

            String sdkAppId = config.getSdkAppId();
            String userId = config.getUserId();
            String userSig = config.getUserSig();
            String roomId = config.getRoomId();

            if (TextUtils.isEmpty(sdkAppId)
                    || TextUtils.isEmpty(userId)
                    || TextUtils.isEmpty(userSig)
                    || TextUtils.isEmpty(roomId)
                    ) {
                return;
            }
            String scale = "hos_type_in";
            Log.d("VideoConfig", config.toString());
            VideoRoomActivity.startFor(this, Integer.parseInt(sdkAppId), userId, userSig, roomId, scale, flow);
        } else {
            ToastUtils.show("视频参数获取失败");
        }
    }

    @Override
    public void getVideoRoomFail() {
        ToastUtils.show(getString(R.string.net_error_msg));
    }

    @Override
    public void onBackPressed() {
        setResult(AppConst.ActResCode.needRefresh);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a screen launched with request code 0 returns needRefresh, initData runs again.
        // That re-subscribes to the routing key and reloads the full history.
        if (requestCode == 0 && resultCode == AppConst.ActResCode.needRefresh) {
            initData();
        }
    }
}
