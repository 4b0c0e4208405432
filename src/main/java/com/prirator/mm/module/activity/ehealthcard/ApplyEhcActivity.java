/*
 * Shows the electronic health card application form. onCreate binds the views, sets up the title
 * bar, then runs initView to restyle the required-field labels and the agreement text. Clicks on
 * the bound views reach onViewClicked through ApplyEhcActivity_ViewBinding. A click on the sex
 * field opens a picker built from sSexStr and writes the chosen entry back into tvSex.
 */
package com.prirator.mm.module.activity.ehealthcard;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.TextSpannableStringUtile;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.common.view.dialog.SimpleSelectDialog;
import com.prirator.mm.module.BasicActivity;

import java.util.Arrays;

/**
 * @file: ApplyEhcActivity.java<br/>
 * @description: 电子健康卡申领<br/>
 */
public class ApplyEhcActivity extends BasicActivity {

    /**
     * The picker's item list and the text written on selection both come from this array, so a
     * picked position always maps to the entry shown in that row.
     */
    public static final String[] sSexStr = new String[]{"男", "女"};

    /**
     * ApplyEhcActivity_ViewBinding assigns these fields when ButterKnife.bind runs, and they are
     * null before that and again after unbind.
     */
    TextView tvNameLabel;
    EditText etName;
    TextView tvCertificateTypeLabel;
    TextView tvCertificateType;
    TextView tvCertificateNumLabel;
    EditText etCertificateNum;
    TextView tvNationality;
    TextView tvEthnic;
    TextView tvPhoneLabel;
    EditText etPhone;
    TextView tvSelectAddress;
    EditText etDetailAddress;
    TextView tvSexLabel;
    TextView tvSex;
    TextView tvBornAddress;
    TextView tvDomicileAddress;
    TextView tvMaritalStatus;
    EditText etEmployer;
    EditText etContactNumber;
    EditText etRelatedPerson;
    TextView tvRelated;
    EditText etRelatedNum;
    CheckBox checkbox;
    TextView tvCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to come before initView and before any click can arrive, because both read
        // the view fields that binding assigns.
        ButterKnife.bind(this);
        super.initViewRightSingleBtn();
        tv_title_name.setText("电子健康卡申领");
        img_title_back.setOnClickListener(v -> finish());
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_ehc;
    }

    private void initView() {
        // Each required label is rebuilt from its own current text, passed to getColorString
        // together with the "*" marker and a red hex colour.
        tvNameLabel.setText(TextSpannableStringUtile.getColorString(tvNameLabel.getText().toString(), "*", "#FF0101"));
        tvCertificateNumLabel.setText(TextSpannableStringUtile.getColorString(tvCertificateNumLabel.getText().toString(), "*", "#FF0101"));
        tvCertificateTypeLabel.setText(TextSpannableStringUtile.getColorString(tvCertificateTypeLabel.getText().toString(), "*", "#FF0101"));
        tvPhoneLabel.setText(TextSpannableStringUtile.getColorString(tvPhoneLabel.getText().toString(), "*", "#FF0101"));
        tvSexLabel.setText(TextSpannableStringUtile.getColorString(tvSexLabel.getText().toString(), "*", "#FF0101"));

        // The agreement line goes through the same call, but with the agreement name as the
        // substring and a blue colour instead of the "*" marker.
        tvCheck.setText(TextSpannableStringUtile.getColorString(tvCheck.getText().toString(), "一账通用户协议", "#2082FF"));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                checkSex();
                break;
        }
    }

    private void checkSex() {
        SimpleSelectDialog dialog = new SimpleSelectDialog(this, Arrays.asList(sSexStr));
        dialog.setCycle(false);
        dialog.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int position, Object o) {
                // The position indexes the same array the dialog was built from, so choosing the
                // second row (position 1) sets tvSex to "女".
                tvSex.setText(sSexStr[position]);
            }
        }).show();
    }
}
