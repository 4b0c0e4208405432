/*
 * Shows the screen where a booking slot and its patient are confirmed, and starts the payment for
 * it. Each time the view is created, it reads the patient, hospital, department and chosen
 * schedule from the host activity's intent. It then uses stored hospital parameters to decide
 * which card fields and notice text appear, asks the server for the patient's cards and for
 * optional BaoXian product data, and fills in the doctor, time and fee rows. The init*View helpers
 * set curPatientInfo and curCard, and onPayClick hands both to ImpPayRegister. List dialogs and
 * onActivityResult refresh them after the patient, card and login screens return.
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

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.depschedule.Schedule;
import com.prirator.mm.entity.hosdata.HosParam;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.eventdispatch.imp.ImpPayRegister;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.CardActivity;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.module.activity.RegOrReserveResultActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 挂号，预约统一的确认就诊人信息页面
 */
public class RegConfirmFragment extends BasicFragment {

    /**
     * Inflated only once and kept for the retained instance's whole life, so later onCreateView
     * calls reuse the same bound views.
     */
    private View mRootView;

    TextView patientNameTx; // 就诊人姓名
    RelativeLayout cardNoRl; // 健康卡View
    EditText cardNoEt; // 健康卡号
    RelativeLayout cardPwdRl; // 密码View
    EditText cardPwdEt; // 健康卡密码

    TextView docNameTx; // 专家名或者普通门诊
    TextView depTx; // 科室名
    TextView hosTx; // 医院名
    TextView timeTx; // 日期时间
    TextView feeTx; // 费用
    TextView numTx; // 患者等待人数
    TextView numTxTitle; // 患者等待人数Title;
    TextView remindTipsContent; // 提示Content
    TextView remindTipsTitle; // 提示Title
    Button payConfirmBtn; // 确认预约/挂号信息

    View mBaoxian;

    CheckBox mBaoxianCb;
    TextView mBaoxianName;
    TextView mBaoxianProvide;

    /**
     * The slot being booked. It comes from the expert's schedule list or straight from the intent,
     * and supplies the time, fee, wait count and schedule flow id used for payment.
     */
    private Schedule selectedSc; // 选中时间段的详细信息
    private Expert expertData; // 专家的详细信息
    /**
     * True only when the slot came from GENERAL_DETAIL. In that case expertData is not read and is
     * not sent to the result screen.
     */
    private boolean generalFlag; // 是否是普通门诊
    /**
     * Replaced as a whole on each successful card request. onCardManagerSelect reads it to choose
     * between refetching and opening the picker.
     */
    private List<CardResult.Card> cardList = new ArrayList<>();

    private String hosName;
    private String hosCode;
    private String depName;
    private int scIndex;

    private String mPatientId = "";
    private String mPatientName = "";
    private String mPatientPhone = "";
    /**
     * The default "1" books for the logged-in user and lets the patient be changed. Any other
     * value, taken from the FROM_PAY_CHECK extra, uses the patient passed in the intent.
     */
    private String regOrConfirmFlag = "1"; // 判断是确认就诊人信息还是确认挂号
    /**
     * Only assigned here, so the result screen gets "0" on every successful payment.
     */
    private String mFirstFlag = "0";// 判断是否初诊

    private String reservationFrom = ""; // 标示预约流程
    /**
     * Sent unchanged with every card list request.
     */
    private String isWithSi = "1";
    /**
     * clearTxt marks the card slot as having no card after an empty or failed lookup. defaultTxt
     * is the placeholder shown before the first response; it trims to empty, so that response can
     * still replace it.
     */
    private String clearTxt = "";
    private String defaultTxt = " ";

    private List<PatientInfo> patientInfoList;

    private PatientInfo curPatientInfo;
    private CardResult.Card curCard;

    private ListBouttonDialog<PatientInfo> patientDialog;
    private ListBouttonDialog<CardResult.Card> cardDialog;
    /**
     * Payment type handed to ImpPayRegister. It becomes IPay.PayTypeId.取号 when the intent carries
     * FROM_PAY_CHECK.
     */
    private IPay.PayTypeId typeId = IPay.PayTypeId.挂号;

