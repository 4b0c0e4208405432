/*
 * Shows the personal-center tab: the user's avatar, name and phone, a grid of function icons,
 * several counters and badges, and entry points to related screens. onCreateView inflates and
 * binds the layout once per host activity. onResume then drives a refresh through initView,
 * setIcons and setNum, each of which fires network requests whose callbacks write straight into
 * the bound views. The icon list is shared with the grid adapter and with onItemClick, and a local
 * broadcast receiver re-checks unread reports. Login-gated clicks pass a request code so that
 * onActivityResult can finish the action after a successful login.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.api.GetHPatient;
import com.prirator.mm.api.GetIconsListV2;
import com.prirator.mm.api.GetMyRecordInfo;
import com.prirator.mm.api.GetPersonalCenterTopInfo;
import com.prirator.mm.api.HasUnreadExamReport;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.OperateUtils;
import com.prirator.mm.common.util.WaterMark;
import com.prirator.mm.common.util.WaterMarkUtil;
import com.prirator.mm.common.util.crash.utils.CrashToolUtils;
import com.prirator.mm.common.view.CircleImageView;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Icon;
import com.prirator.mm.entity.IconListInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.CardActivity;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MineReportH5Activity;
import com.prirator.mm.module.activity.MyCaseActivity;
import com.prirator.mm.module.activity.MyFavoriteActivity;
import com.prirator.mm.module.activity.MyFileActivity;
import com.prirator.mm.module.activity.MyInfoActivity;
import com.prirator.mm.module.activity.MyRegisterActivity;
import com.prirator.mm.module.activity.MyZiXunActivity;
import com.prirator.mm.module.activity.PayQueryCostActivity;
import com.prirator.mm.module.activity.SettingActivity;
import com.prirator.mm.receiver.RefreshBroadcastReceiver;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 个人中心的Fragment
 */

public class MineFragment extends BasicFragment implements TzjAdapter.OnItemClickListener {

    CircleImageView loginStatusIcon;
    TextView loginStatusTitle;
    TextView tvGoodMan;
    ImageView ivGoodMan;
    TextView loginStatusInfo;
    TzjRecyclerView mRecyclerView;
    TextView patients;
    TextView myCard;
    TextView collectionNum;
    TextView registerCount;
    TextView ezr;
    TextView hmg;
    View viewisNew;

    /**
     * Request codes passed when a click needs login first; onActivityResult matches them to reopen
     * the screen that was asked for.
     */
    private static final int ZIXUN_REQ_CODE = 323;
    private static final int CARD_REQ_CODE = 214;


