/*
 * Shows two consultation lists as tabs over a pager: an expert Q&A page, and a family-doctor Q&A
 * page built from an inquiry identifier. start packs the identifier and an entry-point code into
 * the intent. onCreate reads both back, sets up the title bar, and fills the title and fragment
 * lists in tab order before initView builds the pager. The entry-point code decides which tab
 * opens first.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prirator.jtys.fragment.docconsult.QuestionListFragment;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.MyZiXunFragment;

import java.util.ArrayList;
import java.util.List;

public class MyZiXunActivity extends BasicActivity {
    /**
     * Entry-point codes passed through start. FROM_DOC_CONSULT opens the second tab; any other
     * value opens the first.
     */
    public static final int FROM_DOC_CONSULT = 1;  //从专家问诊进入
    public static final int FROM_MINE_FRAGMENT = 2; //从我的界面进入
    public static final int CACHE_CODE = 7851;


    private ViewPager viewPager;
    private TabLayout tabLayout;
    private String inquiryIden;
    /**
     * Also the fallback when the intent carries no fromWhere extra.
     */
    private int mFromWhere = FROM_DOC_CONSULT;

    /**
     * Parallel lists: titls at index i names the page held by fragments at index i, so entries
     * must be added in pairs.
     */
    private List<String> titls = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context, String inquiryIden, int fromWhere) {
        Intent intent = new Intent(context, MyZiXunActivity.class);
        intent.putExtra("inquiryIden", inquiryIden);
        intent.putExtra("fromWhere", fromWhere);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra leaves inquiryIden null, and it is passed to QuestionListFragment as is.
        this.inquiryIden = getIntent().getStringExtra("inquiryIden");
        this.mFromWhere = getIntent().getIntExtra("fromWhere", FROM_DOC_CONSULT);
        super.initViewTitle();
        tv_title_name.setText("我的咨询");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titls.add("专家问答");
        MyZiXunFragment myZiXunFragment = MyZiXunFragment.newInstance();
        fragments.add(myZiXunFragment);

        titls.add("家庭医生问答");
        QuestionListFragment ask1Fragment = QuestionListFragment.newInstance(inquiryIden);
        fragments.add(ask1Fragment);
        // initView must run after both lists are filled, because the adapter reads them by index.
        initView();
    }

    private void initView() {

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPage);

        // The tabs are linked before the adapter is set; the TabLayout then picks up the adapter's
        // pages once setAdapter runs.
        tabLayout.setupWithViewPager(viewPager);
        FragmentPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Example: fromWhere 1 (FROM_DOC_CONSULT) gives item 1, the family-doctor page; fromWhere
        // 2 (FROM_MINE_FRAGMENT) gives item 0, the expert page.
        int currentItem = mFromWhere == FROM_DOC_CONSULT ? 1 : 0;
        viewPager.setCurrentItem(currentItem);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.reuse_tab_viewpager;
    }

    /**
     * Non-static inner class, so it reads the activity's titls and fragments lists directly.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            // The count comes from titls, which must stay the same size as fragments.
            return titls.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titls.get(position);
        }
    }

}
