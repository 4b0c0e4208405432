/*
 * Hosts the search result tabs in a ViewPager linked to a TabLayout: hospital, department, doctor,
 * consult and article, each page built with the same search text. The starting tab comes from the
 * arguments and is stored in a static field that SearchHosFragment reads in onResume. When the
 * user selects a page, that page's getData is called, and the pages load their own data.
 */
package com.prirator.mm.module.fragment.search;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prirator.medical.R;
import com.prirator.mm.module.BasicFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchViewPageFragment extends BasicFragment {

    /**
     * Set in onCreateView and released in onDestroyView, which nulls tabLayout and viewPage.
     */
    Unbinder unbinder;
    /**
     * Static, so it is shared by every instance. It is written only from the arguments in
     * onCreateView and does not follow later page changes.
     */
    public static int currentIndex = 0;

    TabLayout tabLayout;
    ViewPager viewPage;

    /**
     * Kept across view recreation. The isEmpty check stops a new view from adding a second set of
     * pages and titles.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private MyAdapter myAdapter;
    private List<String> titleList = new ArrayList<String>();

    public static SearchViewPageFragment newInstance(String text, int index) {
        SearchViewPageFragment fragment = new SearchViewPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt("currentIndex", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result_test, null);
        unbinder = ButterKnife.bind(this, view);

        String text = getArguments().getString("text");
        currentIndex = getArguments().getInt("currentIndex");
        // titleList and fragmentList are filled in the same order, so index i in both lists refers
        // to the same tab.
        if (fragmentList.isEmpty()) {
            titleList.add("医院");
            fragmentList.add(SearchHosFragment.newInstance(text));
            titleList.add("科室");
            fragmentList.add(SearchDepartmentFragment.newInstance(text));
            titleList.add("医生");
            fragmentList.add(SearchDocFragment.newInstance(text));
            titleList.add("咨询");
            fragmentList.add(SearchConsultFragment.newInstance(text));
            titleList.add("文章");
            fragmentList.add(SearchArticleFragment.newInstance(text));
        }

        // Uses the child fragment manager because the pages are nested inside this fragment.
        myAdapter = new MyAdapter(getChildFragmentManager());
        viewPage.setAdapter(myAdapter);
        tabLayout.setupWithViewPager(viewPage);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The start page is set before the listener is added, so the listener is not called for
        // that first selection.
        viewPage.setCurrentItem(currentIndex);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs getData on the page the user selects.
                if (fragmentList.get(position) instanceof BasicFragment) {
                    ((BaseSearchFragment) fragmentList.get(position)).getData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Serves the pages and titles from the two lists by position, so getCount and getPageTitle
     * stay in step.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }

        // Pages are kept alive instead of being destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
