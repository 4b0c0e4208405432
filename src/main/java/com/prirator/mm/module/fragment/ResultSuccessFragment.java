/*
 * Shows the result screen after an appointment or a registration goes through. onCreateView
 * inflates or reuses the bound layout, then starts the banner request and calls initData. initData
 * reads the hosting activity's intent and takes one of two paths. The reservation path reads a
 * ReserveResult and may offer a YZT payment dialog. The other path reads a Payment whose status
 * "2" swaps the status image. Both paths fill mTipsList, which initStatusMsg and initRemindMsg
 * turn into HTML text. The banner reply feeds a carousel whose clicks are dispatched on each
 * banner's function type. Both buttons return to MainTabActivity.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.view.banner.BannerView;
import com.prirator.mm.common.view.banner.ImageLoader;
import com.prirator.mm.common.view.dialog.YztPayDialog;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.Payment;
import com.prirator.mm.entity.ReserveResult;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.User;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.BannerActivity;
import com.prirator.mm.module.activity.InsuranceActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.module.activity.welfaregold.WelfareGoldActivity;
import com.cynerio.yzt.activity.YZTZhiFuActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 预约/挂号成功
 */  
public class ResultSuccessFragment extends BasicFragment {
    
    /**
     * ResultSuccessFragment_ViewBinding assigns these view fields when ButterKnife.bind runs and
     * sets them back to null on unbind.
     */
    Button seeRecordBtn;
    Button backToHomeBtn;
    TextView successTips;
    TextView tvRegSuccessMsg;
    ImageView imageView;
    ImageView ivFlj;
    BannerView bannerView;

    /**
     * Extra key under which onResultsClick passes isReg to MainTabActivity.
     */
    public static final String DATA_TAG = "INTENT_FROM_DATA_TAG";
    private Intent receiveIntent;
    /**
     * Becomes true only on the registration path when the payment status is not "2". The
     * see-record button sends it along.
     */
    private boolean isReg = false;
    /**
     * Tips taken from the result extra. It stays null when the extra is missing, and both message
     * builders then produce empty text.
     */
    private List<Tips> mTipsList = null;
    // 缓存view
    private View mRootView;
    // xUtils图片加载器
    private BitmapUtils mBitmapUtils;

