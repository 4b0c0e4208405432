/*
 * Shows the certificate agreement page. Once the user ticks agreement and submits, it runs
 * enrolment as a chain of callbacks: applyPersonalCert asks the SDK for a personal certificate,
 * setSignImg opens the drawing board, imgUpLoad sends the drawn signature to the server as a "ca"
 * image, and saveCA records the returned image id against the user's ID number. Each step starts
 * the next only from its success branch, and a failure shows a toast and stops the chain there.
 * When saveCA succeeds, the result screen opens and the host activity finishes.
 */
package com.prirator.mm.module.activity.ca;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.util.AbToastUtil;
import com.ixnetia.sts.models.ApplyCertResult;
import com.ixnetia.sts.models.SignImgResult;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.ca.SaveCA;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.io.ByteArrayInputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CAProtocalFragment extends BasicFragment {

    /**
     * Loaded from the app's assets into the web view by initView.
     */
    public static final String CA_HTML_URL = "file:///android_asset/ca_protocal.html";

    /**
     * Kept across onCreateView calls and cleared in onDestroyView.
     */
    private View mRootView;
    Unbinder unbinder;

    JsWebView webview;
    CheckBox checkbox;
    TextView tvCheck;
    TextView tvCancle;
    TextView tvSubmit;

    /**
     * The arguments are an empty Bundle; the fragment reads none.
     */
    public static CAProtocalFragment newInstance() {
        Bundle args = new Bundle();

        CAProtocalFragment fragment = new CAProtocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached until onDestroyView. It is inflated with a null root, so
        // the XML root's layout params are not applied.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_ca_protocal, null);
        }
        //缓存的layout需要判断是否已经存在parent，如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (null != parent) {
            parent.removeView(mRootView);
        }

        // Binding runs on every onCreateView, and the matching unbind is in onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);

        // The three text views share one listener that dispatches on view id.
        tvCheck.setOnClickListener(onClick);
        tvCancle.setOnClickListener(onClick);
        tvSubmit.setOnClickListener(onClick);

        initView();

        return mRootView;
    }

    private void initView() {
        // Zoom is turned off in both settings before the page loads.
        webview.getSettings().setSupportZoom(false);
        //不显示缩放控件
        webview.getSettings().setBuiltInZoomControls(false);
        webview.loadUrl(CA_HTML_URL);
    }

    private void setSignImg() {
        CAHelper.getInstance().setSignImgWithDrawingBoard(getActivity(), new Function1<SignImgResult, Unit>() {
            @Override
            public Unit invoke(SignImgResult signImgResult) {
                // Only CAHelper.SUCESS passes the signature bytes on to the upload; every other
                // code shows the SDK's message.
                int resultCode = signImgResult.getResultCode();
                String resultMsg = signImgResult.getResultMsg();
                switch (resultCode) {
                    case CAHelper.SUCESS:
                        // 手签图片的byte数组
                        byte[] bytes = signImgResult.getSignImg();
                        imgUpLoad(bytes);
                        break;

                    default:
                        UtilApp.showToast(resultMsg);
                        break;
                }
                // Returning null satisfies the Unit return type of Function1 when it is
                // implemented from Java.
                return null;
            }
        });
    }

    /**
     * 保存CA证书
     *
     * @param imagId 签名图片的id
     */

    private void saveCA(final String imagId) {
        // Shows a progress dialog, then posts the save with the current user's ID number, a fixed
        // "Y" flag and the uploaded image id.
        MmApplication.getInstance().showProgressDialog(getActivity());
        SaveCA saveCA = new SaveCA(mLoginEvent.getCurrentUser().getIdNo(), "Y", imagId);
        saveCA.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                if (response.getRspCode() == 1) {
                    // The image id and true go to the result screen before the host activity is
                    // finished.
                    CAuthResultActivity.start(getActivity(),imagId, true);
                    getActivity().finish();
                } else {
                    UtilApp.showToast(response.getRspMsg());
                }
            }
        });
    }

    private void applyPersonalCert() {
        // The name, ID number and phone are read from the logged-in user at submit time.
        User user = mLoginEvent.getCurrentUser();

        CAHelper.getInstance().applyPersonalCert(getActivity(), user.getName(), user.getIdNo(), user.getPhoneNumber(), new Function1<ApplyCertResult, Unit>() {
            @Override
            public Unit invoke(ApplyCertResult applyCertResult) {
                int resultCode = applyCertResult.getResultCode();
                String resultMsg = applyCertResult.getResultMsg();

                switch (resultCode) {
                    // A new certificate and one that already exists both lead on to drawing the
                    // signature, so a repeat submit does not stop at this step.
                    case CAHelper.SUCESS:
                    case CAHelper.Exist:
                        String enCert = applyCertResult.getEnCert();
                        String signCert = applyCertResult.getSignCert();
                        setSignImg();
                        break;
                    default:
                        UtilApp.showToast(resultMsg);
                        break;
                }
                return null;
            }
        });
    }

    private void imgUpLoad(byte[] imageBytes) {
        // The bytes are wrapped in a stream and uploaded with the user's ID number, type "ca", an
        // empty third value and the session id. The reply is parsed as MyRecordImage.
        MmApplication.getInstance().showProgressDialog(getActivity());
        ByteArrayInputStream imageStream = new ByteArrayInputStream(imageBytes);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().imageUpLoad(mLoginEvent.getCurrentUser().getIdNo(),
                "ca", "", mLoginEvent.getCurrentUser().getSessionId(), imageStream),
                MyRecordImage.class, new OnResponseListener() {

                    @Override
                    protected void onResponseSuccess(Object obj, int rspCode, String rspMsg) {
                        // The dialog is dismissed before saveCA runs, because saveCA opens its
                        // own.
                        MmApplication.getInstance().dismissProgressDialog();
                        if (rspCode == 1) {
                            MyRecordImage img = (MyRecordImage) obj;
                            // Bimp's picture state is cleared before the save step starts.
                            Bimp.clearBimp();
                            saveCA(img.getImageId());
                        } else {
                            UtilApp.showToast(rspMsg);
                        }
                    }

                    // Both callbacks dismiss the dialog themselves, which matches the
                    // manual-dismiss flag set on this listener.
                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(getActivity(), com.cynerio.newlib.R.string.net_error_msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                }.setManualDismissDiaFlag(true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The web view is destroyed while the bound field still points to it; unbind, which runs
        // afterwards, sets that field to null.
        webview.destroy();
        // Dropping the cached root makes the next onCreateView inflate a new layout instead of
        // reusing one whose web view has been destroyed.
        mRootView = null;
        unbinder.unbind();
    }

    /**
     * Built on NoDoubleOnClickListener, with the handling placed in onMyClick.
     */
    private View.OnClickListener onClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancle:
                    getActivity().finish();
                    break;
                case R.id.tv_check:
                    // Tapping the label toggles the box, so the text works as part of the
                    // checkbox.
                    checkbox.setChecked(!checkbox.isChecked());
                    break;
                case R.id.tv_submit:

                    // The certificate chain starts only when the agreement box is ticked.
                    if (checkbox.isChecked()) {
                        applyPersonalCert();
                    } else {
                        UtilApp.showToast("请先同意协议");
                    }
                    break;
            }
        }
    };
}
