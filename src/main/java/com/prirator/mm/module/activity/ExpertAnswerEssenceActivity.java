/*
 * Shows a paged list of expert Q&A items, ten per page, to a logged-in user, with a header holding
 * the user's portrait, name and own question count. onCreate closes the screen if nobody is logged
 * in. Otherwise it fires two requests: getUserInfo fills the question count and getData4Net loads
 * page 1. Fetched rows collect in mList, and refreshDate copies only rows whose status() is true
 * into publicList, which backs the adapter. Pull-down reloads page 1, pull-up works out the next
 * page from mList's size, and a choice returned from ExpertAnswerScreenActivity sets the filter
 * and reloads page 1.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.ExpertAnswerAdapter;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.Consultation;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, item-click and footer-load listener, so each handler below is wired in
 * initView or refreshDate.
 */
public class ExpertAnswerEssenceActivity extends BasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AbPullToRefreshView.OnFooterLoadListener {

    private ListView mListView;
    /**
     * Every row fetched so far across pages, before filtering; onFooterLoad pages by its size, so
     * rows dropped from publicList do not shift page offsets.
     */
    private List<Consultation.Item> mList = new ArrayList<>();
    List<Consultation.Item> publicList = new ArrayList<>();//过滤过后的，只显示公开的
    /**
     * Created on the first refreshDate and reused afterwards.
     */
    private ExpertAnswerAdapter mAdapter;
    private ImageView head;
    private TextView name;
    private TextView askCount;
    private TextView selectTv;
    /**
     * The user's own question count from getUserInfo; it stays null until that request returns a
     * non-empty list, and onClick chooses how to open NickInfoActivity from it.
     */
    private Integer count;
    /**
     * Filter text chosen in ExpertAnswerScreenActivity and sent with every list request; it is
     * empty until a choice comes back.
     */
    private String selected = "";
    /**
     * A result of 999 under this request code opens MyZiXunActivity in onActivityResult.
     */
    private static final int ZIXUN_REQ_CODE = 9182;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the login check, so the views exist even when the activity finishes
        // at once.
        initView();
        if (!mLoginEvent.isLogin()) {
            AbToastUtil.showToast(MmApplication.getInstance(), "请先登录");
            finish();
            // Returning here keeps the requests below from reading a current user who is not
            // logged in.
            return;
        }
        MmApplication.getInstance().showProgressDialog(this);

