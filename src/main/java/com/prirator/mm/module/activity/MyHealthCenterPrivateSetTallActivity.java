/*
 * Lets the user pick a height from a generated list of centimetre labels, then closes. The picked
 * label goes back to the caller under result code 23. Setup follows the other health-center
 * pickers: pull-to-refresh is unbound, the title and back arrow are set, and the list is built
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

public class MyHealthCenterPrivateSetTallActivity extends AbsListViewChooseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.unBindPullRefreshView();
		setActivityTitle();
		initListView();
	}
	
	@Override
	protected void setListData() {
		super.listData = setListDataByFixList(150, 230, 1, "cm");
	}
	
	/**
	 * Builds one label for each whole number from min to max inclusive, with the unit appended and
	 * no space. For 150 to 230 that gives 81 entries, "150cm" through "230cm"; if min is greater
	 * than max the list is empty.
	 */
	private List<String> setListDataByFixList(int min, int max, int interval,String unit){
		List<String> list = new ArrayList<String>();
		for(int i = min; i <= max; i++){
			list.add( i + unit);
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
		tv_title_name.setText("设置身高");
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
		// The result carries the label itself, such as "175cm", so a receiver that wants the
		// number has to strip the unit.
		Intent it = new Intent()
		.putExtra("choose_result_string", valueData);
		setResult(23, it);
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
