/*
 * Lets the user verify identity with a medical-insurance or citizen card number. It shows the
 * current user's masked ID number and name, validates the typed card number, and posts an
 * authenticate request with type "02". On a response it shows a success dialog, and dismissing
 * that dialog sets result 2 and finishes. RealNameAutActivity treats result 2 as a signal to run
 * its query again.
 */
package com.prirator.mm.module.activity.smrz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirator.jtys.utils.UtilEditText;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.smrz.AlipayAuthenticate;
import com.prirator.mm.common.view.dialog.YBSMAutSuccessDialog;
import com.prirator.mm.common.view.dialog.YBSMCardModlDialog;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.cynerio.yzt.activity.YZTBaseActivity;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

public class YBSMCardAutActivity extends YZTBaseActivity {

    TextView tvWhatYbsm;
    TextView tvRZ;
    EditText etYbsmId;
    TextView tvName;
    TextView tvIdno;
    private User currentUser;

    public static void start(Context context) {
        // Only a RealNameAutActivity context launches this screen, using request code 1; any other
        // context does nothing.
        if(context instanceof RealNameAutActivity){
            RealNameAutActivity activity = (RealNameAutActivity) context;
            activity.startActivityForResult(new Intent(activity, YBSMCardAutActivity.class),1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViewTitle("医保卡/市民卡认证");

        // Listeners are attached after ButterKnife.bind, because the view fields are null until
        // then.
        tvWhatYbsm.setOnClickListener(onClick);
        tvRZ.setOnClickListener(onClick);

        currentUser = mLoginEvent.getCurrentUser();
        tvIdno.setText(UtilEditText.idMask(currentUser.getIdNo(),3,4));
        tvName.setText(currentUser.getName());


    }

    /**
     * Field initializers run when the activity is constructed, so this listener already exists
     * when onCreate attaches it.
     */
    private View.OnClickListener onClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()){
                case R.id.tv_what_ybsm:
                    new YBSMCardModlDialog(YBSMCardAutActivity.this).show();
                    break;
                case R.id.tv_rz:
                    commitMessage();
                    break;
            }
        }
    };

    private void commitMessage() {
        //type类型,01 工商银行卡，02 医保卡／市民卡
        final String cardNo = etYbsmId.getText().toString();
        if (TextUtils.isEmpty(cardNo)) {
            UtilApp.showToast("请输入正确的医保卡/市民卡号码");
            return;
        }else if(cardNo.length() > 19){
            UtilApp.showToast("请输入正确的医保卡/市民卡号码");
            return;
        }

        MmApplication.getInstance().showNormalProgressDialog(this);
        // The arguments are, in order: ID number, card number, type "02" for a medical-insurance
        // or citizen card, and name.
        AlipayAuthenticate.getAuthenticateForCard(currentUser.getIdNo(),cardNo,"02",
                currentUser.getName()).post(new CallBack() {
            // Only onResponse is overridden. Failures take CallBack's default onFail, so no dialog
            // appears and the screen stays open.
            @Override
            protected void onResponse(Response response) {
                //展示弹窗
                YBSMAutSuccessDialog dialog = new YBSMAutSuccessDialog(YBSMCardAutActivity.this);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Any way of dismissing the dialog lands here, so the caller always
                        // receives result 2 after a response.
                        setResult(2);
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yb_sm_card_aut;
    }
}
