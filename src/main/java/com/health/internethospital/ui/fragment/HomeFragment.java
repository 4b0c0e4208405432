/*
 * Builds the home screen. bindView wires the toolbar and click targets and caches the stored id
 * number, name, phone and user flow from SpUtil. initData fills a three-tile grid and requests the
 * health card, and onStart asks for the waiting list each time the fragment starts. HomePresenter
 * answers through the HomeView callbacks, which toggle the red dot, open the prescription page or
 * show the card number. Some clicks start activities directly, while the prescription tile goes
 * through the presenter first.
 */
package com.health.internethospital.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.cynerio.newlib.config.AppConfig;
import com.prirator.mm.common.util.RsaUtil;
import com.google.gson.Gson;
import com.health.internethospital.R;
import com.health.internethospital.baseframework.base.BaseFragment;
import com.health.internethospital.baseframework.factory.CreatePresenter;
import com.health.internethospital.baseframework.presneter.HomePresenter;
import com.health.internethospital.baseframework.view.HomeContract;
import com.health.internethospital.entity.ConsultQueue;
import com.health.internethospital.entity.HealthCard;
import com.health.internethospital.entity.Prescription;
import com.health.internethospital.ui.activity.HealthCardActivity;
import com.health.internethospital.ui.activity.HospitalSelectActivity;
import com.health.internethospital.ui.activity.MyReserveActivity;
import com.health.internethospital.ui.activity.PrescriptionListActivity;
import com.health.internethospital.ui.activity.SmartGuideActivity;
import com.health.internethospital.ui.activity.WaitingHallActivity;
import com.health.internethospital.ui.dialog.HomeVerifyDialog;
import com.health.internethospital.utils.SpUtil;
import com.health.internethospital.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@CreatePresenter(HomePresenter.class)
public class HomeFragment extends BaseFragment<HomeContract.HomeView, HomePresenter> implements HomeContract.HomeView, View.OnClickListener {

    ImageView ivTitleBack;
    RelativeLayout toolBar;
    TextView tvTitle;
    GridView indexDhGrid;
    /**
     * icon and iconNames are paired by index and must stay the same length, because initData loops
     * over icon.length and reads iconNames[i]. Grid positions 0, 1 and 2 match the cases in the
     * item click listener.
     */
    private int[] icon = {R.mipmap.ic_zxjf, R.mipmap.ic_cfcx, R.mipmap.ic__report};
    private String[] iconNames = {"我的问诊", "我的处方", "我的护理"};
    TextView tvCardNo;
    private TextView tvRedPoint;

    /**
     * Copied from SpUtil once in bindView, so onClick and onStart do not see later changes to
     * those preferences.
     */
    private String name, idNo, phone, userProflow;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindView(Bundle bundle) {
        ivTitleBack = (ImageView) $(R.id.iv_title_back);
        toolBar = (RelativeLayout) $(R.id.toolbar);
        tvTitle = (TextView) $(R.id.tv_title);
        indexDhGrid = (GridView) $(R.id.index_dh_grid);
        tvCardNo = (TextView) $(R.id.tv_card_no);
        ivTitleBack.setImageResource(R.mipmap.ic_home_back);
        tvRedPoint = (TextView) $(R.id.tv_red_point);
        toolBar.setBackgroundColor(getResources().getColor(R.color.home_title_bg));
        // The back area finishes the whole host activity rather than just removing this fragment.
        $(R.id.rl_back).setOnClickListener(view -> {
            getActivity().finish();
        });
        tvTitle.setText(getString(R.string.home_title));
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        $(R.id.mOrderRegistered).setOnClickListener(this);
        $(R.id.mOnlineWenzhen).setOnClickListener(this);
        $(R.id.tv_care_service).setOnClickListener(this);
        $(R.id.mSmartLead).setOnClickListener(this);
        $(R.id.cl_card).setOnClickListener(this);

        idNo = (String) SpUtil.get("user_idno","");
        name = (String) SpUtil.get("user_name","");
        phone = (String) SpUtil.get("user_phone","");
        userProflow = (String) SpUtil.get("user_flow","");
    }

