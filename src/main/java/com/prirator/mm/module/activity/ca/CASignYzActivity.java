/*
 * Confirms and then carries out a CA signature on the document flow passed in the ID extra. Once
 * the user confirms in a non-cancelable dialog, the server returns a hash, CAHelper signs it on
 * the device, and the certificate and signature are posted back to the server. Whether imgPath is
 * empty picks the branch at both server steps: the CasignHash/Casign pair or the CaHash/CaSign
 * pair. After a post succeeds, the static callback set by start is fired so the caller can react.
 */
package com.prirator.mm.module.activity.ca;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixnetia.sts.STShield;
import com.ixnetia.sts.models.CertSignResult;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.ca.Casign;
import com.prirator.mm.api.ca.CasignHash;
import com.prirator.mm.api.ca.jtys.CaHash;
import com.prirator.mm.api.ca.jtys.CaSign;
import com.prirator.mm.common.view.dialog.MessageDialog;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CASignYzActivity extends BasicActivity {
    public static final String ARG_PARAM  = "ID";
    public static final String ARG_PARAM2 = "NAME";
    public static final String ARG_PARAM3 = "IMAGE_PATH";
    LinearLayout ll;
    private String      pdfFlow;
    private String name;
    private String      imgPath;
    TextView tvTip;

    private MessageDialog dialog;

    /**
     * This is static, so it outlives the activity instance and each call to start replaces it. The
     * three-argument start sets it to null.
     */
    static OnItemCallBack mOnItemCallBack;

    /**
     * Passes a null callback, which also clears any callback left by an earlier start.
     */
    public static void start(Context context, String id, String name) {
        start(context, id, name, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start this
     * screen. No image path is added, so the CasignHash/Casign branch runs.
     */
    public static void start(Context context, String id, String name, OnItemCallBack onItemCallBack) {
        mOnItemCallBack = onItemCallBack;
        Intent intent = new Intent(context, CASignYzActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ARG_PARAM, id);
        intent.putExtra(ARG_PARAM2, name);
        context.startActivity(intent);
    }

    /**
     * Same as the four-argument start, plus the image path. A non-empty path sends the flow
     * through CaHash and CaSign.
     */
    public static void start(Context context, String id, String name, String imagePath,OnItemCallBack onItemCallBack) {
        mOnItemCallBack = onItemCallBack;
        Intent intent = new Intent(context, CASignYzActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(ARG_PARAM, id);
        intent.putExtra(ARG_PARAM2, name);
        intent.putExtra(ARG_PARAM3, imagePath);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_c_a_sign_yz;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewRightSingleBtn();
        tv_title_name.setText("签名确认");
        img_title_back.setOnClickListener(v -> finish());

        // pdfFlow goes with both hash requests and both sign posts. imgPath may be null, and
        // TextUtils.isEmpty treats null as empty.
        pdfFlow = getIntent().getStringExtra(ARG_PARAM);
        name = getIntent().getStringExtra(ARG_PARAM2);
        imgPath = getIntent().getStringExtra(ARG_PARAM3);
        // Binds the signing library to the current user's Base64 ID number, which certSign relies
        // on later.
        STShield.INSTANCE.initUseId(this,mLoginEvent.getCurrentUser().getIdNoWithBase64());

        // The dialog message reads name, so the dialog must be built after the extras are read.
        initDialog();
    }

    private void initDialog() {
        // The dialog is non-cancelable. The cancel button finishes the activity. The confirm
        // handler does not dismiss the dialog; only signYz or signJtys do that, after their post
        // responds.
        dialog = new MessageDialog.Builder(this)
                .setTitle("签名确认")
                .setMessage("\n确认为" + name + "患者的医嘱进行签名操作？\n\n")
                .setLeftText("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).setRightText("确定签名", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null or empty imgPath starts the CasignHash request; otherwise CaHash
                        // runs with the image path.
                        if (TextUtils.isEmpty(imgPath)) {
                            getYzData();
                        } else {
                            getJtyzData();
                        }
                    }
                }).setCancelable(false).setDismiss(false).show();
    }

    /**
     * Last step of the plain flow: posts the device-made certificate and signature with the pdfId
     * from CasignHash and the flow ID. On response it closes the dialog, shows the ll completion
     * layout, changes the title to a completion title, and notifies the static callback if one is
     * set.
     */
    private void signYz(String signCert, String signData, String pdfId) {
        MmApplication.getInstance().showProgressDialog(this);
        new Casign(pdfId, signCert, signData, pdfFlow).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                dialog.dismiss();
                ll.setVisibility(View.VISIBLE);
                tv_title_name.setText("签名完成");
                if (mOnItemCallBack != null) {
                    mOnItemCallBack.onCallback();
                }
            }
        });
    }

    /**
     * Last step of the image-path flow, the same as signYz except that tvTip also gets a success
     * text.
     */
    private void signJtys(String signCert, String signData, String pdfId) {
        MmApplication.getInstance().showProgressDialog(this);
        new CaSign(pdfId, signCert, signData, pdfFlow).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                dialog.dismiss();
                tv_title_name.setText("签名完成");
                ll.setVisibility(View.VISIBLE);
                tvTip.setText("签名确认成功");
                if (mOnItemCallBack != null) {
                    mOnItemCallBack.onCallback();
                }
            }
        });
    }

    /**
     * First step of the plain flow. It asks for the hash keyed by the flow and the user's plain ID
     * number, not the Base64 form the library uses. caHash and pdfId from the reply go to
     * certSign, and pdfId is carried on to the final post.
     */
    private void getYzData() {
        MmApplication.getInstance().showProgressDialog(this);
        new CasignHash(pdfFlow, mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<CasignHash.Rsp>() {
            @Override
            protected void onResponse(Response<CasignHash.Rsp> data) {
                String mHash = data.getRspData().getCaHash();
                String mDevid = data.getRspData().getPdfId();
                certSign(mHash, mDevid);
            }
        });
    }

    /**
     * First step of the image-path flow. CaHash takes the image path where CasignHash takes the
     * user ID.
     */
    private void getJtyzData() {
        MmApplication.getInstance().showProgressDialog(this);
        new CaHash(pdfFlow, imgPath).post(new CallBack<CaHash.Rsp>() {
            @Override
            protected void onResponse(Response<CaHash.Rsp> response) {
                String mHash = response.getRspData().getHash();
                String mDevid = response.getRspData().getPdfId();
                certSign(mHash, mDevid);
            }
        });
    }

    /**
     * Signs the server hash on the device; the result arrives later in invoke. Only result code 1
     * continues. Any other code shows resultMsg as a toast and the chain stops there, with the
     * confirmation dialog still open.
     */
    private void certSign(String mHash, String mDevid) {
        CAHelper.getInstance().certSign(this, mHash, new Function1<CertSignResult, Unit>() {
            @Override
            public Unit invoke(CertSignResult result) {
                int resultCode = result.getResultCode();
                String resultMsg = result.getResultMsg();
                if (1 == resultCode) {
                    String mSignCert = result.getSignCert();
                    String mSignData = result.getSignData();
                    // imgPath is checked again so that the sign post matches the hash request made
                    // earlier.
                    if(TextUtils.isEmpty(imgPath)){
                        signYz(mSignCert, mSignData, mDevid);
                    }else {
                        signJtys(mSignCert, mSignData, mDevid);
                    }
                } else {
                    UtilApp.showToast(resultMsg);
                }
                // Returning null meets the Kotlin Unit return type when the function is
                // implemented in Java.
                return null;
            }
        });
    }


    /**
     * The caller registers this through start; it is invoked after a signature post responds.
     */
    public interface OnItemCallBack {
        void onCallback();
    }
}
