/*
 * Template for single-list pickers. Subclasses supply the items, whether a radio check is shown,
 * an optional error-tip type and whether pull-to-refresh applies, and initListView wires these
 * into a ListView. A tap passes the position and the string at that position to chooseItem.
 */
package com.prirator.mm.module.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prirator.medical.R;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表选择页基类：子类给出标题和选项，点选一项后由 chooseItem 处理
 */
public abstract class AbsListViewChooseActivity extends BasicActivity {

	/**
	 * Filled by setListData. The ArrayAdapter is built over this same list, so later changes need
	 * notifyDataSetChanged on the adapter.
	 */
	protected List<String> listData = new ArrayList<String>();
	protected boolean needCheckBox;
	protected ListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_abs_list_choose;
	}

	/**
	 * Must run after the layout is set, because it looks up R.id.listView. setNeedCheckBox and
	 * setListData run first because the choice mode, row layout and adapter contents depend on
	 * them.
	 */
	protected void initListView() {
		setNeedCheckBox();
		setListData();
		listView = (ListView) findViewById(R.id.listView);
		listView.setChoiceMode(needCheckBox ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
		listView.setAdapter(new ArrayAdapter<String>(this,
				needCheckBox ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1, listData));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Indexes listData directly, so the list must not shrink between display and tap
				// without refreshing the adapter.
				chooseItem(parent, view, position, id, listData.get(position));
			}
		});
		if (needBindPullRefreshView()) {
			bindPullRefreshView(listView);
		}
		// A null type skips the error-tip setup entirely.
		ErrorTips.Type type = setErroTipsType();
		if (type != null) {
			initErrorTip(type);
		}
	}

	protected abstract void setListData();

	protected abstract void setNeedCheckBox();

	protected abstract void setActivityTitle();

	protected abstract void chooseItem(AdapterView<?> parent, View view, int position, long id, String valueData);

	protected abstract ErrorTips.Type setErroTipsType();

	protected abstract boolean needBindPullRefreshView();
}
