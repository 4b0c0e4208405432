/*
 * Shows a patient's consultation queues as swipeable pages and polls the waiting count every 6000
 * ms while the screen is started, using a TimerUtil on a main-looper Handler. Doctor messages
 * arrive as JSON through a RabbitMQ routing-key subscription. Each message stops polling, and a
 * "DocCall" opens a confirm dialog. The dialog's choice sends an accept or decline request to the
 * presenter. Its callbacks either fetch room parameters and leave for a chat, web or video screen,
 * or show an error and restart polling. The timer and runnable fields are shared by every path
 * that starts or stops polling.
 */
package com.health.internethospital.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.WaitingHallPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.ConsultQueue;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoMsgCall;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rabbitmq.RabbitMQManager;
import com.health.internethospital.ui.adapter.FragVPAdapter;
import com.health.internethospital.ui.dialog.ReserveHisVideoDialog;
import com.health.internethospital.ui.fragment.WaitingHallFragment;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.TimerUtil;
import com.health.internethospital.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(WaitingHallPresenter.class)
public class WaitingHallActivity extends BaseActivity<OrderContract.WaitQueueView, WaitingHallPresenter> implements OrderContract.WaitQueueView, RabbitMQManager.ReceiveMessageListener, OnRefreshListener {

    private ViewPager viewPager;
    private LinearLayout llPoints;
    private TextView tvWaitingNum;
    /**
     * Null means no poller is running. startTimer creates one only when this is null, and endTimer
     * resets it, so this field holds at most one poller at a time.
     */
    private TimerUtil timerUtil;
    /**
     * Built once and kept for the activity's lifetime, because endTimer must hand endPolling the
     * same instance that startPolling received.
     */
    private Runnable runnable;
    private SmartRefreshLayout mRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waitting_hall;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        mRefreshLayout = $(R.id.refreshLayout);
        TextView tvTitle = $(R.id.tv_title);
        tvWaitingNum = $(R.id.tv_waiting_num);
        tvTitle.setText(R.string.waiting_hall_title);
        viewPager = $(R.id.patient_vp);
        llPoints = $(R.id.ll_points);
        $(R.id.rl_back).setOnClickListener(v -> finish());

        //初始化RabbitMQ 注册消息监听
        String userFlow = (String) SpUtil.get("user_flow", "");
        RabbitMQManager manager = RabbitMQManager.getInstance();
        // The routing key is the video_type string formatted with the stored user flow, which is
        // an empty string when none is saved. Messages on this key reach receiveMessage on this
        // activity.
        manager.receiveRoutingKeyMessage(getString(R.string.video_type, userFlow), this);

