/*
 * Hosts the app's four main tabs in a ViewPager driven by a RadioGroup, with the two kept in sync
 * both ways. onCreate builds the tab fragments, reusing any the fragment manager restored, then
 * routes any reservation link in the launching intent; onNewIntent does the same for later
 * intents. Each resume loads the logged-in user's pending reservations and pushes reservation and
 * registration counts into the home and mine tabs, and startGuide reuses that list. Results of
 * screens the activity itself started are forwarded to every attached tab.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.RadioGroup;

import com.prirator.medical.R;
import com.prirator.mm.config.SharePrefereceHelper;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.ActivityResult;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.IResult;
import com.prirator.mm.module.fragment.maintabchildfrag.DiscoveryFragment;
import com.prirator.mm.module.fragment.maintabchildfrag.HomeFragmentNew;
import com.prirator.mm.module.fragment.maintabchildfrag.HosContainerFragment;
import com.prirator.mm.module.fragment.maintabchildfrag.MineFragment;

import java.util.ArrayList;

/**
 * 主页：首页、医院、我的、发现 四个标签
 */
public class MainTabActivity extends BasicActivity {

    private ViewPager mViewPager;
    private RadioGroup mTabGroup;
    /**
     * The index order is the tab order and must match mTabIds and the casts in setYuYueGuaHao.
     */
    private final Fragment[] mFragments = new Fragment[4];
    private final int[] mTabIds = {R.id.main_tab_home, R.id.main_tab_hos, R.id.main_tab_mine, R.id.main_tab_discovery};
    private ArrayList<Reservation> mReservations = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments[0] = HomeFragmentNew.newInstance();
        mFragments[1] = HosContainerFragment.newInstance();
        mFragments[2] = MineFragment.newInstance();
        mFragments[3] = DiscoveryFragment.newInstance();
        for (int i = 0; i < mFragments.length; i++) {
            // FragmentPagerAdapter tags each fragment it adds as android:switcher:<pager
            // id>:<position>. After a restore, the old instances are found by that tag. Fresh ones
            // would leave the array pointing at fragments that are never shown.
            Fragment saved = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_tab_pager + ":" + i);
            if (saved != null) {
                mFragments[i] = saved;
            }
        }

        mViewPager = (ViewPager) findViewById(R.id.main_tab_pager);
        mTabGroup = (RadioGroup) findViewById(R.id.main_tab_group);
        // A limit of 4 keeps every tab alive, so switching never recreates a tab.
        mViewPager.setOffscreenPageLimit(mFragments.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping checks the matching tab. The resulting onCheckedChanged does nothing,
                // because the pager is already on that page.
                mTabGroup.check(mTabIds[position]);
            }
        });
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < mTabIds.length; i++) {
                    // The current-item test breaks the loop back into the pager, and the switch
                    // happens without animation.
                    if (mTabIds[i] == checkedId && mViewPager.getCurrentItem() != i) {
                        mViewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        mTabGroup.check(mTabIds[0]);
        route(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        route(intent);
    }

    /**
     * 外链打开（见 LoadingActivity）：链接带 hosCode 与 flow 时打开该预约的详情
     */
    private void route(Intent intent) {
        // For example, a link with ?hosCode=A&flow=B opens the detail for hospital A, flow B. If
        // either parameter is missing or empty, nothing opens.
        String link = intent.getStringExtra("reservation_diagnose_detail");
        if (TextUtils.isEmpty(link)) {
            return;
        }
        Uri uri = Uri.parse(link);
        if (!TextUtils.isEmpty(uri.getQueryParameter("hosCode")) && !TextUtils.isEmpty(uri.getQueryParameter("flow"))) {
            Intent detail = new Intent(this, ReservationOrDiagnoseDetailNewActivity.class);
            detail.putExtra("HOSPITAL_CODE", uri.getQueryParameter("hosCode"));
            detail.putExtra("flow", uri.getQueryParameter("flow"));
            startActivity(detail);
        }
    }

    /**
     * 各标签用 getActivity() 打开登录等界面（turnToLoginForResult），结果交回各标签
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests started from a fragment carry the fragment index in the upper 16 bits, and
        // FragmentActivity has already routed those. Only codes with zero upper bits are
        // broadcast: 0x10007 shifts to 1 and is skipped, while 7 shifts to 0 and reaches each tab.
        if ((requestCode >> 16) != 0) {
            return; // 标签自己打开的界面，FragmentActivity 已交回
        }
        for (Fragment fragment : mFragments) {
            // Tabs not yet attached are skipped.
            if (fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 当前标签：0 首页，1 医院，2 我的，3 发现
     */
    public int getPageIndex() {
        return mViewPager == null ? 0 : mViewPager.getCurrentItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so the counts reflect changes made on other screens.
        loadReservations();
    }

    /**
     * 待就诊的预约与挂号：首页显示就医指引入口，“我的”显示角标
     */
    private void loadReservations() {
        // When logged out, the list is emptied and both counts go to zero without a request.
        if (!mLoginEvent.isLogin()) {
            mReservations = new ArrayList<>();
            setYuYueGuaHao(0, 0);
            return;
        }
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserRegisterInfoReq("", mLoginEvent.getCurrentUser().getIdNo(), "", 7,
                mLoginEvent.getCurrentUser().getSessionId(), ""), ReservationReceiver.class, new OnResponseListener() {
            @Override
            protected void onResponseSuccess(Object obj, int code, String msg) {
                // A code other than 1 or an empty body leaves the previous list and counts as they
                // were.
                if (code != 1 || ((ReservationReceiver) obj).getBody() == null) {
                    return;
                }
                mReservations = new ArrayList<>(((ReservationReceiver) obj).getBody());
                int guaHao = 0;
                for (Reservation reservation : mReservations) {
                    if (reservation.isGuaHao()) {
                        guaHao++;
                    }
                }
                // Entries not marked as registrations count as reservations, so 5 entries with 2
                // registrations give the tabs 3 and 2.
                setYuYueGuaHao(mReservations.size() - guaHao, guaHao);
            }
        });
    }

    private void setYuYueGuaHao(int yuYue, int guaHao) {
        ((HomeFragmentNew) mFragments[0]).setYuYueGuaHao(yuYue, guaHao);
        ((MineFragment) mFragments[2]).setYuYueGuaHao(yuYue, guaHao);
    }

    /**
     * 就医指引：登录后打开
     */
    public void startGuide() {
        // The guide opens only if the login result reports a logged-in user, and it gets the list
        // from the latest load.
        login(new IResult() {
            @Override
            public void onActivityResult(ActivityResult result) {
                if (result.isLogin()) {
                    GuideActivity.start(MainTabActivity.this, mReservations);
                }
            }
        });
    }

    /**
     * 选定医院：记录后切到医院标签显示该院微网站
     */
    public void selectHospital(String hosCode, String hosName) {
        SharePrefereceHelper.getInstance().setHosWebsiteRecordSp(hosCode, hosName);
        mTabGroup.check(mTabIds[1]);
    }
}