    /**
     * Cached root view, reused across onCreateView calls so the bound fields and grid setup
     * survive.
     */
    private View mRootView;
    /**
     * Sum of the two counts given to setYuYueGuaHao, kept so setRedPoint can show it later if the
     * page was not showing at the time.
     */
    private int yuYueGuaHao;
    private RefreshBroadcastReceiver receiver;
    /**
     * Same list instance handed to the grid, so onItemClick's list.get(position) lines up with
     * what the adapter shows; an empty list means icons still need fetching.
     */
    private List<Icon> list = new ArrayList<>();
    /**
     * Set in onCreate and checked by setUserVisibleHint, which can be called before the fragment
     * has been created.
     */
    protected boolean isCreated = false;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields, including mRootView and the icon list, across
        // configuration changes.
        setRetainInstance(true);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root view is inflated and bound once per host activity, and later onCreateView calls
        // within that activity reuse it with its grid layout and click listener already set.
        if (mRootView == null || mRootView.getContext() != getActivity()) {
            mRootView = inflater.inflate(R.layout.fragment_mine, container, false);
            ButterKnife.bind(this, mRootView);
            mRecyclerView.setGridLayoutManager(4);
            mRecyclerView.setItemClickListener(this);
            mRecyclerView.setList(list);
            // A fresh inflation clears the flag so the next onResume does a full refresh whatever
            // tab is selected.
            tabFragStatistics = false;
        }
        // A reused root view may still be attached to its old container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }

        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            if (mLoginEvent.isLogin()) {
                //刷新头像 和用户名称手机号
                if (!TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())) {
                    String url =
                            UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser()
                                    .getPortraitUri());
                    BitmapHelpUtil.getBitmapUtils(getActivity(), R.drawable.iconlogin)
                            .display(loginStatusIcon, url);
                } else {
                    // With no portrait, the ID number picks a default avatar: a checkGender result
                    // of 0 gives the male icon and anything else the female one.
                    loginStatusIcon.setImageResource(CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 0 ? R.drawable.user_male_icon : R.drawable.user_female_icon);
                }
                loginStatusTitle.setText(mLoginEvent.getCurrentUser().getName());
                loginStatusInfo.setText(mLoginEvent.getCurrentUser().getPhoneNumber2());
            }
            // Page-view timing for analytics is started on becoming visible and ended on becoming
            // hidden, keyed by the class's simple name.
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        // Refreshes on the first resume after inflation or a login result (flag false), or when
        // the host tab activity reports page index 2. Afterwards the flag is set so resumes on
        // other tabs skip the work. The cast assumes the host is a MainTabActivity.
        if (!tabFragStatistics || ((MainTabActivity) getActivity()).getPageIndex() == 2) {
            initView();
            setIcons();
            setNum();
        }
        tabFragStatistics = true;
        super.onResume();

    }

    private void setIcons() {
        // The icons are fetched only while the list is empty, so once a response fills it the grid
        // is not reloaded on later resumes.
        if (list.size() > 0) {
            return;
        }
        new GetIconsListV2("2", mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<IconListInfo>() {
            @Override
            protected void onResponse(Response<IconListInfo> response) {
                // Replaces the field with the response's list and hands the same object to the
                // grid, keeping onItemClick and the adapter in step.
                list = response.getRspData().getList();
                mRecyclerView.setList(list);
                mRecyclerView.notifyDataSetChanged();
            }
        });
    }

    private void setNum() {
        if (mLoginEvent.isLogin()) {
            getDataTopInfo();
            getDataRecordInfo();
        } else {
            // Logged-out state shows zero counts and prompt texts on a blue-outlined background;
            // getDataRecordInfo clears that background once real data arrives.
            patients.setText("0");
            myCard.setText("0");
            collectionNum.setText("0");
            ezr.setText("去添加");
            hmg.setText("去完善");
            ezr.setBackgroundResource(R.drawable.shape_white_stroke_blue);
            hmg.setBackgroundResource(R.drawable.shape_white_stroke_blue);
        }
    }

    private void getDataRecordInfo() {
        new GetMyRecordInfo().post(new CallBack() {

            @Override
            protected void onResponse(Response response) {
                com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) response.getRspData();
                String mRecordCount = data.getString("myRecordNum");
                String mRecordFileCount = data.getString("myRecordFileNum");
                ezr.setBackgroundDrawable(null);
                hmg.setBackgroundDrawable(null);
                // A missing or "0" count falls back to the prompt text. The file figure gets a
                // percent sign, so "60" from the server shows as "60%".
                if (!TextUtils.isEmpty(mRecordCount) && !"0".equals(mRecordCount)) {
                    ezr.setText(mRecordCount);
                } else {
                    ezr.setText("去添加");
                }

                if (!TextUtils.isEmpty(mRecordFileCount) && !"0".equals(mRecordFileCount)) {
                    hmg.setText(mRecordFileCount + "%");
                } else {
                    hmg.setText("去完善");
                }
            }

        });

    }

    private void getDataTopInfo() {

        new GetPersonalCenterTopInfo().post(new CallBack() {

            @Override
            protected void onResponse(Response response) {
                com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) response.getRspData();
                // The card count is read from the "carNum" key of the response data.
                String cardNum = data.getString("carNum");
                String commonlyUserNum = data.getString("commonlyUserNum");
                String myFavoriteNum = data.getString("myFavoriteNum");
                myCard.setText(cardNum);
                patients.setText(commonlyUserNum);
                collectionNum.setText(myFavoriteNum);
            }


        });
    }

    public void setYuYueGuaHao(int yuYue, int guaHao) {
        // Example: 2 and 1 give 3. If the page is not showing, the total is stored and initView's
        // setRedPoint call displays it later.
        yuYueGuaHao = yuYue + guaHao;
        if (isShowing())
            setRedPoint();
    }

    private void setRedPoint() {
        registerCount.setText(yuYueGuaHao + "");
        // A total of 0 or less hides the badge entirely instead of showing "0".
        registerCount.setVisibility(yuYueGuaHao > 0 ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        // Both markers start hidden, so they appear only after GetHPatient confirms the flag and
        // stay hidden on any failure.
        tvGoodMan.setVisibility(View.GONE);
        ivGoodMan.setVisibility(View.GONE);
        if (mLoginEvent.isLogin()) {
            if (!TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())) {
                String url = UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser().getPortraitUri());
                BitmapHelpUtil.getBitmapUtils(getActivity(), R.drawable.iconlogin)
                        .display(loginStatusIcon, url);
            } else {
                loginStatusIcon.setImageResource(CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 0 ? R.drawable.user_male_icon : R.drawable.user_female_icon);
            }
            loginStatusTitle.setText(mLoginEvent.getCurrentUser().getName());
            loginStatusInfo.setText(mLoginEvent.getCurrentUser().getPhoneNumber2());

            new GetHPatient().post(new CallBack<GetHPatient.ResData>() {
                @Override
                protected void onResponse(Response<GetHPatient.ResData> response) {
                    User user = mLoginEvent.getCurrentUser();
                    // Only the exact value "Y" counts as set. The result is also stored on the
                    // current user and pushed back through mLoginEvent.upgrade, so other screens
                    // see it.
                    if ("Y".equals(response.getRspData().isHFlag)) {
                        tvGoodMan.setVisibility(View.VISIBLE);
                        ivGoodMan.setVisibility(View.VISIBLE);
                        tvGoodMan.setText("南京好人");
                        user.setNJGoodMan(true);
                    } else {
                        tvGoodMan.setVisibility(View.GONE);
                        ivGoodMan.setVisibility(View.GONE);
                        user.setNJGoodMan(false);
                    }
                    mLoginEvent.upgrade(user);
                }

                @Override
                protected void onFail(Response<GetHPatient.ResData> response) {
                    tvGoodMan.setVisibility(View.GONE);
                    ivGoodMan.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    tvGoodMan.setVisibility(View.GONE);
                    ivGoodMan.setVisibility(View.GONE);
                }
            });
        } else {
            loginStatusIcon.setImageResource(R.drawable.iconlogin);
            loginStatusTitle.setText(R.string.login_tips);
            loginStatusInfo.setText(R.string.login_tips_sub);
        }
        // These steps run on every refresh, logged in or not: the badge from the stored total, the
        // unread-report check, which returns early when logged out, a one-time receiver
        // registration, and the watermark.
        setRedPoint();
        hasUnreadExamReport();
        initReceiver();
        initWaterMark();

    }

    /**
     * Guards the watermark timer so it is started once per fragment instance, while the watermark
     * text itself is refreshed on every call.
     */
    private boolean isStartTimer = false;
    private void initWaterMark() {
        // 添加/更新水印
        try {
            WaterMark.WaterMarkDrawable waterMarkDrawable = ((BasicActivity) getActivity()).getWaterMarkDrawable();
            WaterMarkUtil.refreshWaterMark(waterMarkDrawable, mLoginEvent.getCurrentUser().getName());
            if (!isStartTimer) {
                isStartTimer = true;
                WaterMarkUtil.startTimer(waterMarkDrawable, mLoginEvent.getCurrentUser().getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initReceiver() {
        // Registers only once; the receiver stays until onDestroy unregisters it.
        if (receiver != null) {
            return;
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        receiver = new RefreshBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Local broadcasts with the "report" action re-run the unread-report check, so the dot
        // updates while the page is showing.
        intentFilter.addAction("report");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
        receiver.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String message) {
                hasUnreadExamReport();
            }
        });
    }

    private void hasUnreadExamReport() {
        if (!mLoginEvent.isLogin()) {
            return;
        }
        new HasUnreadExamReport(mLoginEvent
                .getCurrentUser().getIdNo()).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                View view1 = viewisNew;
                // Only a "hasUnread" value of "1" shows the dot; any other value hides it.
                if ("1".equals(response.keyString("hasUnread"))) {
                    view1.setVisibility(View.VISIBLE);
                } else {
                    view1.setVisibility(View.GONE);
                }
            }

            // A failed response leaves the dot as it was.
            @Override
            protected void onFail(Response response) {


            }
        });

    }

    private void verifyMemberFunc() {
        // Login state is judged from the title text: initView sets it to login_tips only when the
        // user is logged out.
        if (loginStatusTitle.getText().toString().equals(getString(R.string.login_tips))) {
            mLogicEvent.turnToLoginForResult(getActivity());//请点击此处登陆请登陆
        } else {
            MobclickAgent.onEvent(getActivity(), "mine_mem_um_uid");
            startActivity(new Intent(getActivity(), MyInfoActivity.class));  // 编辑个人信息
        }
    }

    @Override
    public void onItemClick(TzjAdapter adapter, View view, int position, Object data) {
        // Looks the icon up in the fragment's list by position and runs its action only when the
        // view's context is a BasicActivity.
        Icon icon = list.get(position);
        Context context = view.getContext();
        if (context instanceof BasicActivity) {
            icon.toFunc((BasicActivity) context);
        }
    }

    /**
     * Click target for the views bound in MineFragment_ViewBinding. Ids with no case here do
     * nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_functions:
                CrashToolUtils.startCarshExt(getActivity());
                break;
            case R.id.cl_mer:
                startActivity(new Intent(getActivity(), MyCaseActivity.class)); // 我的病历
                break;
            case R.id.cl_hmg:
                MobclickAgent.onEvent(getActivity(), "bingli_dangan_um_eid");
                startActivity(new Intent(getActivity(), MyFileActivity.class)); // 我的电子病历
                break;
            case R.id.rl_userinfo:
                verifyMemberFunc();
                break;
            case R.id.my_register_rl:
                MobclickAgent.onEvent(getActivity(), "miner_reg_um_eid");
                startActivity(new Intent(getActivity(), MyRegisterActivity.class));
                break;
            case R.id.my_pay_rl:
                MobclickAgent.onEvent(getActivity(), "mine_pay_um_eid");

                startActivity(new Intent(getActivity(), PayQueryCostActivity.class)); // 我的缴费
                break;
            case R.id.my_report_ll:
                MobclickAgent.onEvent(getActivity(), "mine_report_um_eid");
                // Opening reports hides the unread dot at once, without waiting for a new server
                // check.
                viewisNew.setVisibility(View.GONE);
                viewisNew.setVisibility(View.GONE);
                MineReportH5Activity.start(getActivity());
                break;
            case R.id.tv_my_collection:
                MobclickAgent.onEvent(getActivity(), "mine_favo_um_eid");
                startActivity(new Intent(getActivity(), MyFavoriteActivity.class)); // 我的收藏
                break;
            case R.id.tv_my_zixun:
                // A true result stops here. The screen is then opened from onActivityResult once
                // login reports RESULT_LOGIN with this request code.
                if (mLogicEvent.turnToLoginForResult(getActivity(), ZIXUN_REQ_CODE)) {
                    return;
                }
                OperateUtils.visit("expertConsult");
                MyZiXunActivity.start(getActivity(), mLoginEvent.getCurrentUser().getIdNo(), 2);
                break;
            case R.id.common_patient_ll:
                MobclickAgent.onEvent(getActivity(), "mine_compatient_um_eid");
                startActivity(new Intent(getActivity(), CommUsedPatientActivity.class));
                // 常用就诊人
                break;
            case R.id.my_card_ll:
                // Same pattern as consultation: open the card screen now if no login redirect
                // happened, otherwise after login via CARD_REQ_CODE.
                if (!mLogicEvent.turnToLoginForResult(getActivity(), CARD_REQ_CODE)) {
                    startActivity(new Intent(getActivity(), CardActivity.class)); // 我的就诊卡
                }
                break;
            case R.id.setting_btn:
                MobclickAgent.onEvent(getActivity(), "mine_setting_um_eid");
                startActivity(new Intent(getActivity(), SettingActivity.class)); // 设置
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing to unregister if initView never ran and so no receiver was created.
        if (null == receiver)
            return;
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ActivityResult.RESULT_LOGIN) {//登录成功后
            // After a successful login the flag is cleared, so the next onResume reloads the user
            // header and counts.
            tabFragStatistics = false;
            if (requestCode == ZIXUN_REQ_CODE) {
                MyZiXunActivity.start(getActivity(), mLoginEvent.getCurrentUser().getIdNo(), 2);
            } else if (requestCode == CARD_REQ_CODE) {
                startActivity(new Intent(getActivity(), CardActivity.class)); // 我的就诊卡
            }
        }
    }


}