        mRefreshLayout.setOnRefreshListener(this);
        // The layout is used only for pull to refresh, which is handled in onRefresh.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {
        // This repeats startTimer's own null check, so a refresh or sign result does nothing while
        // a poller is running.
        if (timerUtil != null) return;
        startTimer(true);
    }

    /**
     * The flag is passed unchanged to startPolling. Callers pass true from onStart, initData and
     * zjreject, and false from the other failure and sign paths.
     */
    private void startTimer(boolean flag) {
        if (timerUtil == null) {
            timerUtil = new TimerUtil(new Handler(getMainLooper()));
            if (runnable == null) {
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // The user flow is read on every tick rather than captured once, so a
                        // value saved later is used by the next poll.
                        String userFlow = (String) SpUtil.get("user_flow", "");
                        getMvpPresenter().getWaitingNum(userFlow);
                    }
                };
            }
            // The interval is 6 * 1000, which is 6000.
            timerUtil.startPolling(runnable, 6 * 1000, flag);
        }
    }

    private void endTimer() {
        if (timerUtil != null) {
            timerUtil.endPolling(runnable);
            timerUtil = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Together with onStop, this limits polling to the started state. If initData has already
        // created the poller, this call finds the field set and does nothing.
        startTimer(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        endTimer();
    }

    @Override
    public void updateWaitingNum(List<ConsultQueue> queues) {
        // A null or empty list leaves the previous pages, dots and count unchanged.
        if (queues != null && queues.size() > 0) {
            // The header shows the count of the first queue, which matches page 0 of the adapter
            // built below.
            tvWaitingNum.setText(queues.get(0).getBeforeNum());
            List<Fragment> fragmentList = new ArrayList<>(queues.size());
            // The old dots are removed so that, after each poll, the number of dots equals
            // queues.size().
            llPoints.removeAllViews();
            // The adapter receives no titles. Its pages come only from the fragment list.
            String[] titles = {};
            fragmentList.clear();
            for (int i = 0; i < queues.size(); i++) {
                fragmentList.add(WaitingHallFragment.getInstance(queues.get(i)));

                //设置圆点
                ImageView iv = new ImageView(this);
                // These params are replaced by lp below, before the view is added.
                iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // With a density of 2.0, the dot is 24 px square. The 16 left margin is raw pixels
                // and is not scaled by density.
                int dotSize = (int) (12 * dm.density);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
                lp.leftMargin = 16;
                iv.setLayoutParams(lp);
                if (i == 0) {
                    iv.setImageResource(R.drawable.shape_blue_circle);
                } else iv.setImageResource(R.drawable.shape_gray_circle);
                llPoints.addView(iv);
            }

            FragVPAdapter adapter = new FragVPAdapter(getSupportFragmentManager(), titles, fragmentList);
            viewPager.setAdapter(adapter);

            // Without this, every poll would add another listener, and older listeners would index
            // into stale queue lists.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    int childCount = llPoints.getChildCount();
                    // Reads from the queues list of the call that attached this listener, so page
                    // positions and list indexes line up.
                    tvWaitingNum.setText(queues.get(position).getBeforeNum());
                    for (int i = 0; i < childCount; i++) {
                        ImageView iv = (ImageView) llPoints.getChildAt(i);
                        if (i == position) {
                            iv.setImageResource(R.drawable.shape_blue_circle);
                        } else {
                            iv.setImageResource(R.drawable.shape_gray_circle);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void updateFail(String msg) {
        // The msg argument is ignored and a fixed network-error string is shown instead.
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void getVideoParmsSuccess(VideoRoom videoRoom, String user_flow, String doc_flow) {
        if (videoRoom == null)
            return;
        String visitType = videoRoom.getVisitType();
        if (TextUtils.isEmpty(visitType)) return;
        // Only "Text" and "Video" lead anywhere. Any other value leaves the activity open.
        if (visitType.equals("Text")) {//图文
            ChatActivity.startFor(this, user_flow, doc_flow);
            finish();
        } else if (visitType.equals("Video")) {//视频
            VideoRoom.VideoConfig videoConfig = videoRoom.getVideoConfig();
            if (videoConfig == null || TextUtils.isEmpty(videoConfig.getSdkAppId())) return;
            Log.d("VideoConfig", videoConfig.toString());
            // Integer.parseInt throws NumberFormatException if sdkAppId is not a decimal int. The
            // "hos_type_in" tag and the empty flow mark this path, unlike the "hos_type_out" call
            // in getZjVideoParmsSuccess.
            VideoRoomActivity.startFor(this, Integer.parseInt(videoConfig.getSdkAppId()),
                    videoConfig.getUserId(), videoConfig.getUserSig(),
                    videoConfig.getRoomId(), "hos_type_in", "");
            finish();
        }
    }

    @Override
    public void getVideoRoomFail() {
        ToastUtils.show(getString(R.string.net_error_msg));
        // Polling restarts so that the queue count keeps updating after the failed room request.
        startTimer(false);
    }

    @Override
    public void getZjVideoParmsSuccess(VideoRoom videoRoom, String flow, String docFlow) {
        if (videoRoom == null) {
            ToastUtils.show("视频参数获取失败");
            return;
        }
        String visitType = videoRoom.getVisitType();
        if (TextUtils.isEmpty(visitType)) return;
        if (visitType.equals("Text")) {//图文
            String h5Url = videoRoom.getH5Url();
            Log.d("图文", h5Url);
            WebActivity.startFor(this, "图文聊天", h5Url);
            finish();
        } else if (visitType.equals("Video")) {//视频
            VideoRoom.VideoConfig videoConfig = videoRoom.getVideoConfig();
            if (videoConfig == null) return;
            String sdkAppId = videoConfig.getSdkAppId();
            String userId = videoConfig.getUserId();
            String userSig = videoConfig.getUserSig();
            String roomId = videoConfig.getRoomId();
            // This path requires all four fields, whereas getVideoParmsSuccess checks only
            // sdkAppId.
            if (TextUtils.isEmpty(sdkAppId) || TextUtils.isEmpty(userId)
                    || TextUtils.isEmpty(userSig) || TextUtils.isEmpty(roomId)) return;
            Log.d("VideoConfig", videoConfig.toString());
            VideoRoomActivity.startFor(this, Integer.parseInt(sdkAppId),
                    userId, userSig, roomId, "hos_type_out", flow);
            finish();
        }
    }

    @Override
    public void getZjVideoRoomFail() {
        ToastUtils.show(getString(R.string.net_error_msg));

        //重新启动定时获取候诊人数
        startTimer(false);
    }


    @Override
    public void agreeVisit(QueryResult queryResult, String user_flow, String doc_flow) {
        // Any result other than "0" does nothing here.
        if ("0".equals(queryResult.getResult())) {
            //请求获取videoParams
            getMvpPresenter().getVideoRoom(user_flow, doc_flow);
        }
    }

    @Override
    public void reject() {
        ToastUtils.show(R.string.net_error_msg);
        startTimer(false);
    }

    @Override
    public void zjAgreeVisit(QueryResult queryResult, final String registerFlow, final String docFlow, String flag, String visitTypeCode) {
        // The flag is "1" when the dialog was confirmed and "0" when it was passed. A decline
        // therefore ends here without requesting a room.
        if ("1".equals(flag) && "0".equals(queryResult.getResult())) {
            //请求获取videoParams
            getMvpPresenter().getZjVideoRoom(registerFlow, docFlow, visitTypeCode);
        }
    }

    @Override
    public void zjreject() {
        // Unlike the other failure paths, this one passes true to startTimer.
        ToastUtils.show(R.string.net_error_msg);
        //拒绝应诊 继续轮询
        startTimer(true);
    }

    @Override
    public void signSuccess(QueryResult result) {
        // With result "0", initData creates the poller with true, which makes the
        // startTimer(false) that follows a no-op. With any other result, only startTimer(false)
        // runs. Neither call starts a poller if one already exists.
        if ("0".equals(result.getResult())) {
            initData();
        }
        startTimer(false);
    }

    @Override
    public void signFail(String result) {
        ToastUtils.show(result);
        startTimer(false);
    }

    @Override
    public void receiveMessage(String key) {
        //停止获取排队人数的轮询
        if (TextUtils.isEmpty(key)) {
            // An empty message is ignored and polling keeps running.
            return;
        }
        // Polling pauses while a doctor's message is handled. The field is cleared, so later
        // startTimer calls create a fresh poller.
        endTimer();

        Log.d("MQ_MESSAGE", key);
        // endTimer ran on the listener's calling thread. Parsing, the dialog and the presenter
        // calls run on the UI thread.
        runOnUiThread(() -> {
            Gson gson = new Gson();
            try {
                // A malformed key throws a Gson parse exception. A JSON null yields null and then
                // a NullPointerException at getType. Both reach the catch, which restarts polling.
                VideoMsgCall videoMsgCall = gson.fromJson(key, new TypeToken<VideoMsgCall>() {
                }.getType());
                String type = videoMsgCall.getType();
                final String registerFlow = videoMsgCall.getRegisterFlow();
                final String docFlow = videoMsgCall.getDocFlow();
                final String docName = videoMsgCall.getDocName();
                final String settledCode = videoMsgCall.getSettledCode();
                final String visitTypeCode = videoMsgCall.getVisitTypeCode();
                // "DocComplete" and any other type do nothing, and nothing in this handler
                // restarts polling for them.
                if ("DocCall".equals(type)) {//医生呼叫
                    ReserveHisVideoDialog.getInstance(docName, "", "", new ReserveHisVideoDialog.OnConfirmBtnClickListener() {
                        @Override
                        public void onConfirmBtnClick() {
                            ToastUtils.show("同意应诊");

                            // settledCode "0" takes the agreeVisit and getVideoRoom path, and "1"
                            // takes the zj path with flag "1". Any other value sends nothing, and
                            // polling stays stopped.
                            if ("0".equals(settledCode)) {
                                //同意应诊
                                getMvpPresenter().agreeVisit(registerFlow, docFlow, docName);
                            } else if ("1".equals(settledCode)) {
                                getMvpPresenter().zjAgreeVisit(registerFlow, docFlow, docName, "1", visitTypeCode);
                            }
                        }

                        @Override
                        public void onPassBtnClick() {
                            //取消应诊
                            ToastUtils.show("取消应诊");

                            if ("0".equals(settledCode)) {
                                // Declining with settledCode "0" goes through sign. Its callbacks,
                                // signSuccess and signFail, both restart polling.
                                getMvpPresenter().sign(registerFlow, settledCode);
                            } else if ("1".equals(settledCode)) {
                                getMvpPresenter().zjAgreeVisit(registerFlow, docFlow, docName, "0", visitTypeCode);
                            }
                        }
                    }).show(WaitingHallActivity.this);

                } else if ("DocComplete".equals(type)) {//医生完成问诊
                }
            } catch (Exception e) {
                Log.e("MQ_MESSAGE", "handle message failed", e);
                // Polling restarts so that a bad message does not leave the queue count frozen.
                startTimer(false);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This closes the shared singleton returned by getInstance, not a connection belonging to
        // this activity.
        RabbitMQManager.getInstance().close();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // initData does nothing while a poller exists, so a refresh only starts polling when it
        // was stopped. finishRefresh runs at once and does not wait for any response.
        initData();
        if (mRefreshLayout != null) mRefreshLayout.finishRefresh();
    }
}
