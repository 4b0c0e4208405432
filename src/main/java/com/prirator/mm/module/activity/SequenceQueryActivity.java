/*
 * Shows the queue lookup screen and picks one of two fragments for the container
 * rl_sequence_query. onCreate copies the login state into both isMember and useSequenceFragment
 * and reads the hospital extras. onResume then places SequenceFragment only when both flags are
 * true, and otherwise a QueueFragment held in the static listener, so it outlives any one
 * instance. onActivityResult forwards hospital or department choices to that listener and changes
 * the flags before the next onResume rebuilds the container. The dispatcher from
 * initEventDispatchers goes to each new fragment and is stopped in onDestroy.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.eventdispatch.dispatcher.SequenceEventDispatcher;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.QueueFragment;
import com.prirator.mm.module.fragment.SequenceFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

/**
 * <p/>
 * 功能：排队查询 可能使用SequenceFragment 和QueueFragment
 * <p/>
 * 检查是不是会员：如果是会员，开启SequenceFragment；
 * 如果是非会员，开启queueFragment
 *
 */
@ContentView(R.layout.activity_sequence_query)
public class SequenceQueryActivity extends BasicActivity {
    @ViewInject(R.id.tv_notice) private TextView noticeText;
    @ViewInject(R.id.tv_notice_hidde) private TextView noticeHideText;
    @ViewInject(R.id.rl_notice) private RelativeLayout noticeLayout;
    @ViewInject(R.id.rl_sequence_query) private RelativeLayout sequenceLayout;
    /**
     * Static, so it is shared by every instance; handleBack reads it and resets it to false, and
     * nothing in this class sets it to true.
     */
    public static boolean sequenceShowing = false;
    SequenceFragment sequenceFragment;
    QueueFragment queueFragment;
    SequenceEventDispatcher eventDispatcher;
    private String hospitalCode;
    private String hospitalName;
    /**
     * isMember follows login or a 999 result; useSequenceFragment is set to false by a selection
     * result, so a logged-in user stays on the queue fragment.
     */
    boolean isMember, useSequenceFragment;
    private Handler handler = new SequenceHandler(this);
    /**
     * Static holder of the fragment that receives hospital and department choices; because it
     * outlives the activity, onResume reuses it rather than building a new QueueFragment, and
     * handleBack sets it to null before leaving.
     */
    private static SelectionListener listener;
    public static SelectionListener getListener() {
        return listener;
    }

    public static void setListener(SelectionListener listener) {
        SequenceQueryActivity.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the handler is already in place while the base onCreate
        // runs.
        setHandler(handler);
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        super.initTitleBar();
        MobclickAgent.openActivityDurationTrack(false);
        titleText.setText("排队查询");
        // Both flags start equal, so a logged-in user gets SequenceFragment on the first onResume
        // and a guest gets QueueFragment.
        isMember = useSequenceFragment = UserManager.isLoggedIn();
        updateNotice();

        // Both extras must be present; otherwise code and name stay null and are passed to the
        // fragment factories as null.
        if (getIntent().hasExtra("HOSPITAL_CODE") && getIntent().hasExtra("HOSPITAL_NAME")) {
            hospitalCode = getIntent().getStringExtra("HOSPITAL_CODE");
            hospitalName = getIntent().getStringExtra("HOSPITAL_NAME");
        }
    }

    @Override
    protected void onDestroy() {
        eventDispatcher.stop();
        super.onDestroy();
    }

