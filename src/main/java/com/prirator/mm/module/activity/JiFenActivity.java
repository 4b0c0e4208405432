/*
 * Shows the user's points total and their points record list. onCreate sets up the title bar, then
 * sends two independent requests. loadUserInfo puts the returned total into pointsTv, and
 * loadPointDetails either fills the record list or shows the no-data view. The rules button opens
 * JiFenRuleActivity and the action button opens JiFenWebActivity. finish returns the user to the
 * main tab when the screen was opened with TO_MAIN_TAB.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.JiFenDetial;
import com.prirator.mm.entity.JiFenDetial.Item;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.RequestError;
import com.prirator.mm.http.ResponseListener;
import com.prirator.mm.module.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分
 *
 */
public class JiFenActivity extends BasicActivity {

    private TextView actionButton;
    private ListView pointsListView;
    TextView pointsTv;
    View listTitleView;
    String pointsValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadUserInfo();
        loadPointDetails();
    }

    private void initViews() {
        super.initTitleBarWithRight();
        titleText.setText("积分");
        rightButton.setText("积分规则");
        // A WRAP_CONTENT width lets the right button fit its label.
        android.view.ViewGroup.LayoutParams params=rightButton.getLayoutParams();
        params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(params);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	Intent intent=new Intent(JiFenActivity.this,JiFenRuleActivity.class);
            	startActivity(intent);
            }
        });
        pointsTv = (TextView) findViewById(R.id.jifen_tv);
        actionButton = (TextView) findViewById(R.id.button);
        pointsListView = (ListView) findViewById(R.id.listView);
        listTitleView=findViewById(R.id.list_title);
        actionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JiFenActivity.this, JiFenWebActivity.class);
                startActivity(intent);
			}
		});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ji_fen;
    }

    /**
     * The back button also calls finish, so both exits pass through the TO_MAIN_TAB check.
     * MainTabActivity is started before this activity closes.
     */
    @Override
    public void finish() {
        Intent intent = getIntent();
        if (intent.hasExtra("TO_MAIN_TAB")) {
            Intent to = new Intent(this, MainTabActivity.class);
            startActivity(to);
        }
        super.finish();
    }

    /**
     * The adapter is built once from the first response's list; later calls only notify it of
     * changes.
     */
    private void showDetails(JiFenDetial data) {
        if (adapter == null) {
            adapter = new JiFenAdapter(data.getBody());
            pointsListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    
    private JiFenAdapter adapter;

    // 加载积分
    private void loadUserInfo() {
        // Uses the logged-in user's session id and id number, so a logged-in user is required. The
        // response string is shown as it arrives, and a null response leaves the text unchanged.
        ApiRequest request = new ApiRequest().userPoints(mLoginEvent
                .getUser().getSessionId(), mLoginEvent.getUser().getIdNo());
        mHttpEvent.send(request, String.class,
                new ResponseListener<String>() {
                    @Override
                    protected void onRequestReturned(String data,
                            boolean resultLoadedFromCache, RequestError error) {
                        if (data != null) {
                        	pointsTv.setText(data);
                        }
                    }
                });
    }

    // 加载积分记录列表
    public void loadPointDetails() {
        ApiRequest request = new ApiRequest().pointsDetail(mLoginEvent
                .getUser().getSessionId());
        mHttpEvent.send(request, JiFenDetial.class,
                new ResponseListener<JiFenDetial>() {
                    @Override
                    protected void onRequestReturned(JiFenDetial data,
                            boolean resultLoadedFromCache, RequestError error) {
                        // A null response changes nothing. If the response is non-null but its
                        // body is null, the list header is hidden and the no-point-details view is
                        // shown. Otherwise the header is shown and the list is filled.
                        if (data != null) {
                            View noDataView = findViewById(R.id.no_point_details);
                            if (data.getBody() != null) {
                                noDataView.setVisibility(View.GONE);
                                listTitleView.setVisibility(View.VISIBLE);
                                showDetails(data);
                            } else {
                                listTitleView.setVisibility(View.GONE);
                                noDataView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * 积分记录列表适配器
     *
     */
    class JiFenAdapter extends BaseAdapter {
        /**
         * The list passed to the constructor replaces this initial empty list, and the adapter
         * reads the passed list by reference.
         */
        private List<Item> items = new ArrayList<JiFenDetial.Item>();

        public JiFenAdapter(List<Item> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh; the offered convertView is not reused.
            convertView = View.inflate(parent.getContext(),
                    R.layout.view_item_jifen, null);
            TextView nameTv = (TextView) convertView
                    .findViewById(R.id.name_tv);
            TextView hintTextView = (TextView) convertView
                    .findViewById(R.id.name_hint_tv);
            TextView valueView = (TextView) convertView
                    .findViewById(R.id.integral_tv);
            Item item = items.get(position);

            // The record's creation time is shown as a yyyy-MM-dd date string.
            nameTv.setText(com.ab.util.AbDateUtil.getStringByFormat(item.getCreateTime(),"yyyy-MM-dd"));
            hintTextView.setText(item.getOperationName());
            valueView.setText(item.getPointsNum());
            return convertView;
        }
    }
}
