/*
 * Lists the doctors of one department and hands the one the user picks back to the caller.
 * startResult passes the hospital code, department code and department name; onCreate titles the
 * screen with the name, and getDoc loads the list once. A choice is made only through each row's
 * select view, whose tag holds the row position. Its listener returns that Doc under the key
 * result() reads and then finishes.
 */
package com.prirator.jtys.yuyue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirator.jtys.entity.Doc;
import com.prirator.jtys.entity.DoctorInfos;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.cynerio.newlib.http.CallBack;

import java.util.List;

public class SelectDocsActivity extends BasicActivity implements BaseAdapter.OnItemClickListener {

    /**
     * Request code 626 must match the one result() checks.
     */
    public static void startResult(Activity activity, String hosCode, String depCode, String depName) {
        Intent intent = new Intent(activity, SelectDocsActivity.class);
        intent.putExtra("hosCode", hosCode);
        intent.putExtra("depCode", depCode);
        intent.putExtra("depName", depName);
        activity.startActivityForResult(intent, 626);
    }

    /**
     * Gives null for other request codes or when the picker closed without data.
     */
    public static Doc result(int requestCode, Intent data) {
        if (requestCode == 626 && data != null) {
            return (Doc) data.getSerializableExtra("Doc");
        }
        return null;
    }

    private RecyclerView recyclerView;

    private BaseAdapter adapter = new BaseAdapter() {

        // One listener serves every row and finds its row through the tag set in onBindView rather
        // than a captured position, so recycled views still report the row they show now.
        private View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Integer position = (Integer) v.getTag();
                if (position != null) {
                    Doc doc = (Doc) adapter.getItem(position);
                    Intent intent = new Intent();
                    intent.putExtra("Doc", doc);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        };

        @Override
        public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
            return inflater.inflate(R.layout.view_item_jtys_doc, parent, false);
        }

        @Override
        public BaseHolder onCreateViewHolder(View convertView, int viewType) {
            return new BaseHolder(convertView) {
                private TextView docName;
                private TextView title;
                private TextView summary;
                private TextView type;
                private TextView money;
                private View select;
                private View rl;

                @Override
                public void initView() {
                    rl = itemView.findViewById(R.id.rl);
                    docName = bindText(R.id.name);
                    // The title id comes from another module's R class, unlike the other ids here.
                    title = bindText(com.ixnetia.sts.R.id.title);
                    summary = bindText(R.id.summary);
                    type = bindText(R.id.type);
                    money = bindText(R.id.money);

                    select = itemView.findViewById(R.id.select);
                    select.setOnClickListener(listener);
                }

                @Override
                public void onBindView(int position) {
                    final Doc doc = (Doc) getItem(position);
                    // Ordinary entries hide the doctor block and show only the "普通号" label; the
                    // fields inside that block keep whatever a recycled view held, but they are
                    // not visible while it is hidden.
                    if (doc.izNormal()) {
                        rl.setVisibility(View.GONE);
                        type.setText("普通号");
                    } else {
                        rl.setVisibility(View.VISIBLE);
                        docName.setText(doc.getDocName());
                        title.setText(doc.getPrincipalship());
                        summary.setText(doc.getDocIntro());
                        type.setText("专家号");
                        // The price gets a yuan sign only when a charge is present; the empty
                        // branch clears any text left by a recycled row.
                        if (!TextUtils.isEmpty(doc.getCharge())){
                            money.setText("￥"+doc.getCharge());
                        }else{
                            money.setText("");
                        }
                    }
                    // Set on every bind, so the tag follows the row this view now shows.
                    select.setTag(position);
                }
            };
        }
    };

    private String hosCode;
    private String depCode;
    private String depName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hosCode = getIntent().getStringExtra("hosCode");
        depCode = getIntent().getStringExtra("depCode");
        depName = getIntent().getStringExtra("depName");
        initViewTitle();
        tv_title_name.setText(depName);
        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // DividerItemDecoration sizes each divider by the drawable's intrinsic height, and a
        // ColorDrawable with no color set is transparent. The result is an 8 dp blank gap between
        // rows, converted to pixels for the screen density.
        itemDecoration.setDrawable(new ColorDrawable() {

            @Override
            public int getIntrinsicHeight() {
                return AppUtil.dip2px(SelectDocsActivity.this, 8);
            }
        });
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
        getDoc(hosCode, depCode);
    }

    private void getDoc(String hosCode, String depCode) {
        MmApplication.getInstance().showProgressDialog(this);
        new DoctorInfos(hosCode, depCode).post(new CallBack<List<Doc>>() {

            @Override
            protected void onResponse(Response<List<Doc>> response) {
                // No sequence check is needed: getDoc runs only from onCreate, so a single reply
                // fills the list.
                adapter.setList(response.getRspData());
                adapter.notifyDataSetChanged();
                if (response.getRspData().size() == 0) {
                    findViewById(R.id.noData).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.noData).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_docs;
    }

    /**
     * Row taps do nothing; selection goes only through the select view.
     */
    @Override
    public void onItemClick(BaseAdapter baseAdapter, View view, int position, Object item) {
    }
}
