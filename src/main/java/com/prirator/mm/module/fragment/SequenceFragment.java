/*
 * Shows the logged-in user's own queue entries for one hospital and lets the user open
 * QueueFragment to check other departments. The instance is retained across configuration changes.
 * onCreate registers periodic event code 1 on the dispatcher handed in through
 * setTimerPostPeriodEvent and starts it. The same dispatcher is passed on to the QueueFragment it
 * creates. requestSequence sends the request to a SequenceCallback given this fragment, and
 * updateList binds the items and the empty state. Pull refresh and onRefresh reload without a
 * loading dialog, and a login result schedules a message on SequenceHandler.
 */
package com.prirator.mm.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.SequenceItem;
import com.prirator.mm.entity.receiver.SequenceReceiver;
import com.prirator.mm.eventdispatch.dispatcher.SequenceEventDispatcher;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.SequenceQueryActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses BasicFragment's pull-refresh, error-tip and request helpers, and overrides its
 * header-refresh and refresh hooks.
 */
public class SequenceFragment extends BasicFragment {

    private View rootView;

    @ViewInject(R.id.lv_sequence)
    private ListView listView;

    @ViewInject(R.id.btn_other_department)
    private Button otherDeptButton;

    /**
     * Can be null, and updateList treats null the same as an empty list.
     */
    ArrayList<SequenceItem> items;
    /** 定时刷新 */
    private SequenceEventDispatcher mTimerPostPeriodEvent;

    private SequenceAdapter adapter;

    /**
     * Can be null when newInstance is given null; requestSequence sends "" in that case.
     */
    private String hosId;
    private String hosName;
    
    /**
     * Created on the first "other department" click and reused after that until clearQueueFragment
     * drops it.
     */
    private QueueFragment queueFragment;

    public static SequenceFragment newInstance(String hosId, String hosName) {
        SequenceFragment f = new SequenceFragment();
        f.hosId = hosId;
        f.hosName = hosName;
        return f;
    }

    public void setTimerPostPeriodEvent(SequenceEventDispatcher mTimerPostPeriodEvent) {
        this.mTimerPostPeriodEvent = mTimerPostPeriodEvent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the instance is retained, the fields below outlive the activity, which is why
        // onCreateView checks the root's context.
        setRetainInstance(true);
        // Event code 1 fires every 60000 ms, one minute. QueueFragment registers code 2 on the
        // same dispatcher.
        mTimerPostPeriodEvent.postPeriodic(1, null, 60000L);
        mTimerPostPeriodEvent.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A root (and the adapter built on it) kept from an activity that a configuration change
        // destroyed is not reused: the layout is inflated again for the current activity.
        if (rootView == null || rootView.getContext() != getActivity()) {
            // Without this reset updateList would only notify an adapter attached to the old
            // ListView.
            adapter = null;
            rootView = inflater.inflate(R.layout.fragment_sequence, null);
            ViewUtils.inject(this, rootView);
            super.initErrorTip(ErrorTips.Type.SEARCH_QUEUE_NULL);
            super.bindPullRefreshView(listView, rootView);
            // Every newly inflated root starts its own load with the loading dialog shown.
            requestSequence(true);
        }
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created with this fragment when the instance is built. It is public so other code can post
     * to it.
     */
    public Handler handler = new SequenceHandler(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ActivityResult.RESULT_LOGIN) {
            // Posts message 1 after 10 ms on a successful login result. SequenceHandler decides
            // what to do with it.
            handler.sendEmptyMessageDelayed(1, 10);
        }
    }

    public void requestSequence(boolean showLoading) {
        if (showLoading) {
            MmApplication.getInstance().showLoading(getActivity());
        }
        // Needs a logged-in user, since both the id number and the session id are read from it
        // without a null check.
        String guid = mLoginEvent.getUser().getIdNo();
        String sesionId = mLoginEvent.getUser().getSessionId();
        // 获取排队列表
        mHttpEvent.send(new ApiRequest().getSequenceParams(hosId == null ? "" : hosId, guid, sesionId),
                SequenceReceiver.class, new SequenceCallback(this));
    }

