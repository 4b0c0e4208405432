/*
 * Runs a video consultation room on the TRTC SDK. It reads call credentials from the launching
 * intent and checks camera, microphone and storage permissions, then binds the views and enters
 * the room, either at once or after every requested permission is granted. The local camera
 * renders into txCloudVideoView, while remote users tracked by the inner listener render into
 * mRemoteViewList by index. An MQ message of type DocComplete or a tracked remote user leaving
 * opens a confirm dialog that closes the screen with needRefresh. Back navigation goes through a
 * similar dialog, and onDestroy leaves the room and releases the shared SDK instance and the MQ
 * connection.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.internethospital.R;
import com.health.internethospital.api.AppConst;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.VideoPresenter;
import com.health.internethospital.baseframework.view.ChatContract;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoMsgCall;
import com.health.internethospital.helper.rabbitmq.RabbitMQManager;
import com.health.internethospital.ui.dialog.ReserveHisCommonDialog;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the VideoPresenter's view, as the click listener for the control buttons, and as the MQ
 * message receiver registered in initData.
 */
@CreatePresenter(VideoPresenter.class)
public class VideoRoomActivity extends BaseActivity<ChatContract.VideoView, VideoPresenter>
        implements View.OnClickListener, RabbitMQManager.ReceiveMessageListener, ChatContract.VideoView {

    private final static String TAG = "VideoRoomActivity";

    /**
     * Passed to every startLocalPreview call; switchCamera rewrites it from the switch button's
     * selected state.
     */
    private boolean mIsFrontCamera = true;
    private TRTCCloud mTRTCCloud;                                             // SDK 核心类
    /**
     * Counts granted results within one onRequestPermissionsResult call and is reset to zero at
     * its end, so each request is counted from zero.
     */
    private int mGrantedCount = 0;

    /**
     * Lets onRequestPermissionsResult act only on results of the request made by checkPermission.
     */
    private static final int REQ_PERMISSION_CODE = 0x1000;

    /**
     * Consultation type from the intent; of its values, only hos_type_out changes what confirming
     * an exit does.
     */
    private String type;

    private TXCloudVideoView mLocalPreviewView;

    private TextView mTitleText;
    private ImageView mBackButton;
    private Button mMuteVideo;
    private Button mMuteAudio;
    private Button mSwitchCamera;
    private Button mLogInfo;
    private LinearLayout mVideoMutedTipsView;

    private List<String> mRemoteUidList;                                      // 远程用户 uid 列表
    private List<TXCloudVideoView> mRemoteViewList;                           // 远程用户视频渲染 View 列表

    // 主界面参数
    private int mAppId;                                                       // 应用标识
    private String mUserId;                                                   // 用户 id
    private String mRoomId;                                                   // 房间号
    private String mSecretKey;                                                // 验证信息

    private int mUserCount = 0;
    /**
     * Cycles through 0, 1 and 2 in showDebugView.
     */
    private int mLogLevel = 0;                                                // LOG 打印等级
    /**
     * Flow value from the intent's data extra, passed to zjOutVideo when leaving a hos_type_out
     * call.
     */
    private String registerFlow;

    /**
     * Shows the local camera preview, and refreshRemoteVideoViews also sets its visibility
     * depending on whether a remote user fills a slot.
     */
    private TXCloudVideoView txCloudVideoView;

    /**
     * Packs the credentials and flow into the extras that handleIntent reads back, and starts for
     * result with request code 0 so the caller can receive needRefresh. roomId must be a decimal
     * integer string, because enterRoom parses it.
     */
    public static void startFor(Activity context, int appId, String userId, String userSig,
                                 String roomId, String type, String flow) {
        Intent starter = new Intent(context, VideoRoomActivity.class);
        starter.putExtra("app_id", appId);
        starter.putExtra("user_id", userId);
        starter.putExtra("secret_key", userSig);
        starter.putExtra("room_id", roomId);
        starter.putExtra("type", type);
        starter.putExtra("data", flow);
        context.startActivityForResult(starter, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_room;
    }

    /**
     * handleIntent runs first so the credentials are set on both paths; if permissions are
     * missing, setup waits for onRequestPermissionsResult, which calls initView and enterRoom
     * itself.
     */
    @Override
    protected void bindView(Bundle savedInstanceState) {
        handleIntent();
        // 请求 Android 系统权限列表
        if (!checkPermission()) {
            return;
        }
        initView();       // 初始化 view
        enterRoom();      // 进入视频房间
    }

    /**
     * Subscribes to the routing key built from the video_type format string and the stored
     * user_flow, so consultation events reach receiveMessage; onDestroy closes the connection.
     */
    @Override
    protected void initData() {
        String flow = (String) SpUtil.get("user_flow", "");
        RabbitMQManager.getInstance().receiveRoutingKeyMessage(getString(R.string.video_type, flow), this);
    }

    /**
     * Null string extras leave the fields unchanged; a missing app_id yields 0.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }

        if (intent.getStringExtra("user_id") != null) {
            mUserId = intent.getStringExtra("user_id");
        }
        if (intent.getStringExtra("room_id") != null) {
            mRoomId = intent.getStringExtra("room_id");
        }
        if (intent.getStringExtra("secret_key") != null) {
            mSecretKey = intent.getStringExtra("secret_key");
        }
        mAppId = intent.getIntExtra("app_id", 0);
        type = intent.getStringExtra("type");
        registerFlow = intent.getStringExtra("data");
    }


    /**
     * Must run before enterRoom, because the button handlers and the SDK listener use the views
     * and lists set here.
     */
    private void initView() {
        mTitleText = findViewById(R.id.trtc_tv_room_number);
        mBackButton = findViewById(R.id.trtc_ic_back);
        mLocalPreviewView = findViewById(R.id.trtc_tc_cloud_view_main);
        mMuteVideo = findViewById(R.id.trtc_btn_mute_video);
        mMuteAudio = findViewById(R.id.trtc_btn_mute_audio);
        mSwitchCamera = findViewById(R.id.trtc_btn_switch_camera);
        mLogInfo = findViewById(R.id.trtc_btn_log_info);
        mVideoMutedTipsView = findViewById(R.id.ll_trtc_mute_video_default);

        mBackButton.setOnClickListener(this);
        mMuteVideo.setOnClickListener(this);
        mMuteAudio.setOnClickListener(this);
        mSwitchCamera.setOnClickListener(this);
        mLogInfo.setOnClickListener(this);

        // ** 页面分别显示谁 ** //
        mRemoteUidList = new ArrayList<>();

        // ** 远程显示设置 ** //
        mRemoteViewList = new ArrayList<>();
        // The local preview is drawn into trtc_tc_cloud_view_1, while trtc_tc_cloud_view_main,
        // held as mLocalPreviewView, becomes the one slot for remote video.
        txCloudVideoView = findViewById(R.id.trtc_tc_cloud_view_1);
        // With a single view in the list, refreshRemoteVideoViews renders at most the first
        // tracked remote uid.
        mRemoteViewList.add(mLocalPreviewView);
    }


    /**
     * Joins the room as an anchor in the video-call scene, then starts microphone and camera
     * capture and applies the beauty and encoder settings. Integer.parseInt throws
     * NumberFormatException when mRoomId is null or not a decimal integer; for example, "1234"
     * becomes 1234.
     */
    private void enterRoom() {
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        // The listener keeps a weak reference to the activity for onError, and its other callbacks
        // use the activity's fields through the inner-class link.
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));

        TRTCCloudDef.TRTCParams trtcParams = new TRTCCloudDef.TRTCParams();
        trtcParams.sdkAppId = mAppId;
        trtcParams.userId = mUserId;
        trtcParams.roomId = Integer.parseInt(mRoomId);
        trtcParams.userSig = mSecretKey;
        trtcParams.role = TRTCCloudDef.TRTCRoleAnchor;
        mTRTCCloud.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);  // 进入通话房间
        mTRTCCloud.startLocalAudio();                                      // 启动本地音频输入流的采集和编码，并推送到云端
        mTRTCCloud.startLocalPreview(mIsFrontCamera, txCloudVideoView);            // 启动本地视频采集，并显示本地画面

        TXBeautyManager beautyManager = mTRTCCloud.getBeautyManager();
        beautyManager.setBeautyStyle(1);
        beautyManager.setBeautyLevel(5);
        beautyManager.setWhitenessLevel(1);
        // The encoder settings apply to the published stream: 15 fps with a bitrate of 550, passed
        // to the SDK as they are.
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        encParam.videoResolution = 108;
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        encParam.videoResolutionMode = 1;
        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    /**
     * Calls exitRoom even when enterRoom never ran, for example after permissions were denied,
     * which is why exitRoom checks mTRTCCloud for null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        exitRoom();

        RabbitMQManager.getInstance().close();
    }

    /**
     * Stops capture before leaving and detaches the listener so that no callbacks follow;
     * destroySharedInstance runs whether or not a room was entered. onError can call this before
     * onDestroy calls it again.
     */
    private void exitRoom() {
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    /**
     * Below Android 6.0 (API 23) no runtime check applies and true is returned. Otherwise every
     * listed permission not yet granted goes into one request, and false tells bindView to defer
     * setup.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (0 != permissions.size()) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQ_PERMISSION_CODE);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Setup runs only if every returned entry is granted; for example, three requested and two
     * granted shows the error toast and leaves the room unentered. An empty grantResults also
     * counts as a failure.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQ_PERMISSION_CODE) {
            for (int ret : grantResults) {
                if (PackageManager.PERMISSION_GRANTED == ret) {
                    ++mGrantedCount;
                }
            }

            if (grantResults.length > 0 && mGrantedCount == permissions.length) {  // 如果全部权限都允许了
                initView();                                                     // 初始化视图
                enterRoom();                                                    // 开启一个房间
            } else {                                                            // 没有全部允许
                ToastUtils.show(getString(R.string.rtc_permisson_error_tip));
            }
            mGrantedCount = 0;
        }
    }

    /**
     * The mute, camera and debug handlers use mTRTCCloud and therefore depend on enterRoom having
     * run.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.trtc_ic_back) {          // 返回按钮事件
            ReserveHisCommonDialog.getInstance("问诊未结束", "确认退出视频问诊?", false,
                    new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                        @Override
                        public void onConfirmBtnClick() {
                            // For hos_type_out with at least one tracked remote user, zjOutVideo
                            // is called with "2" and the screen stays open; otherwise it closes at
                            // once with needRefresh.
                            if (!TextUtils.isEmpty(type) && type.equals("hos_type_out") &&
                                    mRemoteUidList != null && mRemoteUidList.size() > 0) {
                                getMvpPresenter().zjOutVideo(registerFlow, "2");

                            } else {
                                setResult(AppConst.ActResCode.needRefresh);
                                finish();
                            }
                        }
                    }).show(this);
        } else if (id == R.id.trtc_btn_mute_video) {
            muteVideo();                          // 关闭摄像头
        } else if (id == R.id.trtc_btn_mute_audio) {
            muteAudio();                          // 静音按键事件
        } else if (id == R.id.trtc_btn_switch_camera) {
            switchCamera();                       // 切换摄像头
        } else if (id == R.id.trtc_btn_log_info) {
            showDebugView();                      // 显示调试面板
        }
    }

    /**
     * The button's selected state holds the mute state. Unselected means the camera is live, so a
     * click stops the preview and selects the button, and the next click restarts the preview in
     * txCloudVideoView.
     */
    private void muteVideo() {
        boolean visible = mMuteVideo.isSelected();
        if (!visible) {
            // 停止推流本地画面。对方会在渲染层收到 "onUserVideoAvailable(userId, false)" 回调
            mTRTCCloud.stopLocalPreview();
            mMuteVideo.setBackground(getResources().getDrawable(R.mipmap.rtc_camera_off));
            mVideoMutedTipsView.setVisibility(View.VISIBLE);
        } else {
            // 重新推流本地画面。对方会在渲染层收到 "onUserVideoAvailable(userId, true)" 回调
            mTRTCCloud.startLocalPreview(mIsFrontCamera, txCloudVideoView);
            mMuteVideo.setBackground(getResources().getDrawable(R.mipmap.rtc_camera_on));
            mVideoMutedTipsView.setVisibility(View.GONE);
        }
        mMuteVideo.setSelected(!visible);
    }

    /**
     * Uses the same selected-state toggle as muteVideo, stopping or restarting microphone capture.
     */
    private void muteAudio() {
        boolean visible = mMuteAudio.isSelected();
        if (!visible) {
            mTRTCCloud.stopLocalAudio();
            mMuteAudio.setBackground(getResources().getDrawable(R.mipmap.rtc_mic_off));
        } else {
            mTRTCCloud.startLocalAudio();
            mMuteAudio.setBackground(getResources().getDrawable(R.mipmap.rtc_mic_on));
        }
        mMuteAudio.setSelected(!visible);
    }

    /**
     * mIsFrontCamera is taken from the state before the toggle, so the first switch sets it to
     * false and the second to true. That keeps a camera restart in muteVideo on the current side.
     */
    private void switchCamera() {
        mTRTCCloud.switchCamera();
        boolean visible = mSwitchCamera.isSelected();
        mIsFrontCamera = visible;
        mSwitchCamera.setSelected(!visible);
    }

    /**
     * Cycles the level, e.g. from 2: (2 + 1) % 3 = 0.
     */
    private void showDebugView() {
        mLogLevel = (mLogLevel + 1) % 3;
        mTRTCCloud.showDebugView(mLogLevel);
    }


    /**
     * Empty messages are ignored; parsing and any dialog run on the UI thread through
     * runOnUiThread. Only the type DocComplete opens the end-of-consultation dialog.
     */
    @Override
    public void receiveMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.d("MQ_MESSAGE", msg);
            runOnUiThread(() -> {

                Gson gson = new Gson();
                try {
                    VideoMsgCall visitMsg = gson.fromJson(msg, new TypeToken<VideoMsgCall>() {
                    }.getType());
                    // This local type shadows the field and holds the message type, not the
                    // consultation type.
                    String type = visitMsg.getType();
                    if ("DocComplete".equals(type)) {
                        ReserveHisCommonDialog.getInstance("问诊已结束", "是否退出聊天?", false, new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                            @Override
                            public void onConfirmBtnClick() {
                                setResult(AppConst.ActResCode.needRefresh);
                                finish();
                            }
                        }).show(this);
                    }
                } catch (Exception e) {
                    // A message that fails to parse is dropped and logged.
                    Log.e("MQ_MESSAGE_VIDEO", "handle message failed", e);
                }
            });
        }
    }

    /**
     * Closes with needRefresh only when the result is "0"; other values leave the room open.
     */
    @Override
    public void zjAgreeVisit(QueryResult result, String flow) {
        if ("0".equals(result.getResult())) {
            setResult(AppConst.ActResCode.needRefresh);
            finish();
        }
    }

    /**
     * Shows the generic network error toast and keeps the call open.
     */
    @Override
    public void zjReject() {
        ToastUtils.show(R.string.net_error_msg);
    }

    /**
     * Replaces the default back behaviour with the same confirm dialog and exit rule as the
     * on-screen back button.
     */
    @Override
    public void onBackPressed() {
        ReserveHisCommonDialog.getInstance("问诊未结束", "确认退出视频问诊?", false,
                new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                    @Override
                    public void onConfirmBtnClick() {
                        Log.d("视频", "type: " + type + (mRemoteUidList == null ? 0 : mRemoteUidList.size()));
                        if (!TextUtils.isEmpty(type) && type.equals("hos_type_out")
                                && mRemoteUidList != null && mRemoteUidList.size() > 0) {
                            getMvpPresenter().zjOutVideo(registerFlow, "2");

                        } else {
                            Log.d("视频", "onBackPressed");
                            setResult(AppConst.ActResCode.needRefresh);
                            finish();
                        }
                    }
                }).show(this);
    }

    /**
     * Turns SDK room events into changes to mRemoteUidList and the video views; as an inner class
     * it reads the activity's fields directly, and uses the weak reference only in onError.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        private WeakReference<VideoRoomActivity> mContext;

        public TRTCCloudImplListener(VideoRoomActivity activity) {
            super();
            mContext = new WeakReference<VideoRoomActivity>(activity);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // 每当远程用户打开或者关闭摄像头时，都会收到这个通知。
            // 如果参数 available 是 true，说明远程用户打开了摄像头。
            // 如果参数 available 是 false，说明远程用户关闭了摄像头。
            Log.d(TAG, "onUserVideoAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + available);

            // A repeated available=true restarts the user's view, and available=false for an
            // unknown uid is a no-op.
            int index = mRemoteUidList.indexOf(userId);

            if (available) {
                if (index == -1) mRemoteUidList.add(userId);
                refreshRemoteVideoViews();
            } else {
                if (index == -1) return;
                // The uid stays in mRemoteUidList, so the user keeps its slot and a later
                // available=true restarts its view in the same place.
                mTRTCCloud.stopRemoteView(userId);        // 取消订阅远程用户的画面
            }
        }

        /**
         * Users that were never tracked are ignored; removing a tracked uid shifts later users
         * down one slot before the refresh.
         */
        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            int index = mRemoteUidList.indexOf(userId);
            if (index != -1) {
                mTRTCCloud.stopRemoteView(userId);
                mRemoteUidList.remove(index);
                refreshRemoteVideoViews();
                // A tracked remote user leaving the room is treated as the end of the
                // consultation.
                ReserveHisCommonDialog.getInstance("问诊已结束", "是否退出聊天?", false, new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                    @Override
                    public void onConfirmBtnClick() {
                        setResult(AppConst.ActResCode.needRefresh);
                        finish();
                    }
                }).show(VideoRoomActivity.this);
            }
        }

        /**
         * Pairs uid i with view i across mRemoteViewList. For example, with one view and uids [a,
         * b], only a is rendered, and b fills the slot after a leaves. txCloudVideoView is shown
         * when a uid fills the slot and hidden when none does.
         */
        private void refreshRemoteVideoViews() {
            for (int i = 0; i < mRemoteViewList.size(); ++i) {
                if (i < mRemoteUidList.size()) {

                    String userUid = mRemoteUidList.get(i);
                    txCloudVideoView.setVisibility(View.VISIBLE);
                    mTRTCCloud.startRemoteView(userUid, mRemoteViewList.get(i));
                } else {
                    txCloudVideoView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Each error is toasted while the activity is still reachable; only code -3301 also leaves
         * the room and finishes, without setting a result.
         */
        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onError");
            VideoRoomActivity activity = mContext.get();
            if (activity != null) {
                ToastUtils.show("onError: " + errMsg + "[" + errCode + "]");
                Log.d("视频", "onError: " + errMsg + "[" + errCode + "]");
                if (errCode == -3301) {
                    exitRoom();
                    activity.finish();
                }
            }
        }
    }
}
