/*
 * Shows a hospital's unpaid charges in a pull-to-refresh list and starts payment for a tapped row.
 * The rows come from newInstance, setList or dataChangedDeal, or from a cached PayCostBean, and
 * when there are none the fragment asks its host PayQueryCostResultActivity to load them, so it
 * must be hosted by that activity. When hosCode is set, rows of other hospitals are dropped.
 * Payment runs either through the YZT flow, whose order is then confirmed by polling, or through
 * ImpPayPayment, and afterwards the list is reloaded through refreshData.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.PaywillQueryAdapter;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.eventdispatch.imp.ImpPayPayment;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.PayQueryCostResultActivity;
import com.prirator.mm.module.activity.PayResultActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.yzt.activity.YZTPayActivity;
import com.cynerio.yzt.activity.YZTZhiFuActivity;
import com.cynerio.yzt.api.pay.PrenoOrderComfirmYZT;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class PaywillFragment extends BasicFragment {
    /**
     * The rows on screen; the adapter is given this same list object, and the hosCode filter
     * removes items from it directly.
     */
    private List<PayCostDetailForDisplay> paywillList; // Tab显示数据
    ListView paywilllistview;
    View promptRoot;
    TextView prompt;
    ImageView cancle;
    private View mRootView;
    private String rcptStreamNo = "";
    private PaywillQueryAdapter paywillAdapter;
    private String hosCode = "";
    /**
     * Set in onCreate; until then setUserVisibleHint does nothing.
     */
    protected boolean isCreated = false;
    /**
     * Created on the thread that builds the fragment and used only to schedule query retries,
     * which onDestroy clears.
     */
    private Handler handler = new Handler();
    /**
     * Set in onDestroy so that a query response arriving later is ignored.
     */
    private boolean destroyed = false;

    public PaywillFragment() {
    }

    /**
     * Needs the views already bound, since initView uses cancle and prompt without a null check.
     */
    public void setList(List<PayCostDetailForDisplay> paywillList) {
        this.paywillList = paywillList;
        initView();
    }

    /**
     * Ends both the footer load and the header refresh; does nothing if the pull view is not bound
     * yet.
     */
    public void loadFinish() {
        if (mPullRefreshView != null) {
            mPullRefreshView.onFooterLoadFinish();
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    /**
     * The values are kept in fields, not in arguments; setRetainInstance in onCreate keeps them
     * across configuration changes.
     */
    public static PaywillFragment newInstance(String hosCode, List<PayCostDetailForDisplay> paywillList) {
        PaywillFragment mFg = new PaywillFragment();
        mFg.hosCode = hosCode;
        mFg.paywillList = paywillList;
        return mFg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate and bind only on the first call; a retained instance reuses the same view
        // afterwards.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_payed_rootview, null);
            ButterKnife.bind(this, mRootView);// 绑定Butterknife...
            super.initErrorTip(ErrorTips.Type.PAY_INFO_NULL);
            super.bindPullRefreshView(paywilllistview, mRootView);
        }
        // A reused view may still be attached to the old parent, and adding it again without
        // detaching would throw an IllegalStateException.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Runs on every onCreateView, so the cached data replaces the current list each time.
        initMemoryCache();
        return mRootView;
    }

    private void initMemoryCache() {
        // When a cached PayCostBean exists, its unpaid body replaces any list given through
        // newInstance.
        PayCostBean result = (PayCostBean) getDataFromMemo(PayCostBean.class, 0);
        if (result != null) {
            paywillList = result.getUnPaymentBody();
        }
        // With no rows the host activity is asked to load data; the list stays empty until setList
        // or dataChangedDeal supplies it.
        if (paywillList == null || paywillList.size() == 0) {
            ((PayQueryCostResultActivity) getActivity()).requestData(true);
        } else {
            // 指定了hosCode时,仅保留该医院的数据
            Iterator<PayCostDetailForDisplay> iter = paywillList.iterator();
            while (iter.hasNext()) {
                PayCostDetailForDisplay model = iter.next();
                // With hosCode "H1", a row with code "H2" is removed and one with "H1" kept; an
                // empty hosCode keeps every row. Each row's hospital code must be non-null when
                // hosCode is set.
                if (!TextUtils.isEmpty(hosCode) && !model.getHospitalCode().equals(hosCode)) {
                    iter.remove();
                }
            }
        }
        initView();
    }

    @Override
    public void onResume() {
        tabFragStatistics = true;
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility callbacks can arrive before onCreate; analytics start only once created, and
        // start and end calls are paired by visibility.
        if (!isCreated) {
            return;
        }
        if (isVisibleToUser) {
            Log.i("memory cache", "isVisibleToUser");
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
    }

    /**
     * The close button and prompt text are set before the activity check, so they run even when
     * detached.
     */
    private void initView() {
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptRoot.setVisibility(View.GONE);
            }
        });
        prompt.setText("挂号成功后请在自助机打印凭条（选择其他功能-凭条打印）");

        // Without an activity the adapter cannot be built, so list work stops here.
        if (getActivity() == null) {
            return;
        }
        // An empty list still gets an adapter below, so a later refresh only swaps data.
        if (paywillList == null || paywillList.size() == 0) { // 暂时没有
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
        // The first call creates the adapter; later calls pass the new list and notify it.
        if (paywillAdapter == null) {
            paywillAdapter = new PaywillQueryAdapter(getActivity(), paywillList);
            paywilllistview.setAdapter(paywillAdapter);
        } else {
            paywillAdapter.setListData(paywillList);
            paywillAdapter.notifyDataSetChanged();
        }
        // The listener is set again on each call; position is an index into the current
        // paywillList.
        paywillAdapter.setPayBL(new PaywillQueryAdapter.ExternalPayBL() {
            @Override
            public void payClick(View view, final int position) {
                payFunc(position);
            }
        });
    }

    /**
     * position must be a valid index into paywillList; the card is built from that row's patient
     * and card fields.
     */
    private void payFunc(final int position) {
        PayCostDetailForDisplay paywillinfo = paywillList.get(position);
        final CardResult.Card card =
                new CardResult.Card(paywillinfo.getPatientId(), paywillinfo.getCardNo(), paywillinfo
                        .getCardNoType(), paywillinfo.getOpenSiFlag(), paywillinfo.getVerifyFlag(), paywillinfo
                        .getUseSdkFlag());

        // 医院支持YZT时走YZT支付
        if (mDbEvent.supportYZT(paywillList.get(position).getHospitalCode())) {
            // Used when the hospital supports YZT; the logged-in user's id number is passed.
            YZTZhiFuActivity.start(getActivity(), mLoginEvent.getCurrentUser().getIdNo(), paywillList.get(position)
                    .getHospitalCode(), paywillList.get(position).getDepartmentId(), paywillList.get(position).getPreNo
                    (), paywillList.get(position).gitTotalFee(), new YZTPayActivity.CallBack() {
                @Override
                public void call(Boolean success, String errCode, final String orderNo) {
                    // success may be null, and only true starts confirmation; the row is read
                    // again from paywillList when the callback fires.
                    if (success != null && success) {
                        query(paywillList.get(position).getHospitalCode(), paywillList.get(position)
                                .getUserId(), paywillList.get(position).getPreNo(), paywillList.get(position)
                                        .getTotalFee
                                        (), orderNo);
                    }
                }
            });
        } else {
            // Other hospitals pay through ImpPayPayment with the pay type 缴费 and the row's card.
            ImpPayPayment payment = new ImpPayPayment(this, paywillinfo.getHospitalCode(), IPay
                    .PayTypeId.缴费, card, paywillList.get(position).getPreNo(), paywillList.get(position)
                    .getUserId(), new ImpPayPayment.Listener() {
                @Override
                public void onSuccess(String orderNo, PayResultInfo info) {
                    // The fragment may be detached by the time payment succeeds.
                    if (getActivity() == null) {
                        return;
                    }
                    Intent intent = new Intent(getActivity(), PayResultActivity.class);
                    intent.putExtra("RESULT_SUCCESS_DATA", info);
                    // Request code 1 pairs with onActivityResult, which reloads the list when the
                    // result is 777.
                    PaywillFragment.this.startActivityForResult(intent, 1);
                }
            }) {
                @Override
                public void doSthRight() {
                    // 返回主页面
                    Intent intent = new Intent();
                    // Uses the activity BasicActivity reports as current, not this fragment's, so
                    // it works after detachment; NEW_TASK is set for starting from that context.
                    intent.setClass(BasicActivity.getmCurrentActivity(), MainTabActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BasicActivity.getmCurrentActivity().startActivity(intent);
                }

                @Override
                public void doSthLeft() {
                    // Sends the user to login and expects a result back in the current activity.
                    PaywillFragment.this.mLogicEvent.turnToLoginForResult(BasicActivity.getmCurrentActivity());
                }

                @Override
                public void onErr(int errCode, String errMsg) {
                    // After the base error handling the list is reloaded so it matches the server
                    // state.
                    super.onErr(errCode, errMsg);
                    PaywillFragment.this.refreshData();
                }
            };
            payment.startPay();
        }
    }

    /**
     * Confirms the YZT order. It repeats every 3 seconds (3 * 1000 ms) until the response is ok
     * or the fragment is destroyed, with no retry count. The progress dialog is shown again on
     * each attempt.
     */
    private void query(final String hosCode, final String idNo, final String preNo, final String fee,
            final String orderNo) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        new PrenoOrderComfirmYZT(hosCode, idNo, preNo, fee, orderNo).post(new CallBack() {
            @Override
            protected void onResponse(Response o) {
                // A late response after onDestroy neither refreshes nor schedules another attempt.
                if (destroyed) {
                    return;
                }
                if (o.isOk()) {
                    refreshData();
                } else {
                    // Retries with the same arguments; each attempt shows the progress dialog
                    // again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            query(hosCode, idNo, preNo, fee, orderNo);
                        }
                    }, 3 * 1000);
                }
            }
        });
    }

    /**
     * A pull-down asks the host activity to reload with false.
     */
    @Override protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        ((PayQueryCostResultActivity) getActivity()).requestData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (paywillAdapter != null) {
            // Releases the adapter's resources before the fragment goes away.
            paywillAdapter.destroy();
        }
        // Drops pending query retries and stops new ones from being scheduled.
        destroyed = true;
        this.handler.removeCallbacksAndMessages(null);
    }

    public String getHosCode() {
        return hosCode;
    }

    /**
     * Only affects the filter the next time initMemoryCache runs.
     */
    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    /**
     * The old list is cleared before the new one is stored; if results is that same object, it is
     * emptied too and no rows are shown.
     */
    public void dataChangedDeal(List<PayCostDetailForDisplay> results) {
        if (this.paywillList != null) {
            this.paywillList.clear();
        }
        this.paywillList = results;
        initView();
    }

    /**
     * Ends only the header refresh, unlike loadFinish.
     */
    public void closePullRefreshView() {
        if (mPullRefreshView != null) {
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    /**
     * Reloads through the host activity with true.
     */
    @Override protected void onRefresh() {
        ((PayQueryCostResultActivity) getActivity()).requestData(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 777) {
            refreshData();
        }
    }

    /**
     * With rows shown and a bound pull view, starts the header refresh animation; otherwise asks
     * the host activity directly to reload with false.
     */
    private void refreshData() {
        if (paywillAdapter != null && paywillAdapter.getListData() != null && paywillAdapter.getListData().size() >
                0 && mPullRefreshView != null) {
            // 执行下拉刷新
            mPullRefreshView.headerRefreshing();
        } else {
            ((PayQueryCostResultActivity) getActivity()).requestData(false);
        }
    }
}
