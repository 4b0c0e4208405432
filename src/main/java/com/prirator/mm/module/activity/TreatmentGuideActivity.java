/*
 * Shows the treatment guide for the user's reservations: a pager of doctor cards, one per
 * reservation, above a TreatmentGuideFragment that is given the first reservation. Once login is
 * confirmed, reservations come from an in-memory cache when it holds any; otherwise they come from
 * a network request whose callback receives this activity. Pull-to-refresh always requests again.
 * showNoData and hideNoData are overridden to hide or show the guide layout along with the base
 * class's no-data view. The back key, the title button and a rejected login result all go through
 * finish, which brings MainTabActivity to the front.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DisplayUtils;
import com.prirator.mm.common.util.ImageUtils;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.TreatmentGuideFragment;
import com.prirator.mm.request.RequestBuilder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_treatment_guide)
public class TreatmentGuideActivity extends BasicActivity {

    @ViewInject(R.id.treatment_guide_ll)
    private LinearLayout treatmentLayout;
    @ViewInject(R.id.treatment_guide_no_data)
    private View noDataView;
    @ViewInject(R.id.treatment_guide_doc_pv)
    private ViewPager docViewPager;
    @ViewInject(R.id.treatment_guide_sc)
    private ScrollView scrollView;

    private BitmapUtils imageLoader;

    TreatmentGuideFragment guideFragment;
    /**
     * This list is replaced as a whole by the cached or received list, and the pager adapter reads
     * this field directly.
     */
    List<Reservation> reservations = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        initView();
        initTitleBar();

        // On a fresh start the fragment is added. After recreation the FragmentManager has already
        // restored it, so it is looked up instead of being added twice.
        if (savedInstanceState == null) {
            guideFragment = TreatmentGuideFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.treatment_guide_container, guideFragment)
                    .commit();
        } else {
            guideFragment = (TreatmentGuideFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.treatment_guide_container);
        }
        
        // Loads only when turnToLoginForResult returns false; otherwise loading waits for
        // onActivityResult.
        if (!mLogicEvent.turnToLoginForResult(this)) {
            loadReservations();
        }
    }

    private void initView() {
        imageLoader = ImageUtils.createBitmapUtils(this, R.drawable.bg_doctor_default_circle);
        initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        // Binds pull refresh to the data view and registers the no-data view for the base class's
        // state switching.
        bindPullRefreshView(scrollView);
        initFooterChildView(noDataView);
        hideNoData();
        // Hidden after hideNoData made it visible, so the guide stays hidden until reservations
        // arrive.
        treatmentLayout.setVisibility(View.GONE);
        setupPager();
    }

    /**
     * 按医生信息布局的高度设置ViewPager的高度
     */
    private void setupPager() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_doc_info_common, null);
        com.ab.util.AbViewUtil.measureView(v);
        // The pager gets the measured height of one doctor card, which is inflated here only to be
        // measured, so a full card fits.
        int height = v.getMeasuredHeight();
        ViewGroup.LayoutParams params = docViewPager.getLayoutParams();
        params.height = height;
        docViewPager.setLayoutParams(params);
        docViewPager.setOnPageChangeListener(new DoctorPageChangeListener(this));
    }

    private void loadReservations() {
        ReservationReceiver receiver = (ReservationReceiver) getDataFromMemo(ReservationReceiver.class, 0);
        // A cache hit needs a non-null, non-empty body. Anything else shows the loading dialog and
        // goes to the network.
        if (receiver != null && receiver.getBody() != null && receiver.getBody().size() != 0) {
            reservations = receiver.getBody();
            showReservations();
            MmApplication.getInstance().dismissLoading();
        } else {
            MmApplication.getInstance().showLoadingDialog((Context) this);
            requestReservations();
        }
    }

    private void requestReservations() {
        // Requires a logged-in current user, because the user's ID number and session ID go into
        // the request. The literal 1 and empty strings are passed for the other parameters.
        mHttpEvent.request(new RequestBuilder().buildReservationRequest("", mLoginEvent.getCurrentUser().getIdNo(), "",
                1, mLoginEvent.getCurrentUser().getSessionId(), ""), ReservationReceiver.class,
                new ReservationRequestCallback(this));
    }

    /**
     * 显示预约信息，包括doctor和clinic信息
     * 
     */
    final void showReservations() {
        // The header refresh is ended before the empty check so the pull-to-refresh spinner stops
        // in both outcomes.
        mPullRefreshView.onHeaderRefreshFinish();
        if (reservations == null || reservations.size() == 0) {
            showNoData(errorTip);
            return;
        }
        hideNoData();
        // A new adapter is set each time so the pager rebuilds its pages from the current list.
        docViewPager.setAdapter(new ReservationPagerAdapter());
        // The fragment always starts on the first reservation, which matches the pager's first
        // page.
        guideFragment.showReservation(reservations.get(0));
    }

    class ReservationPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reads the activity's field directly, so the count follows whatever list is current.
            return reservations.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Reservation reservation = reservations.get(position);
            View view = TreatmentGuideActivity.this.createDoctorView(reservation);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches each page the ViewPager discards from the container.
            container.removeView(((View) object));
        }
    }

    /**
     * 根据Reservation返回一个布局view
     */
    private View createDoctorView(Reservation reservation) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_doc_info_common, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_doctor_image);

        imageLoader.display(imageView, reservation.getImgUrl());
        ((ImageView) view.findViewById(R.id.is_focused)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_doctor_name))
                .setText(DisplayUtils.isEmpty(reservation.getExpertName()) ? "普通门诊" : reservation
                        .getExpertName());
        ((TextView) view.findViewById(R.id.depname)).setText(reservation.getDepartmentName());
        ((TextView) view.findViewById(R.id.hosname)).setText(reservation.getHospitalName());
        return view;
    }

    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        // 重写下拉刷新的方法
        super.onBaseHeaderRefresh(view);
        // A pull-down skips the cache and always goes to the network.
        requestReservations();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 99:
                // For request code 99, any result code other than 999 leaves the screen, which
                // through finish returns to MainTabActivity. A result of 999 loads reservations.
                if (resultCode != 999) {
                    finish();
                } else {
                    loadReservations();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void showNoData(ErrorTips tips) {
        // 重写显示错误的页面消息
        super.showNoData(tips);
        // The guide content is hidden whenever the no-data view shows.
        treatmentLayout.setVisibility(View.GONE);
    }

    @Override
    protected void hideNoData() {
        // 重写显示正常数据的页面消息
        super.hideNoData();
        treatmentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titleText.setText("就诊指引");
        // The back icon is hidden and replaced by a padded text button that spans the title bar's
        // height.
        titleBackIcon.setVisibility(View.INVISIBLE);
        titleBackText.setText("回到首页");
        titleBackText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        titleBackText.setPadding(DisplayUtils.dip2px(this, 10.0F), 0, DisplayUtils.dip2px(this, 10.0F), 0);
    }

    @OnClick(R.id.reg_title_left)
    private void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key also goes through finish, so it returns to the main tab screen
        // rather than the previous activity.
        finish();
    }

    /**
     * 返回主页面
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.setClass(this, MainTabActivity.class);
        // If MainTabActivity is already in the task, CLEAR_TOP closes the activities above it
        // rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_treatment_guide;
    }
}
