/*
 * Lists specialist departments read from a product parameter and opens a dialog of hospitals for
 * the department tapped. onCreate wires up the title bar and the list, then requests the
 * parameter. The reply's JSON array replaces specialists, and its names fill the list. Item clicks
 * index specialists by list position, which stays aligned because names is built from specialists
 * in the same order.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ab.util.AbToastUtil;
import com.alibaba.fastjson.JSON;
import com.prirator.medical.R;
import com.prirator.mm.common.view.dialog.SpecDepListDialog;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.SpecDepList;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 最强科室：专科列表（产品参数 jknj_spec_dep_list），点专科弹出各医院的该专科，可去挂号
 */
public class SpecDepListActivity extends BasicActivity {

    private ListView lvSpecDep;
    /**
     * Starts empty so the field is never null before the request returns; the list view has no
     * adapter until then, so no click can index into it early.
     */
    private List<SpecDepList.SpecialistBean> specialists = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_title_name.setText("最强科室");
        lvSpecDep = (ListView) findViewById(R.id.lv_spec_dep);
        lvSpecDep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new SpecDepListDialog(SpecDepListActivity.this, specialists.get(position)).show();
            }
        });
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getProductParam("jknj_spec_dep_list"), ProductParam.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int code, String msg) {
                ProductParam param = (ProductParam) data;
                // A code other than 1, a missing reply or an empty value ends with a toast and
                // leaves the list blank.
                if (code != 1 || param == null || param.getParamValue() == null || param.getParamValue().length() == 0) {
                    AbToastUtil.showToast(SpecDepListActivity.this, "暂无最强科室");
                    return;
                }
                // The value is parsed as a JSON array of SpecialistBean, and the result replaces
                // the field rather than filling the old list.
                specialists = JSON.parseArray(param.getParamValue(), SpecDepList.SpecialistBean.class);
                List<String> names = new ArrayList<>();
                for (SpecDepList.SpecialistBean bean : specialists) {
                    names.add(bean.getName());
                }
                lvSpecDep.setAdapter(new ArrayAdapter<>(SpecDepListActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onResponseFailure(HttpException err, String msg) {
                // A transport failure shows the message handed over by the HTTP layer.
                AbToastUtil.showToast(SpecDepListActivity.this, msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spec_dep_list;
    }
}
