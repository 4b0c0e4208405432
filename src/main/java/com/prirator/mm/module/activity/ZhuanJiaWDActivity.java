/*
 * Screen for expert questions and answers. Its login callback, when logged in, puts the user's ID
 * number and name into JSON, encodes it with CodeUtil, URL-encodes it into a consult page address
 * and opens that page. The activity then finishes in both the logged-in and the not-logged-in
 * case. onCreate also sets up the title bar and a two-tab pager of this week's and past experts.
 * The pager adapter reads the titls and fragments lists.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.cynerio.newlib.config.AppConfig;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.entity.User;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.IResult;
import com.prirator.mm.module.fragment.zjzx.NowWenDaFragment;
import com.prirator.mm.module.fragment.zjzx.OldWenDaFragment;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 专家问答页面
 */
public class ZhuanJiaWDActivity extends BasicActivity {

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;

    private List<String> titls = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        login(new IResult() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.isLogin()) {
                    // A LinkedHashMap keeps idnum ahead of name in the generated JSON.
                    LinkedHashMap<String, String> param = new LinkedHashMap<>();
                    User user = currentUser();
                    param.put("idnum", user.getIdNo());
                    param.put("name", user.getName());
                    String encode = null;
                    try {
                        // The catch only covers URLEncoder's checked exception. UTF-8 is a charset
                        // every Java platform must support.
                        encode = URLEncoder.encode(CodeUtil.encode(new Gson().toJson(param)), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String url = AppConfig.url("https://consult.example/wx12320/consult_schedule_copy?param=" + encode);
                    // Opens the address in the web detail screen. Finishing right after keeps this
                    // activity out of the back stack.
                    NewsDetailActivity.start(ZhuanJiaWDActivity.this, url, false);
                    finish();
                } else {
                    finish();
                }
            }
        });

        super.initViewTitle();
        tv_title_name.setText("专家问答");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Titles and fragments must be added in matching order and number. getCount uses titls
        // while getItem indexes fragments.
        titls.add("本周专家");
        fragments.add(new NowWenDaFragment());
        titls.add("往期专家");
        fragments.add(new OldWenDaFragment());

        viewPage.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Links the tabs to the pager after the adapter is set, so the tab labels come from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zhuanjia_wenda_layout;
    }

    /**
     * Serves the prebuilt fragments by position. Fragment instances are created once in onCreate,
     * not in getItem.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return titls.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titls.get(position);
        }
    }
}
