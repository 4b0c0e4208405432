/*
 * Feedback menu screen. Each time it resumes, it asks UtilFeedBack for the unread count and shows
 * or hides a badge. Taps arrive through onMainFuncClick. The problem button opens the feedback
 * screen, once camera and storage permissions are held, passing the current user's phone, name and
 * ID number as JSON. The other buttons dial a number through the IIntentEvent helper, which is
 * fetched in initEvent.
 */
package com.prirator.thirdparty.com.umeng;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.thirdparty.com.aliFeed.UtilFeedBack;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackMainActivity extends BasicActivity {

    /**
     * Assigned by FeedbackMainActivity_ViewBinding, so these fields must not be private.
     */
    TextView problemFeedBack;
    LinearLayout phoneFeedBack;
    LinearLayout hotFeedBack;
    View mNotReadMsg;
    LinearLayout mainLl;

    /**
     * Set in initEvent. The dialing cases of onMainFuncClick need it to be non-null.
     */
    private IIntentEvent mIntentEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.umeng_activity_feedback_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind finds the views by id and attaches the click listeners; the view fields stay null
        // until this line runs.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("意见反馈");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called on every resume, so the badge is refreshed after returning from the feedback
        // screen. The callback thread is not assumed to be the main thread, so the view change is
        // posted with runOnUiThread.
        UtilFeedBack.getUnreadCount(new UtilFeedBack.IUnreadCountCallback() {
            @Override
            public void onSuccess(final int unreadCount) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mNotReadMsg.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            // Errors are ignored, and the badge keeps whatever visibility it last had.
            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    private void initView() {

    }

    /**
     * Reached from the binding's click listeners. The view id picks the action, and unknown ids do
     * nothing.
     */
    public void onMainFuncClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_problem_btn:
                //问题反馈
                if (getPermission(321, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    feedBack();
                }
                break;
            case R.id.feedback_phone_rl:
                //电话反馈
                mIntentEvent.intentToSysCall(this, "4000000000");
                break;
            case R.id.btn_hot_service:
                //服务热线
                mIntentEvent.intentToSysCall(this, getResources().getString(R.string.service_hot_number));
                break;
            case R.id.btn_health_card_service:
                //健康卡办理电话
                mIntentEvent.intentToSysCall(this, getResources().getString(R.string.service_health_card_number));
                break;
            default:
                break;
        }
    }

    /**
     * Fields are read from the inherited mLoginEvent's current user. A JSONException is printed,
     * and the partly filled object is still passed on.
     */
    private void feedBack() {
        JSONObject extra = new JSONObject();
        try {
            extra.put("phone", mLoginEvent.getCurrentUser().getPhoneNumber());
            extra.put("name", mLoginEvent.getCurrentUser().getName());
            extra.put("idNo", mLoginEvent.getCurrentUser().getIdNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UtilFeedBack.openActivity(extra);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        // Must match the code used in onMainFuncClick, or the grant would not open feedback.
        if (requestCode == 321) {
            feedBack();
        }
    }

}
