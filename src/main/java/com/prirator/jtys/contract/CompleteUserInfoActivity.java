/*
 * Screen where the selected user completes personal details before applying to sign with a family
 * doctor. onCreate reads the doctor and team from the intent built by start, binds views, fills
 * name, ID and phone from the selected CommonUser, requests districts and fills the crowd-type
 * grid. Taps on the sex, area, street and work-unit fields open picker dialogs that write into
 * those TextViews, and the street picker depends on the area index chosen first. Submit validates
 * with checkEtMassage, builds an ApplySign from the view texts and posts it, then opens
 * SignResultActivity on response.
 */
package com.prirator.jtys.contract;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.jtys.adapter.qianyue.CompleteUserInfoAdapter;
import com.prirator.jtys.api.sign.ApplySign;
import com.prirator.jtys.api.community.DistrictInfos;
import com.prirator.jtys.api.community.PatientType;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.DistrictInfo;
import com.prirator.jtys.entity.DocInfo;
import com.prirator.jtys.entity.PatientTypeId;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.FlowLayout;
import com.prirator.mm.common.view.NoScrollGridView;
import com.prirator.mm.common.view.PickerView;
import com.prirator.mm.common.view.dialog.SimpleSelectDialog;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CompleteUserInfoActivity extends BasicActivity implements View.OnClickListener {


    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.et_company_address)
    EditText etCompanyAddress;
    @BindView(R.id.reg_title_left_tx)
    TextView regTitleLeftTx;
    @BindView(R.id.img_title_back)
    ImageView imgTitleBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.title_sub_btn)
    ImageView titleSubBtn;
    @BindView(R.id.title_descp_btn)
    ImageView titleDescpBtn;
    @BindView(R.id.reg_title_right_tx)
    TextView regTitleRightTx;
    @BindView(R.id.name)
    TextView name; // 姓名
    @BindView(R.id.sex)
    TextView sex; // 性别
    @BindView(R.id.idno)
    TextView idno; // 身份证
    @BindView(R.id.phone)
    TextView phone; // 电话
    @BindView(R.id.address_area)
    TextView addressArea; // 所属区域
    @BindView(R.id.address_street)
    TextView addressStreet; // 所属街道
    @BindView(R.id.address)
    EditText address; // 详细地址
    @BindView(R.id.gridview)
    NoScrollGridView gridview; // 人群类型
    @BindView(R.id.fl_patient_type_tags)
    FlowLayout flPatientTypeTags;
    @BindView(R.id.submit)
    TextView submit; // 提交

    /**
     * The order matters: the sex picker writes sSexStr[i] for the picked index, and postApplySign
     * compares the shown text with element 0 only.
     */
    public static final String[] sSexStr = new String[]{"男", "女"};

    /**
     * Replaced by the server's list in requestDistrict. mAddressAreaList holds the names in the
     * same order, so one index selects the same district in both lists.
     */
    private List<DistrictInfo> mDistrictInfoList = new ArrayList<>();
    private List<String> mAddressAreaList = new ArrayList<>();
    /**
     * Rebuilt from the chosen district's subdistricts each time the street picker opens.
     */
    private List<String> mAddressStreetList = new ArrayList<>();
    /**
     * Static, so it outlives a single screen. onCreate resets it to -1, meaning no area chosen,
     * and checkAddressStreet refuses to open while it is negative.
     */
    private static int sChoseAreaIndex = -1; // 当前选择的区的位置
    private DocInfo mDocInfo;

    private CompleteUserInfoAdapter mAdapter;

    /**
     * Tags, which are type numbers, of the checked flow-layout boxes, in the order they were
     * checked. Only tagOnClickListener changes it.
     */
    private LinkedList<String> checkedList = new LinkedList<>();
    /**
     * Read once, when the activity object is created. initView and postApplySign both take patient
     * data from it.
     */
    private CommonUser commonUser = new CommonUser().getSelected();



    /**
     * Callers must pass a DocInfo, because postApplySign reads the doctor's id and name from it.
     * hospitalName is read from the intent only when the result screen opens.
     */
    public static void start(Context context, DocInfo docInfo, String hospitalName, String teamId){
        Intent intent = new Intent(context, CompleteUserInfoActivity.class);
        intent.putExtra("docInfo", docInfo);
        intent.putExtra("hospitalName", hospitalName);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_contract_complete_user_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDocInfo = getIntent().getParcelableExtra("docInfo");
        teamId = getIntent().getStringExtra("teamId");
        sChoseAreaIndex = -1;
        // Must run before initView, which reads the bound views such as name, idno and submit.
        ButterKnife.bind(this);
        initView();
        // The request is asynchronous. Until it responds the area list is empty, and
        // checkAddressArea shows a toast instead of a picker.
        requestDistrict();
        initGridView();
    }

    private void initView(){
        // Called first, because the next lines use the base class's img_title_back and
        // tv_title_name fields.
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("完善个人信息");
        name.setText(commonUser.getPatientName());
        idno.setText(commonUser.getPatientID());
        phone.setText(commonUser.getPatientPhoneNum());
        submit.setOnClickListener(this);
        sex.setOnClickListener(this);
        addressArea.setOnClickListener(this);
        addressStreet.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
    }


    /**
     * Posts a PatientType request for the selected patient's ID and, on response, builds one tag
     * checkbox per returned type through initFlowLayout. Failures go to the default CallBack
     * handling.
     */
    private void requestPatientType() {
        //  获取人群标识
        MmApplication.getInstance().showProgressDialog(this);
        String pid = new CommonUser().getSelected().getPatientID();
        new PatientType(pid).post(new CallBack<List<PatientType.Res>>() {
            @Override
            protected void onResponse(Response<List<PatientType.Res>> response) {
                List<PatientType.Res> patientTypes = response.getRspData();
                initFlowLayout(patientTypes);
            }

            @Override
            protected void onFail(Response<List<PatientType.Res>> response) {
                super.onFail(response);
            }
        });
    }

    /**
     * Sizes are converted from dp to pixels: 5dp margins, 10dp horizontal padding and a 30dp
     * height. Removing the button drawable leaves the background selector as the only sign of the
     * checked state.
     */
    private void initFlowLayout(List<PatientType.Res> patientTypes){
        int marginV = AppUtil.dip2px(this, 5);
        int paddingH = AppUtil.dip2px(this, 10);
        int height = AppUtil.dip2px(this, 30);
        for (PatientType.Res res : patientTypes){
            CheckBox checkBox = new CheckBox(this);
            FlowLayout.LayoutParams layoutParams = new FlowLayout .LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            layoutParams.setMargins(marginV, marginV, marginV, marginV);
            checkBox.setPadding(paddingH, 0, paddingH, 0);
            checkBox.setLayoutParams(layoutParams);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setBackgroundResource(R.drawable.selector_rectangle_cb_bg);
            checkBox.setButtonDrawable(null);
            checkBox.setTextSize(15);
            checkBox.setMaxLines(1);
            // The tag is the type number that tagOnClickListener adds to checkedList, while the
            // text is only shown.
            checkBox.setTag(res.getTypeNo());
            checkBox.setText(res.getTypeName());
            checkBox.setOnCheckedChangeListener(tagOnClickListener);
            flPatientTypeTags.addView(checkBox);
        }
    }

    /**
     * Shared by every tag box. Checking adds the box's tag to checkedList and turns its text
     * white. Unchecking removes the first matching entry and turns the text black.
     */
    CompoundButton.OnCheckedChangeListener tagOnClickListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CheckBox cb = (CheckBox) buttonView;
            String tag = (String) cb.getTag();
            if (cb.isChecked()){
                checkedList.add(tag);
                cb.setTextColor(Color.WHITE);
            }else {
                checkedList.remove(tag);
                cb.setTextColor(Color.BLACK);
            }
        }
    };


    /**
     * Joins checkedList in check order with ";" between entries, and returns null when nothing is
     * checked. For example, ["02","05"] gives size 2: "02" is at index 0, so "02;" is appended,
     * then "05" is at index 1, equal to size-1, so "05" is appended and the loop stops, giving
     * "02;05".
     */
    public String getPatientTypeId(){
        int size = checkedList.size();
        if (size == 0)
            return null;
        if (size == 1){
            return checkedList.get(0);
        }
        StringBuffer stringBuffer = new StringBuffer();
        Iterator<String> iter = checkedList.iterator();
        while (iter.hasNext()){
            String code = iter.next();
            if (checkedList.indexOf(code) == (size - 1) ){
                stringBuffer.append(code);
                break;
            }
            stringBuffer.append(code);
            stringBuffer.append(";");
        }
        return stringBuffer.toString();
    }

    /**
     * Labels and ids are paired by position, so "普通人群" gets "99" and "65岁以上" gets "01". The loop
     * runs over labels.length, so ids must be at least as long.
     */
    private void initGridView() {
        String[] labels = new String[]{"普通人群", "0-6岁儿童", "孕产妇", "65岁以上", "高血压", "糖尿病", "精神异常", "残疾人", "结核病", "慢阻肺"};
        String[] ids = new String[]{"99", "02", "03", "01", "04", "05", "07", "08", "06", "98"};
        mAdapter = new CompleteUserInfoAdapter();
        List<PatientTypeId> idList = new ArrayList<>();
        for (int i = 0; i < labels.length; i++) {
            idList.add(new PatientTypeId(ids[i], labels[i]));
        }
        mAdapter.addAll(idList);
        gridview.setAdapter(mAdapter);
    }

    /**
     * Read from the start intent in onCreate.
     */
    private String teamId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // checkEtMassage returns true after showing a toast, so the request is posted only
                // when every check passes.
                if (checkEtMassage()) return;
                postApplySign();
                break;

            case R.id.address_area:
                checkAddressArea();
                break;

            case R.id.address_street:
                checkAddressStreet();
                break;

            case R.id.img_title_back:
                this.finish();
                break;

            case R.id.sex:
                checkSex();
                break;
            case R.id.tv_company:
                checkCompany();
                break;
        }
    }

    /**
     * Builds the request entirely from the current view texts and mDocInfo, then posts it.
     */
    private void postApplySign() {
        ApplySign applySign = new ApplySign();
        // Area, street and detail address are joined with no separator.
        applySign.setrAddress(addressArea.getText().toString() +
                addressStreet.getText().toString() +
                address.getText().toString());
        applySign.setrName(name.getText().toString());
        // "男" maps to "0" and "女" to "1". With no sex picked, the ID's sex digit decides.
        applySign.setrSexId(TextUtils.isEmpty(sex.getText()) ? String.valueOf(CheckUtil.checkGender(idno.getText().toString()))
                : sSexStr[0].equals(sex.getText().toString()) ? "0" : "1");
        applySign.setrPhone(phone.getText().toString());
        // Upper-cased, so a lowercase x in the ID is sent as X.
        applySign.setrId(idno.getText().toString().toUpperCase());
        applySign.setOriginalId(commonUser.getPatientID());
        applySign.setUserId(mDocInfo.getUserId());
        applySign.setUserName(mDocInfo.getUserName());

        // "1" is both the 市机关 code and the value kept for any text the switch does not match.
        // checkEtMassage only ensures tvCompany is non-empty, and the picker offers just the three
        // listed texts.
        String unitType = "1";
        String ctype = tvCompany.getText().toString();
        switch (ctype) {
            case "企业单位":
                unitType = "3";
                break;
            case "市机关":
                unitType = "1";
                break;
            case "省机关":
                unitType = "2";
                break;
        }
        applySign.setWorkUnit(unitType);
        applySign.setUnitName(etCompanyName.getText().toString());
        applySign.setUnitAddress(etCompanyAddress.getText().toString());
        // A 15-character ID holds yyMMdd of a 19xx year in characters 6 to 11. Longer IDs have
        // characters 6 to 13 read as yyyyMMdd. For example, "...19900307..." gives
        // "1990-03-07". It needs at least 14 characters, which the 15-character minimum in
        // checkEtMassage guarantees.
        String idText = idno.getText().toString();
        if (idText.length() == 15) {
            applySign.setrBirth("19" + idText.substring(6, 8)
                    + "-" + idText.substring(8, 10)
                    + "-" + idText.substring(10, 12));
        } else {
        applySign.setrBirth(idno.getText().toString().substring(6, 10)
                + "-" + idno.getText().toString().substring(10, 12)
                + "-" + idno.getText().toString().substring(12, 14));
        }
        // The crowd type comes from the grid adapter's selection, not from checkedList.
        applySign.setPatientTypeId(mAdapter.getPatientTypeId());
        MmApplication.getInstance().showProgressDialog(this);
        // Only onResponse is overridden. It passes the doctor, phone, name and the hospitalName
        // extra on to SignResultActivity, and failures take the default CallBack path.
        applySign.post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                SignResultActivity.start(CompleteUserInfoActivity.this, mDocInfo, phone.getText().toString(),
                        name.getText().toString(), getIntent().getStringExtra("hospitalName"));
            }
        });
    }

    /**
     * Stops at the first failing check, in this order: ID empty, ID under 15 characters, phone
     * empty, phone not exactly 11 characters, then area, street, detail address and work unit
     * empty. Sex, company name and company address are not checked, and IDs longer than 18
     * characters pass.
     */
    private boolean checkEtMassage() {
        if (TextUtils.isEmpty(idno.getText())) {
            UtilApp.showToast("身份证号不能为空");
            return true;
        }
        if (idno.getText().length() < 15) {
            UtilApp.showToast("请输入15-18位身份证号");
            return true;
        }
        if (TextUtils.isEmpty(phone.getText())) {
            UtilApp.showToast("手机号不能为空");
            return true;
        }
        if (phone.getText().length() != 11) {
            UtilApp.showToast("请输入11位手机号");
            return true;
        }
        if (TextUtils.isEmpty(addressArea.getText())) {
            UtilApp.showToast("所属区域不能为空");
            return true;
        }
        if (TextUtils.isEmpty(addressStreet.getText())) {
            UtilApp.showToast("所属街道不能为空");
            return true;
        }
        if (TextUtils.isEmpty(address.getText())) {
            UtilApp.showToast("详细地址不能为空");
            return true;
        }
        if (TextUtils.isEmpty(tvCompany.getText())) {
            UtilApp.showToast("工作单位不能为空");
            return true;
        }
        return false;
    }

    /**
     * The picker shows sSexStr, and the chosen index writes the matching text, so index 0 shows
     * "男".
     */
    private void checkSex() {
        SimpleSelectDialog dialog = new SimpleSelectDialog(this, java.util.Arrays.asList(sSexStr));
        dialog.setCycle(false);
        dialog.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int i, Object o) {
                sex.setText(sSexStr[i]);
            }
        }).show();
    }

    /**
     * Choosing a different area clears the street, so a shown street always belongs to the current
     * area. Picking index 2 and then 2 again keeps the street, while picking 2 and then 3 clears
     * it.
     */
    private void checkAddressArea() {
        if (mAddressAreaList.isEmpty()) {
            UtilApp.showToast("获取信息失败请重新进入");
            return;
        }
        SimpleSelectDialog dialog = new SimpleSelectDialog(this, mAddressAreaList);
        dialog.setCycle(false);
        dialog.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int i, Object o) {
                addressArea.setText(mAddressAreaList.get(i));
                if (i != sChoseAreaIndex) {
                    addressStreet.setText("");
                }
                sChoseAreaIndex = i;
            }
        }).show();
    }

    /**
     * Takes the subdistricts at sChoseAreaIndex in mDistrictInfoList, which relies on the area
     * names having been added in the same order as that list.
     */
    private void checkAddressStreet() {
        if (sChoseAreaIndex < 0) {
            UtilApp.showToast("请选择区域");
            return;
        }
        if (mDistrictInfoList.isEmpty()) {
            UtilApp.showToast("获取信息失败请重新进入");
            return;
        }
        List<DistrictInfo.Subdistrict> subdistricts = mDistrictInfoList.get(sChoseAreaIndex).getSubdistrict();
        mAddressStreetList.clear();
        for (DistrictInfo.Subdistrict subdistrict : subdistricts) {
            mAddressStreetList.add(subdistrict.getName());
        }
        SimpleSelectDialog dialog = new SimpleSelectDialog(this, mAddressStreetList);
        dialog.setCycle(false);
        dialog.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int i, Object o) {
                addressStreet.setText(mAddressStreetList.get(i));
            }
        }).show();
    }

    /**
     * The three texts offered here are the ones postApplySign maps to work-unit codes.
     */
    private void checkCompany() {
        List<String> list = new ArrayList<>();
        list.add("企业单位");
        list.add("省机关");
        list.add("市机关");
        SimpleSelectDialog dialog = new SimpleSelectDialog(this, list);
        dialog.setCycle(false);
        dialog.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(int i, Object o) {
                tvCompany.setText(list.get(i));
            }
        }).show();
    }

    /**
     * On response, replaces the district list and appends each district's name to
     * mAddressAreaList. Only onResponse is overridden.
     */
    private void requestDistrict() {
        MmApplication.getInstance().showProgressDialog(this);
        new DistrictInfos().post(new CallBack<List<DistrictInfo>>() {
            @Override
            protected void onResponse(Response<List<DistrictInfo>> response) {
                mDistrictInfoList = response.getRspData();
                for (DistrictInfo districtInfo : mDistrictInfoList) {
                    mAddressAreaList.add(districtInfo.getName());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and calls close on a fresh CommonUser, not on the commonUser
        // field.
        new CommonUser().close();
    }
}
