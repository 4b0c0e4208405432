/*
 * Lets the user pick the weekdays on which a medicine reminder repeats and hands the choice back
 * to the calling screen. initData ticks the seven checkboxes from the incoming comma-separated day
 * codes, row taps toggle them through onClick, and responseData turns the checked boxes into a
 * day-code string and a display label set as the result. The result is written both from the title
 * back arrow and from the hardware back key, each followed by finish.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;

public class MedicineRemindRepeatActivity extends BasicActivity {
	
	RelativeLayout rlSun;
	RelativeLayout rlMon;
	RelativeLayout rlTue;
	RelativeLayout rlWed;
	RelativeLayout rlThu;
	RelativeLayout rlFri;
	RelativeLayout rlSat;
	
	CheckBox cbSun;
	CheckBox cbMon;
	CheckBox cbTue;
	CheckBox cbWed;
	CheckBox cbThu;
	CheckBox cbFri;
	CheckBox cbSat;
	
	/**
	 * Checkboxes in fixed order, index 0 Sunday through 6 Saturday; the code parsing in initData
	 * and the code building in responseData both depend on this order.
	 */
	private ArrayList<CheckBox> cbs;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_repeat;
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Binding must come before initData, which copies the bound checkbox fields into cbs;
		// called earlier they would still be null.
		ButterKnife.bind(this);
		initViewTitleNoButton();
		tv_title_name.setText("提醒时间");
		initData();
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.img_title_back:
				responseData();
				finish();
				break;
			case R.id.rl_sun:
				cbSun.setChecked(!cbSun.isChecked());
				break;
			case R.id.rl_mon:
				cbMon.setChecked(!cbMon.isChecked());
				break;
			case R.id.rl_tue:
				cbTue.setChecked(!cbTue.isChecked());
				break;
			case R.id.rl_wed:
				cbWed.setChecked(!cbWed.isChecked());
				break;
			case R.id.rl_thu:
				cbThu.setChecked(!cbThu.isChecked());
				break;
			case R.id.rl_fri:
				cbFri.setChecked(!cbFri.isChecked());
				break;
			case R.id.rl_sat:
				cbSat.setChecked(!cbSat.isChecked());
				break;
			default:
				break;
		}
	}
	
	private void responseData() {
		Intent intent = getIntent();
		String repeatCode = "";
		String repeatName = "";
		String repeat = "";
		int i, n;
		// Each checked box adds its code and name, while unchecked ones skip the counter through
		// continue, so n ends as the number of checked days. Sunday gets code 7 and the others 1
		// to 6, e.g. Monday and Wednesday give "1,3," with a trailing comma.
		for (i = n = 0; i < cbs.size(); i++) {
			if (i == 0 && cbs.get(i).isChecked()) {
				repeatCode += "7,";
				repeatName += "周日 ";
			} else if (i == 1 && cbs.get(i).isChecked()) {
				repeatCode += "1,";
				repeatName += "周一 ";
			} else if (i == 2 && cbs.get(i).isChecked()) {
				repeatCode += "2,";
				repeatName += "周二 ";
			} else if (i == 3 && cbs.get(i).isChecked()) {
				repeatCode += "3,";
				repeatName += "周三 ";
			} else if (i == 4 && cbs.get(i).isChecked()) {
				repeatCode += "4,";
				repeatName += "周四 ";
			} else if (i == 5 && cbs.get(i).isChecked()) {
				repeatCode += "5,";
				repeatName += "周五 ";
			} else if (i == 6 && cbs.get(i).isChecked()) {
				repeatCode += "6,";
				repeatName += "周六 ";
			} else {
				continue;
			}
			n++;
		}
		// The label collapses common sets: all seven gives 每天, exactly Monday to Friday gives 工作日,
		// none gives an empty label, otherwise the trimmed day names such as "周一 周三".
		if (n == 7) {
			repeat = "每天";
		} else if (n == 5 && !cbSun.isChecked() && !cbSat.isChecked()) {
			repeat = "工作日";
		} else if (n == 0) {
			repeat = "";
		} else {
			repeat = repeatName.trim();
		}
		intent.putExtra("repeat", repeat);
		intent.putExtra("repeatCode", repeatCode);
		setResult(222, intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key, the result is set before finish so the caller receives it.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			responseData();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void initData() {
		cbs = new ArrayList<>();
		cbs.add(cbSun);
		cbs.add(cbMon);
		cbs.add(cbTue);
		cbs.add(cbWed);
		cbs.add(cbThu);
		cbs.add(cbFri);
		cbs.add(cbSat);
		
		Intent intent = getIntent();
		if (intent.hasExtra("FLAG_MEDICINE_REMIND_REPEAT")) {
			String repeat = intent.getStringExtra("FLAG_MEDICINE_REMIND_REPEAT");
			for (String s : repeat.split(",")) {
				try {
					// The modulo maps code 7 back to index 0 (Sunday), matching responseData; a
					// piece that fails to parse or yields a negative index throws, is caught, and
					// is skipped.
					int index = Integer.parseInt(s) % 7;
					cbs.get(index).setChecked(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
