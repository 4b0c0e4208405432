/*
 * Shows the logged-in user's registered cards for one chosen patient as a swipeable list, loaded
 * from the server and reloaded through the pull-to-refresh header. currentPatient starts as the
 * shared allPatients entry, and its patient ID is sent with every card-list request. Picking
 * another patient in the title-bar popup replaces currentPatient and reloads the list. Each row's
 * swipe menu can delete a card or mark it as default, and both requests reload the list on
 * success. Adding a card first asks for a patient when the current one has no ID, then opens
 * AddCardDialog, whose hospital field is filled from a hospital-selection result.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.AddCardDialog;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.cardmanager.UserCardInfo;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.RegConfirmFragment;
import com.prirator.thirdparty.com.swipemenulistview.MenuAdapter;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CardActivity extends BasicActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private SwipeMenuListView mListView;
    private MyAdapter mAdapter;
    private SwipeMenuCreator creator;
    
    /**
     * The same list object is handed to MyAdapter's constructor. getCardData clears and refills it
     * in place, so the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<UserCardInfo.UserCard> cardList = new ArrayList<UserCardInfo.UserCard>();
    /**
     * One instance is reused. initComPatientData names it and appends it to the popup's patient
     * list, so choosing that row sets currentPatient back to this object.
     */
    private PatientInfo allPatients = new PatientInfo();
    private PatientInfo currentPatient = allPatients;
    /**
     * Serves both as the title hint and as allPatients' name. showComPatientsDialogMenu compares
     * the hint with patient names to pick the checked row, so the two must stay equal.
     */
    public static final String AllPATIENTS= "全部就诊人";
    private MyAbGetComPatientsBiz myAbGetComPatientsBiz;
	private AddCardDialog cardDialog;
    
    public static void start(Context context) {
        Intent intent = new Intent(context, CardActivity.class);
        context.startActivity(intent);
    }
    
    /**
     * The intent is started from the fragment, so the result arrives in the fragment's
     * onActivityResult. The context is only used to build the intent.
     */
    public static void startForResult(Context context, RegConfirmFragment hosConditionFragment, int requestCode) {
        Intent intent = new Intent(context, CardActivity.class);
        hosConditionFragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_card;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        
        MmApplication.getInstance().showProgressDialog(this);
        getCardData();
    }

    private void initView() {
    	super.initViewHasRightText();
    	
    	tv_title_name.setText("就诊卡");
    	img_title_back.setOnClickListener(this);
    	myAbGetComPatientsBiz=new MyAbGetComPatientsBiz(this, mHttpEvent, mLoginEvent);
    	 
    	// The right title view keeps empty text and shows the current patient's name as its hint.
    	// setChooseWho writes the hint and the popup menu reads it.
    	reg_title_right.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
    	reg_title_right.setPadding(10, 0, 10, 0);
    	reg_title_right.setText("");
    	reg_title_right.setHint(AllPATIENTS);
    	reg_title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Loads the patient list. The subclass's afterGetComPatientsListDeal override then
				// opens the choice menu.
				myAbGetComPatientsBiz.getComPatientsList();
			}
		});
        
    	super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
    	
        mListView = (SwipeMenuListView) super.findViewById(R.id.listView);
        // Ties the list to the pull-to-refresh header, whose onBaseHeaderRefresh override reloads
        // the cards.
        super.bindPullRefreshView(mListView);

        // swipe menu: a delete button and a "set as default" checkbox
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // delete item
                SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
                // Menu item 0 is the delete icon and item 1 is the checkbox. onViewMenu fetches
                // them by these indices, so the order of addMenuItem calls must not change.
                openItem.setWidth(AppUtil.dp2px(getApplicationContext(), 70));
                openItem.setBackcolor(R.color.transparent);
                openItem.setIcon(com.prirator.medical.R.drawable.icon_delete_box);
                menu.addMenuItem(openItem);

                // "set as default" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                
                CheckBox cb_default = new CheckBox(CardActivity.this);
                // A focusable child inside a list row would take clicks away from the row, so the
                // checkbox is made non-focusable to keep onItemClick working.
                cb_default.setFocusable(false);
                deleteItem.setBackcolor(R.color.transparent);
                int dimen = AppUtil.dp2px(getApplicationContext(), 5); 
                // setPaddingRelative only exists from API 17, so on older devices the checkbox
                // gets no start padding.
                if (Build.VERSION.SDK_INT >= 17) {
                	cb_default.setPaddingRelative(dimen, 0, 0, 0);
				}
                cb_default.setTextColor(getResources().getColor(R.color.theme_text_theme));
                cb_default.setHintTextColor(getResources().getColor(R.color.theme_text_grey));
                cb_default.setHint("设为默认");
                cb_default.setButtonDrawable(R.drawable.selector_check_baoxian);
                deleteItem.setView(cb_default);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);

        mListView.setOnItemClickListener(this);
        
        findViewById(com.prirator.medical.R.id.add_card_layout).setOnClickListener(this);
    }
    
	private void getCardData() {
        // The current patient's ID narrows the request to that patient. regId is always sent
        // empty.
        String recCode = currentPatient.getPatientID();
        String userId = mLoginEvent.getCurrentUser().getIdNo();
        String regId = "";
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserRegisterCardNewList(
                recCode, userId, regId), UserCardInfo.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object responseEntity, int code, String msg) {
                // Code 1 means success. If the entity is null, the list keeps its old rows. In
                // both the success and the error-message case, the list is re-rendered and the
                // header stops. On network failure only the header stops.
                if (code == 1) {
                    if (responseEntity != null) {
                        UserCardInfo userCardInfo = (UserCardInfo) responseEntity;
						ArrayList<UserCardInfo.UserCard> body = userCardInfo.getBody();
						cardList.clear();
						cardList.addAll(body);
                    }
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
                refreshData();
                mPullRefreshView.onHeaderRefreshFinish();
            }
            @Override
            public void onResponseFailure(HttpException exception, String msg) {
            	AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
            	mPullRefreshView.onHeaderRefreshFinish();
            }
        });
	}
	
	private void refreshData() {
		// The adapter is created on the first load only. Later loads just notify it, because it
		// reads the same cardList.
		if (mAdapter == null) {
			mAdapter = new MyAdapter(cardList);
			mListView.setAdapter(mAdapter);
			
		}else {
			mAdapter.notifyDataSetChanged();
		}
		
        // An empty list shows the no-data tip set up by initErrorTip in initView.
        if (cardList.size() <= 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
	}
	
	private void refreshHead() {
		// Every reload after a patient change, a successful default or delete request, or a 777
		// result goes through here, by starting the header refresh.
		mPullRefreshView.headerRefreshing();
	}

	@Override
	protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
		getCardData();
	}

	/**
	 * Opens the details of the clicked card.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position indexes cardList directly. The card is opened together with the
		// current patient.
		UserCardInfo.UserCard card = cardList.get(position);
		CardInfoActivity.start(this, card, currentPatient);
	}
	
	class MyAdapter extends MenuAdapter {
		
		/**
		 * This initial list is replaced in the constructor, so the adapter works on the activity's
		 * cardList rather than on a separate list.
		 */
		private List<UserCardInfo.UserCard> cardList = new ArrayList<UserCardInfo.UserCard>();
		
		private View.OnClickListener delListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// onViewMenu stores the row position as the tag. It is read at click time to find
				// the card to delete.
				Integer position = (Integer) v.getTag();
				deletUserCard(cardList.get(position));
			}
		};
		private View.OnClickListener cbListener=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Integer position = (Integer) v.getTag();
				setDefault(cardList.get(position));
			}
		};
		
		private  CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton cb_default, boolean isChecked) {
				// A checked box shows its label and stops taking clicks, so the default card
				// cannot be unchecked by tapping. An unchecked box shows only its hint and stays
				// clickable, and its click sends setDefault.
				if (isChecked) {
					cb_default.setText("设为默认");
					cb_default.setClickable(false);
				}else {
					cb_default.setText("");
					cb_default.setClickable(true);
				}
			}
		};

		public MyAdapter(List<UserCardInfo.UserCard> cardList) {
			this.cardList = cardList;
		}

		@Override
		public int getCount() {
			return cardList.size();
		}

		@Override
		public Object getItem(int position) {
			return cardList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row IDs are simply the positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder h;
			
			// Rows are inflated once. The Holder is stored in the view's tag and reused when the
			// view is recycled.
			if (convertView == null) {
				h = new Holder(parent.getContext(), com.prirator.medical.R.layout.view_item_patient_card);
				convertView = h.root;
				convertView.setTag(h);
			}
			h = (Holder) convertView.getTag();

			UserCardInfo.UserCard userCard = cardList.get(position);
			
			// The background is picked by comparing cardNoType with the type codes of three
			// CardResult.Card.Type constants. Any other or null type gets the last drawable.
			if (CardResult.Card.Type.医保卡.getType().equals(userCard.getCardNoType())) {
				h.root.setBackgroundResource(com.prirator.medical.R.drawable.ico_card_yibao_bg);
			}else if (CardResult.Card.Type.医疗卡.getType().equals(userCard.getCardNoType())) {
				h.root.setBackgroundResource(com.prirator.medical.R.drawable.ico_card_yiliao_bg);
			}else if (CardResult.Card.Type.病历号.getType().equals(userCard.getCardNoType())) {
				h.root.setBackgroundResource(com.prirator.medical.R.drawable.ico_card_bingli_bg);
			}else {
				h.root.setBackgroundResource(com.prirator.medical.R.drawable.ico_card_yuannei_bg);
			}
			
			// String concatenation turns the value into text before setText.
			h.type.setText(""+userCard.getCardName());
			
			h.name.setText(userCard.getUserName());
			
			h.num.setText(""+userCard.getHosNum());
			
			String text = "";
			// With sbNo "A1" and cardNo "B2" the row shows "A1" and "B2" on two lines. An empty or
			// null sbNo shows only the card number.
			if (TextUtils.isEmpty(userCard.getSbNo())) {
				text = userCard.getCardNo();
			}else {
				text = userCard.getSbNo() + "\n" + userCard.getCardNo();
			}
			h.card.setText(text);
			
			return convertView;
		}

		class Holder {
			
			private View root;
			private TextView type;
            private TextView name;
            private TextView num;
            private TextView card;
            
			public Holder(Context context, int layoutId) {
				root = View.inflate(context, layoutId, null);
				type = (TextView) root.findViewById(com.prirator.medical.R.id.card_type_tv);
				name = (TextView) root.findViewById(com.prirator.medical.R.id.card_owner_tv);
				num = (TextView) root.findViewById(com.prirator.medical.R.id.card_hos_num_tv);
				card = (TextView) root.findViewById(com.prirator.medical.R.id.card_num_tv);
			}
		}
		
		@Override
		public void onViewMenu(int position, SwipeMenu menu) {
			// The casts depend on the item order set in the creator: index 0 is the ImageView and
			// index 1 is the CheckBox.
			ImageView imgDel = (ImageView) menu.getMenuItem(0).getView();
			CheckBox cb_default = (CheckBox) menu.getMenuItem(1).getView();
            UserCardInfo.UserCard userCard = cardList.get(position);
			
			imgDel.setTag(position);
            imgDel.setOnClickListener(delListener);
            
            cb_default.setTag(position);
            // The checked-change listener is attached before setChecked, so the label and
            // clickability follow this card's default flag when the state changes.
            cb_default.setOnCheckedChangeListener(listener);
            cb_default.setOnClickListener(cbListener);
            cb_default.setChecked(userCard.isDefault());
		}

		public List<UserCardInfo.UserCard> getmObjs() {
			return cardList;
		}

		public void setmObjs(List<UserCardInfo.UserCard> cardList) {
			this.cardList = cardList;
		}
		private void setDefault(UserCardInfo.UserCard card){
			// A progress dialog is shown while the default request runs. The delete request below
			// shows none.
			MmApplication.getInstance().showProgressDialog(CardActivity.this);
			// The card is identified by its owner user ID, the logged-in user's ID number, patient
			// ID, sbNo, card number and card type. The delete request uses the same fields.
			ReqParamHelper.RequestParamsChild params =new ReqParamHelper().setUserRegisterCardIsDefault(card.getUserId(), 
					mLoginEvent.getCurrentUser().getIdNo(), card.getPatientId(), card.getSbNo(), card.getCardNo(),card.getCardNoType());
			mHttpEvent.impDecodePosReq(params, NullResult.class, new OnResponseListener() {
				
				@Override
				public void onResponseSuccess(Object responseEntity, int code, String msg) {
					// Any code other than 1 shows the server message. Success reloads the list, so
					// the new default comes from the server's data.
					if (code != 1) {
						AbToastUtil.showToast(MmApplication.getInstance(), msg);
			        }else {
			        	refreshHead();
			        }
				}
				
				@Override
				public void onResponseFailure(HttpException exception, String msg) {
					AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
				}
			});
		}
		private void deletUserCard(UserCardInfo.UserCard card){
			ReqParamHelper.RequestParamsChild params =new ReqParamHelper().delUserRegisterCardNew(card.getUserId(), mLoginEvent.getCurrentUser().getIdNo(), 
					card.getPatientId(), card.getSbNo(), card.getCardNo(),card.getCardNoType());
			mHttpEvent.impDecodePosReq(params, NullResult.class, new OnResponseListener() {
				
				@Override
				public void onResponseSuccess(Object responseEntity, int code, String msg) {
					// On success a confirmation toast is shown and the list is reloaded, which
					// removes the row.
					if (code != 1) {
						AbToastUtil.showToast(MmApplication.getInstance(), msg);
			        }else {
			        	AbToastUtil.showToast(MmApplication.getInstance(), "删除成功");
			        	refreshHead();
			        }
				}
				
				@Override
				public void onResponseFailure(HttpException exception, String msg) {
					AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
				}
			});
		}

	}
    class MyAbGetComPatientsBiz extends AbGetComPatientsBiz{
    	
		public MyAbGetComPatientsBiz(Activity activity,IHttpEvent mHttpEvent,ILoginEvent mLoginEvent) {
			super(activity,mHttpEvent,mLoginEvent);
		}

		@Override
		public void setChooseWho(String chooseWho) {
			// Shows the chosen name in the title hint and reloads the cards for the new
			// currentPatient.
			reg_title_right.setHint(chooseWho);
			refreshHead();
		}
		@Override
		protected void initComPatientData() {
			// allPatients is offered as an extra choice only when the current user's name passes
			// CheckUtil's null check. If whos_list is null nothing is added, and a missing name
			// shows an error toast instead.
			String currentUserId = mLoginEvent.getCurrentUser().getName();
	        // with a logged-in user, offer "all patients" as a choice; otherwise show an error toast
	        if(!CheckUtil.checkIsNull(currentUserId)){
				allPatients.setPatientName(AllPATIENTS);
				if(whos_list!= null){
					whos_list.add(allPatients);
				}
			}else{
				Toast.makeText(activity, "非常抱歉，获取登录信息有误，敬请见谅", Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void afterGetComPatientsListDeal() {
			showComPatientsDialogMenu();
		}
		/**
		 * 功能: 弹出菜单选择是谁就诊
		 */
		public void showComPatientsDialogMenu() {
			if(whos_list == null){
				return ;
			}
			// Stays -1 when no name matches. The hint is trimmed and compared case-insensitively,
			// and the last matching row wins, so two patients with the same name check the later
			// one.
			int checkIndex=-1;
			for(int index=0;index<whos_list.size();index++){
				if(
					reg_title_right.getHint().toString()
						.trim().equalsIgnoreCase(whos_list.get(index).getPatientName())
					){
					checkIndex=index;
				}
			}
	    	chooseWhoMenuDia = new PopupDialog<PatientInfo>(activity,iopencloseOper,whos_list, checkIndex, false, false);
	    	chooseWhoMenuDia.setHeadView(false, "");
			chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
				}
			});
			
			chooseWhoMenuDia.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					chooseWhoMenuDia.setChooseItemPosition(position);
					chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
                    
					/*************进行就诊人选择后的业务操作**************/
					currentPatient = whos_list.get(position);
					setChooseWho(currentPatient.getPatientName());
					/*************进行就诊人选择后的业务操作**************/
				}
			});
			
			chooseWhoMenuDia.show();
			
		}
		
		/**
		 * Supplies the popup's row titles from whos_list names. The chosen row is colored in the
		 * theme color and the other rows in black.
		 */
		protected PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper(){

			@Override
			public void dealClose() {
			}
			@Override
			public void dealOpen() {
			}
			@Override
			public String setTitleContent(int position) {
				String title_bt=whos_list.get(position).getPatientName();
				return title_bt;
			}
			@Override
			public void dealChoose(Object holder) {
				((PopupDialog.popDiaAdapter.ViewHolder)holder).title_tv.setTextColor(getResources().getColor(R.color.theme_text_theme));
			}
			@Override
			public void dealNotChoose(Object holder) {
				((PopupDialog.popDiaAdapter.ViewHolder)holder).title_tv.setTextColor(getResources().getColor(R.color.theme_text_black));
			}
		};

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 55 is handled as a hospital choice. A Hos parcelable under hos_info fills the
		// open add-card dialog, which onClick creates before the hospital selector can be opened
		// from it.
		case 55:
			if (data != null && data.hasExtra("hos_info")) {
				Hos hos = (Hos) data.getParcelableExtra("hos_info");
				cardDialog.setHosName(hos.getHospitalName(),hos.getHospitalCode());
			}
			break;

		case 1:
			// For request 1, result 777 is passed on as this activity's own result and the list is
			// reloaded.
			if (resultCode == 777) {
				setResult(777);
				refreshHead();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(final View v) {
		int id = v.getId();
		if (id == com.prirator.medical.R.id.img_title_back) {
			finish();
		} else if (id == com.prirator.medical.R.id.add_card_layout) {
			// With no patient ID, a patient has to be picked first. An anonymous helper loads the
			// list and shows the menu through showComPatientsDialogMenu(0). Its setChooseWho finds
			// the patient by name, sets it, reloads, and runs this click again with the same view,
			// which then passes this check.
			if(TextUtils.isEmpty(currentPatient.getPatientID())){
				new AbGetComPatientsBiz(this, mHttpEvent, mLoginEvent){
					
					@Override
					public void setChooseWho(String chooseWho) {
						for(PatientInfo patientInfo: whos_list){
							if(chooseWho.equals(patientInfo.getPatientName())){
								currentPatient = patientInfo;
								reg_title_right.setHint(chooseWho);
								refreshHead();
								CardActivity.this.onClick(v);
							}
						}
					}
					
					@Override
					public void afterGetComPatientsListDeal() {
						showComPatientsDialogMenu(0);
					}
				}.getComPatientsList();
				return;
			}
			// The new card is created with its userId set to the chosen patient's ID.
			CardResult.Card card = new CardResult.Card();
			card.setUserId(currentPatient.getPatientID());
			
			cardDialog = new AddCardDialog(v.getContext(), card,"").setListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//添加成功，刷新列表
					setResult(777);
					getCardData();
				}
			}).setChoiseHosListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
	    	        // Opens the hospital selector with the add-card title string and the argument
	    	        // "3".
	    	        HospitalSelectorActivity.startForResult(CardActivity.this,
	    	        		getResources().getString(com.prirator.medical.R.string.app_title_addcard),"3");
				}
			});
			cardDialog.show();
		}
	}
}
