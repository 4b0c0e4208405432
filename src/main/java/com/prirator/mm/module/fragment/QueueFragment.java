/*
 * Queries the doctors' queue for one hospital and department. The hospital is picked through
 * HospitalSelectorActivity and reported to onHospitalSelected, and the department arrives through
 * onDepartmentSelected. Choosing a hospital resets the department, and either choice clears old
 * results. onQuery blanks any id whose label still shows its placeholder text, then queryQueue
 * checks both ids and sends the request to a QueueCallback given this fragment. refreshList binds
 * queueItems to the list. setTimerPostPeriodEvent must be called before onCreate, because onCreate
 * registers a periodic event on that dispatcher.
 */
package com.prirator.mm.module.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.util.StringUtil;
import com.prirator.mm.common.view.NoScrollListView;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.QueueItem;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.receiver.QueueReceiver;
import com.prirator.mm.eventdispatch.dispatcher.SequenceEventDispatcher;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.HospitalSelectorActivity;
import com.prirator.mm.module.activity.SequenceQueryActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the selection listener for SequenceQueryActivity, so its hospital and department
 * callbacks change the query ids directly.
 */
public class QueueFragment extends BasicFragment implements SequenceQueryActivity.SelectionListener {

    private View rootView;

    @ViewInject(R.id.tv_query_dep_select)
    public TextView depSelectText;

    @ViewInject(R.id.lv_query_result)
    private NoScrollListView resultList;

    @ViewInject(R.id.btn_query)
    private Button queryButton;

    @ViewInject(R.id.rl_query_hos_select)
    private RelativeLayout hosSelectLayout;

    @ViewInject(R.id.rl_query_dep_select)
    private RelativeLayout depSelectLayout;

    @ViewInject(R.id.tv_query_hos_select)
    private TextView hosSelectText;

    @ViewInject(R.id.ll_result)
    private RelativeLayout resultLayout;

    /** 定时刷新 */
    private SequenceEventDispatcher mTimerPostPeriodEvent;

    /** 排队查询列表 */
    ArrayList<QueueItem> queueItems;

    /** 排队查询适配器 */
    MySimpleAdapter<QueueItem> adapter;

    private final static List<Map<String, String>> sharedRows = new ArrayList<Map<String, String>>();

    String cachedDepName = "";

    /**
     * Copied from the logged-in user on each query that passes validation.
     */
    String idNo = "";

    /** 医院名称 */
    String hosName = "";

    /** 医院名称ID */
    String hosId = "";

    /** 科室名称ID */
    String depId = "";

    /** 扩展字段 */
    String queryExtra = "";

    @ViewInject(R.id.layout_nodatehint)
    protected View noDataLayout;

    /**
     * The ids are set as fields, not arguments, and null becomes "", so the isEmpty and
     * equalsIgnoreCase checks never see null.
     */
    public static QueueFragment newInstance(String hosId, String hosName) {
        QueueFragment f = new QueueFragment();
        f.hosId = hosId == null ? "" : hosId;
        f.hosName = hosName == null ? "" : hosName;
        return f;
    }
    
