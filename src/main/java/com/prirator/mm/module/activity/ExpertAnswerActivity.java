/*
 * Shows an expert's profile with two tabs, expert replies and user questions, each backed by an
 * ExpertAnswerFragment. The ExpertAnswer.Body comes in as a Serializable intent extra, and the
 * screen closes at once without it. The tab picked at start depends on body.isToday(). The public
 * updateTabs refreshes the tab counts, the doctor details and the state of the ask button. Asking
 * a question may go through login first: REQUEST_ADD_ZIXUN brings the result back to
 * onActivityResult, which opens the question form, and a posted question refreshes the questions
 * tab.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.eventdispatch.dispatcher.EventDispatcher;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.ExpertAnswerFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.UMShareAPI;

public class ExpertAnswerActivity extends BasicActivity implements View.OnClickListener {

    @ViewInject(R.id.answer_title_tv) private TextView titleTv;//问题提问
    @ViewInject(R.id.answer_time_tv) private TextView timeTv;//提问时间
    @ViewInject(R.id.answer_doc_name_tv) private TextView docNameTv;//医生名字
    @ViewInject(R.id.answer_doc_title_tv) private TextView docTitleTv;//职称
    @ViewInject(R.id.answer_doc_company_tv) private TextView docCompanyTv;//公司
    @ViewInject(R.id.answer_doc_department_tv) private TextView docDepartmentTv;//科室
    @ViewInject(R.id.imageView) private ImageView doctorImage;//医生头像

    @ViewInject(R.id.tab_group) private RadioGroup tabGroup;
    @ViewInject(R.id.line_ll) RadioGroup lineLayout;
    @ViewInject(R.id.tv_sure) private TextView sureButton;

    private static final int REQUEST_ADD_ZIXUN = 9654;

    @ViewInject(R.id.frameLayout) private FrameLayout frameLayout;
    ExpertAnswer.Body body;
    /**
     * Slot 0 holds the replies fragment and slot 1 the questions fragment. Each is created the
     * first time it is shown and reused afterwards.
     */
    private ExpertAnswerFragment[] fragments = new ExpertAnswerFragment[2];
    EventDispatcher eventDispatcher;

    /**
     * The extra key is the Body class name, the same key onCreate reads with getSerializableExtra.
     */
    public static void start(Context context, ExpertAnswer.Body body) {
        Intent intent = new Intent(context, ExpertAnswerActivity.class);
        intent.putExtra(ExpertAnswer.Body.class.getName(), body);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.lidroid.xutils.ViewUtils.inject(this);
        body = (ExpertAnswer.Body) getIntent().getSerializableExtra(ExpertAnswer.Body.class.getName());
        // Returning before initView matters, because initView and fillDoctorInfo dereference body.
        if (body == null) {
            MmApplication.getInstance().showToast("缺少参数", Toast.LENGTH_LONG);
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        super.initViewRightSingleBtn();
        tv_title_name.setText("专家主页");
        img_title_back.setOnClickListener(new ExpertBackClickListener(this));
        if (body != null) {
            title_descp_btn.setVisibility(View.VISIBLE);
            title_descp_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_btn));
            title_descp_btn.setOnClickListener(new ShareClickListener(this));
        }
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        fillDoctorInfo();
        // A body for today opens the questions tab (index 1), any other opens the replies tab
        // (index 0). Checking a button fires the checked-change listener set above.
        boolean today = body.isToday();
        tabGroup.check(tabGroup.getChildAt(today ? 1 : 0).getId());
    }

    @Override protected void initEventDispatchers() {
        super.initEventDispatchers();
        eventDispatcher = getEventDispatcher(EventDispatcher.class);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_expert_answer;
    }

    /**
     * 填充医生信息
     */
    private void fillDoctorInfo() {
        // fillDoctorInfo also runs from updateTabs, so it rewrites every field each time it is
        // called.
        BitmapUtils bitmapUtils = BitmapUtil.createBitmapUtils(this, R.drawable.bg_doctor_default_circle);
        titleTv.setText(body.getTitle());
        timeTv.setText(body.getInterviewTimeStr() + " " + body.getInterviewHour());
        docNameTv.setText(body.getDocName());
        docTitleTv.setText(body.getProfessionalTitle());
        docCompanyTv.setText(body.getHosName());
        docDepartmentTv.setText(body.getDeptName());
        bitmapUtils.display(doctorImage, body.getHeadImg());
    }

    /**
     * 显示fragment
     *
     * @param index 0 专家回复 1 用户提问
     */
    final void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The first visit creates the fragment, with false for replies and true for questions.
        // Later visits refresh the existing fragment before it replaces whatever is in
        // R.id.fragment. An index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
        if (fragments[index] == null) {
            if (index == 0) {
                fragments[index] = ExpertAnswerFragment.newInstance(body, false);
            } else if (index == 1) {
                fragments[index] = ExpertAnswerFragment.newInstance(body, true);
            }
        } else {
            fragments[index].refreshPullView();
        }
        transaction.replace(R.id.fragment, fragments[index]);
        transaction.commit();
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // When login is not needed, the question form opens at once. Otherwise it opens
                // from onActivityResult when REQUEST_ADD_ZIXUN returns RESULT_LOGIN.
                if (!mLogicEvent.turnToLoginForResult(this, REQUEST_ADD_ZIXUN)) {
                    AddZiXunActivity.start(this, body);
                    return;
                }
                break;
            default:
                break;
        }
    }

    /**
     * adviceCount labels tab 1 and replyCount labels tab 0; empty values leave the labels unchanged.
     * The ask button is only ever made visible here, never hidden.
     */
    public void updateTabs(String adviceCount, String replyCount, String authorStatus, ExpertAnswer.Body answerBody) {
        if (!TextUtils.isEmpty(adviceCount)) {
            ((RadioButton) tabGroup.getChildAt(1)).setText("提问(" + adviceCount + ")");
        }
        if (!TextUtils.isEmpty(replyCount)) {
            ((RadioButton) tabGroup.getChildAt(0)).setText("专家回复(" + replyCount + ")");
        }
        fillDoctorInfo();
        // This branch wins over every status check below. It shows the button with its own click
        // listener and returns.
        if (body.qg12320()) {
            frameLayout.setVisibility(View.VISIBLE);
            sureButton.setOnClickListener(new AskClickListener(this));
            sureButton.setText("微信向专家提问");
            sureButton.setTextColor(getResources().getColor(R.color.light_green));
            sureButton.setBackgroundColor(0xffE8FCF0);
            return;
        }

        // For status "1", a body flagged isFeature shows a disabled "not started" button unless
        // authorStatus is "1", and returns either way.
        if ("1".equals(body.getStatus())) {
            if (body.isFeature()) {
                if (!"1".equals(authorStatus)) {
                    frameLayout.setVisibility(View.VISIBLE);
                    sureButton.setBackgroundResource(R.drawable.shape_round3_grey_light);
                    sureButton.setOnClickListener(null);
                    sureButton.setText("");
                    sureButton.setHint("尚未开始");
                }
                return;
            }
            // For today, the button starts out clickable through onClick. It is disabled with its
            // text cleared once endhour() is true or authorStatus is "1", and it is disabled with
            // a "not started" hint while startHour() is false.
            if (body.isToday()) {
                frameLayout.setVisibility(View.VISIBLE);
                sureButton.setOnClickListener(this);
                if (body.endhour() || "1".equals(authorStatus)) {
                    sureButton.setBackgroundResource(R.drawable.shape_round3_grey_light);
                    sureButton.setOnClickListener(null);
                    sureButton.setText("");
                } else if (!body.startHour()) {
                    sureButton.setBackgroundResource(R.drawable.shape_round3_grey_light);
                    sureButton.setOnClickListener(null);
                    sureButton.setText("");
                    sureButton.setHint("尚未开始");
                }
            }
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share library so that a share started from the title button
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The question form returns RESULT_CODE for REQUEST_CODE. The question list is refreshed,
        // and the questions tab is selected if it is not already.
        if (requestCode == AddZiXunActivity.REQUEST_CODE && resultCode == AddZiXunActivity.RESULT_CODE) { // 发布新的提问
            // A refresh is skipped if the questions fragment has never been created. Checking the
            // tab then leads to it being shown.
            if (!((RadioButton) tabGroup.getChildAt(1)).isChecked()) {
                if (fragments[1] != null) {
                    fragments[1].refreshPullView();
                }
                tabGroup.check(tabGroup.getChildAt(1).getId());
            } else {
                if (fragments[1] != null) {
                    fragments[1].refreshPullView();
                }
            }
        }
        // The question form opens only when the login screen returns RESULT_LOGIN. Any other
        // result leaves the page as it is.
        if (requestCode == REQUEST_ADD_ZIXUN) { // 从登录页回来.
            if (resultCode == ActivityResult.RESULT_LOGIN) {
                // 登录成功
                AddZiXunActivity.start(this, body);
            }
        }
    }

}
