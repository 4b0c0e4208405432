/*
 * Shows the result of a finished real-name verification, using a RealNameInfo passed in through
 * the fragment arguments. newInstance stores the info under the key "info". onCreateView inflates
 * the layout once, binds the views and fills in the name, the masked ID number and the checked
 * phone number. It shows the card-number row only when the auth type is not "03" and a card number
 * is present. onDestroyView releases the bindings made in onCreateView.
 */
package com.prirator.mm.module.fragment.smrz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirator.jtys.utils.UtilEditText;
import com.prirator.medical.R;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.RealNameInfo;
import com.prirator.mm.module.BasicFragment;

/**
 * 实名认证成功
 */

public class AuthSuccessedFragment extends BasicFragment {


	TextView tvName;
	TextView tvIdno;
	TextView etPhone;
	TextView etYbsmId;
	View line2;
	TextView tip4;
	public static AuthSuccessedFragment newInstance(RealNameInfo info) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("info", info);
		AuthSuccessedFragment fragment = new AuthSuccessedFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	private View mRootView;
	Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept in mRootView, so a later onCreateView reuses the same view
		// tree instead of inflating a new one.
		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.activity_aut_succ, null);
		}
		// A reused root may still be attached to its old container, and a view with a parent
		// cannot be added again, so it is detached first.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		// Binding must come before any field access below; each call stores a new Unbinder that
		// onDestroyView releases.
		unbinder = ButterKnife.bind(this, mRootView);
		RealNameInfo info = getArguments().getParcelable("info");

		tvIdno.setText(UtilEditText.idMask(info.getIdNo(),3,4));
		tvName.setText(info.getName());
		etPhone.setText(CheckUtil.checkPersonalInfo(info.getPhone(), true));

		// Returning here, or on an empty card number below, leaves the card row at whatever
		// visibility the layout gives it.
		if (info.getAuthType().equals("03")){
			return mRootView;
		}

		if (TextUtils.isEmpty(info.getCardNo())){
			return  mRootView;
		}
		// The divider, label and value are revealed together so the row appears as one unit.
		line2.setVisibility(View.VISIBLE);
		tip4.setVisibility(View.VISIBLE);
		etYbsmId.setVisibility(View.VISIBLE);
		etYbsmId.setText(info.getCardNo());
		return mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}
}