    /**
     * Must be set before onCreate runs, since onCreate uses this dispatcher without a null check.
     */
    public void setTimerPostPeriodEvent(
            SequenceEventDispatcher mTimerPostPeriodEvent) {
        this.mTimerPostPeriodEvent = mTimerPostPeriodEvent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers event code 2 with a 60000 ms (one minute) period. The dispatcher is started
        // and then paused at once, so no ticks fire until something resumes it.
        mTimerPostPeriodEvent.postPeriodic(2, null, 60000L);
        mTimerPostPeriodEvent.start();
        mTimerPostPeriodEvent.pause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_query, null);
            ViewUtils.inject(this, rootView);
            // Uses the fragment's own no-data layout, with a fixed title and no description line.
            super.initFooterChildView(noDataLayout);
            noDataTitle.setText("没有排队信息");
            noDataDescp.setVisibility(View.GONE);
            super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        }
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }
        // The hospital label is only replaced when both id and name are known. Otherwise it keeps
        // the layout's placeholder text.
        if (!TextUtils.isEmpty(hosId) && !TextUtils.isEmpty(hosName)) {
            hosSelectText.setText(hosName);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.btn_query)
    private void onQuery(View v) {
        MobclickAgent.onEvent(getActivity(), "queqry_qry");
        // A label that still equals the placeholder string means nothing was chosen, so a stale id
        // left from earlier is dropped.
        if (depSelectText.getText().toString().trim().equals(getString(R.string.home_dep_select_tx))) {
            depId = "";
        }
        if (hosSelectText.getText().toString().trim().equals(getString(R.string.home_hos_select_tx))) {
            hosId = "";
        }
        queryQueue(true);
    }

    /**
     * 选择科室
     */
    @OnClick(R.id.rl_query_dep_select)
    private void chooseDepart(View v) {
        // The current hospital is passed so the department check can use it.
        mLogicEvent.checkDepSelect(getActivity(), hosId, hosName);
    }

    /**
     * 选择医院
     */
    @SuppressLint("NewApi")
    @OnClick(R.id.rl_query_hos_select)
    private void chooseHos(View v) {
        // The selector's result comes back through onHospitalSelected.
        HospitalSelectorActivity.startForResult(this, getResources().getString(R.string.app_title_queuequery), null);
        
    }

    /**
     * 排队查询
     * 
     * @param needLoading
     *            是否需要显示loading
     */
    public void queryQueue(boolean needLoading) {
        // Both ids are required. With hosId "" the user gets the hospital prompt. With a hospital
        // but depId "" the user gets the department prompt. When needLoading is false the check
        // returns without any prompt.
        if (StringUtil.isEmpty(depId) || StringUtil.isEmpty(hosId)) {
            if (needLoading) {
                if (StringUtil.isEmpty(hosId)) {
                    MmApplication.getInstance().showToast("请先选择医院", Toast.LENGTH_LONG);
                } else if (StringUtil.isEmpty(depId)) {
                    MmApplication.getInstance().showToast("请先选择科室", Toast.LENGTH_LONG);
                }
            }
            return;
        }
        if (mLoginEvent.getUser() != null) {
            idNo = mLoginEvent.getUser().getIdNo();
        }
        // The extra field is always reset to empty before each request.
        queryExtra = "";

        // Only user-started queries show the loading dialog. Calls with false run without it.
        if (needLoading) {
            MmApplication.getInstance().showLoading(getActivity());
        }

        mHttpEvent.send(new ApiRequest().getQueueParams(hosId, depId, queryExtra, mLoginEvent.getUser().getSessionId()),
                QueueReceiver.class, new QueueCallback(this));
    }

    final void refreshList() {
        // A reply can arrive after the fragment has left its activity, and the adapter needs a
        // Context.
        if (getActivity() == null) {
            return;
        }
        hideNoData();
        if (adapter == null) {
            // Each key is bound to the view id at the same index: imgUrl to the doctor image, up
            // to theque to the clinic number.
            adapter = new MySimpleAdapter<QueueItem>(getActivity(), queueItems, R.layout.view_item_query_lv,
                    new String[] { "imgUrl", "expertName", "mExpertTitle", "currentClinic", "theque" }, new int[] {
                            R.id.img_doctor_image, R.id.tv_doc_name, R.id.tv_doc_department, R.id.tv_current_clinic_num,
                            R.id.tv_clinic_num });
            adapter.getBitmapUtils().configDefaultLoadingImage(R.drawable.bg_doctor_default);
            adapter.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.bg_doctor_default);
            resultList.setAdapter(adapter);
        } else {
            // The adapter is given the current list reference, because queueItems may have been
            // replaced since the adapter was built.
            adapter.setmObjs(queueItems);
            adapter.notifyDataSetChanged();
        }
        // An empty or missing list shows a department-specific no-data tip on the shared errorTip.
        if(queueItems == null || queueItems.size() == 0){
            errorTip.setErrorTipTitle("暂无该科室排队信息");
            showNoData(errorTip);
        }
    }

    @Override
    public void onDepartmentSelected(String depId, String depName) {
        // 获得科室代码
        this.depId = depId;
        depSelectText.setText(depName);
        
        Bundle bundle = new Bundle();
        bundle.putString("tvdepName", depName);
        bundle.putString("depId", this.depId);

        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 1;
        // A new department makes earlier results stale, so they are cleared until the next query.
        clearResults();
    }

    @Override
    public void onHospitalSelected(Hos hos) {
        String newHosId = hos.getHospitalCode();
        String newHosName = hos.getHospitalName();
        // The no-data hint is hidden only when the hospital actually changes (compared ignoring
        // case).
        if (hosId != null && !hosId.equalsIgnoreCase(newHosId)) {
            hideNoData();
        }
        hosSelectText.setText(hos.getHospitalName());
        hosId = newHosId;
        hosName = newHosName;
        // A department belongs to one hospital, so both the label and the id are reset to force a
        // new choice.
        depSelectText.setText(R.string.home_dep_select_tx);
        depId = "";
        clearResults();
    }

    /**
     * 清楚以前的查询结果
     */
    private void clearResults() {
        if (queueItems != null) {
            queueItems.clear();
        }
        // Detaching the adapter empties the list on screen, and leaving it null makes the next
        // refreshList build a fresh one.
        adapter = null;
        resultList.setAdapter(adapter);
    }


}
