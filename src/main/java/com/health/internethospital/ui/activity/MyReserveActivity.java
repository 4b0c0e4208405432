/*
 * Shows the signed-in user's appointment history as a list and drives each appointment's next step
 * from its state. initData subscribes to a RabbitMQ routing key built from the stored user flow,
 * then asks the presenter for the order history. refreshOrderHisSuccess rebuilds the adapter and
 * wires child-view clicks that either call presenter actions or open other screens. Presenter
 * replies come back through the OrderHisView callbacks, and many of them call initData again to
 * reload the list. Broker messages are handled on the UI thread, where a doctor's call opens an
 * accept-or-decline dialog and a completion message reloads the list.
 */
package com.health.internethospital.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.health.internethospital.R;
import com.health.internethospital.api.AppConst;
import com.health.internethospital.baseframework.base.BaseListActivity;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.OrderHisPresenter;
import com.health.internethospital.baseframework.view.OrderContract;
import com.health.internethospital.entity.CancelOrder;
import com.health.internethospital.entity.OrderHis;
import com.health.internethospital.entity.OrderHisMultipleItem;
import com.health.internethospital.entity.OrderPay;
import com.health.internethospital.entity.QueryResult;
import com.health.internethospital.entity.VideoMsgCall;
import com.health.internethospital.entity.VideoRoom;
import com.health.internethospital.helper.rabbitmq.RabbitMQManager;
import com.health.internethospital.ui.adapter.OrderHisAdapter;
import com.health.internethospital.ui.dialog.ReserveHisCommonDialog;
import com.health.internethospital.ui.dialog.ReserveHisEvaluationDialog;
import com.health.internethospital.ui.dialog.ReserveHisVideoDialog;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*
 *  @描述：    我的预约 Activity
 */
