/*
 * Builds a home screen around one selected patient and shows what that patient can do. On each
 * resume, setUser resolves the selected patient; when none is stored, the logged-in user is saved
 * as selected. It then sends two separate requests. One fills the list with combo items. The other
 * reads the sign state, which sets signFlag, the address, the doctor tag and name, and which of
 * contractState or contract is visible. One shared NoDoubleOnClickListener routes taps by view id,
 * and many branches depend on signFlag or mCommonUser, so a tap's result depends on which
 * responses have arrived. onCreate also checks whether the login user is a doctor, and only then
 * fetches a parameter that may reveal tvDocWeb.
 */
package com.prirator.jtys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.prirator.jtys.activity.BLEHomeActivity;
import com.prirator.jtys.activity.docconsult.DocConsultActivity;
import com.prirator.jtys.api.combo.ComboItems;
import com.prirator.jtys.api.community.UserRole;
import com.prirator.jtys.api.sign.SignFlag;
import com.prirator.jtys.contract.SignSummaryActivity;
import com.prirator.jtys.entity.Combo;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.SignState;
import com.prirator.jtys.entity.UserRoleCallBack;
import com.prirator.jtys.fwbao.FwBaoActivity;
import com.prirator.jtys.team.DocActivity;
import com.prirator.jtys.user.UserManagerActivity;
import com.prirator.jtys.yuyue.YuYueActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DisgetstUtil;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Response;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.JsWebViewActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.view.NoDoubleOnClickListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HomeActiviy extends BasicActivity implements AdapterView.OnItemClickListener {

    private TextView name;
    private TextView address;
    private TextView tvDocWeb;
    private TextView msgCount;
    /**
     * Visible for sign flags "1", "2" and "4" and gone for "3", "99" or an empty sign list; the
     * jtys_home_item1 tap treats GONE as not yet signed.
     */
    private View contractState;
    private ListView mListView;
    /**
     * Its tag carries the user id of the first SignState and is read by the contract_state tap.
     * Its text is the user name only for flag "2", so an empty text blocks consultation for flags
     * "1" and "4".
     */
    private TextView docName;
    private TextView contract;
    private ImageView head;
    private TextView tvJKDAWeb;
    private TextView tvSFJLWeb;
    private SimpleAdapter adapter;
    /**
     * Rows shown by adapter, one map per Combo from toMap. setUser clears and refills this same
     * instance, so the adapter, which was built with this reference, sees the change after
     * notifyDataSetChanged.
     */
    private List<Map<String, String>> list = new ArrayList<>();

    /**
     * Selected patient, reloaded in every onResume. It is null when no selected user is stored,
     * and several per-patient web tiles check for that before building their query.
     */
    private CommonUser mCommonUser;
    /**
     * Empty means no sign-state response has arrived since the last setUser reset, and gated tiles
     * then show the loading toast. Otherwise it holds the first SignState's flag.
     */
    private String signFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        tvDocWeb = findViewById(R.id.tv_doc_web);
        msgCount = findViewById(R.id.msg_count);
        contractState = findViewById(R.id.contract_state);
        docName = findViewById(R.id.doc_name);
        contract = findViewById(R.id.jtys_home_contract);
        mListView = findViewById(com.cynerio.newlib.R.id.listView);
        // When the combo list is empty, the not_data view is shown in place of the rows.
        mListView.setEmptyView(findViewById(R.id.not_data));
        mListView.setOnItemClickListener(this);
        // Each row binds the map key comboItemName to R.id.name and count to R.id.count inside
        // view_item_jtys_home_fwb, so Combo.toMap must produce those keys.
        adapter = new SimpleAdapter(this, list, R.layout.view_item_jtys_home_fwb, new String[]{"comboItemName", "count"},
                new int[]{R.id.name, R.id.count});
        mListView.setAdapter(adapter);
        contractState.setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.users).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.msg).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_contract).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item2).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item10).setOnClickListener(noDoubleOnClickListener);
        tvJKDAWeb = findViewById(R.id.jtys_home_item11);
        tvSFJLWeb = findViewById(R.id.jtys_home_item12);
        findViewById(R.id.jtys_home_item9).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item8).setOnClickListener(noDoubleOnClickListener);

        // 家庭签约医生服务

        findViewById(R.id.jtys_home_item1).setOnClickListener(noDoubleOnClickListener);

        findViewById(R.id.jtys_home_item3).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item4).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item5).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item6).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item7).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_item13).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_fwbao).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_hardware).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_temperature).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_blood_sugar).setOnClickListener(noDoubleOnClickListener);
        findViewById(R.id.jtys_home_statement).setOnClickListener(noDoubleOnClickListener);

        findViewById(R.id.back).setOnClickListener(noDoubleOnClickListener);
        // Runs once per creation, unlike setUser, which runs on every resume. The doctor link
        // therefore reflects the login user at creation time.
        checkDoc();
        // These two tiles start on the shared dispatcher. checkJKDA and checkSFJL replace these
        // listeners with their own when their parameter holds an http address.
        tvJKDAWeb.setOnClickListener(noDoubleOnClickListener);
        tvSFJLWeb.setOnClickListener(noDoubleOnClickListener);
    }

    private void checkDoc(){
        // Sends the login user's id number to the role service. Only an isDoctor value of "1"
        // continues to setWebDocOn; any other value or a failure leaves tvDocWeb as laid out.
        new UserRole(mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<UserRoleCallBack>() {
            @Override
            protected void onResponse(Response<UserRoleCallBack> response) {
                if(response.getRspData().getIsDoctor().equals("1")){
                    setWebDocOn();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    /**
     * One listener for nearly every tile, so the switch on the view id decides the action.
     * NoDoubleOnClickListener routes clicks to onMyClick.
     */
    NoDoubleOnClickListener noDoubleOnClickListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.msg:
                    UtilApp.showToast("暂无消息");
                    break;
                case R.id.users:
                    startActivity(new Intent(HomeActiviy.this, UserManagerActivity.class));
                    break;
                case R.id.contract_state:
                    // The tag is null until a sign-state response sets it, and TextUtils.isEmpty
                    // counts null as empty, so an early tap does nothing.
                    String userId = (String) docName.getTag();
                    if (!TextUtils.isEmpty(userId)) {
                        DocActivity.start(HomeActiviy.this, userId, "", "", "");
                    }
                    break;
                case R.id.jtys_home_item1:

                    // Checks run in order. A hidden contractState means there is no active sign
                    // state; after that, an empty doctor name (flags "1" and "4") means the sign
                    // is not approved yet. Only flag "2" reaches DocConsultActivity.
                    if (contractState.getVisibility() == View.GONE) {
                        UtilApp.showToast("请先签约医生");
                        return;
                    }
                    if (TextUtils.isEmpty(docName.getText().toString())) {
                        UtilApp.showToast("请等待审核通过");
                        return;
                    }
                    DocConsultActivity.start(HomeActiviy.this);
                    break;
                case R.id.back:

                    finish();
                    break;
                case R.id.jtys_home_contract:
                    startActivity(new Intent(HomeActiviy.this, SignSummaryActivity.class));
                    break;

                case R.id.jtys_home_fwbao:
                    startActivity(new Intent(HomeActiviy.this, FwBaoActivity.class));
                    break;

                case R.id.jtys_home_item2:
                    // Only flag "2" opens the booking screen, while the record, referral and
                    // hardware tiles below also accept "4". An empty flag gets the loading toast,
                    // and any other flag gets the not-signed toast.
                    if ("2".equals(signFlag)) {
                        startActivity(new Intent(HomeActiviy.this, YuYueActivity.class));
                    } else {
                        if (TextUtils.isEmpty(signFlag)) {
                            UtilApp.showToast("数据获取中");
                        } else {
                            UtilApp.showToast("尚未签约，请先签约");
                        }

                    }

                    break;

                case R.id.jtys_home_item10:

                    daoHang();
                    break;
                case R.id.jtys_home_item9:

                    // The report query carries the selected patient's id and phone number in plain
                    // form.
                    if ((mCommonUser != null)){

                        JsWebViewActivity.start(HomeActiviy.this,com.cynerio.newlib.config.AppConfig.url("https://report-portal.example/gysy/user/loginByIdnum?idnum="+mCommonUser.getPatientID()+"&phone="+mCommonUser.getPatientPhoneNum()),"检查报告");
                    }else {
                       UtilApp.showToast("请选择用户");
                    }

                    break;
                case R.id.jtys_home_item8:
                    JsWebViewActivity.start(HomeActiviy.this, com.cynerio.newlib.config.AppConfig.url("http://health-portal.example/wx12320/library"));
                    break;

                case R.id.jtys_home_item11:

                    // The patient id is Base64-encoded from its default-charset bytes and passed
                    // as rid. The same encoding is used for the referral and signing lists.
                    if ("2".equals(signFlag) || "4".equals(signFlag)) {
                        JsWebViewActivity.start(HomeActiviy.this,com.cynerio.newlib.config.AppConfig.url("https://203.0.113.10:8080/homeDoctor/homeDoctor_patient/followList.html?rid="+ DisgetstUtil.base64Encoder(mCommonUser.getPatientID().getBytes())));
                    } else {
                        if (TextUtils.isEmpty(signFlag)) {
                            UtilApp.showToast("数据获取中");
                        } else {
                            UtilApp.showToast("尚未签约，请先签约");
                        }

                    }
                    break;

                case R.id.jtys_home_item12:
                    if ("2".equals(signFlag) || "4".equals(signFlag)) {
                        JsWebViewActivity.start(HomeActiviy.this,com.cynerio.newlib.config.AppConfig.url("https://203.0.113.10:8080/homeDoctor/homeDoctor_patient/referralList.html?rid="+DisgetstUtil.base64Encoder(mCommonUser.getPatientID().getBytes())));
                    } else {
                        if (TextUtils.isEmpty(signFlag)) {
                            UtilApp.showToast("数据获取中");
                        } else {
                            UtilApp.showToast("尚未签约，请先签约");
                        }

                    }
                    break;
                case R.id.jtys_home_item13:
                    // This tile checks for a selected patient but not signFlag, so it opens even
                    // before the sign state arrives.
                    if (mCommonUser == null) {
                        UtilApp.showToast("请选择用户");
                        break;
                    }
                    // Logs the login user's id number, which can differ from the selected patient
                    // whose id goes into rid.
                    Log.d("签约记录user", mLoginEvent.getCurrentUser().getIdNo());
                    JsWebViewActivity.start(HomeActiviy.this,com.cynerio.newlib.config.AppConfig.url("https://203.0.113.10:8080/homeDoctor/homeDoctor_patient/sigingList.html?rid="+DisgetstUtil.base64Encoder(mCommonUser.getPatientID().getBytes())));
                    break;
                case R.id.jtys_home_item3:
                    // Tiles item3 to item7 only show the same not-open toast.
                    UtilApp.showToast("暂未开放此功能");
                    break;
                case R.id.jtys_home_item4:
                    UtilApp.showToast("暂未开放此功能");

                    break;
                case R.id.jtys_home_item5:
                    UtilApp.showToast("暂未开放此功能");

                    break;
                case R.id.jtys_home_item6:
                    UtilApp.showToast("暂未开放此功能");

                    break;
                case R.id.jtys_home_item7:
                    UtilApp.showToast("暂未开放此功能");

                    break;
                case R.id.jtys_home_statement:
                    // This branch, and the temperature and blood sugar branches, pass idno and
                    // phone unencoded, unlike the Base64 rid used by the homeDoctor list pages.
                    if ((mCommonUser != null)){
                        JsWebViewActivity.start(HomeActiviy.this,com.cynerio.newlib.config.AppConfig.url("https://203.0.113.10:8080/doctorAdmin/home.html?idno="+mCommonUser.getPatientID()+"&phone="+mCommonUser.getPatientPhoneNum()));
                    }else {
                        UtilApp.showToast("请选择用户");
                    }
                    break;
                case R.id.jtys_home_hardware:
                    // Uses the same "2" or "4" gate as the record tiles before opening the BLE
                    // home screen.
                    if ("2".equals(signFlag) || "4".equals(signFlag)) {
                        startActivity(new Intent(HomeActiviy.this, BLEHomeActivity.class));
                    } else {
                        if (TextUtils.isEmpty(signFlag)) {
                            UtilApp.showToast("数据获取中");
                        } else {
                            UtilApp.showToast("尚未签约，请先签约");
                        }

                    }

                    break;
                case R.id.jtys_home_temperature:
                    if ((mCommonUser != null)){

                        JsWebViewActivity.start(HomeActiviy.this,com.cynerio.newlib.config.AppConfig.url("https://203.0.113.10:8080/homeDoctor/temperature_manual_resident.html?idno="+mCommonUser.getPatientID()+"&phone="+mCommonUser.getPatientPhoneNum()));
                    }else {
                        UtilApp.showToast("请选择用户");
                    }
                    break;
                case R.id.jtys_home_blood_sugar:
                    if ((mCommonUser != null)){

                        JsWebViewActivity.start(HomeActiviy.this,com.cynerio.newlib.config.AppConfig.url("https://203.0.113.10:8080/homeDoctor/blood_sugar_manual_resident.html?idno="+mCommonUser.getPatientID()+"&phone="+mCommonUser.getPatientPhoneNum()));
                    }else {
                        UtilApp.showToast("请选择用户");
                    }
                    break;
            }


        }
    };

    /**
     * Looks up the product parameter jknj_jtys_ysd_kg. Only a result code of 1 with a value
     * starting with "http" shows tvDocWeb and gives it its own click handler; an empty value or
     * another code leaves the view as it was.
     */
    private void setWebDocOn() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("jknj_jtys_ysd_kg"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int resultCode, String msg) {
                // The cast to ProductParam relies on the class passed to impDecodePosReq.
                if (resultCode == 1) {
                    ProductParam productParam = (ProductParam) data;
                    final String url = productParam.getParamValue();
                    if (TextUtils.isEmpty(url)) {

                        return;
                    }
                    if (url.startsWith("http")) {
                        tvDocWeb.setVisibility(View.VISIBLE);
                        tvDocWeb.setOnClickListener(new NoDoubleOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                // The login user's id number is read at tap time, Base64-encoded
                                // and appended as idno. For example, an id "123" becomes
                                // "?idno=MTIz" after the parameter address.
                                JsWebViewActivity.start(HomeActiviy.this, url + "?idno=" + DisgetstUtil.base64Encoder(mLoginEvent.getCurrentUser().getIdNo().getBytes()));
                            }
                        });
                    }
                }
            }
        }.setManualDismissDiaFlag(true));
    }

    /**
     * Same flow as setWebDocOn for parameter jknj_jtys_jkda_kg: it shows the progress dialog
     * first, and a valid http value reveals tvJKDAWeb and opens that address unchanged with the
     * title "健康档案".
     */
    private void checkJKDA() {
            MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("jknj_jtys_jkda_kg"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int resultCode, String msg) {
                if (resultCode == 1) {
                    ProductParam productParam = (ProductParam) data;
                    final String url = productParam.getParamValue();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (url.startsWith("http")) {
                        tvJKDAWeb.setVisibility(View.VISIBLE);
                        tvJKDAWeb.setOnClickListener(new NoDoubleOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                JsWebViewActivity.start(HomeActiviy.this, url, "健康档案");
                            }
                        });
                    }
                }
            }
        }.setManualDismissDiaFlag(true));
    }

    /**
     * Same flow for parameter jknj_jtys_sfjl_kg, revealing tvSFJLWeb.
     */
    private void checkSFJL() {
            MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("jknj_jtys_sfjl_kg"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int resultCode, String msg) {
                if (resultCode == 1) {
                    ProductParam productParam = (ProductParam) data;
                    final String url = productParam.getParamValue();
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    if (url.startsWith("http")) {
                        tvSFJLWeb.setVisibility(View.VISIBLE);
                        tvSFJLWeb.setOnClickListener(new NoDoubleOnClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                // Appends the login user's id number as plain text, while
                                // setWebDocOn Base64-encodes it.
                                JsWebViewActivity.start(HomeActiviy.this, url + "?idno=" + mLoginEvent.getCurrentUser().getIdNo(), "随访记录");
                            }
                        });
                    }
                }
            }
        }.setManualDismissDiaFlag(true));
    }

    /**
     * setUser runs first, so when no selected user is stored it inserts the login user as
     * selected. The following getSelected then returns that user instead of null.
     */
    @Override
    protected void onResume() {
        super.onResume();
      setUser();
        mCommonUser = new CommonUser().getSelected();
    }

    private void setUser() {
        // Resets the state on every resume, so gated tiles report loading until the new sign
        // response arrives. A stale doctor tag cannot open another patient's doctor.
        signFlag = "";
        address.setVisibility(View.GONE);
        docName.setTag(null);

        // When not logged in, the screen keeps the reset state. Neither request is sent, and
        // signFlag stays empty.
        if (!mLoginEvent.isLogin()) {
            return;
        }
        // 没有选中的用户时，以当前登录用户作为选中用户保存
        CommonUser usr = new CommonUser().getSelected();
        if (usr == null) {
            usr = new CommonUser(mLoginEvent.getCurrentUser());
            usr.setSelected(true);
            usr.insert();
        }

        name.setText(usr.getPatientName());

        // Combo items are requested for the selected patient's id. The response replaces the whole
        // list, so repeated resumes do not duplicate rows.
        new ComboItems(usr.getPatientID()).post(new CallBack<List<Combo>>() {

            @Override
            protected void onResponse(Response<List<Combo>> response) {
                list.clear();

                for (Combo combo : response.getRspData()) {
                    list.add(combo.toMap());
                }
                adapter.notifyDataSetChanged();
            }
        });

        // The sign-state request runs in parallel with the combo request, and the two responses
        // can arrive in either order. Only the first entry of the returned list is used.
        new SignFlag(usr.getPatientID())
                .post(new CallBack<List<SignState>>() {
                    @Override
                    protected void onResponse(Response<List<SignState>> response) {

                        List<SignState> rspData = response.getRspData();
                        if (rspData.size() > 0) {
                            SignState signState = rspData.get(0);
                            // The address view is shown only for a non-empty address. Otherwise it
                            // stays hidden from the reset in setUser.
                            if (!TextUtils.isEmpty(signState.getrAddress())) {
                                address.setVisibility(View.VISIBLE);
                                address.setText(signState.getrAddress());
                            }
                            docName.setTag(signState.getUserId());
                            // The flag is stored in signFlag and switched on in one step. A flag
                            // outside "1" to "4" and "99" updates signFlag and the tag but leaves
                            // the visibility and name as they were.
                            String type = signFlag = signState.getSignFlag();
                            switch (type) {
                                case "1":
                                    contractState.setVisibility(View.VISIBLE);
                                    contract.setVisibility(View.GONE);
                                    docName.setText("");
                                    break;
                                case "2":
                                    contractState.setVisibility(View.VISIBLE);
                                    contract.setVisibility(View.GONE);
                                    docName.setText(signState.getUserName());
                                    break;
                                // Flags "3" and "99" hide the doctor block and show the contract
                                // entry, the same as an empty sign list.
                                case "3":
                                case "99":
                                    contractState.setVisibility(View.GONE);
                                    contract.setVisibility(View.VISIBLE);
                                    break;
                                case "4":
                                    contractState.setVisibility(View.VISIBLE);
                                    contract.setVisibility(View.GONE);
                                    docName.setText("");
                                    break;
                            }
                        } else {
                            // An empty sign list keeps signFlag empty. The gated tiles therefore
                            // keep showing the loading toast, not the not-signed toast.
                            contractState.setVisibility(View.GONE);
                            contract.setVisibility(View.VISIBLE);
                            docName.setText("");
                        }

                    }
                });
    }

    private void daoHang() {
        // getPermission returns true when coarse location is already granted. Otherwise request
        // code 7252 comes back through onSuccessPermissions, which calls daoHang again to open the
        // page.
        if (getPermission(7252, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            JsWebViewActivity.start(this, com.cynerio.newlib.config.AppConfig.url("http://health-portal.example/12320wx/index#/JkwyCommunityNavigation"),"社区导航");
        }
    }

    /**
     * 获得权限后调用
     *
     * @param requestCode 请求码
     */
    @Override
    public void onSuccessPermissions(int requestCode) {
        super.onSuccessPermissions(requestCode);
        // The code must match the one passed to getPermission in daoHang, or the page never opens
        // after the grant.
        if (7252 == requestCode) {//社区导航
            daoHang();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        new CommonUser().close();
    }

    @Override
    protected int getLayoutId() {
        // onCreate looks up views without setting content itself, so this layout must already be
        // in place when super.onCreate returns.
        return R.layout.activity_jtys_home;
    }
}