    @Override
    protected void initData() {
        // Each map holds the keys "image" and "text", which SimpleAdapter binds, in that order, to
        // the mImage and mTitle views of each grid item.
        List<Map<String, Object>> maps = new ArrayList<>();
        //获取数据
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("image", icon[i]);
            map.put("text", iconNames[i]);
            maps.add(map);
        }

        SimpleAdapter adapter = new SimpleAdapter(getActivity(), maps, R.layout.view_item_home_index,
                new String[]{"image", "text"}, new int[]{R.id.mImage, R.id.mTitle});

        indexDhGrid.setAdapter(adapter);
        indexDhGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        startActivity(new Intent(getActivity(), MyReserveActivity.class));
                        break;
                    // The list page is not opened here. The presenter first fetches a URL using an
                    // empty code, and getSuccess opens the page with that URL.
                    case 1:
                        String user_idno = (String) SpUtil.get("user_idno","");
                        String user_name = (String) SpUtil.get("user_name","");
                        String user_phone = (String) SpUtil.get("user_phone","");
                        getMvpPresenter().getPrescriotionUrl(user_idno,user_name,user_phone,"");
                        break;
                    case 2:
                        ToastUtils.show("敬请期待");
                        break;
                }
            }
        });

        // Reads "user_flow" again instead of using the userProflow field, though both come from
        // the same key.
        String user_flow = (String) SpUtil.get("user_flow","");
        getMvpPresenter().getHealthCard(user_flow);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen refreshes the red dot. It uses the
        // userProflow value cached in bindView.
        getMvpPresenter().getWaitingNum(userProflow);
    }

    private void showVerifyDialog(){
        HomeVerifyDialog.show(getActivity());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mOrderRegistered://预约挂号
                startActivity(new Intent(getActivity(), HospitalSelectActivity.class));
                break;
            case R.id.mOnlineWenzhen:
                startActivity(new Intent(getActivity(), WaitingHallActivity.class));
                break;
            case R.id.tv_care_service:
                // LinkedHashMap keeps insertion order, so Gson writes the keys as idNo, phone,
                // personName in that order.
                LinkedHashMap<String, Object> control = new LinkedHashMap<>();
                control.put("idNo", idNo);
                control.put("phone", phone);
                control.put("personName", RsaUtil.cnToUnicode(name));
                // The JSON text is passed through RsaUtil.getParams, and the result is appended to
                // the base URL as the user_token query value.
                String userToken = RsaUtil.getParams(new Gson().toJson(control));
                String url = AppConfig.url("https://prescription.example/cfyy/#/searchDrugs?thirdParty=01&user_token=") + userToken;
                PrescriptionListActivity.starFor(getActivity(), url, getString(R.string.home_recipe_medicine));
                break;
            case R.id.mSmartLead:
                startActivity(new Intent(getActivity(), SmartGuideActivity.class));
                break;
            case R.id.cl_card:
                startActivity(new Intent(getActivity(), HealthCardActivity.class));
                break;
            default:
                break;
        }
    }

    private String hideIdNo(String idNo){
        if(TextUtils.isEmpty(idNo)){
            return "";
        }
        StringBuilder sb = new StringBuilder(idNo);
        sb.replace(4,14,"****");
        return sb.toString();
    }

    @Override
    public void updateWaitingNum(List<ConsultQueue> consultQueues) {
        // Any non-empty queue list shows the red dot. A null or empty list hides it, as does
        // updateFail.
        if(consultQueues!= null && consultQueues.size()>0){
            tvRedPoint.setVisibility(View.VISIBLE);
        }else{
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFail(String msg) {
        tvRedPoint.setVisibility(View.GONE);
    }

    @Override
    public void getSuccess(Prescription prescription) {
        // Answers the presenter call made by grid tile 1, opening the list page titled
        // my_prescription with the returned H5 URL.
        PrescriptionListActivity.starFor(getActivity(), prescription.getH5Url(), getString(R.string.my_prescription));
    }

    @Override
    public void getFail() {
        ToastUtils.show(R.string.net_error_msg);
    }

    @Override
    public void getHealthCardSuccess(HealthCard healthCard) {
        // Writes the virtual card number into the card area whose click opens HealthCardActivity.
        tvCardNo.setText(healthCard.getVirtualCardNum());
    }

    @Override
    public void getHealthCardFail() {
        ToastUtils.show(R.string.net_error_msg);
    }
}
