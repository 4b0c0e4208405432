/*
 * Screen listing the service items and their remaining counts in the selected user's service
 * package. onCreate sets up the title bar and a SimpleAdapter bound to an in-memory list of maps.
 * If a user is selected, it then posts a ComboItems request for that patient and rebuilds the list
 * from the response.
 */
package com.prirator.jtys.fwbao;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.prirator.jtys.api.combo.ComboItems;
import com.prirator.jtys.entity.Combo;
import com.prirator.jtys.entity.CommonUser;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 服务包：选中用户签约服务包中的服务项目及剩余次数
 */
public class FwBaoActivity extends BasicActivity {

    /**
     * The adapter reads this list by reference, and each map must carry the comboItemName and
     * count keys used for the two text views.
     */
    private List<Map<String, String>> list = new ArrayList<>();
    private SimpleAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_fwbao;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewTitle();
        tv_title_name.setText("服务包");
        img_title_back.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv);
        // The not_data view shows while the list is empty, which includes the case where no user
        // is selected.
        listView.setEmptyView(findViewById(R.id.not_data));
        adapter = new SimpleAdapter(this, list, R.layout.view_item_jtys_home_fwb, new String[]{"comboItemName", "count"},
                new int[]{R.id.name, R.id.count});
        listView.setAdapter(adapter);

        CommonUser usr = new CommonUser().getSelected();
        // With no selected user, the screen stays empty and neither the request nor the progress
        // dialog is started.
        if (usr == null) {
            return;
        }
        MmApplication.getInstance().showProgressDialog(this);
        new ComboItems(usr.getPatientID()).post(new CallBack<List<Combo>>() {
            @Override
            protected void onResponse(Response<List<Combo>> response) {
                // Clearing first makes each response replace the rows rather than append to them,
                // and the adapter is notified only after the whole list is rebuilt.
                list.clear();
                for (Combo combo : response.getRspData()) {
                    // toMap must produce the keys named in the adapter's from array for the values
                    // to appear in the row.
                    list.add(combo.toMap());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
