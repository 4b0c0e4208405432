/*
 * Shows the user's health card with a code that is fetched again every minute, with a seconds
 * countdown next to it. start passes the JkkInfo in the intent. onCreate reads it, fills the name,
 * card and id fields and the QR view, then calls loadCardInfo. Each response shows the code and,
 * through pendingTag, starts the 60-second timer once. When the timer finishes it re-arms
 * pendingTag and fetches again, so fetching and counting down alternate. Screen brightness is
 * raised on create and set back on destroy.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.common.util.WindowUtils;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.RequestError;
import com.prirator.mm.http.ResponseListener;
import com.prirator.mm.module.BasicActivity;

/**
 * 我的健康卡
 *
 */
public class MyJkkInfo extends BasicActivity {

    private JkkInfo jkkInfo;

    private TextView qrCodeView;
    private TextView nameView;
    private TextView cardNumberView;
    private TextView idNumView;

    TextView sbmView;
    /**
     * Non-null means the next response should start the countdown. It is set to null once the
     * countdown starts, and again on destroy so that a late response starts nothing.
     */
    String pendingTag = "";
    /** Latest code text, shown together with the seconds left. */
    private String codeText = "";

    public static void start(Context context, JkkInfo info) {
        Intent intent = new Intent(context, MyJkkInfo.class);
        // The key is JkkInfo's simple name, the same key onCreate reads the card back from.
        intent.putExtra(JkkInfo.class.getSimpleName(), info);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_jkk_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jkk_info);
        // Paired with the -1f call in onDestroy, which sets brightness back when the screen
        // closes.
        WindowUtils.setBrightness(1f,this);
        jkkInfo = (JkkInfo) getIntent().getSerializableExtra(
                JkkInfo.class.getSimpleName());
        sbmView = (TextView) findViewById(R.id.sbm_tv);
        qrCodeView=(TextView)findViewById(R.id.qr_code);
        nameView=(TextView)findViewById(R.id.name_tv);
        cardNumberView=(TextView)findViewById(R.id.card_tv);
        idNumView=(TextView)findViewById(R.id.id_num_tv);
        initViews();
        loadCardInfo();
    }

    private void initViews() {
        super.initTitleBar();
        titleText.setText("健康卡");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (jkkInfo != null) {
        	BitmapUtil.getBitmapUtils(this, R.color.theme_grey_light_bg).display(
                    qrCodeView, jkkInfo.getQrcodeUrl());
            nameView.setText("姓名："+jkkInfo.getName());
            cardNumberView.setText(jkkInfo.getSocialInsurance());
            idNumView.setText("身份证："+jkkInfo.getIdNoWithEncrypt());
        }
    }

    private void loadCardInfo() {
        // Needs jkkInfo to have been passed in through start.
        ApiRequest request = new ApiRequest().jkkCode(jkkInfo
                .getEcardNumber());
        mHttpEvent.send(request, String.class,
                new ResponseListener<String>() {

                    @Override
                    protected void onRequestReturned(String data,
                                                     boolean resultLoadedFromCache, RequestError error) {
                        // A null response shows an empty code rather than the text "null".
                        codeText = data != null ? data : "";
                        sbmView.setText("申码：" + codeText);
                        if (pendingTag != null) {
                            countDownTimer.start();
                            pendingTag = null;
                        }
                    }

                });
    }

    /**
     * Runs for 60 s (1 * 60 * 1000 ms) and ticks once per second. The shown value is whole seconds
     * left; for example, 59,500 ms shows as 59.
     */
    CountDownTimer countDownTimer = new CountDownTimer(1 * 60 * 1000, 1 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int seconds = (int) (millisUntilFinished / 1000);
            sbmView.setText("申码：" + codeText + " " + seconds + "秒");
        }

        @Override
        public void onFinish() {
            // pendingTag is re-armed before the fetch so the coming response starts the next
            // countdown.
            pendingTag = "";
            loadCardInfo();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing pendingTag before cancelling keeps a response that arrives after destroy from
        // restarting the timer.
        pendingTag = null;
        countDownTimer.cancel();
        WindowUtils.setBrightness(-1f,this);
    }
}
