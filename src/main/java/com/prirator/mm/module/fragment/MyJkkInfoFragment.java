/*
 * Shows a health-card record passed in through the arguments bundle: a QR image, the name, the
 * card text and the ID number. It then requests a dynamic code, which is shown with a sixty-second
 * countdown. Brightness is forced to 1.0 while the view is created and set back with -1 on detach.
 * The timer is cancelled when the view is destroyed.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.ScreenUtil;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJkkInfoFragment extends BasicFragment{
	private TextView sbmTv;
	private ImageView qrCode;
	private TextView name;
	private TextView card;
	private TextView ID;
	
	/**
	 * Read from the arguments in onCreateView; when null, both initView and getSbm do nothing.
	 */
	private JkkInfo jkkInfo;
	private String sbm="";
	
	/**
	 * Runs 60 s with one-second ticks; each tick rounds down the remaining milliseconds, so 45500
	 * shows 45 seconds, and it then shows the code as expired.
	 */
	private CountDownTimer countDownTimer=new CountDownTimer(60*1000,1000) {
		
		@Override
		public void onTick(long millisUntilFinished) {
			int time=(int) (millisUntilFinished/1000);
			sbmTv.setText("识别码："+sbm+" ("+time+"秒有效)");
		}
		
		@Override
		public void onFinish() {
			sbmTv.setText("识别码：已失效");
		}
	};

	public static MyJkkInfoFragment newInstance(JkkInfo jkkInfo) {

		Bundle bundle = new Bundle();
		// The key is the class's simple name, and onCreateView reads the object back with the same
		// key.
		bundle.putSerializable(JkkInfo.class.getSimpleName(), jkkInfo);
		MyJkkInfoFragment fragment = new MyJkkInfoFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my_jkk_info, container, false);
		// Full brightness is set when the view is created and undone in onDetach by passing -1.
		ScreenUtil.setActivityBrightness((float) 1.0, getActivity());
		
		jkkInfo=(JkkInfo) getArguments().getSerializable(JkkInfo.class.getSimpleName());
		
		sbmTv=(TextView) view.findViewById(R.id.sbm_tv);
		qrCode=(ImageView) view.findViewById(R.id.qr_code);
		name=(TextView) view.findViewById(R.id.name_tv);
		card=(TextView) view.findViewById(R.id.card_tv);
		ID=(TextView) view.findViewById(R.id.id_num_tv);
		
		initView();
		getSbm();
		return view;
	}

	private void initView() {
		if (jkkInfo != null) {
			BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils(
					getActivity(), com.cynerio.newlib.R.color.theme_grey_light_bg);
			bitmapUtils.display(qrCode, jkkInfo.getQrcodeUrl());
			name.setText("姓名："+jkkInfo.getName());
			card.setText(jkkInfo.getSocialInsurance());
			ID.setText("身份证："+jkkInfo.getIdNoWithEncrypt());
		}
	}
	
	private void getSbm(){
		if (jkkInfo == null) {
			return;
		}
		mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getJkkDynamicCode(jkkInfo.getEcardNumber()),String.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int code, String errorMsg) {
                        if(code==1){
                        	try {
								JSONObject jsonObject=new JSONObject((String) data);
								// optString gives an empty string when the key is absent. A parse
								// failure keeps the previous sbm, yet the countdown still starts
								// below.
								sbm=jsonObject.optString("dynamicCode");
							} catch (JSONException e) {
								e.printStackTrace();
							}
                        	
                        	countDownTimer.start();
                        }
                    }                   
                    
					@Override
					protected void onResponseFailure(HttpException error,
							String msg) {
						AbToastUtil.showToast(MmApplication.getInstance(),
								com.cynerio.newlib.R.string.net_error_msg);
					}
                   
                }
        );
	}
	
	@Override
	public void onDestroyView() {
		// Cancelling stops onTick and onFinish from writing to sbmTv after its view is gone.
		countDownTimer.cancel();
		super.onDestroyView();
	}
	
	@Override
	public void onDetach() {
		ScreenUtil.setActivityBrightness((float) -1, getActivity());
		super.onDetach();
	}
}
