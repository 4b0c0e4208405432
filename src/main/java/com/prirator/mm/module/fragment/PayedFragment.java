/*
 * Shows a list of paid cost entries that can be narrowed to one hospital through a picker dialog.
 * Data arrives through newInstance, through setList from the hosting activity, or from an object
 * read from the memory cache in onCreateView. Each path goes through setPayedList, which fills
 * payedList, the hospital choices in hosList and the filtered listDatas. Then refresh pushes
 * listDatas into the adapter. When no data is found, or on a pull or retry refresh, the fragment
 * asks the hosting PayQueryCostResultActivity to request data, and because the fragment is
 * retained its root view and adapter survive activity recreation.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.common.adapter.PayedQueryAdapter;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.PayQueryCostResultActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PayedFragment extends BasicFragment{

    /**
     * An empty code keeps entries of all hospitals and offers the "全部医院" choice; a non-empty code
     * drops entries whose hospital code differs.
     */
    private String hosCode = "";

    /**
     * Set in onCreate; setUserVisibleHint sends no page statistics before it is true.
     */
    protected boolean isCreated = false;

    private View mRootView;

    /**
     * Entries left after hospital-code filtering; this is the same list object passed to
     * setPayedList, not a copy.
     */
    private List<PayCostDetailForDisplay> payedList = new ArrayList<>();

    private List<String> hosList = new ArrayList<>();

    /**
     * Current hospital choice; "全部医院" means every entry in payedList is shown.
     */
    private String choiced = "全部医院";

    /**
     * The entries actually shown; the adapter receives this same list, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<PayCostDetailForDisplay> listDatas = new ArrayList<>();

    private PayedQueryAdapter payedAdapter;

    ListView payedlistview;

    TextView choiceTv;

    ImageView cancle;

    TextView prompt;
    View promptRoot;

    private ListBouttonDialog<String> hosDia;

    public PayedFragment(){
    }

    /**
     * Called with fresh data: rebuilds the derived lists and redraws, and the redraw does nothing
     * while the fragment is not attached to an activity.
     */
    public void setList(List<PayCostDetailForDisplay> payedList) {
        this.setPayedList(payedList);
        refresh();
    }

    /**
     * Ends both the footer and header loading indicators; does nothing before the pull view is
     * bound.
     */
    public void loadFinish(){
        if(mPullRefreshView != null){
            mPullRefreshView.onFooterLoadFinish();
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    /**
     * The hospital code is set before the list so that setPayedList can filter by it.
     */
    public static PayedFragment newInstance(String hosCode,
                                            List<PayCostDetailForDisplay> payedList) {
        final PayedFragment pf = new PayedFragment();
        pf.setHosCode(hosCode);
        pf.setPayedList(payedList);
        return pf ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so fields such as mRootView and payedAdapter
        // survive.
        this.setRetainInstance(true);
        this.isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated and bound only once; later calls reuse it.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_payed_rootview, null);
            ButterKnife.bind(this, mRootView);
            initView();
        }

        // A reused root view may still sit in the previous container, and a view that has a parent
        // cannot be added again, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) mRootView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mRootView);
        }

        // Runs on every view creation, so cached data is reloaded and the list is redrawn each
        // time the view is shown again.
        initMemoryCache();
        return mRootView;
    }
    private void initMemoryCache() {
        // Reads a cached PayCostBean; when one is present, its payment body replaces the current
        // list.
        PayCostBean payBean =  (PayCostBean) this.getDataFromMemo(PayCostBean.class,0);
        if(payBean != null){
                this.setPayedList(payBean.getPaymentBody());
        }

        // With nothing to show, asks the hosting activity, which must be a
        // PayQueryCostResultActivity, to fetch data.
        if(payedList == null || payedList.size() == 0){
            ((PayQueryCostResultActivity)getActivity()).requestData(true);
        }

        refresh();
    }

    @Override
    public void onResume() {
        // The base class onResume reads this flag, so it must be set before the super call.
        super.tabFragStatistics = true;
        super.onResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(!this.isCreated){
            return;
        }
        if (isVisibleToUser) {
            MobclickAgent.onPageStart(getClass().getSimpleName());
        }
        else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }

    /**
     * Requires the ButterKnife binding to have set the view fields first.
     */
    private void initView() {
        super.initErrorTip(ErrorTips.Type.PAY_INFO_NULL);
        super.bindPullRefreshView(payedlistview, mRootView);

        this.choiceTv.setText(choiced);

        // Tapping the hospital label opens a picker listing hosList; choosing an item applies it
        // through setChoise.
        this.choiceTv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Built on each tap so the dialog uses the activity currently hosting this
                // retained fragment.
                hosDia = new ListBouttonDialog<>(getActivity());
                hosDia.setData(hosList);

                hosDia.setListener(new ListView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        setChoise(hosList.get(position));
                        hosDia.dismiss();
                    }
                });
                hosDia.addView("取消",new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        hosDia.dismiss();
                    }});

                hosDia.show();
            }});


        this.cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the reminder banner only for this view; nothing records that it was
                // closed.
                promptRoot.setVisibility(View.GONE);
            }
        });

        this.prompt.setText("缴费成功后请在自助机打印凭条（选择其他功能-凭条打印）");

    }

    /**
     * Example: with listDatas empty, the no-data tip appears and the adapter still gets the empty
     * list. The adapter is created on the first call; afterwards the same adapter receives the
     * list and is notified.
     */
    private void refresh() {
        if (getActivity() == null) {
            return;
        }

        if(listDatas == null || listDatas.size() == 0){
            super.showNoData(super.errorTip);
        }else {
            super.hideNoData();
        }

        if (payedAdapter == null) {
            payedAdapter = new PayedQueryAdapter(getActivity(),listDatas);
            payedlistview.setAdapter(payedAdapter);
        } else {
            payedAdapter.setListData(listDatas);
            payedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // A pull-down refresh asks the activity to reload with false, whereas onRefresh and the
        // empty-cache path pass true.
        super.onBaseHeaderRefresh(view);
        ((PayQueryCostResultActivity)getActivity()).requestData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payedAdapter != null) {
            payedAdapter.destroy();
        }
    }

    public String getHosCode() {
        return hosCode;
    }
    public void setHosCode(String hosCode) {
        this.hosCode = hosCode;
    }

    /**
     * Unlike loadFinish, this finishes only the header indicator.
     */
    public void closePullRefreshView(){
        if(mPullRefreshView != null){
            mPullRefreshView.onHeaderRefreshFinish();
        }
    }

    @Override
    protected void onRefresh(){
        ((PayQueryCostResultActivity)getActivity()).requestData(true);
    }

    // Drops entries of other hospitals when a hospital code is set and rebuilds the hospital choices
    private void setPayedList(List<PayCostDetailForDisplay> payedList){
        this.payedList = payedList;

        // Both derived lists are rebuilt from scratch on every call.
        listDatas.clear();
        hosList.clear();

        if(TextUtils.isEmpty(this.hosCode)) {
            hosList.add("全部医院");
        }

        Iterator<PayCostDetailForDisplay> payIter = this.payedList.iterator();
        while(payIter.hasNext()){
            PayCostDetailForDisplay item = payIter.next();

            if(!TextUtils.isEmpty(this.hosCode)){
                // Removing through the iterator shrinks the list that was passed in, so the
                // caller's list is filtered as well.
                if(!item.getHospitalCode().equals(this.hosCode)){
                    payIter.remove();
                    continue;
                }
            }

            if(!hosList.contains(item.getHospitalName())){
                hosList.add(item.getHospitalName());
            }

            // Filtering uses the choice from before this call; choiced is only corrected after the
            // loop.
            if(choiced.equals(item.getHospitalName()) || choiced.equals("全部医院")){
                listDatas.add(item);
            }

        }

        // Example: an empty hosCode with entries from A, B, A gives hosList ["全部医院", A, B].
        // A choice still present in hosList is kept; otherwise choiced becomes hosList.get(0), and
        // with hosCode set that is the first matching hospital name. With
        // no matching entry hosList is empty and choiced keeps its old value.
        if(hosList.size() > 0 && !hosList.contains(choiced)){
            choiced = hosList.get(0);
        }

    }

    /**
     * Example: choosing hospital A refills listDatas with entries whose hospital name is A, and
     * choosing "全部医院" refills it with every entry. A name not found in hosList shows all entries.
     */
    private void setChoise(String name){
        choiced = name;
        choiceTv.setText(choiced);

        listDatas.clear();

        if(hosList.contains(name)){
            for(PayCostDetailForDisplay item :payedList){
                if(name.equals(item.getHospitalName()) || choiced.equals("全部医院") ){
                    listDatas.add(item);
                }
            }
        }else{
            listDatas.addAll(payedList);
        }
        refresh();

    }

}
