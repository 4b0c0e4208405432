/*
 * Runs a video consultation over TRTC, with a RabbitMQ subscription that watches for the doctor
 * ending the visit. startFor packs the app id, user id, user signature, room id, consultation type
 * and request flow into an intent. bindView reads those extras and checks runtime permissions, and
 * once they are granted it builds the views and enters the room. A nested listener keeps the
 * remote user ids in a list and binds them to the remote view, offering to close when a listed
 * user leaves. The isPicMode flag, set while paused or in picture-in-picture, silences queue
 * messages and that leave dialog. Back navigation either finishes directly or asks the presenter
 * to end the visit first, and zjAgreeVisit finishes on success.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Rational;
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
import java.util.Set;

/**
 * 自主开发视频问诊界面
 */

@CreatePresenter(VideoPresenter.class)
public class VideoDemoActivity extends BaseActivity<ChatContract.VideoView, VideoPresenter>
        implements View.OnClickListener, RabbitMQManager.ReceiveMessageListener, ChatContract.VideoView {
    private static final String TAG = "VideoRoomActivity";
    /**
     * Ties the permission request in checkPermission to its answer in onRequestPermissionsResult;
     * callbacks with any other code are ignored there.
     */
    private static final int REQ_PERMISSION_CODE = 0x1000;

    private TextView mTitleText;
    private ImageView mBackButton;
    private TXCloudVideoView mLocalPreviewView;

    private Button mMuteVideo;
    private Button mMuteAudio;
    private Button mSwitchCamera;
    private Button mLogInfo;
    private LinearLayout mVideoMutedTipsView;

    private String mRoomId;
    private String mUserId;
    private String mSecretKey;

    private TRTCCloud mTRTCCloud;
    private boolean mIsFrontCamera = true;

    /**
     * Remote user ids in join order; the id at index i is rendered into the view at index i of
     * mRemoteViewList. Both lists are created in initView, so they stay null until permissions are
     * granted.
     */
    private List<String> mRemoteUidList;
    private List<TXCloudVideoView> mRemoteViewList;
    /**
     * Counts granted results within one permission callback and is reset to 0 after each callback.
     */
    private int mGrantedCount = 0;
    private int mAppId;
    private int mUserCount = 0;

    /**
     * Debug overlay level, cycled through 0, 1 and 2 by showDebugView.
     */
    private int mLogLevel = 0;

    /**
     * Both come from the "type" and "data" extras and may be null; onBackPressed uses them to
     * decide whether the presenter must end the visit.
     */
    private String type;
    private String registerFlow;

    /**
     * isPicMode is true while paused or in picture-in-picture and is cleared on resume. isEnterPic
     * records that picture-in-picture was requested, so onResume restarts the local preview.
     */
    private boolean isPicMode = false;
    private boolean isEnterPic = false;

    /**
     * Launches with request code 0. The confirmed exit paths set AppConst.ActResCode.needRefresh
     * as the result. roomId must be a decimal integer string, because enterRoom parses it.
     */
    public static void startFor(Activity context, int appId, String userId, String userSign, String roomId,String type,String data) {
        Intent starter = new Intent(context, VideoDemoActivity.class);
        starter.putExtra("app_id", appId);
        starter.putExtra("user_id", userId);
        starter.putExtra("secret_key", userSign);
        starter.putExtra("room_id", roomId);
        starter.putExtra("type", type);
        starter.putExtra("data", data);
        context.startActivityForResult(starter,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_room;
    }

    @Override
    protected void bindView(@Nullable Bundle savedInstanceState) {
        // handleIntent must come first because enterRoom reads the fields it fills. If any
        // permission is missing, initView and enterRoom are deferred to
        // onRequestPermissionsResult.
        handleIntent();
        if (checkPermission()) {
            initView();
            enterRoom();
        }
    }

    @Override
    protected void initData() {
        // The stored user flow, default "", is formatted into the video_type string to build the
        // routing key; matching messages arrive in receiveMessage.
        String userFlow =(String) SpUtil.get("user_flow", "");
        RabbitMQManager.getInstance().receiveRoutingKeyMessage(getString(R.string.video_type, userFlow), this);
    }

    /**
     * String extras overwrite a field only when present, so absent ones leave it null. A missing
     * app_id becomes 0.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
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
            //问诊类型
            type =intent.getStringExtra("type");
            //问诊请求标识
            registerFlow = intent.getStringExtra("data");
        }
    }

    /**
     * Must run before enterRoom, which hands mLocalPreviewView to the local preview; it also
     * creates the remote id and view lists.
     */
    private void initView() {
        mTitleText = (TextView) findViewById(R.id.trtc_tv_room_number);
        mBackButton = (ImageView) findViewById(R.id.trtc_ic_back);
        mLocalPreviewView = (TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_main);
        mMuteVideo = (Button) findViewById(R.id.trtc_btn_mute_video);
        mMuteAudio = (Button) findViewById(R.id.trtc_btn_mute_audio);
        mSwitchCamera = (Button) findViewById(R.id.trtc_btn_switch_camera);
        mLogInfo = (Button) findViewById(R.id.trtc_btn_log_info);
        mVideoMutedTipsView = (LinearLayout) findViewById(R.id.ll_trtc_mute_video_default);

        mBackButton.setOnClickListener(this);
        mMuteVideo.setOnClickListener(this);
        mMuteAudio.setOnClickListener(this);
        mSwitchCamera.setOnClickListener(this);
        mLogInfo.setOnClickListener(this);

        mRemoteUidList = new ArrayList<>();
        mRemoteViewList = new ArrayList<>();
        // Only one remote view slot is registered, so refreshRemoteVideoViews displays at most the
        // first remote user in the list.
        mRemoteViewList.add((TXCloudVideoView) findViewById(R.id.trtc_tc_cloud_view_1));
    }

    private void enterRoom() {
        // Uses the process-wide shared instance, which exitRoom later destroys.
        mTRTCCloud = TRTCCloud.sharedInstance(getApplicationContext());
        mTRTCCloud.setListener(new TRTCCloudImplListener(this));

        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = mAppId;
        params.userId = mUserId;
        // Throws NumberFormatException if the room id is null or not numeric; "1234" becomes 1234.
        params.roomId = Integer.parseInt(mRoomId);
        params.userSig = mSecretKey;
        // 主播角色
        params.role = 20;

        // Local audio capture and camera preview start right after the room request, into the view
        // bound in initView.
        mTRTCCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        mTRTCCloud.startLocalAudio();
        mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);
        TXBeautyManager txBeautyManager = mTRTCCloud.getBeautyManager();
        txBeautyManager.setBeautyStyle(1);
        txBeautyManager.setBeautyLevel(5);
        txBeautyManager.setWhitenessLevel(1);
        TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
        // 640x360
        encParam.videoResolution = 108;
        // Encoder runs at 15 frames per second with a 550 kbps bitrate.
        encParam.videoFps = 15;
        encParam.videoBitrate = 550;
        // 竖屏
        encParam.videoResolutionMode = 1;
        mTRTCCloud.setVideoEncoderParam(encParam);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the room here and closing the RabbitMQ singleton ends the call and the
        // subscription made in initData.
        exitRoom();
        RabbitMQManager.getInstance().close();
    }

    private void exitRoom() {
        // The null check covers the case where permissions were never granted and enterRoom never
        // ran; the shared instance is destroyed in either case.
        if (mTRTCCloud != null) {
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            mTRTCCloud.setListener(null);
        }
        mTRTCCloud = null;
        TRTCCloud.destroySharedInstance();
    }

    private boolean checkPermission() {
        // Below API 23 permissions are granted at install time. Otherwise each denied permission
        // among the four is collected and all are requested at once; for example, camera and audio
        // denied gives a two-entry request and a false result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only if every requested permission was granted: 2 of 2 starts the call, while 1
        // of 2 or an empty result shows the error toast. The count is reset so that a later
        // request starts from zero.
        if (requestCode == REQ_PERMISSION_CODE) {
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_GRANTED)
                    mGrantedCount++;
            }
            if (grantResults.length > 0 && mGrantedCount == permissions.length) {
                initView();
                enterRoom();
            } else {
                ToastUtils.show(getString(R.string.rtc_permisson_error_tip));
            }

            mGrantedCount = 0;
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // With at least one remote user, API 26+ shrinks into picture-in-picture and older devices
        // do nothing. With no remote users, the activity finishes and the launcher task is brought
        // forward.
        if (id == R.id.trtc_ic_back) {
            if(mRemoteUidList.size()>0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) enterPicInPic();
            }else{
                finish();
                moveLauncherTaskToFront(this);
            }
        } else if (id == R.id.trtc_btn_mute_video) {
            muteVideo();
        } else if (id == R.id.trtc_btn_mute_audio) {
            muteAudio();
        } else if (id == R.id.trtc_btn_switch_camera) {
            switchCamera();
        } else if (id == R.id.trtc_btn_log_info) {
            showDebugView();
        }
    }



    /**
     * 进入小窗口
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void enterPicInPic(){
        PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();
        // A 3:5 ratio gives a portrait window.
        mPictureInPictureParamsBuilder.setAspectRatio(new Rational(3, 5));
        enterPictureInPictureMode(mPictureInPictureParamsBuilder.build());
        // Set after the request so that returning from the small window restarts the local preview
        // in onResume.
        isEnterPic =true;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Leaving picture-in-picture does not clear isPicMode here; onResume does that.
        if(isInPictureInPictureMode){
            isPicMode = true;
            ToastUtils.show("进入画中画模式");
        }else{
            ToastUtils.show("退出画中画模式");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("视频问诊","onResume");
        // Clearing the flag on resume re-enables queue message handling and the doctor-left
        // dialog.
        isPicMode = false;
        // isEnterPic is set once the back button has entered picture-in-picture and is never
        // cleared, so every later resume restarts the local preview unless video is muted.
        if(isEnterPic && mTRTCCloud != null && !mMuteVideo.isSelected()) {
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("视频问诊","onPause");
        // While paused, incoming queue messages and the remote-leave dialog are suppressed.
        isPicMode =true;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("视频问诊","onRestart");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("视频问诊","onStop");
    }


    /**
     * 将带有启动器Category的任务移到前台
     * @param context
     */
    public static void moveLauncherTaskToFront(Context context) {
        //遍历获取app可用启动器任务对象，并查找启动器Category的任务对象，并可操作该任务对象到前端
        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // getAppTasks lists this app's tasks. The first whose base intent carries the launcher
        // category is moved to the front, and nothing happens if none does.
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTasks) {
            Intent intent = appTask.getTaskInfo().baseIntent;
            Set<String> cates = intent.getCategories();
            if (cates != null && cates.contains(Intent.CATEGORY_LAUNCHER)) {
                appTask.moveToFront();
                break;
            }
        }
    }




    private void muteVideo() {
        // The button's selected state is the mute flag. When unselected, the preview stops and the
        // tips view appears; when selected, the preview restarts. onResume reads the same flag.
        boolean selected = mMuteVideo.isSelected();
        if (!selected) {
            mTRTCCloud.stopLocalPreview();
            mMuteVideo.setBackground(getResources().getDrawable(R.mipmap.rtc_camera_off));
            mVideoMutedTipsView.setVisibility(View.VISIBLE);
        } else {
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);
            mMuteVideo.setBackground(getResources().getDrawable(R.mipmap.rtc_camera_on));
            mVideoMutedTipsView.setVisibility(View.GONE);
        }
        mMuteVideo.setSelected(!selected);
    }

    private void muteAudio() {
        // Same toggle pattern for the microphone: the selected state means local audio is stopped.
        boolean selected = mMuteAudio.isSelected();
        if (!selected) {
            mTRTCCloud.stopLocalAudio();
            mMuteAudio.setBackground(getResources().getDrawable(R.mipmap.rtc_mic_off));
        } else {
            mTRTCCloud.startLocalAudio();
            mMuteAudio.setBackground(getResources().getDrawable(R.mipmap.rtc_mic_on));
        }
        mMuteAudio.setSelected(!selected);
    }

    private void switchCamera() {
        // The button starts unselected with the front camera active. After the first tap
        // mIsFrontCamera becomes false and the button becomes selected; the second tap restores
        // true. Later preview restarts use this value.
        mTRTCCloud.switchCamera();
        boolean selected = mSwitchCamera.isSelected();
        mIsFrontCamera = selected;
        mSwitchCamera.setSelected(!selected);
    }

    private void showDebugView() {
        // Each tap advances 0→1→2→0 and passes the new level to the SDK.
        mLogLevel = (mLogLevel + 1) % 3;
        mTRTCCloud.showDebugView(mLogLevel);
    }

    private class TRTCCloudImplListener extends TRTCCloudListener {
        /**
         * onError reaches the activity through this weak reference; the other callbacks use the
         * outer fields directly.
         */
        private WeakReference<VideoDemoActivity> mContext;

        public TRTCCloudImplListener(VideoDemoActivity activity) {
            super();
            mContext = new WeakReference<>(activity);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.d(TAG, "onUserVideoAvailable userId " + userId + ", mUserCount " + mUserCount + ",available " + available);
            // A user reported available again has their view restarted. An unknown user reported
            // unavailable is ignored.
            int index = mRemoteUidList.indexOf(userId);
            if (available) {
                if (index != -1) {
                    refreshRemoteVideoViews();
                    return;
                }
                // A new user is appended, then refresh binds users to view slots by index.
                mRemoteUidList.add(userId);
                refreshRemoteVideoViews();
            } else {
                if (index == -1) return;
                // Rendering stops, but the id stays in the list, so the back button still treats
                // the user as present.
                mTRTCCloud.stopRemoteView(userId);
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Only a listed user triggers cleanup. Their rendering stops, the id is removed, and
            // the views are rebound; the exit dialog is skipped while isPicMode is set.
            int index = mRemoteUidList.indexOf(userId);
            if (index != -1) {
                mTRTCCloud.stopRemoteView(userId);
                mRemoteUidList.remove(index);
                refreshRemoteVideoViews();
                if(isPicMode){return;}
                ReserveHisCommonDialog.getInstance("问诊提示", "医生已退出视频问诊,是否退出?", false,
                        new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                            @Override
                            public void onConfirmBtnClick() {
                                // On confirmation the activity closes with the needRefresh result.
                                setResult(AppConst.ActResCode.needRefresh);
                                finish();
                            }
                        }).show(VideoDemoActivity.this);
            }
        }

        private void refreshRemoteVideoViews() {
            // Slot i shows the i-th remote id, or is hidden when there are fewer ids; with ids
            // ["a","b"] and one slot, "a" is shown and "b" is not.
            for (int i = 0; i < mRemoteViewList.size(); i++) {
                if (i < mRemoteUidList.size()) {
                    String strUid = mRemoteUidList.get(i);
                    mRemoteViewList.get(i).setVisibility(View.VISIBLE);
                    mTRTCCloud.startRemoteView(strUid, mRemoteViewList.get(i));
                } else {
                    mRemoteViewList.get(i).setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            Log.d(TAG, "sdk callback onError");
            // If the activity has already been collected, the error is only logged by the line
            // above.
            VideoDemoActivity activity = mContext.get();
            if (activity != null) {
                ToastUtils.show("onError: " + errMsg + "[" + errCode + "]");
                Log.d("视频","onError: " + errMsg + "[" + errCode + "]");
                // 进房失败
                if (errCode == -3301) {
                    activity.exitRoom();
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void receiveMessage(String message) {
        Log.d("视频问诊",""+isPicMode);
        if(isPicMode){return;}
        if (!TextUtils.isEmpty(message)) {
            Log.d("MQ_MESSAGE", message);
            runOnUiThread(() -> {
                Gson mGson = new Gson();
                try {
                    VideoMsgCall videoMsgCall = mGson.fromJson(message, new TypeToken<VideoMsgCall>() {}.getType());
                    // Only the "DocComplete" type acts; other types are parsed and ignored, and
                    // parse failures are caught and logged.
                    if("DocComplete".equals(videoMsgCall.getType())) {
                        //医生问诊结束
                            ReserveHisCommonDialog.getInstance("问诊已结束", "是否退出聊天?", false,
                                    new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                                        @Override
                                        public void onConfirmBtnClick() {
                                            setResult(AppConst.ActResCode.needRefresh);
                                            finish();
                                        }
                                    }).show(this);
                    }
                } catch (Exception e) {
                    Log.e("MQ_MESSAGE_VIDEO", "handle message failed", e);
                }
            });
        }
    }

    @Override
    public void zjAgreeVisit(QueryResult queryResult, String from) {
        //患者自己退出视频请求成功后返回结果
        if ("0".equals(queryResult.getResult())) {
            setResult(AppConst.ActResCode.needRefresh);
            finish();
        }
    }

    @Override
    public void zjReject() {
        // The presenter's failure path shows a network error toast and keeps the call open.
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void onBackPressed() {
        ReserveHisCommonDialog.getInstance("问诊未结束", "确认退出视频问诊?", false,
                new ReserveHisCommonDialog.OnConfirmBtnClickListener() {
                    @Override
                    public void onConfirmBtnClick() {
                        Log.d("视频","type: "+type+(mRemoteUidList == null ? 0 : mRemoteUidList.size()));
                        if (!TextUtils.isEmpty(type) && type.equals("hos_type_out") && mRemoteUidList !=null && mRemoteUidList.size()>0) {
                            getMvpPresenter().zjOutVideo(registerFlow, "2");
                        } else {
                            Log.d("视频","onBackPressed");
                            setResult(AppConst.ActResCode.needRefresh);
                            finish();
                        }
                    }
                }).show(this);
    }


}
