/*
 * Shows the result screen after a signing request. A caller passes a DocInfo, a phone number, a
 * name and a hospital name as Intent extras through start. onCreate copies them into fields, and
 * initView binds them to text views. The back arrow only closes the screen, while the go-home view
 * returns to HomeActiviy.
 */
package com.prirator.jtys.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.jtys.HomeActiviy;
import com.prirator.jtys.entity.DocInfo;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

public class SignResultActivity extends BasicActivity implements View.OnClickListener {

    private ImageView imageView;
    private TextView result;
    private TextView goHome;
    private TextView tip;

    private TextView communityName;
    private TextView team;
    private TextView docName;
    private TextView name;

    private DocInfo mDocInfo;
    private String phone;
    private String rName;
    private String hospitalName;


    /**
     * The extra keys used here must match the strings read back in onCreate; renaming only one
     * side leaves that field null.
     */
    public static void start(Context context, DocInfo docInfo, String phone, String rName, String hospitalName) {
        Intent starter = new Intent(context, SignResultActivity.class);
        starter.putExtra("docInfo", docInfo);
        starter.putExtra("phone", phone);
        starter.putExtra("rName", rName);
        starter.putExtra("hospitalName", hospitalName);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before initView because initView writes them straight into the
        // views; mDocInfo must be non-null or initView throws at getTeamName.
        mDocInfo = getIntent().getParcelableExtra("docInfo");
        phone = getIntent().getStringExtra("phone");
        rName = getIntent().getStringExtra("rName");
        hospitalName = getIntent().getStringExtra("hospitalName");

        initView();
    }


    private void initView() {
        // The BasicActivity title helper runs before the inherited img_title_back and
        // tv_title_name are used on the next two lines.
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(this);
        tv_title_name.setText("结果");

        imageView = (ImageView) findViewById(R.id.result_img);
        result = (TextView) findViewById(R.id.result_text);
        goHome = (TextView) findViewById(R.id.go_home);
        tip = (TextView) findViewById(R.id.tip);

        communityName = (TextView) findViewById(R.id.community_name);
        team = (TextView) findViewById(R.id.team);
        docName = (TextView) findViewById(R.id.doc_name);
        name = (TextView) findViewById(R.id.name);


        communityName.setText(hospitalName);
        // String concatenation turns a missing phone extra into the text "null" inside the tip.
        tip.setText("预计1～3个工作日内，家庭医生将与您联系。请保持" + phone + "手机畅通。");
        team.setText(mDocInfo.getTeamName());
        docName.setText(mDocInfo.getUserName());
        name.setText(rName);


        goHome.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both listeners registered in initView route here; only img_title_back and go_home are
        // handled, so clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.img_title_back:
                finish();
                break;

            case R.id.go_home:
                Intent intent = new Intent(this, HomeActiviy.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing HomeActiviy in
                // the task, so going home does not leave the signing screens on the back stack;
                // finish then closes this one too.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // Every view id looked up in initView must exist in this layout, or findViewById returns
        // null.
        return R.layout.activity_jtys_contract_result;
    }


}
