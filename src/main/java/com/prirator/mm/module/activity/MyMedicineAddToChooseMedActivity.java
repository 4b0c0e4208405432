/*
 * Shows a single-choice list of drug names and returns the tapped name to the caller as an
 * activity result. Rows come first from a PayCostBean in the memory cache, keeping only details
 * whose item class is "0". They are then replaced by a network request whose DrugNameInfoList body
 * refills itemList and is itself stored in the memory cache. itemList is the one list shared by
 * the activity and PopDiaAdapter, so every load changes it in place and then calls refreshListView
 * to redraw and toggle the empty-state tip. haveChoosed starts as the caller's current name and
 * marks the matching row as checked.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.DrugNameInfoList;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MyMedicineAddToChooseMedActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    private PopDiaAdapter popDiaAdapter;
    /**
     * Sent as the hospital code argument of the drug-name request in requestData.
     */
    private String hosCode = "";
    /**
     * Shared by reference with PopDiaAdapter, so loaders clear and refill it in place instead of
     * replacing it; the adapter then always sees the current rows.
     */
    private List<PayItemDetail> itemList = new ArrayList<>();
    /**
     * Request code used by startForResult; the caller matches it in its own onActivityResult.
     */
    public static final int TURNTO_CHOOSEMED_ACTIVITY = 1;//跳转选择页
    /**
     * Result code set in onItemClick together with the "choosedMed" extra.
     */
    public static final int RETURENTO_MYMEDICINEADD = 2;//返回药品名称格式
    /**
     * getView compares every row title against this ignoring case; the empty string matches only
     * rows with a blank title, whose radio buttons are hidden anyway.
     */
    private String haveChoosed = "";

    ListView listView;

    /**
     * 对外跳转调用方法
     */
    public static void startForResult(BasicActivity activity, String haveChoosed) {
        // The caller's current entry travels under "ed_drug_name" so that row already shows as
        // checked when the list opens.
        Intent startIntent = new Intent(activity, MyMedicineAddToChooseMedActivity.class);
        startIntent.putExtra("ed_drug_name", haveChoosed);
        activity.startActivityForResult(startIntent, TURNTO_CHOOSEMED_ACTIVITY);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_mymedicineadd_choosemed;
    }

    /**
     * Order matters: ButterKnife must bind listView before the click listener is set, and
     * haveChoosed must be read before any load redraws rows against it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        listView.setOnItemClickListener(this);
        if (getIntent().hasExtra("ed_drug_name")) {
            haveChoosed = getIntent().getStringExtra("ed_drug_name");
        }
        initTileLayout();
        initListView();
        initData();
    }

    /**
     * 初始化标题的布局.
     */
    private void initTileLayout() {
        super.initViewTitleNoButton();
        super.tv_title_name.setText("选择药品");
    }

    /**
     * The adapter is built over itemList itself; hideNoData runs now because the list starts empty
     * and the first load decides whether the tip appears.
     */
    private void initListView() {
        initErrorTip(ErrorTips.Type.CHOOSE_MED);
        bindPullRefreshView(listView);
        popDiaAdapter = new PopDiaAdapter(itemList);
        popDiaAdapter.setDataList(itemList);
        listView.setAdapter(popDiaAdapter);
        hideNoData();
    }

    /**
     * 获取数据.
     */
    private void initData() {
        // Starts from an empty list, then getMemoryCache shows cached rows and triggers a fresh
        // fetch.
        if (itemList != null && itemList.size() > 0) {
            itemList.clear();
        }
        getMemoryCache();
    }
    @Override
    protected void initEvent() {
        super.initEvent();
        mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
    }

    /**
     * 获取测试数据
     * @return
     */
    private List<PayCostDetailForDisplay> testData() {
        // Builds three groups holding two, three and four details, all with item class "0" and
        // named from the loop indices, for example "药品 1  2".
        List<PayCostDetailForDisplay> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PayCostDetailForDisplay payCostDetailForDisplay = new PayCostDetailForDisplay();
            ArrayList<PayItemDetail> detailList = new ArrayList<>();
            for (int j = 0; j < i + 2; j++) {
                PayItemDetail payItemDetail = new PayItemDetail();
                payItemDetail.setItemClass("0");
                payItemDetail.setItemName("药品 " + i + "  " + j);
                detailList.add(payItemDetail);
            }
            payCostDetailForDisplay.setDetailList(detailList);
            list.add(payCostDetailForDisplay);
        }
        return list;
    }

    /**
     * Requests drug names with hosCode plus the current user's ID number and session ID. On status
     * 1 the raw response is cached and a non-null body replaces itemList; any other status toasts
     * the server message. Success and failure both redraw the list and end the header refresh, so
     * the pull indicator stops either way.
     */
    public void requestData(boolean isShowProgress) {
        // 加载等待
        if (isShowProgress) {
            MmApplication.getInstance().showProgressDialog(this);
        }
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserPrenoDrugInfo(hosCode, mLoginEvent.getCurrentUser().getIdNo(), "", mLoginEvent.getCurrentUser().getSessionId()), DrugNameInfoList.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object data, int status, String msg) {
                switch (status) {
                    case 1:
                        if (data != null) {
                            // Stored before the body check, so a response without a body is still
                            // cached.
                            setDataToMemo(DrugNameInfoList.class, 0, data);
                            DrugNameInfoList list = (DrugNameInfoList) data;
                            if (list.getBody() != null) {
                                getDrugNameDataList(list.getBody());
                            }
                        }
                        break;
                    default:
                        AbToastUtil.showToast(MyMedicineAddToChooseMedActivity.this, msg);
                        break;
                }
                refreshListView();
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            protected void onResponseFailure(HttpException e, String msg) {
                // Shows a fixed network-error text instead of msg; itemList keeps whatever rows it
                // already had.
                AbToastUtil.showToast(MmApplication.getInstance(), getString(R.string.net_error_msg));
                refreshListView();
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    /**
     * 获取内存缓存
     */
    private void getMemoryCache() {
        // Cached rows are shown at once when present; refreshData then chooses how to fetch fresh
        // ones based on whether any rows are on screen.
        PayCostBean memoCost = (PayCostBean) getDataFromMemo(PayCostBean.class, 0);
        List<PayCostDetailForDisplay> list = null;
        if (memoCost != null) {
            list = memoCost.getPaymentBody();
        }
        if (list != null && list.size() != 0) {
            //取出ItemClass为0的明细
            getPayItemDetailDataList(list);
            refreshListView();
        }
        refreshData();
    }

    /**
     * 下拉刷新数据.
     */
    private void refreshData() {
        // With rows already shown, the pull view's own header refresh is started so the update
        // appears as a pull indicator; with an empty list, requestData(true) runs directly and
        // shows a progress dialog.
        mPullRefreshView.onHeaderRefreshFinish();
        if (itemList != null && itemList.size() > 0) {
            mPullRefreshView.headerRefreshing();
        } else {
            hideNoData();
            requestData(true);
        }
    }

    /**
     * 过滤数据
     *
     * @param detailList
     */
    @Deprecated
    private void getPayItemDetailDataList(List<PayCostDetailForDisplay> detailList) {
        // Flattens all groups in order and keeps details whose item class equals "0" ignoring
        // case; a null or empty input leaves itemList untouched. Example: groups with classes
        // ["0","1"] and ["0"] give two rows.
        if (detailList != null && detailList.size() > 0) {
            if (itemList != null && itemList.size() > 0) {
                itemList.clear();
            }
            for (PayCostDetailForDisplay payCostDetailForDisplay : detailList) {
                List<PayItemDetail> list = payCostDetailForDisplay.getDetailList();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItemClass().equalsIgnoreCase("0")) {
                            itemList.add(list.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取药品名称数据
     *
     * @param detailList
     */
    private void getDrugNameDataList(List<DrugNameInfoList.DrugNameInfo> detailList) {
        // Replaces itemList with one PayItemDetail per drug that carries only the drug name; a
        // null or empty body leaves the current rows, so an empty server list does not wipe rows
        // loaded from the cache.
        if (detailList != null && detailList.size() > 0) {
            if (itemList != null && itemList.size() > 0) {
                itemList.clear();
            }
            for (DrugNameInfoList.DrugNameInfo payCostDetailForDisplay : detailList) {
                PayItemDetail itemDetail = new PayItemDetail();
                itemDetail.setItemName(payCostDetailForDisplay.getDrugName());
                itemList.add(itemDetail);
            }
        }
    }

    /**
     * 刷新界面.
     */
    private void refreshListView() {
        // Every load path ends here: it notifies the adapter, then shows errorTip when itemList is
        // empty and hides it otherwise.
        popDiaAdapter.notifyDataSetChanged();
        if (itemList == null || itemList.size() == 0) {
            showNoData(errorTip);
        } else {
            hideNoData();
        }
    }

    /**
     * 返回
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /**
     * A tap toggles the row's radio button: if now checked, the row's title text is returned, and
     * if unchecked, an empty string is returned. Either way the result goes back with
     * RETURENTO_MYMEDICINEADD and the activity closes, so each visit handles one tap.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //判断是否是已选中项
        RadioButton choose_rb = (RadioButton) view.findViewById(R.id.choose_rb);
        choose_rb.setChecked(!choose_rb.isChecked());
        if(choose_rb.isChecked()){
            TextView title_tv_left = (TextView) view.findViewById(R.id.title_tv_left);
            haveChoosed =title_tv_left.getText().toString(); //记录当前选中的值
        }else {
            haveChoosed ="";
        }
        //刷新数据
        popDiaAdapter.notifyDataSetChanged();
        //添加标签,回到新增页面
        setResult(RETURENTO_MYMEDICINEADD,new Intent().putExtra("choosedMed",haveChoosed));
        finish();

    }

    /**
     * Renders the shared itemList; iopencloseOper here only supplies row titles, and its other
     * callbacks do nothing.
     */
    public class PopDiaAdapter extends BaseAdapter {


        boolean isCenter = false;

        /*
       * 设置开启与关闭的实现方法
       */
        PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper() {

            @Override
            public void dealOpen() {
                //什么也不做
            }

            @Override
            public void dealClose() {
                //什么也不做
            }

            /*
             * string数组的设定,可根据item的position添加相应的文字
             */
            @Override
            public String setTitleContent(int position) {
                // A null row or blank name yields "", which getView treats as a hidden row.
                if (dataList.get(position) != null && !AppUtil.isEmpty(dataList.get(position).getItemName())) {
                    return dataList.get(position).getItemName();
                }
                return "";
            }

            /*
             * 选中item需要进行的操作设置
             */
            @Override
            public void dealChoose(Object holder) {
                //什么也不做
            }

            /*
             * 未选中item需要进行的操作设置
             */
            @Override
            public void dealNotChoose(Object holder) {
                //什么也不做
            }

        };

        public List<PayItemDetail> getDataList() {
            return dataList;
        }

        public void setDataList(List<PayItemDetail> dataList) {
            this.dataList = dataList;
        }

        private List<PayItemDetail> dataList;

        /*
         * 构造函数
         */
        public PopDiaAdapter(List<PayItemDetail> dataList) {
            this.dataList = dataList;

        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the rows have no stable id of their own.
            return position;
        }

        /** ViewHolder，用于缓存控件 */
        public final class ViewHolder {
            public TextView title_tv;
            public RadioButton choose_rb;
        }

        /**
         * Recycles convertView through ViewHolder. A blank title makes both the text and the radio
         * button INVISIBLE, so they keep their space. The check state is reset on every bind from
         * haveChoosed, because a recycled view would otherwise keep the previous row's check.
         * Example: haveChoosed "Aspirin" checks a row titled "aspirin".
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {

                // Inflated without a parent, so the item root's own layout params are not applied.
                convertView = getLayoutInflater().inflate(R.layout.item_dialog_popup, null);

                holder = new ViewHolder();
                holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv_left);
                holder.title_tv.setVisibility(View.VISIBLE);
                holder.choose_rb = (RadioButton) convertView.findViewById(R.id.choose_rb);
                holder.choose_rb.setVisibility(View.VISIBLE);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!AppUtil.isEmpty(iopencloseOper.setTitleContent(position))) {
                holder.title_tv.setText(iopencloseOper.setTitleContent(position));
                holder.title_tv.setVisibility(View.VISIBLE);
                holder.choose_rb.setVisibility(View.VISIBLE);
            } else {
                holder.title_tv.setText("");
                holder.title_tv.setVisibility(View.INVISIBLE);
                holder.choose_rb.setVisibility(View.INVISIBLE);
            }
            //所有选项实时显示当前选中状态
            if (haveChoosed.equalsIgnoreCase(holder.title_tv.getText().toString())){
                holder.choose_rb.setChecked(true);
            }else {
                holder.choose_rb.setChecked(false);
            }
            return convertView;
        }

    }
    /**
     * Pull-to-refresh reloads without a progress dialog.
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        requestData(false);//下拉刷新时不再显示进度条
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 99, result 999 reloads through refreshData and any other result closes
        // this screen; other request codes are ignored here.
        if (requestCode == 99) {
            if (resultCode != 999) {
                finish();
            } else {
                refreshData();
            }
        }
    }


}
