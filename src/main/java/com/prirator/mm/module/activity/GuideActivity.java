/*
 * Shows a step-by-step guide for one or more hospital reservations passed in through the "list"
 * extra, as swipeable cards in a ViewPager with a row of dot indicators, plus a list view for
 * switching between reservations. Picking a reservation (the first one in onCreate, or a list tap)
 * calls setCurrentData, which fetches hospital details and then calls refreshView to rebuild
 * mViews as a fixed sequence of page objects. Which pages appear depends on whether the
 * reservation is a registration and whether details arrived. Each page object implements Item,
 * inflates its View once from the shared current reservation, and may start network or location
 * requests when built or when the pager asks for its view. Lifecycle calls are passed on to the
 * navigation page's map view and the ViewJKK countdown timer, and a barcode scan from the report
 * page returns through onActivityResult to query.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.JsonUtils;
import com.prirator.mm.common.util.ShapeUtils;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.Content;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.Tips;
import com.prirator.mm.entity.hosdata.DataRspReceiver;
import com.prirator.mm.entity.hosdata.HosDetail;
import com.prirator.mm.entity.hosloc.HosLocation;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.entity.paybean.PayCostBean;
import com.prirator.mm.entity.paybean.PayCostDetailForDisplay;
import com.prirator.mm.entity.paybean.PayItemDetail;
import com.prirator.mm.entity.paybean.PayResultInfo;
import com.prirator.mm.entity.receiver.ReportInfoReceiver;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.IPay;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpPayPayment;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.util.UtilGPS;
import com.prirator.thirdparty.com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GuideActivity extends BasicActivity implements View.OnClickListener ,AdapterView.OnItemClickListener {
    /**
     * Filled in initEvent; the navigation, pay and gps code use it to load stored hospital
     * details, including coordinates, by hospital code.
     */
    protected IDbEvent mDbEvent; 
    protected IIntentEvent mIntentEvent;
    private ViewPager viewPager;
    /**
     * Pages currently shown, rebuilt by refreshView; index i here matches pager position i and
     * child i of points, and onPageSelected relies on that.
     */
    private List<Item> mViews = new ArrayList<>();
    /**
     * Reservations from the "list" intent extra; backs the list view, and onCreate shows the first
     * entry.
     */
    private List<Reservation> mList = new ArrayList<>();
    private BitmapUtils mBitmapUtils;
    private ViewGroup points;
    /**
     * Reservation whose pages are shown; every page constructor reads it, so it must be set before
     * refreshView builds pages.
     */
    private Reservation current;
    /**
     * Dot drawables shared by all indicator dots: grey marks unselected pages (built from the
     * white colour resource) and black marks the selected page.
     */
    private GradientDrawable greyDrawable;
    private GradientDrawable blackDrawable;
    /**
     * Hospital detail for current; null when the last detail request returned a result other than
     * 1, and then no navigation page is added.
     */
    private HosDetail hosData;
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        // Greys every dot, then blackens the one at the selected position, so exactly one dot
        // stays highlighted.
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < points.getChildCount(); i++) {
                ImageView imageView = (ImageView) points.getChildAt(i);
                imageView.setImageDrawable(greyDrawable);
            }
            ImageView imageView = (ImageView) points.getChildAt(position);
            imageView.setImageDrawable(blackDrawable);
            Item item = mViews.get(position);
            View view = item.getmView();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ListView listView;
    /**
     * Hospital code compared with the reservation's code in ViewYuYue; for this hospital the
     * fetch-time line is replaced by fixed text.
     */
    String SKIN_HOSCODE = "466005997";

    /**
     * Convenience overload that wraps one reservation in a one-element list.
     */
    public static void start(Context context, Reservation reservation) {
        ArrayList<Reservation> list = new ArrayList<>();
        list.add(reservation);
        start(context, list);
    }

    public static void start(Context context, ArrayList<Reservation> reservation) {
        // A null list becomes empty, so the extra is always present; with an empty list onCreate
        // loads nothing and the pager stays empty.
        if (reservation == null) {
            reservation = new ArrayList<>();
        }
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putParcelableArrayListExtra("list", reservation);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised here, before refreshView can build a navigation page that
        // inflates a TextureMapView.
        SDKInitializer.initialize(getApplicationContext());
        mList = getIntent().getParcelableArrayListExtra("list");
        // Loader for doctor photos and QR images, with bg_doctor_default as its default image.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(this,R.drawable.bg_doctor_default);
        blackDrawable = ShapeUtils.getOvalShape(this,
                com.cynerio.newlib.R.color.theme_text_black,10);
        greyDrawable = ShapeUtils.getOvalShape(this,
                com.cynerio.newlib.R.color.white,10);
        initView();
        // Only the first reservation is loaded at start; others are reached through the list view
        // and onItemClick.
        if (mList.size() > 0) {
            setCurrentData(mList.get(0));
        }
        // Asks for coarse location with request code 0; when it is granted, onSuccessPermissions
        // runs gps() once a reservation is set.
        getPermission(0, "android.permission.ACCESS_COARSE_LOCATION");
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        points = (ViewGroup) findViewById(R.id.point_ll);
        // Starts with an adapter over the still-empty mViews; refreshView later installs a new
        // adapter once pages exist.
        viewPager.setAdapter(new MyPageAdapter());
        // At most five pages ever exist (registration with navigation: guide, navigation, pay,
        // report, end), so a limit of six keeps every page instantiated around any current page.
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(listener);
        viewPager.setPageMargin(AppUtil.dp2px(this, 40));
        // Reservation chooser; onClick shows it in place of the pager, and onItemClick hides it
        // again.
        listView = (ListView) findViewById(com.cynerio.newlib.R.id.listView);
        listView.setAdapter(new MyAdapter());
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Both lookups come from the base class's event registry; the navigation page and gps need
        // them, so they must be filled before any page is built.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean isShowWaterMark() {
        return false;
    }

    /**
     * Stores the reservation, shows a progress dialog and requests hospital details. On result 1
     * the detail is parsed, otherwise it is cleared and the server message shown, and both paths
     * rebuild the pages. On network failure only a toast appears, and pages for the previous
     * reservation stay.
     */
    private void setCurrentData(Reservation current) {
        this.current = current;

        MmApplication.getInstance().showProgressDialog(this);

        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchHospitalDetailNew(current.getHospitalCode()),
                DataRspReceiver.class, new com.prirator.mm.http.OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object obj, int result, String msg) {
                        if (result == 1) {
                            hosData = JsonUtils.getData((DataRspReceiver) obj, HosDetail.class);
                        } else {
                            hosData = null;
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                        refreshView();
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    /**
     * Rebuilds all pages for current. Timers are cancelled before mViews is cleared, because a
     * running ViewJKK timer's onFinish reads mViews by the pager index and would otherwise act on
     * the new list. For a registration with details this gives five pages and five dots; for an
     * appointment without details it gives three.
     */
    private void refreshView() {
        cancelJkkTimers();
        mViews.clear();
        points.removeAllViews();
        if (current.isGuaHao()) {
            mViews.add(new ViewGuaHao());
            // The navigation page reads hosData's address and phone in its constructor, so it is
            // only added when details exist.
            if(hosData != null){
                mViews.add(new ViewNavigation());
            }
            mViews.add(new ViewPay());
            mViews.add(new ViewQueryReport());
        } else {
            mViews.add(new ViewYuYue());
            if(hosData != null){
                mViews.add(new ViewNavigation());
            }
            mViews.add(new ViewJKK());
        }
        // The closing page is added in both branches, so the pager never holds fewer than three
        // pages after a refresh.
        mViews.add(new ViewEnd());
        addPoint();
        // A fresh adapter, rather than a data change notice, makes the pager drop old pages and
        // start again at position 0, which matches the black first dot from addPoint.
        viewPager.setAdapter(new MyPageAdapter());
    }

    /**
     * Stops every ViewJKK countdown so no tick or finish callback runs after its page is
     * discarded; the timer field is set when declared, so it is never null here.
     */
    private void cancelJkkTimers() {
        for (Item item : mViews) {
            if (item instanceof ViewJKK) {
                ((ViewJKK) item).countDownTimer.cancel();
            }
        }
    }

    /**
     * Adds one dot per page in mViews, first dot black and the rest grey; it must run after mViews
     * is filled and after points is emptied.
     */
    private void addPoint() {
        for (int i = 0; i < mViews.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            params.leftMargin = AppUtil.dp2px(this, 5);
            params.rightMargin = AppUtil.dp2px(this, 5);
            imageView.setLayoutParams(params);// 这里可以调整点的大小
            if (i == 0) {
                imageView.setImageDrawable(blackDrawable);
            } else {
                imageView.setImageDrawable(greyDrawable);
            }
            points.addView(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guide_order:
                viewPager.setVisibility(View.GONE);
                points.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
            case R.id.guide_to_home:
                finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextureMapView needs the activity's resume and pause passed on; only navigation pages
        // hold one.
        for (Item item : mViews) {
            if (item instanceof ViewNavigation) {
            	ViewNavigation viewNavigation  =(ViewNavigation)item;
            	if(viewNavigation.mMapView != null){
            		viewNavigation.mMapView.onResume();
            	}
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (Item item : mViews) {
            if (item instanceof ViewNavigation) {
            	ViewNavigation viewNavigation  =(ViewNavigation)item;
            	if(viewNavigation.mMapView != null){
            		viewNavigation.mMapView.onPause();
            	}
            }
        }
    }
    
    /**
     * Removes the page listener and stops countdowns so no callback touches views after teardown.
     * The loop disables the location layer and clears the map of the navigation page, then stops,
     * since refreshView adds at most one. Setting mBaidumap to null also makes a late driving
     * route result skip drawing.
     */
    @Override
    protected void onDestroy() {
    	viewPager.removeOnPageChangeListener(listener);
    	cancelJkkTimers();
        for (Item item : mViews) {
            if (item instanceof ViewNavigation) {
            	ViewNavigation viewNavigation  =(ViewNavigation)item;
            	if(viewNavigation.mBaidumap != null){
            		viewNavigation.mBaidumap.setMyLocationEnabled(false);
            		viewNavigation.mBaidumap.clear();
                    viewNavigation.mBaidumap = null;
            	}
            	break;
            }
        }
    	super.onDestroy();
    }

    /**
     * Adapter for the reservation list; each row is bound through Holder.
     */
    private class MyAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Rows are reused through the Holder stored in the view tag by the inflating Holder
            // constructor.
            if (convertView == null)
                holder = new Holder(parent.getContext(), R.layout.view_item_guide);
            else
                holder = (Holder) convertView.getTag();
            holder.setData(mList.get(position));
            return holder.mRoot;
        }
    }

    /**
     * Binds one reservation's doctor photo, expert name, hospital, department and title into a
     * view. The inflating constructor stores itself in the tag for row reuse; the other wraps a
     * view already included in a page and sets no tag.
     */
    private class Holder {
        private View mRoot;
        private ImageView head;
        private TextView name;
        private TextView hos;
        private TextView department;
        private TextView title;

        private Holder(Context context, int layout) {
            mRoot = View.inflate(context, layout, null);
            mRoot.setTag(this);
            initView();
        }

        private Holder(View rootView) {
            mRoot = rootView;
            initView();
        }

        private void initView() {
            head = (ImageView) mRoot.findViewById(R.id.head_iv);
            name = (TextView) mRoot.findViewById(R.id.name_tv);
            hos = (TextView) mRoot.findViewById(R.id.hos_tv);
            department = (TextView) mRoot.findViewById(R.id.department_tv);
            title = (TextView) mRoot.findViewById(R.id.tite_tv);
        }

        private void setData(Reservation reservation) {
            mBitmapUtils.display(head, reservation.getImgUrl());
            name.setText(reservation.getExpertName());
            hos.setText(reservation.getHospitalName());
            department.setText(reservation.getDepartmentName());
            title.setText(reservation.getExpertTitle());
        }
    }

    /**
     * Pager adapter whose page key is the page's own View, hence the identity check in
     * isViewFromObject.
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each Item returns the same View on every call, so a view still attached to a parent
            // from an earlier adapter is detached before being added again.
            View view = mViews.get(position).getmView();
            if (view.getParent() != null) {
                container.removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (container.getChildCount() > position) {
                container.removeViewAt(position);
            }
        }
    }

    /**
     * Registration page: patient name and photo, doctor summary, visit instructions and the visit
     * time.
     */
    private class ViewGuaHao implements Item {
        private View mView;
        private ImageView head;
        private Holder holder;
        TextView name;
        TextView content;
        TextView time;

        private ViewGuaHao() {
            mView = View.inflate(GuideActivity.this, R.layout.view_guide_guahao, null);
            ShapeUtils.setShapeBackgroundColor(mView, 0xFFFF9966, 5);
            head = (ImageView) mView.findViewById(R.id.head_iv);
            name = (TextView) mView.findViewById(R.id.name_tv);
            content = (TextView) mView.findViewById(R.id.content_tv);
            time = (TextView) mView.findViewById(R.id.time_tv);
            holder = new Holder(mView.findViewById(R.id.include));
            holder.setData(current);
            name.setText(current.getName());
            // The logged-in user's portrait is used only when the patient name equals the user's
            // name and a portrait exists; otherwise a gender icon is chosen, with checkGender
            // returning 0 giving the male icon.
            if(current.getName().equals(mLoginEvent.getCurrentUser().getName()) && !TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())){
            	String photoUrl = UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser().getPortraitUri());
                mBitmapUtils.display(head, photoUrl);
            }else{
                head.setImageResource(CheckUtil.checkGender(current.getIdNo())==0?R.drawable.user_male_icon:R.drawable.user_female_icon);
            }
            // Builds the instruction text line by line: card number first, then order and register
            // numbers each on a new line. With card "C1", order "O1" and no register number you
            // get two lines; with no card number the text starts with a line break.
            String content1="";
            if (!TextUtils.isEmpty(current.getCardNo())) {
                content1 = "请携带卡号为：" + current.getCardNo() + " 的就诊卡前往就医";
            }
            if (!TextUtils.isEmpty(current.getOrderNo())) {

                content1 += "\n门诊号：" + current.getOrderNo();
            }
            if (!TextUtils.isEmpty(current.getRegisterNo())) {

                content1 += "\n就诊号：" + current.getRegisterNo();
            }
            content.setText(content1);
            time.setText(current.time());
        }

        @Override
        public View getmView() {
            return mView;
        }

    }

    /**
     * Appointment page: patient, doctor summary, time details, an optional tip and an optional
     * cancel deadline.
     */
    private class ViewYuYue implements Item {
        private View mView;
        private ImageView head;
        private Holder holder;
        TextView name;
        TextView content;
        TextView time;
        TextView cancelTime;

        private ViewYuYue() {
            mView = View.inflate(GuideActivity.this, R.layout.view_guide_yuyue, null);
            ShapeUtils.setShapeBackgroundColor(mView, 0xFFFF9966, 5);
            head = (ImageView) mView.findViewById(R.id.head_iv);
            name = (TextView) mView.findViewById(R.id.name_tv);
            content = (TextView) mView.findViewById(R.id.content_tv);
            time = (TextView) mView.findViewById(R.id.time_tv);
            cancelTime = (TextView) mView.findViewById(R.id.cancel_time);
            holder = new Holder(mView.findViewById(R.id.include));
            holder.setData(current);
            name.setText(current.getName());
            if(current.getName().equals(mLoginEvent.getCurrentUser().getName()) && !TextUtils.isEmpty(mLoginEvent.getCurrentUser().getPortraitUri())){
                String photoUrl = UrlConstant.getImageDisplayUrl(mLoginEvent.getCurrentUser().getPortraitUri());
                mBitmapUtils.display(head, photoUrl);
            }else{
                head.setImageResource(CheckUtil.checkGender(current.getIdNo())==0?R.drawable.user_male_icon:R.drawable.user_female_icon);
            }
            // Fetch time comes from the reservation, except for the SKIN_HOSCODE hospital, where
            // fixed text replaces it.
            String registerTimeStr = current.getFetchTimeFormat();
           
        	// 指定医院以短信提示为准，否则显示取号时间
        	if(SKIN_HOSCODE.equals(current.getHospitalCode())){
         	   registerTimeStr = "以短信提示为准";
            }
        	// Content lines in order: visit time, fetch time or the fixed text, verify code,
        	// patient name.
        	String timeStr = current.time() + "\n"
        			+ registerTimeStr; 
            timeStr+= "\n" + current.getVerifyCode();
            timeStr+= "\n" + current.getName();
            content.setText(timeStr);


            // 挂号温馨提示
            try {
                // Shows the first content of the first tip; a null or empty tips or contents list
                // throws here and is swallowed, so the time view keeps its layout text.
                Tips tips = current.getTips().get(0);
                Content contents = tips.getContents().get(0);
                String tipsContent = contents.getContent();
                if (!TextUtils.isEmpty(tipsContent)) {
                    time.setText(tipsContent);
                }
            } catch (Exception e) {
            }

            // The deadline line is hidden when no cancel time is given.
            if (TextUtils.isEmpty(current.getCancelTime())) {
                cancelTime.setVisibility(View.GONE);
            } else {
                cancelTime.setVisibility(View.VISIBLE);
                cancelTime.setText("最后退约时间" + current.getCancelTime() + "之前");
            }
        }

        @Override
        public View getmView() {
            return mView;
        }

    }

    /**
     * ViewJKK page, driven by a chain of requests: getState fetches JkkInfo for the patient's id
     * number, initView shows either the QR code or the button to JkkActivity, and getSbm fetches a
     * dynamic code shown with a 60-second countdown. When the countdown ends a new code is
     * fetched, now or at the next instantiation.
     */
    private class ViewJKK implements Item, View.OnClickListener {
        private View mView;
        /**
         * Set only by getState's response: true for result 1, false for 0; any other code leaves
         * it unchanged, and it starts false.
         */
        private boolean state; //true  有
        private ImageView qr;
        private TextView button;
        private ImageView jkk_bg;
        private TextView hint;
        private TextView code;
        private TextView sbmIv;
        private TextView time;
        /**
         * Null until getState gets result 1; while null, getSbm does nothing, and state is true
         * only when this is set.
         */
        private JkkInfo jkkInfo;

        private ViewJKK() {
            mView = View.inflate(GuideActivity.this, R.layout.view_guide_jkk, null);
            ShapeUtils.setShapeBackgroundColor(mView, 0xFF00CC99, 5);
            qr = (ImageView) mView.findViewById(R.id.qr_iv);
            jkk_bg = (ImageView)mView.findViewById(R.id.jkk_bg);
            hint= (TextView)mView.findViewById(R.id.hint_tv);
            button = (TextView) mView.findViewById(R.id.button);
            code = (TextView) mView.findViewById(R.id.code_tv);
            sbmIv = (TextView) mView.findViewById(R.id.sbm_tv);
            time = (TextView) mView.findViewById(R.id.time_tv);
            ShapeUtils.setShapeBackground(button, com.cynerio.newlib.R.color.theme_color3, 5);
            button.setOnClickListener(this);
            // The request goes out as soon as the page is built, even before the pager shows it.
            getState();
        }

        /**
         * Called from instantiateItem; after the countdown has expired while another page was on
         * screen, building the page again fetches a fresh code.
         */
        @Override
        public View getmView() {
            if(mCancelled){
                getSbm();
            }
            return mView;
        }


        /**
         * Re-renders from state and jkkInfo; it runs after each response, so visibility follows
         * the latest result. The QR branch can use jkkInfo because state turns true only in the
         * same branch that sets it.
         */
        private void initView() {
            if (state) {
                jkk_bg.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                hint.setVisibility(View.GONE);
                qr.setVisibility(View.VISIBLE);
                sbmIv.setVisibility(View.VISIBLE);
                mBitmapUtils.display(qr, jkkInfo.getQrcodeUrl());
            } else {
                jkk_bg.setVisibility(View.VISIBLE);
                button.setVisibility(View.VISIBLE);
                hint.setVisibility(View.VISIBLE);
                sbmIv.setVisibility(View.GONE);
                qr.setVisibility(View.GONE);
            }
            code.setText(current.getVerifyCode());
            // Same tip lookup as the appointment page: first content of the first tip, with any
            // missing or empty list swallowed.
            try {
                Tips tips = current.getTips().get(0);
                Content contents = tips.getContents().get(0);
                String tipsContent = contents.getContent();
                if (!TextUtils.isEmpty(tipsContent)) {
                    time.setText(tipsContent);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button:
                    // Without card info the button opens JkkActivity; this page does not refresh
                    // on return.
                    startActivity(new Intent(GuideActivity.this, JkkActivity.class));
                    break;
            }
        }

        private void getState() {
            // Always re-renders and calls getSbm after any reply; getSbm returns at once when no
            // info arrived.
            mHttpEvent.impDecodePosReq(new ReqParamHelper().getJkkInfo(current.getIdNo()), JkkInfo.class, new OnBaseResponseListener() {
                @Override
                public void onSuccess(ImpHttpEvent impl, Object obj, int rspCode, String msg) {
                    if (rspCode == 1) {
                        jkkInfo = (JkkInfo) obj;
                        state=true;
                    } else if (rspCode==0) {
                    	state=false;
                    }
                    initView();
                    getSbm();
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                	
                    AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                }
            });
        }

        /**
         * Last dynamic code; stays empty until the first good reply, and keeps its old value when
         * the JSON cannot be parsed.
         */
        private String sbm = "";
        /**
         * True once a countdown has finished, cleared again by the next tick; getmView reads it to
         * decide on a fresh fetch.
         */
        private boolean mCancelled;

        /**
         * Requests a new dynamic code for the card number. Only result 1 starts the countdown,
         * even if parsing failed and the old code is kept; any reply re-renders the page.
         */
        private void getSbm() {
            if (jkkInfo == null) return;
            
            mHttpEvent.impDecodePosReq(new ReqParamHelper().getJkkDynamicCode(jkkInfo.getEcardNumber()), String.class, new com.prirator.mm.http.OnResponseListener() {
                @Override
                protected void onResponseSuccess(Object obj, int result, String msg) {
                    if (result == 1) {
                        String code = (String) obj;
                        try {
                            JSONObject jsonObject = new JSONObject(code);
                            // optString gives an empty string when "dynamicCode" is missing, so
                            // sbm is never null.
                            sbm = jsonObject.optString("dynamicCode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        countDownTimer.start();
                    }
                    initView();
                }

                @Override
                protected void onResponseFailure(HttpException error, String msg) {
                    AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                }
            });
        }

        /**
         * Runs 60 seconds with a tick each second; the shown seconds are truncated, so 59999 ms
         * left shows 59 and 999 ms left shows 0.
         */
        private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCancelled = false;
                int i = (int) (millisUntilFinished / 1000);
                sbmIv.setText("识别码：" + sbm + " (" + i + "秒有效)");
            }

            @Override
            public void onFinish() {
                mCancelled = true;
                sbmIv.setText("识别码：" + sbm + " (已失效)");
                // A new code is fetched right away only while this JKK page is the one on screen.
                // Otherwise it waits until getmView runs on the next instantiation.
                int currentItem = viewPager.getCurrentItem();
                Item item = mViews.get(currentItem);
                // isFinishing stops a new request while the activity is closing.
                if (item == ViewJKK.this && !isFinishing()) {
                    getSbm();
                }
            }
        };
    }

    /**
     * Navigation page: hospital name, address and phone, plus a map that, once a location fix
     * arrives, shows the user and a driving route to the hospital. It reads hosData in its
     * constructor, which is why refreshView adds it only when details are present.
     */
    private class ViewNavigation implements Item, View.OnClickListener, BaiduMap.OnMapClickListener, OnGetRoutePlanResultListener {
        private View mView;
        private TextureMapView mMapView;
        /**
         * Becomes null in onDestroy; the route callback checks this before drawing.
         */
        private BaiduMap mBaidumap = null;
        RoutePlanSearch mSearch = null;    // 搜索模块

        private TextView name;
        private TextView address;
        private TextView phone;
        private TextView btn;
        private TextView time;

        private ViewNavigation() {
            mView = View.inflate(GuideActivity.this, R.layout.view_guide_navigation, null);
            ShapeUtils.setShapeBackgroundColor(mView, 0xFFFF9999, 5);
            mMapView = (TextureMapView) mView.findViewById(R.id.map_v);
            mBaidumap = mMapView.getMap();
            name = (TextView) (mView.findViewById(R.id.hos_name_tv));
            address = (TextView) (mView.findViewById(R.id.hos_address_tv));
            phone = (TextView) (mView.findViewById(R.id.hos_phone_tv));
            btn = (TextView) (mView.findViewById(R.id.button_tv));
            time = (TextView) (mView.findViewById(R.id.time_tv));

            mDbEvent.loadHosDetailByHos(current.getHospitalCode());

            name.setText(current.getHospitalName());
            // hosData is non-null here because refreshView adds this page only when details exist.
            address.setText(hosData.getHospitalAddress());
            phone.setText(hosData.getHospitalPhone());
            time.setText(current.time());

            // 开启图层定位
            mMapView.showZoomControls(false);
            mMapView.setZoomControlsPosition(null);
            mBaidumap.setOnMapClickListener(this);
            mBaidumap.setMyLocationEnabled(true);
            // NORMAL mode with direction shown and no custom marker, so the SDK's default location
            // icon is used.
            mBaidumap.setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

            // 初始化搜索模块，注册事件监听---------------导航
            mSearch = RoutePlanSearch.newInstance();
            mSearch.setOnGetRoutePlanResultListener(this);

            // Address taps start external map navigation and phone taps start a call; both go
            // through onClick.
            address.setOnClickListener(this);
            phone.setOnClickListener(this);
            btn.setOnClickListener(this);
        }

        /**
         * Each call asks for one location fix. On a fix the map shows the user's dot, centres on
         * it and plans a driving route from there to the hospital. Results that arrive after the
         * activity starts finishing are ignored.
         */
        @Override
        public View getmView() {
            UtilGPS.get().getLocation(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    if (isFinishing()) {
                        return;
                    }
                    MyLocationData locData = new MyLocationData.Builder().accuracy(30).direction(50).latitude(bdLocation.getLatitude()).longitude(bdLocation.getLongitude()).build();
                    mBaidumap.setMyLocationData(locData);

                    // ---------------导航
                    // 如果有获取到地图坐标，则定位到用户位置
                    LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).build());
                    mBaidumap.animateMapStatus(mapStatusUpdate);

                    PlanNode stNode = PlanNode.withLocation(latLng);
                    // Stored hospital coordinates are read again from the database on every fix.
                    HosLocation.HosLoc loc = mDbEvent.loadHosDetailByHos(current.getHospitalCode()).getHosLoc();
                    double latitude = loc.getLatitudeDouble();
                    double longitude = loc.getLongitudeDouble();
                    PlanNode enNode;
                    // A latitude of -1 is treated as no stored coordinate, and the route then ends
                    // at a place looked up by current city and hospital name.
                    if (latitude != -1) {
                        enNode = PlanNode.withLocation(new LatLng(latitude, longitude));
                    } else {
                        enNode = PlanNode.withCityNameAndPlaceName(SharePrefereceHelper.getInstance().getCurrentCity(), current.getHospitalName());
                    }
                    mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
                }
            });

            return mView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.map_v:
                case R.id.hos_address_tv:
                    if (getPermission(0, "android.permission.ACCESS_COARSE_LOCATION")) {
                        gps();
                    }

                    break;
                case R.id.hos_phone_tv:
                    try {
                        // The phone field may hold several numbers separated by "|"; only the
                        // first, after trimming, is dialled, so "111|222" dials "111". Any
                        // failure, such as a missing number, is ignored.
                        mIntentEvent.intentToSysCall(GuideActivity.this, hosData.getHospitalPhone().trim().split("\\|")[0]);

                    } catch (Exception e) {

                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onMapClick(LatLng latLng) {
            // A tap on the map hides any open info window.
            mBaidumap.hideInfoWindow();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }

        /**
         * Draws the first returned driving route: old overlays are cleared, the route is added and
         * the map zooms to fit it. A null or failed result only shows a toast, and drawing errors
         * are printed and ignored.
         */
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            if (isFinishing()) {
                return;
            }
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(GuideActivity.this, "抱歉，检索失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getRouteLines().size() > 0) {
                	try{
                		if (mBaidumap != null) {
                            RouteLine route = result.getRouteLines().get(0);

                            DrivingRouteOverlay overlay = new DrivingRouteOverlay(mBaidumap);
                            mBaidumap.setOnMarkerClickListener(overlay);
                            overlay.setData(result.getRouteLines().get(0));
                            mBaidumap.clear();
                            overlay.addToMap();
                            overlay.zoomToSpan();
                        }
                		 
					}catch(Exception e){
						e.printStackTrace();
					}
                }
            }
        }

        /**
         * Only driving searches are issued, so the other route result callbacks have nothing to
         * handle.
         */
        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    }

    /**
     * Report page: the text button opens the report web view, and the image button starts a
     * barcode scan whose result comes back through onActivityResult to query.
     */
    private class ViewQueryReport implements Item, View.OnClickListener {
        private View mView;
        private View btn;
        private TextView time;

        private ViewQueryReport() {
            mView = View.inflate(GuideActivity.this, R.layout.view_guide_query_report, null);
            ShapeUtils.setShapeBackgroundColor(mView, 0xFFFF6633, 5);
            btn = mView.findViewById(R.id.button_tv);
            time = (TextView) mView.findViewById(R.id.time_tv);
            ShapeUtils.setShapeBackground(btn, com.cynerio.newlib.R.color.theme_color3, 5);
            btn.setOnClickListener(this);
            mView.findViewById(R.id.button_iv).setOnClickListener(this);
            time.setText(current.time());
        }

        @Override
        public View getmView() {
            return mView;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.button_tv:
                    startActivity(new Intent(GuideActivity.this,MineReportH5Activity.class));
                    break;
                case R.id.button_iv:
                    IntentIntegrator zxingScan = new IntentIntegrator(GuideActivity.this);
                    zxingScan.initiateScan();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for request codes that are not the scanner's, so other
        // results pass through unhandled.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        // 取消扫码时没有内容
        if (result != null && result.getContents() != null) {
            query(result.getContents().trim());
        }
    }

    /**
     * Looks up reports for the scanned code at the current hospital. Patient name and hospital
     * code are captured when the request is sent. Each returned report gets patient and hospital
     * fields and opens its own detail screen, so two reports open two screens in turn.
     */
    private void query(String code) {
        MmApplication.getInstance().showProgressDialog(this);
        final String patientName = current.getName();
        final String hosCode = current.getHospitalCode();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getReportByBarCodeReq(hosCode, code, mLoginEvent.getCurrentUser().getSessionId(), patientName), ReportInfoReceiver.class, new com.prirator.mm.http.OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int result, String msg) {
                if (result == 1) {
                    ReportInfoReceiver receiver = (ReportInfoReceiver) obj;
                    ArrayList<ReportInfo> display = receiver.getBody();
                    // An empty body shows a "no report" toast instead of opening screens.
                    if (display.size() > 0) {
                        for (int i = 0; i < display.size(); i++) {
                            ReportInfo info = display.get(i);
                            info.setPatientName(patientName);
                            info.setHospitalName(current.getHospitalName());
                            info.setHospitalCode(hosCode);
                            String reportId = info.getReportId();
                            String hospitalCode = info.getHospitalCode();
                            String sessionIdValue = mLoginEvent.getCurrentUser().getSessionId();
                            String reportDetailUrl = UrlConstant.getReportDetailUrl(hospitalCode, reportId, patientName,sessionIdValue);
                            ReportDetailsActivity.startForResult(GuideActivity.this, getString(R.string.app_title_reportdetail), reportDetailUrl, info);
                        }
                    } else {
                        MmApplication.getInstance().showToast("暂无报告", Toast.LENGTH_LONG);
                    }
                } else {
                    // A non-1 result with an empty message shows nothing.
                    if (!TextUtils.isEmpty(msg)) {
                        MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                    }
                }
            }

            @Override
            protected void onResponseFailure(HttpException error, String msg) {
                MmApplication.getInstance().showToast(getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Pay page: shows an unpaid bill matching the reservation's department and pays it through
     * ImpPayPayment. The bill is fetched lazily from getmView until one is found, and only for
     * hospitals whose stored detail supports list payment.
     */
    private class ViewPay implements Item, View.OnClickListener {
        private View mView;
        private TextView more;
        private TextView time;
        private View payLl;
        private TextView payBtn;
        private TextView name;
        private TextView department;
        private TextView payName;
        private TextView payVal;
        private TextView payCount;
        /**
         * True after a payment reply whose trade status is "1"; initView then blanks and disables
         * the pay button.
         */
        boolean payOk;

        private ViewPay() {
            mView = View.inflate(GuideActivity.this, R.layout.view_guide_pay, null);
            ShapeUtils.setShapeBackgroundColor(mView, 0xFF6766CC, 5);
            payLl = mView.findViewById(R.id.pay_ll);
            name = (TextView) mView.findViewById(R.id.name_tv);
            department = (TextView) mView.findViewById(R.id.department_tv);
            payName = (TextView) mView.findViewById(R.id.pay_name_tv);
            payVal = (TextView) mView.findViewById(R.id.pay_val_tv);
            payCount = (TextView) mView.findViewById(R.id.pay_count_tv);
            payBtn = (TextView) mView.findViewById(R.id.pay_button_tv);
            time = (TextView) mView.findViewById(R.id.time_tv);
            more = (TextView) mView.findViewById(R.id.pay_more_tv);
            payBtn.setOnClickListener(this);
            more.setOnClickListener(this);
            initView();
        }

        @Override
        public View getmView() {
            // Each instantiation without a bill retries the request, so a page built again after
            // "no bill" asks once more.
            if (payCostDetailForDisplay == null) {
                requestData();
            }
            return mView;
        }

        /**
         * With no bill, the button, bill block and "more" link are hidden. Otherwise it builds two
         * parallel columns of item names and prices, each starting with a line break so rows line
         * up: items A at 5 and B at 7 give names "\nA\nB\n" and prices "\n￥5\n￥7\n". The visit
         * time is set in both cases.
         */
        private void initView() {
            if (payCostDetailForDisplay == null) {
                payBtn.setVisibility(View.GONE);
                payLl.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
            } else {
                payBtn.setVisibility(View.VISIBLE);
                payLl.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
                if (payOk) {
                    payBtn.setText("");
                    payBtn.setClickable(false);
                }
                name.setText(current.getName());
                department.setText(current.getDepartmentName());
                List<PayItemDetail> detailList = payCostDetailForDisplay.getDetailList();
                String n = "\n";
                String v = "\n";
                for (PayItemDetail pay : detailList) {
                    n += pay.getItemName() + "\n";
                    v += "￥" + pay.getItemPrice() + "\n";
                }
                payName.setText(n);
                payVal.setText(v);
                payCount.setText("￥" + payCostDetailForDisplay.getTotalFee());
            }
            time.setText(current.time());
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pay_button_tv:
                    // The pay button is visible only once a bill is set, so the bill fields read
                    // here are present.
                    CardResult.Card card = new CardResult.Card(payCostDetailForDisplay.getPatientId(),
                            payCostDetailForDisplay.getCardNo(), payCostDetailForDisplay.getCardNoType(), payCostDetailForDisplay.getOpenSiFlag(),
                            payCostDetailForDisplay.getVerifyFlag(), payCostDetailForDisplay.getUseSdkFlag());
                    // Starts payment for the bill's prescription number and user. A successful
                    // reply updates payOk and re-renders the page; the two overrides send the user
                    // to the main tabs or to login, starting from whichever activity is on top.
                    new ImpPayPayment(GuideActivity.this, current.getHospitalCode(), IPay.PayTypeId.缴费, card, payCostDetailForDisplay.getPreNo(), payCostDetailForDisplay.getUserId(), new
                            ImpPayPayment.Listener() {
                                @Override
                                public void onSuccess(String barcode, PayResultInfo resultInfo) {
                                    payOk = "1".equals(resultInfo.getTradeStatus());
                                    initView();
                                }
                            }) {
                        @Override
                        public void doSthRight() {
                            Intent intent = new Intent();
                            intent.setClass(BasicActivity.getmCurrentActivity(), MainTabActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            BasicActivity.getmCurrentActivity().startActivity(intent);
                        }

                        @Override
                        public void doSthLeft() {
                            GuideActivity.this.mLogicEvent.turnToLoginForResult(BasicActivity.getmCurrentActivity());
                        }

                        @Override
                        public void onErr(int code, String msg) {
                            super.onErr(code, msg);
                        }

                    }.startPay();
                    break;
                case R.id.pay_more_tv:
                    PayQueryCostActivity.start(GuideActivity.this, current.getName(), current.getIdNo(), "", "", current.getHospitalCode(),
                            current.getHospitalName());
                    break;
            }
        }

        /**
         * Unpaid bill chosen by requestData; null until a match is found, and initView and
         * getmView both key off it.
         */
        private PayCostDetailForDisplay payCostDetailForDisplay;

        /**
         * Returns without a request when the stored hospital detail does not support list payment,
         * leaving the bill blocks hidden.
         */
        private void requestData() {
            if (!mDbEvent.loadHosDetailByHos(current.getHospitalCode()).getIsSupportListPay()) {
                return;
            }

            mHttpEvent.impDecodePosReq(new ReqParamHelper().getPrenosInfo(current.getHospitalCode(),
                    "", current.getIdNo(), current.getCardNo(), current.getCardNoType(), "0",
                    mLoginEvent.getCurrentUser().getSessionId(), ""), PayCostBean.class, new com.prirator.mm.http.OnResponseListener() {

                @Override
                protected void onResponseSuccess(Object obj, int result, String msg) {
                    if (result == 1) {
                        PayCostBean p = (PayCostBean) obj;
                        List<PayCostDetailForDisplay> unPaymentBody = p.getUnPaymentBody();
                        if (unPaymentBody.size() > 0) {
                            for (PayCostDetailForDisplay d : unPaymentBody) {
                                // A bill is chosen when its department equals the reservation's,
                                // or for any bill when the reservation's department is one fixed
                                // name. The loop does not stop, so with two matches the last one
                                // is kept.
                                if (current.getDepartmentName().equals(d.getDepartmentName()) || current.getDepartmentName().equals("方便门诊")) {
                                    payCostDetailForDisplay = d;
                                }
                            }
                        }
                        // Re-renders even when nothing matched, which leaves the bill blocks
                        // hidden.
                        initView();
                    } else {
                        AbToastUtil.showToast(GuideActivity.this, msg);
                    }
                }

                @Override
                protected void onResponseFailure(HttpException error, String msg) {
                    AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                }
            });
        }
    }

    /**
     * Closing page that shows the patient name and visit time.
     */
    private class ViewEnd implements Item {
        private View mView;
        private TextView name;
        private TextView time;

        private ViewEnd() {
            mView = View.inflate(GuideActivity.this, R.layout.view_guide_end, null);
            ShapeUtils.setShapeBackgroundColor(mView, 0xFF93CC5A, 5);
            name = (TextView) mView.findViewById(R.id.name_tv);
            time = (TextView) mView.findViewById(R.id.time_tv);

            name.setText(current.getName());
            time.setText(current.time());
        }

        @Override
        public View getmView() {
            return mView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The index check covers positions beyond the reservation list; a valid tap brings back
        // the pager and dots and loads that reservation.
        if (position < mList.size()) {
            viewPager.setVisibility(View.VISIBLE);
            points.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            setCurrentData(mList.get(position));
        }
    }

    /**
     * Opens external map navigation to the hospital. The fix is turned into a map whose "X" and
     * "Y" entries are read as latitude and longitude. When both are non-zero the user's position
     * is passed as the start; otherwise only the hospital's stored coordinates are passed. The
     * progress dialog is closed before leaving.
     */
    private void gps(){
    	
    	MmApplication.getInstance().showProgressDialog(this);
        UtilGPS.get().getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Map<Object, Object> hashMap = UtilGPS.get().getHashMap(bdLocation);
                Object latitude = hashMap.get("X");
                Object longitude = hashMap.get("Y");
                LatLng latLng = new LatLng((double) latitude, (double) longitude);

                HosLocation.HosLoc loc = mDbEvent.loadHosDetailByHos(current.getHospitalCode()).getHosLoc();

                MmApplication.getInstance().dismissProgressDialog();

                // A coordinate of exactly 0.0 is treated as no fix, so the call without a start
                // point is used.
                if (latLng.latitude != 0.0D && latLng.longitude != 0.0D) {
                    mIntentEvent.turnToBdMapByUriWithSelfLoc(GuideActivity.this, ("" + latLng.latitude), ("" + latLng.longitude), loc.getLatitude(), loc.getLongitude(), current.getHospitalName(), getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class, 1);
                } else {
                    mIntentEvent.turnToBdMapByUri(GuideActivity.this, loc.getLatitude(), loc.getLongitude(), current.getHospitalName(), getResources().getString(com.umeng.R.string.app_name), HtmlLoadActivity.class, 1);
                }
            }
        });
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
        // requestCode is not checked, so any granted request reaching here leads to gps() when a
        // reservation is set.
        super.onSuccessPermissions(requestCode);
        // A granted location permission goes straight to map navigation when a reservation is loaded.
        if (current != null) {
            gps();
        }
    }
}
