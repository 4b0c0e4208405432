/*
 * Shows the current user's unpaid orders for one hospital code in a pull-to-refresh list. onResume
 * fetches on the first visit and whenever the static isDataChanged flag has been set. A header
 * pull, onRefresh and onActivityResult fetch every time. Both response callbacks end in loadData,
 * which toggles the empty-data tip and either creates the PaymentAdapter or hands the existing one
 * the new list. setUserVisibleHint reports page start and end to MobclickAgent once onCreate has
 * run.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.PaymentAdapter;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.receiver.MyOrderInfoReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UnPaymentFragment extends BasicFragment {
    ListView lvNoPayment;
    TextView tvIKnown;
    RelativeLayout rlReminder;
    /**
     * Replaced by the body of each code-1 response. It keeps its previous contents when the code
     * is not 1 or the request fails.
     */
    List<Payment> mListNoPayments;
    private View mRootView;
    /**
     * Set only through newInstance. A null value is sent as an empty string.
     */
    private String mHosCode = "";
    private PaymentAdapter noPaymentAdapter;

    private boolean firstStart = true;
    /**
     * Static, so it is shared by every instance. Setting it makes the next onResume of any
     * instance reload and clear it.
     */
    public static boolean isDataChanged = false;
    /**
     * setUserVisibleHint can arrive before onCreate, and this flag holds back the analytics calls
     * until then.
     */
    protected boolean isCreated = false;


    public static UnPaymentFragment newInstance(String hosCode) {
        UnPaymentFragment unPaymentFragment = new UnPaymentFragment();
        unPaymentFragment.mHosCode = hosCode;
        return unPaymentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflation, binding and the error-tip and pull-refresh setup happen only on the first
        // call. Later calls reuse the cached view.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_no_payment, null);
            ButterKnife.bind(this, mRootView);
            super.initErrorTip(ErrorTips.Type.PAY_INFO_NULL);
            super.bindPullRefreshView(lvNoPayment, mRootView);
        }
        // The reused view is detached from any previous parent, because adding a view that already
        // has a parent throws.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //fragment未创建完成
        if (!isCreated) {
            return;
        }
        //用户可见
        if (isVisibleToUser) {
            Log.i("aaa", "on**Resume:" + this.getClass().getSimpleName());
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        } else {
            Log.i("aaa", "on**Pause:" + this.getClass().getSimpleName());
            //用户不可见
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        // Set before super.onResume so the base class sees the value during its own onResume.
        tabFragStatistics = true;
        super.onResume();
        // For example, the first resume loads because firstStart is true. A later resume loads
        // again only if isDataChanged was set in between. Both flags are cleared before loading.
        if (isDataChanged || firstStart) {
            isDataChanged = false;
            firstStart = false;
            // The current list is emptied and the adapter told to redraw before the new request is
            // sent.
            if (mListNoPayments != null) {
                mListNoPayments.clear();
            }
            if (noPaymentAdapter != null) {
                noPaymentAdapter.notifyDataSetChanged();
            }

            MmApplication.getInstance().showProgressDialog(getActivity());
            requestData();
        }
    }

    private void requestData() {
        // Requests orders for the logged-in user's ID number with "0" as the second argument and
        // the hospital code, leaves the other filters empty, and passes the session id.
        mHttpEvent.impDecodePosReq(
            new ReqParamHelper().getMyOrderInfo(mLoginEvent.getCurrentUser().getIdNo(),
                "0", mHosCode == null ? "" : mHosCode, "", "", "",
                "", "", "", mLoginEvent.getCurrentUser().getSessionId()),
            MyOrderInfoReceiver.class,
            new OnResponseListener() {

                @Override
                protected void onResponseSuccess(Object data, int code, String msg) {
                    if (code != 1) {
                        MmApplication.getInstance().showToast(msg,
                            Toast.LENGTH_LONG);
                    } else {
                        MyOrderInfoReceiver result = (MyOrderInfoReceiver) data;
                        mListNoPayments = result.getBody();
                    }
                    // loadData and closing the refresh header run whether or not the code was 1.
                    loadData();
                    mPullRefreshView.onHeaderRefreshFinish();
                }

                @Override
                protected void onResponseFailure(HttpException exception, String msg) {
                    loadData();
                    mPullRefreshView.onHeaderRefreshFinish();
                    // The failure may arrive after the fragment has left its activity, so the
                    // toast is shown only while it is attached.
                    if (getActivity() != null) {
                        AbToastUtil.showToast(getActivity(), getActivity().getResources()
                            .getString(com.cynerio.newlib.R.string.net_error_msg));
                    }

                }
            });
    }

    public void loadData() {
        // Returns early when detached, because the adapter needs the activity.
        if(getActivity()==null){
            return;
        }
        // A null list and an empty list both show the no-data tip.
        if (mListNoPayments != null && mListNoPayments.size() != 0) {
            super.hideNoData();
        } else {
            super.showNoData(errorTip);
        }
        // The adapter is created on the first load that reaches this point, with 0 as its fifth
        // argument. Later loads reuse it with the new list.
        if (noPaymentAdapter == null) {
            noPaymentAdapter = new PaymentAdapter(mListNoPayments, getActivity(), mDbEvent,
                mLogicEvent, 0, new PaymentAdapter.Callback() {
                    @Override
                    public void doCallback(Payment payment) {
                        Schedule schedule = new Schedule();
                        schedule.setClinicDate(payment.getClinicDate());
                        schedule.setSeeTime(payment.getSeeTime());
                        schedule.setTotalFee(payment.getTotalFee());
                        schedule.setRegisterCount(payment.getRegisterCount());
                        schedule.setRemainCount(payment.getRemaindCount());
                        schedule.setScheduFlow(payment.getRegisterFlow());
                        schedule.setRegisterFlag(payment.getTypeId());
                        schedule.setWaitNo(payment.getWaitNo());

                        Expert expert = new Expert();
                        expert.setExpertName(payment.getDoctorName());

                        ArrayList<Schedule> listSchedule = new ArrayList<Schedule>();
                        listSchedule.add(schedule);
                        expert.setSchedules(listSchedule);
                    }
                });
            lvNoPayment.setAdapter(noPaymentAdapter);
        } else {
            noPaymentAdapter.setListPayments(mListNoPayments);
            noPaymentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onRefresh() {
        requestData();
    }

    public void onIKnowClick(View v) {
        // Hides the reminder banner. Nothing in this class shows it again.
        rlReminder.setVisibility(View.GONE);
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Runs the base header handling first, then reloads.
        requestData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads on any returning result, whatever the request and result codes.
        MmApplication.getInstance().showProgressDialog(getActivity());
        requestData();
    }
}
