/*
 * Links a hospital card to a user by filling one card record step by step: hospital, then card
 * type, then card number, then a save request. Each click handler checks that the previous step
 * has filled mCard, fetches choices from the local database or the server, and shows a chooser.
 * The pick is copied into mCard, and refreshView then redraws the three labels. Changing an
 * earlier choice clears the fields that depend on it. A successful save resets the record, closes
 * the dialog and reports to the listener given to setListener.
 */
package com.prirator.mm.common.view.dialog;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpDbEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 添加卡
 */
public class AddCardDialog extends Dialog {
    private View mRoot;
    private ImageView mCancle;
    private TextView mHos;
    private TextView mType;
    private TextView mNo;
    private TextView mOk;

    /**
     * Called with mOk after a successful save, and handed to guanlianResult when linking is passed
     * on to ChoiceCardDialog; it must be set through setListener before those paths run, as it is
     * used without a null check.
     */
    private View.OnClickListener mListener;//结果监听


    private String mHosName = "";
    /**
     * The record every step writes into; when the constructor gets a non-null card, this is that
     * same object, so the caller sees every edit made here.
     */
    private CardResult.Card mCard = new CardResult.Card();

    private IHttpEvent mHttpEvent;
    private ILoginEvent mLoginEvent;
    private IDbEvent mDbEvent;

    /**
     * hosName is stored as given. The three event helpers are built on the application context,
     * while the dialog itself uses the passed context.
     */
    public AddCardDialog(Context context, CardResult.Card card, String hosName) {
        super(context, R.style.dialog_simple_style);
        mHttpEvent = new ImpHttpEvent((Application)context.getApplicationContext());
        mLoginEvent = new ImpLoginEvent((Application)context.getApplicationContext());
        mDbEvent = new ImpDbEvent((Application)context.getApplicationContext());

        if (card != null) {
            mCard = card;
        }
        mHosName = hosName;
        init();
    }

