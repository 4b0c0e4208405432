/*
 * Runs with a transparent window to tell the user that their login session has ended. It logs the
 * user out at once and offers two choices. The right button returns to MainTabActivity, and the
 * left button opens the login screen and waits for a result. On return, if the user is logged in
 * again, it refreshes one patient flag on the stored user before closing. Otherwise it closes
 * straight away.
 */
package com.prirator.jtys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GetHPatient;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.MainTabActivity;
import com.cynerio.newlib.R;
import com.cynerio.newlib.http.CallBack;

public class LogoutDiaActivity extends Activity {
    private Dialog_Simpler dialog_simpler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // If the intent has no "rspCode" extra, it counts as 9005. Codes 9004 and 9005 pick the
        // same tip text, and any other code leaves tips null.
        int rspCode = getIntent().getIntExtra("rspCode", 9005);
        String tips = null;
        if (rspCode == 9004) {
            tips = MmApplication.getInstance().getString(R.string.login_status_tips);
        } else if (rspCode == 9005) {
            tips = MmApplication.getInstance().getString(R.string.login_status_tips);
        }
        final ImpLoginEvent loginEvent = new ImpLoginEvent(
                MmApplication.getInstance());
        ImpHttpEvent httpEvent = new ImpHttpEvent(
                MmApplication.getInstance());
        // Logout and clearing the push id happen before the dialog appears, so the local session
        // is already gone whichever button is pressed.
        loginEvent.logout();
        // An empty string is sent as the push id for this user.
        loginEvent.upDateBaiDuPushId(httpEvent, "");
        // onCreate runs once per instance, so this check only passes on first creation.
        if (dialog_simpler == null) {
            dialog_simpler = new Dialog_Simpler(this,
                    MmApplication.getInstance().getString(R.string.login_status_title),
                    tips,
                    MmApplication.getInstance().getString(R.string.login_status_left_btn),
                    MmApplication.getInstance().getString(R.string.login_status_right_btn),
                    false, new IDialog_Simple_ButtonDo() {

                @Override
                public void doSthRight() {
                    Intent myIntent = new Intent();
                    myIntent.setClass(LogoutDiaActivity.this.getApplicationContext(), MainTabActivity.class);
                    // NEW_TASK is needed because the intent is started with the application
                    // context set on it.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myIntent);
                    LogoutDiaActivity.this.finish();
                }

                @Override
                public void doSthLeft() {
                    // Its result comes back through onActivityResult below.
                    new ImpLogicEvent(MmApplication.getInstance())
                            .turnToLoginForResult(LogoutDiaActivity.this);
                }
            });
        }
        if (dialog_simpler != null && !dialog_simpler.isShowing()) {
            dialog_simpler.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new ImpLoginEvent is made here so isLogin reflects the state after the login screen
        // has closed.
        final ImpLoginEvent loginEvent = new ImpLoginEvent(
                MmApplication.getInstance());
        if (loginEvent.isLogin()) {
            new GetHPatient().post(new CallBack<GetHPatient.ResData>() {
                @Override
                protected void onResponse(Response<GetHPatient.ResData> r) {
                    User user = loginEvent.getCurrentUser();
                    // Only the exact value "Y" sets the flag. Any other value, null included,
                    // clears it.
                    if ("Y".equals(r.getRspData().isHFlag)) {
                        user.setNJGoodMan(true);
                    } else {
                        user.setNJGoodMan(false);
                    }
                    // The changed user is saved through upgrade, or the flag set above would only
                    // live on this object.
                    loginEvent.upgrade(user);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    // The activity closes from onEnd, so it stays open until the patient request
                    // has finished.
                    LogoutDiaActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }
}
