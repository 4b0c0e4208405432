/*
 * Searches consult questions by the text typed into the box, lists the answers, and opens an
 * answer's detail page by advice id when it is tapped. A search starts from the keyboard's search
 * or Enter action. getData clears the adapter, shows a progress dialog and sends one request; the
 * reply fills the adapter, and refrshData switches between the list and the no-data view. The
 * views are set by SearchMoreConsultActivity_ViewBinding, so they can be used only after
 * ButterKnife.bind in onCreate.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.SearchConsultAdapter;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.cynerio.newlib.R;
import com.cynerio.newlib.base.BaseAdapter;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class SearchMoreConsultActivity extends BasicActivity implements BaseAdapter.OnItemClickListener {

    /**
     * These four fields are filled by the binding class; they are null until ButterKnife.bind runs
     * and again after unbind.
     */
    TextView tvMsg;
    EditText searchEt;
    TextView tvCancel;
    RecyclerView recyclerView;

    SearchConsultAdapter mAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchMoreConsultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The list stays hidden until a search returns rows.
        recyclerView.setVisibility(View.GONE);
        searchEt.setHint("搜索问答");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SearchConsultAdapter();
        recyclerView.setAdapter(mAdapter);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts both to the IME search action and to a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A key press sends both a down and an up event. Only the down event searches;
                    // other actions are consumed with true, so one press gives one search.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String text = v.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        //强制隐藏键盘
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    // An empty or blank entry only shows the prompt in tvMsg; it sends no request
                    // and leaves the list as it is.
                    if (TextUtils.isEmpty(text)) {
                        tvMsg.setText("请输入搜索内容");
                    } else {
                        mAdapter.setSearchName(text);
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
        mAdapter.setItemClickListener(this);
    }

    private void getData() {
        // Clears old results before the request and redraws the now empty list.
        mAdapter.getList().clear();
        mAdapter.notifyDataSetChanged();
        // Re-reads the box and trims it, so this is the same text the editor listener checked.
        String text = searchEt.getText().toString().trim();
        String pinyin = "";
        if (CheckUtil.checkLetter(text)) {
            pinyin = text;
        }
        MmApplication.getInstance().showProgressDialog(this);
        // The third argument is "3" here, while the hospital search passes "0"; the reply is
        // parsed as SearchResult.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDocHosp(text, pinyin, "3", mLoginEvent.getCurrentUser().getSessionId(), "", ""), SearchResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(@Nullable Object result, int resultCode, String bodyMsg) {
                MmApplication.getInstance().dismissProgressDialog();
                // On any code other than 1 the server message is shown and the list stays empty,
                // since getData cleared it. refrshData is not called, so the visible views are
                // left as they were.
                if (resultCode != 1) {
                    MmApplication.getInstance().showToast(bodyMsg, Toast.LENGTH_LONG);
                    return;
                }
                if (result != null) {
                    SearchResult searchResult = (SearchResult) result;
                    ArrayList<SearchResult.AdviceBody> adviceBodies = searchResult.getAdviceBody();
                    // Replaces the list, so an earlier search answering late adds no duplicates.
                    mAdapter.getList().clear();
                    mAdapter.addList(adviceBodies);
                    refrshData();
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                // On network failure the list is emptied and refrshData shows the no-data view
                // with its message.
                AbToastUtil.showToast(SearchMoreConsultActivity.this, getResources().getString(R.string.net_error_msg));
                mAdapter.getList().clear();
                refrshData();
            }
        });
    }

    /**
     * Chooses between the list and the no-data view from the adapter's size. In the no-data case
     * the empty quote pair in the message is replaced by the quoted, trimmed box text, so a search
     * for abc gives a message containing “abc”.
     */
    private void refrshData() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        if (mAdapter.getList().size() == 0) {
            findViewById(com.prirator.medical.R.id.noData).setVisibility(View.VISIBLE);
            tvMsg.setText("没有搜到与“”相关的分类".replace("“”", "“" + searchEt.getText().toString().trim() + "”"));
            recyclerView.setVisibility(View.GONE);
        } else {
            findViewById(com.prirator.medical.R.id.noData).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached through the cancel view's listener in the binding class. A tap while the box has
     * text clears it, and a tap on an empty box closes the screen, so leaving with text takes two
     * taps.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {
            if (TextUtils.isEmpty(searchEt.getText())) {
                finish();
            } else {
                searchEt.setText("");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_search_more_ke_shi_main;
    }

    //条目点击事件
    @Override
    public void onItemClick(BaseAdapter adapter, View view, int position, Object item) {
        // Only AdviceBody items open the detail page; items of any other type are ignored.
        if (item instanceof SearchResult.AdviceBody) {
            WenDaAskDetailActivity.start(this, ((SearchResult.AdviceBody) item).getAdviceId());
        }
    }
}
