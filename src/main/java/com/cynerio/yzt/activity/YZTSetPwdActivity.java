/*
 * Collects a six-digit payment password twice and, once both entries match, sends it to the server
 * in one of three ways, chosen by how the screen was started. Each entry row has its own
 * ZFPasswordInputUtil, whose listener stores the finished digits in pwd1 or pwd2. Whichever row
 * completes second triggers postPassword. That method checks the match and the user's age, then
 * calls changePwd, resetPwd or newUser. Each of these opens the result screen on a successful
 * response, as FROM_CHANGE_PWD or FROM_REGIST.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.api.ApplyTypeT0103;
import com.cynerio.yzt.api.pwd.ApplyTypeT0105;
import com.cynerio.yzt.api.pwd.ApplyTypeT0113;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.cynerio.yzt.util.ZFPasswordInputUtil;

import java.util.ArrayList;
import java.util.List;

public class YZTSetPwdActivity extends YZTBaseActivity {
    /**
     * Start as empty rather than null, so the isEmpty checks treat an untouched row as unfinished
     * and equals never receives null.
     */
    private String pwd1 = "", pwd2 = "";
    /**
     * oldPwd selects the change path, uid selects the reset path, and when neither is set the
     * new-user path runs.
     */
    private String oldPwd, uid;
    private TextView hint;

    public static void start(Context context) {
        Intent intent = new Intent(context, YZTSetPwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Used when the user knows the current password; postPassword then takes the changePwd branch.
     */
    public static void startFormPwd(Context context, String oldPwd) {
        Intent intent = new Intent(context, YZTSetPwdActivity.class);
        intent.putExtra("oldPwd", oldPwd);
        context.startActivity(intent);
    }

    /**
     * The argument is stored under the uid extra, so this launch takes the resetPwd branch.
     */
    public static void startFromPhone(Context context, String oldPwd) {
        Intent intent = new Intent(context, YZTSetPwdActivity.class);
        intent.putExtra("uid", oldPwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oldPwd = getIntent().getStringExtra("oldPwd");
        uid = getIntent().getStringExtra("uid");
        initViewTitle("设置支付密码");
        initPasswordView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_setting_password_layout;
    }

    private void initPasswordView() {
        hint = findViewById(R.id.tv_hint);
        // True when neither extra was supplied, since both are then null; start() launches this
        // way.
        if (oldPwd == uid) {
            hint.setVisibility(View.VISIBLE);
        }
        View pass1View = findViewById(R.id.edit_pass);
        View pass2View = findViewById(R.id.edit_pass2);
        // Each row's six digit cells are gathered in order from first to sixth, so index 5 is the
        // last digit.
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add((TextView) pass1View.findViewById(R.id.tv_pass1));
        textViewList.add((TextView) pass1View.findViewById(R.id.tv_pass2));
        textViewList.add((TextView) pass1View.findViewById(R.id.tv_pass3));
        textViewList.add((TextView) pass1View.findViewById(R.id.tv_pass4));
        textViewList.add((TextView) pass1View.findViewById(R.id.tv_pass5));
        textViewList.add((TextView) pass1View.findViewById(R.id.tv_pass6));

        List<TextView> textViewList2 = new ArrayList<>();
        textViewList2.add((TextView) pass2View.findViewById(R.id.tv_pass1));
        textViewList2.add((TextView) pass2View.findViewById(R.id.tv_pass2));
        textViewList2.add((TextView) pass2View.findViewById(R.id.tv_pass3));
        textViewList2.add((TextView) pass2View.findViewById(R.id.tv_pass4));
        textViewList2.add((TextView) pass2View.findViewById(R.id.tv_pass5));
        textViewList2.add((TextView) pass2View.findViewById(R.id.tv_pass6));

        ZFPasswordInputUtil inputUtil = new ZFPasswordInputUtil();
        inputUtil.setOnPassWordInputListener(new ZFPasswordInputUtil.OnPassWordInputListener() {
            @Override
            public void passwordList(List<String> passwords) {
                // The listener may fire while digits are still being typed; only a full six-entry
                // list counts.
                if (passwords.size() < 6)
                    return;
                // The last cell must also show text, so a six-entry list whose final cell was
                // cleared is ignored.
                if (TextUtils.isEmpty(textViewList.get(5).getText()))
                    return;
                pwd1 = ZFPasswordInputUtil.getPwd(passwords);
                // Posting waits for the other row. For example, typing 123456 in the first row
                // alone only stores it; completing the second row with 123456 then posts.
                if (!TextUtils.isEmpty(pwd2)) {
                    postPassword();
                }
            }
        });
        inputUtil.input(textViewList, this);

        ZFPasswordInputUtil inputUtil1 = new ZFPasswordInputUtil();
        inputUtil1.setOnPassWordInputListener(new ZFPasswordInputUtil.OnPassWordInputListener() {
            @Override
            public void passwordList(List<String> passwords) {
                if (passwords.size() < 6)
                    return;
                if (TextUtils.isEmpty(textViewList2.get(5).getText()))
                    return;
                pwd2 = ZFPasswordInputUtil.getPwd(passwords);
                // Mirrors the first row, so whichever row is finished last sends the request, and
                // completing either row again posts again.
                if (!TextUtils.isEmpty(pwd1)) {
                    postPassword();
                }
            }
        });
        inputUtil1.input(textViewList2, this);
    }

    /**
     * A mismatch is reported before the age check, and in both failure cases nothing is sent.
     */
    private void postPassword() {
        if (!pwd1.equals(pwd2)) {
            UtilApp.showToast("请输入相同的密码");
            return;
        }

        // Users under 18 stop here with a toast and no request.
        if (user().getAge() < 18) {
            UtilApp.showToast("暂不支持未成年用户");
            return;
        }

        // oldPwd takes precedence if both extras are present.
        if (oldPwd != null) {
            changePwd();
        } else if (uid != null) {
            resetPwd();
        } else {
            newUser();
        }
    }

    private void changePwd() {
        showProgress();
        // Sends the id number, the current password and the new one. Only onResponse is
        // overridden, so failures get YztHttpCallBack's default handling; on success the result
        // screen later exits to toClass.
        new ApplyTypeT0105(user().getIdNo(), oldPwd, pwd1).post(new YztHttpCallBack() {

            @Override
            protected void onResponse(Response response) {
                YZTResultActivity.start(YZTSetPwdActivity.this, "修改密码", true, "密码已修改成功！", "", YZTResultActivity.FROM_CHANGE_PWD);
            }
        });
    }

    private void resetPwd() {
        showProgress();
        // A reset sends the id number, the new password, the uid extra and the phone number in
        // place of an old password.
        new ApplyTypeT0113(user().getIdNo(), pwd1, uid, user().getPhoneNumber()).post(new YztHttpCallBack() {

            @Override
            protected void onResponse(Response response) {
                YZTResultActivity.start(YZTSetPwdActivity.this, "修改密码", true, "密码已修改成功！", "", YZTResultActivity.FROM_CHANGE_PWD);
            }
        });
    }

    private void newUser() {
        showProgress();
        // Registration sends the whole user object with the new password. On success the result
        // screen opens as FROM_REGIST, whose button then leads to the top-up screen.
        new ApplyTypeT0103(user(), pwd1).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response response) {
                YZTResultActivity.start(YZTSetPwdActivity.this, "注册", true, "恭喜您注册一账通成功！", "", YZTResultActivity.FROM_REGIST);
            }
        });
    }


}
