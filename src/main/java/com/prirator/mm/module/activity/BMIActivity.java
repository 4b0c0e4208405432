/*
 * Reads height in centimetres and weight in kilograms and checks that both are positive numbers.
 * It then shows the BMI to one decimal with a weight category. The title-left button opens an
 * explanation dialog.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.BMIDialog;
import com.prirator.mm.module.BasicActivity;

/**
 * BMI 计算器：BMI = 体重(公斤) / 身高(米)²
 */
public class BMIActivity extends BasicActivity implements View.OnClickListener {
    private EditText heightEt;
    private EditText weightEt;
    private TextView resultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bmi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitle();
        tv_title_name.setText("BMI计算器");
        title_left.setText("说明");
        title_left.setOnClickListener(this);
        img_title_back.setOnClickListener(this);
        heightEt = (EditText) findViewById(R.id.bmi_height);
        weightEt = (EditText) findViewById(R.id.bmi_weight);
        resultTv = (TextView) findViewById(R.id.bmi_result);
        findViewById(R.id.bmi_calc).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The calculate button is the fallback branch: any view other than back and title_left
        // triggers the calculation.
        if (v == img_title_back) {
            finish();
        } else if (v == title_left) {
            new BMIDialog(this).show();
        } else {
            double height = parse(heightEt.getText().toString());
            double weight = parse(weightEt.getText().toString());
            // parse returns -1 for text that is not a number, so empty or malformed input fails
            // here along with zero and negatives.
            if (height <= 0 || weight <= 0) {
                AbToastUtil.showToast(this, "请输入正确的身高和体重");
                return;
            }
            // Height is converted from centimetres to metres. For example, 170 cm and 65 kg give
            // 65 / (1.7 × 1.7) ≈ 22.49, shown as 22.5 with 正常.
            double bmi = weight / (height / 100 * height / 100);
            resultTv.setText(String.format("BMI：%.1f  %s", bmi, level(bmi)));
        }
    }

    /**
     * The cut-offs are half-open: exactly 18.5 is 正常, exactly 24 is 超重 and exactly 28 is 肥胖.
     */
    static String level(double bmi) {
        return bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖";
    }

    /**
     * Trims surrounding spaces first. Returns -1 as an invalid marker when the text is not
     * numeric.
     */
    private static double parse(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
