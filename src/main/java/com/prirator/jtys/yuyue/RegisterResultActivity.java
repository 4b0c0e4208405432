/*
 * Confirms a newly created reservation using the CreateReservation passed in the launching Intent.
 * It shows the hospital, doctor, department and patient, plus an SMS notice that contains the
 * patient's phone number. Back closes the screen; the home button returns to HomeActiviy, clearing
 * the activities above it.
 */
package com.prirator.jtys.yuyue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.HomeActiviy;
import com.prirator.jtys.api.register.CreateReservation;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

public class RegisterResultActivity extends BasicActivity implements View.OnClickListener {
    private CreateReservation data;

    private ImageView imageView;
    private TextView result,goHome;
    private TextView tip;
    private TextView hos;
    private TextView doc;
    private TextView department;
    private TextView patient;


    public static void start(Context context, CreateReservation data) {
        Intent intent = new Intent(context, RegisterResultActivity.class);
        // The key must match the one read in onCreate.
        intent.putExtra("CreateReservation", data);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_register_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when started without the extra; initView then leaves the detail views as the layout
        // defines them.
        data = (CreateReservation) getIntent().getSerializableExtra("CreateReservation");

        initView();
    }



    /**
     * Joined around data.rPhone in initView to form one notice sentence.
     */
    private String tips1 = "预约成功后将发送短信通知，请保持手机";
    private String tips2 = "畅通。预约成功后请至“我的挂号”查看 。";


    private void initView() {
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("预约结果");


        imageView = (ImageView) findViewById(R.id.result_img);
        result = (TextView) findViewById(R.id.result_text);
        goHome= (TextView) findViewById(R.id.go_home);

        tip = (TextView) findViewById(R.id.tip);
        hos = (TextView) findViewById(R.id.hos);
        doc = (TextView) findViewById(R.id.doc);
        department = (TextView) findViewById(R.id.department);
        patient = (TextView) findViewById(R.id.patient);

        goHome.setOnClickListener(this);

        if (data != null) {
            hos.setText(data.hosName);
            doc.setText(data.docName);
            department.setText(data.depName);
            patient.setText(data.rName);
            tip.setText(tips1 + data.rPhone + tips2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            case R.id.go_home:
                Intent intent = new Intent(this, HomeActiviy.class);
                // If HomeActiviy is already in the task, the activities above it are closed and it
                // comes to the front; finish also closes this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }
}
