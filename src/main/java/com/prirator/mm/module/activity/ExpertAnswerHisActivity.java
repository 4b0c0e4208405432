/*
 * Shows the past expert Q&A list, filtered by a keyword and paged ten items per request, with
 * pull-down refresh and pull-up load-more. onCreate builds the title bar and the list, then
 * loadInitialData shows any list saved in memo slot 1 before it requests page 1. Every response
 * goes through loadPage into the shared answers list and then through refreshList, which sets the
 * empty tip, the adapter and the pull indicators. The filter button opens
 * ExpertAnswerScreenActivity with the current keyword, and onActivityResult reloads page 1 with
 * the keyword it returns. onDestroy writes answers back to the memo slot so the next visit starts
 * with them.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.ExpertAnswer;
import com.prirator.mm.entity.ExpertAnswer.Body;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.RequestError;
import com.prirator.mm.http.ResponseListener;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专家问答 往期问答
 * 
 */
public class ExpertAnswerHisActivity extends BasicActivity implements
        AbPullToRefreshView.OnFooterLoadListener {

    /**
     * Sent with every history request; it starts empty and is replaced only by a keyword the
     * filter screen returns with RESULT_OK.
     */
    private String filterKeyword="";
    
    /**
     * Single backing list shared by the request callbacks, the adapter and onDestroy; the adapter
     * reads it by reference, so changes show after notifyDataSetChanged.
     */
    List<Body> answers = new ArrayList<Body>();
    private ListView answerListView;

    private ExpertAnswerHisAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadInitialData();
    }

    private void initViews() {
        super.initTitleBarWithRight();
        titleText.setText("往期问答");
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The width is switched to WRAP_CONTENT so the button sizes itself to its label.
        android.view.ViewGroup.LayoutParams params=rightButton.getLayoutParams();
        params.width=ViewGroup.LayoutParams.WRAP_CONTENT;
        rightButton.setLayoutParams(params);
        rightButton.setTextColor(getResources().getColor(R.color.theme_text_theme));
        rightButton.setText("筛选");
        rightButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ExpertAnswerHisActivity.this,ExpertAnswerScreenActivity.class);
                // The current keyword goes out under "String", the same key onActivityResult reads
                // the new keyword from.
                intent.putExtra("String",filterKeyword);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, ExpertAnswerScreenActivity.REQUEST_CODE);
            }
        });
        answerListView = (ListView) findViewById(R.id.listView);
        super.initErrorTip(ErrorTips.Type.SEARCH_INFO_NULL);
        super.bindPullRefreshView(answerListView);
        mPullRefreshView.setLoadMoreEnable(true);
        mPullRefreshView.setOnFooterLoadListener(this);
    }

    private void loadInitialData() {
        // Slot 1 is this screen's memo entry, while the current-list screen uses slot 0, so the
        // two lists do not overwrite each other. A cached list is shown at once, and the loading
        // dialog appears only when there is no cached list.
        ExpertAnswer answer = (ExpertAnswer) getDataFromMemo(ExpertAnswer.class, 1);
        if (answer != null) {
            List<Body> b = answer.getBody();
            answers.addAll(b);
            refreshList();
        } else {
            MmApplication.getInstance().showLoading(this);
        }

        // Page 1 is requested even after a cache hit, and its response clears the cached items and
        // replaces them.
        loadPage("1");
    }

    /**
     * The page is a 1-based number passed as a string, and the page size is fixed at "10", which
     * onFooterLoad relies on to compute the next page. Page "1" replaces the list; any other page
     * appends to it.
     */
    private void loadPage(final String page) {
        ApiRequest request = new ApiRequest().expertAnswerHistory(filterKeyword,page, "10");
        mHttpEvent.send(request, ExpertAnswer.class,
                new ResponseListener<ExpertAnswer>() {
                    @Override
                    protected void onRequestReturned(ExpertAnswer data,
                            boolean resultLoadedFromCache, RequestError error) {
                        // A null response leaves the list as it was, but refreshList still runs so
                        // the loading dialog and the pull indicators are closed.
                        if (data != null) {
                            if (page.equals("1")) {
                                answers.clear();
                            }
                            List<Body> b = data.getBody();
                            answers.addAll(b);
                        }
                        refreshList();
                    }
                });
    }

    /**
     * Called after a cache load and after every response. Both pull indicators are finished
     * because the request may have come from either a header refresh or a footer load.
     */
    final void refreshList() {
        MmApplication.getInstance().dismissLoading();
        if (answers.size() == 0) {
            showNoData(errorTip);
        } else {
            hideNoData();
        }
        // The adapter is created on the first refresh, whether answers is empty or not. Later
        // calls only notify it, since it reads the same list.
        if (adapter == null) {
            adapter = new ExpertAnswerHisAdapter();
            answerListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        mPullRefreshView.onHeaderRefreshFinish();
        mPullRefreshView.onFooterLoadFinish();
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        loadPage("1");
    }

    /**
     * Decides from the list size whether another page may exist: a size that is not a multiple of
     * 10 means the last page came back short. For example, 23 items gives 23 % 10 = 3, so the "no
     * more" toast shows. With 20 items the remainder is 0, so page 20 / 10 + 1 = 3 is requested.
     * An empty list also passes the check and requests page 1.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        if (answers.size() % 10 != 0) {
            com.ab.util.AbToastUtil.showToast(MmApplication.getInstance(), "没有更多内容了");
            mPullRefreshView.onFooterLoadFinish();
        } else {
            loadPage((answers.size()/10 + 1) + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter result is applied only on RESULT_OK, so a cancelled filter screen leaves the
        // keyword and the list untouched. The reload starts at page 1, so results for the old
        // keyword are cleared when the response arrives.
        if (requestCode == ExpertAnswerScreenActivity.REQUEST_CODE) {
           if (resultCode==Activity.RESULT_OK) {
               MmApplication.getInstance().showLoading(this);
               filterKeyword=data.getStringExtra("String");
               loadPage("1");
        }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_expert_answer_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list is saved into memo slot 1 here, and loadInitialData reads it back on the next
        // launch.
        ExpertAnswer answer = new ExpertAnswer();
        answer.setBody(answers);
        setDataToMemo(ExpertAnswer.class, 1, answer);
    }

    /**
     * Adapter over answers. Each row shows a session title, the interview time, the doctor's
     * details and a head image. Tapping the row or its goto text opens ExpertAnswerActivity for
     * that item.
     */
    class ExpertAnswerHisAdapter extends BaseAdapter {

        /**
         * One listener is shared by every row. It finds the item through the clicked view's tag,
         * which getView resets on every bind.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.answer_goto_tv:
                case R.id.relativeLayout:
                    Body body = (Body) v.getTag();
                    Intent intent = new Intent(ExpertAnswerHisActivity.this,
                            ExpertAnswerActivity.class);
                    // The extra key is Body's class name, the one the expert page reads it under.
                    intent.putExtra(Body.class.getName(), body);
                    startActivity(intent);
                    break;
                }
            }
        };

        private BitmapUtils headImageLoader;

        public ExpertAnswerHisAdapter() {
            // The loader is built once per adapter with bg_doctor_default_circle and reused for
            // every row's head image.
            headImageLoader = BitmapUtil.getBitmapUtils(ExpertAnswerHisActivity.this,
                    R.drawable.bg_doctor_default_circle);
        }

        @Override
        public int getCount() {
            return answers.size();
        }

        @Override
        public Object getItem(int position) {
            return answers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is inflated only when no convertView is offered for reuse. It is stored
            // in the view's tag so recycled rows can skip the view lookups.
            ExpertAnswerHisViewHolder holder = null;
            if (convertView == null) {
                holder = new ExpertAnswerHisViewHolder(parent.getContext(),
                        R.layout.item_expert_answer);
                convertView = holder.rootView;
                convertView.setTag(holder);
            } else {
                holder = (ExpertAnswerHisViewHolder) convertView.getTag();
            }
            Body body = answers.get(position);
            // The style is reapplied on every bind because recycled rows keep the colours and
            // labels of their previous item. The feature flag takes precedence over the today flag
            // when both are set.
            if (body.isFeature()) {
                // 特色
                holder.applyFeatureStyle();
            } else if (body.isToday()) {
                // 今日
                holder.applyTodayStyle();
            } else {
                // 往期
                holder.applyReviewStyle();
            }
            holder.titleView.setText(body.getTitle());
            
            // When an interview hour is present, it goes on a second line under the time string.
            if(TextUtils.isEmpty(body.getInterviewHour())){
                holder.timeView.setText(body.getInterviewTimeStr());
            }else{
                holder.timeView.setText(body.getInterviewTimeStr() + "\n" + body.getInterviewHour());
            }
            holder.docNameView.setText(body.getDocName());
            holder.docTitleView.setText(body.getProfessionalTitle());
            holder.companyView.setText(body.getHosName());
            holder.departmentView.setText(body.getDeptName());
            String oldTag = (String) holder.headImageView.getTag();
            headImageLoader.display(holder.headImageView, body.getHeadImg());
            // Tags are rewritten on each bind so a recycled row opens its current item, not the
            // one it last showed.
            holder.gotoView.setTag(body);
            holder.gotoView.setOnClickListener(itemClickListener);

            holder.clickableLayout.setTag(body);
            holder.clickableLayout.setOnClickListener(itemClickListener);
            return convertView;
        }

        /**
         * Caches the child views of one item_expert_answer row, looked up once when the row is
         * inflated.
         */
        class ExpertAnswerHisViewHolder {

            private View rootView;
            private ImageView headImageView;
            private TextView titleView;
            private TextView timeView;
            private TextView docNameView;
            private TextView docTitleView;
            private TextView companyView;
            private TextView gotoView;
            private TextView departmentView;
            private LinearLayout contentLayout;
            private RelativeLayout clickableLayout;

            public ExpertAnswerHisViewHolder(Context context, int layoutId) {
                rootView = View.inflate(context, layoutId, null);
                contentLayout = (LinearLayout) rootView
                        .findViewById(R.id.linearLayout1);
                clickableLayout = (RelativeLayout) rootView
                        .findViewById(R.id.relativeLayout);

                titleView = (TextView) rootView
                        .findViewById(R.id.answer_title_tv);
                timeView = (TextView) rootView.findViewById(R.id.answer_time_tv);
                docNameView = (TextView) rootView
                        .findViewById(R.id.answer_doc_name_tv);
                docTitleView = (TextView) rootView
                        .findViewById(R.id.answer_doc_title_tv);
                companyView = (TextView) rootView
                        .findViewById(R.id.answer_doc_company_tv);
                departmentView = (TextView) rootView
                        .findViewById(R.id.answer_doc_department_tv);
                gotoView = (TextView) rootView
                        .findViewById(R.id.answer_goto_tv);
                headImageView = (ImageView) rootView
                        .findViewById(R.id.imageView);
            }

            /**
             * Today rows get the warn background colour and the warn text colour on both the title
             * and the time.
             */
            private void applyTodayStyle() {
                // 今日
                int bg = getResources().getColor(R.color.warn_bg);
                int txtColor = getResources().getColor(R.color.warn_txt);
                contentLayout.setBackgroundColor(bg);
                titleView.setTextColor(txtColor);
                timeView.setTextColor(txtColor);
                gotoView.setText("立即查看");
            }

            /**
             * Feature rows and review rows share the same colours; only the goto label differs
             * between them.
             */
            private void applyFeatureStyle() {
                int titleColor = getResources().getColor(
                        R.color.theme_text_black);
                int timeColor = getResources().getColor(R.color.theme_text_grey);
                int bg = getResources().getColor(R.color.white);
                int gotoColor = getResources().getColor(R.color.theme_text_theme);
                contentLayout.setBackgroundColor(bg);
                titleView.setTextColor(titleColor);
                timeView.setTextColor(timeColor);
                gotoView.setTextColor(gotoColor);
                gotoView.setText("立即查看");
            }

            private void applyReviewStyle() {
                int titleColor = getResources().getColor(
                        R.color.theme_text_black);
                int timeColor = getResources().getColor(R.color.theme_text_grey);
                int bg = getResources().getColor(R.color.white);
                int gotoColor = getResources().getColor(R.color.theme_text_theme);
                contentLayout.setBackgroundColor(bg);
                titleView.setTextColor(titleColor);
                timeView.setTextColor(timeColor);
                gotoView.setTextColor(gotoColor);
                gotoView.setText("精彩回顾");
            }
        }
    }
}
