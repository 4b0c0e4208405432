/*
 * Lists the current user's orders for one hospital code, fetched from the server and shown through
 * a PaymentAdapter. The first request is made lazily, the first time the fragment becomes visible.
 * Later requests come from pull-down refresh, from a retry through onRefresh, or from any activity
 * result. Each response, successful or not, ends in loadData, which shows either the no-data tip
 * or the list and reuses a single adapter; the fragment is retained, so the root view and adapter
 * live across activity recreation.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.PaymentAdapter;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.receiver.MyOrderInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class PaymentFragment extends BasicFragment{

    private String mHosCode = "";

    /**
     * Stays true until the fragment is first shown to the user, which triggers the initial load.
     */
    private boolean firstStart = true;
    private View mRootView;

    ListView lvPayment;

    private PaymentAdapter paymentAdapter;
    protected boolean isCreated = false;

    /**
     * The last list received with response code 1; it is left unchanged when a request fails or
     * returns another code.
     */
    List<Payment> mListPayments;

    public static boolean isDataChanged;

    public PaymentFragment(){
    }

    public static PaymentFragment newInstance(String hosCode) {
        final PaymentFragment pf = new PaymentFragment();
        // Set directly on the field; requestData sends a null code as an empty string.
        pf.mHosCode = hosCode;
        return pf ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRetainInstance(true);
        this.isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated, bound and wired to the pull-to-refresh view only once; later calls return the
        // same view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_payment, null);
            ButterKnife.bind(this, mRootView);

            super.initErrorTip(ErrorTips.Type.PAY_INFO_NULL);
            super.bindPullRefreshView(lvPayment, mRootView);
        }

        // A retained root view may still belong to the previous container and must be detached
        // before it is added again.
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }

        return mRootView;
    }

    private void requestData() {
        // Builds the order query from the logged-in user's id number and session id, so a current
        // user must be present.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getMyOrderInfo(
                mLoginEvent.getCurrentUser().getIdNo(), "1",
                mHosCode == null ? "" : mHosCode, "", "", "", "", "", "",
                mLoginEvent.getCurrentUser().getSessionId()),
                MyOrderInfoReceiver.class, new OnResponseListener() {

                    @Override
                    protected void onResponseSuccess(Object data, int rspCode, String rspDesc) {
                        // Only code 1 updates the list; any other code shows the server's
                        // description as a toast and keeps the old list.
                        if (rspCode == 1) {
                            final MyOrderInfoReceiver receiver = (MyOrderInfoReceiver) data;
                            mListPayments = receiver.getBody();
                        } else {
                            MmApplication.getInstance().showToast(rspDesc, Toast.LENGTH_LONG);
                        }
                        // Both outcomes redraw the list and end the header refresh indicator, so
                        // the spinner stops even after an error code.
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // On a network failure the previous list stays on screen and a network
                        // error toast appears.
                        loadData();
                        mPullRefreshView.onHeaderRefreshFinish();
                        AbToastUtil.showToast(MmApplication.getInstance(), MmApplication.getInstance().getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Shows a progress dialog and loads data only on the first visible call; later visibility
        // changes do not reload.
        if(firstStart){
            if (isVisibleToUser) {
                firstStart = false;
                MmApplication.getInstance().showProgressDialog(getActivity());
                requestData();
            }
        }
        // Page statistics are sent only after onCreate has run.
        if(!this.isCreated){
            return;
        }
        if (isVisibleToUser) {
            Log.i("aaa", "on**Resume:" + getClass().getSimpleName());
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        else {
            Log.i("aaa", "on**Pause:" + getClass().getSimpleName());
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    public void loadData() {
        if (getActivity() == null) {
            return;
        }
        // A null or empty list shows the error tip, but the adapter is still created or updated
        // with that list.
        if(mListPayments == null || mListPayments.size() == 0){
            super.showNoData(super.errorTip);
        }else {
            super.hideNoData();
        }

        // The adapter is created once with the first list; later calls hand the new list to the
        // same adapter and notify it.
        if (paymentAdapter == null) {
            paymentAdapter = new PaymentAdapter(mListPayments, getActivity(), mDbEvent, mLogicEvent, 1,null);
            lvPayment.setAdapter(paymentAdapter);
        } else {
            paymentAdapter.setListPayments(mListPayments);
            paymentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.tabFragStatistics = true;
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every result, whatever its request or result code, reloads the list behind a progress
     * dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MmApplication.getInstance().showProgressDialog(getActivity());
        requestData();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down refresh reloads without showing a progress dialog.
        super.onBaseHeaderRefresh(view);
        requestData();
    }
    @Override
    protected void onRefresh(){
        requestData();
    }
}
