/*
 * Shows one reservation's details and status, and lets a pending one be cancelled. The item
 * arrives as a Serializable extra through startForResult. initView fills the fields and picks a
 * status style from the state code through setIng, setOk, setErr or other. Cancelling posts
 * CancelReservation and, once a response arrives, returns result 777 and closes, so the caller
 * reloads its lists.
 */
package com.prirator.jtys.yuyue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.HomeActiviy;
import com.prirator.jtys.api.register.CancelReservation;
import com.prirator.jtys.entity.RegisterHis;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;

public class ResultActivity extends BasicActivity implements View.OnClickListener {
    private RegisterHis.Item item;

    private TextView state;
    private TextView tip;
    private TextView hos;
    private TextView doc;
    private TextView department;
    private TextView patient;
    private TextView timeStart;
    private TextView time;
    private TextView cancle;
    private TextView goHome;
    private ImageView stateImage;
    private TextView tvNoMsg;
    private View stateParent;

    public static void startForResult(Activity activity, RegisterHis.Item data) {
        Intent intent = new Intent(activity, ResultActivity.class);
        intent.putExtra("RegisterHis.Item", data);
        // The caller's onActivityResult checks only the result code 777, not this request code.
        activity.startActivityForResult(intent, 53140);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_yuyue_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = (RegisterHis.Item) getIntent().getSerializableExtra("RegisterHis.Item");

        initView();
    }

    private void initView() {
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("预约详情");

        tvNoMsg=(TextView)findViewById(R.id.tv_no_msg);
        // Without an item only the no-message text shows. The cancel and home listeners below are
        // never set, so only back responds.
        if(null==item){
            tvNoMsg.setVisibility(View.VISIBLE);
            return ;
        }

        stateParent = findViewById(R.id.state_parent);

        state = (TextView) findViewById(R.id.state);
        tip = (TextView) findViewById(R.id.tip);
        hos = (TextView) findViewById(R.id.hos);
        doc = (TextView) findViewById(R.id.doc);
        department = (TextView) findViewById(R.id.department);
        patient = (TextView) findViewById(R.id.patient);
        timeStart = (TextView) findViewById(R.id.time_start);
        time = (TextView) findViewById(com.ixnetia.sts.R.id.time);
        cancle = (TextView) findViewById(R.id.cancle);
        goHome = (TextView) findViewById(R.id.go_home);
        stateImage = (ImageView) findViewById(R.id.state_image);

        cancle.setOnClickListener(this);
        goHome.setOnClickListener(this);

        // findViewById returns null when the layout has no view with that id. Then the error style
        // is shown and none of the details are filled.
        if (time == null) {
            setErr();
            return;
        }

        state.setText(item.gitState());
        hos.setText(item.getHosname());
        doc.setText(item.getDocname());
        department.setText(item.getDepname());
        patient.setText(item.getRname());
        timeStart.setText(item.getCreatetime());
        time.setText(item.getOrderTime());

        // "1" (in progress) is the only state that shows cancel. "2" uses the success style, "3"
        // or "99" the error style, and any other code hides the status banner.
        if ("1".equals(item.getState())) {
            setIng();
        } else if ("2".equals(item.getState())) {
            setOk();
        } else if ("3".equals(item.getState()) || "99".equals(item.getState())) {
            setErr();
        } else {
            other();
        }


        tip.setText(item.getReason());
        // Hidden when the reason is null or empty.
        tip.setVisibility(TextUtils.isEmpty(item.getReason()) ? View.GONE : View.VISIBLE);
    }


    /**
     * Only the success state reveals the register time row.
     */
    private void setOk() {
        cancle.setVisibility(View.GONE);
        stateImage.setImageResource(R.drawable.tip_ok_white);
        stateParent.setBackgroundColor(0xff5acc5a);
        findViewById(R.id.register_time_ll).setVisibility(View.VISIBLE);
    }

    private void setErr() {
        cancle.setVisibility(View.GONE);
        stateImage.setImageResource(R.drawable.tip_err_white);
        stateParent.setBackgroundColor(0xfffa6e6e);
    }

    private void setIng() {
        cancle.setVisibility(View.VISIBLE);
        stateImage.setImageResource(R.drawable.tip_ing_white);
        stateParent.setBackgroundResource(R.color.theme_jtys);
    }

    /**
     * Unknown states get no banner and no cancel.
     */
    private void other() {
        stateParent.setVisibility(View.GONE);
        cancle.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                MmApplication.getInstance().showProgressDialog(ResultActivity.this);
                // item is non-null here, because the cancel listener is set only after the null
                // check in initView.
                new CancelReservation(item.getId()).post(new CallBack<Object>() {
                    @Override
                    protected void onResponse(Response<Object> response) {
                        // The result is set only when a response arrives; otherwise this screen
                        // stays open.
                        setResult(777);
                        finish();
                    }
                });
                break;
            case R.id.img_title_back:
                finish();
                break;
            case R.id.go_home:
                Intent intent = new Intent(this, HomeActiviy.class);
                // Same return-home behaviour as RegisterResultActivity: clears the activities
                // above HomeActiviy and closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
