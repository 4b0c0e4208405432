/*
 * Shows one hospital's details. The hospital code comes from the host activity's HOSPITAL_CODE
 * intent extra, a detail request fills hosData, and initView copies that data into the bound
 * views. onCreateView runs initData and then initView each time, so every view creation sends the
 * request again when a code is present. The reserve button records the hospital choice and opens
 * department selection; the address row starts location handling in DetailActivity, and the phone
 * row dials the number shown.
 */
package com.prirator.mm.module.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.HosDetail;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.DepartmentSelectorActivity;
import com.prirator.mm.module.activity.DetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

/**
 * 医院详情
 */
public class HosDetailFragment extends BasicFragment {

	TextView tvHospitalSummary;
	ImageView ivSanJia;
	ImageView ivHos;
	Button btnReserve;
	TextView hosSummaryTx;

	RelativeLayout hosPhoneAddress;
	RelativeLayout hosPhoneCall;
	TextView hosAddressText;
	TextView hosPhoneText;
	/**
	 * Stays null until a request succeeds, so initView draws nothing before the first successful
	 * response.
	 */
	private HosDetail hosData;
	private String hosCode;
	private String hosName;
	private View mRootView;
	private BitmapUtils mBitmapUtils;

	/**
	 * mBitmapUtils is set here, or in onCreate when the system recreates the fragment, and
	 * initView uses it. Create the fragment through this factory.
	 */
	public static HosDetailFragment newInstance(Activity activity) {
		HosDetailFragment fragment = new HosDetailFragment();
		fragment.mBitmapUtils = BitmapHelpUtil.getBitmapUtils(activity, R.drawable.ic_hospital_summary);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mBitmapUtils == null) {
			mBitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity(), R.drawable.ic_hospital_summary);
		}
		// Retaining the instance keeps mRootView, hosData and mBitmapUtils when the activity is
		// recreated.
		this.setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if (null == mRootView) {
			mRootView = inflater.inflate(R.layout.fragment_hosdetail, container, false);
			ButterKnife.bind(this, mRootView);
		}
		// The retained view may still be attached to an earlier parent, and adding it again would
		// throw, so it is detached first.
		ViewGroup p = (ViewGroup) mRootView.getParent();
		if (p != null) {
			p.removeView(mRootView);
		}
		initData();
		// Runs at once, so a retained hosData is redrawn before the new response arrives.
		initView();
		return mRootView;
	}

	private void initData() {
		// Without the extra, the previous hosCode is kept; an empty code sends no request.
		if (getActivity().getIntent().hasExtra("HOSPITAL_CODE")) {
			hosCode = getActivity().getIntent().getStringExtra("HOSPITAL_CODE");
		}

		if (!AppUtil.isEmpty(hosCode)) {
			initHttpReq();
		}
	}

	private void initHttpReq() {
		MmApplication.getInstance().showProgressDialog(getActivity());
		mHttpEvent.impDecodePosReq(new ReqParamHelper().searchHospitalDetailNew(hosCode), DataRspReceiver.class, new OnResponseListener() {

			@Override
			public void onResponseSuccess(Object result, int resultCode, String message) {
				if (resultCode == 1) {
					hosData = JsonUtils.getData((DataRspReceiver) result, HosDetail.class);
				} else {
					AbToastUtil.showToast(MmApplication.getInstance(), message);
				}
				// Runs after every response, so an error code keeps whatever data was already
				// drawn.
				initView();
			}

			@Override
			protected void onResponseFailure(HttpException error, String msg) {
				initView();
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
			}
		});
	}

	private void initView() {
		if (null != hosData) {
			hosName = hosData.getHospitalName();
			hosSummaryTx.setText(hosData.getHospitalDesc());
			hosAddressText.setText(hosData.getHospitalAddress());
			// The phone field can hold several numbers separated by "|"; only the first is shown
			// and later dialed, e.g. "a|b" shows "a". The backslashes are needed because a bare
			// "|" means alternation in a regex.
			String[] phones = hosData.getHospitalPhone().split("\\|");
			hosPhoneText.setText(phones[0]);
			// The badge is hidden for any other level; nothing here makes it visible again.
			if (!hosData.getHospitalLevel().equals("三级甲等")) {
				ivSanJia.setVisibility(View.GONE);
			}
			mBitmapUtils.display(ivHos, hosData.getHospitalImgUrl());
		}
	}

	public void reserveBtn(View view) {
		// hosName stays null until hospital data has loaded, so a tap before that passes null
		// here.
		mLogicEvent.checkLocalHosSelectRecord(hosCode, hosName);
		DepartmentSelectorActivity.start(getActivity(), hosName, hosCode);
	}

	public void hosDetail(View v) {
		switch (v.getId()) {
		case R.id.hos_address_rl:
			((DetailActivity) getActivity()).startLocFunc(((DetailActivity) getActivity()).mLocationEvent, 9);
			break;
		case R.id.hos_phone_rl:
			// Dials the text of hosPhoneText, which is the first entry of the phone field.
			mIntentEvent.intentToSysCall(getActivity(), hosPhoneText.getText().toString());
			break;
		}
	}
}
