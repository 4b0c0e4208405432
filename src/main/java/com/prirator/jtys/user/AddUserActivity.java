/*
 * Form screen for adding a family member: name, a relation picked from a dialog, ID number, phone
 * and an SMS code. The code button requests an SMS for the logged-in user's ID and the entered
 * phone. Once a response arrives, it starts a 60-second countdown that blocks the button. The
 * right title button checks the fields in order and submits through add; when the ID gives an age
 * of 16 or less, a dialog first asks for a second ID number, which is sent as confirmedIdNo. A
 * successful submission closes the screen, and onDestroy stops the countdown.
 */
package com.prirator.jtys.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirator.jtys.api.common.ModifyCommonlyUser;
import com.prirator.jtys.api.system.GetCheckCode;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.IDCardUtil2;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.common.view.dialog.Dialog_Simple_Register;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.common.view.dialog.SimpleSelectDialog;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import java.util.Arrays;

public class AddUserActivity extends BasicActivity implements View.OnClickListener
{
    private TextView name;
    private TextView relation;
    private TextView idNo;
    private TextView phone;
    private TextView code;
    private TextView getCode;
    /**
     * Runs for 60000 ms with 1000 ms ticks. Each tick shows the whole seconds left, truncated by
     * integer division, so 59400 ms remaining reads "59s". Clicks are turned off on every tick and
     * turned back on only in onFinish.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000)
    {
        @Override
        public void onTick(long millisUntilFinished)
        {
            getCode.setClickable(false);
            getCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish()
        {
            getCode.setClickable(true);
            getCode.setText("获取验证码");
        }
    };

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_jtys_user_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.initViewHasRightText();
        tv_title_name.setText("添加家庭成员");
        img_title_back.setOnClickListener(this);
        // The confirm label is set as a hint with empty text, and a TextView shows its hint only
        // while its text is empty.
        reg_title_right.setHint("确定");
        reg_title_right.setText("");
        reg_title_right.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        relation = (TextView) findViewById(R.id.relation);
        idNo = (TextView) findViewById(R.id.idno);
        phone = (TextView) findViewById(R.id.phone);
        code = (TextView) findViewById(R.id.code);
        getCode = (TextView) findViewById(R.id.get_code);
        relation.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.get_code:
                sendSMS();
                break;
            // The switch matches on view ids, so addUser is reached only if the view registered as
            // reg_title_right has this id.
            case R.id.reg_title_right_tx:
                addUser();
                break;
            case R.id.img_title_back:
                finish();
                break;
            case R.id.relation:
                // The dialog lists ModifyCommonlyUser.Relation, and the picked position indexes
                // the same array, so relation receives one of its entries. relation stays empty
                // until a pick is made, and addUser rejects it while empty.
                SimpleSelectDialog simpleSelectDialog = new SimpleSelectDialog(this, Arrays.asList(ModifyCommonlyUser.Relation));
                simpleSelectDialog.setTitleTx("选择关系");
                simpleSelectDialog.setCycle(false);
                simpleSelectDialog.setOnSelectListener(new PickerView.onSelectListener()
                {
                    @Override
                    public void onSelect(int position, Object data)
                    {
                        relation.setText(ModifyCommonlyUser.Relation[position]);
                    }
                }).show();
                break;
            default:
                break;
        }
    }

    private void sendSMS()
    {
        String phoneStr = phone.getText().toString();
        // The SMS request requires the phone to pass checkMobileNum, while addUser only checks
        // that the phone is non-empty.
        if (!CheckUtil.checkMobileNum(phoneStr, this))
        {
            UtilApp.showToast("请输入正确的手机号");
        }
        else
        {
            MmApplication.getInstance().showProgressDialog(this);
            // The code is requested for the logged-in user's ID, not the ID typed for the new
            // member. The countdown starts only in onResponse.
            new GetCheckCode(mLoginEvent.getCurrentUser().getIdNo(), phoneStr).post  (new CallBack()
            {
                @Override
                protected void onResponse(Response response)
                {
                    timer.start();
                }
            });
        }
    }

    private void addUser()
    {

        final String nameStr = name.getText().toString();
        final String relationStr = relation.getText().toString();
        // The ID is upper-cased once here, so a lowercase letter is both checked and submitted in
        // upper case.
        final String idNoStr = idNo.getText().toString().toUpperCase();
        final String phoneStr = phone.getText().toString();
        final String codeStr = code.getText().toString();
        // Checks run in a fixed order, and only the first failure shows a toast. Nothing is sent
        // until all five pass.
        if (TextUtils.isEmpty(nameStr))
        {
            UtilApp.showToast("请输入姓名");
        }
        else if (TextUtils.isEmpty(relationStr))
        {
            UtilApp.showToast("请输选择关系");
        }
        else if (!CheckUtil.checkIDCard(idNoStr, this))
        {
            UtilApp.showToast("请输入正确的身份证");
        }
        else if (TextUtils.isEmpty(phoneStr))
        {
            UtilApp.showToast("请输入正确的手机号");
        }
        else if (TextUtils.isEmpty(codeStr))
        {
            UtilApp.showToast("请输入验证码");
        }
        else
        {
            int age = IDCardUtil2.getAgeByIdCard(idNoStr);
            // Ages up to and including 16 take the dialog path. For example, age 16 opens the
            // dialog, while age 17 submits directly with a null confirmedIdNo.
            if (age <= 16)
            {
                final Dialog_Simple_Register dialog_simple = new Dialog_Simple_Register(this);
                dialog_simple.initMyDialog(getString(R.string.simpledialog_content_1), new IDialog_Simple_ButtonDo()
                {
                    @Override
                    public void doSthRight()
                    {
                        // The dialog stays open while its content fails checkIDCard. When it
                        // passes, the dialog is dismissed and the upper-cased content is submitted
                        // as confirmedIdNo with the other fields.
                        boolean isMatch = CheckUtil.checkIDCard(dialog_simple.getContent().toUpperCase(), AddUserActivity.this);
                        if (isMatch)
                        {
                            dialog_simple.dismiss();
                            add(relationStr, nameStr, idNoStr, phoneStr, dialog_simple.getContent().toUpperCase(), codeStr);
                        }
                    }

                    // The left button runs no action of its own here.
                    @Override
                    public void doSthLeft()
                    {
                    }
                });
                dialog_simple.setLRButtonText("取消", "提交");
                dialog_simple.show();
            }
            else
            {
                add(relationStr, nameStr, idNoStr, phoneStr, null, codeStr);
            }
        }
    }

    private void add(String relation, String name, String idNo, String phone, String confirmedIdNo, String code)
    {
        MmApplication.getInstance().showProgressDialog(this);
        // The arguments go in a different order from add's parameters: relation, the logged-in
        // user's ID, name, ID, phone, confirmedIdNo, the literal "1", code and the session id. A
        // response shows a toast and finishes the screen.
        new ModifyCommonlyUser(relation, mLoginEvent.getCurrentUser().getIdNo(), name, idNo, phone, confirmedIdNo, "1", code, mLoginEvent.getCurrentUser().getSessionId()).post(new
                                                                                                                                                                                         CallBack()
        {
            @Override
            protected void onResponse(Response response)
            {
                UtilApp.showToast("添加成功");
                finish();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancelling stops pending ticks, so no callback touches getCode after the activity is
        // destroyed.
        timer.cancel();
    }
}