    private void updateNotice() {
        noticeHideText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (isMember) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeLayout.setVisibility(View.VISIBLE);
            SpannableString ss = new SpannableString("如果您已是健康南京的会员建议您登录后使用更便捷的排队查询服务");
            // The span covers characters 15 and 16 of the notice, the word for logging in; the
            // movement method below makes it clickable and the transparent highlight hides the
            // press colour.
            ss.setSpan(new HealthMemberSpan(this), 15, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            noticeText.setText(ss);
            noticeText.setMovementMethod(LinkMovementMethod.getInstance());
            noticeText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, including right after onActivityResult, so the flags changed there
        // decide which fragment is shown.
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        if (isMember && useSequenceFragment) {
            if (sequenceFragment == null) {    // only when this page is new
                sequenceFragment = SequenceFragment.newInstance(hospitalCode, hospitalName);
                sequenceFragment.setTimerPostPeriodEvent(eventDispatcher);
            }
            transaction.replace(R.id.rl_sequence_query, sequenceFragment);
        } else {
            // A non-null listener is taken to be a QueueFragment from an earlier pass or instance;
            // the cast fails if anything else was registered.
            if (getListener() == null) {
                queueFragment = QueueFragment.newInstance(hospitalCode, hospitalName);
                queueFragment.setTimerPostPeriodEvent(eventDispatcher);
                setListener(queueFragment);
            } else {
                queueFragment = (QueueFragment) getListener();
            }

            transaction.replace(R.id.rl_sequence_query, queueFragment);
        }
        // commitAllowingStateLoss does not throw if the state was already saved when this runs.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initEventDispatchers() {
        super.initEventDispatchers();
        // Assigned here and used by onResume and by onDestroy, which calls stop() on it with no
        // null check.
        eventDispatcher = (SequenceEventDispatcher) getEventDispatcher(SequenceEventDispatcher.class);
    }

    @OnClick(R.id.tv_notice_hidde)
    private void hidde(View v) {
        // Height is read before hiding so the container can move up by exactly that much, e.g. a
        // 120px notice moves a top of 300 to 180; this is a direct layout call, not a change of
        // layout parameters.
        int height = noticeLayout.getHeight();
        noticeLayout.setVisibility(View.GONE);
        sequenceLayout.layout(sequenceLayout.getLeft(), sequenceLayout.getTop() - height, sequenceLayout.getRight(),
            sequenceLayout.getBottom());
    }

    @OnClick(R.id.img_title_back)
    private void back(View v) {
        handleBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home both go through handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            handleBack();
        }
        return false;
    }

    private void handleBack() {
        // 如果是会员，排队查询页面点击返回时则返回本人的挂号记录页面；如果是非会员，则直接退回到上一页
        if (sequenceShowing && sequenceFragment != null) {
            // Puts SequenceFragment back over the detail view and drops the shared listener, so
            // the next QueueFragment is created fresh.
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.rl_sequence_query, sequenceFragment);
            transaction.commit();
            sequenceShowing = false;
            setListener(null);
            sequenceFragment.clearQueueFragment();
        } else {
            // 否则，直接返回到上一页
            if (queueFragment != null) {
                // Clearing the static listener keeps a later instance from reusing this screen's
                // QueueFragment.
                setListener(null);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a department pick the shared listener gets the id and name, and the flag change
        // keeps the queue fragment for the coming onResume.
        if (requestCode == DepartmentSelectorActivity.REQUEST_DEP_SELECT && resultCode == DepartmentSelectorActivity.RESULT_DEP_SELECT) {
            if (getListener() != null) {
                if (data != null && data.hasExtra("DEPARTMENT_ID")) {
                    getListener().onDepartmentSelected(data.getStringExtra("DEPARTMENT_ID"),
                        data.getStringExtra("DEPARTMENT_NAME"));
                }
            }
            useSequenceFragment = false;
        } else if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            // A hospital choice comes back under RESULT_OK or RESULT_CANCELED as a Hos in
            // hos_info; the flag is reset even when that extra is absent.
            if (getListener() != null && data != null && data.hasExtra("hos_info")) {
                getListener().onHospitalSelected((Hos) data.getParcelableExtra("hos_info"));
            }
            useSequenceFragment = false;
        } else if (resultCode == 999) {
            // Result 999 marks the user a member and forwards the result to SequenceFragment if it
            // exists, so the next onResume shows it.
            useSequenceFragment = true;
            isMember = true;
            if (sequenceFragment != null) {
                sequenceFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Refreshes the notice so it hides once isMember is true.
        updateNotice();
    }

    /**
     * Implemented by whatever is stored through setListener; onResume registers a QueueFragment
     * this way.
     */
    public interface SelectionListener {
        public void onHospitalSelected(Hos hos);

        public void onDepartmentSelected(String departmentId, String departmentName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sequence_query;
    }
}
