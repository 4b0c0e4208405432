/*
 * Profile screen that shows the user's name, gender and birthday. It creates one MyFileFragment
 * for each radio button in the tab group and, when a tab is checked, swaps that fragment into the
 * container and checks the matching item in the bottom line group. initData loads the record from
 * the server once, caches it in myFile and pushes it into every fragment. refreshData writes one
 * field into myFile, chosen by a label key. save posts myFile and closes the screen on success.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.MyRecordFile;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.MyFileFragment;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的档案页面
 */

public class MyFileActivity extends BasicActivity {

    public static final int index_info = 0;
    public static final int index_habits = 1;
    public static final int index_history = 2;

    TextView nameTx;
    TextView genderTx;
    TextView birthdayTx;

    RadioGroup tabIndicatorLl;
    RadioGroup botIndicatorLine;

    /**
     * The length equals the tab group's child count, so index i is the fragment for radio child i.
     */
    private Fragment[] fragments;
    /**
     * Null until initData succeeds. saveData does nothing while it is null, and refreshData writes
     * into it, so it needs initData to have set it first.
     */
    private MyRecordFile.MyFile myFile;

    @Override protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_my_file;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login check runs before binding; when it redirects, the activity finishes without
        // binding any views.
        if (mLogicEvent.turnToLoginForResult(MyFileActivity.this)) {
            this.finish();
            return;
        }
        ButterKnife.bind(this);
        initViewHasRightText();
        initView();
    }

    @Override protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText("我的档案");
        reg_title_right.setText("保存");
    }

    public void save(View view) {
        MobclickAgent.onEvent(this, "dangan_baocun_um_eid");//统计保存按钮点击次数
        saveData();
    }

    public void back(View view) {
        finish();
    }

    private void initView() {
        User user = mLoginEvent.getCurrentUser();
        nameTx.setText(user.getName());
        genderTx.setText(user.isMan() ? "男" : "女");
        birthdayTx.setText(user.getBirthday());

        // For example, three radio buttons give fragments 0 to 2, each created with
        // newInstance(i).
        this.fragments = new Fragment[tabIndicatorLl.getChildCount()];
        for (int i = 0; i < this.tabIndicatorLl.getChildCount(); i++) {
            MyFileFragment fragment = MyFileFragment.newInstance(i);
            this.fragments[i] = fragment;
        }

        tabIndicatorLl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is found by position, and the bottom group's child at that
                // same position is checked, so both groups must list their children in the same
                // order.
                int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        botIndicatorLine.check(botIndicatorLine.getChildAt(i).getId());
                        MyFileActivity.this.replace(i);
                        return;
                    }
                }
            }
        });
        // Checking the first child fires the listener above, which places fragment 0 in the
        // container at startup.
        tabIndicatorLl.check(tabIndicatorLl.getChildAt(0).getId());
    }

    public void initData() {
        // When a record is already cached, it is pushed to the fragments again without a new
        // request.
        if (this.myFile != null) {
            refreshView(this.myFile);
            return;
        }
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().recordFileList(mLoginEvent.getCurrentUser().getIdNo()),
                MyRecordFile.class, new OnResponseListener() {
            @Override protected void onResponseSuccess(Object data, int errCode, String errMsg) {
                super.onResponseSuccess(data, errCode, errMsg);
                if (errCode == 1) {
                    MyRecordFile myRecordFile = (MyRecordFile) data;
                    List<MyRecordFile.MyFile> list = myRecordFile.getBody();
                    // An empty body gives a fresh MyFile, so a save can still post a new record.
                    if (list.size() == 0) {
                        myFile = new MyRecordFile.MyFile();
                    } else {
                        myFile = list.get(0);
                    }
                    refreshView(myFile);
                } else {
                    AbToastUtil.showToast(MyFileActivity.this, errMsg);
                }
            }

            @Override protected void onResponseFailure(HttpException error, String errMsg) {
                super.onResponseFailure(error, errMsg);
                AbToastUtil.showToast(MyFileActivity.this, R.string.net_error_msg);
            }
        });
    }

    private void saveData() {
        if (this.myFile == null) return;
        // The owner is set from the user's id number on every save, overwriting any value that
        // came from the server.
        this.myFile.setUserId(mLoginEvent.getCurrentUser().getIdNo());
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addRecordFile(this.myFile), MyRecordFile.class,
                new OnResponseListener() {
            @Override protected void onResponseSuccess(Object data, int errCode, String errMsg) {
                super.onResponseSuccess(data, errCode, errMsg);
                // The progress dialog is dismissed explicitly here before the result is checked.
                MmApplication.getInstance().dismissProgressDialog();
                if (errCode == 1) {
                    AbToastUtil.showToast(MyFileActivity.this, "保存成功");
                    // The screen closes only on success; a server error shows its message and
                    // leaves the screen open for another try.
                    MyFileActivity.this.finish();
                } else {
                    AbToastUtil.showToast(MyFileActivity.this, errMsg);
                }
            }

            @Override protected void onResponseFailure(HttpException error, String errMsg) {
                super.onResponseFailure(error, errMsg);
                AbToastUtil.showToast(MyFileActivity.this, R.string.net_error_msg);
            }
        });
    }

    /**
     * Keys are the Chinese field labels. For example, ("身高", "170") sets the height to "170"; a
     * key that matches no case changes nothing.
     */
    public void refreshData(String key, String value) {
        switch (key) {
            case "身高":
                this.myFile.setHeight(value);
                break;
            case "体重":
                this.myFile.setWeight(value);
                break;
            case "体重指数":
                this.myFile.setWeightPercent(value);
                break;
            case "血型":
                this.myFile.setBloodType(value);
                break;
            case "婚姻状况":
                this.myFile.setMaritalStatus(value);
                break;
            case "生育状况":
                this.myFile.setBearingStatus(value);
                break;
            case "喝酒":
                this.myFile.setDrink(value);
                break;
            case "抽烟":
                this.myFile.setSmoking(value);
                break;
            case "劳动强度":
                this.myFile.setWorkIntensity(value);
                break;
            case "饮食是否规律":
                this.myFile.setRegularDiet(value);
                break;
            case "睡眠是否规律":
                this.myFile.setRegularSleep(value);
                break;
            case "既往病史":
                this.myFile.setMedicalHistory(value);
                break;
            case "家族病史":
                this.myFile.setFamilyHistory(value);
                break;
            case "过敏病史":
                this.myFile.setAllergyHistory(value);
                break;
            case "既往手术":
                this.myFile.setOperationHistory(value);
                break;
        }
    }

    private void refreshView(MyRecordFile.MyFile file) {
        // Each entry is cast to MyFileFragment, which holds for every fragment created in
        // initView.
        for (Fragment fragment : this.fragments) {
            ((MyFileFragment) fragment).initData(file);
        }
    }

    public void replace(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Replaces whatever is in the container with the fragment for this tab, using the cached
        // instance from the fragments array.
        ft.replace(com.prirator.medical.R.id.my_file_fl, this.fragments[index]);
        ft.commit();
    }
}
