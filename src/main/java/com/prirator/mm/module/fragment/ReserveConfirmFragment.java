/*
 * Shows the confirmation screen for booking a clinic appointment and submits the booking. Each
 * onCreateView runs initData, which reads the host activity's intent extras for the patient,
 * hospital, and expert or general schedule. It then sets up the card fields and reminder text from
 * hospital parameters in the local store, requests an insurance offer, and fills the patient and
 * doctor views. Submission is a chain: onSelectClick, then checkedDevice, needAuth, optionally
 * realName, then getOrderToken and preRegisterConfirm, which opens the result activity. The chosen
 * patient's ID lives in the tag of patientNameTx and is read back when the booking is submitted.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.smrz.AlipayQueryIsRealName;
import com.prirator.mm.api.yzcode.ApplyToken;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.UtilRegisterDevice;
import com.prirator.mm.common.view.ScrollVerifyDialog;
import com.prirator.mm.common.view.dialog.AddYiLiaoCardDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.dialog.YYGHMore100Dialog;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.RealNameInfo;
import com.prirator.mm.entity.ReserveResult;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.module.activity.RegOrReserveResultActivity;
import com.prirator.mm.module.activity.smrz.RealNameAutActivity;
import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 预约详情
 */
public class ReserveConfirmFragment extends BasicFragment {

  /**
   * Views below are injected by ButterKnife.bind in onCreateView, so they stay null until the
   * layout is inflated the first time.
   */
  @BindView(R.id.frag_confirm_doc_name)
  TextView docNameTx;
  @BindView(R.id.frag_confirm_doc_dep)
  TextView depTx;
  @BindView(R.id.frag_confirm_doc_hos)
  TextView hosTx;
  @BindView(R.id.pat_name)
  TextView patientNameTx;
  @BindView(R.id.frag_confirm_time)
  TextView timeTx;
  @BindView(R.id.frag_confirm_fee)
  TextView feeTx;
  @BindView(R.id.frag_confirm_num)
  TextView numTx;
  @BindView(R.id.id_cardno_et)
  EditText cardNoEt;
  @BindView(R.id.id_cardpwd_et)
  EditText cardPwdEt;
  @BindView(R.id.frag_confirm_btn)
  Button payConfirmBtn;
  @BindView(R.id.id_cardno_rl)
  RelativeLayout cardNoRl;
  @BindView(R.id.id_cardpwd_rl)
  RelativeLayout cardPwdRl;
  @BindView(R.id.msg_tip_title)
  TextView remindTipsTitle;
  @BindView(R.id.msg_tip_content)
  TextView remindTipsContent;
  @BindView(R.id.msg_tip_view)
  View remindTipsView;

  /**
   * Insurance offer block, set visible by setBaoXian only when the server returns an offer.
   */
  @BindView(R.id.fw_baoxian)
  View mBaoxian;
  /**
   * Read by upBaoXianInfo after a successful booking to decide whether to buy the offered
   * insurance.
   */
  @BindView(R.id.v_baoxian_cb)
  CheckBox mBaoxianCb;
  @BindView(R.id.tv_baoxian_name)
  TextView mBaoxianName;
  @BindView(R.id.tv_baoxian_provide)
  TextView mBaoxianProvide;

  /**
   * Last patient list returned by initPatientReq.
   */
  private List<PatientInfo> patientInfoList;
  /**
   * Built lazily on first use and then reused; only its data is replaced on later openings.
   */
  private ListBouttonDialog<PatientInfo> patientDialog;
  /**
   * Cached across onCreateView calls; with the retained instance the same view tree is returned
   * again.
   */
  private View mRootView;

  /**
   * Filled from intent extras, then overwritten with the patientNameTx tag at submission.
   */
  private String mPatientId = "";
  private String mPatientName = "";

  /**
   * "1" makes the logged-in user the default patient; any other value uses the patient passed in
   * the intent.
   */
  private String regOrConfirmFlag = "1";
  private PatientInfo curPatientInfo;

  /**
   * Read from preferences after slide verification succeeds; checkedDevice stops quietly while it
   * is null.
   */
  private String deviceId;
  /**
   * Comes from the expert's schedule list by scIndex, or directly from the general extra. It
   * supplies the time, fee, schedule flow and section IDs for the booking.
   */
  private Schedule selectedSc;
  /**
   * True for a general clinic booking; expertData is not set in that case.
   */
  private boolean generalFlag;
  private Expert expertData;
  private String hosCode;
  private String hosName;
  private String depName;
  private int scIndex;
  private String reservationFrom = "";

