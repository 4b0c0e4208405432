/*
 * Screen for an authenticated user, with two actions. Confirm asks the server for a stored CA
 * signature and either opens the signing list or falls back to drawing one. Setting always draws a
 * new handwritten signature. A drawn image is uploaded and its image ID saved as the user's CA
 * record. isConfirm, set by whichever button was clicked, then decides whether the signing list or
 * the result screen opens.
 */
package com.prirator.mm.module.activity.ca;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.util.AbToastUtil;
import com.ixnetia.sts.models.SignImgResult;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.ca.GetCAInfo;
import com.prirator.mm.api.ca.SaveCA;
import com.prirator.mm.entity.MyRecordImage;
import com.prirator.mm.entity.Response;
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

public class CAuthFragment extends BasicFragment {
    /**
     * The click handler sets this before either chain starts, and only saveCA reads it, so it
     * records which button began the current chain.
     */
    boolean       isConfirm    = false;
    private View mRootView;
    Unbinder unbinder;
    TextView tvConfirm;
    TextView         tvSetting;

    public CAuthFragment() {
        // Required empty public constructor
    }

    public static CAuthFragment newInstance() {
        Bundle args = new Bundle();
        CAuthFragment fragment = new CAuthFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is inflated once and reused when the view is recreated. Detaching it from
        // its old parent lets it be returned again without a child-already-has-a-parent error.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_ca, null);
        }
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (null != parent) {
            parent.removeView(mRootView);
        }
        unbinder = ButterKnife.bind(this, mRootView);
        tvSetting.setOnClickListener(onClick);
        tvConfirm.setOnClickListener(onClick);
        return mRootView;
    }

    private View.OnClickListener onClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // Dispatches on the two button IDs; any other view is ignored.
            switch (v.getId()) {
                case R.id.tv_sign_confirm:
                    isConfirm = true;
                    checkCasignInfo();
                    break;
                case R.id.tv_sign_setting:
                    isConfirm = false;
                    setSignImg();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * A null rspData or an isCa of false both lead to drawing a signature. Otherwise the server's
     * caPath goes straight to the signing list.
     */
    private void checkCasignInfo() {
        MmApplication.getInstance().showProgressDialog(getActivity());
        new GetCAInfo(mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<GetCAInfo.Rsp>() {
            @Override
            protected void onResponse(Response<GetCAInfo.Rsp> rspResponse) {
                if (rspResponse.getRspData() != null && rspResponse.getRspData().isCa()) {
                    CaSignListActivity.start(getActivity(), rspResponse.getRspData().getCaPath());
                } else { //设置手写签名
                    setSignImg();
                }
            }
        });
    }

    /**
     * Opens the library's drawing board. Result code 1 hands the image bytes to imgUpLoad; any
     * other code only shows resultMsg.
     */
    private void setSignImg() {
        CAHelper.getInstance().setSignImgWithDrawingBoard(getActivity(), new Function1<SignImgResult, Unit>() {
            @Override
            public Unit invoke(SignImgResult result) {

                int resultCode = result.getResultCode();
                String resultMsg = result.getResultMsg();
                if (1 == resultCode) {
                    byte[] signImg = result.getSignImg();
                    imgUpLoad(signImg);
                } else {
                    UtilApp.showToast(resultMsg);
                }
                return null;
            }
        });
    }



    /**
     * Saves the uploaded image ID against the user's ID number with the flag "Y". Response code 1
     * opens the signing list if confirm started the chain, or the result screen if setting did.
     * Otherwise rspMsg is shown.
     */
    private void saveCA(final String imagId) {
        MmApplication.getInstance().showProgressDialog(getActivity());
        new SaveCA(mLoginEvent.getCurrentUser().getIdNo(), "Y", imagId).post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                if (response.getRspCode() == 1) {
                    if (isConfirm) {
                        CaSignListActivity.start(getActivity(), imagId);
                    } else {
                        CAuthResultActivity.start(getActivity(), imagId);
                    }
                } else {
                    UtilApp.showToast(response.getRspMsg());
                }
            }
        });

    }

    /**
     * Uploads the signature bytes as an image of type "ca", with the user's ID number and session
     * ID, and passes the returned image ID to saveCA. Both callbacks dismiss the progress dialog
     * themselves.
     */
    private void imgUpLoad(byte[] imgData) {
        MmApplication.getInstance().showProgressDialog(getActivity());

        ByteArrayInputStream yblzStream = new ByteArrayInputStream(imgData);
        ReqParamHelper reqParamHelper = new ReqParamHelper();

        mHttpEvent.impDecodePosReq(reqParamHelper.imageUpLoad(
                mLoginEvent.getCurrentUser().getIdNo(),
                "ca",
                "",
                mLoginEvent.getCurrentUser().getSessionId(),
                yblzStream),
                MyRecordImage.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object data, int rspCode, String rspMsg) {
                        MmApplication.getInstance().dismissProgressDialog();
                        // Only code 1 carries a MyRecordImage; any other code only shows rspMsg.
                        if (rspCode == 1) {
                            MyRecordImage mItem = (MyRecordImage) data;
                            Bimp.clearBimp();
                            saveCA(mItem.getImageId());
                        } else {
                            UtilApp.showToast(rspMsg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException e, String errorMsg) {
                        AbToastUtil.showToast(CAuthFragment.this.getActivity(), com.cynerio.newlib.R.string.net_error_msg);
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                }.setManualDismissDiaFlag(true));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. Because mRootView is kept, onCreateView binds again the next
        // time the view is created.
        unbinder.unbind();
    }
}
