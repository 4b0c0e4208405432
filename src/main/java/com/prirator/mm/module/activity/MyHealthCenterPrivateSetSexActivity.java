/*
 * Offers a fixed two-entry gender list (男, 女) without checkboxes or pull-to-refresh, supplied
 * through setListData. When an entry is tapped, its text goes back to the caller under result code
 * 22 and the screen closes. onCreate unbinds pull-to-refresh before it sets the title and builds
 * the list.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.prirator.mm.entity.ErrorTips;

import java.util.ArrayList;
import java.util.List;

public class MyHealthCenterPrivateSetSexActivity extends AbsListViewChooseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pull-to-refresh is unbound right after base setup, in line with needBindPullRefreshView
		// returning false, because a fixed list has nothing to reload.
		super.unBindPullRefreshView();
		setActivityTitle();
		initListView();
	}
	
	@Override
	protected void setListData() {
		this.listData = setListDataByFixList();
	}
	
	private List<String> setListDataByFixList(){
		List<String> list = new ArrayList<String>();
		list.add( "男");
		list.add( "女");
		return list;
	}
	
	@Override
	protected void setNeedCheckBox() {
		super.needCheckBox = false;
	}
	
	@Override
	protected void setActivityTitle() {
		super.initViewTitleNoButton();
		tv_title_name.setText("设置性别");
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
		// The chosen text goes back under the choose_result_string extra. Result code 22 tells
		// this picker apart from the goal (21), height (23) and weight (24) pickers, which use the
		// same key.
		Intent it = new Intent()
		.putExtra("choose_result_string", valueData);
		setResult(22, it);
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
