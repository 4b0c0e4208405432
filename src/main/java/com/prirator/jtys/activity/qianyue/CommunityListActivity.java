/*
 * Lists communities grouped by area, one tab per area, under a search entry and a back button.
 * onCreate builds the pager over an empty area list, then posts an AreaInfos request whose
 * callback appends the returned areas and notifies the adapter, which adds the tabs. It also asks
 * for coarse location; once that permission is held, now or later through onSuccessPermissions,
 * the device position is stored in the static mLatlng and the adapter is notified again. Because
 * getItemPosition reports every page as gone, each notify drops and rebuilds the area fragments,
 * so they are recreated after the area list arrives and again after the location arrives.
 */
package com.prirator.jtys.activity.qianyue;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.prirator.jtys.api.community.AreaInfos;
import com.prirator.jtys.entity.Area;
import com.prirator.jtys.team.CommunityListFragment;
import com.prirator.jtys.team.CommunitySearchActivity;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.CaseInfoActivity;
import com.prirator.mm.util.UtilGPS;
import com.cynerio.newlib.http.CallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 附近社区列表
 */
public class CommunityListActivity extends BasicActivity {
    private MyViewPagerAdapter pagerAdapter;
    private ViewPager mViewPager;
    private TextView mClearEditText;
    /**
     * Backs the adapter; it starts empty, so the pager has no tabs until the area request returns.
     */
    private List<Area> list = new ArrayList<>();
    /**
     * Public and static, so code outside this activity can read the last position without an
     * instance; it stays null until the first location fix.
     */
    public static LatLng mLatlng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        MmApplication.getInstance().showProgressDialog(this);
        new AreaInfos().post(new CallBack<List<Area>>() {
            @Override
            protected void onResponse(Response<List<Area>> response) {
                // Appends rather than replaces, so the tabs grow by whatever the response holds;
                // the notify call is what makes the new tabs appear.
                list.addAll(response.getRspData());
                pagerAdapter.notifyDataSetChanged();
            }
        });
        // If the permission is already held, location is requested at once; otherwise a later
        // grant arrives through onSuccessPermissions under request code 10.
        if (getPermission(10, "android.permission.ACCESS_COARSE_LOCATION")) {
            getLocation();
        }
    }

    private void initView() {
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityListActivity.this.finish();
            }
        });
        tv_title_name.setText("附近社区");
        mClearEditText = (TextView) findViewById(R.id.filter_edit);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mClearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search screen starts only when this call returns false.
                if (!mLogicEvent.turnToLoginForResult(CommunityListActivity.this,
                        CaseInfoActivity.FOR_RESULT)) {  // 验证登录验证
                    startActivity(new Intent(CommunityListActivity.this, CommunitySearchActivity.class));
                }
            }
        });
        mViewPager.setAdapter(pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager()));
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tab_title);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);    // MODE_FIXED 控件总宽度一样；MODE_SCROLLABLE 控件总宽度不一定一样，未设置前可能会挤在一块儿
    }

    /**
     * 获取定位信息
     */
    public void getLocation() {
        UtilGPS.get().getLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                mLatlng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onSuccessPermissions(int permissionsId) {
        getLocation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jtys_community_list;
    }


    public class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from the area at the same position, passing that area's id and
            // null as the second argument.
            return CommunityListFragment.newInstance(list.get(position).getAId(), null);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // setPrimaryItem runs each time the pager settles on its current page, so refresh is
            // called repeatedly for the visible area, not only when it first appears.
            CommunityListFragment communityListFragment = (CommunityListFragment) object;
            if (communityListFragment != null) {
                communityListFragment.refresh();
            }
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged discard and rebuild the pages, which
            // is how a new area list and a new location reach the fragments.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getAName();
        }
    }

}
