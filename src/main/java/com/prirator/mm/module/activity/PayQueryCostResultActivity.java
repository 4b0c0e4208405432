/*
 * Displays a payment query result in PaywillFragment (type 0, outstanding) or PayedFragment (any
 * other type), and re-runs the same query when asked to refresh. The initial list arrives through
 * the static field set by start and is taken and cleared in onCreate; the query parameters arrive
 * as intent extras. requestData lets only one request run at a time through isloading, and on
 * success, error status or failure it calls loadFinish on the active fragment and clears the flag.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.ReqParamHelper.RequestParamsChild;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.PayedFragment;
import com.prirator.mm.module.fragment.PaywillFragment;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class PayQueryCostResultActivity extends BasicActivity implements
		OnClickListener {

	/**
	 * Hand-off slot for the initial list. start fills it just before launching, and onCreate moves
	 * it into datas and nulls it, so the static field holds the list only in between.
	 */
	private static List<PayCostDetailForDisplay> list;
	private List<PayCostDetailForDisplay> datas;

	private PaywillFragment paywillFrg; // 待缴费
	private PayedFragment payedFrg; // 已缴费

	private String hosCode = "";
	private String idNO = "";
	private String cardNo = "";
	private String cardNoType = "";
	private String patientId = "";
	/**
	 * Chooses both the fragment and the request builder: 0 means outstanding bills, any other
	 * value means payment records.
	 */
	private int type = 0;

	public boolean isFirstLoadFinish = false;
    private boolean isloading = false;// 是否正在加载
    
	public static void start(Context context,
			List<PayCostDetailForDisplay> datas, String hosCode, String idNO,
			String cardNo, String cardNoType, int type, String patientId) {
		Intent intent = new Intent(context, PayQueryCostResultActivity.class);
		list = datas;
		intent.putExtra("hosCode", hosCode);
		intent.putExtra("idNO", idNO);
		intent.putExtra("cardNo", cardNo);
		intent.putExtra("cardNoType", cardNoType);
		intent.putExtra("type", type);
		intent.putExtra("patientId", patientId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.datas = list;
		list = null;
		hosCode = getIntent().getStringExtra("hosCode");
		idNO = getIntent().getStringExtra("idNO");
		cardNo = getIntent().getStringExtra("cardNo");
		cardNoType = getIntent().getStringExtra("cardNoType");
		patientId = getIntent().getStringExtra("patientId");
		type = getIntent().getIntExtra("type", 0);

		super.initViewTitleNoButton();

		tv_title_name.setText("查询结果");
		img_title_back.setOnClickListener(this);

		FragmentManager fgMgr = getSupportFragmentManager();
		FragmentTransaction tx = fgMgr.beginTransaction();
		// Only one of the two fragment fields is created. requestData picks its fragment by the
		// same type, so the type must not change after onCreate.
		if (type == 0) {
			paywillFrg = PaywillFragment.newInstance("", datas);
			tx.replace(R.id.fragment, paywillFrg);
		} else {
			payedFrg = PayedFragment.newInstance(hosCode, datas);
			tx.replace(R.id.fragment, payedFrg);
		}
		tx.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_back:
			finish();
			break;
		}
	}

	/**
	 * Fragments can read this to skip triggering a refresh while a request is in flight.
	 */
	public boolean isloading() {
		return isloading;
	}

	// 刷新
	public void requestData(final boolean isShowProcess) {
		if (isloading) {
			return;
		}
		isloading = true;
		if(isShowProcess){
			MmApplication.getInstance().showProgressDialog(this);
		}
		RequestParamsChild param = type == 0 ? new ReqParamHelper()
				.getPrenosInfo(hosCode, "", idNO, cardNo, cardNoType, "" + type,mLoginEvent.getCurrentUser().getSessionId(),patientId)
				: new ReqParamHelper().getSearchPrenosInfo(hosCode, "", idNO, cardNo, cardNoType, "" + type,mLoginEvent.getCurrentUser().getSessionId(),patientId);
		mHttpEvent.impDecodePosReq(param, PayCostBean.class, new OnResponseListener() {
			@Override
			protected void onResponseSuccess(Object response, int status,
					String msg) {
				List<PayCostDetailForDisplay> datas = null;
				if (status == 1) {
					PayCostBean costBean = (PayCostBean) response;
					// On success the active fragment's list is replaced with the matching body; an
					// error status keeps the old list and shows the server message.
					if (type == 0) {
						datas = costBean.getUnPaymentBody();
						paywillFrg.setList(datas);
					} else {
						datas = costBean.getPaymentBody();
						payedFrg.setList(datas);
					}
				} else {
					AbToastUtil.showToast(PayQueryCostResultActivity.this, msg);
				}
				// loadFinish runs whatever the status, so the fragment's loading state always
				// ends.
				if(type == 0){
					paywillFrg.loadFinish();
				}else{
					payedFrg.loadFinish();
				}
				isloading = false;
			}

			@Override
			protected void onResponseFailure(HttpException error, String msg) {
				AbToastUtil.showToast(PayQueryCostResultActivity.this, msg);
				if(type == 0){
					paywillFrg.loadFinish();
				}else{
					payedFrg.loadFinish();
				}
				isloading = false;
			}
		});
	}

	/**
	 * Dismisses the progress dialog and closes the pull-refresh views. Each fragment is
	 * null-checked because only the one matching the type exists.
	 */
	private void closeFagsPullRefreshViews() {
		MmApplication.getInstance().dismissProgressDialog();
		if (paywillFrg != null) {
			paywillFrg.closePullRefreshView();
		}
		if (payedFrg != null) {
			payedFrg.closePullRefreshView();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_payquery_result;
	}
}
