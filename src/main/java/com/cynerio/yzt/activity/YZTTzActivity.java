/*
 * Lets the user move account balance back to a bank card. The balance arrives in the launch
 * intent, the bank list loads in the background, and the form collects the account number, bank,
 * amount and payee name. Submitting validates the form, shows a confirmation dialog and then a pay
 * password dialog. Entering the password posts the withdrawal request, and a success code closes
 * this screen and opens the result page. The bank list, the chosen bank name and the password
 * dialog are fields shared by the click handler and the network callbacks.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.common.view.dialog.SimpleSelectDialog;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.api.ApplyTypeB0101;
import com.cynerio.yzt.api.ApplyTypeB0103;
import com.cynerio.yzt.dialog.DialogInputYztPayPwd;
import com.cynerio.yzt.dialog.DialogTzHint;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.cynerio.yzt.util.InputFilterUtil;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;

public class YZTTzActivity extends YZTBaseActivity {


    /**
     * View fields are left unannotated; the matching _ViewBinding class assigns them when
     * ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    TextView tvMoney;
    EditText etMoney;
    TextView tvMoneyTotal;
    Button tvTz;
    TextView tvTip;
    TextView tvName;
    EditText tvBankId;
    TextView tvSelectedBank;

    /**
     * Balance passed by the caller; it is shown in tvMoney and copied into the amount field by the
     * "total" button.
     */
    private double current;
    private DialogInputYztPayPwd dialogInputYztPayPwd;
    /**
     * Stays empty until a bank is picked, and checkParams rejects an empty value.
     */
    private String bankName = "";


    /**
     * Stores the balance as the double extra "current", which initData reads back with a default
     * of 0.
     */
    public static void start(Context context, double current) {
        Intent starter = new Intent(context, YZTTzActivity.class);
        starter.putExtra("current", current);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_tzzz;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initData and initView, because both write to the bound views.
        ButterKnife.bind(this);
        initViewTitle("退值转账");
        initData();
        initView();
        initListener();
    }

    private void initData() {
        // Falls back to 0 when the activity was started without the extra.
        current = getIntent().getDoubleExtra("current", 0);
        // The request is asynchronous, so bankList stays empty until the response arrives; opening
        // the picker earlier shows no entries.
        getBankList();
        tvName.setText(user().getName());
    }

    /**
     * Starts as an empty list rather than null, so the picker loop works before the response.
     */
    private List<ApplyTypeB0103.Rsp> bankList = new ArrayList<>();

    private void initView() {
        // Uses Java's default double-to-text conversion, so 100 shows as "100.0元" and 12.5 as
        // "12.5元".
        tvMoney.setText(current + "元");
        InputFilterUtil.inputJinE(etMoney);

    }


    private void initListener() {
        tvTz.setOnClickListener(onClickListener);
        tvMoneyTotal.setOnClickListener(onClickListener);
        tvSelectedBank.setOnClickListener(onClickListener);

    }

    private void getBankList() {
        showProgress();
        new ApplyTypeB0103().post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                // Replaces the whole list with the "bankList" entries of the response.
                bankList = response.keyList("bankList", ApplyTypeB0103.Rsp.class);
            }
        });
    }

    /**
     * Shared by the three views registered in initListener, and dispatches on the clicked view's
     * id.
     */
    View.OnClickListener onClickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_tz:
                    checkParams();
                    break;
                case R.id.tv_money_total:
                    // Copies the full balance as text, for example 100.0 becomes "100.0". Moving
                    // the selection to the end puts the cursor after the inserted digits.
                    etMoney.setText("" + current);
                    etMoney.setSelection(etMoney.getText().length());
                    break;
                case R.id.tv_selected_bank:
                    // Names are added in bankList order, so the picker shows them in the same
                    // order as the response.
                    final List<String> banks = new ArrayList<>();
                    for (ApplyTypeB0103.Rsp rsp : bankList) {
                        banks.add(rsp.bankName);
                    }

                    SimpleSelectDialog simpleSelectDialog = new SimpleSelectDialog(YZTTzActivity.this, banks);
                    simpleSelectDialog.setCycle(false);
                    simpleSelectDialog.setOnSelectListener(new PickerView.onSelectListener() {
                        @Override
                        public void onSelect(int index, Object object) {
                            // The picker holds the name strings, so the selected object is cast
                            // back to String; only the name is kept.
                            bankName = (String) object;

                            tvSelectedBank.setText(bankName);
                        }
                    }).show();
                    break;
            }

        }
    };

    /**
     * Checks run in a fixed order: account number, bank, amount, then name. The first empty field
     * shows a toast and stops the submit.
     */
    private void checkParams() {
        final String bankId = tvBankId.getText().toString();
        final String transAmt = etMoney.getText().toString();
        final String name = tvName.getText().toString();


        if (TextUtils.isEmpty(bankId)) {
            UtilApp.showToast("请输入收款账号");
        } else if (TextUtils.isEmpty(bankName)) {
            UtilApp.showToast("请选择收款银行");
        } else if (TextUtils.isEmpty(transAmt)) {
            UtilApp.showToast("请输入退值金额");
        } else if (TextUtils.isEmpty(name)) {
            UtilApp.showToast("收款户名不能为空");
        } else {
            // Amounts of zero or less are rejected before any dialog opens.
            final Double aDouble = Double.valueOf(transAmt);
            if (aDouble <= 0) {
                UtilApp.showToast("请输入大于0的金额");
                return;
            }
            new DialogTzHint(this).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Formats the amount with two decimals in Locale.US so the separator is always
                    // a dot; 5 becomes "5.00" and 3.456 becomes "3.46".
                    showInputPwdDialog(bankId, bankName, String.format(Locale.US, "%.2f", aDouble), name);
                }
            }).show();


        }
    }

    /**
     * Kept in a field so that the callbacks in withdrawal can dismiss this dialog.
     */
    private void showInputPwdDialog(final String bankId, final String bankName, final String transAmt, final String name) {
        dialogInputYztPayPwd = new DialogInputYztPayPwd(this, transAmt);
        dialogInputYztPayPwd.setOnTextChangedListener(new DialogInputYztPayPwd.OnTextChangedListener() {
            @Override
            public void onFinish(String value) {
                // Receives the entered password and starts the request with it and the already
                // validated form values.
                withdrawal(bankId, bankName, transAmt, name, value);
            }
        });
        dialogInputYztPayPwd.show();
    }

    private void withdrawal(final String bankId, final String bankName, final String transAmt, String name, final String value) {
        showProgress();
        // Sends the user's ID number, the password, the formatted amount, the bank name, the
        // account number and the payee name.
        new ApplyTypeB0101(user().getIdNo(), value, transAmt, bankName, bankId, name).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                int rspCode = response.getRspCode();
                // Only code 1 counts as success; any other code in a normal response leaves the
                // password dialog open.
                if (rspCode == 1) {
                    // Navigation happens only while the password dialog is still showing.
                    if (dialogInputYztPayPwd != null && dialogInputYztPayPwd.isShowing()) {
                        dialogInputYztPayPwd.dismiss();
                        YZTTzActivity.this.finish();
                        // Passes the formatted amount, account number and bank name for display on
                        // the result page.
                        YZTTzResultActivity.start(YZTTzActivity.this, transAmt, bankId, bankName);

                    }

                }
            }

            @Override
            protected void onFail(Response response) {
                // Base handling runs first, then the dialog closes so the user is back on the
                // filled-in form.
                super.onFail(response);
                if (dialogInputYztPayPwd != null && dialogInputYztPayPwd.isShowing()) {
                    dialogInputYztPayPwd.dismiss();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // On a network failure the dialog is dismissed without checking isShowing, unlike
                // the other two paths.
                if (dialogInputYztPayPwd != null) {
                    dialogInputYztPayPwd.dismiss();
                }

            }
        });
    }

}
