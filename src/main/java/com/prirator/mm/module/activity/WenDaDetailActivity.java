/*
 * Shows an expert's page: an expert header, a count of questions and the list of questions under
 * one answer id. onCreate reads the parcelable body, sets up the title bar and list, and calls
 * getData4Net, which posts GetConsultationListNew. The response fills the count text, the adapter
 * rows and, through initHeadData, the header and the interview state styling. Tapping a row opens
 * WenDaAskDetailActivity for a result, and the submit button opens AddZiXunActivity after a login
 * check. onActivityResult reloads the data when either screen reports a change, and reopens
 * AddZiXunActivity when the login request returns 999.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.ExpertAnswerUrl;
import com.prirator.mm.api.zjwd.GetConsultationListNew;
import com.prirator.mm.common.adapter.WenDaDetailAdapter;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.ShareUtil;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.zjwd.ExpertsAnswerBody;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.zjzx.OldWenDaFragment;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class WenDaDetailActivity extends BasicActivity implements BaseAdapter.OnItemClickListener {
    /**
     * Request code for the login step started from the submit button. onActivityResult resumes to
     * AddZiXunActivity when it comes back with result 999.
     */
    private static final int ZIXUN_REQ_CODE = 9654;
    /**
     * Big title
     */
    TextView     tvTitleName;
    ImageView    imgTitleBack;
    ImageView    titleSubBtn;
    ImageView    titleDescpBtn;
    /**
     * No data
     */
    ImageView    noDataErrorImg;
    LinearLayout noData;
    /**
     * Answer title
     */
    TextView       answerTitleTv;
    /**
     * Doctor answer time
     */
    TextView       answerTimeTv;
    /**
     * State
     */
    TextView       tvState;
    LinearLayout linearLayout1;
    ImageView      imageView;
    /**
     * Doctor title
     */
    TextView       answerDocTitleTv;
    /**
     * Company
     */
    TextView       answerDocCompanyTv;
    /**
     * Department
     */
    TextView       answerDocDepartmentTv;
    /**
     * Name
     */
    TextView       answerDocNameTv;
    /**
     * Score
     */
    RatingBar       ratingBar;
    TextView       tvScore;
    RelativeLayout relativeLayout;
    TextView       tvMsg;
    TextView       tvAskCount;
    TextView       regTitleLeftTx;
    TextView       regTitleRightTx;
    RecyclerView swipeTarget;
    SmartRefreshLayout loadLayout;
    /**
     * Send message
     */
    TextView       submit;
    /**
     * mAdapter
     */
    private WenDaDetailAdapter mAdapter;
    /**
     * Get mIntentEvent
     */
    private IIntentEvent mIntentEvent;
    /**
     * Image Loadings
     */
    private BitmapUtils bitmapUtils;
    /**
     * 问答数据
     */
    private ExpertsAnswerBody  body;

    /**
     * The body travels as a parcelable extra; onCreate and getData4Net read it back and need it to
     * be present.
     */
    public static void start(Context context, ExpertsAnswerBody body) {
        Intent intent = new Intent(context, WenDaDetailActivity.class);
        intent.putExtra("body", body);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wen_da_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind first; every view field stays null until this call.
        ButterKnife.bind(this);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_doc_long);
        // Read before initTitle, which adds the share button only when body is non-null, and
        // before getData4Net, which reads body's answer id.
        body = getIntent().getParcelableExtra("body");
        initTitle();
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WenDaDetailAdapter();
        swipeTarget.setAdapter(mAdapter);
        // Row taps arrive in onItemClick with the tapped row's data object.
        mAdapter.setItemClickListener(this);
        loadLayout.setEnableRefresh(false);
        loadLayout.setEnableLoadMore(false);
        // One shared listener handles submit and dispatches on the view id.
        submit.setOnClickListener(noDoubleClickListener);
        getData4Net();
    }

    private void getData4Net() {
        // The list is emptied as soon as a load starts, and refreshData only redraws once the
        // response arrives.
        mAdapter.getList().clear();
        GetConsultationListNew getConsultationListNew = new GetConsultationListNew();
        getConsultationListNew.adviceUserPhone = mLoginEvent.getCurrentUser().getPhoneNumber();
        getConsultationListNew.countFlag = "1";
        getConsultationListNew.queryType = "1";
        // The query is tied to the answer this screen was opened with; the phone comes from the
        // current user at call time, not from a cached copy.
        getConsultationListNew.tzId = body.getAnswerId();
        // Show progress dialog with Activity
        MmApplication.getInstance().showProgressDialog(this);
        // Register CallBack with <Generic>
        getConsultationListNew.post(new CallBack<Consultation>() {
            @Override
            protected void onResponse(Response<Consultation> response) {
                Consultation data = response.getRspData();
                /* get message data */
                Consultation.Advicecountinfo advicecountinfo = data.getAdvicecountinfo();
                // For example, an advice count of 12 shows "医生问答(12)".
                tvAskCount.setText("医生问答(" + advicecountinfo.getADVICECOUNT() + ")");
                /* get list data */
                List<Consultation.Item> datas = data.getAdviceinfo();
                // New rows are appended to the list cleared at the start of this load, and
                // refreshData then toggles the empty-state view.
                mAdapter.addList(datas);
                refreshData();
                /* get doctor head data */
                Consultation.Expertinfo expertinfo = data.getExpertinfo();
                initHeadData(expertinfo);
            }
        });
    }

    /**
     * A null expert block leaves the header, score and submit button exactly as they were.
     */
    private void initHeadData(Consultation.Expertinfo data) {
        if (data == null) {
            return;
        }
        // Without an interview hour only the time is shown; otherwise the time and hour are joined
        // with a space.
        if (TextUtils.isEmpty(data.getInterviewHour())) {
            answerTimeTv.setText(data.getInterviewTime());
        } else {
            answerTimeTv.setText(data.getInterviewTime() + " " + data.getInterviewHour());
        }
        // State "1" uses setFeature and "3" uses setHis. State "2" replaces the time text with
        // "今日" plus the hour and uses setToday. Any other value leaves the submit button and state
        // badge unchanged.
        switch (data.getInterviewState()) {
            case "1":
                setFeature();
                break;
            case "2":
                //今日坐诊
                answerTimeTv.setText("今日" + data.getInterviewHour());
                setToday();
                break;
            case "3":
                // 历史坐诊
                setHis();
                break;
            default:
                break;
        }
        // CHECKSTYLE:OFF MagicNumberCheck
        ratingBar.setRating(data.getAvgScore());
        // CHECKSTYLE:ON
        tvScore.setText(data.getAvgScore() + "分");
        /* doctor list data */
        answerDocTitleTv.setText(data.getProfessionalTitle());
        answerDocDepartmentTv.setText(data.getDeptName());
        answerDocNameTv.setText(data.getDocName());
        answerDocCompanyTv.setText(data.getHosName());
        bitmapUtils.display(imageView, data.getHeadImg());
    }

    /**
     * This is the only branch that disables submit, and nothing in this class enables it again.
     */
    private void setHis() {
        submit.setEnabled(false);
        submit.setText("咨询已结束");
        submit.setBackgroundResource(R.drawable.shape_round_grey_eoeoeo);
        tvState.setBackgroundResource(R.drawable.icon_wd_doc_end);
    }

    /**
     * Besides the button style, the time text is recolored with the library's warn_txt color.
     */
    private void setToday() {
        submit.setBackgroundResource(R.drawable.shape_round_jtys_theme);
        submit.setText("向医生提问");
        answerTimeTv.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.warn_txt));
        tvState.setBackgroundResource(R.drawable.icon_wd_doc_online);
    }

    private void setFeature() {
        submit.setBackgroundResource(R.drawable.shape_round_jtys_theme);
        submit.setText("留言");
        tvState.setBackgroundResource(R.drawable.icon_wd_doc_offline);
    }

    /**
     * finishLoadMore is called even though load-more is disabled in onCreate. The empty-data view
     * is shown exactly when the adapter list has no rows.
     */
    private void refreshData() {
        loadLayout.finishLoadMore();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        if (mAdapter.getList().size() > 0) {
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Listen click events
     */
    @Override
    public void onItemClick(BaseAdapter adapter, View v, int position, Object dat) {
        // Assumes the adapter passes each row as a Consultation.Item. Its advice id opens the
        // detail screen, whose RESULT_CODE is handled in onActivityResult.
        Consultation.Item askItem = (Consultation.Item) dat;
        WenDaAskDetailActivity.startForResult(this, askItem.getAdviceId());
    }

    NoDoubleOnClickListener noDoubleClickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.submit:
                    // A true return ends the click here. The pending request is picked up again in
                    // onActivityResult when ZIXUN_REQ_CODE returns with 999.
                    if (mLogicEvent.turnToLoginForResult(WenDaDetailActivity.this, ZIXUN_REQ_CODE)) {
                        return;
                    }
                    AddZiXunActivity.startForResult(WenDaDetailActivity.this, body);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 初始化事件分发派对类
     */
    @Override
    protected void initEvent() {
        super.initEvent();
        // Looks up the IIntentEvent implementation after the base class sets up its events.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    /**
     * Sets up the right-hand title button. Its icon and share action are attached only when body
     * exists.
     */
    private void initTitle() {
        super.initViewRightSingleBtn();
        tv_title_name.setText("专家主页");
        // 点击返回
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (body != null) {
            title_descp_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_share));
            title_descp_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String title = body.getTitle();
                        // The empty-title fallback is used only for the share text;
                        // ExpertAnswerUrl is still built from body's own title.
                        if (TextUtils.isEmpty(title)) {
                            title = "健康南京专家来了";
                        }
                        ExpertAnswerUrl answerUrl = new ExpertAnswerUrl(body.getAnswerId(), body.getStatus(), body.getTitle());
                        String url = answerUrl.toUrl();
                        ShareUtil.share(v.getContext(), url, R.drawable.logo_share, title, title);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a message is added through AddZiXunActivity, the list and count are reloaded.
        if (requestCode == AddZiXunActivity.REQUEST_CODE && resultCode == AddZiXunActivity.RESULT_CODE) {// 留言后刷新
            getData4Net();
        }
        // An evaluation in the detail screen triggers a reload. When body's interview state is
        // "3", OldWenDaFragment.doRefresh is also set so that screen can refresh.
        if (requestCode == WenDaAskDetailActivity.REQUEST_CODE && resultCode == WenDaAskDetailActivity.RESULT_CODE) {// 评价
            getData4Net();
            if (body.getInterviewState().equals("3")) {
                OldWenDaFragment.doRefresh = true;
            }
        }
        // Result 999 on the login request resumes the action the submit button started.
        if (requestCode == ZIXUN_REQ_CODE && resultCode == 999) {
            AddZiXunActivity.startForResult(WenDaDetailActivity.this, body);
        }
    }
}
