/*
 * Shows the user's transaction history as a list filtered by transaction type and by date, and
 * reloads from the server on every filter change. Three fields hold the filter: jiaoyiDate, set
 * from the date dialog, and queryType with its label jiaoyiType, set from the radio group. Both
 * paths end in initTvDate, which updates the header and subtitle and then calls getData. Its
 * callback refills orderList in place, the same list the recycler view was given.
 * JiaoYiHisViewHolder draws each row.
 */
package com.cynerio.yzt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Response;
import com.cynerio.yzt.api.ApplyTypeT0110;
import com.cynerio.yzt.dialog.DialogSelectDate;
import com.cynerio.yzt.entity.YztHisOrder;
import com.cynerio.yzt.http.YztHttpCallBack;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class YZTJiaoYiHisActivity extends YZTBaseActivity {
    TzjRecyclerView mRecyclerView;
    /**
     * Handed to the recycler view once in initRecyclerView and afterwards only cleared and
     * refilled, never reassigned, so the view always sees the current data.
     */
    private List<YztHisOrder> orderList = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, YZTJiaoYiHisActivity.class));
    }

    TextView tvDate;
    ToggleButton tbCheckType;
    RadioGroup rgHisType;
    RadioButton rbXf, rbCz, rbAll;

    private String jiaoyiDate = "全部";
    private String queryType = "0";
    private String jiaoyiType = "交易记录";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yzt_jiaoyihis_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the listeners below are attached, since tbCheckType and
        // rgHisType stay null until then.
        ButterKnife.bind(this);

        initViewTitle(jiaoyiType);
        //加载右上角菜单栏图标
        mToolbar.inflateMenu(R.menu.yzt_menu_date);
        //对每一个菜单项定义一个监听器
        mToolbar.setOnMenuItemClickListener(menuListener);
        tbCheckType.setOnCheckedChangeListener(onCheckedChange);
        rgHisType.setOnCheckedChangeListener(rgOnCheckChange);

        // The list is set up before initTvDate starts the first load, so the response has an
        // attached list to notify.
        initRecyclerView();
        initTvDate();
    }

    Toolbar.OnMenuItemClickListener menuListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            DialogSelectDate date = new DialogSelectDate(YZTJiaoYiHisActivity.this);
            date.setTitleTx("选择时间")
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The chosen date comes from the tag of the clicked view. That tag
                            // must be a String, or the cast throws ClassCastException. Picking the
                            // same date again still reloads.
                            String tag = (String) v.getTag();
                            jiaoyiDate = tag;
                            initTvDate();
                        }
                    }).show();
            return true;
        }
    };

    CompoundButton.OnCheckedChangeListener onCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                rgHisType.setVisibility(View.VISIBLE);
            } else {
                rgHisType.setVisibility(View.GONE);
            }
        }
    };

    RadioGroup.OnCheckedChangeListener rgOnCheckChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each button sets a display label and the query code sent to the server: rb_xf gives
            // "1", rb_cz "2", rb_tx "3" and rb_all "0". An id not listed keeps the previous values
            // but still reloads.
            switch (checkedId) {
                case R.id.rb_xf:
                    jiaoyiType = "消费记录";
                    queryType = "1";
                    break;
                case R.id.rb_cz:
                    jiaoyiType = "充值记录";
                    queryType = "2";
                    break;
                case R.id.rb_all:
                    jiaoyiType = "全部";
                    queryType = "0";
                    break;
                case R.id.rb_tx:
                    jiaoyiType = "退值记录";
                    queryType = "3";
                    break;
            }
            initTvDate();
            // Unchecking the toggle fires onCheckedChange, which hides the radio group again after
            // a choice. If the toggle is already off, no change event fires.
            tbCheckType.setChecked(false);
        }
    };

    private void initRecyclerView() {
        mRecyclerView.setLineLayoutManager();
        mRecyclerView.setViewType(R.layout.item_jiaoyi_his_list, JiaoYiHisViewHolder.class);
        mRecyclerView.setDivider(false,false);
        mRecyclerView.setList(orderList);
        mRecyclerView.setDivider(AppUtil.dp2px(this, 1), 0xf7f7f7);
        mRecyclerView.setItemClickListener(new TzjAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TzjAdapter adapter, View view, int pos, Object item) {
                // Rows whose gitUnitState() is true open nothing. onBind hides their arrow, so
                // only rows showing an arrow respond to a tap.
                if (!orderList.get(pos).gitUnitState()) {
                    YZTJiaoYiDetailActivity.start(YZTJiaoYiHisActivity.this, orderList.get(pos));
                }
            }
        });
    }

    private void initTvDate() {
        // For example, type "消费记录" with date "全部" shows "消费记录(全部)".
        tvDate.setText(jiaoyiType + "(" + jiaoyiDate + ")");
        mToolbar.setSubtitle(jiaoyiType);
        getData();
    }

    private void getData() {
        showProgress();
        new LinkedHashMap<>();
        new ApplyTypeT0110(user().getIdNo(), jiaoyiDate, queryType).post(new YztHttpCallBack() {
            @Override
            protected void onResponse(Response resp) {
                // The local orderList shadows the field, so the field is reached through
                // YZTJiaoYiHisActivity.this. Clearing it and adding to it keeps the instance that
                // the recycler view holds.
                List<YztHisOrder> orderList = resp.keyList("orderList", YztHisOrder.class);
                YZTJiaoYiHisActivity.this.orderList.clear();
                YZTJiaoYiHisActivity.this.orderList.addAll(orderList);
                mRecyclerView.notifyDataSetChanged();
            }
        });
    }

    public static class JiaoYiHisViewHolder extends TzjViewHolder<YztHisOrder> {
        TextView tvHisName;
        TextView tvType;
        TextView tvDate;
        TextView tvMoney;
        TextView tvState;
        ImageView image, arrow;

        public JiaoYiHisViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter adapter, YztHisOrder data, int pos) {
            super.onBind(adapter, data, pos);
            tvHisName.setText(data.getCompany());
            tvType.setText(data.getConsumcategory());
            tvMoney.setText(data.gitUnit() + "￥" + data.getTransAmt());
            tvDate.setText(data.getTransTime());

            // A String switch throws NullPointerException if getTransFlag() returns null. Flags
            // "0", "3", "4" and any unlisted value show the success icon untinted, with the state
            // label hidden. "-1" shows the same icon tinted #F2B63D, with the label visible. "-2"
            // shows the failure icon.
            switch (data.getTransFlag()) {
                case "0":
                case "3":
                case "4":
                    image.setImageResource(R.drawable.ic_zf_success);
                    // Every branch sets the icon, the colour filter and the label visibility, so
                    // nothing set for an earlier row bound to this holder carries over. Colour 0
                    // is a fully transparent tint.
                    image.setColorFilter(0);
                    tvState.setVisibility(View.GONE);
                    break;
                case "-1":
                    image.setImageResource(R.drawable.ic_zf_success);
                    tvState.setVisibility(View.VISIBLE);
                    image.setColorFilter(Color.parseColor("#F2B63D"));
                    break;
                case "-2":
                    image.setImageResource(R.drawable.ic_zf_failed);
                    image.setColorFilter(0);
                    tvState.setVisibility(View.GONE);
                    break;
                default:
                    image.setImageResource(R.drawable.ic_zf_success);
                    image.setColorFilter(0);
                    tvState.setVisibility(View.GONE);
                    break;
            }

            // Both branches set both text colours and the arrow for the same reason.
            if (data.gitUnitState()) {
                tvType.setTextColor(tvType.getResources().getColor(com.cynerio.newlib.R.color.theme_color3));
                tvMoney.setTextColor(tvMoney.getResources().getColor(com.cynerio.newlib.R.color.theme_color3));
                arrow.setVisibility(View.GONE);
            } else {
                tvType.setTextColor(tvType.getResources().getColor(com.cynerio.newlib.R.color.red));
                tvMoney.setTextColor(tvMoney.getResources().getColor(com.cynerio.newlib.R.color.red));
                arrow.setVisibility(View.VISIBLE);
            }
        }
    }
}
