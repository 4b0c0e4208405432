/*
 * Favorites screen with three tabs (doctors, hospitals and news) shown in a ViewPager that is
 * driven by a tab indicator; the underline under the selected tab follows page changes. onCreate
 * binds the views and sets the title, then stops before building the tabs if turnToLoginForResult
 * returns true. In that case the tabs are built later, when onActivityResult gets request 99 with
 * result 999. Other results are forwarded to the fragment on the current page.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.common.view.viewpager.NewFragmentTabPageIndicator;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.CollectionNewsFragment;
import com.prirator.mm.module.fragment.DocFavoriteFragment;
import com.prirator.mm.module.fragment.HosFavoriteFragment;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends BasicActivity {
    /**
     * 我的收藏的医生和医院标识
     */
    public static final String SEARCH_TYPE = "searchTpye";
    public static final String NEARBY_HOSPITAL = "nearbyHos";
    public static final int MEMORY_DOC_FUNC_ID = 1;
    public static final int MEMORY_HOS_FUNC_ID = 2;

    /**
     * 显示碎片的标题
     */
    private String[] fragmentNames = new String[3];
    /**
     * Stays true until initialize finishes; onActivityResult uses it to choose between building
     * the tabs and forwarding the result.
     */
    private boolean isNotInitialized = true;
    /**
     * The order here matches fragmentNames, lins and the pager positions 0 to 2.
     */
    private ArrayList<Fragment> mFragments;
    NewFragmentTabPageIndicator mIndicator;
    ViewPager mViewPager;
    /**
     * 三个标签下面的线
     */
    private View[] lins = new View[3];
    private MinePagerAdapter mPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("我的收藏");

        // When this returns true, mFragments and the pager adapter remain unset until the login
        // result comes back.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initialize();
    }

    /**
     * 初始化标签、下划线和碎片
     */
    private void initialize() {
        mFragments = new ArrayList<Fragment>();
        // The three item ids follow the same left-to-right order as fragmentNames.
        mIndicator.initIndicator(R.layout.view_item_indicator_topbottomdivid, new int[]{
                R.id.tv_left,//我的医生
                R.id.tc_right,//我的医院
                R.id.tc_news//我的资讯
        });

        // 显示的内容
        lins[0] = findViewById(R.id.v_line1);
        lins[1] = findViewById(R.id.v_line2);
        lins[2] = findViewById(R.id.v_line3);
        fragmentNames[0] = "我的医生";
        fragmentNames[1] = "我的医院";
        fragmentNames[2] = "我的资讯";

        // 显示的碎片
        mFragments.add(DocFavoriteFragment.newInstance());
        mFragments.add(HosFavoriteFragment.newInstance());
        mFragments.add(CollectionNewsFragment.newInstance());

        // 设置适配器
        mPagerAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragmentNames, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setOffscreenPageLimit(0);
        mIndicator.setViewPager(mViewPager);
        // Registered after lins is filled, because the listener reads every entry of lins.
        mIndicator.setOnPageChangeListener(pageChangeListener);
        isNotInitialized = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            if (resultCode == 999) {
                // If the login result comes after the tabs already exist, the result is passed to
                // the visible fragment instead of rebuilding the tabs.
                if (isNotInitialized) {
                    initialize();
                } else {
                    mFragments.get(mViewPager.getCurrentItem())
                            .onActivityResult(requestCode, resultCode, data);
                }
            } else {
                finish();
            }
        } else {
            Log.d("aaa", "my fav frag onActivityResult");
            // Any other request code reaches only the fragment at the current pager position; the
            // other pages do not receive it.
            mFragments.get(mViewPager.getCurrentItem())
                    .onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 滑动切换滚动线条
     */
    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            // For position 1, lins[1] is shown and lins[0] and lins[2] become INVISIBLE, which
            // keeps their layout space so the tab row does not shift.
            for (int i = 0; i < lins.length; i++) {
                lins[i].setVisibility(
                        i == position ? View.VISIBLE : View.INVISIBLE);
            }
        }
    };

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    public void back(View view) {
        finish();
    }
}