    protected void init() {
        // The layout and two of the ids come from com.prirator.medical.R and the other three ids
        // from com.cynerio.newlib.R, so view_dia_add_card must contain views with all five ids.
        mRoot = View.inflate(getContext(), com.prirator.medical.R.layout.view_dia_add_card , null);
        setContentView(mRoot);

        mCancle = (ImageView)mRoot.findViewById(R.id.tv_cancel);
        mHos = (TextView)mRoot.findViewById(com.prirator.medical.R.id.tv_hos);
        mType = (TextView)mRoot.findViewById(R.id.tv_card_type);
        mNo = (TextView)mRoot.findViewById(com.prirator.medical.R.id.tv_card_no);
        mOk = (TextView)mRoot.findViewById(R.id.tv_sure);

        mCancle.setOnClickListener(listener);
        mType.setOnClickListener(listener);
        mNo.setOnClickListener(listener);
        mOk.setOnClickListener(listener);

        refreshView();
    }
    /**
     * Shows the hospital name, the card type name and the card number or patient id; each change
     * to mCard in this class is followed by a call here, so the labels stay in step.
     */
    private void refreshView() {
        mHos.setText(mHosName);
        mType.setText(mCard.getCardName());
        mNo.setText(mCard.getCardNoOrPatientId());
    }
    public AddCardDialog setListener(View.OnClickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 使用本地数据库数据 而非从网络获取
     */
    public AddCardDialog setChoiseHosListener(View.OnClickListener listener) {
        // The hospital label gets its click handler only through this call. The list is every
        // stored hospital narrowed by getRegSupportedHosList, and nothing is shown when that list
        // is empty.
        mHos.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                List<Hos> hos = mDbEvent.findAllHosData();
                hos = mDbEvent.getRegSupportedHosList(hos);
                if (hos.size() > 0) {
                    String hosName = hos.get(0).getHospitalName();
                    new ChoiceListsDialog(getContext(), hos).setListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Hos hos = (Hos) v.getTag();
                            setHosName(hos.getHospitalName(), hos.getHospitalCode());
                        }
                    }).show();
                }
            }
        });
        return this;
    }
    /**
     * Switching hospital invalidates the chosen card type and number, so both are cleared before
     * the new name and code are stored.
     */
    public void setHosName(String hosName, String code) {

        clearCardType(null);
        mHosName = hosName;
        mCard.setHosCode(code);
        refreshView();
    }
    private View.OnClickListener listener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // The switch enforces the step order: when a step's prerequisite in mCard is empty, it
            // shows a toast and returns without sending a request.
            switch (v.getId()) {
                case R.id.tv_cancel:
                    cancel();
                    break;

                case R.id.tv_card_type:
                    // Card types are listed per hospital, so a hospital code is required first.
                    if (TextUtils.isEmpty(mCard.getHosCode())) {
                        MmApplication.getInstance().showToast("医院信息不全", Toast.LENGTH_LONG);
                        return;
                    }
                    initCardTypeHttpReq();
                    break;
                case com.prirator.medical.R.id.tv_card_no:
                    // Card numbers are filtered by card type, so a type must be chosen first.
                    if (TextUtils.isEmpty(mCard.getCardNoType())) {
                        MmApplication.getInstance().showToast("请先关联卡类型", Toast.LENGTH_LONG);
                        return;
                    }
                    initCardHttpReq();
                    break;
                case R.id.tv_sure:
                    // Saving needs a user id on mCard, which nothing in this class sets, so it
                    // only comes from a card passed to the constructor; a type and a number or
                    // patient id are also required.
                    if (TextUtils.isEmpty(mCard.getUserId())) {
                        MmApplication.getInstance().showToast("缺少用户信息", Toast.LENGTH_LONG);
                        return;
                    }
                    if (TextUtils.isEmpty(mCard.getCardNoType()) || TextUtils.isEmpty(mCard.getCardNoOrPatientId())) {
                        MmApplication.getInstance().showToast("请先完善信息", Toast.LENGTH_LONG);
                        return;
                    }
                    initHttpReq();
                    break;
            }

        }
    };




    /**
     * 选择卡类型
     */
    private void initCardTypeHttpReq() {

        MmApplication.getInstance().showProgressDialog(getContext());
        ReqParamHelper.RequestParamsChild requestParamsChild = new ReqParamHelper().getHosCardTypeList(mCard.getHosCode());

        mHttpEvent.impDecodePosReq(requestParamsChild, CardResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int resultCode, String msg) {
                // resultCode 1 marks success; any other code shows the server message. A pick goes
                // through clearCardType, which clears the number only if the type actually
                // changed.
                if (resultCode == 1 ) {
                    CardResult result = (CardResult) o;
                    List<CardResult.Card> cards =result.getBody();
                    if (cards.size() > 0) {
                        String cardName = cards.get(0).getCardName();
                        new ChoiceListsDialog(getContext(), cards).setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CardResult.Card card = (CardResult.Card) v.getTag();
                                clearCardType(card);
                                refreshView();
                            }
                        }).show();
                    }else{
                        AbToastUtil.showToast(MmApplication.getInstance(), "未关联到卡类型");
                    }
                }else{
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
            }
            @Override
            public void onResponseFailure(HttpException arg0,
                                          String msg) {
                //链接服务器链接错误
                AbToastUtil.showToast(MmApplication.getInstance(), getContext().getString(R.string.net_error_msg));

            }
        });
    }


    /**
     * 该接口请求需要做过滤
     */
    private void initCardHttpReq() {

        MmApplication.getInstance().showProgressDialog(getContext());
        ReqParamHelper.RequestParamsChild requestParamsChild;
        // The hospital parameter stored under code 4001 chooses the lookup: "1" uses
        // searchCardNoByJknj and any other value uses searchCardNoByConfig; both query by hospital
        // code and user id.
        String cardType = HospitalsInfoDao.getStringByParamCode(mCard.getHosCode(), "4001");
        if (cardType.equals("1")) {
            requestParamsChild = new ReqParamHelper().searchCardNoByJknj(mCard.getHosCode(), mCard.getUserId());
        }else{
            requestParamsChild = new ReqParamHelper().searchCardNoByConfig(mCard.getHosCode(), mCard.getUserId());
        }

        mHttpEvent.impDecodePosReq(requestParamsChild,CardResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int resultCode, String msg) {
                // The list starts empty so the failure branches below can still pass a list to
                // ChoiceCardDialog.
                List<CardResult.Card> cards = new ArrayList<>();
                if (resultCode== 1 ) {
                    CardResult result = (CardResult) o;
                    cards.addAll(result.getBody());
                    //过滤卡列表
                    for (int i = cards.size()-1; i > -1; i--) {
                        if (!cards.get(i).getCardNoType().equals(mCard.getCardNoType())) {
                            cards.remove(i);
                        }
                    }
                    if (cards.size() > 0) {
                        new ChoiceCardDialog(getContext(), cards, mCard).setListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CardResult.Card card = (CardResult.Card) v.getTag();
                                clearCardNo(card);
                                refreshView();
                                // For the 医保卡 type, if the picked card leaves either the prefix or
                                // the suffix part empty, this dialog closes and
                                // ChoiceCardDialog.guanlianResult takes over with the same list
                                // and record.
                                if (CardResult.Card.Type.医保卡.getType().equals(mCard.getCardNoType())) {
                                    if (TextUtils.isEmpty(mCard.getCardPre()) || TextUtils.isEmpty(mCard.getCardAft())) {
                                        dismiss();
                                        new ChoiceCardDialog(getContext(), cards, mCard).guanlianResult(mListener);
                                    }
                                }

                            }
                        }).show();
                    }else{

                        // With no card of the chosen type, or with a result other than 1 (below),
                        // the dialog closes and guanlianResult handles linking for this record.
                        dismiss();
                        new ChoiceCardDialog(getContext() , cards , mCard).guanlianResult(mListener);
                    }
                }else{
                    dismiss();
                    new ChoiceCardDialog(getContext() , cards , mCard).guanlianResult(mListener);
                }
            }

            @Override
            public void onResponseFailure(HttpException arg0,
                                          String msg) {
                //链接服务器链接错误
                AbToastUtil.showToast(MmApplication.getInstance() , R.string.net_error_msg);
            }
        });

    }

    /**
     * 卡类型发生改变时，清除卡信息
     */
    private void clearCardType(CardResult.Card card) {
        if (card != null) {
            //判断是否与之前一致
            if (!card.getCardNoType().equals(mCard.getCardNoType())) {
                clearCardNo(null);
            }
            mCard.setCanInput(card.getCanInput());
            mCard.setCardName(card.getCardName());
            mCard.setCardNoType(card.getCardNoType());
        }else{
            // null resets type and number together, as when the hospital changes or after a save.
            clearCardNo(null);
            mCard.setCanInput("");
            mCard.setCardName("");
            mCard.setCardNoType("");
        }
    }
    private void clearCardNo(CardResult.Card card) {
        // A picked card overwrites name, number, type, patient id and range value; null clears
        // only the number, patient id and range value, leaving name and type.
        if (card != null) {
            mCard.setCardName(card.getCardName());
            mCard.setCardNo(card.getCardNo());
            mCard.setCardNoType(card.getCardNoType());
            mCard.setPatientId(card.getPatientId());
            mCard.setRangeValue(card.getRangeValue());
        }else{
            mCard.setCardNo("");
            mCard.setPatientId("");
            mCard.setRangeValue("");
        }
    }

    private void initHttpReq() {
        MmApplication.getInstance().showProgressDialog(getContext());

        // Patient id and number come from mCard; for the 医保卡 type the prefix and suffix parts
        // replace the trimmed full number, otherwise the prefix stays empty. The id number and
        // session id come from the currently logged-in user.
        String patientId = mCard.getPatientId();
        String cardPre = "";
        String cardNo = mCard.getCardNo().trim();
        if (CardResult.Card.Type.医保卡.getType().equals(mCard.getCardNoType())) {
            cardPre = mCard.getCardPre();
            cardNo = mCard.getCardAft();
        }
        ReqParamHelper.RequestParamsChild requestParamsChild = new ReqParamHelper()
                .addUserRegisterCardNew( mCard.getHosCode(), patientId, cardPre , cardNo, mCard.getCardNoType(), mCard.getCardName(),  mLoginEvent.getCurrentUser().getIdNo() , mCard.getUserId(), mLoginEvent.getCurrentUser().getSessionId());


        mHttpEvent.impDecodePosReq(requestParamsChild,NullResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int resultCode, String msg) {
                if (resultCode== 1 ) {

                    // The record is reset before the listener runs, so the listener sees cleared
                    // type and number fields on the shared card.
                    clearCardType(null);
                    refreshView();
                    dismiss();
                    AbToastUtil.showToast(MmApplication.getInstance(), "保存成功");
                    mListener.onClick(mOk);
                }else{
                    AbToastUtil.showToast(MmApplication.getInstance(), msg);
                }
            }

            @Override
            public void onResponseFailure(HttpException arg0,
                                          String msg) {
                //链接服务器链接错误
                AbToastUtil.showToast(MmApplication.getInstance() , getContext().getString(R.string.net_error_msg));

            }
        });

    }


}
