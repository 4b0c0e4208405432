/*
 * Shows the clinic dates available for one hospital department and returns the date the user taps.
 * initData reads the HOSPITAL_CODE and DEPARTMENT_ID extras and sends the schedule request. On
 * success, the returned dates become list rows below a leading all-times row. Pulling the header
 * down, or onRefresh, resends the same request. Tapping a row finishes with result code 111 and
 * the chosen date in INTENT_DATE.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.depschedule.ClinicDate;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateSelectorActivity extends BasicActivity implements AdapterView.OnItemClickListener{

	private SimpleAdapter mAdapter;
	ListView mLvDate;
	TextView tvTodayDate;

	/**
	 * Holds the dates from the last successful response. List row n maps to index n-1 here,
	 * because row 0 is the all-times entry.
	 */
	private List<ClinicDate> mClinicDateList;
	private String mHosCode;
	private String mDepId;

	@Override
	protected int getLayoutId(){
		return com.prirator.medical.R.layout.activity_date_select_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

		mLvDate.setOnItemClickListener(this);
		initData();
		initView();
	}

	private void initData(){
		Intent intent = getIntent();
		mHosCode = intent.getStringExtra("HOSPITAL_CODE");
		mDepId = intent.getStringExtra("DEPARTMENT_ID");
		initHttpReq();
	}

	private void initView(){
		super.bindPullRefreshView(mLvDate);
		super.initViewTitleNoButton();
		tv_title_name.setText("选择预约时间");

		String today = "";
		// The header shows today's year, month, day and weekday name, taken from the device's
		// default calendar.
		Calendar cal = Calendar.getInstance();
		int iDay = cal.get(Calendar.DAY_OF_WEEK);
		switch (iDay){
			case Calendar.SUNDAY:
				today = "星期日";
				break;
			case Calendar.MONDAY:
				today = "星期一";
				break;
			case Calendar.TUESDAY:
				today = "星期二";
				break;
			case Calendar.WEDNESDAY:
				today = "星期三";
				break;
			case Calendar.THURSDAY:
				today = "星期四";
				break;
			case Calendar.FRIDAY:
				today = "星期五";
				break;
			case Calendar.SATURDAY:
				today = "星期六";
				break;
			default:
				break;
		}
		int iDate = cal.get(Calendar.DATE);
		int iMonth = cal.get(Calendar.MONTH);
		// Calendar.MONTH counts from 0, so January is shifted to 1 for display.
		iMonth ++;
		int iYear = cal.get(Calendar.YEAR);
		tvTodayDate.setText(String.format("今天是%4d年%02d月%02d日 %s", iYear, iMonth, iDate, today));
	}

	private void initHttpReq(){
		// Shows the progress dialog, then requests the schedule using the current user's session
		// id and ID number from mLoginEvent.
		MmApplication.getInstance().showProgressDialog(this);
		Log.d("aaa", "initHttpReq ====  hosCode:"+mHosCode+";depId:"+mDepId);
		mHttpEvent.impDecodePosReq(new ReqParamHelper().searchSchedue(mHosCode,mDepId,"","123",mLoginEvent.getCurrentUser().getSessionId(),mLoginEvent.getCurrentUser().getIdNo()), DepsScheduleInfo.class, new OnResponseListener() {
			@Override
			public void onResponseSuccess(Object reqType, int requestCode, String requestPath) {
				// Only requestCode 1 rebuilds the list, but the refresh header is finished
				// whatever the code is.
				if (requestCode == 1) {
					DepsScheduleInfo info = (DepsScheduleInfo) reqType;

					mClinicDateList = info.getTimeBody();

					initListView();
				}
					mPullRefreshView.onHeaderRefreshFinish();

			}

			@Override
			public void onResponseFailure(HttpException error, String msg) {
				// On failure, shows a network error toast and the error view, and also ends the
				// refresh header.
				AbToastUtil.showToast(MmApplication.getInstance(), MmApplication.getInstance().getString(R.string.net_error_msg));

				DateSelectorActivity.this.showOnlyNetError();

				mPullRefreshView.onHeaderRefreshFinish();
			}
		});
	}

	private void initListView(){
		hideNoData();
		// A null result becomes an empty list, so the list still shows the all-times row and the
		// indexing in onItemClick stays valid.
		if(mClinicDateList == null){
			mClinicDateList = new ArrayList<>();
		}
		List<Map<String,String>> listCity = new ArrayList<>(mClinicDateList.size() + 1);

		Map<String,String> mapDept;

			mapDept = new HashMap<>();

			mapDept.put("TEXT","全部时间");

			listCity.add(mapDept);

		for(ClinicDate date : mClinicDateList){
			String strDate = date.getClinicDate();
			// Each row shows the month and day followed by the weekday, both derived from the
			// clinic date in yyyy-MM-dd form.
			String weekDay = AbDateUtil.getWeekNumber(strDate, "yyyy-MM-dd");
			String workDate = AbDateUtil.getStringByFormat(AbDateUtil.getDateByFormat(strDate, "yyyy-MM-dd"), "MM月dd日");
			mapDept = new HashMap<>();
			mapDept.put("TEXT", workDate + " " + weekDay);
			listCity.add(mapDept);
		}

		mAdapter = new SimpleAdapter(this, listCity,
				com.prirator.medical.R.layout.view_item_date_selecter, new String[]{"TEXT"},new int[]{com.prirator.medical.R.id.tv_date});
		mLvDate.setAdapter(mAdapter);
	}

	public void onBack(View view){
		this.finish();
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view){
		initHttpReq();
	}

	@Override
	public void onRefresh() {
		initHttpReq();
	}


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Intent intent = new Intent();
		// Row 0 returns an empty INTENT_DATE. Row 3, for example, returns the raw date string of
		// mClinicDateList element 2.
		if(position > 0){
			intent.putExtra("INTENT_DATE", mClinicDateList.get(position - 1).getClinicDate());
		}else{
			intent.putExtra("INTENT_DATE", "");
		}
		setResult(111, intent);
		finish();
	}
}
