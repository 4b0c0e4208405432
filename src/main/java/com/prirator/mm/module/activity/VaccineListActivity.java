/*
 * Computes a list of vaccination dates from a baby's birthday. The calc button validates the typed
 * date, then adds each SCHEDULE row's month offset to the birthday, and the results fill the list
 * in table order.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 疫苗时间表：按宝宝生日列出国家免疫规划疫苗的接种日期
 */
public class VaccineListActivity extends BasicActivity implements View.OnClickListener {
    /**
     * 月龄与疫苗
     */
    private static final Object[][] SCHEDULE = {
            {0, "乙肝疫苗第1剂、卡介苗"}, {1, "乙肝疫苗第2剂"}, {2, "脊灰疫苗第1剂"}, {3, "脊灰疫苗第2剂、百白破疫苗第1剂"},
            {4, "脊灰疫苗第3剂、百白破疫苗第2剂"}, {5, "百白破疫苗第3剂"}, {6, "乙肝疫苗第3剂、A群流脑疫苗第1剂"},
            {8, "麻腮风疫苗第1剂、乙脑减毒活疫苗第1剂"}, {9, "A群流脑疫苗第2剂"}, {18, "百白破疫苗第4剂、麻腮风疫苗第2剂、甲肝减毒活疫苗"},
            {24, "乙脑减毒活疫苗第2剂"}, {36, "A+C群流脑疫苗第1剂"}, {48, "脊灰疫苗第4剂"}, {72, "白破疫苗、A+C群流脑疫苗第2剂"}};
    private EditText birthdayEt;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaccine_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitleNoButton();
        tv_title_name.setText("疫苗时间表");
        img_title_back.setOnClickListener(this);
        birthdayEt = (EditText) findViewById(R.id.vaccine_birthday);
        listView = (ListView) findViewById(R.id.vaccine_list);
        findViewById(R.id.vaccine_calc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The title back button and the calc button share this handler, so back is tested first
        // and any other view is treated as calc.
        if (v == img_title_back) {
            finish();
            return;
        }
        String text = birthdayEt.getText().toString().trim();
        // The pattern requires a four-digit year with a one- or two-digit month and day, so input
        // of any other shape gives null without reaching the parser.
        Date birthday = text.matches("\\d{4}-\\d{1,2}-\\d{1,2}") ? AbDateUtil.getDateByFormat(text, "yyyy-MM-dd") : null;
        // A birthday later than now is rejected the same way as an unreadable one.
        if (birthday == null || birthday.after(new Date())) {
            AbToastUtil.showToast(this, "请输入正确的宝宝生日");
            return;
        }
        List<String> rows = new ArrayList<String>();
        for (Object[] row : SCHEDULE) {
            // A fresh Calendar for each row keeps every offset relative to the birthday, not to
            // the previous row. Calendar.add clamps the day, so a birthday on the 31st plus 1
            // month lands on the last day of a 30-day month.
            Calendar c = Calendar.getInstance();
            c.setTime(birthday);
            c.add(Calendar.MONTH, (Integer) row[0]);
            rows.add(AbDateUtil.getStringByFormat(c.getTime(), "yyyy-MM-dd") + "  " + row[1]);
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }
}
