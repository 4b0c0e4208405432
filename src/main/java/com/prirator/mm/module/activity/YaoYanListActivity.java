/*
 * Shows past rumor questions in a paged, pull-to-refresh list with the user's answer result, the
 * right-answer rate and a period number for each row. onCreate binds views, sets up the title bar
 * and refresh view, then requests the first page. A header pull reloads from START, and a footer
 * pull appends from list.size() + 1 while the last page looked full. Each successful response
 * updates the one shared list, renumbers periods from the server total and calls refresh().
 * refresh() creates the adapter once and only notifies it afterwards. MyAdapter and its Holder
 * read that same list to fill and style each row.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.yaoyan.RumorsHomepage;
import com.prirator.mm.entity.yaoyan.RumorsUserAnswerInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 往期谣言
 */
public class YaoYanListActivity extends BasicActivity implements AbPullToRefreshView.OnFooterLoadListener {

    @BindView(R.id.listView)
    ListView listView;
    /**
     * First item index. Passing it also tells the success handler to clear the list, so START
     * means "reload from the top".
     */
    private static final int START = 1;
    /**
     * Items per request. onFooterLoad also uses it to guess whether another page exists.
     */
    private static final int PAGESIZE = 10;
    /**
     * Stays null until the first successful response reaches refresh().
     */
    private BaseAdapter adapter;

