/*
 * Shows the department recommended by a symptom-guide result and lists the hospital departments in
 * the user's current city that match it. onCreate reads a serializable Disease from the intent,
 * fills the title and department label, then shows a progress dialog and sends the department
 * request. The response callback stores the rows in hosdepByRecomList and calls initAdaptView,
 * which builds or refreshes the adapter and toggles the no-data tip. The click handler reads the
 * tapped row from that same list and hands its hospital and department to
 * DoctorSelectorActivity.Util to load doctors.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.DepBaidu;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.disease.guidance.Disease;
import com.lidroid.xutils.exception.HttpException;

import java.util.List;

public class SymptomsGuideResultActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.lv_speclinic)
    ListView specClinicLv;

    @BindView(R.id.sym_recom_dep_tx)
    TextView recomName;

    private List<DepBaidu> hosdepByRecomList;
    private MySimpleAdapter<DepBaidu> hosdepAdpt;
    private Disease diseaseData; //症状指导数据
    private String depName;  //科室名称
    /**
     * Only used when a row is tapped, where it is passed on to the doctor selector together with
     * the base class's event objects.
     */
    private IDbEvent mDbEvent;//数据库

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        specClinicLv.setOnItemClickListener(this);
        super.initViewTitleNoButton();
        tv_title_name.setText(R.string.app_title_symptomsguideresult);
        // Without this extra diseaseData stays null, so the department label, the list setup and
        // the network request are all skipped and the screen stays empty.
        if (getIntent().hasExtra("disease_data_bean")) diseaseData = (Disease) getIntent().getSerializableExtra("disease_data_bean");
        if (diseaseData != null) { //如果有症状指导数据
            initView();
            initDepView();
            initHosDepCom();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Fetched from the base class by interface type rather than created here.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_symtomsguidersult;
    }

    /**
     * 取医院科室组建转成adapter所需要的格式
     */
    private void initHosDepCom() {
        MmApplication.getInstance().showProgressDialog(this); //显示等待
        initHttpReq();
    }

    /*
     * 根据百度科室ID请求当前城市的医院科室列表
     */
    private void initHttpReq() {
        String currentCityCode = SharePrefereceHelper.getInstance().getCurrentCityCode();
        // The department name argument is empty, so matching relies on the Baidu department id
        // from the Disease plus the city code saved in preferences.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchtDeptmentBaidu(currentCityCode ,"", diseaseData.getBaiduDepartmentId()),
                DataRspReceiver.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object obj, int code, String msg) {
                        // Only code 1 replaces the list; any other code shows the server message
                        // and keeps the previous list, which is null on the first load.
                        if (code == 1) {
                            DataRspReceiver dataRspReceiver = (DataRspReceiver) obj;
                            hosdepByRecomList = (List<DepBaidu>) JsonUtils.getData(dataRspReceiver, DepBaidu.class);
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                        // Called on both outcomes so the list and the no-data tip always reflect
                        // the current data.
                        initAdaptView();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        // A network failure still builds the adapter, so the no-data tip appears
                        // instead of a blank list.
                        initAdaptView();
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }

                });
    }

    /**
     * 设置adapter
     */
    private void initAdaptView() {
        // The first response creates the adapter and maps hospitalName to hosname and
        // departmentName to depname. Later calls only swap the data and notify, keeping the same
        // adapter on the ListView.
        if (hosdepAdpt == null) {
            hosdepAdpt = new MySimpleAdapter<>(SymptomsGuideResultActivity.this, hosdepByRecomList,
                    R.layout.view_item_hosdep_lv, new String[]{"hospitalName", "departmentName"}, new int[]{
                    R.id.hosname, R.id.depname});
            specClinicLv.setAdapter(hosdepAdpt);
        } else {
            hosdepAdpt.setmObjs(hosdepByRecomList);
            hosdepAdpt.notifyDataSetChanged();
        }
        // Both a null list (failed or rejected request) and an empty one count as no data.
        if (hosdepByRecomList == null || hosdepByRecomList.size() == 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        super.bindPullRefreshView(specClinicLv);
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        ((AbPullToRefreshView) findViewById(R.id.mPullRefreshView)).setPullRefreshEnable(false);
    }

    /**
     * 初始化科室视图数据
     */
    private void initDepView() {
        depName = diseaseData.getDepartmentName();
        recomName.setText(depName);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the same list the adapter shows, so the position maps directly to
        // the DepBaidu that was displayed.
        DepBaidu depBaidu = hosdepByRecomList.get(position);
        new DoctorSelectorActivity.Util(SymptomsGuideResultActivity.this, mHttpEvent,
                mDbEvent, mLoginEvent, mLogicEvent, depBaidu.getHospitalCode(),
                depBaidu.getHospitalName(), depBaidu.getDepartmentId(), depBaidu.getDepartmentName()).getList4Net();
    }

    public void back(View view) {
        this.finish();
    }

}
