/*
 * Fetches the current user's records with one server request, keeps only those whose status is "2"
 * and whose trimmed id number matches the user's, and shows them in a pull-to-refresh list.
 * Tapping a row returns that record to the caller as a result and closes the screen. onCreate
 * binds the views and sets up the title, error tip and pull view, then calls initData. Header
 * refresh, onRefresh and a 99/999 activity result also rerun initData. Both the success and
 * failure callbacks finish the header refresh and then call initView, which switches the empty
 * state and hands the list to an adapter created on first use.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyHistoryDiagnoseAdapter;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的就诊记录
 */
public class MyDiagnoseHistoryActivity extends BasicActivity implements AdapterView.OnItemClickListener {

	/************************view**************************/
    ListView mLvMyDiagnoseHistory;

    /**
     * Shown only when the list has rows; initView hides it in the empty case.
     */
    TextView diagonseTipsTv;

	/************************data**************************/
	private MyHistoryDiagnoseAdapter mAdapter;
	/**
	 * Null until the first successful reply and reset to null at the start of each one.
	 * onItemClick indexes into it by row position, and the adapter is given this same reference.
	 */
	private ArrayList<Reservation> mMyHistoryReservationArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the list is used, because the generated binding is what fills
		// mLvMyDiagnoseHistory and diagonseTipsTv.
		ButterKnife.bind(this);
        mLvMyDiagnoseHistory.setOnItemClickListener(this);
        super.initViewTitleNoButton();

        tv_title_name.setText("关联就诊记录");

        super.initErrorTip(ErrorTips.Type.REG_INFO_NULL);
        // Set up before initData, whose callbacks call onHeaderRefreshFinish on mPullRefreshView.
        super.bindPullRefreshView(mLvMyDiagnoseHistory);

		initData();
	}

	private void initData() {
		super.hideNoData();

		// Captured once here, so every record in the reply is compared against this value in the
		// success callback.
		String idNo = mLoginEvent.getCurrentUser().getIdNo();

		MmApplication.getInstance().showProgressDialog(this);
		// Only the user's id number and session id come from the logged-in user; the other
		// arguments are fixed.
		mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserRegisterInfoReq("", idNo, "",
			6, mLoginEvent.getCurrentUser().getSessionId(), ""), ReservationReceiver.class, new OnResponseListener(){

			@Override
            public void onResponseSuccess(Object data, int errCode,
                    String errMsg) {
                // Clearing first means an error code, a null reply or a body with no matches shows
                // the empty state rather than the previous rows.
                mMyHistoryReservationArray = null;
                if(errCode == 1){
                    if(data != null){
                        ReservationReceiver receiver = (ReservationReceiver)data;
                        List<Reservation> reservations = receiver.getBody();
                        if(reservations != null && reservations.size() > 0){
                            // The list is rebuilt only when the body has at least one record. An
                            // error code, a null reply or an empty body leaves the list cleared.
                            mMyHistoryReservationArray = new ArrayList<>();
                            // 只保留状态为 2 且属于当前用户的记录
                            for (Reservation reservation : reservations) {
                                // Only the record's id number is trimmed. For example, a record
                                // with id " X " and status "2" is kept for user "X", but the same
                                // record with status "1" is dropped.
                                if (reservation.getStatus().equals("2") && reservation.getIdNo().trim().equals(idNo)) {
                                    mMyHistoryReservationArray.add(reservation);
                                }
                            }
                        }
                    }
                }else{
                    // With any error code other than 1, the list stays null, so initView shows the
                    // no-data view along with this server message.
                    MmApplication.getInstance().showToast(errMsg, 1);
                }
                mPullRefreshView.onHeaderRefreshFinish();
                initView();
            }

            @Override
            public void onResponseFailure(HttpException error, String errMsg) {
                // A network failure does not clear the list, so any rows from the last successful
                // load stay on screen under the error toast.
                AbToastUtil.showToast(MyDiagnoseHistoryActivity.this,getResources().getString(R.string.net_error_msg));
                mPullRefreshView.onHeaderRefreshFinish();
                initView();
            }
		});
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 99 with result 999 reloads the records; any other result for 99 closes this
        // screen.
        if(requestCode == 99){
            if(resultCode == 999 ){
                initData();
            }else{
                finish();
            }
        }
    }

    /**
     * Rebuilds the screen from mMyHistoryReservationArray. A null or empty list shows the error
     * tip and hides both description views; otherwise the no-data view is hidden and the tips text
     * is shown.
     */
    private void initView() {
        if(mMyHistoryReservationArray == null || mMyHistoryReservationArray.size() == 0){
            super.showNoData(errorTip);
            diagonseTipsTv.setVisibility(View.GONE);
            noDataDescp.setVisibility(View.GONE);
        }else{
            super.hideNoData();
            diagonseTipsTv.setVisibility(View.VISIBLE);
        }

        // The adapter is created once and reused on every later reload.
        if (mAdapter == null) {
            mAdapter = new MyHistoryDiagnoseAdapter(this);
            mLvMyDiagnoseHistory.setAdapter(mAdapter);
        }
        // This may pass null when there are no rows, since the same field reference is handed
        // over.
        mAdapter.setReservationArray(mMyHistoryReservationArray);
        mAdapter.notifyDataSetInvalidated();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position is used directly on the list, so the adapter must list rows in the same
        // order as mMyHistoryReservationArray. The chosen record goes back under the key
        // "reservation_diagnose_detail" with RESULT_OK.
        intent.putExtra("reservation_diagnose_detail", mMyHistoryReservationArray.get(position));
        this.setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        initData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        initData();
    }

    public void onBack(View v){
        finish();
    }

	@Override
	protected int getLayoutId() {
		// The layout comes from com.prirator.medical.R, while the string resource above comes from
		// com.cynerio.newlib.R.
		return com.prirator.medical.R.layout.activity_my_diagnose_history;
	}

}
