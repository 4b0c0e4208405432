/*
 * Offers several ways to do a real-name verification, and each row of the layout starts a
 * different flow. newInstance stores isYzt, and onCreateView hides two rows when it is set. All
 * five rows share one click listener that dispatches by view id. auth posts a request and opens a
 * web view with the "form" field of the response. getState picks an activity from the "isExist"
 * value. faceAuth runs PAAuth.phoneAuth and, on success, posts a sync request and refreshes the
 * host activity. jlwzAuth only starts its activity on newer systems.
 */
package com.prirator.mm.module.fragment.smrz;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.smrz.AlipayAuthenticate;
import com.prirator.mm.api.smrz.Syn12320smrzAPP;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.JsWebViewActivity;
import com.prirator.mm.module.activity.smrz.JlwzAuthActivity;
import com.prirator.mm.module.activity.smrz.RealNameAutActivity;
import com.prirator.mm.module.activity.smrz.YBSMCardAutActivity;
import com.prirator.mm.module.activity.smrz.YHCardAutActivity;
import com.google.gson.JsonObject;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.activity.YZTHomeActivity;
import com.cynerio.yzt.api.platform.GetYztAccountInfo;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.pingan.nanjingcert.listener.IPaCallback;
import com.pingan.nanjingcert.open.PAAuth;
import com.pingan.nanjingcert.open.RespCode;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未实名认证
 */

public class NoRealNameAutFragment extends BasicFragment {

	public static final int REQUEST_CODE = 1;
	public static final int RESULT_CODE = 2;
	ImageView img;
	ConstraintLayout clZfb;
	ConstraintLayout clYbk;
	ConstraintLayout clGsyh;
	ConstraintLayout clRlsb;
	ConstraintLayout clJlwz;

	public static NoRealNameAutFragment newInstance(boolean isYzt) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("isYzt", isYzt);
		NoRealNameAutFragment fragment = new NoRealNameAutFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	private View mRootView;
	Unbinder unbinder;
	/**
	 * isYzt is read again from the arguments on each onCreateView call.
	 */
	private boolean isYzt;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mRootView == null) {
			// The root view is inflated once and then reused, and it is detached below before
			// being returned again.
			mRootView = inflater.inflate(R.layout.fragment_no_real_name_aut, null);
		}
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		if (parent != null) {
			parent.removeView(mRootView);
		}
		unbinder = ButterKnife.bind(this, mRootView);
		isYzt = getArguments().getBoolean("isYzt");

		// In isYzt mode the cl_ybk and cl_gsyh rows are set to GONE. They still get the listener
		// below, but a gone view cannot be tapped.
		if (isYzt){
			clYbk.setVisibility(View.GONE);
			clGsyh.setVisibility(View.GONE);
		}

		// All rows share one listener instance, and onMyClick chooses the flow from the id of the
		// view that was clicked.
		clZfb.setOnClickListener(onClick);
		clYbk.setOnClickListener(onClick);
		clGsyh.setOnClickListener(onClick);
		clRlsb.setOnClickListener(onClick);
		clJlwz.setOnClickListener(onClick);
		return mRootView;
	}
	private void jlwzAuth() {
		// JlwzAuthActivity starts only on API 21 (LOLLIPOP) or newer. Older systems get a toast
		// asking the user to use another method.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			startActivity(new Intent(getActivity(), JlwzAuthActivity.class));
		} else {
			UtilApp.showToast("手机系统版本过低，请使用其他方式认证");
		}
	}

	private void faceAuth() {
		// The current user's name and ID number come from mLoginEvent and are passed to phoneAuth
		// as the identity to check.
		User currentUser = mLoginEvent.getCurrentUser();

		PAAuth.getInstance().phoneAuth(getActivity(),  currentUser.getName(),currentUser.getIdNo(), new IPaCallback() {
			@Override
			public void onComplete(JsonObject obj) {
				// 获取响应code
				int code = obj.get("code").getAsInt();
				// Only a code equal to RespCode.SUCCESS continues. Any other code is just logged
				// under the tag "PAAuth", and the user gets no toast.
				if (code == RespCode.SUCCESS.getCode()) {
					MmApplication.getInstance().showNormalProgressDialog(getActivity());
					// The user is read again inside the callback rather than reusing the outer
					// variable.
					User currentUser = mLoginEvent.getCurrentUser();
					// Posts the ID number, name and type "06". On response the host activity is
					// cast to RealNameAutActivity, so this flow requires that host, or the cast
					// throws.
					new Syn12320smrzAPP(currentUser.getIdNo(),currentUser.getName(),"06").post(new CallBack() {
						@Override
						protected void onResponse(Response response) {
							((RealNameAutActivity)getActivity()).initView();
						}
					});
				} else {
					// 人脸识别失败
					Log.e("PAAuth",obj.toString());
				}
			}
		});
	}

	private void getState(){
		MmApplication.getInstance().showNormalProgressDialog(getActivity());
		// Asks for account info by the user's ID number. When "isExist" is "1" the card activity
		// opens, and when it is "0" the home activity opens with true. Any other or missing value
		// does nothing.
		new GetYztAccountInfo(mLoginEvent.getCurrentUser().getIdNo()).post(new YztHttpCallBack() {
			@Override
			protected void onResponse(Response response) {
				String result = response.keyString("isExist");
				if ("1".equals(result)){
					YBSMCardAutActivity.start(getActivity());
				} else if ("0".equals(result)){
					YZTHomeActivity.start(getActivity(),true);
				}
			}
		});
	}

	/**
	 * 支付宝实名认证
	 */
	public void auth(){
		User currentUser = mLoginEvent.getCurrentUser();
		MmApplication.getInstance().showNormalProgressDialog(getActivity());
		// The third argument is the text of R.string.app_user_smrz followed by "://".
		new AlipayAuthenticate(currentUser.getIdNo(),currentUser.getName(), getString(R.string.app_user_smrz)+"://").post(new CallBack() {
			@Override
			protected void onResponse(Response response) {
		// The "result" value is parsed as JSON and its "form" string goes to JsWebViewActivity. A
		// JSONException or NullPointerException on the way shows a "try again later" toast
		// instead.
		String result = response.keyString("result");
		try {
			JSONObject jsonObject = new JSONObject(result);
			JsWebViewActivity.start(mContext, jsonObject.getString("form"));
		} catch (JSONException | NullPointerException e) {
			e.printStackTrace();
			UtilApp.showToast("认证失败，请稍后重试");
		}
			}
		});
	}

	private View.OnClickListener onClick = new NoDoubleOnClickListener() {
		@Override
		public void onMyClick(View v) {
			// Ids other than the five rows fall into default and are ignored.
			switch (v.getId()) {
				case R.id.cl_zfb:
					auth();
					break;
				case R.id.cl_ybk:
					getState();
					break;
				case R.id.cl_gsyh:
					YHCardAutActivity.start(getActivity());
					break;
				case R.id.cl_rlsb:
					faceAuth();
					break;
				case R.id.cl_jlwz:
					jlwzAuth();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the views bound in onCreateView; calling it a second time would throw from the
		// binding.
		unbinder.unbind();
	}
}