  /**
   * Stays null until the offer request succeeds; a purchase is attempted only when it is non-null.
   */
  private ProductParam.BaoXian febx;

  public static ReserveConfirmFragment newInstance() {
    return new ReserveConfirmFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the fields, including mRootView, across configuration changes.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Inflates and binds only once; later calls reuse the cached tree.
    if (mRootView == null) {
      mRootView =
          inflater.inflate(R.layout.fragment_reserve_or_registration_confirm_new, null);
      ButterKnife.bind(this, mRootView);
    }
    // A View may have only one parent, so the cached root is detached from its old container
    // before being returned; otherwise adding it again would throw IllegalStateException.
    ViewGroup parent = (ViewGroup) mRootView.getParent();
    if (parent != null) {
      parent.removeView(mRootView);
    }
    // Runs on every onCreateView, so the extras are re-read and the insurance request is sent
    // again each time.
    initData();
    return mRootView;
  }

  private void initData() {
    Intent intent = getActivity().getIntent();

    if (intent.hasExtra("FROM_PAY_CHECK")) {
      regOrConfirmFlag = intent.getStringExtra("FROM_PAY_CHECK");
    }

    // All three extras must be present; otherwise the patient name and ID stay as empty strings.
    if (intent.hasExtra("INTENT_PATIENT_NAME")
        && intent.hasExtra("INTENT_PATIENT_ID")
        && intent.hasExtra("INTENT_CARD_NO")) {
      mPatientName = intent.getStringExtra("INTENT_PATIENT_NAME");
      mPatientId = intent.getStringExtra("INTENT_PATIENT_ID");
      cardNoEt.setText(intent.getStringExtra("INTENT_CARD_NO"));
    }

    if (intent.hasExtra("HOSPITAL_CODE")
        && intent.hasExtra("HOSPITAL_NAME")) {
      hosName = intent.getStringExtra("HOSPITAL_NAME");
      hosCode = intent.getStringExtra("HOSPITAL_CODE");
    }

    // The expert branch takes precedence when both expert and general extras are present.
    if (intent.hasExtra("EXPERT_DETAIL")
        && intent.hasExtra("EXPERT_SCHEDULE_INDEX")) {
      expertData = intent.getParcelableExtra("EXPERT_DETAIL");
      scIndex = intent.getIntExtra("EXPERT_SCHEDULE_INDEX", -1);
      selectedSc = expertData.getSchedules().get(scIndex);
      depName = intent.getStringExtra("DEPARTMENT_NAME");
      generalFlag = false;
    } else if (intent.hasExtra("GENERAL_DETAIL")
        && intent.hasExtra("DEPARTMENT_NAME")) {
      depName = intent.getStringExtra("DEPARTMENT_NAME");
      selectedSc = intent.getParcelableExtra("GENERAL_DETAIL");
      generalFlag = true;
    }

    if (intent.hasExtra("INTENT_RESERVATION_FROM")) {
      reservationFrom = intent.getStringExtra("INTENT_RESERVATION_FROM");
    }

    // Depends on hosCode having been read above.
    initHosParams();
    // 验证科室是否名字为空
    if (TextUtils.isEmpty(depName)) {
      depName = "";
    }

    setBaoXian();

    // Runs last because initDocView reads selectedSc, depName and hosName set above.
    initView();
  }

