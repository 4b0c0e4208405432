/*
 * Shows the outcome of an operation (a success or failure icon plus a message) and, when the user
 * leaves, picks where to go from how it was opened. start() packs title, result, hint, orderNo and
 * type into the intent, and onCreate reads them back before binding views and building the screen.
 * The back key, the toolbar arrow and the bound button all lead into onViewClicked. That method
 * relies on the static toClass, czToClass and payResultCallBack, which other screens set before
 * launching this one.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.medical.R;

public class YZTResultActivity extends YZTBaseActivity {
    public static final int FROM_REGIST = 1;
    public static final int FROM_CHANGE_PWD = 2;
    public static final int FROM_ADD_MONEY = 3;
    public static final int FROM_PAY = 4;
    /**
     * Exit destinations that callers set before start(): toClass serves the FROM_CHANGE_PWD exit
     * and czToClass the FROM_ADD_MONEY exit. Being static, they outlive any single screen.
     */
    public static Class toClass, czToClass;
    /**
     * Receives result, hint and orderNo when a FROM_PAY screen is left; while it is null, nothing
     * is notified.
     */
    static YZTPayActivity.CallBack payResultCallBack;
    ImageView img;
    TextView tvResult;
    Button tvBack;
    private String title;
    private boolean result;
    private String hint;
    private String orderNo;
    private int type;

    public static void start(Context context, String title, boolean result, String hint, String orderNo, int type) {
        Intent intent = new Intent(context, YZTResultActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("result", result);
        intent.putExtra("hint", hint);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        // Missing extras default to failure and to type 0, which matches none of the FROM_
        // constants.
        result = getIntent().getBooleanExtra("result", false);
        type = getIntent().getIntExtra("type", 0);
        orderNo = getIntent().getStringExtra("orderNo");
        hint = getIntent().getStringExtra("hint");
        // Binding must come before initView, which touches img, tvResult and tvBack.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        initViewTitle(title);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null marks a back-style exit, so a successful registration goes home
                // instead of opening the top-up screen.
                onViewClicked(null);
            }
        });
        if (result) {
            img.setImageResource(R.drawable.ic_cz_ok);
        } else {
            img.setImageResource(R.drawable.ic_cz_no);
        }
        tvResult.setText(hint);
        // Only a successful registration relabels the button, since only that case opens the
        // top-up screen when the button is pressed.
        if (result && type==FROM_REGIST)
            tvBack.setText("一账通余额充值");
    }

    @Override
    public void onBackPressed() {
        onViewClicked(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_change_password_result_layout;
    }

    /**
     * view is non-null only when the bound button was tapped; the back key and the toolbar pass
     * null. Every path that reaches the end finishes this screen and then starts the chosen
     * destination.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Only a successful outcome tells the destination which flow it came from.
        if (result)
            intent.putExtra(FORM, type);
        // CLEAR_TOP returns to an existing instance of the destination and drops the screens
        // stacked above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (type) {
            case FROM_REGIST:
                // Every branch here returns or breaks, so control never falls through into
                // FROM_ADD_MONEY.
                if (result) {
                    if (view != null) {
                        // Set before launching the top-up screen so that a later FROM_ADD_MONEY
                        // result screen exits to home.
                        czToClass = YZTHomeActivity.class;
                        YZTChongZhiActivity.start(this, 0, 0);

                        // Returns without finish(), so this screen stays on the stack beneath the
                        // top-up screen.
                        return;
                    } else {
                        intent.setClass(this, YZTHomeActivity.class);
                        break;
                    }
                } else {
                    finish();
                    return;
                }
            case FROM_ADD_MONEY:
                intent.setClass(this, czToClass);
                break;
            case FROM_CHANGE_PWD:
                intent.setClass(this, toClass);
                break;
            case FROM_PAY:
                // A payment outcome starts nothing: the screen closes and hands result, hint and
                // orderNo back through the callback instead.
                finish();
                if (payResultCallBack != null) {
                    payResultCallBack.call(result, hint, orderNo);
                }
                return;
        }

        finish();

        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the statics keeps a later result screen from reusing this run's destination or
        // callback. A configuration change (such as dark mode) only recreates this screen, which
        // still needs them.
        if (!isChangingConfigurations()) {
            toClass = null;
            payResultCallBack = null;
        }
    }
}
