/*
 * Builds a payment result screen from a PayResultInfo that the host activity's intent carries
 * under "RESULT_SUCCESS_DATA". init1stView sets the status icon and first tip block, init2ndView
 * fills the order details, and init3rdView fills the second tip block; both tip blocks are HTML
 * built from the payload's tips list. Trade status "1" or "2" hides the scan area, turns off the
 * host's snapshot function and requests banners, while any other status shows the scan area
 * instead. A tapped banner is routed by its function type to a web page, the insurance screen or a
 * login request whose reply opens a news page. The instance is retained across configuration
 * changes, and the view is inflated, bound and filled again on each onCreateView.
 */
package com.prirator.mm.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbDateUtil;
import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.banner.BannerView;
import com.prirator.mm.common.view.banner.ImageLoader;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.User;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.BannerActivity;
import com.prirator.mm.module.activity.InsuranceActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.module.activity.PayResultActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay result page
 */
public class PayResultFragment extends BasicFragment {
    /**
     * The view fields from here to bannerView are assigned by PayResultFragment_ViewBinding when
     * ButterKnife.bind runs; before that they are null.
     */
    ImageView statusImg;
    TextView tips1Tx;
    RelativeLayout infoRl;
    TextView patientNameTx;
    TextView depTx;
    TextView orderFeeTx;
    TextView orderTimeTx;
    LinearLayout tips2Ll;
    TextView tips2Tx;
    RelativeLayout scanRl;
    BannerView bannerView;
    private BitmapUtils mBitmapUtils;
    private View mRootView;
    private PayResultInfo payResultInfo;
    private Intent receiveIntent;
    /**
     * Set from the trade status in init1stView and stays null when no result info arrived.
     */
    private String resultStatus;
    private String failedMsg = "";
    /**
     * Tip groups from the payload; when the extra is absent this stays null and both tip builders
     * return an empty string.
     */
    List<Tips> mTipsList = null;

    public static PayResultFragment newInstance() {
        PayResultFragment payResultFragment = new PayResultFragment();
        return payResultFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fragment's fields across configuration changes; the
        // root view is released in onDestroyView and inflated again for the new activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // onDestroyView nulls mRootView, so every new view creation, including one after a
        // configuration change, inflates and binds a fresh layout for the current activity.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_pay_result, container, false);
            ButterKnife.bind(this, mRootView);
        }

