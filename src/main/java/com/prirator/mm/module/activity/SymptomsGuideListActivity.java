/*
 * Lists the diseases of one population group, with body-part groups on the left and matching
 * diseases on the right. onCreate reads a body name and crowd id from the intent. loadDiseases
 * filters the full disease table down to that crowd and builds the group names and the first child
 * list, and the two setup methods then bind the adapters. Tapping a group rebuilds childDiseases
 * in place, and tapping a disease opens SymptomsGuideResultActivity with that Disease.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prirator.medical.R;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.adapter.SymptomsGuideAdpater;
import com.prirator.mm.common.util.StringUtil;
import com.prirator.mm.db.dao.DiseaseDao;
import com.prirator.mm.db.table.Disease;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 智能导诊列表
 */
@ContentView(R.layout.activity_symtomsguidelist)
public class SymptomsGuideListActivity extends BasicActivity {

	private static final String COMMON_LABEL = "常见";

	@ViewInject(R.id.group_listview)
	private ListView groupListView;
	@ViewInject(R.id.child_listview)
	private ListView childListView;

	/**
	 * 得到所有的疾病
	 **/
	private List<Disease> allDiseases;
	/**
	 * 针对具体人群的疾病
	 */
	private List<Disease> crowdDiseases;

	/**
	 * 疾病部位
	 */
	private HashSet<String> bodyNames;
	/**
	 * 常见疾病
	 */
	private List<Disease> commonDiseases;
	/**
	 * 主要group集合
	 */
	private List<String> groupNames;
	/**
	 * 主要child集合
	 */
	private List<Disease> childDiseases;
	/**
	 * group选定的位置
	 */
	private int selectedGroupIndex = 0;
	/**
	 * 传入的疾病部位
	 */
	private String bodyName = "";

	/**
	 * 人群id,传此人群类别下的疾病
	 */
	private int crowdId = -1;

	private SymptomsGuideAdpater groupAdapter;

	private MySimpleAdapter<Disease> childAdapter;

	/**
	 * The extras use the same keys that onCreate reads.
	 */
	public static void start(Context context, String bodyName, int crowdId) {
		Intent intent = new Intent(context, SymptomsGuideListActivity.class);
		intent.putExtra("disease_bodyName", bodyName);
		intent.putExtra("disease_crowdId", crowdId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		super.initTitleBar();
		titleText.setText(R.string.app_title_symptomsguidelist);

		if (getIntent().hasExtra("disease_bodyName")) {// 导诊部位
			bodyName = getIntent().getStringExtra("disease_bodyName");
		}

		if (getIntent().hasExtra("disease_crowdId")) {// 具体人群
			// Without this extra crowdId stays -1, so only diseases whose crowd id is -1 are
			// listed.
			crowdId = getIntent().getIntExtra("disease_crowdId", -1);
		}

		loadDiseases();
		setupGroupList();
		setupChildList();
	}

	private void loadDiseases() {

		DiseaseDao diseaseDao = new DiseaseDao(getApplication());
		// Every row is loaded; the loop below keeps only those of this crowd.
		allDiseases = diseaseDao.findAll();
		crowdDiseases = new ArrayList<Disease>();

		commonDiseases = new ArrayList<Disease>();
		groupNames = new ArrayList<String>();
		childDiseases = new ArrayList<Disease>();
		bodyNames = new HashSet<String>();

		for (int i = 0; i < allDiseases.size(); i++) {
			if (allDiseases.get(i).getCrowdId() == crowdId) {// 具体人群

				// Kept in a HashSet, so each body part becomes one group however many diseases
				// share it, and groups after the common one follow set iteration order.
				bodyNames.add(allDiseases.get(i).getBodyName());

				crowdDiseases.add(allDiseases.get(i));

				// 此人群下的具体部位
				if (!StringUtil.isEmpty(bodyName)
						&& bodyName.equals(allDiseases.get(i).getBodyName())) {
					childDiseases.add(allDiseases.get(i));
				}

				// 具体人群下的常见疾病
				if (allDiseases.get(i).getIsCommon() == 1) {
					commonDiseases.add(allDiseases.get(i));
				}

			}
		}

		// Index 0 is always the common group; both the selection logic below and the group click
		// handler rely on this.
		groupNames.add("常见");
		groupNames.addAll(bodyNames);

		// Finds the group matching the passed body name; e.g. groups [common, head, chest] with
		// body name chest give index 2, while an empty or unknown name leaves 0.
		for (int i = 0; i < groupNames.size(); i++) {
			if (groupNames.get(i).equals(bodyName)) {
				selectedGroupIndex = i;
				break;
			}
		}

		// Index 0 shows the common diseases, replacing whatever body-part matches the loop
		// collected.
		if (selectedGroupIndex == 0) {
			childDiseases.clear();
			childDiseases.addAll(commonDiseases);
		}
	}

	/**
	 * group item click
	 *
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@OnItemClick(R.id.group_listview)
	public void groupItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// This local name shadows the field, so the body name passed in stays unchanged.
		String bodyName = groupAdapter.getmGroupList().get(position);
		groupAdapter.setSelectedPosition(position);
		groupAdapter.notifyDataSetChanged();

		childDiseases.clear();
		// Position 0 is the common group; any other position is matched by body name against this
		// crowd's diseases.
		if (position == 0) {
			childDiseases.addAll(commonDiseases);
		} else {
			for (int i = 0; i < crowdDiseases.size(); i++) {
				if (crowdDiseases.get(i).getBodyName().equals(bodyName)) {

					childDiseases.add(crowdDiseases.get(i));

				}
			}

		}

		// childDiseases was changed in place, so the adapter only needs a refresh, after which the
		// list scrolls back to its top.
		setupChildList();
		childListView.setSelection(0);

	}

	/**
	 * 设置group list
	 */
	private void setupGroupList() {

		if (groupAdapter == null) {
			// The new adapter starts by highlighting the selectedGroupIndex worked out in
			// loadDiseases.
			groupAdapter = new SymptomsGuideAdpater(this, groupNames);
			groupListView.setAdapter(groupAdapter);
			groupAdapter.setSelectedPosition(selectedGroupIndex);

		} else {
			groupAdapter.setmGroupList(groupNames);
			groupAdapter.setSelectedPosition(selectedGroupIndex);
			groupAdapter.notifyDataSetChanged();
		}

		groupListView.setSelection(selectedGroupIndex);

	}

	/**
	 * disease child click
	 *
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@OnItemClick(R.id.child_listview)
	public void childItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter's own list, which is childDiseases; Disease must be
		// Serializable for the cast below.
		Intent intent = new Intent(this, SymptomsGuideResultActivity.class);
		intent.putExtra("disease_data_bean",
				(Serializable) childAdapter.getmObjs().get(position));
		startActivity(intent);

	}

	private void setupChildList() {
		if (childAdapter == null) {
			// The adapter is given childDiseases itself, and the other branch hands the same list
			// back before notifying.
			childAdapter = new MySimpleAdapter<Disease>(this, childDiseases,
					R.layout.view_item_disease_child_lv, new String[] { "diseaseName" },
					new int[] { R.id.disease_child_name });
			childListView.setAdapter(childAdapter);

		} else {
			childAdapter.setmObjs(childDiseases);
			childAdapter.notifyDataSetChanged();
		}

	}

	@OnClick(R.id.img_title_back)
	private void back(View view) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_symtomsguidelist;
	}
}
