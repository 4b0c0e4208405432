/*
 * Shows whether the logged-in user's medical insurance card is activated, by asking the server
 * each time the view is created. The request uses the user's ID number, and the answer code picks
 * one of three screens: the card panel as active, the card panel as inactive, or the base class's
 * no-data tip. The fragment is retained, so the inflated root and its bound fields live across
 * activity recreation. The hideNoData and showNoData overrides keep the main panel and the no-data
 * view shown one at a time.
 */
package com.prirator.mm.module.fragment.yibao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.YiBaoCard;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.MyYiBaoActivity;
import com.lidroid.xutils.exception.HttpException;

public class AuthFragment extends BasicFragment {
    /**
     * Set by ButterKnife.bind from the fragment_auth layout in onCreateView, and set back to null
     * by the binding's unbind; the same holds for the four view fields below.
     */
    TextView topTipsTx;

    TextView botTipsTx;

    ImageView cardImg;

    LinearLayout mainLl;

    /**
     * Passed to the base class as the footer view that holds the no-data tip.
     */
    View  noDataView;

    public static AuthFragment newInstance() {
        AuthFragment fragment = new AuthFragment();
        return fragment;
    }

    /**
     * Cached inflated root, kept while the retained fragment outlives its activity.
     */
    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this object, and so mRootView, through configuration changes; that is why
        // onCreateView compares the root's context with the new activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated and bound once per activity. Later calls for the same activity
        // reuse the same root, so the bound fields stay valid; a root kept from an activity that a
        // configuration change destroyed is inflated again for the new one.
        if(mRootView == null || mRootView.getContext() != getActivity()){
            mRootView = inflater.inflate(R.layout.fragment_auth, null);
            ButterKnife.bind(this,mRootView);
        }
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned; otherwise adding it again would throw.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        // Prepares the base class's tip and footer before the request, because the failure paths
        // in initData show them; the screen starts with the tip hidden.
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        super.initFooterChildView(noDataView);
        super.hideNoData();

        ((MyYiBaoActivity)getActivity()).updateTitle(true);
        // Runs on every onCreateView, so each return to this screen queries the card state again.
        initData();
        return mRootView;
    }

    private void initData(){
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getUserYbInfo(mLoginEvent.getCurrentUser().getIdNo()),
                YiBaoCard.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object result, int code, String msg) {
                        // An answer that comes after the user left the screen is dropped:
                        // showNoData reads the network state through the activity.
                        if (getActivity() == null) return;
                        boolean isAuth = false;
                        // Code 1 carries a card: a null result, or a card whose toString is blank
                        // after trimming, shows the inactive panel. The null check comes first, so
                        // card.toString() is never called on null.
                        if (code == 1){
                            hideNoData();
                            YiBaoCard card =(YiBaoCard) result;
                            if(result == null || AppUtil.isEmpty(card.toString().trim())){
                                isAuth = false;
                            }else{
                                isAuth = true;
                            }
                            initView(isAuth);
                        }else if(code == 2){
                            hideNoData();
                            initView(false);
                            AbToastUtil.showToast(getActivity(), msg);
                        }else{
                            showNoData(errorTip);
                            AbToastUtil.showToast(getActivity(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        // A transport failure is handled like an unknown code: no-data tip plus a
                        // long network-error toast.
                        showNoData(errorTip);
                        MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
                    }
                }
        );
    }

    @Override
    protected void hideNoData() {
        super.hideNoData();
        mainLl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showNoData(ErrorTips errorTip) {
        super.showNoData(errorTip);
        mainLl.setVisibility(View.GONE);
    }

    /**
     * Active: the top tip is hidden, the active card icon is shown and the bottom text lists only
     * the supported hospital. Inactive: the tip and the inactive icon are shown, with three lines
     * of activation steps.
     */
    private void initView(boolean isAuth){
        topTipsTx.setVisibility(isAuth ? View.GONE : View.VISIBLE);
        cardImg.setImageResource(isAuth ? R.drawable.icon_yibao_card_active : R.drawable.icon_yibao_card_unactive);
        botTipsTx.setText(isAuth ? "1、目前支持医院有：南京市高淳人民医院。"
                : "1、若需要开通缴费、支付等功能需要至线下医院进行激活；\n2、带好本人身份证、社会保障卡到医院进行激活；\n3、目前支持医院有：南京市高淳人民医院。");
    }
}
