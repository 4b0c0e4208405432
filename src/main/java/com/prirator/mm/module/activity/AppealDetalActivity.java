/*
 * Shows one appeal record: the audit reply, the user name, the description and the picture, loaded
 * from its URL with a default placeholder. start puts the UserState into the intent under its
 * class name as the key, and setData reads it back with the same key. initView must run before
 * setData, because setData writes into the views that initView looks up. Tapping the picture opens
 * MyCaseImageActivity with a one-element list holding the same display URL.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.AppealHis;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 申诉详情
 */
public class AppealDetalActivity extends BasicActivity {
    private TextView    reply;
    private TextView    name;
    private TextView    des;
    private ImageView   iv;
    private BitmapUtils bitmapUtils;
    /**
     * Assigned in setData and read later by the picture's click listener.
     */
    private AppealHis.UserState state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this, R.drawable.default_picture);
        initView();
        setData();
    }

    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("申诉详情");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reply = (TextView) findViewById(R.id.appeal_reply_tv);
        name = (TextView) findViewById(R.id.appeal_name_tv);
        des = (TextView) findViewById(R.id.appeal_describ_tv);
        iv = (ImageView) findViewById(R.id.imageView1);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppealDetalActivity.this, MyCaseImageActivity.class);
                //照片url
                ArrayList<String> imgUrlList = new ArrayList<>();
                // Uses the same display URL conversion as the thumbnail, so the full view shows
                // the same image.
                imgUrlList.add(UrlConstant.getImageDisplayUrl(state.getUsPicUrl()));
                intent.putStringArrayListExtra("imgUrlList", imgUrlList);
                startActivity(intent);
            }
        });

    }

    private void setData() {

        Intent intent = getIntent();
        state = (AppealHis.UserState) intent.getSerializableExtra(AppealHis.UserState.class.getName());

        reply.setText(state.getAuditMsg());
        name.setText(state.getUserName());
        des.setText(state.getStateMsg());
        bitmapUtils.display(iv, UrlConstant.getImageDisplayUrl(state.getUsPicUrl()));

    }

    /**
     * The record travels as a Serializable extra, so the key used here must match the one used in
     * setData.
     */
    public static void start(Context content, AppealHis.UserState data) {
        Intent intent = new Intent(content, AppealDetalActivity.class);
        intent.putExtra(AppealHis.UserState.class.getName(), data);
        content.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appeal_detal;
    }
}
