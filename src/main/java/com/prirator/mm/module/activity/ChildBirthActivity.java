/*
 * Checks a typed last-period date and shows the date 280 days later in yyyy-MM-dd form. The title
 * back button finishes the page.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * 预产期计算：末次月经第一天加 280 天
 */
public class ChildBirthActivity extends BasicActivity implements View.OnClickListener {
    private EditText lastEt;
    private TextView resultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_child_birth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitleNoButton();
        tv_title_name.setText("预产期计算");
        img_title_back.setOnClickListener(this);
        lastEt = (EditText) findViewById(R.id.child_birth_last);
        resultTv = (TextView) findViewById(R.id.child_birth_result);
        findViewById(R.id.child_birth_calc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back is handled first; every other click is the calculate button.
        if (v == img_title_back) {
            finish();
            return;
        }
        String text = lastEt.getText().toString().trim();
        // The regex requires a four-digit year and a one- or two-digit month and day before
        // parsing. Any other shape becomes null and is rejected below.
        Date last = text.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? AbDateUtil.getDateByFormat(text, "yyyy-MM-dd") : null;
        // Only dates after the current moment are refused. Today's date parses to midnight, so it
        // passes.
        if (last == null || last.after(new Date())) {
            AbToastUtil.showToast(this, "请输入正确的末次月经日期");
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(last);
        // Calendar.add rolls the month and year as needed, so month ends and leap years land on
        // the right calendar day.
        c.add(Calendar.DATE, 280);
        resultTv.setText("预产期：" + AbDateUtil.getStringByFormat(c.getTime(), "yyyy-MM-dd"));
    }
}
