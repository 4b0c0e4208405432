/*
 * Shows one doctor's profile and the selected patient's signing status with that doctor, with a
 * TeamFragment below for that doctor's teams. start packs four extras, and onCreate reads them
 * before anything else uses them. onCreate then binds the views, requests doctor and signing data,
 * and adds the team fragment on first creation only. The response fills the profile and puts the
 * sign button into one of three states. Only the not-signed state is clickable. It depends on
 * mDocInfo from that same response and forwards the hospital and team extras to the sign-up form.
 */
package com.prirator.jtys.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.api.doc.FdDoctorAndSign;
import com.prirator.jtys.contract.CompleteUserInfoActivity;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.jtys.entity.DocInfo;
import com.prirator.jtys.entity.DocSignInfo;
import com.prirator.jtys.entity.SignState;
import com.prirator.jtys.entity.Team;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import java.util.ArrayList;
import java.util.List;

public class DocActivity extends BasicActivity implements View.OnClickListener {
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView imageView;
    private TextView teams;
    private TextView name;
    private List<Team> list = new ArrayList<>();
    private TextView sign;
    private TextView department;
    private TextView summary;
    /**
     * Stays null until a response with at least one doctor arrives. The sign-now click checks this
     * and shows an error toast otherwise.
     */
    private DocInfo mDocInfo;
    private String docId;
    private String hospitalName;
    private String teamId;
    private String teamName;

    /**
     * The extra keys written here must match those read in onCreate. The values are passed through
     * unchanged, so null is allowed for any of them.
     */
    public static void start(Context context, String docId, String hospitalName,
            String teamId, String teamName) {
        Intent intent = new Intent(context, DocActivity.class);
        intent.putExtra("docId", docId);
        intent.putExtra("hospitalName", hospitalName);
        intent.putExtra("teamId", teamId);
        intent.putExtra("teamName", teamName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        docId = getIntent().getStringExtra("docId");
        hospitalName = getIntent().getStringExtra("hospitalName");
        teamId = getIntent().getStringExtra("teamId");
        teamName = getIntent().getStringExtra("teamName");
        initView();
        // Reads docId from the field, so it must come after the extras are read.
        getData(docId);
        // After recreation the fragment manager restores the TeamFragment added earlier, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            showTeamFragment(this, R.id.fl_team);
        }
    }

    public void showTeamFragment(FragmentActivity act, int layoutId) {
        // Depends on the docId field having been read from the intent in onCreate.
        TeamFragment fragment = TeamFragment.newInstanceByDoc(docId);
        FragmentManager sfm = act.getSupportFragmentManager();
        FragmentTransaction transaction = sfm.beginTransaction();
        transaction.add(layoutId, fragment);
        transaction.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_team_doc;
    }

    private void initView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only the back icon is wired to this activity's onClick; the other views get their
        // listeners in the response handlers.
        findViewById(R.id.img_title_back).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.imageView);
        name = (TextView) findViewById(R.id.name);
        sign = (TextView) findViewById(R.id.sign);
        department = (TextView) findViewById(R.id.department);
        summary = (TextView) findViewById(R.id.summary);
        teams = (TextView) findViewById(R.id.teams);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void getData(String docId) {
        CommonUser selectedUser = new CommonUser().getSelected();
        // Without a selected patient no request is sent. The profile stays empty and the sign
        // button keeps its layout defaults.
        if (selectedUser == null) return;
        MmApplication.getInstance().showProgressDialog(this);
        FdDoctorAndSign fda = new FdDoctorAndSign(docId, selectedUser.getPatientID());
        fda.post(new CallBack<DocSignInfo>() {
            @Override
            protected void onResponse(Response<DocSignInfo> response) {
                DocSignInfo info = response.getRspData();
                List<DocInfo> docInfo = info.getDoctor();
                List<SignState> signState = info.getSignFlag();
                // Only the first status entry is used. Codes outside the listed cases leave the
                // button as it is.
                if (signState.size() > 0) {
                    SignState sign = signState.get(0);
                    switch (sign.getSignFlag()) {
                        case "1":
                        case "4":
                            //申请中
                            setSigning(sign);
                            break;
                        case "2":
                            //已签约
                            setSigned(sign);
                            break;
                        case "99":
                        case "3":
                            //未申请
                            setNotSign(sign);
                            break;
                    }
                }
                // Only the first doctor in the list is shown. It is also kept as mDocInfo for the
                // sign-up click.
                if (docInfo.size() > 0) {
                    mDocInfo = docInfo.get(0);
                    // Shows the default_doc drawable until the picture at getPicPath loads, or if
                    // it does not.
                    BitmapHelpUtil.getBitmapUtils(DocActivity.this, R.drawable.default_doc)
                            .display(imageView, mDocInfo.getPicPath());
                    name.setText(mDocInfo.getUserName());
                    department.setText(mDocInfo.getDeptName());
                    summary.setText(mDocInfo.getIntroduce());
                }
            }
        });
    }

    private void setNotSign(SignState sign) {
        this.sign.setText("立即签约");
        this.sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDocInfo != null) {
                    //表单填写
                    mDocInfo.setTeamName(teamName);
                    CompleteUserInfoActivity.start(DocActivity.this, mDocInfo, hospitalName, teamId);
                } else {
                    UtilApp.showToast("获取医生信息失败");
                }
            }
        });
        this.sign.setBackgroundResource(R.drawable.shape_round_jtys_theme);
    }

    private void setSigning(SignState sign) {
        // Removing the listener makes the button inert. The text is cleared because a TextView
        // shows its hint only while its text is empty.
        this.sign.setOnClickListener(null);
        this.sign.setText("");
        this.sign.setHint("签约审核中");
        this.sign.setBackgroundResource(R.drawable.shape_round_grey_light);
    }

    private void setSigned(SignState sign) {
        this.sign.setOnClickListener(null);
        this.sign.setText("");
        // For example, getLeftDays of 30 shows "已签约，有效期还有30天".
        this.sign.setHint("已签约，有效期还有" + sign.getLeftDays() + "天");
        this.sign.setBackgroundResource(R.drawable.shape_round_grey_light);
    }
}