    public static RegConfirmFragment newInstance() {
        RegConfirmFragment fragment = new RegConfirmFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps fields, fetched lists and mRootView across activity recreation, which is why
        // onCreateView checks for an existing view.
        setRetainInstance(true);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The dialogs hold the activity they were built with, so they are rebuilt for the next one.
        patientDialog = null;
        cardDialog = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_confirm_new, null);
            ButterKnife.bind(this, mRootView);
        }
        // A retained view may still be attached to the old container. Detaching it first is needed
        // because Android throws when a view that already has a parent is added again.
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }
        // Runs on every view creation, so the intent is re-read and the card and BaoXian requests
        // are sent again each time.
        initData();
        return mRootView;
    }

    /**
     * Copies intent extras into fields, then runs the parameter lookup, BaoXian request and view
     * setup in that order; initView needs hosCode and selectedSc already set. Each extra group is
     * read only when all its keys are present, so a missing group keeps the earlier values.
     */
    private void initData() {
        Intent it = getActivity().getIntent();
        // Marks the flow as paying for the patient given in the intent rather than the logged-in
        // user.
        if (it.hasExtra("FROM_PAY_CHECK")) {
            regOrConfirmFlag = it.getStringExtra("FROM_PAY_CHECK");
            typeId = IPay.PayTypeId.取号;
        }

        if (it.hasExtra("INTENT_PATIENT_NAME") && it.hasExtra("INTENT_PATIENT_ID")
            && it.hasExtra("INTENT_PATIENT_PHONE")) {
            mPatientName = it.getStringExtra("INTENT_PATIENT_NAME");
            mPatientId = it.getStringExtra("INTENT_PATIENT_ID");
            mPatientPhone = it.getStringExtra("INTENT_PATIENT_PHONE");
        }

        if (it.hasExtra("HOSPITAL_CODE") && it.hasExtra("HOSPITAL_NAME")) {
            hosName = it.getStringExtra("HOSPITAL_NAME");
            hosCode = it.getStringExtra("HOSPITAL_CODE");
        }

        // Expert bookings pass the expert plus an index into its schedule list, while general
        // bookings pass the schedule itself. When both sets are present, the expert branch is
        // taken.
        if (it.hasExtra("EXPERT_DETAIL") && it.hasExtra("EXPERT_SCHEDULE_INDEX")) {
            expertData = it.getParcelableExtra("EXPERT_DETAIL");
            scIndex = it.getIntExtra("EXPERT_SCHEDULE_INDEX", -1);
            selectedSc = expertData.getSchedules().get(scIndex);
            depName = it.getStringExtra("DEPARTMENT_NAME");
            generalFlag = false;
        } else if (it.hasExtra("GENERAL_DETAIL") && it.hasExtra("DEPARTMENT_NAME")) {
            depName = it.getStringExtra("DEPARTMENT_NAME");
            selectedSc = it.getParcelableExtra("GENERAL_DETAIL");
            generalFlag = true;
        }

        if (it.hasExtra("INTENT_RESERVATION_FROM")) {
            reservationFrom = it.getStringExtra("INTENT_RESERVATION_FROM");
        }

        initHosParams();

        // The department name is shown and forwarded to the result screen, so a missing extra
        // becomes an empty string.
        if (depName == null) {
            depName = "";
        }

        setBaoXian();

        initView();
    }

    /**
     * Scans the stored parameters for this hospital: code 2010 sets up the card rows and code 2018
     * supplies the notice text. When a code repeats, the last entry wins. With no 2010 entry,
     * initCardView is not called and the card rows keep their previous state.
     */
    private void initHosParams() {
        List<HosParam> hosParamsList = mDbEvent.findHosParamsByHosCode(hosCode);
        String remindTips = "";
        for (HosParam p : hosParamsList) {
            if (p.getParamCode().equals("2010")) {
                initCardView(p.getParamValue());
            } else if (p.getParamCode().equals("2018")) {
                remindTips = p.getParamValue();
            }
        }
        // 预约、挂号时的注意事项
        if (AppUtil.isEmpty(remindTips)) {
            // An empty or missing 2018 value hides both the notice title and its content.
            remindTipsTitle.setVisibility(View.GONE);
            remindTipsContent.setVisibility(View.GONE);
        } else {
            remindTipsTitle.setVisibility(View.VISIBLE);
            remindTipsContent.setVisibility(View.VISIBLE);
            remindTipsContent.setText(remindTips);
        }
    }

    /**
     * "是否使用健康卡"显示健康卡view和隐藏健康卡view
     */
    private void initCardView(String paramValue) {
        // Removing the key listener makes the card number display-only, so it changes only through
        // picking a card.
        cardNoEt.setKeyListener(null); // 默认不可编辑
        // Sets curCard to the blank placeholder until the card request sent from initView replaces
        // it.
        initCardInfoView(new CardResult.Card(defaultTxt));

        cardNoRl.setVisibility(View.GONE);
        cardPwdRl.setVisibility(View.GONE);

        // Both rows start hidden, so any value other than "1" or "2" leaves them hidden. For
        // example, "2" shows the number row only and "1" shows both number and password.
        switch (paramValue) {
            case "2": // 使用健康卡
                cardNoRl.setVisibility(View.VISIBLE);
                break;
            case "1": // 使用健康卡和密码
                cardNoRl.setVisibility(View.VISIBLE);
                cardPwdRl.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Fetches the cards that patientId holds at this hospital and sets curCard from them. The
     * field is filled from the list only when it is blank, so callers clear cardNoEt first to let
     * another patient's cards take over.
     */
    private void initCardHttpReq(String patientId) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
            .getRegisterCardList(hosCode, patientId, mLoginEvent.getCurrentUser().getIdNo(), isWithSi), CardResult.class,
            new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object response, int retCode, String retMsg) {
                    // activity not attached.
                    if (getActivity() == null) {
                        return;
                    }
                    if (retCode == 1) {
                        cardList = ((CardResult)response).getBody();
                        // With no cards, the field is cleared and the picker still opens, leaving
                        // the card editing entry reachable.
                        if (cardList == null || cardList.size() == 0) {
                            initCardInfoView(new CardResult.Card(clearTxt));
                            initCardDialog(cardList);
                            return;
                        }

                        // With cards A, B and C, where B is the default, and a blank field, B is
                        // shown and the method returns right away. With no default card, A is
                        // shown and flow continues.
                        if (TextUtils.isEmpty(cardNoEt.getText().toString().trim())) {
                            for (CardResult.Card card : cardList) {
                                if (card.isDefault()) {
                                    initCardInfoView(card);
                                    return;
                                }
                            }
                            initCardInfoView(cardList.get(0));// 没有默认卡时取第一张
                        }
                        // When more than one card comes back and flow continues, the picker opens.
                        // A single card is only shown, without a dialog.
                        if (cardList.size() != 1) {
                            initCardDialog(cardList);
                        }
                    } else {
                        // On a server error the message is shown and the card is cleared, which
                        // makes onPayClick ask for a card.
                        AbToastUtil.showToast(MmApplication.getInstance(), retMsg);
                        initCardInfoView(new CardResult.Card(clearTxt));
                    }
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    // activity not attached.
                    if (getActivity() == null) {
                        return;
                    }
                    // A network failure also clears the card, so payment is blocked until a card
                    // is chosen.
                    initCardInfoView(new CardResult.Card(clearTxt));
                }
            });
    }

    /**
     * Chooses the patient: the logged-in user when regOrConfirmFlag is "1", otherwise the patient
     * from the intent. The card request is sent with that id before curPatientInfo is assigned.
     */
    private void initView() {
        payConfirmBtn.setText("立即支付");
        PatientInfo patientInfo = new PatientInfo();
        if (regOrConfirmFlag.equals("1")) {
            patientInfo.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
            patientInfo.setPatientName(mLoginEvent.getCurrentUser().getName());
            patientInfo.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
        } else {
            patientInfo.setPatientID(mPatientId);
            patientInfo.setPatientName(mPatientName);
            patientInfo.setPatientPhoneNum(mPatientPhone);
            // Removing the icon and disabling the name keeps a patient passed in the intent from
            // being changed.
            patientNameTx.setCompoundDrawables(null, null, null, null);
            patientNameTx.setEnabled(false);
        }

        initCardHttpReq(patientInfo.getPatientID());
        initPatientInfoView(patientInfo);// 设置就诊人姓名
        initDocView();// 设置医生/门诊相关信息
    }

    private void initPatientInfoView(PatientInfo info) {
        curPatientInfo = info;
        patientNameTx.setText(info.getPatientName());
        // The tag keeps the patient id next to the displayed name.
        patientNameTx.setTag(info.getPatientID());
    }

    private void initCardInfoView(CardResult.Card card) {
        curCard = card;
        // Only the field and curCard change here; onPayClick reads curCard, not the text.
        cardNoEt.setText(card.getCardNoOrPatientId());
    }

    private void initDocView() {
        // expertData is read only for expert bookings; general bookings show a fixed label.
        docNameTx.setText(generalFlag ? "普通门诊" : expertData.getExpertName());
        depTx.setText(depName);
        hosTx.setText(hosName);
        timeTx.setText(selectedSc.getShowScTime());
        feeTx.setText(selectedSc.getTotalFee() + "元");
        // The wait row appears only when the schedule has a count; for example, "5" becomes "5人 ".
        if (!AppUtil.isEmpty(selectedSc.getWaitNo())) {
            numTxTitle.setVisibility(View.VISIBLE);
            numTx.setVisibility(View.VISIBLE);
            numTx.setText(selectedSc.getWaitNo() + "人 ");
        } else {
            numTxTitle.setVisibility(View.GONE);
            numTx.setVisibility(View.GONE);
        }
    }

    /**
     * 选择就诊人
     */
    public void onPickPatientClick(View v) {
        // The patient list is fetched again each time, and the picker opens once it arrives.
        initPatientReq(true);
    }

    private void initComPatientDialog(List<PatientInfo> patientInfoList) {

        // The dialog and its listeners are built once per attached activity. Later calls only
        // replace the data and show it.
        if (patientDialog == null) {
            patientDialog = new ListBouttonDialog<>(getActivity());
            patientDialog.setData(patientInfoList);
            patientDialog.setListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Clearing the field lets the following card response put in the new patient's
                    // default card.
                    cardNoEt.setText("");
                    initPatientInfoView(patientDialog.getData().get(i));
                    initCardHttpReq(curPatientInfo.getPatientID());
                    patientDialog.dismiss();
                }
            });
            patientDialog.addView("编辑就诊人", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the shown list before leaving. The return with request code 1234
                    // reloads patients and checks that the current one still exists.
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
        patientDialog.setData(patientInfoList);
        patientDialog.show();
    }

    /**
     * 选择就诊卡
     */
    public void onCardManagerSelect(View v) {
        // An empty list is fetched again rather than shown; a non-empty list opens the picker
        // directly.
        if (cardList != null && cardList.size() == 0) {
            initCardHttpReq(curPatientInfo.getPatientID());
        } else if (cardList != null) {
            initCardDialog(cardList);
        }
    }

    private void initCardDialog(List<CardResult.Card> cardData) {
        // Built once per attached activity, as with the patient dialog; the colour argument
        // applies only to this card picker.
        if (cardDialog == null) {
            cardDialog = new ListBouttonDialog<>(getActivity(), com.cynerio.newlib.R.color.theme_text_theme);
            cardDialog.setListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    initCardInfoView(cardDialog.getData().get(i));
                    cardDialog.dismiss();
                }
            });
            cardDialog.addView("编辑就诊卡", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empties the shown list before leaving. A return on request code 1 with
                    // result 777 clears the field and refetches cards.
                    cardDialog.getData().clear();
                    cardDialog.dismiss();

                    CardActivity.startForResult(getActivity(), RegConfirmFragment.this, 1);
                }
            });
            cardDialog.addView("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardDialog.dismiss();
                }
            });
        }
        cardDialog.setData(cardData);
        cardDialog.show();
    }

    /**
     * 获取常用就诊人信息：openDialog为true时弹出选择对话框，否则校验当前就诊人并刷新就诊卡
     */
    private void initPatientReq(final boolean openDialog) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
            .getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId(), ""),
            CommonPaitentReceiver.class, new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object response, int retCode, String retMsg) {
                    // activity not attached.
                    if (getActivity() == null) {
                        return;
                    }
                    if (retCode == 1) {
                        patientInfoList = ((CommonPaitentReceiver)response).getBody();
                        if (patientInfoList != null && patientInfoList.size() > 0) {
                            if (!openDialog) {
                                boolean isHave = false;
                                // If the current patient was removed on the editing screen, the id
                                // is no longer found, so the user becomes the patient again.
                                for (PatientInfo p : patientInfoList) {
                                    if (p.getPatientID().equals(curPatientInfo.getPatientID())) {
                                        isHave = true;
                                        break;
                                    }
                                }
                                if (!isHave) {
                                    PatientInfo defaultPC = new PatientInfo();
                                    defaultPC.setPatientID(mLoginEvent.getCurrentUser().getIdNo());
                                    defaultPC.setPatientName(mLoginEvent.getCurrentUser().getName());
                                    defaultPC.setPatientPhoneNum(mLoginEvent.getCurrentUser().getPhoneNumber());
                                    initPatientInfoView(defaultPC);
                                }
                                initCardHttpReq(curPatientInfo.getPatientID());
                            } else {
                                initComPatientDialog(patientInfoList);
                            }
                        }
                    } else {
                        MmApplication.getInstance().showToast(retMsg, Toast.LENGTH_LONG);
                    }
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                }
            });
    }

    /**
     * Blocks payment until a card is set: an empty card number opens a prompt whose middle button
     * leads to the card screen. Otherwise ImpPayRegister gets the hospital, payment type, card,
     * schedule flow id and patient id, and startPay begins the flow, with the callbacks below
     * choosing where the user goes next.
     */
    public void onPayClick(View v) {
        if (AppUtil.isEmpty(curCard.getCardNoOrPatientId())) {
            final Dialog_Simpler dialog_simpler = new Dialog_Simpler(getActivity(), true, "请至个人中心添加就诊卡记录");
            dialog_simpler.getWindow().getDecorView().findViewById(com.cynerio.newlib.R.id.tv_dialog_mid)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CardActivity.startForResult(getActivity(), RegConfirmFragment.this, 1);
                        dialog_simpler.dismiss();
                    }
                });
            return;
        }

        new ImpPayRegister(this, hosCode, typeId, curCard, selectedSc.getScheduFlow(), curPatientInfo.getPatientID(), new ImpPayRegister.Listener() {
            @Override
            public void onSuccess(String state, Payment payment) {
                // activity not attached.
                if (getActivity() == null) {
                    return;
                }
                Intent i = new Intent(getActivity(), RegOrReserveResultActivity.class);
                i.putExtra("confrimType", ComConstant.ConfirmType.REG);
                i.putExtra("FLAG_FIRST_VISIT", mFirstFlag);
                // Status "0" opens the result screen as a failure. Any other status counts as
                // success and first sends the BaoXian purchase when the box is ticked.
                if (payment.getTranceStatus().equals("0")) {
                    i.putExtra("resultType", ComConstant.ResultType.FAILED);
                    startAct(i, payment);
                } else {
                    i.putExtra("resultType", ComConstant.ResultType.SUCCESS);
                    upBaoXianInfo(curPatientInfo.getPatientID());
                    startAct(i, payment);
                }
            }

            // Adds the fields the result screen shows; expert details are added only for expert
            // bookings.
            private void startAct(Intent i, Payment payment) {
                i.putExtra("RESULT_SUCCESS_DATA", payment);
                if (!generalFlag) {
                    i.putExtra("EXPERT_DETAIL", expertData);
                }
                i.putExtra("HOSPITAL_CODE", hosCode);
                i.putExtra("DEPARTMENT_NAME", depName);
                i.putExtra("HOSPITAL_NAME", hosName);
                i.putExtra("RESULT_PATIENT_NAME", curPatientInfo.getPatientName());
                i.putExtra("RESULT_PATIENT_ID", curPatientInfo.getPatientID());
                i.putExtra("RESULT_PATIENT_DATE", selectedSc.getClinicDate());
                i.putExtra("RESULT_PATIENT_TIME", selectedSc.getRealSeeTime());
                i.putExtra("RESULT_PATIENT_FEE", payment.getTotalFee());
                startActivity(i);
            }
        }) {
            // Pay-flow errors open the result screen as failed, carrying the error message.
            @Override
            public void onErr(int errCode, String errMsg) {
                // activity not attached.
                if (getActivity() == null) {
                    return;
                }
                Intent i = new Intent(getActivity(), RegOrReserveResultActivity.class);
                i.putExtra("confrimType", ComConstant.ConfirmType.REG);
                i.putExtra("resultType", ComConstant.ResultType.FAILED);
                i.putExtra("RESULT_FAILED", errMsg);
                startActivity(i);
            }

            @Override
            public void doSthRight() {
                Intent intent = new Intent();
                intent.setClass(BasicActivity.getmCurrentActivity(), MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BasicActivity.getmCurrentActivity().startActivity(intent);
            }

            @Override
            public void doSthLeft() {
                // Asks mLogicEvent to open login for a result from the current activity.
                mLogicEvent.turnToLoginForResult(BasicActivity.getmCurrentActivity());
            }
        }.startPay();
    }

    /**
     * Null until a BaoXian response parses successfully, and while it is null upBaoXianInfo sends
     * nothing.
     */
    private ProductParam.BaoXian febx;

    /**
     * Requests product parameters under the key baoxian_registerpage. Only retCode 1 with a parsed
     * value shows the row, fills its title and subtitle, and makes a tap open febx.url.
     */
    private void setBaoXian() {

        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("baoxian_registerpage"),
            ProductParam.class, new OnResponseListener() {
                @Override
                public void onResponseSuccess(Object response, int retCode, String retMsg) {
                    if (retCode == 1) {
                        febx = ((ProductParam) response).getParamValue(ProductParam.BaoXian.class);
                        if (febx != null) {
                            mBaoxian.setVisibility(View.VISIBLE);
                            mBaoxianName.setText(febx.title);
                            mBaoxianProvide.setText(febx.subtitle);
                            mBaoxian.setOnClickListener(new NoDoubleOnClickListener() {
                                @Override
                                public void onMyClick(View v) {
                                    NewsDetailActivity.start(v.getContext(), febx.url, false, false);
                                }
                            });
                        }
                    }
                }
            }.setManualDismissDiaFlag(true));
    }

    /**
     * Sends the purchase only when product data exists and the box is ticked. No listener is
     * passed, so the result screen opens without waiting for this request.
     */
    private void upBaoXianInfo(String patientsId) {
        if (febx != null && mBaoxianCb.isChecked()) {
            String sessionID = mLoginEvent.getCurrentUser().getSessionId();
            String ciid = febx.ciId;
            String ciname = febx.ciName;

            mHttpEvent.impDecodePosReq(new ReqParamHelper().buyci(patientsId, sessionID, ciid, ciname), ProductParam.class,
                null);
        }
    }

    /**
     * Request 99 with a login result reloads the patient when booking for self, then rebuilds the
     * view. Request 1234, after editing patients, rechecks the patient. Request 1 with result 777,
     * after the card screen, clears and refetches cards. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                if (resultCode == ActivityResult.RESULT_LOGIN) {
                    if (regOrConfirmFlag.equals("1")) {
                        initPatientReq(false);
                    }
                    initView();
                }
                break;
            case 1234:
                initPatientReq(false);
                break;
            case 1:
                if (resultCode == 777) {
                    cardNoEt.setText("");
                    initCardHttpReq(curPatientInfo.getPatientID());
                }
                break;
        }

    }
}
