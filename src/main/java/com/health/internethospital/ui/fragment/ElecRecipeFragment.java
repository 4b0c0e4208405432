/*
 * Shows an electronic prescription as a web page. getInstance stores a prescription flow code
 * under "data". initData sends that code, together with the stored id number, name and phone, to
 * ElecPrecipePresenter. getSuccess then loads the returned H5 URL into the JsWebView, while
 * failures only show a toast.
 */
package com.health.internethospital.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseFragment;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.ElecPrecipePresenter;
import com.health.internethospital.baseframework.view.PatientHisContract;
import com.health.internethospital.entity.Prescription;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;
import com.health.internethospital.view.widget.JsWebView;

/**
 * @Des 电子处方界面
 */
@CreatePresenter(ElecPrecipePresenter.class)
public class ElecRecipeFragment extends BaseFragment<PatientHisContract.ElecPrecipeView, ElecPrecipePresenter>  implements PatientHisContract.ElecPrecipeView {

    private JsWebView webView;

    public static Fragment getInstance(String cfFlow){
        ElecRecipeFragment fragment = new ElecRecipeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data",cfFlow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescription_list;
    }

    @Override
    protected void bindView(Bundle bundle) {
        webView = $(R.id.web_view);
    }

    @Override
    protected void initData() {
        // Each SpUtil read defaults to an empty string, so a missing preference is sent as ""
        // rather than null.
        String user_idno = (String) SpUtil.get("user_idno","");
        String user_name = (String) SpUtil.get("user_name","");
        String user_phone = (String) SpUtil.get("user_phone","");
        // Same "data" key that getInstance writes. Arguments are required, so the fragment must
        // come from getInstance.
        String code = getArguments().getString("data");
        getMvpPresenter().getPrescriotionUrl(user_idno, user_name, user_phone,code);
    }

    @Override
    public void getSuccess(Prescription prescription) {
        // A null result or an empty URL leaves the web view blank and shows no message.
        if(prescription == null || TextUtils.isEmpty(prescription.getH5Url())){
            return;
        }
        webView.loadUrl(prescription.getH5Url());
    }

    @Override
    public void getFail() {
        ToastUtils.show(R.string.net_error_msg);
    }
}