    public static ResultSuccessFragment newInstance() {
        ResultSuccessFragment f = new ResultSuccessFragment();

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the other fields outlive the activity;
        // mRootView is dropped in onDestroyView and inflated again with the new activity.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mRootView lives only between onCreateView and onDestroyView. When it is still set, the
        // layout is neither inflated nor bound a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_reserve_or_registration_success, null);
            ButterKnife.bind(this, mRootView);
        }
        // A View can have only one parent, and adding one that still has a parent throws. The
        // cached root is therefore detached before it is returned.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils();
        // Each onCreateView call issues the banner request and rereads the intent. This happens
        // even when the cached root is reused.
        initBannerReq();
        initData();
        return mRootView;
    }

    private void initData() {
        // Data comes from the hosting activity's intent, not from fragment arguments.
        receiveIntent = getActivity().getIntent();
        // 预约
        if (receiveIntent.getSerializableExtra("confrimType") == ComConstant.ConfirmType.RESERVE) {
            isReg = false;
            final ReserveResult mReserveResult = receiveIntent.getParcelableExtra("RESULT_SUCCESS_DATA");
            if (null != mReserveResult) {
                mTipsList = mReserveResult.getTips();
                // Whether the YZT dialog is shown depends only on the HOSPITAL_CODE extra.
                boolean supportsYzt = mDbEvent.supportYZT(receiveIntent.getStringExtra("HOSPITAL_CODE"));

                // A fee such as "25.00元" becomes 25.0 after "元" is removed. If parsing fails, the
                // exception is printed and no payment screen opens.
                final String feeText = receiveIntent.getStringExtra("RESULT_PATIENT_FEE");
                if (supportsYzt) {
                    YztPayDialog yztPayDialog = new YztPayDialog(getActivity()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                double money = Double.parseDouble(feeText.replace("元", ""));

                                // Passes the logged-in user's ID number and the result's
                                // pre-register flow, along with the parsed amount.
                                YZTZhiFuActivity.start(getContext(), mLoginEvent.getCurrentUser().getIdNo(), mReserveResult.getPltPreRegisterFlow(), money);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    yztPayDialog.show();

                }
            }
        }
        // 挂号
        else {
            Payment mPayment = receiveIntent.getParcelableExtra("RESULT_SUCCESS_DATA");
            if (null != mPayment) {
                mTipsList = mPayment.getTips();
            }
            // 支付处理中
            if (null != mPayment && "2".equals(mPayment.getTranceStatus())) {
                imageView.setImageResource(R.drawable.icon_pay_doing);
            }
            // 挂号成功
            else {
                isReg = true;
            }
        }
        // initView runs on every path, including when no result extra was found.
        initView();
    }

    private void initView() {
        seeRecordBtn.setText("就诊指引");
        // 初始化状态消息
        initStatusMsg();
        // 初始化温馨提醒消息
        initRemindMsg();

    }

    /**
     * 初始化状态消息
     */
    private void initStatusMsg() {
        StringBuilder formatMsg = new StringBuilder();
        // 上半部分
        if (mTipsList != null) {
            // Only the first tip whose type is "1" is rendered; the break skips any later ones.
            for (int i = 0; i < mTipsList.size(); i++) {
                Tips tips = mTipsList.get(i);
                if (tips.getTipType().equals("1")) {
                    for (int j = 0; j < tips.getContents().size(); j++) {
                        Content content = tips.getContents().get(j);
                        // 标题
                        if(!AppUtil.isEmpty(content.getSubTitle())){
                            formatMsg.append("<font color='#666666'>");
                            formatMsg.append(content.getSubTitle());
                            formatMsg.append("</font> ");
                        }
                        // 内容
                        if(!AppUtil.isEmpty(content.getContent())){
                            formatMsg.append("<font color='#41c227'>");
                            formatMsg.append(content.getContent());
                            formatMsg.append("</font><br />");
                        }else{
                            formatMsg.append("<br />");
                        }
                    }
                    break;
                }
            }
        }
        // 删除多余的「<br />」
        int index = formatMsg.lastIndexOf("<br />");
        if(index >= 0){
            formatMsg.delete(index, formatMsg.length());
        }
        // Html.fromHtml turns the font tags into coloured spans.
        successTips.setText(Html.fromHtml(formatMsg.toString()));
    }

    /**
     * 初始化温馨提醒消息
     */
    private void initRemindMsg() {
        StringBuilder formatMsg = new StringBuilder();
        if (mTipsList != null) {
            for (int i = 0; i < mTipsList.size(); i++) {
                Tips tips = mTipsList.get(i);
                // Reminder rows put the subtitle on its own line with the content below in blue.
                // Unlike the status text, a row with neither part adds nothing.
                if (tips.getTipType().equals("2")) {
                    for (int j = 0; j < tips.getContents().size(); j++) {
                        Content content = tips.getContents().get(j);
                        // 标题
                        if(!AppUtil.isEmpty(content.getSubTitle())){
                            formatMsg.append("<font color='#666666'>");
                            formatMsg.append(content.getSubTitle());
                            formatMsg.append("</font><br />");
                        }
                        // 内容
                        if(!AppUtil.isEmpty(content.getContent())){
                            formatMsg.append("<font color='#1D8BF2'>");
                            formatMsg.append(content.getContent());
                            formatMsg.append("</font><br />");
                        }
                    }
                    break;
                }
            }
        }
        // 删除多余的「<br />」
        int index = formatMsg.lastIndexOf("<br />");
        if(index >= 0){
            formatMsg.delete(index, formatMsg.length());
        }
        tvRegSuccessMsg.setText(Html.fromHtml(formatMsg.toString()));
    }

    /**
     * banner图片初始化
     */
    private void initBannerReq() {
        // The progress dialog is shown before the banner request is sent.
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getBanner(BannerInfo.BannerType.挂号活动专区.getType()),
                BannerInfo.class, new OnResponseListener(){

                    @Override
                    protected void onResponseSuccess(Object resObject, int resultCode,
                            String responseDesc) {
                        List<BannerInfo.Banner> body = null;
                        // A result code of 1 means success. Any other code, or an HTTP failure,
                        // passes null, and that hides the banner.
                        if(resultCode == 1){
                            body = ((BannerInfo)resObject).getBody();
                        }
                        initBannerView(body);
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        initBannerView(null);
                    }});
    }

    /**
     * Banner图初始化
     * 
     * @param bannerList
     *            banner实体列表
     */
    private void initBannerView(final List<BannerInfo.Banner> bannerList) {
        if (bannerList != null && bannerList.size() != 0) {
            bannerView.setVisibility(View.VISIBLE);
            // 重新调整Banner的大小
            readjustBannerView(bannerView);
            // URLs are added in the same order as bannerList, so a click position maps straight
            // back to its Banner.
            List<String> imageArr = new ArrayList<String>();
            for (BannerInfo.Banner banner : bannerList) {
                imageArr.add(banner.getBannerUrl());
            }
            // banner设置图片加载器，图片轮播效果，indicator样式
            bannerView.setIndicatorGravity(Gravity.CENTER).setImages(imageArr).setImageLoader(new ImageLoader(){
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                    // BannerView calls this for each slide and loads the image through the xUtils
                    // BitmapUtils taken in onCreateView.
                    mBitmapUtils.display(imageView, path.toString());
                }
            }).setOnBannerListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes bannerList directly.
                    TurnToTarget(bannerList.get(position));
                }
            }).start();
        }
        else{
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * 点击跳转到相关页面
     */
    private void TurnToTarget(final BannerInfo.Banner banner) {
        if (banner == null) {
            return;
        }
        BannerInfo.FuncType type = banner.getFunc();
        switch (type) {
        case FUNC_INSURANCE:
            // 保险
            startActivity(new Intent(getActivity(), InsuranceActivity.class));
            break;
        // Recognised type that deliberately does nothing.
        case FUNC_NJ_JIFENG:
            //无服务
            break;
        case FUNC_URL:
            // 执行URL跳转
            BannerInfo.Banner banner1 = banner;
            // For links containing "yqzs/packages", a new Banner is built from the clicked one and
            // the AppConfig.addUserInfo parameters are appended to its link. The list's Banner
            // keeps its link, so repeated clicks do not stack parameters.
            if(banner1.getBannerLink().contains("yqzs/packages")){ // 链接后追加用户身份信息
                User currentUser = mLoginEvent.getCurrentUser();
                banner1 = new BannerInfo.Banner(banner);
                String parames = AppConfig.addUserInfo(currentUser.getIdNo(), currentUser.getPhoneNumber(), currentUser.getName());
                banner1.setBannerLink(banner1.getBannerLink() + parames);
            }
            
            // Hands off to the public overload, which opens BannerActivity.
            TurnToTarget(getActivity(), banner1);
            break;
        case FUNC_BANNER_LOGIN:
            MmApplication.getInstance().showProgressDialog(getActivity());
            // The funData "type" value goes to the third-party login request. The JSON reply gives
            // "url", and an empty "title" starts NewsDetailActivity with false instead of true.
            String id= banner.getFunData().get("type");
            mHttpEvent.impDecodePosReq(new ReqParamHelper().thirdpartLogin(id), String.class, new OnResponseListener(){

                @Override
                public void onResponseSuccess(Object resObject, int resultCode,
                        String responseDesc) {
                    if(resultCode == 1){
                        try {
                            JSONObject obj = new JSONObject((String)resObject);
                            String url = obj.optString("url");
                            if(TextUtils.isEmpty(obj.optString("title"))){
                                NewsDetailActivity.start(getActivity(), url, false);
                            }else{
                                NewsDetailActivity.start(getActivity(), url, true);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        AbToastUtil.showToast(getActivity(), responseDesc);
                    }
                    
                }

                @Override
                public void onResponseFailure(HttpException error, String msg) {
                    AbToastUtil.showToast(getActivity(), msg);
                }});
            
            break;
        // Any other function type only shows a "not yet available" toast.
        default:
            AbToastUtil.showToast(getActivity(), "暂未开通此功能");
            break;
        }
    }
    
    public void TurnToTarget(Context context, final BannerInfo.Banner item) {
        if (item == null) {
            return;
        }
        // A link that is empty after trimming opens nothing.
        if (AppUtil.isEmpty(item.getBannerLink().trim().toLowerCase())) {
            return;
        }
        Intent intent = new Intent(context, BannerActivity.class);
        // The whole Banner travels as the BANNER_INFO extra.
        intent.putExtra("BANNER_INFO", item);
        context.startActivity(intent);
    }

    /**
     * 重新调整Banner的大小
     * 
     * @param view
     */
    private void readjustBannerView(View view) {
        // Height is the window width divided by 4.1666665. For example, a 1080 px width gives
        // 259.2, which truncates to 259 px.
        int height = (int) (AppUtil.getWindowWidthPix(getActivity()) / 4.1666665f);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /** 预约或者挂号界面按钮点击事件 */
    public void onResultsClick(View v) {
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainTabActivity in the task is brought forward
        // and the activities above it are cleared. This activity then finishes.
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainTabActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        switch (v.getId()) {
        case R.id.btn_seehis:
            // The analytics event is logged only on the reservation path.
            if (!isReg) {
                MobclickAgent.onEvent(getActivity(), "resersuc_gotominereg_um_eid");
            }
            // Only the see-record button adds DATA_TAG; back-to-home sends no extra.
            intent.putExtra(DATA_TAG, isReg);
            break;
        case R.id.btn_backtohome:
            MobclickAgent.onEvent(getActivity(), "resersuc_backtohome_um_eid");
            break;
        }
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * 福利金
     * @param v
     */
    public void onClick(View v) {
        // Bound to the ivFlj image by the view binding.
        startActivity(new Intent(getActivity(), WelfareGoldActivity.class));
    }
}