  /**
   * Reset confirm info
   * (有无卡号 一卡通/电子卡)
   */
  private void initHosParams() {
    // Scans every parameter row for the hospital; if a code appears twice, the later row wins. For
    // example, a "2005" row with value "2" shows the card number field and hides the password
    // field.
    List<HosParam> hosParams = mDbEvent.findHosParamsByHosCode(hosCode);
    String cardMode = "";
    String remindTips = "";
    for (int i = 0; i < hosParams.size(); i++) {
      if (hosParams.get(i).getParamCode().equals("2005")) {
        cardMode = hosParams.get(i).getParamValue();
      } else if (hosParams.get(i).getParamCode().equals("2035")) {
        remindTips = hosParams.get(i).getParamValue();
      }
    }

    // The tap-to-edit dialog is attached only when checkCard returns false, which happens only for
    // hospital code "23210". The dialog starts with the current text, and its result is written
    // back, with null becoming "".
    if (!checkCard()) {
      cardNoEt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          CardResult.Card mRealValue = new CardResult.Card();
          mRealValue.setCardNo(cardNoEt.getText() != null ? cardNoEt.getText().toString() : "");
          AddYiLiaoCardDialog dialog = new AddYiLiaoCardDialog(v.getContext());
          dialog.setmGetTxtListener(mRealValue, new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
              // The dialog hands back the edited card as the tag of the clicked view.
              final CardResult.Card reselt = (CardResult.Card) mView.getTag();
              String cardNo = reselt.getCardNo();
              if (cardNo == null) {
                cardNo = "";
              }
              cardNoEt.setText(cardNo);
            }
          }).show();
        }
      });
    }
    // Only "0", "1" and "2" change the card rows; any other value, including "" when no "2005" row
    // exists, leaves the layout's own visibility.
    if (cardMode.equals("2")) {
      initCardView("2");
    } else if (cardMode.equals("1")) {
      initCardView("1");
    } else if (cardMode.equals("0")) {
      initCardView("0");
    }
    // An empty reminder hides the divider, title and content together.
    if (AppUtil.isEmpty(remindTips)) {
      remindTipsView.setVisibility(View.GONE);
      remindTipsTitle.setVisibility(View.GONE);
      remindTipsContent.setVisibility(View.GONE);
    } else {
      remindTipsView.setVisibility(View.VISIBLE);
      remindTipsTitle.setVisibility(View.VISIBLE);
      remindTipsContent.setVisibility(View.VISIBLE);
      remindTipsContent.setText(remindTips);
    }
  }

  private boolean checkCard() {
    boolean falg = true;

    if (hosCode.equals("23210")) {
      falg = false;
    }

    return falg;
  }

  private void initView() {
    payConfirmBtn.setText("确认预约");

    // Any exception while clearing the drawables is ignored.
    try {
      cardNoEt.setCompoundDrawables(null, null, null, null);
      cardPwdEt.setCompoundDrawables(null, null, null, null);
    } catch (Exception e) {
    }

    PatientInfo patientInfo = new PatientInfo();
    // The default patient is built here synchronously; a later patient-list response may replace
    // it.
    if (regOrConfirmFlag.equals("1")) {
      patientInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
      patientInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
      patientInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
    } else {
      patientInfo.setPatientID(mPatientId);
      patientInfo.setPatientName(mPatientName);
    }
    initPatientInfoView(patientInfo);

    initDocView();
  }

  /**
   * Reset confirm info
   * (有无卡号 一卡通/电子卡)
   */
  private void initCardView(String type) {
    // Both rows are hidden first, then shown by type: "1" shows number and password, "2" shows the
    // number only, and "0" leaves both hidden.
    cardNoRl.setVisibility(View.GONE);
    cardPwdRl.setVisibility(View.GONE);
    switch (type) {
      case "1":
        cardNoRl.setVisibility(View.VISIBLE);
        cardPwdRl.setVisibility(View.VISIBLE);
        break;
      case "2":
        cardNoRl.setVisibility(View.VISIBLE);
        cardPwdRl.setVisibility(View.GONE);
        break;
      case "0":
        break;
    }
  }

  /**
   * Reset patient info
   */
  private void initPatientInfoView(PatientInfo patientInfo) {
    // curPatientInfo and the tag are updated together; submission reads the ID from the tag.
    curPatientInfo = patientInfo;
    patientNameTx.setText(patientInfo.getPatientName());
    patientNameTx.setTag(patientInfo.getPatientID());
  }

  private void initDocView() {
    // General bookings show a fixed label instead of an expert name.
    docNameTx.setText(generalFlag ? "普通门诊" : expertData.getExpertName());
    depTx.setText(depName);
    hosTx.setText(hosName);
    timeTx.setText(selectedSc.getShowScTime());
    // The displayed fee text, with its unit, is read back at submission and passed on as the fee
    // extra.
    feeTx.setText(selectedSc.getTotalFee() + "元");
    // The waiting count is formatted but then hidden along with its label.
    numTx.setText(AppUtil.isEmpty(selectedSc.getWaitNo()) ? "" : selectedSc.getWaitNo() + "人 ");
    numTx.setVisibility(View.GONE);
    mRootView.findViewById(R.id.frag_confirm_doc_num).setVisibility(View.GONE);
  }

  /**
   * 选择就诊人
   * 
   * @param view
   */
  public void onPickPatientClick(View view) {
    // Fetches the patient list from the server and opens the picker when it arrives.
    initPatientReq(true);
  }

  /**
   * 选择就诊人
   * 
   * @param patients
   */
  private void initComPatientDialog(List<PatientInfo> patients) {
    // The listeners refer to patientDialog itself, so they keep working when later openings swap
    // in new data.
    if (patientDialog == null) {
      patientDialog = new ListBouttonDialog<PatientInfo>(mContext);
      patientDialog.setData(patients);
      patientDialog.setListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          initPatientInfoView(patientDialog.getData().get(position));
          patientDialog.dismiss();
        }
      });
      patientDialog.addView("编辑就诊人", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The list is cleared before patient editing opens; result code 1234 triggers a fresh
          // fetch in onActivityResult.
          patientDialog.getData().clear();
          Intent intent = new Intent(getActivity(), CommUsedPatientActivity.class);
          startActivityForResult(intent, 1234);
          patientDialog.dismiss();
        }
      });
      patientDialog.addView("取消", new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          patientDialog.dismiss();
        }
      });
    }
    patientDialog.setData(patients);
    patientDialog.show();
  }

  /**
   * 获取就诊人信息列表
   */
  private void initPatientReq(final boolean openDialog) {
    MmApplication.getInstance().showProgressDialog(getActivity());
    mHttpEvent.impDecodePosReq(new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent
        .getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId(), ""),
        CommonPaitentReceiver.class, new OnResponseListener() {
          @Override
          public void onResponseSuccess(Object obj, int rspCode, String rspMsg) {
            // Only rspCode 1 is treated as success; other codes show the server message as a
            // toast.
            if (rspCode == 1) {
              CommonPaitentReceiver patientInfo = (CommonPaitentReceiver) obj;
              patientInfoList = patientInfo.getBody();
              // An empty or missing list ends here, so no picker opens and the current patient is
              // kept.
              if (patientInfoList == null || patientInfoList.size() <= 0) {
                return;
              }
              // In refresh mode, if the current patient is no longer in the list, for example
              // after being removed while editing, the logged-in user becomes the patient again.
              if (!openDialog) {
                boolean isCurPatient = false;
                for (PatientInfo info : patientInfoList) {
                  if (info.getPatientID().equals(curPatientInfo.getPatientID())) {
                    isCurPatient = true;
                    break;
                  }
                }
                if (!isCurPatient) {
                  PatientInfo userPatient = new PatientInfo();
                  userPatient.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
                  userPatient.setPatientName(mLoginEvent.getCurrentUser().getName());
                  userPatient.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
                  initPatientInfoView(userPatient);
                }
              } else {
                initComPatientDialog(patientInfoList);
              }
            } else {
              MmApplication.getInstance().showToast(rspMsg, Toast.LENGTH_LONG);
            }
          }

          @Override
          public void onResponseFailure(HttpException arg0, String rspMsg) {
            AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
          }
        });
  }

  /**
   * 滑动验证后提交预约
   * 
   * @param view
   */
  public void onSelectClick(final View view) {
    // Only a successful slide check continues the booking chain; closing the dialog stops it.
    ScrollVerifyDialog dlg =
        new ScrollVerifyDialog(getActivity(), AppConfig.url("http://verify.example/apps/#/imgCheck"));
    dlg.setListener(new ScrollVerifyDialog.Listener() {
      @Override
      public void onSucess() {
        deviceId = SharePrefereceHelper.getInstance().getDeviceId();
        checkedDevice();
      }

    });
    dlg.show();
  }

  /**
   * 验证设备信息
   */
  private void checkedDevice() {
    // hasChecked is static, so once a device check has been recorded, later bookings skip straight
    // to needAuth. Without a device ID the chain stops without a message.
    if (!UtilRegisterDevice.hasChecked) {
      if (deviceId == null) {
        return;
      }
      UtilRegisterDevice device = new UtilRegisterDevice();
      device.setHasRegisteredDevice(new UtilRegisterDevice.HasRegisteredDevice() {

        @Override
        public void yes() {
          needAuth();
        }
      });
      device.hasCheckCode(deviceId, getActivity(), mLogicEvent);
    } else {
      needAuth();
    }
  }

  // for hospital 23102 only expert 1561 needs real-name auth
  private void needAuth() {
    // For hospital "23102" the decision rests only on the expert ID, and the schedule's own
    // authentication flag is ignored. Other hospitals follow needAuthentication on the selected
    // schedule.
    if ("23102".equals(hosCode)) {
      if (expertData != null && "1561".equals(expertData.getExpertId())) {
        realName();
      } else {
        commitMessage();
      }
    } else if (selectedSc != null && selectedSc.needAuthentication()) {
      realName();
    } else {
      commitMessage();
    }
  }

  private void realName() {
    final User user = mLoginEvent.getCurrentUser();
    MmApplication.getInstance().showProgressDialog(getActivity());
    new AlipayQueryIsRealName(user.getIdNo(), user.getName(), "YOUR_ALIPAY_APP_ID", "02")
        .post(new CallBack<RealNameInfo>() {

          @Override
          protected void onResponse(Response<RealNameInfo> response) {
            RealNameInfo rspData = response.getRspData();
            // Missing response data ends the chain without feedback.
            if (rspData == null) {
              return;
            }
            if (rspData.isAuted()) {
              commitMessage();
            } else {
              // When the user is not authenticated, the booking is not submitted. The dialog's
              // detail action opens real-name authentication, and cancel does nothing.
              YYGHMore100Dialog dialog = new YYGHMore100Dialog(getActivity());
              dialog.setClickListener(new YYGHMore100Dialog.OnClickListener() {
                @Override
                public void onDetaileClick() {
                  RealNameAutActivity.startForFinish(getActivity());
                }

                @Override
                public void onCancleClick() {

                }
              });
              dialog.show();
            }
          }

          @Override
          protected void onFail(Response<RealNameInfo> response) {
            // Timeout failures are swallowed; any other failure gets the default handling from the
            // parent callback.
            if (!response.is12320Timeout()) {
              super.onFail(response);
            }
          }
        });
  }

  /**
   * 提交数据
   */
  private void commitMessage() {
    getOrderToken();
  }

  /**
   * Granted permissions restart the chain at the device check; denial closes the host activity.
   */
  @Override
  public void onSuccessPermissions(int requestCode) {
    checkedDevice();
  }

  @Override
  public void onErrPermissions(int requestCode) {
    super.onErrPermissions(requestCode);
    getActivity().finish();
  }

  /**
   * 审核后，获取token
   */
  private void getOrderToken() {
    // Reads the ID of the currently shown patient, which was set by initPatientInfoView.
    mPatientId = (String) patientNameTx.getTag();
    ApplyToken applyToken = new ApplyToken(
        deviceId,
        mPatientId,
        selectedSc.getScheduFlow(),
        selectedSc.getSectionId()
    );
    MmApplication.getInstance().showProgressDialog(getActivity());
    applyToken.post(new CallBack() {

      @Override protected void onResponse(Response response) {
        // The token from the response is required by the confirm request that follows.
        String token = response.keyString("token");
        preRegisterConfirm(token);
      }
    });
  }

  /**
   * 预约页面提交确认
   */
  private void preRegisterConfirm(String token) {
    MobclickAgent.onEvent(getActivity(), "reginfo_comitreser_um_eid");

    // Empty fields are normalised to "" before being sent.
    String cardNo = cardNoEt.getText().toString();
    String cardPwd = cardPwdEt.getText().toString();
    if (TextUtils.isEmpty(cardNo)) {
      cardNo = "";
    }
    if (TextUtils.isEmpty(cardPwd)) {
      cardPwd = "";
    }

    // The values are captured as finals for the callback and also written back to the fields.
    final String patientName = mPatientName = patientNameTx.getText().toString();
    final String patientId = mPatientId = (String) patientNameTx.getTag();
    String idNo = mLoginEvent.getCurrentUser().getIdNo();
    final String time = selectedSc.getRealSeeTime();
    String scheduFlow = selectedSc.getScheduFlow();
    final String fee = feeTx.getText().toString();
    String sectionId = selectedSc.getSectionId();
    String userID = "";

    MmApplication.getInstance().showProgressDialog(getActivity());
    mHttpEvent.impDecodePosReq(
        new ReqParamHelper().preRegisterConfirm(hosCode, cardNo, userID, cardPwd, patientId,
            idNo, scheduFlow, sectionId, mLoginEvent.getCurrentUser().getSessionId()
            , token),
        ReserveResult.class, new OnResponseListener() {
          @Override
          public void onResponseSuccess(Object obj, int resultCode, String resultMsg) {
            // The activity can be gone by the time the response arrives; nothing is shown then.
            if (getActivity() == null) {
              return;
            }
            Intent intent =
                new Intent(getActivity(), RegOrReserveResultActivity.class);

            intent.putExtra("confrimType", ComConstant.ConfirmType.RESERVE);
            // On code 1, the insurance purchase is sent without waiting for its result, and the
            // result screen opens with the booking details. Any other code opens the same screen
            // with the failure message.
            if (resultCode == 1) {
              upBaoXianInfo(patientId);

              ReserveResult result = (ReserveResult) obj;
              intent.putExtra("resultType", ComConstant.ResultType.SUCCESS);
              intent.putExtra("RESULT_SUCCESS_DATA", result);
              // The expert object is passed only for expert bookings, because it is unset for
              // general ones.
              if (!generalFlag) {
                intent.putExtra("EXPERT_DETAIL", expertData);
              }
              intent.putExtra("HOSPITAL_CODE", hosCode);
              intent.putExtra("HOSPITAL_NAME", hosName);
              intent.putExtra("DEPARTMENT_NAME", depName);
              intent.putExtra("RESULT_PATIENT_NAME", patientName);
              intent.putExtra("RESULT_PATIENT_ID", patientId);
              intent.putExtra("RESULT_PATIENT_DATE", selectedSc.getClinicDate());
              intent.putExtra("RESULT_PATIENT_TIME", time);
              intent.putExtra("RESULT_PATIENT_FEE", fee);
              startActivity(intent);
            } else {
              intent.putExtra("resultType", ComConstant.ResultType.FAILED);
              intent.putExtra("RESULT_FAILED", resultMsg);
              startActivity(intent);
            }
          }

          @Override
          public void onResponseFailure(HttpException arg0, String rspMsg) {

            if (getActivity() == null) {
              return;
            }
            AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
          }
        });
  }

  /**
   * baoxian
   */
  private void setBaoXian() {
    final OnResponseListener rsp = new OnResponseListener() {
      @Override
      public void onResponseSuccess(Object obj, int rspCode, String rspMsg) {
        if (rspCode == 1) {
          ProductParam param = (ProductParam) obj;
          // The offer is parsed from the parameter value; a null result leaves the block hidden.
          febx = param.getParamValue(ProductParam.BaoXian.class);
          if (febx != null) {
            mBaoxian.setVisibility(View.VISIBLE);
            mBaoxianName.setText(febx.title);
            mBaoxianProvide.setText(febx.subtitle);
            mBaoxian.setOnClickListener(new NoDoubleOnClickListener() {

              @Override
              public void onMyClick(View v) {
                // Tapping the block opens the offer's URL in the news detail screen.
                NewsDetailActivity.start(v.getContext(), febx.url, false, false);
              }
            });
          }
        }
      }
    };
    rsp.setManualDismissDiaFlag(true);

    mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("baoxian_registerpage"),
        ProductParam.class, rsp);
  }

  /**
   * baoxian
   */
  private void upBaoXianInfo(String pid) {
    // A purchase is sent only when an offer was loaded and the box is checked. The null listener
    // means its outcome is not handled here.
    if (febx != null && mBaoxianCb.isChecked()) {
      String session = mLoginEvent.getCurrentUser().getSessionId();
      String ciId = febx.ciId;
      String ciName = febx.ciName;
      mHttpEvent.impDecodePosReq(new ReqParamHelper().buyci(pid, session, ciId, ciName),
          ProductParam.class, null);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After login (code 99 with RESULT_LOGIN), the patient list is refreshed only in
    // default-patient mode. initView then rebuilds the views, resetting the patient to the
    // default.
    if (requestCode == 99) {
      if (resultCode == ActivityResult.RESULT_LOGIN) {
        if (regOrConfirmFlag.equals("1")) {
          initPatientReq(false);
        }
        initView();
      }
    } else if (requestCode == 1234) {
      // Back from patient editing, the list is re-fetched so the current patient is checked
      // against it.
      initPatientReq(false);
    }
  }
}
