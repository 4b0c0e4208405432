/*
 * Shows the logged-in user's saved patients in a two-line list. It opens AddNewPatientActivity
 * either to add a patient or to show a tapped one. getPatients reloads the list: in onCreate when
 * already logged in, after a login result, and in onResume when the static change flag is set.
 * mList backs both the adapter and item taps.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.receiver.CommonPaitentReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用就诊人：列出当前用户的就诊人，可添加、查看
 */
public class CommUsedPatientActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * 就诊人有增改时置为 true（添加、改手机号后），返回本页时重新加载并告知调用方（777）
     */
    public static boolean isCommonUserChange = false;

    private ListView lvPatient;
    /**
     * Backing list for PatientAdapter and onItemClick. Each successful load replaces its contents.
     */
    private List<PatientInfo> mList = new ArrayList<>();
    private PatientAdapter mAdapter = new PatientAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comm_used_patient;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitleNoButton();
        tv_title_name.setText("常用就诊人");
        img_title_back.setOnClickListener(this);
        findViewById(R.id.comm_patient_add).setOnClickListener(this);
        lvPatient = (ListView) findViewById(R.id.lv_comm_patient);
        lvPatient.setAdapter(mAdapter);
        lvPatient.setOnItemClickListener(this);
        // When not logged in, the login page is launched for a result and loading waits for
        // onActivityResult. The request needs the current user's ID number and session id.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        getPatients();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before loading, so one change causes one reload. The login check
        // matters because getPatients reads getCurrentUser.
        if (isCommonUserChange && mLoginEvent.isLogin()) {
            isCommonUserChange = false;
            setResult(777);
            getPatients();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录页返回 999 表示已登录
        if (resultCode == ActivityResult.RESULT_LOGIN) {
            // The login result reloads whatever the request code. Otherwise, request code 99 with
            // any other result closes this page.
            getPatients();
        } else if (requestCode == 99) {
            finish();
        }
    }

    /**
     * Shows the global progress dialog, then sends the ID number and session id with an empty
     * third argument. The response is decoded as CommonPaitentReceiver.
     */
    private void getPatients() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getCommonPatientInfoReq(mLoginEvent.getCurrentUser().getIdNo(),
                mLoginEvent.getCurrentUser().getSessionId(), ""), CommonPaitentReceiver.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int code, String msg) {
                // A non-OK code keeps the previous list and shows the server's message.
                if (code != 1) {
                    AbToastUtil.showToast(CommUsedPatientActivity.this, msg);
                    return;
                }
                CommonPaitentReceiver receiver = (CommonPaitentReceiver) obj;
                // The list is cleared before the null check, so a missing or empty body leaves it
                // empty.
                mList.clear();
                if (receiver != null && receiver.getBody() != null) {
                    mList.addAll(receiver.getBody());
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                // Network failures keep the current list and show the generic network error text.
                MmApplication.getInstance().showToast(getString(R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the add button is matched by id; every other click, such as title back, finishes
        // the page.
        if (v.getId() == R.id.comm_patient_add) {
            AddNewPatientActivity.start(this, "添加就诊人");
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the tapped PatientInfo with the title 就诊人信息, taken from the same position the
        // adapter displays.
        AddNewPatientActivity.start(this, "就诊人信息", mList.get(position));
    }

    /**
     * Reads mList directly, so it must be notified after every change to that list.
     */
    class PatientAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses recycled rows. Line one shows the name; line two shows the display ID and
                // phone, separated by two spaces.
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            PatientInfo info = mList.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getPatientName());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getShowPatientID() + "  " + info.getShowPatientPhoneNum());
            return convertView;
        }
    }
}
