/*
 * Shows one hospital's home page. The page has a banner sized from the screen width, two
 * four-column icon grids and a favourite toggle, and its clicks lead to a phone call, map
 * navigation, a detail screen or a guide article. The caller stores hosCode and hosName through
 * updateHosCode, and onCreateView then starts the detail, icon and favourite requests. Each
 * response callback redraws its own part through updateBannerView, updateIcosView or
 * refreshFocusStatus. The favourite button's selected state is the shared flag: the favourites
 * query sets it, doAttentionFunc reads it to choose add or remove, and refreshFocusStatus maps it
 * to an icon. Views and clicks are wired by HosWebsiteFragment_ViewBinding, and clicks come back
 * through onClick.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GetIconsListV2;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.entity.Icon;
import com.prirator.mm.entity.IconListInfo;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.entity.hosdata.HosDetail;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.DetailActivity;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.prirator.mm.util.UtilGPS;
import com.cynerio.newlib.http.CallBack;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HosWebsiteFragment extends BasicFragment implements TzjAdapter.OnItemClickListener {
    ImageView back;
    TextView switchBtn;
    TextView title;
    ImageView favourite;
    ImageView bannerImg;
    TextView mzfw;
    TzjRecyclerView mzRecyclerView;
    TextView zyfw;
    TzjRecyclerView zyRecyclerView;
    private View mRootView;
    /**
     * Filled by updateBannerView from the hospital phone string, trimmed and split on '|'. For
     * example " 111|222 " gives two entries, and the call button dials only the first, "111".
     */
    private String[] phones;
    /**
     * Icon lists for the two grids, each replaced whole by its icon response and emptied in
     * onDetach. updateIcosView hides a grid and its heading while its list is empty.
     */
    private List<Icon> mzList = new ArrayList<>(), zyList = new ArrayList<>();
    private String hosName;
    private String hosCode;
    /**
     * Kept so setOnClickListener can be called before the view exists; onCreateView applies it to
     * switchBtn once the views are bound.
     */
    private View.OnClickListener listener;
    /**
     * Stays null until the detail request succeeds; while it is null the banner shows the default
     * drawable and phones is not refreshed.
     */
    private HosDetail hosData;
    private Object icons;

    /**
     * The showBack argument makes exactly one of the back arrow and the switch button visible.
     */
    public static HosWebsiteFragment newInstance(boolean isShowBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showBack", isShowBack);
        HosWebsiteFragment mHosWebsiteFragment = new HosWebsiteFragment();
        mHosWebsiteFragment.setArguments(bundle);
        return mHosWebsiteFragment;
    }

    /**
     * Only stores the values. Nothing reloads until onCreateView runs again and calls getHosData
     * and getIconData with them.
     */
    public void updateHosCode(String hosCode, String hosName) {
        this.hosCode = hosCode;
        this.hosName = hosName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so hosCode and the icon lists carry
        // over. onDestroyView drops mRootView then, and onCreateView inflates it for the new
        // activity.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The root is inflated, bound and set up once per inflation, and later calls reuse it
        // while mRootView is kept. As a result, initView and the visibility choice also run once
        // per inflation.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_hos_website, null);
            ButterKnife.bind(this, mRootView);
            boolean isShowBack = getArguments().getBoolean("showBack");

            back.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
            switchBtn.setVisibility(isShowBack ? View.GONE : View.VISIBLE);

            initView();

            setOnClickListener(listener);
        }
        // A reused root may still sit in its previous container. A View that has a parent cannot
        // be added to another, so it is detached first.
        ViewGroup vp = (ViewGroup) mRootView.getParent();
        if (null != vp) {
            vp.removeView(mRootView);
        }

        // Set on every call so that a name passed to updateHosCode since the last inflation is
        // shown.
        title.setText(hosName);

        getHosData();
        getIconData();
        // Draws the data already held, either from the retained instance or from earlier loads,
        // before the new requests answer.
        updateBannerView();
        updateIcosView();
        // Reset to not selected. Only a logged-in user's favourite list can select it again;
        // otherwise the unfavourite icon is drawn at once.
        favourite.setSelected(false);
        if (mLoginEvent.isLogin()) {
            initHttpReqMyFavorite();
        } else {
            refreshFocusStatus();
        }

        return mRootView;
    }

    private void initView() {
        // Height is width divided by 2.5, so a 1080 px wide window gives a 432 px banner.
        int bannerHeight = (int) (AppUtil.getWindowWidthPix(getActivity()) / 2.5f);
        ViewGroup.LayoutParams llp = bannerImg.getLayoutParams();
        llp.height = bannerHeight;
        bannerImg.setLayoutParams(llp);

        mzRecyclerView.setGridLayoutManager(4);
        zyRecyclerView.setGridLayoutManager(4);
        mzRecyclerView.setItemClickListener(this);
        zyRecyclerView.setItemClickListener(this);
    }

    public void getHosData() {
        // Without a hospital code, no request is sent and no progress dialog is shown.
        if (AppUtil.isEmpty(hosCode)) {
            return;
        }
        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchHospitalDetailNew(hosCode), DataRspReceiver.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object reqInstance, int tag, String msg) {
                        // A tag of 1 means success, and the body is parsed into HosDetail; any
                        // other tag shows the server message. Every path, failure included, calls
                        // updateBannerView so the placeholder banner still appears.
                        if (tag == 1) {
                            DataRspReceiver dataRspReceiver = (DataRspReceiver) reqInstance;
                            hosData = JsonUtils.getData(dataRspReceiver, HosDetail.class);
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                        updateBannerView();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        updateBannerView();
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    private void updateBannerView() {
        // Callbacks may arrive after the fragment has lost its activity, and the bitmap loader
        // needs one, so drawing stops there.
        if (getActivity() == null) {
            return;
        }
        if (hosData != null && bannerImg != null) {
            phones = hosData.getHospitalPhone().trim().split("\\|");
        }
        BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity(), R.drawable.default_banner);
        // With no detail, an empty URL is passed, which leaves the default_banner image set up in
        // the BitmapUtils.
        bitmapUtils.display(bannerImg, hosData == null ? "" : hosData.getHospitalImgUrl());
    }

    public void getIconData() {
        // Two independent requests fill the two grids; they share the first argument "3" and
        // differ in the second, "1" or "2". They may finish in either order. Each onEnd redraws
        // both grids, so the last one to end shows both lists.
        new GetIconsListV2("3", "1", hosCode).post(new CallBack<IconListInfo>() {
            @Override
            protected void onResponse(Response<IconListInfo> response) {
                mzList = response.getRspData().getList();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                updateIcosView();
            }
        });
        new GetIconsListV2("3", "2", hosCode).post(new CallBack<IconListInfo>() {
            @Override
            protected void onResponse(Response<IconListInfo> response) {
                zyList = response.getRspData().getList();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                updateIcosView();
            }
        });
    }

    private void updateIcosView() {
        if (getActivity() == null) {
            return;
        }
        // The views are null before binding and after unbind, and a detached fragment has nothing
        // to draw into; either case skips the grid.
        if (!isDetached() && null != mzRecyclerView) {
            mzRecyclerView.setList(mzList);
            mzRecyclerView.notifyDataSetChanged();
            // The heading and its grid are shown or hidden together, according to whether the list
            // has entries.
            mzfw.setVisibility(mzList.size() == 0 ? View.GONE : View.VISIBLE);
            mzRecyclerView.setVisibility(mzList.size() == 0 ? View.GONE : View.VISIBLE);
        }

        if (!isDetached() && null != zyRecyclerView) {
            zyRecyclerView.setList(zyList);
            zyRecyclerView.notifyDataSetChanged();
            zyfw.setVisibility(zyList.size() == 0 ? View.GONE : View.VISIBLE);
            zyRecyclerView.setVisibility(zyList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mzList.clear();
        zyList.clear();
    }

    /**
     * Set true after a successful reply to the favourites query, whatever the tag.
     * onActivityResult uses it after a login to choose between querying favourites and toggling
     * straight away.
     */
    private boolean isInited = false;

    private void initHttpReqMyFavorite() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchMyHosFavorite(mLoginEvent.getCurrentUser().getIdNo(),
                mLoginEvent.getCurrentUser().getSessionId()), DataReceiver.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object reqInstance, int tag, String msg) {
                // Selects the button if any favourite's trimmed hospital code equals hosCode. This
                // path never deselects, so it relies on the reset done in onCreateView.
                if (tag == 1) {
                    DataReceiver dataReceiver = (DataReceiver) reqInstance;
                    if (dataReceiver.getBody() != null) {
                        List<Hos> myFavorHosList = JsonUtils.getDataList(dataReceiver, Hos.class);
                        if (myFavorHosList != null && myFavorHosList.size() > 0) {
                            for (Hos hos : myFavorHosList) {
                                if (hos.getHospitalCode().trim().equals(hosCode)) {
                                    favourite.setSelected(true);
                                }
                            }
                        }
                    }
                }
                isInited = true;
                refreshFocusStatus();
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                // On failure isInited stays false, so a later login result runs the query again
                // instead of toggling.
                refreshFocusStatus();
            }
        });
    }

    private void refreshFocusStatus() {
        favourite.setImageResource(favourite.isSelected() ? R.drawable.favorite_blue : R.drawable.unfavorite_blue);
    }

    /**
     * The flag is always "1". operateId is "2" when the button is selected, which removes the
     * favourite, and "1" when it is not, which adds it.
     */
    private void doAttentionFunc() {
        String flag;
        flag = "1";
        String operateId = favourite.isSelected() ? "2" : "1";
        initHttpReqAttention(flag, operateId, hosCode);
    }

    private void initHttpReqAttention(String flag, final String operateId, final String itemCode) {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().operateMyFavorite(itemCode, "", "",
                        mLoginEvent.getCurrentUser().getIdNo(), flag, operateId, mLoginEvent.getCurrentUser().getSessionId()),
                NullResult.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object reqInstance, int tag, String msg) {
                        // The new selected state is applied only after the server confirms with
                        // tag 1. After another tag or a failure, the button keeps its old state
                        // and icon.
                        if (tag == 1) {
                            if (operateId.equals("1")) {
                                //添加
                                AbToastUtil.showToast(MmApplication.getInstance(), "添加收藏成功！");
                                favourite.setSelected(true);
                            } else {
                                //取消
                                AbToastUtil.showToast(MmApplication.getInstance(), "取消收藏成功！");
                                favourite.setSelected(false);
                            }
                            refreshFocusStatus();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    public void onItemClick(TzjAdapter adapter, View view, int pos, Object obj) {
        // Grid items are Icon objects. The click acts only when the view's context is a
        // BasicActivity, which toFunc needs along with the hospital code and name.
        Icon icon = (Icon) obj;
        Context context = view.getContext();
        if (context instanceof BasicActivity) {
            icon.toFunc((BasicActivity) context, hosCode, hosName);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // On ordinary view destruction, such as going to the back stack, mRootView is kept and the
        // next onCreateView reuses it.
        if (getActivity() != null && getActivity().isChangingConfigurations()) {
            mRootView = null;
        }
    }

    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        // switchBtn is null before binding. The listener is still stored, so onCreateView can
        // apply it later.
        if (switchBtn != null && this.listener != null) {
            switchBtn.setOnClickListener(this.listener);
        }
    }

    /**
     * Receives the clicks of the six views wired in HosWebsiteFragment_ViewBinding.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_title_back:
                getActivity().finish();
                break;
            case R.id.favourite_btn:
                // When turnToLogin returns true, the toggle does not run now; onActivityResult
                // picks it up after a login result.
                if (!mLogicEvent.turnToLogin(getActivity())) {
                    doAttentionFunc();
                }
                break;
            case R.id.hos_website_address:
                // The request code is the absolute value of hashCode() % 10000, so it lies in
                // 0..9999. If permission is already held gps() runs now; otherwise
                // onSuccessPermissions calls it after the grant.
                if (getPermission(Math.abs(hashCode() % 10000), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    gps();
                }
                break;
            case R.id.hos_website_call:
                // Dials the first number only. Nothing happens if the detail never loaded and
                // phones is still null.
                if (phones != null && phones.length > 0) {
                    mIntentEvent.intentToSysCall(getActivity(), phones[0].toString());
                }
                break;
            case R.id.hos_website_summary:
                Intent intent = new Intent();
                intent.setClass(getActivity(), DetailActivity.class);
                intent.putExtra("detail_type", ComConstant.DetailType.BY_HOS);
                intent.putExtra("HOSPITAL_CODE", hosCode);
                intent.putExtra("HOSPITAL_NAME", hosName);
                startActivity(intent);
                break;
            case R.id.hos_website_gl:
                MobclickAgent.onEvent(getActivity(), "discover_yiyuan_gonglue");
                // The guide article id is looked up locally by hosCode and the key "YYGL". An
                // empty id means there is no guide, and a toast is shown instead of opening the
                // article.
                String iconID = HospitalsInfoDao.getStringByParamCode(hosCode, "YYGL");
                if (!TextUtils.isEmpty(iconID)) {
                    String YYGLurl = AppConfig.getArticleById(iconID);
                    NewsDetailActivity.start(getActivity(), "医院攻略", YYGLurl, false, false);
                } else {
                    MmApplication.getInstance().showToast("暂无医院攻略,敬请期待", Toast.LENGTH_LONG);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccessPermissions(int code) {
        super.onSuccessPermissions(code);
        // Opens navigation for any granted request code; in this class only the address click
        // requests a permission.
        gps();
    }

    private void gps() {
        MmApplication.getInstance().showProgressDialog(getActivity());
        UtilGPS.get().getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Map<Object, Object> map = UtilGPS.getHashMap(bdLocation);
                // The map entry "X" becomes the latitude and "Y" becomes the longitude.
                LatLng latLng = new LatLng((Double) map.get("X"), (Double) map.get("Y"));
                // The hospital's coordinates come from the local database by hosCode, not from the
                // detail response.
                HosLocation.HosLoc hl = mDbEvent.loadHosDetailByHos(hosCode).getHosLoc();
                MmApplication.getInstance().dismissProgressDialog();
                // A zero latitude or longitude counts as no fix, and the map opens on the hospital
                // alone. Otherwise the user's position is passed as text to serve as the route
                // start.
                if (latLng.latitude == 0 || latLng.longitude == 0) {
                    mIntentEvent.turnToBdMapByUri(getActivity(), hl.getLatitude(), hl.getLongitude(),
                            hosName, getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class,
                            1);
                    return;
                }
                mIntentEvent.turnToBdMapByUriWithSelfLoc(getActivity(), latLng.latitude + "", latLng.longitude + "", hl.getLatitude(),
                        hl.getLongitude(), hosName, getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class,
                        1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login result with request code 99 is handled. If the favourites have not been
        // loaded, only the query runs and sets the button state, and no toggle follows from this
        // result.
        if (resultCode == ActivityResult.RESULT_LOGIN &&
                requestCode == 99) {
            if (!isInited) {
                initHttpReqMyFavorite();
            } else { //数据都已经加载完毕，直接判断是否已关注
                doAttentionFunc();
            }
        }
    }
}
