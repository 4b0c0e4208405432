/*
 * Shows one doctor's article: the text, the doctor's details, a like count, share and booking
 * buttons, and a list of recommended articles. The doctor entry is handed over through the static
 * famousDoc, which start() sets before launching and onSaveInstanceState keeps across recreation.
 * onCreate fills the views from that entry, then initData asks the server for the full detail.
 * refresh() swaps the static entry for the server copy and reloads the page, the like state and
 * the recommendations. Tapping a recommendation starts a new instance and finishes this one, so
 * clearFamousDoc stops onDestroy from wiping the entry the new instance needs.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.FamousDocAdapter;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.ShareUtil;
import com.prirator.mm.common.view.dialog.DocInfoDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.FamousDoc;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousDocActivity extends BasicActivity {
    /**
     * Stays true unless a recommendation was opened. It decides whether onDestroy may null the
     * shared static entry.
     */
    private boolean clearFamousDoc = true;
    /**
     * Static so that start() can pass a non-parcelled object to the next instance; every instance
     * of this activity reads and replaces this one value.
     */
    private static FamousDoc famousDoc;
    
    TextView title;
    TextView time;
    ImageView head;
    ImageView head2;
    TextView docName;
    TextView docName2;
    WebView contentWeb;
    ImageView praise;
    TextView praiseNum;
    View docInfo;
    View relativeLayout;
    TextView docDep;
    TextView introduce;
    TextView reservationBtn;
    ImageView shareWX;
    ImageView sharePYQ;
    ImageView shareSINA;
    View suggest;
    ListView listView;

    private FamousDocAdapter adapter;
    private List<FamousDoc> mList = new ArrayList<>();
    private IDbEvent mDbEvent;
    private BitmapUtils bitmapUtils;

    /**
     * The static entry must be set before startActivity, because the new instance reads it in
     * onCreate and iniView without any null check.
     */
    public static void start(Context context, FamousDoc doc) {
        final Intent intent = new Intent(context, FamousDocActivity.class);
        famousDoc = doc;
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_famous_doc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After process or activity recreation the static may be empty, so the copy saved in
        // onSaveInstanceState under "famousDoc" is restored before any view reads it.
        if (savedInstanceState != null) {
            famousDoc = (FamousDoc) savedInstanceState.getSerializable("famousDoc");
        }
        // Binding must come before iniView, since the bound view fields are null until
        // FamousDocActivity_ViewBinding assigns them.
        ButterKnife.bind(this);
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(FamousDocActivity.this, R.drawable.bg_doctor_default_circle);
        iniView();
        initData();
    }

    /**
     * When the base class reports a granted permission, the device registration screen is opened.
     */
    @Override
    public void onSuccessPermissions(int permission) {
        super.onSuccessPermissions(permission);
        RegisterDeviceActivity.start(this);
    }

    /**
     * Fills every view from the entry passed in, so the page shows content before the server
     * detail arrives. The same article load is repeated later in refresh().
     */
    private void iniView() {
        super.initViewTitle();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_name.setText("名医专栏");
        title.setText(famousDoc.getTitle());
        time.setText(famousDoc.getFormatTime());
        bitmapUtils.display(head, famousDoc.getDoctorLogo());
        bitmapUtils.display(head2, famousDoc.getDoctorLogo());
        docName.setText(famousDoc.getDoctorName());
        docName2.setText(famousDoc.getDoctorName());
        introduce.setText("简介：" + famousDoc.getDoctorDesc());
        // File access and password saving are turned off before JavaScript and DOM storage are
        // turned on for the article page.
        contentWeb.getSettings().setSavePassword(false);
        contentWeb.getSettings().setAllowFileAccess(false);
        contentWeb.getSettings().setAllowFileAccessFromFileURLs(false);
        contentWeb.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Below API 19 these three named JavaScript interfaces are removed from the WebView before
        // the page loads.
        if (Build.VERSION.SDK_INT < 19) {
            contentWeb.removeJavascriptInterface("searchBoxJavaBridge_");
            contentWeb.removeJavascriptInterface("accessibility");
            contentWeb.removeJavascriptInterface("accessibilityTraversal");
        }
        contentWeb.getSettings().setJavaScriptEnabled(true);
        contentWeb.getSettings().setDomStorageEnabled(true);
        // With no CMS id, the article HTML carried in the entry is shown inline with a null base
        // URL. Otherwise the article is loaded from the URL that AppConfig builds from the id.
        if (TextUtils.isEmpty(famousDoc.getCmsId())) {
            contentWeb.loadDataWithBaseURL(null, famousDoc.getFamousContent(), "text/html", "UTF-8", null);
        } else {
            contentWeb.loadUrl(AppConfig.getArticleById(famousDoc.getCmsId()));
        }
        docDep.setText(famousDoc.getHosName() + "/" + famousDoc.getDeptName());
        reservationBtn.setText("立即预约“" + famousDoc.getDoctorName() + "”专家号");
        // An empty count leaves the label blank rather than showing a number with the suffix text.
        if (!TextUtils.isEmpty(famousDoc.getDzCount())) {
            praiseNum.setText(famousDoc.getDzCount() + "人觉得有帮助");
        } else {
            praiseNum.setText("");
        }
        // Two views share one listener that switches on view id: the doctor card and the relative
        // layout both open the doctor dialog.
        docInfo.setOnClickListener(listener);
        relativeLayout.setOnClickListener(listener);
        praise.setOnClickListener(listener);
        reservationBtn.setOnClickListener(guahaoListener);
        shareWX.setOnClickListener(listener);
        sharePYQ.setOnClickListener(listener);
        shareSINA.setOnClickListener(listener);
    }

    /**
     * Requests the full detail, like state and recommendations for the current entry. On result
     * code 1 the reply goes to refresh(); any other code shows the server's message as a toast.
     */
    private void initData() {
        MmApplication.getInstance().showProgressDialog(this);
        // The user's ID number is what this request sends in its session slot.
        String sessionId = mLoginEvent.getCurrentUser().getIdNo();
        String id = famousDoc.getFamousDoctorInfoId();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getFamousDzInfo(sessionId, id), FamousDoc.DeatlBody.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object result, int resultCode, String errorMsg) {
                if (resultCode == 1) {
                    FamousDoc.DeatlBody body = (FamousDoc.DeatlBody) result;
                    refresh(body);
                } else {
                    AbToastUtil.showToast(FamousDocActivity.this, errorMsg);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                super.onFailure(e, errorMsg);
                AbToastUtil.showToast(FamousDocActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /**
     * Set when a share is started, so the next onResume knows it is a return from sharing.
     */
    private boolean shareBack = false;

    @Override
    protected void initEvent() {
        super.initEvent();
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows a share dismisses the application's progress dialog, and the
        // flag resets so later resumes leave it alone.
        if (shareBack) {
            MmApplication.getInstance().dismissProgressDialog();
            shareBack = false;
        }
    }

    /**
     * Sends the like or unlike request with the tag value read from the like icon. The reply's
     * "body" field carries the new count and defaults to "0" when absent, and the type that was
     * sent decides the new icon state. A JSONException only prints a stack trace and leaves the
     * views unchanged.
     */
    private void setDzInfo(String dzType) {
        String sessionId = mLoginEvent.getCurrentUser().getIdNo();
        String id = famousDoc.getFamousDoctorInfoId();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().setDzInfo(sessionId, id, dzType), String.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object result, int resultCode, String errorMsg) {
                if (resultCode == 1) {
                    String json = (String) result;
                    JSONObject jo = null;
                    try {
                        jo = new JSONObject(json);
                        String count = jo.optString("body", "0");
                        setDz("1".equals(dzType), count);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AbToastUtil.showToast(FamousDocActivity.this, errorMsg);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                super.onFailure(e, errorMsg);
                AbToastUtil.showToast(FamousDocActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
            }
        });
    }

    /**
     * Replaces the static entry with the server's detail, so later shares, booking and saved state
     * use the server copy. Then it re-applies the like state and count, reloads the article and
     * repopulates the recommendations.
     */
    private void refresh(FamousDoc.DeatlBody body) {
        FamousDoc.DzInfo dzinfo = body.getBody().getDzinfo();
        famousDoc = body.getBody().getDetailinfo();
        setDz("1".equals(dzinfo.getDzType()), famousDoc.getDzCount());
        if (TextUtils.isEmpty(famousDoc.getCmsId())) {
            contentWeb.loadDataWithBaseURL(null, famousDoc.getFamousContent(), "text/html", "UTF-8", null);
        } else {
            contentWeb.loadUrl(AppConfig.getArticleById(famousDoc.getCmsId()));
        }
        List<FamousDoc> mDatas = body.getBody().getRecommendlist();
        mList.clear();
        mList.addAll(mDatas);
        // The recommendation header and list are hidden together when the server returns no
        // recommendations.
        suggest.setVisibility((mList.size() == 0) ? View.GONE : View.VISIBLE);
        listView.setVisibility((mList.size() == 0) ? View.GONE : View.VISIBLE);

        // The adapter is created once over mList itself. Later refreshes only clear and refill
        // that same list and notify, so mList must never be reassigned.
        if (null == adapter) {
            adapter = new FamousDocAdapter(this, mList);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores positions past the data, for example rows the list adds that are not
                    // backed by mList.
                    if (position >= mList.size()) {
                        return;
                    }
                    FamousDoc doc = mList.get(position);
                    // The new instance's start() has already replaced the static entry. This stops
                    // finish() → onDestroy from nulling it afterwards.
                    clearFamousDoc = false;
                    FamousDocActivity.start(FamousDocActivity.this, doc);
                    finish();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The icon's tag holds the type to send on the next tap, which makes each tap a toggle. For
     * example, tag "1" is sent, the request succeeds, and setDz(true, …) sets tag "0", so the next
     * tap sends "0".
     */
    private void setDz(boolean isDz, String count) {
        if (isDz) {
            praise.setImageResource(R.drawable.famous_praise_false);
            praise.setTag("0");
        } else {
            praise.setImageResource(R.drawable.famous_praise_true);
            praise.setTag("1");
        }
        praiseNum.setText(count + "人觉得有帮助");
    }

    /**
     * 预约挂号
     */
    private NoDoubleOnClickListener guahaoListener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            guhaoIntent();
        }
    };

    /**
     * Records an analytics event, then hands the doctor's hospital, department and doctor code to
     * DoctorSelectorActivity.Util, which fetches the booking list from the network.
     */
    private void guhaoIntent() {
        MobclickAgent.onEvent(this, "myzl_guahao");
        DoctorSelectorActivity.Util util = new DoctorSelectorActivity.Util(FamousDocActivity.this, mHttpEvent, mDbEvent, mLoginEvent, mLogicEvent, famousDoc.getHosCode(),
                famousDoc.getHosName(), famousDoc.getDeptCode(), famousDoc.getDeptName());
        util.setExpertId(famousDoc.getDoctorCode())
                .setType(-1, false).getList4Net();
    }

    private NoDoubleOnClickListener listener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // The share URL is built from the article id and the user's ID number before the
            // switch, so it is computed on every tap, including like and dialog taps.
            String idNo = mLoginEvent.getCurrentUser().getIdNo();
            String friendCircleUrl = AppConfig.getFamousDocShare(famousDoc.getFamousDoctorInfoId(), idNo);
            switch (v.getId()) {
                // All three share buttons behave the same: they log "myzl_share", set shareBack
                // and share the same URL, image, title and description. Two of the ids come from a
                // different R class than the third.
                case com.cynerio.newlib.R.id.share_pyq:
                    MobclickAgent.onEvent(FamousDocActivity.this, "myzl_share");
                    shareBack = true;

                    ShareUtil.share(FamousDocActivity.this, friendCircleUrl, famousDoc.getShareImg(), famousDoc.getShareTitle(), famousDoc.getShareDesc());

                    break;
                case R.id.share_wx:

                    MobclickAgent.onEvent(FamousDocActivity.this, "myzl_share");
                    shareBack = true;
                    ShareUtil.share(FamousDocActivity.this, friendCircleUrl, famousDoc.getShareImg(), famousDoc.getShareTitle(), famousDoc.getShareDesc());
                    break;
                case com.cynerio.newlib.R.id.share_sina:
                    MobclickAgent.onEvent(FamousDocActivity.this, "myzl_share");
                    shareBack = true;
                    ShareUtil.share(FamousDocActivity.this, friendCircleUrl, famousDoc.getShareImg(), famousDoc.getShareTitle(), famousDoc.getShareDesc());
                    break;
                case R.id.praise_iv:
                    MobclickAgent.onEvent(FamousDocActivity.this, "myzl_dz");
                    Object tag = v.getTag();
                    // Before any server state has been applied the icon has no tag, so a first tap
                    // sends "1".
                    if (null == tag) {
                        tag = "1";
                    }
                    setDzInfo(tag.toString());
                    break;
                case R.id.doc_info_rl:
                case R.id.relativeLayout:
                    new DocInfoDialog(FamousDocActivity.this, famousDoc).show();
                    break;
            }
        }
    };


    /**
     * Saves the current entry, which may already be the server copy, so the restore in onCreate
     * gets the latest detail.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("famousDoc", famousDoc);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skipped when a recommendation was opened, because the static entry then belongs to the
        // new instance.
        if (clearFamousDoc) {
            famousDoc = null;
        }
    }
}
