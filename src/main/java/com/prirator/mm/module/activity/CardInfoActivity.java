/*
 * Shows one visit card passed in by the caller: its type, a number chosen by card type, and a list
 * of hospitals linked to the card, with a footer row for linking one more. Tapping the footer
 * opens a hospital picker. The picked hospital comes back through onActivityResult and is sent to
 * the server by initHttpReq. On success it is appended to the list and result code 777 is set for
 * the caller. onCreate must read the extras before initView and initData, because initData fills
 * the views and adapter that initView creates.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.cardmanager.UserCardInfo;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 就诊卡信息详情
 */

public class CardInfoActivity extends BasicActivity implements View.OnClickListener{
    private TextView cardType; // 卡类型
    private TextView cardNo; // 卡号
    /**
     * Hospitals shown by the adapter; filled once from the card in initData and grown by one entry
     * per successful link request.
     */
    private List<UserCardInfo.Hospital> mList = new ArrayList<>();
    private ListView mListView;
    private MyAdapter mAdapter;
    /**
     * Footer row that starts linking; hidden when the card does not allow linking.
     */
    private View mAddView;
    /**
     * Card from the "card" extra; may be null, in which case initData leaves the views empty.
     */
    private UserCardInfo.UserCard mCard;
    private PatientInfo patientInfo;

    @Override
    protected int getLayoutId() {
        // The layout comes from the com.prirator.medical R class, while the list view id in
        // initView comes from com.cynerio.newlib.R.
        return com.prirator.medical.R.layout.activity_card_info_activity;
    }

    /**
     * Activity 启动
     *
     * @param activity 上下文
     * @param card     就诊卡信息
     */
    public static void start(BasicActivity activity, UserCardInfo.UserCard card, PatientInfo info) {
        // Both extras are read back with getSerializableExtra in onCreate, so they must be
        // Serializable; the caller gets this screen's result under request code 1.
        Intent intent = new Intent(activity, CardInfoActivity.class);
        intent.putExtra("card", card);
        intent.putExtra("patient_info", info);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mCard = (UserCardInfo.UserCard) getIntent().getSerializableExtra("card");
        this.patientInfo = (PatientInfo) getIntent().getSerializableExtra("patient_info");
        // initView has to run first: it creates mAddView and mAdapter, which initData then
        // changes.
        initView();
        initData();
    }

    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("就诊卡详情");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.mListView = (ListView) findViewById(R.id.listView);
        this.cardNo = (TextView) findViewById(com.prirator.medical.R.id.card_info_no);
        this.cardType = (TextView) findViewById(com.prirator.medical.R.id.card_info_type);

        // The footer is added before setAdapter, the order older platform releases require for
        // ListView footers; its clicks go to this activity's onClick.
        this.mAddView = View.inflate(this, com.prirator.medical.R.layout.view_item_card_add, null);
        this.mAddView.setOnClickListener(this);
        this.mListView.addFooterView(mAddView);
        this.mListView.setAdapter(mAdapter = new MyAdapter());
    }

    private void initData() {
        // With no card nothing is filled, the footer stays visible and the list stays empty.
        if (mCard == null) return;
        String cardNo = "";
        // The number shown depends on the card type. For the 医保卡 type with a non-empty sbNo both
        // numbers are shown on two lines, e.g. sbNo "A1" and cardNo "B2" give "A1\nB2". For the
        // 病历号 type the patient id is shown; otherwise the card number.
        if (CardResult.Card.Type.医保卡.getType().equals(mCard.getCardNoType())) {
            String sbNo = mCard.getSbNo();
            if (!TextUtils.isEmpty(sbNo)) {
                cardNo = sbNo + "\n" + mCard.getCardNo();
            } else {
                cardNo = mCard.getCardNo();
            }
        } else if (CardResult.Card.Type.病历号.getType().equals(mCard.getCardNoType())) {
            cardNo = mCard.getPatientId();
        } else {
            cardNo = mCard.getCardNo();
        }
        if (!mCard.isCanRelation()) { // 是否可关联医院
            mAddView.setVisibility(View.GONE);
        }
        this.cardNo.setText(cardNo);
        // Concatenating with "" shows the text "null" when the card name is null, instead of
        // passing null to setText.
        this.cardType.setText("" + mCard.getCardName());
        // addAll appends; the list is empty here because initData runs once from onCreate.
        this.mList.addAll(mCard.getHosList());
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Only a click on a view with id root_layout opens the hospital picker, passing the
            // card's type.
            case com.prirator.medical.R.id.root_layout:
                SelectHosForCardActivity.startForResult(this, this.mCard.getCardNoType());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 55: // 选择医院 返回
                // The result code is not checked; only the presence of the "hos_info" extra
                // decides whether a link request is sent.
                if (data != null && data.hasExtra("hos_info")) {
                    Hos hos = data.getParcelableExtra("hos_info");
                    initHttpReq(hos.getHospitalCode(), hos.getHospitalName());
                }
                break;
        }
    }

    private void initHttpReq(final String hosCode, final String hosName) {
        MmApplication.getInstance().showProgressDialog(this);
        // Sends every card field plus the logged-in user's id number and session id, together with
        // the picked hospital code.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addUserRegisterCardNew(hosCode,
                mCard.getPatientId(),
                mCard.getSbNo(),
                mCard.getCardNo(),
                mCard.getCardNoType(),
                mCard.getCardName(),
                mLoginEvent.getCurrentUser().getIdNo(),
                mCard.getUserId(),
                mLoginEvent.getCurrentUser().getSessionId()), NullResult.class,
                new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object reponseEntity, int code, String msg) {
                        // Any code other than 1 shows the server message and leaves the list
                        // unchanged.
                        if (code != 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                            return;
                        }
                        // The entry is built locally from the picked code and name rather than
                        // reloaded; the screen stays open after setResult.
                        mList.add(new UserCardInfo.Hospital(hosCode, hosName));
                        mAdapter.notifyDataSetChanged();
                        setResult(777);
                    }

                    @Override
                    public void onResponseFailure(HttpException arg0, String arg1) {
                        // Network failures show a fixed message and leave the list unchanged.
                        AbToastUtil.showToast(MmApplication.getInstance(),
                                getString(R.string.net_error_msg));
                    }
                });
    }

    /**
     * Reads mList directly, so every change to the list must be followed by notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as item id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // A new Holder inflates a row only when ListView passes no recycled view; otherwise
            // the Holder stored in the view's tag is reused.
            if (convertView == null) {
                holder = new Holder(parent.getContext(), com.prirator.medical.R.layout.item_card_info);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            UserCardInfo.Hospital hospital = mList.get(position);
            // Same "" prefix as the card name, so a null hospital name shows as "null".
            holder.tv.setText("" + hospital.getHosName());

            return convertView;
        }

        /**
         * Keeps a row's root view and its text view, so findViewById runs once per inflated row.
         */
        class Holder {
            private View root;
            private TextView tv;

            public Holder(Context context, int resourcesId) {
                root = View.inflate(context, resourcesId, null);
                tv = (TextView) root.findViewById(com.prirator.medical.R.id.textView);
            }
        }
    }
}