    final void updateList() {
        if (getActivity() == null) {
            return;
        }
        
        // Each call updates the empty state before the list: a null or empty list shows the shared
        // error tip.
        if (items == null || items.size() == 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
        // The adapter is built once per root view. Later calls only swap its list reference and
        // notify.
        if (adapter == null) {
            adapter = new SequenceAdapter(items);
            adapter.getBitmapUtils().configDefaultLoadingImage(R.drawable.bg_doctor_default);
            adapter.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.bg_doctor_default);
            getListView().setAdapter(adapter);
            // The list is made visible only when the adapter is first attached.
            getListView().setVisibility(View.VISIBLE);
        } else {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * An inner class, so it creates its image loader from the enclosing fragment's activity.
     */
    class SequenceAdapter extends BaseAdapter {
        private List<SequenceItem> items = new ArrayList<SequenceItem>();
        /**
         * Built when the adapter is constructed, with the doctor placeholder as its default image.
         */
        private BitmapUtils bitmapUtils = BitmapUtil.createBitmapUtils(getActivity(), R.drawable.bg_doctor_default);

        public SequenceAdapter(List<SequenceItem> items) {
            setItems(items);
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
            // The position doubles as the row id, because items have no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New rows inflate the layout and keep a holder in their tag. Recycled rows reuse that
            // holder, so each row needs findViewById only once.
            if (convertView == null) {
                holder = new ViewHolder(parent.getContext(), R.layout.view_item_sequence_lv2);
                convertView = holder.rootView;
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            SequenceItem item = items.get(position);
            // The current clinic number and the user's own queue value are shown on two lines.
            holder.tipsText.setText(item.getCurrentClinic() + "\n" + item.getMyque());
            bitmapUtils.display(holder.headImage, item.getImgUrl());

            holder.docNameText.setText(item.getExpertName());
            holder.departmentText.setText(item.getDepartmentName());
            holder.hosText.setText(item.getHosName());
            
            holder.patientText.setText(item.getName());
            holder.indexText.setText(item.getOrderNo());
            
            return convertView;
        }

        public void setItems(List<SequenceItem> items) {
            // Null becomes an empty list, so getCount returns 0 instead of failing.
            this.items = items != null ? items : new ArrayList<SequenceItem>();
        }

        public BitmapUtils getBitmapUtils() {
            return bitmapUtils;
        }

        class ViewHolder {
            private View rootView;
            private TextView tipsText;
            private ImageView headImage;
            private TextView docNameText;
            private TextView departmentText;
            private TextView hosText;
            private TextView patientText;
            private TextView indexText;

            public ViewHolder(Context ctx, int resId) {
                rootView = View.inflate(ctx, resId, null);
                tipsText = (TextView) rootView.findViewById(R.id.tips_tv);
                headImage = (ImageView) rootView.findViewById(R.id.head_iv);
                docNameText = (TextView) rootView.findViewById(R.id.doc_name_tv);
                departmentText = (TextView) rootView.findViewById(R.id.department_tv);
                hosText = (TextView) rootView.findViewById(R.id.hos_tv);
                patientText = (TextView) rootView.findViewById(R.id.sequence_patient_tv);
                indexText = (TextView) rootView.findViewById(R.id.sequence_index_tv);
            }
        }
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * 点击其他科室查看
     */
    @OnClick(R.id.btn_other_department)
    private void onOtherDepartment(View view) {
        MobclickAgent.onEvent(getActivity(), "queqry_seeother_um_eid");
        // Static flag read elsewhere to show that the department query is on screen.
        SequenceQueryActivity.sequenceShowing = true;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        
        // The first click creates the query fragment, registers it as the activity's selection
        // listener and gives it this fragment's dispatcher. That has to happen before its onCreate
        // runs.
        if(queueFragment == null) {
            queueFragment = QueueFragment.newInstance(hosId, hosName);
            // 选中科室查询变化监听
            SequenceQueryActivity.setListener(queueFragment);
            queueFragment.setTimerPostPeriodEvent(mTimerPostPeriodEvent);
            
        }
        // Replacing the container swaps this screen for the query view, and the queueFragment
        // reference is kept for the next click.
        transaction.replace(R.id.rl_sequence_query, queueFragment);
        transaction.commit();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // Reloads quietly so the pull-refresh header acts as the progress indicator.
        super.onBaseHeaderRefresh(view);
        requestSequence(false);
    }
    
    /**
     * Dropping the reference makes the next click create a new QueueFragment and register it
     * again.
     */
    public void clearQueueFragment() {
        queueFragment = null;
    }

    @Override
    protected void onRefresh() {
        requestSequence(false);
    }

}
