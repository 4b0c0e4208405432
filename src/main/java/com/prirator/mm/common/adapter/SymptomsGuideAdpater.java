/*
 * List adapter that shows one text row per string in a group list and highlights a single selected
 * row. getView inflates a row once, binds a Holder to it and stores the holder as the view's tag
 * so recycled rows reuse it; each call then restyles the row from mSelectedPosition.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;

import java.util.List;

public class SymptomsGuideAdpater extends BaseAdapter {
	private LayoutInflater inflater;
	private List<String> mGroupList;
	private Context mContext;

	/**
	 * Defaults to 0, so the first row is highlighted until setSelectedPosition is called; changing
	 * it does not refresh the list by itself.
	 */
	private int mSelectedPosition = 0;

	public void setSelectedPosition(int selectedPosition) {
		mSelectedPosition = selectedPosition;
	}

	public SymptomsGuideAdpater(Context context, List<String> groupList) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		setmGroupList(groupList);
	}

	@Override
	public int getCount() {
		return getmGroupList() == null ? 0 : getmGroupList().size();
	}

	@Override
	public Object getItem(int position) {
		return getmGroupList() == null ? null : getmGroupList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.view_item_disease_group_lv, null);
			holder = new Holder();
			convertView.setTag(holder);
			ButterKnife.bind(holder, convertView);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Every bind resets both the selected state and the background, because a recycled row may
		// carry the styling of another position; e.g. with mSelectedPosition 2, row 2 turns white
		// and rows 0, 1 and 3 get the light grey background.
		holder.groupName.setSelected(mSelectedPosition == position);
		if (mSelectedPosition == position) {
			holder.groupName.setBackgroundColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.white));
		} else {
			holder.groupName
					.setBackgroundColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_grey_light_bg));
		}
		holder.groupName.setText(getItem(position).toString());
		return convertView;
	}

	class Holder {
		TextView groupName;
	}

	public List<String> getmGroupList() {
		return mGroupList;
	}

	public void setmGroupList(List<String> mGroupList) {
		this.mGroupList = mGroupList;
	}

}