        // Both requests run at the same time, and their responses may arrive in either order.
        getUserInfo();
        getData4Net("1");
    }

    private void initView() {
        super.initViewRightSingleBtn();
        tv_title_name.setText("问答精华");
        img_title_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView = (ListView) findViewById(R.id.listView);
        super.initErrorTip(ErrorTips.Type.PAY_INFO_NULL);
        super.bindPullRefreshView(mListView);
        mPullRefreshView.setLoadMoreEnable(true);
        mPullRefreshView.setOnFooterLoadListener(this);

        // The header views are looked up through a different R class than the list view.
        head = (ImageView) findViewById(com.prirator.medical.R.id.head_iv);
        name = (TextView) findViewById(com.prirator.medical.R.id.name_tv);
        askCount = (TextView) findViewById(com.prirator.medical.R.id.ask_count_tv);

        selectTv = (TextView) findViewById(com.prirator.medical.R.id.selected_tx);
        findViewById(com.prirator.medical.R.id.selected_bt).setOnClickListener(this);

        userInfoVG = findViewById(com.prirator.medical.R.id.user_info_ll);
        userInfoVG.setOnClickListener(this);
        head.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The header is rebuilt on every resume, so a nickname or portrait changed on another
        // screen shows when the user returns.
        setUserInfo();
    }

    private void setUserInfo() {
        if (mLoginEvent.isLogin()) {
            userInfoVG.setVisibility(View.VISIBLE);

            // Uses the remote portrait when one is set; otherwise it picks a default icon by
            // gender from the ID number, where 0 means the male icon and any other value the
            // female icon.
            if (!TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())) {
                String head_path = UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser().getPortraitUri());
                BitmapHelpUtil.getBitmapUtils(this, com.prirator.medical.R.drawable
                        .iconlogin).display(head, head_path);
            } else {
                head.setImageResource(CheckUtil.checkGender(mLoginEvent.getCurrentUser().getIdNo()) == 0 ? com.prirator.medical.R.drawable.user_male_icon :
                        com.prirator.medical.R.drawable.user_female_icon);
            }


            // Shows the nickname when one is set and falls back to the real name.
            if (TextUtils.isEmpty(mLoginEvent.getCurrentUser().getUserNick())) {
                name.setText(mLoginEvent.getCurrentUser().getName());
            } else {
                name.setText(mLoginEvent.getCurrentUser().getUserNick());
            }
        } else {
            userInfoVG.setVisibility(View.GONE);
        }
    }

    private View userInfoVG;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The filter button opens the screening list, whose result arrives under
        // ExpertAnswerScreenActivity.REQUEST_CODE.
        if (id == com.prirator.medical.R.id.selected_bt) {
            ExpertAnswerScreenActivity.startForResult(ExpertAnswerEssenceActivity.this);

        } else if (id == com.prirator.medical.R.id.user_info_ll || id == com.prirator.medical.R.id.head_iv) {

            // With no count known, a plain intent is sent under hashCode() % 1000, which
            // onActivityResult computes again to match; otherwise NickInfoActivity.startForResult
            // passes the count along.
            if (count == null) {
                Intent intent = new Intent(this, NickInfoActivity.class);
                startActivityForResult(intent, hashCode() % 1000);
            } else {
                NickInfoActivity.startForResult(this, count);
            }
        }
    }


    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        getData4Net("1");
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Pages hold 10 rows, so a size that is not a multiple of 10 means the last page was
        // short. With 20 rows the code asks for page 3, and with 15 it stops. With 0 rows, 0 % 10
        // is 0, so page 1 is requested.
        if (mList.size() % 10 != 0) {
            AbToastUtil.showToast(MmApplication.getInstance(), "没有更多内容了");
            mPullRefreshView.onFooterLoadFinish();
        } else {
            getData4Net("" + (mList.size() / 10 + 1));
        }

    }

    private void getUserInfo() {
        ReqParamHelper helper = new ReqParamHelper();
        String sId = mLoginEvent.getCurrentUser().getSessionId();
        // Asks for the user's own consultations with type "2" and the phone number; only the
        // length of the returned list is used.
        mHttpEvent.impDecodePosReq(helper.getConsultationListForApp(sId,
                        "",
                        "2", mLoginEvent.getCurrentUser().getPhoneNumber(), ""),
                Consultation.class, new OnResponseListener() {

                    @Override
                    protected void onResponseSuccess(Object data, int resultCode, String message) {
                        if (resultCode == 1) {
                            List lst = ((Consultation) data).getAdviceinfo();

                            // count is assigned only here, so an empty list leaves it null.
                            if (lst.size() > 0) {

                                askCount.setText("我的提问：" + String.valueOf(count = lst.size()));
                                askCount.setTag(lst.size());
                            } else {
                                askCount.setText("我的提问：0");
                            }
                            
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String response) {
                    }

                }

        );
    }

    private void getData4Net(final String page) {
        ReqParamHelper helper = new ReqParamHelper();
        // The page size "10" sent here must match the 10 used in onFooterLoad.
        mHttpEvent.impDecodePosReq(helper.getAllConsultationList(page, "10", selected, mLoginEvent.getCurrentUser().getSessionId()), Consultation.ListBody.class, new OnResponseListener() {

            @Override
            protected void onResponseSuccess(Object data, int resultCode, String message) {
                if (resultCode == 1) {
                    List<Consultation.Item> lst = ((Consultation.ListBody) data).getBody();
                    // Page 1, from a refresh or a new filter, replaces mList, and later pages
                    // append to it.
                    if ("1".equals(page)) {
                        mList.clear();
                    } else {
                        if (lst.size() == 0) {
                            AbToastUtil.showToast(MmApplication.getInstance(), "没有更多内容了");
                        }
                    }
                    mList.addAll(lst);
                    refreshDate();
                } else {
                    // For any result code other than 1, the server's message is shown and the list
                    // stays as it was.
                    MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                }
                // Both indicators are closed whichever gesture started the request, because
                // success and failure share this path.
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }

            @Override
            protected void onResponseFailure(HttpException error, String response) {
                AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
                mPullRefreshView.onHeaderRefreshFinish();
                mPullRefreshView.onFooterLoadFinish();
            }
        });
    }

    /**
     * Rebuilds publicList from mList, keeping only items whose status() is true.
     */
    private void refreshDate() {
        publicList.clear();
        for (Consultation.Item item : mList) {
            if (item.status())
                publicList.add(item);
        }

        // The first call creates the adapter over publicList and registers item clicks. Later
        // calls only notify, which works because publicList is cleared and refilled in place,
        // never replaced.
        if (mAdapter == null) {
            mAdapter = new ExpertAnswerAdapter(this, true, null, publicList);
            mListView.setOnItemClickListener(this);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }


        // The empty view depends on publicList, so it shows even when mList has items that were all
        // filtered out.
        if (publicList.size() == 0) {
            ErrorTips tips = new ErrorTips();
            tips.setErrorImgResId(com.prirator.medical.R.drawable.no_data_reg_info);
            tips.setErrorTipTitle("还没有问答");
            super.showNoData(tips);
        } else {
            super.hideNoData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions index publicList, the list the adapter shows.
        if (position < publicList.size() && position >= 0) {

            // Records an analytics event before opening the detail screen for the tapped item's
            // advice id.
            MobclickAgent.onEvent(this, "famous_expert_qAnda_details");

            ZiXunInfoActivity.start(view.getContext(), publicList.get(position).getAdviceId());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ExpertAnswerScreenActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            MmApplication.getInstance().showProgressDialog(this);
            // The "String" key matches the extra that ExpertAnswerScreenActivity sets with
            // RESULT_OK.
            selected = data.getStringExtra("String");
            selectTv.setText(selected);
            getData4Net("1");
        }
        if (resultCode == 999 && requestCode == ZIXUN_REQ_CODE) {
            startActivity(new Intent(this, MyZiXunActivity.class));
        }


        // The data != null check covers a return from NickInfoActivity without an intent. A
        // non-empty "count" extra updates the label and reloads page 1.
        if (requestCode == hashCode() % 1000 && data != null) {
            String count = data.getStringExtra("count");
            if (!TextUtils.isEmpty(count)) {
                this.askCount.setText("我的提问：" + count);
                getData4Net("1");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_expert_answer_essence;
    }
}
