/*
 * Shows one patient's consultation records as a paged list with pull-down refresh and pull-up load
 * more. The first page is requested when the tab becomes visible with an empty list. getRecordList
 * sends indexPage with a pagecount of 10, appends each returned page to mList and records the
 * total page count that later footer loads compare against. Tapping a row opens the detail screen,
 * whose result can mark the row as evaluated; the evaluate button opens a rating dialog that marks
 * it too. refreshDate redraws the adapter and switches between the list and the no-data view.
 */
package com.prirator.jtys.fragment.docconsult;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.jtys.activity.docconsult.QuestionDetailActivity;
import com.prirator.jtys.api.docconsult.GetRecordList;
import com.prirator.jtys.entity.RecordList;
import com.prirator.jtys.view.dialog.EvaluateDialog;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicFragment;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QuestionListFragment extends BasicFragment implements AdapterView.OnItemClickListener, AbPullToRefreshView.OnFooterLoadListener {

    private View mRootView;
    private ListView mRecyclerView;
    /**
     * Holds every loaded page in order; the adapter reads it directly, so changes must be followed
     * by notifyDataSetChanged on the UI thread.
     */
    private List<RecordList.Consult> mList = new ArrayList<>();
    /**
     * 1-based page to request next; a footer load advances it before the request, and a failed
     * request steps it back.
     */
    private int indexPage = 1;
    /**
     * Total page count from the last response; it stays 0 until one arrives, so a footer load
     * before that only shows the no-more toast.
     */
    private int tabapagecount = 0;
    /**
     * Time of the last accepted row tap, in milliseconds, used by the 500 ms double-tap guard.
     */
    private long preTime;
    private MyAdapter mAdapter;


    /**
     * The identity value travels as a fragment argument so it survives re-creation; getRecordList
     * reads it back and sends nothing when it is empty.
     */
    public static QuestionListFragment newInstance(String inquiryIden) {
        Bundle args = new Bundle();
        QuestionListFragment fragment = new QuestionListFragment();
        args.putString("inquiryIden", inquiryIden);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Built only on the first call; later calls reuse the same root, list and adapter, so
        // loaded rows survive view re-creation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.reuse_refresh_list, null);
            mRecyclerView = (ListView) mRootView.findViewById(com.cynerio.newlib.R.id.listView);
            mRecyclerView.setDividerHeight(0);
            super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
            super.bindPullRefreshView(mRecyclerView, mRootView);
            mPullRefreshView.setLoadMoreEnable(true);
            mPullRefreshView.setOnFooterLoadListener(this);
            mAdapter = new MyAdapter();
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setOnItemClickListener(this);
        }
        // A reused root may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        super.hideNoData();
        return mRootView;
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // Pull-down clears the rows and redraws before fetching page 1, so the list is blank while
        // the request runs.
        mList.clear();
        mAdapter.notifyDataSetChanged();
        indexPage = 1;
        getRecordList();
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: with tabapagecount 3 and pages 1 to 3 loaded, indexPage becomes 4, the toast
        // shows and no request goes out; indexPage stays at 4, so the next pull-up tries 5 and
        // also stops until a refresh resets it.
        indexPage++;
        if (indexPage > tabapagecount) {
            UtilApp.showToast("暂无更多内容");
            mPullRefreshView.onFooterLoadFinish();
        } else {
            getRecordList();
        }
    }

    /**
     * 请求数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only when the tab becomes visible with no rows, so returning to a loaded tab does
        // not refetch; it starts again from page 1 and shows the app-wide progress dialog first.
        if (isVisibleToUser) {
            if (mList.size() > 0) return;
            MmApplication.getInstance().showProgressDialog(getContext());
            indexPage = 1;
            getRecordList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        long nowTime = System.currentTimeMillis();
        // Taps less than 500 ms after the last accepted one are ignored, e.g. taps at 1000 and
        // 1300 ms open the detail screen once; the position is passed so the result can name the
        // row to update.
        if (nowTime - preTime > 500) {
            preTime = nowTime;
            RecordList.Consult consult = mList.get(position);
            QuestionDetailActivity.startForResult(this, consult.getConsultId(), consult.getIdNo(), position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with result code 2 is handled; the returned position, default 0,
        // marks that row as evaluated ("1") and redraws.
        if (requestCode == 1) {
            if (resultCode == 2) {
                int position = data.getIntExtra("position", 0);
                mList.get(position).setAssessState("1");
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adapter over mList; rows are recycled, and each row's ViewHolder is stored as the view's
     * tag.
     */
    class MyAdapter extends BaseAdapter {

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // New rows are inflated and bound once; recycled rows get their holder back from the
            // tag.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.view_item_question, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            if (mList.size() == 0) {
                return null;
            }
            RecordList.Consult consult = mList.get(position);
            mHolder.tvDocName.setText(consult.getAnswerDocName());
            mHolder.tvDocInstruction.setText(consult.getHospitalName() + " | " + consult.getDepartmentName());
            mHolder.tvDocType.setText(consult.getTitle());
            mHolder.tvPatientName.setText("咨询人：" + consult.getConsultName());
            // Only the first record detail's content is shown as the patient's question; an empty
            // detail list shows placeholder text.
            List<RecordList.Consult.RecordDetail> recordDetailList = consult.getRecordDetail();
            if (recordDetailList.size() > 0) {
                mHolder.tvPatientInstruction.setText((recordDetailList.get(0).getContent()));
            } else {
                mHolder.tvPatientInstruction.setText("暂无内容");
            }
            /**
             * 回复状态  1:待回复 2:已回复 3:自动回复 4:已完成
             *
             */
            switch (consult.getStatus()) {
                // A status other than 1 to 4 matches no case, so a recycled row keeps the label
                // and button state of the item it last showed.
                case "1":
                    setNoReplyState(mHolder);
                    break;
                case "2":
                    setReplyedState(mHolder);
                    break;
                case "3":
                    setAutoReplyState(mHolder);
                    break;
                case "4":
                    setFinishedState(mHolder);
                    break;
            }

            /**
             * 评价状态 1:已评价 2:可评价
             *
             */
            switch (consult.getAssessState()) {
                // Applied after the reply state: "1" greys the button and makes it unclickable,
                // and "2" restyles it and stores the row position in its tag for the click
                // listener.
                case "1":
                    setCannotEvaluateState(mHolder);
                    break;
                case "2":
                    setEvaluateState(mHolder, position);
                    break;
            }
            return convertView;
        }

        /**
         * 问题未回答
         *
         * @param holder
         */
        private void setNoReplyState(ViewHolder holder) {
            holder.tvReplyState.setText("待回复");
            holder.tvReplyState.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
            holder.tvEvaluate.setVisibility(View.GONE);
        }

        /**
         * 问题已回答
         *
         * @param holder
         */
        private void setReplyedState(ViewHolder holder) {
            holder.tvReplyState.setText("已回复");
            // Reply states 2, 3 and 4 attach the evaluate click listener.
            holder.tvEvaluate.setOnClickListener(listener);
            holder.tvReplyState.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            holder.tvEvaluate.setVisibility(View.VISIBLE);
        }

        /**
         * 问题自动回复状态
         *
         * @param holder
         */
        private void setAutoReplyState(ViewHolder holder) {
            holder.tvReplyState.setText("自动回复");
            holder.tvEvaluate.setOnClickListener(listener);
            holder.tvReplyState.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            holder.tvEvaluate.setVisibility(View.VISIBLE);
        }

        /**
         * 问题回复完成
         *
         * @param holder
         */
        private void setFinishedState(ViewHolder holder) {
            holder.tvReplyState.setText("已完成");
            holder.tvEvaluate.setOnClickListener(listener);
            holder.tvReplyState.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            holder.tvEvaluate.setVisibility(View.VISIBLE);
        }

        /**
         * 已评价，不能再评价
         *
         * @param holder
         */
        private void setCannotEvaluateState(ViewHolder holder) {
            holder.tvEvaluate.setText("已评价");
            holder.tvEvaluate.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
            holder.tvEvaluate.setBackgroundResource(R.drawable.shape_round_grey);
            // This runs after the reply-state setter, whose setOnClickListener call makes the view
            // clickable again, so the order of the two switches is what keeps evaluated rows
            // unclickable.
            holder.tvEvaluate.setClickable(false);
        }

        /**
         * 能评价
         *
         * @param holder
         */
        private void setEvaluateState(ViewHolder holder, int position) {
            holder.tvEvaluate.setText("评价");
            holder.tvEvaluate.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.white));
            holder.tvEvaluate.setBackgroundResource(R.drawable.shape_round_yellow);
            // The click listener reads the row back from this tag; setting it on every bind keeps
            // a recycled button pointing at the row it now shows.
            holder.tvEvaluate.setTag(position);
        }

        /**
         * One listener is shared by every row's button; it finds the row from the tag and opens
         * the rating dialog for that consultation.
         */
        private final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                switch (v.getId()) {
                    case R.id.tv_evaluate:
                        final int position = (Integer) v.getTag();
                        RecordList.Consult consult = mList.get(position);
                        EvaluateDialog dialog = new EvaluateDialog(getActivity(), consult.getConsultId());

                        dialog.setOnEvaluatedListener(new EvaluateDialog.OnEvaluatedListener() {
                            @Override
                            public void onEvaluatedListener(int score, String content) {
                                UtilApp.showToast("评价成功");
                                // After a successful rating, the button is disabled at once and
                                // the row is marked evaluated, so the redraw shows it greyed.
                                v.setClickable(false);
                                mList.get(position).setAssessState("1");
                                refreshDate();
                            }
                        });
                        dialog.show();
                        break;
                }
            }
        };

        class ViewHolder {
            TextView tvDocName;
            TextView tvDocType;
            TextView tvReplyState;
            TextView tvDocInstruction;
            View line1;
            TextView tvPatientInstruction;
            View line2;
            TextView tvPatientName;
            TextView tvEvaluate;

            ViewHolder(View view) {
                // ButterKnife fills these fields through the generated binding, so they must stay
                // non-private for it to assign them.
                ButterKnife.bind(this, view);
            }
        }
    }

    private void refreshDate() {
        // Redraws the rows and toggles the empty state: an empty list gets white backgrounds and
        // the no-data tip, otherwise the list turns transparent and the tip is hidden.
        mAdapter.notifyDataSetChanged();
        if (mList.size() == 0) {
            mRecyclerView.setBackgroundResource(com.cynerio.newlib.R.color.white);
            noDataView.setBackgroundResource(com.cynerio.newlib.R.color.white);
            super.showNoData(errorTip);
        } else {
            mRecyclerView.setBackgroundResource(com.cynerio.newlib.R.color.transparent);
            super.hideNoData();
        }
    }

    public void getRecordList() {
        // Page number and size go out as strings; the identity comes from the arguments set in
        // newInstance, so the fragment has to be created through it.
        final GetRecordList reqApi = new GetRecordList();
        reqApi.indexpage = "" + indexPage;
        reqApi.pagecount = "10";
        reqApi.inquiryIden = getArguments().getString("inquiryIden");
        if (TextUtils.isEmpty(reqApi.inquiryIden)) {
            Log.e("url==", "问诊人身份证号为空");
            // No request goes out, so what its onEnd would stop is stopped here: the progress
            // dialog and a pull-down spinner. The pull view is still null when the pager makes
            // this tab visible before creating its view.
            MmApplication.getInstance().dismissProgressDialog();
            if (mPullRefreshView != null) {
                mPullRefreshView.onHeaderRefreshFinish();
            }
            return;
        }
        reqApi.post(new CallBack<RecordList>() {
            @Override
            protected void onResponse(Response<RecordList> res) {
                RecordList rspData = res.getRspData();
                // The total arrives as a string and is parsed on every response, so footer loads
                // compare against the latest total.
                tabapagecount = Integer.valueOf(rspData.getTabapagecount());
                List<RecordList.Consult> consultList = rspData.getConsultList();
                // Each page is appended. A non-empty page or page 1 triggers a redraw, so an empty
                // later page leaves the current view as it is.
                mList.addAll(consultList);
                if (consultList.size() > 0 || indexPage == 1) {
                    refreshDate();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Both the header and footer spinners are stopped, since nothing records which of
                // the two started this request.
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A failed later page steps indexPage back, so the next pull-up retries the same
                // page; for example, a failed page 3 leaves indexPage at 2. Page 1 is never
                // lowered.
                if (indexPage > 1) {
                    indexPage--;
                }
                refreshDate();

            }
        });


    }

}