    /**
     * Shared by the request handler, the adapter and the item click listener. Only the success
     * handler changes it.
     */
    private List<RumorsUserAnswerInfo> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which hands listView to the pull-refresh setup.
        ButterKnife.bind(this);
        initView();
        getList4Net(START);
    }

    private void initView() {
        super.initViewHasRightText();
        tv_title_name.setText("往期谣言");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        reg_title_right.setText("谣言鉴别");
        // Makes the right-hand title text as wide as its content. The cast requires that view's
        // parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) reg_title_right.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        reg_title_right.setLayoutParams(layoutParams);
        reg_title_right.setTextColor(getResources().getColor(R.color.theme_text_theme));
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the login check returns true, the identification screen is not started
                // here. onActivityResult starts it when the result code is 999.
                if (!mLogicEvent.turnToLoginForResult(YaoYanListActivity.this)) {
                    startActivity(new Intent(YaoYanListActivity.this, YaoYanJanBei.class));
                }
            }
        });

        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        super.bindPullRefreshView(listView);
        mPullRefreshView.setLoadMoreEnable(true);
        mPullRefreshView.setOnFooterLoadListener(this);
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_yaoyan_list;
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        getList4Net(START);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Example: 20 items gives 20 % 10 == 0, so start 21 is requested. 15 items means the last
        // page was short, so the user sees a toast instead. An empty list also gives 0 % 10 == 0,
        // which requests start 1 and so reloads.
        if (list.size() % PAGESIZE == 0) getList4Net(list.size() + 1);
        else {
            AbToastUtil.showToast(this, "没有更多的内容了");
            mPullRefreshView.onFooterLoadFinish();
        }
    }

    private void getList4Net(final int start) {
        MmApplication.getInstance().showProgressDialog(this);
        // start and PAGESIZE are sent as strings, together with the current user's session id.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getRumorsList(
                mLoginEvent.getCurrentUser().getSessionId(), start + "", PAGESIZE + ""), RumorsHomepage.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int status, String msg) {
                // Only status 1 is handled as data. Any other status shows the network error toast
                // but still stops both indicators below.
                if (status == 1) {
                    RumorsHomepage result = (RumorsHomepage) data;
                    List<RumorsUserAnswerInfo> rumors = result.getRumorsList();
                    // Clearing only on a START request makes a header refresh replace the rows and
                    // a footer load append to them.
                    if (start == START) list.clear();
                    // An empty page still gets appended (as nothing) and renumbered, so the list
                    // stays as it was.
                    if (rumors.size() == 0) AbToastUtil.showToast(YaoYanListActivity.this, "没有更多的内容了");
                    list.addAll(rumors);

                    // Renumbers the whole list downward from the total. Example: total 25 with 20
                    // items gives periods 25 down to 6. A later append renumbers every row again.
                    int current = result.getTotal2Int();
                    for (RumorsUserAnswerInfo user : list) {
                        user.setPeriod(current + "");
                        current--;
                    }
                    refresh();
                } else {
                    AbToastUtil.showToast(YaoYanListActivity.this, getResources().getString(R.string.net_error_msg));
                }
                // Both indicators are stopped whichever gesture started the request, so neither
                // spinner is left running.
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failure resets both indicators just like the success path, so the user can pull
                // again.
                super.onFailure(error, msg);
                AbToastUtil.showToast(YaoYanListActivity.this, getResources().getString(R.string.net_error_msg));
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }
        });
    }

    private void refresh() {
        // The adapter and click listener are attached only once. Later calls just notify the
        // adapter, because it reads the shared list directly.
        if (adapter == null) {
            adapter = new MyAdapter();
            listView.setAdapter(adapter);
            //item点击事件
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores clicks at positions past the data, such as a row added by the paging
                    // footer.
                    if (position >= list.size()) return;    //分页时
                    RumorsUserAnswerInfo item = list.get(position);
                    // Records an analytics event before opening the detail screen for the clicked
                    // question id.
                    MobclickAgent.onEvent(YaoYanListActivity.this, "yaoyan_list_to_detail");
                    YaoYanDetailActivity.start(YaoYanListActivity.this, item.getQuestionId());
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        //没有数据
        if (list.size() == 0) {
            super.showNoData(super.errorTip);
        } else {
            super.hideNoData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 starts the identification screen. Any other result leaves this list
        // unchanged.
        if (resultCode == 999)
            startActivity(new Intent(this, YaoYanJanBei.class));
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Count and items come straight from the shared list, so notifyDataSetChanged() is
            // enough after it changes.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;
            // A new row is inflated only when the list has no view to recycle. A recycled view
            // carries its holder as its tag.
            if (convertView == null) {
                holder = new Holder(parent.getContext(), com.prirator.medical.R.layout.item_yaoyan);
                view = holder.root;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }

            //数据填充
            RumorsUserAnswerInfo item = list.get(position);
            holder.period.setText(item.getPeriod() + "期");
            holder.title.setText(item.getQuestionContent());

            int answerResult = item.getAnswerResult();
            // 1 marks a correct answer and 0 a wrong one. Any other value shows the grey,
            // unanswered styling.
            if (answerResult == 1) holder.checkTrue();
            else if (answerResult == 0) holder.checkFalse();
            else holder.notCheck();

            // Splits the row between bar and text by weight. Example: rate "37" gives the bar
            // weight 37 and the text weight 63.
            if (!TextUtils.isEmpty(item.getAnswerRightRate())) {
                holder.percentTv.setText(item.getAnswerRightRate() + "%");

                LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) holder.percent.getLayoutParams();
                barParams.weight = item.getAnswerRightRate4Int();
                holder.percent.setLayoutParams(barParams);

                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) holder.percentTv.getLayoutParams();
                textParams.weight = 100 - item.getAnswerRightRate4Int();
                holder.percentTv.setLayoutParams(textParams);

            } else {
                // With no rate, the weights saved at inflation are restored, so a recycled row
                // does not keep the previous item's split.
                holder.percentTv.setText("");

                LinearLayout.LayoutParams barParams = (LinearLayout.LayoutParams) holder.percent.getLayoutParams();
                barParams.weight = holder.percentWeight;
                holder.percent.setLayoutParams(barParams);

                LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) holder.percentTv.getLayoutParams();
                textParams.weight = holder.percentTvWeight;
                holder.percentTv.setLayoutParams(textParams);
            }

            // Sets the true/false icon from the answer type, which is a separate field from
            // answerResult.
            holder.setResult(item.getAnswerType());
            return view;
        }

        /**
         * Inflates one row and binds its views. It records the row's original bar and text weights
         * so that rows without a rate can be reset after recycling. Its style methods recolor the
         * same views each time, because rows are reused.
         */
        class Holder {
            private View root;
            /**
             * Theme and grey colors are read once per holder and swapped by checkTrue, checkFalse
             * and notCheck.
             */
            int color = getResources().getColor(R.color.theme_text_theme);
            int colorGrey = getResources().getColor(R.color.theme_text_grey);
            @BindView(com.prirator.medical.R.id.period_tv)
            TextView period;
            @BindView(com.prirator.medical.R.id.answer_result_tv)
            TextView answerResult;
            @BindView(com.prirator.medical.R.id.yaoyan_title_tv)
            TextView title;
            @BindView(com.prirator.medical.R.id.yaoyan_percent_tag)
            TextView percentTag;
            @BindView(com.prirator.medical.R.id.yaoyan_percent)
            TextView percent;
            @BindView(com.prirator.medical.R.id.yaoyan_percent_tv)
            TextView percentTv;
            @BindView(com.prirator.medical.R.id.yaoyan_true_or_false_iv)
            ImageView imageView;
            float percentWeight;
            float percentTvWeight;

            public Holder(Context context, int layoutId) {
                root = View.inflate(context, layoutId, null);
                ButterKnife.bind(this, root);
                // Must run after ButterKnife.bind, since percent and percentTv are null until
                // bound.
                percentWeight = ((LinearLayout.LayoutParams) percent.getLayoutParams()).weight;
                percentTvWeight = ((LinearLayout.LayoutParams) percentTv.getLayoutParams()).weight;
            }

            private void checkTrue() {
                answerResult.setText("回答正确");
                answerResult.setVisibility(View.VISIBLE);
                percentTag.setTextColor(color);
                percent.setBackgroundResource(com.prirator.medical.R.drawable.shape_round_txt_theme);
                percentTv.setTextColor(color);
            }

            /**
             * Differs from checkTrue only in the label text. Both answered states use the theme
             * color.
             */
            private void checkFalse() {
                answerResult.setText("回答错误");
                answerResult.setVisibility(View.VISIBLE);
                percentTag.setTextColor(color);
                percent.setBackgroundResource(com.prirator.medical.R.drawable.shape_round_txt_theme);
                percentTv.setTextColor(color);
            }

            /**
             * Hides the result label and greys the rate views for questions the user has not
             * answered.
             */
            private void notCheck() {
                answerResult.setVisibility(View.GONE);
                percentTag.setTextColor(colorGrey);
                percent.setBackgroundResource(R.drawable.shape_round3_grey_txt);
                percentTv.setTextColor(colorGrey);
            }

            /**
             * Clears the image for any type other than "1" or "0", so a recycled row does not show
             * an old icon.
             */
            private void setResult(String type) {
                if ("1".equals(type)) imageView.setImageResource(com.prirator.medical.R.drawable.ico_yaoyan_result_true);
                else if ("0".equals(type)) imageView.setImageResource(com.prirator.medical.R.drawable.ico_yaoyan_result_false);
                else imageView.setImageBitmap(null);
            }
        }
    }
}
