/*
 * Lets the user pick a body weight from a generated list of kilogram labels, then closes. The
 * tapped label goes back to the caller under result code 24. The setup steps match the height
 * picker: pull-to-refresh is unbound, the title and back arrow are set, and the list is built
 * without checkboxes.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.ErrorTips;

import java.util.ArrayList;
import java.util.List;

public class MyHealthCenterPrivateSetWeightActivity extends AbsListViewChooseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.unBindPullRefreshView();
		setActivityTitle();
		initListView();
	}
	
	@Override
	protected void setListData() {
		super.listData = setListDataByFixList(30, 100, 1, "kg");
	}
	
	/**
	 * Produces one label for each whole number from min to max inclusive, with the unit appended
	 * directly. For 30 to 100 that is 71 entries, "30kg" through "100kg".
	 */
	private List<String> setListDataByFixList(int min, int max, int interval,String unit){
		List<String> list = new ArrayList<String>();
		for(int i = min; i <= max; i++){
			list.add(i + unit);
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
		tv_title_name.setText("设置体重");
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
		// The label, such as "65kg", is returned as it is, unit included.
		Intent it = new Intent()
		.putExtra("choose_result_string", valueData);
		setResult(24, it);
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
