/*
 * Lets the user pick a date, and optionally a morning or afternoon half-day, on four PickerView
 * wheels, then returns it to the caller as text. onCreate reads an optional INTENT_DATE extra
 * shaped like "yyyy-MM-dd weekday halfday". It seeds the year, month, day and half-day fields from
 * that extra, or from today, then fills the wheels and wires their listeners. Changing the year or
 * month calls updateDays, which rebuilds the day wheel for that month's length. finish writes the
 * fields back in the same three-token shape, so a returned value can be passed straight back in as
 * INTENT_DATE.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.module.BasicActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateChooseActivity extends BasicActivity {

	/**
	 * These are the years before and after the current one that the year wheel offers. initData
	 * widens both to 10 for style 1, so it must run before the year list is built.
	 */
	int yearRangeLow = 20;
	int yearRangeHigh = 0;


	int intent_date_style = 0;

	PickerView mPvYear;
	PickerView mPvMonth;
	PickerView mPvDay;
	PickerView mPvAmPm;

	/**
	 * These hold the current selection as the strings shown on the wheels, for example "2024",
	 * "02" and "09". The year comes from %4d and month and day are zero-padded; finish reads them.
	 */
	private String mYear = null, mMonth = null, mDay = null, mAmPm = null;

	/**
	 * Maps month number 1 to 12 to its day count in a non-leap year; updateDays adds the leap day.
	 */
	private SparseIntArray daysOfMonth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// ButterKnife.bind and the title setup must come first, because initData writes
		// tv_title_name and may hide mPvAmPm.
		initViewTitleNoButton();

		initData();
		daysOfMonth = new SparseIntArray();
		daysOfMonth.put(Calendar.JANUARY + 1, 31);
		daysOfMonth.put(Calendar.FEBRUARY + 1, 28);
		daysOfMonth.put(Calendar.MARCH + 1, 31);
		daysOfMonth.put(Calendar.APRIL + 1, 30);
		daysOfMonth.put(Calendar.MAY + 1, 31);
		daysOfMonth.put(Calendar.JUNE + 1, 30);
		daysOfMonth.put(Calendar.JULY + 1, 31);
		daysOfMonth.put(Calendar.AUGUST + 1, 31);
		daysOfMonth.put(Calendar.SEPTEMBER + 1, 30);
		daysOfMonth.put(Calendar.OCTOBER + 1, 31);
		daysOfMonth.put(Calendar.NOVEMBER + 1, 30);
		daysOfMonth.put(Calendar.DECEMBER + 1, 31);

		Calendar cal = Calendar.getInstance(Locale.CHINA);
		int iNowYear = cal.get(Calendar.YEAR);
		int iNowMonth = cal.get(Calendar.MONTH) + 1;
		int iNowDay = cal.get(Calendar.DATE);

		mAmPm = "上午";

		// Stays -1 unless the passed date's year falls inside the wheel's range.
		int dDate = -1;
		int dMonth = iNowMonth;
		int dDay = iNowDay;

		String strDate = getIntent().getStringExtra("INTENT_DATE");
		if(!TextUtils.isEmpty(strDate)){
			strDate = strDate.trim();
			String[] arr = strDate.split(" ");
			// Accepts one to three space-separated tokens. Only the first is parsed as a date, and
			// a third token, if present, replaces the default half-day. If parsing fails, today's
			// month and day are kept.
			if(arr.length < 4 && arr.length > 0){
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				try {
					Date d = sdf.parse(arr[0]);
					cal = Calendar.getInstance(Locale.CHINA);
					cal.setTime(d);
					// An out-of-range year falls back to the current year but keeps the parsed
					// month and day. For example, a date 30 years back under the default range
					// gives this year with that month and day.
					if( ( cal.get(Calendar.YEAR) <= iNowYear && cal.get(Calendar.YEAR) >= iNowYear-yearRangeLow) ||
					    ( cal.get(Calendar.YEAR) >= iNowYear && cal.get(Calendar.YEAR) <= iNowYear+yearRangeHigh) )
					{
						dDate = cal.get(Calendar.YEAR);
					}
					dMonth = cal.get(Calendar.MONTH) + 1;
					dDay = cal.get(Calendar.DATE);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				if(arr.length == 3){
					mAmPm = arr[2].trim();
				}
			}
		}

		mYear = String.format("%4d", dDate == -1 ? iNowYear : dDate);
		mMonth = String.format("%02d", dMonth);
		mDay = String.format("%02d", dDay);

		final List<String> yearList = new ArrayList<>();
		// The default range gives the years from now-20 to now, 21 entries; style 1 gives now-10
		// to now+10, also 21.
		for(int i = 0 - yearRangeLow; i <= 0 + yearRangeHigh; i++){
			yearList.add(String.format("%4d", iNowYear + i));
		}
		final List<String> monthList = new ArrayList<>(12);
		for(int i = 1; i <= 12; i++){
			monthList.add(String.format("%02d", i));
		}
		final List<String> dayList = new ArrayList<>(31);
		final List<String> amPmList = new ArrayList<>(2);
		amPmList.add("上午");
		amPmList.add("下午");

		mPvYear.setData(yearList);
		mPvMonth.setData(monthList);
		mPvDay.setData(dayList);
		mPvAmPm.setData(amPmList);

		mPvYear.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(int index, Object text) {
				mYear = text.toString();
				updateDays();
			}
		});
		mPvMonth.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(int index, Object text) {
				mMonth = text.toString();
				updateDays();
			}
		});
		mPvDay.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(int index, Object text) {
				mDay = text.toString();
			}
		});
		mPvAmPm.setOnSelectListener(new PickerView.onSelectListener() {

			@Override
			public void onSelect(int index, Object text) {
				mAmPm = text.toString();
			}
		});


		mPvYear.setSelected(mYear);
		mPvMonth.setSelected(mMonth);
		// The day list starts empty, so it must be filled here before mDay can be selected.
		updateDays();
		mPvDay.setSelected(mDay);
		mPvAmPm.setSelected(mAmPm);
	}

	/**
	 * Rebuilds the day wheel from mYear and mMonth; for example, "2024" with "02" gives 28 + 1 =
	 * 29 entries, "01" to "29". mDay stays selected if it still exists. Otherwise the first entry
	 * is selected, as when "31" was chosen and the month changes to "04".
	 */
	protected void updateDays() {
		if(!TextUtils.isEmpty(mYear) && !TextUtils.isEmpty(mMonth)){
			int iYear = Integer.parseInt(mYear);
			int iMonth = Integer.parseInt(mMonth);
			int days = daysOfMonth.get(iMonth);
			if( (iMonth == Calendar.FEBRUARY + 1 && iYear % 4 == 0 && iYear % 100 != 0) || (iYear % 400 == 0) ){
				//闰年
				days += 1;
			}
			List<String> arrDays = new ArrayList<>();
			for(int i = 1; i <= days; i++){
				arrDays.add(String.format("%02d", i));
			}
			mPvDay.setData(arrDays);
			if(arrDays.contains(mDay)){
				mPvDay.setSelected(mDay);
			}else{
				mPvDay.setSelected(0);
			}
		}
	}

	public void onBack(View view){
		this.finish();
	}

	@Override
	public void finish(){
		Intent data = new Intent();
		// setResult is called only if this yyyy-MM-dd string parses. Otherwise the activity closes
		// without setting a result.
		String strDate = String.format("%s-%s-%s", mYear, mMonth, mDay);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		try {
			Date d = sdf.parse(strDate);
			Calendar cal = Calendar.getInstance(Locale.CHINA);
			cal.setTime(d);
			int iDay = cal.get(Calendar.DAY_OF_WEEK);
			String strDay = "";
			switch (iDay){
				case Calendar.SUNDAY:
					strDay = "星期天";
					break;
				case Calendar.MONDAY:
					strDay = "星期一";
					break;
				case Calendar.TUESDAY:
					strDay = "星期二";
					break;
				case Calendar.WEDNESDAY:
					strDay = "星期三";
					break;
				case Calendar.THURSDAY:
					strDay = "星期四";
					break;
				case Calendar.FRIDAY:
					strDay = "星期五";
					break;
				case Calendar.SATURDAY:
					strDay = "星期六";
					break;
				default:
					break;
			}
			// Writes three tokens (date, weekday and half-day), which is the shape onCreate splits
			// on spaces.
			data.putExtra("INTENT_DATE", String.format("%s %s %s", strDate, strDay, mAmPm));
			setResult(RESULT_OK, data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override 
	protected int getLayoutId() {
		return R.layout.activity_date_choose;
	}



	protected void initData(){
		// Style 1 widens the year range both ways and hides the half-day wheel. Any other or
		// missing value keeps the defaults.
		if(getIntent().hasExtra("INTENT_DATE_STYLE") && getIntent().getIntExtra("INTENT_DATE_STYLE", 0) == 1){
			intent_date_style = 1;
			yearRangeLow = 10;
			yearRangeHigh = 10;

			tv_title_name.setText("选择开始日期");
			mPvAmPm.setVisibility(View.INVISIBLE);
		}else{
			tv_title_name.setText("选择就诊时间");
		}
	}
}
