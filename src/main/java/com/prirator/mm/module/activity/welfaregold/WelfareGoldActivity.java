/*
 * Lists the user's medical subsidy tasks and sends each task button either to the step that
 * completes the task or to the claim screen. On every resume, initData posts an AppTask request.
 * The response reveals the task rows and, through setStrokeColor, sets each button's label, color
 * and enabled state from its status. onViewClicked reads that label back to choose what a tap
 * does, so the label is the state shared between loading and clicking.
 */
package com.prirator.mm.module.activity.welfaregold;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.jtys.HomeWebActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.flj.AppTask;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Icon;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.HospitalSelectorActivity;
import com.prirator.mm.module.activity.smrz.RealNameAutActivity;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

public class WelfareGoldActivity extends BasicActivity {

    /**
     * Action buttons, one per task. setStrokeColor writes their text and onViewClicked reads it
     * back, so the label doubles as the task's state.
     */
    TextView tvRule;
    TextView tvCustomerService;
    TextView tvSmzc;
    TextView tvSmyy;
    TextView tvJtys;
    TextView tvJkda;

    /**
     * Row containers for the four tasks. initData only ever makes them visible and never hides
     * them, so a task missing from a later response keeps its row.
     */
    LinearLayout llJkda;

    LinearLayout llSmzc;

    LinearLayout llSmyy;

    LinearLayout llJtys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finds WelfareGoldActivity_ViewBinding by name and fills the view fields, so it must run
        // before any field below is used.
        ButterKnife.bind(this);
        super.initViewRightSingleBtn();
        tv_title_name.setText("医疗消费补贴活动");
        title_descp_btn.setVisibility(View.VISIBLE);
        title_descp_btn.setImageDrawable(getResources().getDrawable(R.drawable.icon_share_btn));
        title_descp_btn.setOnClickListener(this::onViewClicked);
        img_title_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the buttons after the user comes back from a task
        // screen or from the claim screen.
        initData();
    }

    /**
     * appTask codes 0 to 3 map to the smzc, smyy, jtys and jkda rows, and unknown codes are
     * skipped. A null code would throw in the string switch, and a null data list would throw in
     * the loop.
     */
    private void initData() {
        MmApplication.getInstance().showProgressDialog(this);
        new AppTask(currentUser().getIdNo(), currentUser().getName())
                .post(new CallBack<AppTask.Rsp>() {
                    @Override
                    protected void onResponse(Response<AppTask.Rsp> response) {
                        List<AppTask.Rsp.Item> data = response.getRspData().getData();
                        for (AppTask.Rsp.Item item : data) {
                            String appTask = item.getAppTask();
                            switch (appTask) {
                                case "0":
                                    llSmzc.setVisibility(View.VISIBLE);
                                    setStrokeColor(tvSmzc, item.getStatus());
                                    break;
                                case "1":
                                    llSmyy.setVisibility(View.VISIBLE);
                                    setStrokeColor(tvSmyy, item.getStatus());
                                    break;
                                case "2":
                                    llJtys.setVisibility(View.VISIBLE);
                                    setStrokeColor(tvJtys, item.getStatus());
                                    break;
                                case "3":
                                    llJkda.setVisibility(View.VISIBLE);
                                    setStrokeColor(tvJkda, item.getStatus());
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * A task button acts on its current label. "去完成" opens the screen that performs the task,
     * "去领取" opens WelfareGoldReceiveActivity with that task's code, and any other label does
     * nothing. For example, a status of "1" for task 1 makes tvSmyy show "去领取", and a tap starts
     * the claim screen with type "1".
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rule:
                startActivity(new Intent(this, WelfareGoldRuleActivity.class));
                break;
            case R.id.tv_customer_service:
                IIntentEvent event = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
                event.intentToSysCall(this, "025-55550100");
                break;
            case R.id.tv_smzc:
                TextView smzc = (TextView) view;
                if ("去完成".equals(smzc.getText().toString())) {
                    RealNameAutActivity.start(this);
                } else if ("去领取".equals(smzc.getText().toString()))
                    WelfareGoldReceiveActivity.start(this, "0");
                break;
            case R.id.tv_smyy:
                TextView smyy = (TextView) view;
                if ("去完成".equals(smyy.getText().toString())) {
                    startActivity(new Intent(this, HospitalSelectorActivity.class));
                } else if ("去领取".equals(smyy.getText().toString()))
                    WelfareGoldReceiveActivity.start(this, "1");
                break;
            case R.id.tv_jtys:
                final TextView jtys = (TextView) view;
                if ("去完成".equals(jtys.getText().toString())) {
                    startActivity(new Intent(this, HomeWebActivity.class));
                } else if ("去领取".equals(jtys.getText().toString()))
                    WelfareGoldReceiveActivity.start(this, "2");
                break;
            case R.id.tv_jkda:
                final TextView jkda = (TextView) view;
                if ("去完成".equals(jkda.getText().toString())) {
                    Icon icon = new Icon("健康档案",
                            com.cynerio.newlib.config.AppConfig.url("https://203.0.113.10:8082/healthFileApp/index?idnum=%idNo&name=%userName&source=ydjd"));
                    icon.toFunc(this);
                } else if ("去领取".equals(jkda.getText().toString()))
                    WelfareGoldReceiveActivity.start(this, "3");
                break;
        }
    }

    //设置边框颜色
    private void setStrokeColor(TextView textView, String status) {
        // Status "1" gives "去领取" in orange. Status "2" gives "已领取" in grey and disables the
        // button, so its taps never reach onViewClicked. Anything else, null included, gives "去完成"
        // in green.
        String color;
        if ("1".equals(status)) {
            textView.setText("去领取");
            color = "#FF9824";
        } else if ("2".equals(status)) {
            textView.setText("已领取");
            color = "#959DAE";
        } else {
            textView.setText("去完成");
            color = "#25C095";
        }
        if ("2".equals(status)) {
            textView.setEnabled(false);
        } else
            textView.setEnabled(true);
        //设置文字颜色
        textView.setTextColor(Color.parseColor(color));
        // The cast throws unless the layout gives the button a GradientDrawable background; its 1
        // dp stroke takes the text color.
        GradientDrawable drawable = (GradientDrawable) textView.getBackground();
        drawable.setStroke(AppUtil.dp2px(this, 1), Color.parseColor(color));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welfare_gold;
    }
}
