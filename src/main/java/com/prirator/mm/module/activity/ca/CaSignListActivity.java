/*
 * Shows today's unsigned documents for the logged-in user and opens the signing screen for a
 * tapped row. start passes the path of the handwritten signature image in the intent. onCreate
 * reads that path, binds SignAdapter to the list and loads it. loadList replaces list from the
 * UnsignLists reply, toggles the empty view and notifies the adapter, and the same reload is
 * handed to the signing screen as its callback.
 */
package com.prirator.mm.module.activity.ca;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.ca.UnsignLists;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待签名列表：点一条进入签名确认，签名后刷新
 */
public class CaSignListActivity extends BasicActivity {
    /**
     * Intent extra key for the path of the handwritten signature image, read in onCreate.
     */
    public static final String IMAGE_PATH = "IMAGE_PATH";

    private String imgPath;
    private TextView tvEmpty;
    /**
     * Shared by the click listener and SignAdapter, so a position in either one refers to this
     * same list.
     */
    private final List<UnsignLists.Rsp> list = new ArrayList<>();
    private final SignAdapter adapter = new SignAdapter();

    /**
     * @param imgPath 手写签名图片
     */
    public static void start(Context context, String imgPath) {
        Intent intent = new Intent(context, CaSignListActivity.class);
        intent.putExtra(IMAGE_PATH, imgPath);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ca_sign_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitle();
        tv_title_name.setText("待签名列表");
        img_title_back.setOnClickListener(v -> finish());
        // Null if the activity was started without the extra; it is passed on unchanged to the
        // signing screen.
        imgPath = getIntent().getStringExtra(IMAGE_PATH);
        tvEmpty = (TextView) findViewById(R.id.tv_error);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UnsignLists.Rsp rsp = list.get(position);
                // The lambda reloads the list when it runs, so rows signed on the next screen drop
                // out.
                CASignYzActivity.start(CaSignListActivity.this, rsp.getVisitPdfFlow(), rsp.getPatientName(), imgPath, () -> loadList());
            }
        });
        loadList();
    }

    private void loadList() {
        MmApplication.getInstance().showProgressDialog(this);
        // Only documents for the current day, formatted as year-month-day, are requested, keyed by
        // the user's ID number.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        new UnsignLists(mLoginEvent.getCurrentUser().getIdNo(), date).post(new CallBack<List<UnsignLists.Rsp>>() {
            @Override
            protected void onResponse(Response<List<UnsignLists.Rsp>> response) {
                // The list is cleared before each reply is applied, so an error reply also leaves
                // it empty.
                list.clear();
                if (response.getRspCode() == 1 && response.getRspData() != null) {
                    list.addAll(response.getRspData());
                } else if (response.getRspCode() != 1) {
                    UtilApp.showToast(response.getRspMsg());
                }
                tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
    }

    class SignAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse convertView; only new rows inflate the item layout.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_ca_sign_list, null);
            }
            UnsignLists.Rsp rsp = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title1)).setText(rsp.getPatientName() + "  " + rsp.getPdfTypeFormat());
            ((TextView) convertView.findViewById(R.id.tv_title2)).setText(rsp.getCreateDateTime());
            return convertView;
        }
    }
}
