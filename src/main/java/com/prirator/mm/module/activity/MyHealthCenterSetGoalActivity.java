/*
 * Lets the user choose a goal value from evenly spaced numbers, then closes. The choice goes back
 * to the caller under result code 21. The unit is an empty string, so entries are plain numbers.
 * Setup matches the sibling pickers: pull-to-refresh is unbound, the title and back arrow are set,
 * and the list is built without checkboxes.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.ErrorTips;

import java.util.ArrayList;
import java.util.List;

public class MyHealthCenterSetGoalActivity extends AbsListViewChooseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.unBindPullRefreshView();
		setActivityTitle();
		initListView();
	}
	
	@Override
	protected void setListData() {
		super.listData = setListDataByFixList(1000, 20000, 1000, "");
	}
	
	/**
	 * Divides both bounds by spacing, walks the quotients and multiplies back, so every entry is a
	 * multiple of spacing. For example, 1000/1000=1 to 20000/1000=20 gives 20 entries, 1000
	 * through 20000. Integer division rounds down, so min=1500 would also start at 1000. A spacing
	 * of zero would throw.
	 */
	private List<String> setListDataByFixList(int min, int max, int spacing,String unit){
		List<String> list = new ArrayList<String>();
		for(int i = min/spacing; i <= max/spacing; i++){
			list.add(( i * spacing) + unit);
		}
		return list;
	}
	
	
	@Override
	protected void setNeedCheckBox() {
		super.needCheckBox = false;
	}
	
	@Override
	protected void setActivityTitle() {
		super.initViewTitleNoButton();
		tv_title_name.setText("设置目标");
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void chooseItem(AdapterView<?> parent, View view, int position,
			long id, String valueData) {
		// The returned string is the bare number, such as "5000", because the unit passed in is
		// empty.
		Intent it = new Intent()
		.putExtra("choose_result_string", valueData);
		setResult(21, it);
		finish();
	}

	@Override
	protected ErrorTips.Type setErroTipsType() {
		return null;
	}

	@Override
	protected boolean needBindPullRefreshView() {
		return false;
	}
	
}
