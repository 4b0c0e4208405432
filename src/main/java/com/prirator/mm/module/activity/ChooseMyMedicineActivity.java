/*
 * Lets the user tick medicines from their own medicine list and hands the ticked ones back to the
 * calling screen. A caller starts it through startForResult with items chosen earlier, and
 * onCreate keeps them in tempList. It then shows any cached list and fetches the list from the
 * server, where initData removes duplicates and re-ticks rows that match tempList. MyAdapter draws
 * the rows and writes each checkbox change straight into the shared DrugNameInfo objects, so
 * drugDataList carries the selection state. The save button gathers the ticked rows into tempList
 * and returns them as the INTENT_DRUG_DATA extra with RESULT_OK.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.DrugNameInfoList;
import com.prirator.mm.entity.DrugNameInfoList.DrugNameInfo;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ChooseMyMedicineActivity extends BasicActivity implements AdapterView.OnItemClickListener {
    /**
     * Rows currently shown, or null until the cache or server supplies a body. The adapter is
     * given this same list, and save reads the checked flags of its items.
     */
    private List<DrugNameInfo> drugDataList;
    public static String INTENT_DRUG_DATA = "INTENT_DRUG_DATA";
    /**
     * Used as the request code in startActivityForResult, so the caller can tell this screen's
     * result apart.
     */
    public static int INTENT_RESULT_DRUG = 1561;
    @BindView(com.prirator.medical.R.id.lv_my_medi)
    SwipeMenuListView mediLv;

    private MyAdapter adpt;
    /**
     * Items chosen before. onCreate replaces this with the intent extra, and initData uses it to
     * pre-tick fetched rows. Save then clears and refills the same list with the ticked rows.
     */
    private ArrayList<DrugNameInfo> tempList = new ArrayList<DrugNameInfo>();

    public static void startForResult(BasicActivity fromActivity, ArrayList<DrugNameInfoList.DrugNameInfo> data) {
        Intent intent = new Intent(fromActivity, ChooseMyMedicineActivity.class);
        // A null selection becomes an empty list, so when the screen is started this way onCreate
        // never reads a null extra.
        ArrayList<DrugNameInfoList.DrugNameInfo> useData = (data == null) ? new ArrayList<DrugNameInfoList.DrugNameInfo>() : data;
        intent.putExtra(INTENT_DRUG_DATA, useData);
        fromActivity.startActivityForResult(intent, INTENT_RESULT_DRUG);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        mediLv.setOnItemClickListener(this);

        // Must be set before any response arrives, because initData iterates tempList to pre-tick
        // rows.
        tempList = (ArrayList<DrugNameInfo>) this.getIntent().getSerializableExtra(INTENT_DRUG_DATA);

        this.initViewRightSingleBtn();
        this.initListView();

        // 没登陆不请求网络数据，没必要走下面的流程
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }

        this.initMemoryCache();
    }

    private void initMemoryCache() {
        // The cache is keyed by the response class and 0, the same key initData writes with
        // setDataToMemo. Only a non-empty cached body is shown at once.
        DrugNameInfoList dataFromMemo = (DrugNameInfoList) this.getDataFromMemo(DrugNameInfoList.class, 0);
        if (dataFromMemo != null && dataFromMemo.getBody() != null && dataFromMemo.getBody().size() != 0) {
            this.drugDataList = dataFromMemo.getBody();
            this.initView();
        }
        // Runs even when the cache filled the list, so cached rows are followed by a reload.
        this.refreshData();
    }


    /**
     * Chooses how to load. With rows already shown it starts the pull view's header refresh. With
     * none it hides the empty state, shows a progress dialog and calls initData directly. Any
     * refresh still in progress is finished first.
     */
    private void refreshData() {
        this.mPullRefreshView.onHeaderRefreshFinish();
        if (drugDataList != null && drugDataList.size() > 0) {
            this.mPullRefreshView.headerRefreshing();
        } else {
            super.hideNoData();
            MmApplication.getInstance().showProgressDialog(this);
            this.initData();
        }
    }

    public void initData() {
        ReqParamHelper reqParamHelper = new ReqParamHelper();
        // Asks the server for the medicines of the logged-in user, using that user's id number and
        // session id. It is reached from refreshData and from a pull-down refresh.
        mHttpEvent.impDecodePosReq(reqParamHelper.getUserPrenoDrugInfo("", mLoginEvent.getCurrentUser().getIdNo(), "", mLoginEvent.getCurrentUser().getSessionId()), DrugNameInfoList.class, new OnResponseListener() {

            @Override
            protected void onResponseSuccess(Object obj, int code, String msg) {
                // Code 1 counts as success. Any other code shows the server message as a toast and
                // leaves drugDataList unchanged.
                if (code == 1) {
                    if (obj != null) {
                        DrugNameInfoList ll = (DrugNameInfoList) obj;
                        if (ll.getBody() != null) {
                            drugDataList = ll.getBody();

                            // 去重处理
                            HashSet<DrugNameInfo> hs = new HashSet<DrugNameInfo>(drugDataList);
                            // HashSet drops entries that are equal under DrugNameInfo's equals and
                            // hashCode. The new list follows HashSet order, not server order. For
                            // example, a body of [A, B, A] becomes two rows in unspecified order.
                            drugDataList = new ArrayList<DrugNameInfo>(hs);

                            // Re-ticks rows the caller had chosen; indexOf matches by equals. A
                            // chosen item the server no longer returns gets no row, so it is left
                            // out when save rebuilds tempList.
                            for (DrugNameInfo info : tempList) {
                                int index = drugDataList.indexOf(info);
                                if (index >= 0) {
                                    drugDataList.get(index).setChecked(true);
                                }
                            }

                        }
                        // Caches the whole response under the key that initMemoryCache reads, even
                        // when its body is null.
                        setDataToMemo(DrugNameInfoList.class, 0, obj);
                    }
                } else {
                    AbToastUtil.showToast(ChooseMyMedicineActivity.this, msg);
                }

                // Both outcomes rebuild the list and end the pull refresh, so the empty state and
                // refresh header match the latest data.
                ChooseMyMedicineActivity.this.initView();
                ChooseMyMedicineActivity.this.mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            protected void onResponseFailure(HttpException error, String info) {
                // Uses the application context for this toast, unlike the server-error branch.
                AbToastUtil.showToast(MmApplication.getInstance(), getString(R.string.net_error_msg));
                ChooseMyMedicineActivity.this.initView();
                ChooseMyMedicineActivity.this.mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViewRightSingleBtn() {
        // Reuses the base class header with right-hand text. That text acts as the save button,
        // handled in back.
        super.initViewHasRightText();
        tv_title_name.setText("我的用药");
        reg_title_right.setText("保存");
        reg_title_right.setVisibility(View.VISIBLE);
    }

    private void initListView() {
        // Prepares the empty-state tip that initView passes to showNoData, then attaches
        // pull-to-refresh to the list.
        super.initErrorTip(ErrorTips.Type.MEDICINE_INFO_NULL);
        super.bindPullRefreshView(mediLv);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row click only records an analytics event. Ticking happens through the checkbox
        // listener set in getView.
        MobclickAgent.onEvent(this, "mymed_addmedremind");
    }

    /**
     * 界面初始化
     */
    private void initView() {
        // Null and empty data both show the empty state, with its description line hidden.
        if (drugDataList == null || drugDataList.size() == 0) {
            super.showNoData(errorTip);
            this.noDataDescp.setVisibility(View.GONE);
        } else {
            super.hideNoData();
        }

        // The adapter is built once. Later calls must hand it the new list, because initData
        // replaces drugDataList with a fresh object the adapter would otherwise not see.
        if (adpt == null) {
            adpt = new MyAdapter(ChooseMyMedicineActivity.this, drugDataList);
            mediLv.setAdapter(adpt);
        } else {
            adpt.setDrugDataList(drugDataList);
            adpt.notifyDataSetChanged();
        }
    }

    /**
     * Handles both header buttons. The binding class routes each click here with the clicked view.
     */
    @OnClick({
            com.prirator.medical.R.id.img_title_back,
            com.prirator.medical.R.id.reg_title_right_tx})
    public void back(View v) {

        switch (v.getId()) {

            case com.prirator.medical.R.id.img_title_back:
                // Finishing without setResult gives the caller RESULT_CANCELED with no data.
                finish();
                break;

            case com.prirator.medical.R.id.reg_title_right_tx:
                // With nothing listed, save also finishes without a result.
                if (drugDataList == null || drugDataList.size() == 0) {
                    finish();
                    return;
                }

                // Rebuilds the selection from the checked flags; for example, rows A (ticked), B
                // and C (ticked) give [A, C]. The same tempList object is then put in the result
                // intent.
                tempList.clear();
                for (DrugNameInfo info : drugDataList) {
                    if (info.isChecked()) {
                        tempList.add(info);
                    }
                }

                Intent intent = new Intent();
                intent.putExtra(INTENT_DRUG_DATA, tempList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // A pull-down refresh reloads from the server; initData's callbacks end the refresh.
        this.initData();
    }


    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_my_medicine;
    }


    /**
     * Adapter over a list that may be null. Its rows read and write each DrugNameInfo's checked
     * flag.
     */
    public class MyAdapter extends BaseAdapter {

        private Context mContext;
        private LayoutInflater inflater;
        private List<DrugNameInfo> drugDataList = new ArrayList<>();

        public MyAdapter(Context mContext, List<DrugNameInfo> drugDataList) {
            this.mContext = mContext;
            this.inflater = LayoutInflater.from(this.mContext);
            this.drugDataList = drugDataList;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows.
            return drugDataList == null ? 0 : drugDataList.size();
        }

        @Override
        public Object getItem(int postion) {
            return drugDataList == null ? null : drugDataList.get(postion);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getItem returns null only for a null list, and then getCount is 0, so no row is
            // requested.
            final DrugNameInfo drug = (DrugNameInfo) getItem(position);
            ViewHolder holder = null;
            // New rows are inflated and their holder is stored as the view's tag. Recycled rows
            // take that holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(com.prirator.medical.R.layout.view_item_choose_my_medi_lv, null);
                holder = new ViewHolder(convertView);
                ButterKnife.bind(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // 复用的视图上还挂着上一行的监听，先移除，避免改到别的药品
            holder.checkBox.setOnCheckedChangeListener(null);
            // Runs while no listener is attached, so restoring the box from the model does not
            // write back into any item.
            if (drug.isChecked()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // 设置内容
            holder.title.setText(drug.getDrugName());
            // The listener captures this row's drug, so a tick changes only the item now shown in
            // the recycled view.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    drug.setChecked(isChecked);
                }
            });

            return convertView;
        }

        /**
         * Only swaps the reference. The caller must then call notifyDataSetChanged, as initView
         * does.
         */
        public void setDrugDataList(List<DrugNameInfo> drugDataList) {
            this.drugDataList = drugDataList;
        }

        class ViewHolder {

            @BindView(com.prirator.medical.R.id.my_medi_title)
            TextView title;
            @BindView(com.prirator.medical.R.id.cb_selected)
            CheckBox checkBox;

            /**
             * Looks up its two views by id in the row view.
             */
            public ViewHolder(View view) {

                title = (TextView) view.findViewById(com.prirator.medical.R.id.my_medi_title);
                checkBox = (CheckBox) view.findViewById(com.prirator.medical.R.id.cb_selected);
            }

            /**
             * Joins instruction and dosage with a slash. The dosage is the amount followed
             * directly by the unit, and it is kept only when both are non-empty. For example,
             * ("after meals", "2", "tablets") gives "after meals/2tablets", and ("after meals",
             * "2", "") gives "after meals".
             */
            public String getDrugDescpTx(String instruction, String usageDosage, String unitInfo) {
                instruction = AppUtil.isEmpty(instruction) ? "" : instruction;
                String dosage = "";
                if (!AppUtil.isEmpty(usageDosage) && !AppUtil.isEmpty(unitInfo)) {
                    dosage = usageDosage + unitInfo;
                }
                if (!AppUtil.isEmpty(instruction) && !AppUtil.isEmpty(dosage)) {
                    instruction = instruction + "/";
                }

                return instruction + dosage;
            }
        }

    }


}