@CreatePresenter(OrderHisPresenter.class)
public class MyReserveActivity extends BaseListActivity<OrderContract.OrderHisView, OrderHisPresenter>
        implements OrderContract.OrderHisView, RabbitMQManager.ReceiveMessageListener {

    /**
     * Rows handed to the adapter, one per order whose state is "1" to "8". Click positions index
     * straight into this list, so it must match the adapter built from it.
     */
    private List<OrderHisMultipleItem> mList = new ArrayList<>();

    private OrderHisAdapter orderHisAdapter;

    /**
     * Set once payment details arrive. While it is true every child click is ignored, and only
     * initData clears it again.
     */
    private boolean payFlag;  //是否付款,防止重复提交

    /**
     * Register flow of the last row whose child view was tapped. onActivityResult uses it to query
     * the pay outcome or to sign in after a launched screen returns, and initData empties it.
     */
    private String mRegisterFlow = "";

    private boolean dialogFlag;

    @Override
    public BaseQuickAdapter getListAdapter() {
        // No adapter is supplied here; refreshOrderHisSuccess creates one for each load and sets
        // it on swipeTarget.
        return null;
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {
        super.bindView(savedInstanceState);
        ((TextView)$(R.id.tv_title)).setText(R.string.my_reserve);
        $(R.id.rl_back).setOnClickListener((view) -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        String userFlow = (String) SpUtil.get("user_flow", "");
        // The routing key is the video_type string resource formatted with the stored user flow,
        // which is an empty string when none is saved. Messages reach receiveMessage. Because
        // cancelSuccess, getOrderResult and other callbacks call initData, this subscription call
        // also runs again on each reload.
        RabbitMQManager.getInstance().receiveRoutingKeyMessage(getString(R.string.video_type, userFlow), this);
        // Resetting these before the reload lets clicks through again after a payment round trip,
        // and it forgets the previously tapped appointment.
        payFlag = false;
        dialogFlag = false;
        mRegisterFlow = "";
        // The reply arrives in refreshOrderHisSuccess or refreshFail.
        getMvpPresenter().getOrderHis((String) SpUtil.get("user_flow", ""), "", "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_reserve;
    }

    @Override
    protected RecyclerView.OnItemTouchListener setItemListener() {
          // Whole-row taps do nothing; every action comes from the child views wired in
          // refreshOrderHisSuccess.
          return new OnItemClickListener() {
              @Override
              public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
             }
         };
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {

    }

    @Override
    public void refreshOrderHisSuccess(List<OrderHis> result) {
        // States "1" to "8" become item types with the same number. Rows with an empty or other
        // state are left out. mList is cleared first, so a null or empty result leaves it empty.
        mList.clear();
        if (result != null && result.size() > 0) {
            for (int i = 0; i < result.size(); i++) {
                OrderHis orderHis = result.get(i);
                String registerState = orderHis.getRegisterState();
                if (!TextUtils.isEmpty(registerState)) {
                    switch (registerState) {
                        case "1":
                            mList.add(new OrderHisMultipleItem(1, orderHis));
                            break;
                        case "2":
                            mList.add(new OrderHisMultipleItem(2, orderHis));
                            break;
                        case "3":
                            mList.add(new OrderHisMultipleItem(3, orderHis));
                            break;
                        case "4":
                            mList.add(new OrderHisMultipleItem(4, orderHis));
                            break;
                        case "5":
                            mList.add(new OrderHisMultipleItem(5, orderHis));
                            break;
                        case "6":
                            mList.add(new OrderHisMultipleItem(6, orderHis));
                            break;
                        case "7":
                            mList.add(new OrderHisMultipleItem(7, orderHis));
                            break;
                        case "8":
                            mList.add(new OrderHisMultipleItem(8, orderHis));
                            break;
                    }
                }
            }

        }

        // A new adapter is built on every load, so the child click listener below is attached to
        // each new adapter and does not pile up on one.
        orderHisAdapter = new OrderHisAdapter(mList, this);
        swipeTarget.setAdapter(orderHisAdapter);
        if (mList.size() <= 0) {
            // noDataView is first detached from any earlier parent, because a view that already
            // has a parent cannot be added to another. This happens when a reload comes back empty
            // again.
            if (noDataView.getParent() != null) {
                ((ViewGroup) noDataView.getParent()).removeView(noDataView);
            }
            //设置无数据默认显示
            orderHisAdapter.setEmptyView(noDataView);
            //设置空布局集合为 headerlayout
            orderHisAdapter.setHeaderFooterEmpty(true, true);
        }

        orderHisAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (payFlag) {
                    return;
                }
                OrderHis data = mList.get(position).getData();
                String registerState = data.getRegisterState();
                String cancelTypeCode = data.getCancelTypeCode();
                String visitType = data.getVisitType();
                String hosType = data.getSettledCode();
                // Kept in the field rather than a local because the pay query and sign-in in
                // onActivityResult run after the launched screen returns and need this row's flow.
                mRegisterFlow = data.getRegisterFlow();
                String docName = data.getDocName();
                if (view.getId() == R.id.tv_action) {
                    int stateInt;
                    // The state text maps to a zero-based action index. For example, "3" gives 2
                    // and opens the consultation; "8" or any other text gives -1, so the action
                    // button does nothing.
                    switch (registerState) {
                        case "1":
                            stateInt = 0;
                            break;
                        case "2":
                            stateInt = 1;
                            break;
                        case "3":
                            stateInt = 2;
                            break;
                        case "4":
                            stateInt = 3;
                            break;
                        case "5":
                            stateInt = 4;
                            break;
                        case "6":
                            stateInt = 5;
                            break;
                        case "7":
                            stateInt = 6;
                            break;
                        default:
                            stateInt = -1;
                            break;
                    }
                    switch (stateInt) {
                        case 0:   //未支付
                            // The pay details come back in getOrderPay, which opens the pay page.
                            getMvpPresenter().getOrderPay(mRegisterFlow);
                            break;
                        case 1:  //未就诊,显示签到
                            // onActivityResult handles the verifySuccess and verifyFail results,
                            // reading the settlement code back from the "data" extra.
                            CameraActivity.startFor(MyReserveActivity.this, hosType);
                            break;
                        case 2:  //接诊  显示去接诊
                            // Only settlement code "0" opens a consultation from this button; for
                            // any other code the tap does nothing, and those consultations start
                            // from a doctor's call in receiveMessage.
                            if (hosType.equals("0")) {  //结算类型 0
                                if ("1".equals(visitType)) {  //图文
                                    ChatActivity.startFor(MyReserveActivity.this, mRegisterFlow, docName);
                                } else if ("2".equals(visitType)) {  //视频
                                    // The room details come back in getVideoParmsSuccess, which
                                    // picks chat or video by the room's own visit type.
                                    getMvpPresenter().getVideoRoom(mRegisterFlow, docName);
                                }
                            }
                            break;
                        case 3:  //待评价 评价
                            ReserveHisEvaluationDialog.getInstance((evaluationStar, content) -> {
                                // The star value is sent as text, so 4 becomes "4". position is
                                // passed through so that submitSuccess can mark this row as
                                // commented.
                                getMvpPresenter().evaluation(mRegisterFlow, content, evaluationStar + "", position);
                            }).show(MyReserveActivity.this);
                            break;
                        case 4:  //取消
                        case 5: //取消
                            // States "5" and "6" start a new booking: the hospital selection
                            // screen opens and this one finishes.
                            Intent intent = new Intent(MyReserveActivity.this, HospitalSelectActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        case 6:  //就诊后待签到
                            // State "7" signs in directly, without the camera step; the answer
                            // arrives in signSuccess or signFail.
                            getMvpPresenter().sign(mRegisterFlow, hosType);
                            break;
                    }
                } else if (view.getId() == R.id.tv_content) {
                    int stateInt;
                    // Only states "2", "4" and "6" give the content link an action; any other
                    // state falls to -1 and the tap is ignored.
                    switch (registerState) {
                        case "2":   //未就诊,显示候诊
                            stateInt = 0;
                            break;
                        case "4":   //已就诊
                            stateInt = 1;
                            break;
                        case "6":  //显示你有一个未完成的问诊,请前往查看 查看
                            stateInt = 2;
                            break;
                        default:
                            stateInt = -1;
                            break;
                    }
                    switch (stateInt) {
                        case 0: //进入候诊界面
                            WaitingConsultActivity.startFor(MyReserveActivity.this, data);
                            break;
                        case 1: //进入完成界面 未就诊 已完成
                            ConsultFinishDetailActivity.startFor(MyReserveActivity.this, data);
                            break;
                        case 2:  //医生取消
                            // For state "6", only a doctor's cancellation opens the cancel
                            // details; any other cancel type does nothing.
                            if ("Doc".equals(cancelTypeCode)) { //医生取消
                                CancelOrderActivity.startFor(MyReserveActivity.this, data);
                            }
                            break;
                    }
                } else if (view.getId() == R.id.tv_function) {
                    ReserveHisCommonDialog.getInstance("", getString(R.string.cancel_order_tip), true, () -> {
                        // Uses the row's own flow rather than the mRegisterFlow field; the reply
                        // comes back through cancelSuccess or cancelFail.
                        getMvpPresenter().cancelOrder(data.getRegisterFlow());
                    }).show(MyReserveActivity.this);
                }
            }
        });
    }

    @Override
    public void refreshFail() {
        // Nothing is rebuilt on failure, so the list keeps whatever adapter it already had.
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void submitSuccess(CancelOrder cancelOrder, int position) {
        // Result "0" means the evaluation was saved. The row at position is then marked commented
        // locally and redrawn, without reloading the whole list.
        String result = cancelOrder.getResult();
        if (!TextUtils.isEmpty(result) && result.equals("0")) {
            ToastUtils.show(getString(R.string.evaluate_success));
            OrderHis data = mList.get(position).getData();
            data.setIsComment("Y");
            orderHisAdapter.notifyItemChanged(position);
        } else {
            ToastUtils.show(getString(R.string.evaluate_fail));
        }
    }

    @Override
    public void submitFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void cancelSuccess(CancelOrder cancelOrder) {
        String result = cancelOrder.getResult();
        // On success the whole list is reloaded through initData so that the row shows its new
        // state.
        if (!TextUtils.isEmpty(result) && result.equals("0")) {
            ToastUtils.show(getString(R.string.cancel_order_success));
            initData();
        } else {
            ToastUtils.show(getString(R.string.cancel_order_fail));
        }
    }

    @Override
    public void cancelFail(String msg) {
        // The server's message is preferred; an empty or null one falls back to the generic
        // network error text.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        } else {
            ToastUtils.show(R.string.net_error_msg);
        }
    }

    @Override
    public void getOrderPay(OrderPay data) {
        if (data != null) {
            // The flag is raised even when no confirm URL comes back, so list clicks stay blocked
            // until initData runs again.
            payFlag = true;
            String settleConfirmUrl = data.getSettleConfirmUrl();
            if (!TextUtils.isEmpty(settleConfirmUrl)) {
                PayDetailActivity.starFor(MyReserveActivity.this, settleConfirmUrl);
            }

        }
    }

    @Override
    public void getOrderPayFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void getOrderResult(QueryResult result) {
        // Any non-null answer reloads the list, whatever its result value.
        if (result != null) {
            //刷新列表
            initData();
        }
    }

    @Override
    public void getOrderResultFail(String message) {
        ToastUtils.show(message);
        // The list is reloaded on failure as well, and that also clears payFlag.
        initData();  //刷新列表
    }

    @Override
    public void getVideoParmsSuccess(VideoRoom videoRoom,String registerFlow,String docName) {
        if (videoRoom != null) {
            String visitType = videoRoom.getVisitType();
            if (TextUtils.isEmpty(visitType)) {
                return;
            }
            // The room's visit type, not the tapped row's, picks the screen; any value other than
            // "Text" or "Video" does nothing.
            if (visitType.equals("Text")) {
                ChatActivity.startFor(this,registerFlow,docName);
            } else if (visitType.equals("Video")) {
                VideoRoom.VideoConfig videoConfig = videoRoom.getVideoConfig();
                if (videoConfig == null) {
                    return;
                }
                Log.d("VideoConfig", videoConfig.toString());
                // The SDK app id arrives as text and is parsed to an int here. This path serves
                // settlement code "0", so it passes "hos_type_in" and an empty call number.
                VideoRoomActivity.startFor(this,
                        Integer.parseInt(videoConfig.getSdkAppId()),videoConfig.getUserId(),videoConfig.getUserSig(),videoConfig.getRoomId(),"hos_type_in",""
                        );
            }
        } else {
            ToastUtils.show("视频参数获取失败");
        }
    }

    @Override
    public void getVideoRoomFail() {
        ToastUtils.show(getString(R.string.net_error_msg));
    }

    @Override
    public void getZjVideoParmsSuccess(VideoRoom videoRoom, String callNum) {
        if (videoRoom != null) {
            String type = videoRoom.getVisitType();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            if (type.equals("Text")) {
                // Text consultations on this path open the room's H5 page in a web view rather
                // than the in-app chat.
                String h5Url = videoRoom.getH5Url();
                Log.d("图文", h5Url);
                WebActivity.startFor(this, "图文聊天", h5Url);
            } else if (type.equals("Video")) {
                VideoRoom.VideoConfig videoConfig = videoRoom.getVideoConfig();
                if (videoConfig == null) {
                    return;
                }
                String sdkAppId = videoConfig.getSdkAppId();
                String userId = videoConfig.getUserId();
                String userSig = videoConfig.getUserSig();
                String roomId = videoConfig.getRoomId();
                // Unlike getVideoParmsSuccess, this path needs all four config fields to be
                // non-empty before the video room opens, and it passes on the call number from the
                // doctor's call.
                if (TextUtils.isEmpty(sdkAppId) || TextUtils.isEmpty(userId)|| TextUtils.isEmpty(userSig) ||TextUtils.isEmpty(roomId)){
                    return;
                }
                Log.d("VideoConfig", videoConfig.toString());
                VideoRoomActivity.startFor(this,Integer.parseInt(sdkAppId),
                        userId,userSig,roomId, "hos_type_out", callNum);
            }
        } else {
            ToastUtils.show("视频参数获取失败");
        }
        dialogFlag = false;
    }

    @Override
    public void getZjVideoRoomFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void signSuccess(QueryResult result) {
        // Only result "0" counts. On success the waiting hall opens and this list closes; any
        // other result shows nothing and keeps this screen open.
        if("0".equals(result.getResult())){
            ToastUtils.show(getString(R.string.sign_success));
            startActivity(new Intent(this, WaitingHallActivity.class));
            finish();
        }
    }

    @Override
    public void signFail(String message) {
        if(!TextUtils.isEmpty(message)){
            ToastUtils.show(message);
        }else {
            ToastUtils.show("签到失败,请重试");
        }
    }

    @Override
    public void agreeVisit(QueryResult result,String registerFlow,String docName) {
        if("0".equals(result.getResult())){
            // An accepted call with result "0" goes on to fetch the room, whose reply arrives in
            // getVideoParmsSuccess.
            getMvpPresenter().getVideoRoom(registerFlow,docName);
        }
    }

    @Override
    public void reject() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void zjAgreeVisit(QueryResult result, String registerFlow, String flag, String visitTypeCode) {
        // The flag echoes the choice sent from receiveMessage: "1" accepts and fetches the room,
        // while "0" declines and does nothing more here.
        if("1".equals(flag)){   //同意应诊
            if("0".equals(result.getResult())){
                getMvpPresenter().getZjVideoRoom(registerFlow,visitTypeCode);
            }
        }

    }

    @Override
    public void zjReject() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled; results from any other request are ignored.
        if (requestCode == 0) {
            if (resultCode == 100) {
                // Result code 100 queries the pay outcome for the row stored in mRegisterFlow. The
                // reply arrives in getOrderResult or getOrderResultFail, and both reload the list.
                getMvpPresenter().getOrderPayResult(mRegisterFlow);
            } else if (resultCode == AppConst.ActResCode.needRefresh) {
                //刷新列表
              initData();
            } else if (resultCode == AppConst.ActResCode.verifySuccess) {
                // The camera result carries the settlement code in the "data" extra. Once the user
                // confirms, sign-in uses it together with the stored register flow.
                String hosType = data.getStringExtra("data");
                ReserveHisCommonDialog.getInstance("", getString(R.string.sign_confirm_tip),
                        true, () -> {
                            getMvpPresenter().sign(mRegisterFlow, hosType);
                        }).show(MyReserveActivity.this);
            } else if (resultCode == AppConst.ActResCode.verifyFail) {
                String hosType = data.getStringExtra("data");
                ReserveHisCommonDialog.getInstance("认证失败", "是否继续认证?",
                        false, () -> {
                            // Confirming reopens the camera with the same settlement code.
                            CameraActivity.startFor(MyReserveActivity.this, hosType);
                        }).show(MyReserveActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the RabbitMQ manager used by the subscription set up in initData.
        RabbitMQManager.getInstance().close();
    }

    @Override
    public void receiveMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            Log.d("MQ_MESSAGE", message);
            // Parsing, dialogs and presenter calls are posted to the UI thread because they touch
            // views. Empty messages were already dropped above.
            runOnUiThread(() -> {
                Gson mGson = new Gson();
                // Parse errors and any other exception in this block are caught and ignored, so a
                // malformed message changes nothing.
                try {
                    VideoMsgCall videoMsgCall = mGson.fromJson(message, new TypeToken<VideoMsgCall>() {
                    }.getType());
                    String type = videoMsgCall.getType();
                    String registerFlow = videoMsgCall.getRegisterFlow();
                    String docFlow = videoMsgCall.getDocFlow();
                    String docName = videoMsgCall.getDocName();
                    String hosType = videoMsgCall.getSettledCode();
                    String visitTypeCode = videoMsgCall.getVisitTypeCode();
                    // Only the "DocCall" and "DocComplete" types act; any other type is ignored.
                    if("DocCall".equals(type)){
                        ReserveHisVideoDialog.getInstance(docName, "",
                                "", new ReserveHisVideoDialog.OnConfirmBtnClickListener() {
                            @Override
                            public void onConfirmBtnClick() {   //同意应诊
                                ToastUtils.show("同意应诊");
                                // Accepting branches on the settlement code: "0" calls agreeVisit,
                                // whose reply reaches agreeVisit in this class, and "1" calls
                                // zjAgreeVisit with flag "1". Any other code does nothing.
                                if("0".equals(hosType)){ //结算类型 0
                                    getMvpPresenter().agreeVisit(registerFlow,docFlow,docName);
                                }else if("1".equals(hosType)){ //结算类型 1
                                    getMvpPresenter().zjAgreeVisit(registerFlow,docFlow,"1",visitTypeCode);
                                }

                            }

                            @Override
                            public void onPassBtnClick() {  //取消应诊
                                ToastUtils.show("取消应诊");
                                // Declining with code "0" calls sign with that code. With "1" it
                                // sends zjAgreeVisit with flag "0", which zjAgreeVisit treats as a
                                // decline.
                                if("0".equals(hosType)){    //结算类型 0
                                    getMvpPresenter().sign(registerFlow,hosType);
                                }else if("1".equals(hosType)){   //结算类型 1
                                    getMvpPresenter().zjAgreeVisit(registerFlow,docFlow,"0",visitTypeCode);
                                }
                            }
                        }).show(this);

                    }else if("DocComplete".equals(type)){   //完诊
                        initData();
                    }
                } catch (Exception e) {

                }
            });
        }
    }
}
