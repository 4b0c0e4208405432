/*
 * Lets the user pick a hospital, a patient and optionally a card, then queries either outstanding
 * bills (typeid 0) or payment records (typeid 2) and opens PayQueryCostResultActivity when the
 * returned list is non-empty. The current selection lives partly in fields (hosCode, patientInfo,
 * userCard) and partly in view tags: the hospital TextView's tag holds the hospital code and the
 * card TextView's tag holds the card type. The patient and card pickers are ListBouttonDialogs
 * backed by listPatient and listCard, which showPatient and showCard fill from network requests.
 * onCreate wires the views only after the login check passes; otherwise onActivityResult does it
 * when result code 999 arrives.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.cardmanager.UserCardInfo;
import com.prirator.mm.entity.cardmanager.UserCardInfo.UserCard;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.ReqParamHelper.RequestParamsChild;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class PayQueryCostActivity extends BasicActivity {
    
    /**
     * Request code for CommUsedPatientActivity; when that screen returns, onActivityResult calls
     * showPatient(true) to reload the patient list.
     */
    private static final int start4Result = 8462;
    
    private TextView hospital;
    private TextView patient;
    private TextView card;
    /**
     * Set from the launching intent or a hospital picker result, always together with the hospital
     * TextView's tag. Only the payment-records button reads this field; the other buttons read the
     * tag.
     */
    private String hosCode = "";
    
    /**
     * Defaults to the logged-in user unless the intent supplies a patient name. Its patient ID is
     * sent as the query's ID number, and a name match against it decides whether showPatient(true)
     * keeps the current patient.
     */
    private PatientInfo patientInfo = new PatientInfo();
    /**
     * Shared with patientDia. While it is non-empty, showPatient opens the dialog without a
     * request; only the "edit family members" button clears it, forcing a refetch.
     */
    private List<PatientInfo> listPatient = new ArrayList<>();
    private ListBouttonDialog<PatientInfo> patientDia;
    
    /**
     * Card picked in cardDia. It is null until a pick and reset to null when the patient or
     * hospital changes; a card filled in from the intent never sets it.
     */
    private UserCard userCard;
    /**
     * Backing list of cardDia, replaced on each successful showCard response.
     */
    private List<UserCard> listCard = new ArrayList<>();
    private ListBouttonDialog<UserCard> cardDia;
    
        
    /**
     * Values travel as extras that initDataAndView reads. The hospital extras are applied only
     * when present, and a non-empty patientName makes the screen run the outstanding-bill query
     * immediately.
     */
    public static void start(Context context, String patientName, String patientID, 
            String cardNo, String cardNoType,String hosCode,String hosName) {
        Intent intent = new Intent(context, PayQueryCostActivity.class);
        intent.putExtra("HOSPITAL_CODE", hosCode);
        intent.putExtra("HOSPITAL_NAME", hosName);
        intent.putExtra("patientName", patientName);
        intent.putExtra("patientID", patientID);
        intent.putExtra("cardNo", cardNo);
        intent.putExtra("cardNoType", cardNoType);
        context.startActivity(intent);
    }
    
    private OnClickListener  listener = new NoDoubleOnClickListener() {

		// Ignore clicks that follow the previous one within a second
		@Override
		public void onClick(View v) {
			long currentTimeMillis = System.currentTimeMillis();
			// preTime is kept by the listener. With a click at 5000 ms, a second click at 5600 is
			// dropped (600 ms gap), while one at 6100 runs (1100 ms gap).
			if (currentTimeMillis - preTime > 1000L) {
				preTime = currentTimeMillis;
				onMyClick(v);
			}
		}

		@Override
		public void onMyClick(View v) {
			switch (v.getId()) {
			case R.id.img_title_back:
				finish();
				break;
			case R.id.reg_title_right_tx:
				// Queries payment records (typeid 2) for the logged-in user's ID number. hosCode
				// here is the field filled from the launching intent or the hospital picker, and it
				// stays "" when neither has given one.
				requestData(hosCode,mLoginEvent.getCurrentUser().getIdNo(),"","",2,"");
				break;
			case com.cynerio.newlib.R.id.textView1:
				// The chosen hospital comes back through onActivityResult, which reads a Hos from
				// the "hos_info" extra under request code 55.
				HospitalSelectorActivity.startForResult(PayQueryCostActivity.this, getResources().getString(R.string.app_title_list_pay),"0003");
				break;
			case com.cynerio.newlib.R.id.textView2:
				showPatient(false);
				break;
			case com.cynerio.newlib.R.id.textView3:
				// The card list depends on both the hospital code (read from the view tag) and the
				// patient ID. Each missing value shows its own toast and stops before any request.
				String hosCode = (String)hospital.getTag();
				if(TextUtils.isEmpty(hosCode)){
					AbToastUtil.showToast(PayQueryCostActivity.this, "请选择医院");
					return ;
				}
				String patientId = patientInfo.getPatientID();
				if(TextUtils.isEmpty(patientId)){
					AbToastUtil.showToast(PayQueryCostActivity.this, "请选择就诊人");
					return ;
				}
				showCard(hosCode,patientId);
				break;
			case R.id.textView4:
				String hos = (String)hospital.getTag();
				if(TextUtils.isEmpty(hos)){
					AbToastUtil.showToast(PayQueryCostActivity.this, "请选择医院");
					return ;
				}
				patientId = patientInfo.getPatientID();
				if(TextUtils.isEmpty(patientId)){
					AbToastUtil.showToast(PayQueryCostActivity.this, "请选择就诊人");
					return ;
				}
				// The card number comes from the displayed text, which is userCard.toString()
				// after a dialog pick or the raw cardNo from the intent. The type comes from the
				// tag.
				String cardNoTmp = card.getText().toString();
				String cardNoTypeTmp = (String)card.getTag();
				// When the text is empty, all three card values are blanked so that the query runs
				// by patient alone. A card taken from the intent has no userCard, so pId stays "".
				String pId = userCard != null ? userCard.getPatientId()  : "" ;
				if (TextUtils.isEmpty(cardNoTmp)) {
					cardNoTmp = "";
					cardNoTypeTmp = "";
					pId = "";
				}
				// typeid 0 makes requestData build the outstanding-bill request and read the
				// unpaid body of the response.
				requestData(hos,patientId,cardNoTmp,cardNoTypeTmp,0,pId);
				break;
			}
		}
	};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewHasRightText();
        tv_title_name.setText("待缴费查询");
        img_title_back.setOnClickListener(listener);
        reg_title_right.setText("缴费记录");
        reg_title_right.setOnClickListener(listener);
        // Widens the right title button to wrap its content so the longer label fits.
        LayoutParams lp = reg_title_right.getLayoutParams();
        lp.width = LayoutParams.WRAP_CONTENT;
        reg_title_right.setLayoutParams(lp);
        // When this returns true, view setup is skipped. onActivityResult later finishes on
        // request code 99 with any result other than 999, and runs initDataAndView on result 999.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initDataAndView();
    }


    /**
     * Runs from onCreate and again on result code 999. Each run re-reads the intent, re-wires the
     * listeners and builds new dialogs over the same backing lists.
     */
    private void initDataAndView() {
		hospital = (TextView)findViewById(com.cynerio.newlib.R.id.textView1);
		patient = (TextView)findViewById(com.cynerio.newlib.R.id.textView2);
		card = (TextView)findViewById(com.cynerio.newlib.R.id.textView3);
		
		hospital.setOnClickListener(listener);
		patient.setOnClickListener(listener);
		card.setOnClickListener(listener);
		findViewById(R.id.textView4).setOnClickListener(listener);
		Intent intent = getIntent();
		if(intent.hasExtra("HOSPITAL_CODE")){
			hosCode = intent.getStringExtra("HOSPITAL_CODE");
			hospital.setTag(hosCode);
		}
		if(intent.hasExtra("HOSPITAL_NAME")){
			String hospitalName = intent.getStringExtra("HOSPITAL_NAME");
			hospital.setText(hospitalName);
		}
		String patientName = intent.getStringExtra("patientName");
		String patientID = intent.getStringExtra("patientID");
		
		// A non-empty intent name is used together with the intent's patient ID, which may be
		// null. Otherwise the patient is the logged-in user: name, ID number and phone.
		if (!TextUtils.isEmpty(patientName)) {
			patientInfo.setPatientName(patientName);
			patientInfo.setPatientID(patientID);
		} else {
			patientInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
			patientInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
			patientInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
		}
		
		String cardNo = intent.getStringExtra("cardNo");
		String cardNoType = intent.getStringExtra("cardNoType");
		// An intent card is shown only when its number is non-empty; userCard stays null in that
		// case.
		if (!TextUtils.isEmpty(cardNo)) {
			card.setTag(cardNoType);
			card.setText(cardNo);
		}
		patient.setText(patientInfo.getPatientName());
		
		//设置就诊人
		patientDia = new ListBouttonDialog<PatientInfo>(this);
		patientDia.setData(listPatient);
		patientDia.setListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Cards belong to a patient, so picking a new patient clears both the selected
				// card and its tag and text.
				patientInfo = listPatient.get(position);
				patient.setText(patientInfo.getPatientName());
				userCard = null;
				card.setTag("");
				card.setText("");
				patientDia.dismiss();
			}
		});
		patientDia.addView("编辑家庭成员", new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the shared list makes the next showPatient fetch again; the activity
				// result for start4Result triggers that fetch.
				patientDia.getData().clear();
				Intent intent = new Intent(PayQueryCostActivity.this,CommUsedPatientActivity.class);
				startActivityForResult(intent, start4Result);
				patientDia.dismiss();
			}
		});
		patientDia.addView("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				patientDia.dismiss();
			}
		});
		
		//设置就诊卡
		cardDia = new ListBouttonDialog<UserCard>(this,com.cynerio.newlib.R.color.theme_text_theme);
		cardDia.setData(listCard);
		cardDia.setListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tag takes the card type and the text takes toString(). The query button
				// later sends that text as the card number.
				userCard = listCard.get(position);
				card.setTag(userCard.getCardNoType());
				card.setText(userCard.toString());
				cardDia.dismiss();
			}
		});
		cardDia.addView("编辑就诊卡", new OnClickListener() {
			@Override
			public void onClick(View v) {
				CardActivity.start(PayQueryCostActivity.this);
				cardDia.dismiss();
			}
		});
		cardDia.addView("取消", new OnClickListener() {
			@Override
			public void onClick(View v) {
				cardDia.dismiss();
			}
		});
		
		// This goes through the listener, so the automatic query is subject to the same 1000 ms
		// click gate and the same hospital and patient checks.
		if(!TextUtils.isEmpty(patientName)){
			listener.onClick(findViewById(R.id.textView4));
		}
	}
    
    /**
     * Opens the cached list when it is non-empty; otherwise it fetches the logged-in user's common
     * patients and appends them to listPatient. With isResult true no dialog is shown. The current
     * patient is kept if any returned entry's toString() equals its name; otherwise the first
     * entry becomes current. An empty result shows nothing.
     */
    private void showPatient(final boolean isResult){
    	if(patientDia.getData().size() > 0){
    		patientDia.show();
    		return;
    	}
        MmApplication.getInstance().showProgressDialog(PayQueryCostActivity.this);
        RequestParamsChild paramReq = new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(), 
        				mLoginEvent.getCurrentUser().getSessionId(),"");
        mHttpEvent.impDecodePosReq(paramReq, CommonPaitentReceiver.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int status, String message) {
                if (status == 1) {
                    CommonPaitentReceiver data = (CommonPaitentReceiver)response;
                    ArrayList<PatientInfo> hosList = data.getBody();
                    if (response != null && hosList != null && hosList.size() > 0) {
                    	listPatient.addAll(hosList);
                        if (isResult){
                            for (PatientInfo patientInfo1 : hosList){
                                if (patientInfo1.toString().equals(patientInfo.getPatientName())){
                                    return;
                                }
                            }
                            patientInfo = hosList.get(0);
                            patient.setText(patientInfo.getPatientName());
                        } else {
                            patientDia.show();
                        }
                    }
                } else {
                    MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onResponseFailure(HttpException e, String message) {
                MmApplication.getInstance().showToast(PayQueryCostActivity.this.getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }
    /**
     * Fetches the cards for the given hospital and patient, replaces listCard with them and opens
     * cardDia. A non-1 status or a network failure only shows a toast.
     */
    private void showCard(String hosCode, String patientId){
    	MmApplication.getInstance().showProgressDialog(PayQueryCostActivity.this);
    	RequestParamsChild paramReq = new ReqParamHelper().getRegisterCardList(hosCode,patientId,mLoginEvent.getCurrentUser().getIdNo(),"1");
    	mHttpEvent.impDecodePosReq(paramReq,UserCardInfo.class,new OnResponseListener() {
    			@Override
    			public void onResponseSuccess(Object response, int status, String msg) {
    				if(status == 1){
    					if(response!=null){
    						ArrayList<UserCard> cards = ((UserCardInfo)response).getBody();
    						listCard.clear();
    						listCard.addAll(cards);
    						cardDia.show();
    					} 
    				} else {
    					AbToastUtil.showToast(MmApplication.getInstance(), msg);
    				}
    			}
    			
    			@Override
    			public void onResponseFailure(HttpException e, String msg) {
    				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
    			}
    	});
    }
    
  /**
    * 缴费  查询记录
    * @param hosCode
    * @param idNO
    * @param cardNo
    * @param cardNoType
    * @param typeid        0 查询待缴费     其他 查询缴费纪录
    * @param patientId
    */
	public void requestData(String hosCode, String idNO, String cardNo,
			String cardNoType, final int typeid,final String patientId) {
		MmApplication.getInstance().showProgressDialog(this);
		// typeid 0 builds the outstanding-bill request; any other value builds the records
		// request. typeid is also sent as a string, so 2 goes out as "2".
		RequestParamsChild param = typeid == 0 ? new ReqParamHelper()
				.getPrenosInfo(hosCode, "", idNO, cardNo, cardNoType, "" + typeid,mLoginEvent.getCurrentUser().getSessionId(),patientId)
				: new ReqParamHelper().getSearchPrenosInfo(hosCode, "", idNO, cardNo, cardNoType, "" + typeid,mLoginEvent.getCurrentUser().getSessionId(),patientId);
		mHttpEvent.impDecodePosReq(param, PayCostBean.class, new OnResponseListener() {
			@Override
			protected void onResponseSuccess(Object response, int status,
					String msg) {
				List<PayCostDetailForDisplay> datas = null;
				if (status == 1) {
					PayCostBean costBean = (PayCostBean) response;
					// The same typeid picks which body of PayCostBean is read: unpaid for 0,
					// payment for anything else.
					datas = typeid == 0 ? costBean.getUnPaymentBody() : costBean.getPaymentBody();
					if (datas != null && datas.size() > 0 ) {
						// All query values are passed on so that the result screen can rerun the
						// identical request when it refreshes.
						PayQueryCostResultActivity.start(PayQueryCostActivity.this, datas, hosCode, idNO,cardNo,cardNoType,typeid,patientId);
					} else {
						AbToastUtil.showToast(PayQueryCostActivity.this, "暂时没有缴费信息");
					}
				} else {
					AbToastUtil.showToast(PayQueryCostActivity.this, msg);
				}
			}

			@Override
			protected void onResponseFailure(HttpException error, String msg) {
				AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
			}
		});
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode != 999) {
            finish();
            return;
        } 
        if(resultCode == 999){
        	initDataAndView();
        }
        // A hospital code that differs from the current tag clears the card, because cards are
        // listed per hospital. Picking the same hospital keeps the card.
        if(requestCode == 55 && data != null && data.hasExtra("hos_info")){
        	Hos h = data.getParcelableExtra("hos_info");
        	if(!h.getHospitalCode().equals(hospital.getTag())){
        		userCard = null;
        		card.setTag("");
        		card.setText("");
        	}
        	hosCode = h.getHospitalCode();
        	hospital.setTag(h.getHospitalCode());
        	hospital.setText(h.getHospitalName());
        }
        // Returning from patient editing reloads the list in result mode, which may replace the
        // current patient.
        if(requestCode == start4Result){
        	showPatient(true);
        }
    }
    @Override
	protected int getLayoutId() {
		return R.layout.activity_payquery;
	}
}
