/*
 * Shows the signed-in user's health card screen in a fragment container, picking the fragment from
 * the server's reply. onCreate finishes at once when nobody is logged in; otherwise getJkkInfo
 * requests the card by the user's ID number. loadFragment then swaps in either the card details or
 * an application form prefilled with the user's name, ID number and phone.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.fragment.ApplyJkkFragment;
import com.prirator.mm.module.fragment.MyJkkInfoFragment;

public class JkkActivity extends BasicActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_fragment_container;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returning right after finish stops the code below, which reads getCurrentUser, from
		// running without a user.
		if(!mLoginEvent.isLogin()) {
			finish();
			return;
		}
		super.initViewTitle();
		img_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		getJkkInfo();
	}

	public void getJkkInfo() {
		MmApplication.getInstance().showProgressDialog(this);
		ReqParamHelper helper = new ReqParamHelper();
		mHttpEvent.impDecodePosReq(helper.getJkkInfo(mLoginEvent.getCurrentUser().getIdNo()), JkkInfo.class, new OnResponseListener() {
			@Override
			protected void onResponseSuccess(Object result, int stateCode, String desc) {
				// Code 1 brings card info for the details fragment; any other code leads to the
				// application form.
				if (stateCode == 1) {
					JkkInfo jkkInfo = (JkkInfo) result;
					MyJkkInfoFragment myJkkInfoFragment = MyJkkInfoFragment.newInstance(jkkInfo);
					tv_title_name.setText("健康卡");
					loadFragment(myJkkInfoFragment);
				} else {
					ApplyJkkFragment applyJkkFragment = ApplyJkkFragment.newInstance(mLoginEvent.getCurrentUser().getName()
							, mLoginEvent.getCurrentUser().getIdNo()
							, mLoginEvent.getCurrentUser().getPhoneNumber());
					tv_title_name.setText("绑定健康卡");
					loadFragment(applyJkkFragment);
				}
			}
		});
	}

	private void loadFragment(BasicFragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment, fragment);
		// Allows state loss because the reply may arrive after the activity saved its state, when
		// a plain commit would throw IllegalStateException.
		transaction.commitAllowingStateLoss();
	}
}