        //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (null != parent) {
            parent.removeView(mRootView);
        }
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils();
        // Runs on every view creation, so the intent is read again, the views refilled and, for
        // status "1" or "2", the banner request sent again.
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the old root so that the retained instance does not return a view tied to the
        // destroyed activity.
        mRootView = null;
    }

    private void initData() {
        receiveIntent = getActivity().getIntent();
        if (receiveIntent.hasExtra("RESULT_SUCCESS_DATA")) {
            payResultInfo = receiveIntent.getParcelableExtra("RESULT_SUCCESS_DATA");
            mTipsList = payResultInfo.getTips();
        }
        init1stView();
        init2ndView();
        init3rdView();

    }

    /**
     * With flg true the scan area is hidden, the snapshot function is turned off and banners are
     * requested; with false the scan area is shown, snapshots are on and bannerView keeps its
     * layout visibility. The host activity must be a PayResultActivity, or the cast throws
     * ClassCastException.
     */
    private void initStatus(boolean flg) {
        scanRl.setVisibility(flg ? View.GONE : View.VISIBLE);
        ((PayResultActivity) getActivity()).setSnapshotFunc(flg ? false : true);
        if (flg) {
            initBannerReq();
        }
    }

    private void initBannerReq() {
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getBanner(BannerInfo.BannerType.缴费活动专区.getType()),
                BannerInfo.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object result, int reply, String message) {
                        List<BannerInfo.Banner> body = null;
                        // A reply other than 1 is handled like a failure: initBannerView receives
                        // null and hides the banner area.
                        if (reply == 1) {
                            body = ((BannerInfo) result).getBody();
                        }
                        initBannerView(body);
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        initBannerView(null);
                    }
                }
        );
    }

    private void initBannerView(final List<BannerInfo.Banner> bannerList) {
        if (bannerList == null || bannerList.size() == 0) {
            //隐藏banner区
            bannerView.setVisibility(View.GONE);
        } else {
            //显示banner
            bannerView.setVisibility(View.VISIBLE);
            ///动态调整banner高度
            readjustBannerView(bannerView);
            List<String> images = new ArrayList<>();
            // The URLs keep the order of bannerList, so the click position passed to the listener
            // indexes back into the same banner.
            for (BannerInfo.Banner moudle : bannerList) {
                images.add(moudle.getBannerUrl());
            }
            //设置图片加载器
            bannerView.setIndicatorGravity(Gravity.CENTER)
                    .setImages(images)
                    .setImageLoader(new ImageLoader() {
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            mBitmapUtils.display(imageView, path.toString());
                        }
                    }).setOnBannerListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TurnToTarget(bannerList.get(position));
                }
            }).start();
        }
    }

    private void TurnToTarget(BannerInfo.Banner banner) {
        if (banner == null) return;
        BannerInfo.FuncType type = banner.getFunc();
        // Chooses the action by the banner's function type; FUNC_NJ_JIFENG does nothing and any
        // type without a case shows a toast.
        switch (type) {
            case FUNC_URL:
                // When the link contains this path, the current user's id number, phone number and
                // name are appended to a Banner built from the original; the original in
                // bannerList is not changed, so repeated taps do not append the parameters twice.
                if (banner.getBannerLink().contains("yqzs/packages")) {
                    User currentUser = mLoginEvent.getCurrentUser();
                    BannerInfo.Banner newB = new BannerInfo.Banner(banner);
                    String param = AppConfig.addUserInfo(currentUser.getIdNo(), currentUser.getPhoneNumber(), currentUser.getName());
                    newB.setBannerLink(newB.getBannerLink() + param);
                    banner = newB;
                }
                TurnToTarget(getActivity(), banner);
                break;
            case FUNC_INSURANCE:
                Intent intent = new Intent(getActivity(), InsuranceActivity.class);
                startActivity(intent);
                break;
            case FUNC_NJ_JIFENG:
                //暂时不开通该功能
                break;
            case FUNC_BANNER_LOGIN: {
                MmApplication.getInstance().showProgressDialog(getActivity());
                // The "type" entry of the banner's function data is sent as the id for the
                // third-party login request.
                String id = banner.getFunData().get("type");
                mHttpEvent.impDecodePosReq(new ReqParamHelper().thirdpartLogin(id),
                        String.class,
                        new OnResponseListener() {
                            @Override
                            public void onResponseSuccess(Object result, int reply, String message) {
                                if (reply == 1) {
                                    try {
                                        // The reply is parsed as a JSON string and its "url" is
                                        // opened as a news page; the last flag is false when
                                        // "title" is missing or empty and true otherwise. A parse
                                        // error is only printed.
                                        JSONObject json = new JSONObject((String) result);
                                        String url = json.optString("url");
                                        if (TextUtils.isEmpty(json.optString("title"))) {
                                            NewsDetailActivity.start(getActivity(), url, false);
                                        } else {
                                            NewsDetailActivity.start(getActivity(), url, true);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    AbToastUtil.showToast(getActivity(), message);
                                }
                            }

                            @Override
                            public void onResponseFailure(HttpException error, String msg) {
                                AbToastUtil.showToast(getActivity(), msg);
                            }
                        });
            }
            break;
            default:
                AbToastUtil.showToast(getActivity(), "暂未开通此功能");
        }
    }

    /**
     * Opens BannerActivity with the banner under "BANNER_INFO", but returns without doing anything
     * when the banner is null or its link is blank after trimming.
     */
    public void TurnToTarget(Context context, BannerInfo.Banner banner) {
        if (banner == null) return;
        if (AppUtil.isEmpty(banner.getBannerLink().trim().toLowerCase())) return;
        Intent i = new Intent(context, BannerActivity.class);
        i.putExtra("BANNER_INFO", banner);
        context.startActivity(i);

    }

    //调整容器高度
    private void readjustBannerView(View bannerView) {
        // The height follows the window width; a 1080 px wide window gives 1080 / 4.1666665 ≈
        // 259.2, which the int cast truncates to 259 px.
        int h = (int) (AppUtil.getWindowWidthPix(getActivity()) / 4.1666665f);
        ViewGroup.LayoutParams params = bannerView.getLayoutParams();
        params.height = h;
        bannerView.setLayoutParams(params);
    }

    private void init1stView() {
        // Without result info the status icon and tip line are left as laid out, and initStatus is
        // never called.
        if (payResultInfo == null) {
            return;
        }
        resultStatus = payResultInfo.getTradeStatus();
        // "1" shows the success icon and "2" the in-progress icon, and both take the banner path;
        // any other status, null included, shows the failed icon and the scan area.
        if ("1".equals(resultStatus)) { //success
            statusImg.setImageResource(R.drawable.icon_pay_success);
            initStatus(true);
        } else if ("2".equals(resultStatus)) {
            statusImg.setImageResource(R.drawable.icon_pay_doing);
            initStatus(true);
        } else {  //failed ,nodeal
            statusImg.setImageResource(R.drawable.icon_pay_failed);
            initStatus(false);
        }
        tips1Tx.setText(Html.fromHtml(getTips1()));

    }

    /**
     * The order details block is shown only when result info exists, and then it shows the patient
     * name, department, fee and trade time as given.
     */
    private void init2ndView() {
        if (payResultInfo == null) {
            infoRl.setVisibility(View.GONE);
            return;
        }
        infoRl.setVisibility(View.VISIBLE);
        patientNameTx.setText(payResultInfo.getName());
        depTx.setText(payResultInfo.getDepartmentName());
        orderFeeTx.setText(payResultInfo.getTotalFee());
        orderTimeTx.setText(payResultInfo.getTradeTime());
    }

    private void init3rdView() {
        String tips2 = getTips2();
        // The second tip block is hidden when no type "2" tip produced any text.
        if (AppUtil.isEmpty(tips2)) {
            tips2Ll.setVisibility(View.GONE);
        } else {
            tips2Ll.setVisibility(View.VISIBLE);
            tips2Tx.setText(Html.fromHtml(tips2));
        }
    }

    /**
     * Uses only the first tip of type "1" and puts each subtitle in dark text followed by a space
     * before its content in blue. Every entry ends in a break, and a content-less entry gets only
     * the break. Example: contents (A, x) and (B, empty) give A x<br />B <br />, and the final
     * break is then removed.
     */
    private String getTips1() {
        StringBuffer strBuf = new StringBuffer();
        if (mTipsList != null)
            for (Tips item : mTipsList) {
                if (item.getTipType().equals("1")) {  //type == 1
                    for (Content con : item.getContents()) {
                        if (!AppUtil.isEmpty(con.getSubTitle()))
                            strBuf.append("<font color='#454E52'>")
                                    .append(con.getSubTitle()).append("</font> ");   //title
                        if (!AppUtil.isEmpty(con.getContent())) {
                            strBuf.append("<font color='#2FBAD6'>")
                                    .append(con.getContent()).append("</font><br />");
                        } else {
                            strBuf.append("<br />");
                        }

                    }
                    break;
                }
            }
        // Deletes from the last "<br />" to the end, which removes the trailing break; when
        // nothing was appended the index is -1 and the string stays empty.
        int index = strBuf.lastIndexOf("<br />");
        if (index >= 0) strBuf.delete(index, strBuf.length());
        return strBuf.toString();
    }

    private String buildDateFormat(String oriDate, String period) {
        if (TextUtils.isEmpty(oriDate)) return "";
        String weekNum = AbDateUtil.getWeekNumber(oriDate, "yyyy-MM-dd");
        Date tempDate = AbDateUtil.getDateByFormat(oriDate, "yyyy-MM-dd");
        return AbDateUtil.getStringByFormat(tempDate, "yyyy-MM-dd") + " " + weekNum + " " + period;
    }

    /**
     * Uses only the first tip of type "2" and puts each subtitle on its own line, with each
     * content followed by two breaks. Example: one entry (S, C) builds S<br />C<br /><br />, and
     * trimming the last "<br />" leaves S<br />C<br />.
     */
    private String getTips2() {
        StringBuffer strBuf = new StringBuffer();
        if (mTipsList != null)
            for (Tips item : mTipsList) {
                if (item.getTipType().equals("2")) {  //type == 2
                    for (Content con : item.getContents()) {
                        if (!AppUtil.isEmpty(con.getSubTitle()))
                            strBuf.append("<font color='#454E52'>")
                                    .append(con.getSubTitle()).append("</font><br />");  //title
                        if (!AppUtil.isEmpty(con.getContent())) {
                            strBuf.append("<font color='#2FBAD6'>")
                                    .append(con.getContent()).append("</font><br /><br />");
                        } else {
                            strBuf.append("<br />");
                        }
                    }
                    break;
                }
            }
        int index = strBuf.lastIndexOf("<br />");
        if (index >= 0) strBuf.delete(index, strBuf.length());
        return strBuf.toString();
    }

}
