/*
 * Edits a list of at most four "HH:MM" reminder times and returns them when the user leaves. Input
 * comes either from a Drug parcelable's RemindTime list or from a space-separated time string.
 * mTimeList is shared with TimePickerAdapter: hour and minute callbacks rewrite entries in place,
 * and the add button appends to it. On leaving, backOut returns result code 333 with either the
 * updated Drug or the plain string list, matching the input form.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.common.adapter.TimePickerAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.RemindTime;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;
import java.util.List;

public class TimePickerActivity extends BasicActivity {
	private static String TAG = TimePickerActivity.class.getName();
	/**
	 * With four entries, onAddClick refuses a fifth and shows a toast instead.
	 */
	private static final int MAX_SIZE = 4;
	private ArrayList<String> mTimeList = new ArrayList<String>();
	@BindView(R.id.lv_time_picker)
	ListView lvTimePicker;
	private TimePickerAdapter mAdapter;

	private Drug mDrug;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		super.initViewHasRightText();
		tv_title_name.setText("提醒时间");

		noDataView = LayoutInflater.from(this).inflate(R.layout.view_no_data, null);
		super.initFooterChildView(noDataView);
		super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
		errorTip.setErrorTipTitle("没有内容哦！");
		errorTip.setErrorTipDescp("您可以点击右上角创建新的提醒时间");
		// The no-data footer is not selectable and is added before the adapter is set in initView.
		lvTimePicker.addFooterView(noDataView, null, false);
		initData();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initData() {
		// The Drug extra is checked first, so it wins when both extras are present; a Drug whose
		// remind list is null gives an empty list and the no-data tip.
		if (getIntent().hasExtra("FLAG_PICKED_TIME_DRUG")) {
			mDrug = getIntent().getParcelableExtra("FLAG_PICKED_TIME_DRUG");
			List<RemindTime> remindTimeList = mDrug.getRemindTimes();
			mTimeList = new ArrayList<String>();
			if (remindTimeList != null) {
				for (RemindTime remindTime : remindTimeList) {
					mTimeList.add(remindTime.getRemindTime());
				}
			}
		} else if (getIntent().hasExtra("tv_medtime")) {
			String time = getIntent().getStringExtra("tv_medtime");
			if (!AppUtil.isEmpty(time)) {
				// Splits on single spaces, so "08:00 20:00" gives ["08:00", "20:00"]. The -1 limit
				// keeps trailing empties, but blank entries are skipped, so "08:00 " yields only "08:00".
				String[] timeList = time.split(" ", -1);
				mTimeList = new ArrayList<String>();
				for (int i = 0; i < timeList.length; i++) {
					if (!AppUtil.isEmpty(timeList[i])) {
						mTimeList.add(timeList[i]);
					}
				}
			}
		}

		if (mTimeList == null) {
			mTimeList = new ArrayList<String>();
			mTimeList.add("00:00");
		}

	}

	private void initView() {
		reg_title_right.setText("新增");
		if (mTimeList == null || mTimeList.size() == 0) {
			super.showNoData(errorTip);
		} else {
			super.hideNoData();
		}
		mAdapter = new TimePickerAdapter(this, mTimeList);
		mAdapter.setOnTimeChangedListener(new OnTimeChangedListener() {
			@Override
			public void onMinuteSelected(int position, String minute) {
				// Keeps the hour and replaces only the minute, e.g. "08:30" with minute "45"
				// becomes "08:45".
				String time = mTimeList.get(position);
				String[] hours = time.split(":");
				mTimeList.set(position, hours[0] + ":" + minute);
			}

			@Override
			public void onHourSelected(int position, String hour) {
				// Keeps the minute and replaces only the hour, e.g. "08:30" with hour "09" becomes
				// "09:30".
				String time = mTimeList.get(position);
				String[] hours = time.split(":");
				mTimeList.set(position, hour + ":" + hours[1]);
			}

			@Override
			public void onDeleted(int position) {
				// Only re-checks the empty state from the current list size; it does not remove
				// the entry at position itself.
				if (mTimeList == null || mTimeList.size() == 0) {
					showNoData(errorTip);
				} else {
					hideNoData();
				}
			}
		});
		lvTimePicker.setAdapter(mAdapter);
	}

	/**
	 * 返回并回传所选的提醒时间
	 */
	public void onBackClick(View v) {
		backOut();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also goes through backOut, so the result is set before the activity
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backOut();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backOut() {
		// When opened with a Drug, its reminders are replaced by new RemindTime objects built from
		// the edited strings, in list order.
		if (mDrug != null) {
			Intent intent = new Intent();
			List<RemindTime> remindTimeList = new ArrayList<>(mTimeList.size());
			if (mTimeList != null) {
				for (String remindTime : mTimeList) {
					RemindTime remindTimeTemp = new RemindTime();
					remindTimeTemp.setRemindTime(remindTime);
					remindTimeList.add(remindTimeTemp);
				}
			}
			mDrug.setRemindTimes(remindTimeList);
			intent.putExtra("FLAG_PICKED_TIME_DRUG", mDrug);
			setResult(333, intent);
		} else {
			// Without a Drug, the caller receives the raw strings under FLAG_PICKED_TIME instead.
			Intent intent = new Intent();
			Log.w("timePickerTest", "TimePckerViewActivity_backOut() mTimeList.size()=" + mTimeList.size());
			intent.putStringArrayListExtra("FLAG_PICKED_TIME", mTimeList);
			setResult(333, intent);
		}
		finish();
	}

	public void onAddClick(View v) {
		if (mTimeList.size() < MAX_SIZE) {
			// A new entry starts at "00:00", and the list scrolls to it, so it is visible for
			// editing.
			mTimeList.add("00:00");
			mAdapter.notifyDataSetChanged();
			lvTimePicker.smoothScrollToPosition(mTimeList.size() - 1);
		} else {
			AbToastUtil.showToast(this, "提醒次数已达上限！");
		}
		if (mTimeList == null || mTimeList.size() == 0) {
			super.showNoData(errorTip);
		} else {
			super.hideNoData();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_time_picker;
	}

	/**
	 * Per-row callbacks raised by TimePickerAdapter, identified by list position, through which
	 * edits reach mTimeList.
	 */
	public static interface OnTimeChangedListener {
		public void onMinuteSelected(int position, String minute);

		public void onHourSelected(int position, String hour);

		public void onDeleted(int position);
	}
}
