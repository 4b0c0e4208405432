/*
 * Shows one question-and-answer entry for the current user and lets that user rate the answer.
 * onCreate binds the views, reads the current user's phone and the advice id, and calls initDate.
 * initDate posts GetMyConsultationNew and turns the response into one or two AskItemData rows for
 * WenDaAskDetailAdapter, then calls initHeadData. initHeadData fills the doctor header and decides
 * whether the evaluation block appears. Submitting an evaluation sets hasSubmitEvaluation and
 * reloads the data; the flag makes both back paths return RESULT_CODE, which lets a caller that
 * used startForResult refresh itself.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.zjwd.GetMyConsultationNew;
import com.prirator.mm.common.adapter.WenDaAskDetailAdapter;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.dialog.HomeEvaluateDialog;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WenDaAskDetailActivity extends BasicActivity {
    /**
     * Request code that startForResult passes to startActivityForResult; callers compare
     * onActivityResult's requestCode against it.
     */
    public static final int REQUEST_CODE = 1;
    /**
     * Set as the result only after an evaluation was submitted here, so a caller can tell "rated"
     * apart from a plain back press.
     */
    public static final int RESULT_CODE = 2;
    private WenDaAskDetailAdapter mAdapter;
    /**
     * Advice id
     */
    private String mAdviceId;
    /**
     * Have evaluated
     */
    private boolean hasSubmitEvaluation = false;
    /**
     * Current user's phone, read once in onCreate. It is sent as adviceUserPhone and compared with
     * the asker's phone in initHeadData, so a non-null value must be in place before initDate
     * runs.
     */
    private String phoneNumber;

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
    /**
     * Hidden unconditionally in onCreate and never shown again by this class.
     */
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
    RecyclerView swipeTarget;
    SmartRefreshLayout loadLayout;
    /**
     * Evaluate
     */
    TextView       tvEvaluate;
    LinearLayout   llEvaluate;

    /**
     * Launches without expecting a result, so RESULT_CODE set on exit has no receiver.
     */
    public static void start(Context context, String adviceId) {
        Intent intent = new Intent(context, WenDaAskDetailActivity.class);
        intent.putExtra("adviceId", adviceId);
        context.startActivity(intent);
    }

    /**
     * The result comes back to basicActivity under REQUEST_CODE, carrying RESULT_CODE only if the
     * user submitted an evaluation.
     */
    public static void startForResult(BasicActivity basicActivity, String adviceId) {
        Intent intent = new Intent(basicActivity, WenDaAskDetailActivity.class);
        intent.putExtra("adviceId", adviceId);

        basicActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wen_da_ask_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any view field is touched; until ButterKnife fills them, every bound
        // field is null.
        ButterKnife.bind(this);
        // Read before initDate, which sends this phone with the request and later compares it in
        // initHeadData.
        phoneNumber = mLoginEvent.getCurrentUser().getPhoneNumber();
        mAdviceId = getIntent().getStringExtra("adviceId");
        initViewTitle();
        tv_title_name.setText("问答详情");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the KEYCODE_BACK branch in onKeyDown, so the title-bar back arrow
                // reports the same result as the hardware back key.
                if (hasSubmitEvaluation) {
                    setResult(RESULT_CODE);
                    finish();
                } else {
                    finish();
                }
            }
        });
        linearLayout1.setVisibility(View.GONE);
        swipeTarget.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new WenDaAskDetailAdapter();
        swipeTarget.setAdapter(mAdapter);
        // Runs after the adapter is attached because the response callback writes rows into
        // mAdapter.
        initDate();
        loadLayout.setEnableRefresh(false);
        loadLayout.setEnableLoadMore(false);
        // NoDoubleOnClickListener keeps a rapid double tap from opening two evaluation dialogs.
        tvEvaluate.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                HomeEvaluateDialog homeEvaluateDialog = new HomeEvaluateDialog(WenDaAskDetailActivity.this);
                homeEvaluateDialog.setAdviceId(mAdviceId);
                homeEvaluateDialog.setOnEvaluatedListener(new HomeEvaluateDialog.OnEvaluatedListener() {
                    @Override
                    public void onEvaluatedListener(int score, String content) {
                        // After a successful evaluation the button is hidden at once. The flag
                        // makes both exit paths return RESULT_CODE, and initDate reloads so the
                        // new score appears.
                        tvEvaluate.setVisibility(View.GONE);
                        hasSubmitEvaluation = true;
                        initDate();
                    }
                });
                homeEvaluateDialog.show();
            }
        });
    }

    /**
     * Get date
     */
    private void initDate() {
        // With no advice id nothing is requested, and the views keep whatever the layout defines.
        if (TextUtils.isEmpty(mAdviceId)) {
            return;
        }
        GetMyConsultationNew getMyConsultationNew = new GetMyConsultationNew();
        getMyConsultationNew.adviceId = mAdviceId;
        getMyConsultationNew.adviceUserPhone = phoneNumber;
        MmApplication.getInstance().showProgressDialog(this);
        getMyConsultationNew.post(new CallBack<Consultation.Item>() {
            @Override
            protected void onResponse(Response<Consultation.Item> response) {
                // The response feeds both the rating bar and the text; for example, an average of
                // 4.5 gives a 4.5 rating and the text "4.5分".
                Consultation.Item rspData = response.getRspData();
                // CHECKSTYLE:OFF MagicNumberCheck
                ratingBar.setRating(rspData.getAvgScore());
                // CHECKSTYLE:ON
                tvScore.setText(rspData.getAvgScore() + "分");
                //CHECKSTYLE:OFF MagicNumberCheck
                List<AskItemData> datas = new ArrayList<>();
                // The question row is always first and carries only the advice fields; its reply
                // fields stay null.
                AskItemData questionItem = new AskItemData();
                // ask you
                questionItem.setAdviceContent(rspData.getAdviceContent());
                questionItem.setAdviceTitle(rspData.getAdviceTitle());
                questionItem.setAdviceTime(rspData.getNormalAdViceTime());
                questionItem.setAdviceStatus(rspData.getAdviceStatus());
                questionItem.setAdvicePic(rspData.getAdvicePic());
                datas.add(questionItem);
                // Only status "2" adds a second row holding the reply text and time, so the list
                // holds one row or two. The same status check appears again in initHeadData to
                // show the evaluation block.
                if (rspData.getAdviceStatus().equals("2")) {
                    mAdapter.setPeplied(true);
                    AskItemData replyItem = new AskItemData();
                    // reply you
                    replyItem.setAdviceReplyContent(rspData.getAdviceReplyContent());
                    replyItem.setAdviceReplyTime(rspData.getNormaldviceReplyTime());
                    datas.add(replyItem);
                }
                //CHECKSTYLE:ON MagicNumberCheck
                initHeadData(rspData, datas);
            }
        });
    }

    /**
     * Clears the adapter's list before adding rows, so the reload after an evaluation replaces the
     * one or two rows instead of appending duplicates.
     */
    private void initHeadData(Consultation.Item data, List<AskItemData> datas) {
        mAdapter.getList().clear();
        mAdapter.setmHttpEvent(mHttpEvent);
        mAdapter.addList(datas);
        mAdapter.notifyDataSetChanged();
        /* doctor list data */
        answerDocTitleTv.setText(data.getProfessionalTitle());
        answerDocDepartmentTv.setText(data.getDeptName());
        answerDocNameTv.setText(data.getDocName());
        answerDocCompanyTv.setText(data.getHosName());
        // BitmapUtils is built with default_doc_long and then loads the doctor's head image URL
        // into imageView.
        BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_doc_long);
        bitmapUtils.display(imageView, data.getHeadImg());
        // Only the user who asked can evaluate. For anyone else the block is hidden and the status
        // and score checks below are skipped.
        if (!phoneNumber.equals(data.getAdviceUserPhone())) {
            llEvaluate.setVisibility(View.GONE);
            return;
        }
        // For the asker, the block is shown only when the status is "2"; any other status hides
        // it.
        if (data.getAdviceStatus().equals("2")) {
            llEvaluate.setVisibility(View.VISIBLE);
            tvEvaluate.setVisibility(View.VISIBLE);
        } else {
            llEvaluate.setVisibility(View.GONE);
        }
        // CHECKSTYLE:OFF MagicNumberCheck
        if (data.getScore() > 0) {
            llEvaluate.setVisibility(View.GONE);
        }
        // CHECKSTYLE:ON
    }

    /**
     * 事件KEYCODE_BACK分发
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets RESULT_CODE first when an evaluation was submitted, then finishes; other key
        // codes fall through untouched.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (hasSubmitEvaluation) {
                    setResult(RESULT_CODE);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
        // The key event still goes on to the superclass after finish has been called.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Row model handed to WenDaAskDetailAdapter. initDate fills the advice fields on the question
     * row and only the two reply fields on the reply row.
     */
    public static class AskItemData {
        private String advicePic;
        private String adviceContent;
        private String adviceTitle;
        private String adviceTime;
        private String adviceStatus;
        private String adviceReplyContent;
        private String adviceReplyTime;

        public String getAdvicePic() {
            return advicePic;
        }

        public void setAdvicePic(String advicePic) {
            this.advicePic = advicePic;
        }

        public String getAdviceContent() {
            return adviceContent;
        }

        public void setAdviceContent(String adviceContent) {
            this.adviceContent = adviceContent;
        }

        public String getAdviceTitle() {
            return adviceTitle;
        }

        public void setAdviceTitle(String adviceTitle) {
            this.adviceTitle = adviceTitle;
        }

        public String getAdviceTime() {
            return adviceTime;
        }

        public void setAdviceTime(String adviceTime) {
            this.adviceTime = adviceTime;
        }

        public String getAdviceStatus() {
            return adviceStatus;
        }

        public void setAdviceStatus(String adviceStatus) {
            this.adviceStatus = adviceStatus;
        }

        public String getAdviceReplyContent() {
            return adviceReplyContent;
        }

        public void setAdviceReplyContent(String adviceReplyContent) {
            this.adviceReplyContent = adviceReplyContent;
        }

        public String getAdviceReplyTime() {
            return adviceReplyTime;
        }

        public void setAdviceReplyTime(String adviceReplyTime) {
            this.adviceReplyTime = adviceReplyTime;
        }
    }
}
