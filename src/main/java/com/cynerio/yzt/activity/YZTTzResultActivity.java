/*
 * Shows the result of a withdrawal. The amount, the bank name and the last four characters of the
 * account number come from intent extras and fill the text already set in tvContent, which serves
 * as the format pattern. The back button and the toolbar navigation both call finish. finish is
 * overridden to return to the balance screen with a marker that makes it reload the balance.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;

public class YZTTzResultActivity extends YZTBaseActivity implements View.OnClickListener {


    Toolbar title;
    TextView tvContent;
    TextView tvMonkey;
    Button tvBack;

    /**
     * The extra keys here are read back in onCreate; "money" carries the amount string exactly as
     * the caller formatted it.
     */
    public static void start(Context context, String monkey, String bankId, String bankName) {
        Intent starter = new Intent(context, YZTTzResultActivity.class);
        starter.putExtra("money", monkey);
        starter.putExtra("bankId", bankId);
        starter.putExtra("bankName", bankName);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzttz_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewTitle("退值结果");
        findViewById(R.id.tv_back).setOnClickListener(this);
        mToolbar.setNavigationOnClickListener(this);

        Intent intent = getIntent();
        String money = intent.getStringExtra("money");
        String bankId = intent.getStringExtra("bankId");
        String bankName = intent.getStringExtra("bankName");
        // Shortens the account number to its last four characters, for example "6222000012345678"
        // becomes "5678". Numbers of four or fewer characters are shown whole.
        String substring = bankId;
        if (bankId.length() > 4) {
            substring = bankId.substring(bankId.length() - 4);
        }


        // The layout's text is used as the format pattern; its placeholders receive the user name,
        // the bank name and the shortened account number, in that order.
        tvContent.setText(String.format(tvContent.getText().toString(), user().getName(), bankName, substring));
        tvMonkey.setText("¥ " + money);

    }

    @Override
    public void onClick(View v) {
        finish();

    }

    @Override
    public void finish() {
        // Every exit goes through here, including both click handlers. FLAG_ACTIVITY_CLEAR_TOP
        // removes the activities above the balance screen if it is still in the task. The FORM
        // extra tells that screen the user came back from a withdrawal.
        Intent intent = new Intent(this, YZTYuEManagerActivity.class);
        intent.putExtra(FORM,FROM_WITHDRAWAL_MONEY);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        super.finish();
        startActivity(intent);
    }

    /**
     * YZTYuEManagerActivity.onNewIntent compares the FORM extra against this value, 5, to decide
     * whether to refresh.
     */
    public static final int FROM_WITHDRAWAL_MONEY = 0x05;
}
