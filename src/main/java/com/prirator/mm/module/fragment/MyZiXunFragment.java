/*
 * Shows the logged-in user's consultation items in a pull-to-refresh list and reloads them from
 * the server. The root view is built once; creating it starts a header refresh, and
 * onBaseHeaderRefresh calls getData4Net. A successful reply fills both mList and the adapter's
 * list, then refreshDate either redraws the rows or shows the empty-state view, depending on
 * mList. Tapping a row opens WenDaAskDetailActivity with request code 1, and a result code of 2
 * from it triggers a reload. mList is also the list that delete() indexes into and shrinks.
 */
package com.prirator.mm.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyAskAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.WenDaAskDetailActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class MyZiXunFragment extends BasicFragment implements AdapterView.OnItemClickListener {

    /**
     * Kept across onCreateView calls so that the list, adapter and pull view are built only once;
     * later calls just detach and return it.
     */
    private View mRootView;
    private ListView mListView;
    private MyAskAdapter mAdapter;

    /**
     * Holds the last successfully loaded items, separate from the adapter's own list; its size
     * decides the empty-state view and delete() indexes into it.
     */
    private List<Consultation.Item> mList = new ArrayList<>();

    /**
     * The arguments bundle is empty, so nothing is read back from it.
     */
    public static MyZiXunFragment newInstance(){
        Bundle bundle = new Bundle();
        MyZiXunFragment fragment = new MyZiXunFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.reuse_refresh_list, null);
            mListView = mRootView.findViewById(com.cynerio.newlib.R.id.listView);
            //设置分割线

            mListView.setDivider(null);
            // The height must be set after setDivider(null), because ListView resets the divider
            // height to 0 when the divider is null; this leaves a 10 dp gap between rows with
            // nothing drawn in it.
            mListView.setDividerHeight(AppUtil.dp2px(inflater.getContext(),10));

            mAdapter = new MyAskAdapter(getActivity());
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);

            // The error tip and pull view are set up, and the first refresh started, only when the
            // root is first built; a reused root keeps whatever list it already shows.
            super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
            super.bindPullRefreshView(mListView, mRootView);
            //开始刷新
            mPullRefreshView.headerRefreshing();
        }
        // A cached root may still be attached to the container of an earlier creation, and adding
        // a view that already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup tempParent = (ViewGroup) mRootView.getParent();
        if (tempParent != null) {
            tempParent.removeView(mRootView);
        }
        // The empty-state view is hidden on every creation; refreshDate shows it again once a load
        // leaves mList empty.
        super.hideNoData();
        return mRootView;
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView pullRefreshView) {
        mAdapter.getList().clear();
        getData4Net();
    }

    private void getData4Net(){
        MmApplication.getInstance().showProgressDialog(getContext());

        mAdapter.getList().clear();

        // Sends the current user's session id and phone number, the constant "2" and two empty
        // strings, and decodes the reply as Consultation.
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getConsultationListForApp(mLoginEvent.getCurrentUser().getSessionId(), "", "2", mLoginEvent.getCurrentUser().getPhoneNumber(),""),
                Consultation.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object result, int reply, String message) {
                        // A reply of 1 counts as success; any other reply shows the server message
                        // in a long toast and leaves mList and the list display unchanged.
                        if (reply == 1) {
                            List<Consultation.Item> adviceinfo = ((Consultation) result).getAdviceinfo();

                            // mList is replaced entirely, while the adapter's items are appended
                            // to a list that getData4Net already cleared, so both end up holding
                            // the same items.
                            MyZiXunFragment.this.mList.clear();
                            mList.addAll(adviceinfo);
                            mAdapter.addAll(adviceinfo);
                            refreshDate();
                        } else {
                            MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                        }
                        // The header refresh is finished on both branches so the spinner stops
                        // even when the server rejects the request.
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                        mPullRefreshView.onHeaderRefreshFinish();
                        // On a network failure the rows are still redrawn from the adapter's
                        // cleared list, but whether the empty-state view appears depends on mList,
                        // which this path leaves as it was.
                        refreshDate();
                    }
                }
        );

    }

    private void refreshDate(){
        if (mAdapter != null) mAdapter.notifyDataSetChanged();

        // Empty case: both backgrounds turn white, and errorTip gets an image and a prompt title
        // before the no-data view is shown.
        if (mList.size() == 0){
            mListView.setBackgroundResource(com.cynerio.newlib.R.color.white);
            noDataView.setBackgroundResource(com.cynerio.newlib.R.color.white);
            errorTip.setErrorImgResId(R.drawable.no_data_reg_info);
            errorTip.setErrorTipTitle("还没有提问，您可以先去提问哦");
            super.showNoData(errorTip);
        }else {

            mListView.setBackgroundResource(com.cynerio.newlib.R.color.transparent);
            super.hideNoData();
        }
    }

    /**
     * Deletes the item at index in mList on the server by its advice id; on reply 1, and only
     * while the fragment is still attached, it removes the item locally and passes the remaining
     * count back as the activity result.
     */
    private void delete(final int index) {
        Consultation.Item item = mList.get(index);
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().deleteConsultationForApp(mLoginEvent.getCurrentUser().getSessionId(),item.getAdviceId()),
                NullResult.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object result, int reply, String message) {
                        if (reply == 1) {
                            if (getActivity()!= null){
                                // index was captured when the request was sent, so mList must not
                                // be reloaded or reordered before the reply, or a different item
                                // is removed.
                                mList.remove(index);
                                Intent i = new Intent();
                                // The count is sent as a string: with 3 items left the extra
                                // "count" is "3"; the result code is this object's hash code
                                // modulo 1000, so it lies between -999 and 999.
                                i.putExtra("count",""+mList.size());
                                getActivity().setResult(hashCode() % 1000, i);
                                refreshDate();
                                MmApplication.getInstance().showToast("删除成功", Toast.LENGTH_LONG);
                            }
                        } else {
                            MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                        }
                    }
                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                }
        );
    }

    /**
     * Adapter over mList that reuses row views through a Holder stored in each row's tag.
     */
    class MyAdapter extends BaseAdapter{
        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            Holder holder;
            if (view == null) {
                // A new row is inflated only when none is offered for recycling; a recycled row
                // brings its Holder back through getTag.
                holder = new Holder(parent.getContext(), R.layout.view_item_my_zixun);
                view = holder.mRoot;
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            Consultation.Item item = mList.get(position);

            holder.name.setText(item.getDocName());
            holder.docTitle.setText(item.getProfessionalTitle());
            holder.company.setText(item.getHosName() + "/" + item.getDeptName());

            if (item.status()){
                holder.imageView.setImageResource(R.drawable.ico_have_answer);

            }else {
                holder.imageView.setImageResource(R.drawable.ico_not_answer);
            }
            // The leading spaces indent the question text, and the time line gets a fixed suffix
            // appended after the time.
            holder.ask.setText("      " + item.getAdviceContent());
            holder.askTime.setText(item.getAdviceTime() + " 免费咨询");

            // The row position is stored on the delete view so that one shared listener can tell
            // which row was tapped; it is rewritten on every bind because a recycled row can move
            // to another position.
            holder.delete.setTag(position);
            holder.delete.setOnClickListener(listener);
            return view;
        }

        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int)v.getTag();
                delete(position);
            }
        };

        class Holder{
            private View mRoot;
            private TextView name;
            private TextView docTitle;
            private TextView company;
            private ImageView imageView;
            private TextView ask;
            private TextView askTime;
            private TextView delete;
            public Holder(Context context, int resLayoutId) {
                mRoot = View.inflate(context, resLayoutId, null);
                name = mRoot.findViewById(R.id.doc_name_tv);
                docTitle = mRoot.findViewById(R.id.doc_title_tv);
                company = mRoot.findViewById(R.id.doc_company_tv);
                imageView = mRoot.findViewById(R.id.imageView);
                ask = mRoot.findViewById(R.id.ask_tv);
                askTime = mRoot.findViewById(R.id.ask_time_tv);
                delete = mRoot.findViewById(R.id.ask_delete_tv);
            }
        }
    }

    /**
     * The item comes from mAdapter rather than mList, and its advice id is passed to the detail
     * screen with request code 1, which onActivityResult checks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Consultation.Item item = (Consultation.Item) mAdapter.getItem(position);
        Intent i = new Intent(getActivity(), WenDaAskDetailActivity.class);
        i.putExtra("adviceId",item.getAdviceId());
        startActivityForResult(i,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 combined with result code 2 reloads the list; any other result, including
        // a cancel, is ignored.
        if (requestCode == 1 &&  resultCode == 2){
            getData4Net();
        }
    }
}
