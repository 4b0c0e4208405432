/*
 * Hosts two pages of the user's registrations, pending and history, in a tabbed ViewPager, and
 * lets the user filter them by patient through a popup opened from the title's right text. The
 * chosen patient name is kept in that text view's hint: setChooseWho writes it and
 * showComPatientsDialogMenu reads it back to preselect a row. If mLogicEvent.turnToLoginForResult
 * returns true, onCreate stops before initialize, and a later 999 result builds the pages. finish
 * can route back to MainTabActivity when the caller passed "successBackHome".
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.common.adapter.MinePagerAdapter;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.http.business.AbGetComPatientsBiz;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.MyHistoryRegisterFragment;
import com.prirator.mm.module.fragment.MyRegisterFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MyRegisterActivity extends BasicActivity {
    /**
     * Label of the extra entry appended to the patient list, and the hint shown before any choice;
     * a hint equal to this preselects that entry.
     */
    public static final String AllPATIENTS = "全部就诊人";
    public static final int MEMORY_CUR_FUNC_ID = 1;
    public static final int MEMORY_HIS_FUNC_ID = 2;
    private boolean isHistory = false;
    private ArrayList<Fragment> mFragments;
    ViewPager mViewPager;
    private String[] fragmentNames = new String[2];
    private MinePagerAdapter mPagerAdapter;
    ImageView cancle;
    TextView prompt;
    View promptRoot;
    private boolean isSucBackTohome = false;
    /**
     * Stays true until initialize completes; onActivityResult uses it to decide between building
     * the pages and forwarding a result to the current page.
     */
    private boolean isNotInitialized = true;
    private MyAbGetComPatientsBiz myAbGetComPatientsBiz;
    /**
     * One shared entry that is appended to the patient list under AllPATIENTS.
     */
    private PatientInfo allPatients = new PatientInfo();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewHasRightText();//初始化标题部分RightText
        // The text is cleared so that the hint shows the chosen patient; the hint doubles as the
        // selection state.
        reg_title_right.setText(""); // 去掉默认右上角显示的文本
        reg_title_right.setHint(AllPATIENTS);// 设置输入框提示文字
        reg_title_right.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        reg_title_right.setPadding(10, 0, 10, 0);
        myAbGetComPatientsBiz = new MyAbGetComPatientsBiz(this, mHttpEvent, mLoginEvent);

        reg_title_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MyRegisterActivity.this,"minereg_patienchoose_eid");
                myAbGetComPatientsBiz.getComPatientsList();
            }
        });

        // When this returns true, the pages are not built yet; onActivityResult finishes the setup
        // once a 999 result arrives.
        if (mLogicEvent.turnToLoginForResult(this)) {
            return;
        }
        initialize();
    }

    /**
     * Reads both flags, then builds the fragments and the pager. fragmentNames and mFragments are
     * index-aligned, so index 0 is pending and index 1 is history everywhere in this class.
     */
    private void initialize() {
        Intent intent = getIntent();
        if (intent.hasExtra("successBackHome")) {
            isSucBackTohome = intent.getBooleanExtra("successBackHome", false);
        }
        if (intent.hasExtra("isHistory")) {
            isHistory = intent.getBooleanExtra("isHistory", false);
        }
        mFragments = new ArrayList<>();

        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(mViewPager);
        tv_title_name.setText("我的挂号");
        fragmentNames[0] = "待就诊";
        fragmentNames[1] = "历史挂号";
        mFragments.add(MyRegisterFragment.newInstance());
        mFragments.add(MyHistoryRegisterFragment.newInstance());
        prompt.setText("挂号成功后请在自助机打印凭条（选择其他功能-凭条打印）");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptRoot.setVisibility(View.GONE);
            }
        });
        mPagerAdapter = new MinePagerAdapter(getSupportFragmentManager(), fragmentNames, mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // With a limit of 2 and only two pages, neither fragment is torn down when swiping.
        mViewPager.setOffscreenPageLimit(2); // 保留所有的Fragment

        if (isHistory) {
            // 指定第一次跳转过来的时候显示的Fragment页面
            mViewPager.setCurrentItem(1);
        } else {
            mViewPager.setCurrentItem(0);
        }
        isNotInitialized = false;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Acts only when "successBackHome" was true; CLEAR_TOP brings an existing MainTabActivity
     * forward and removes the activities above it.
     */
    private void checkBackTohome() {
        // 挂号成功后是否返回首页
        if (isSucBackTohome) {
            Intent intent = new Intent();
            intent.setClass(this, MainTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void finish() {
        // The back button and the title button both end here, so the home redirect is started
        // before this activity closes.
        checkBackTohome();
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 without result 999 closes the screen. A 999 result for any request either
        // completes the delayed setup or is forwarded to the fragment on the current page.
        if (requestCode == 99 && resultCode != 999) {
            finish();
            return;
        }
        if (resultCode == 999) {
            if (isNotInitialized) {
                initialize();
            } else {
                mFragments.get(mViewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public TextView getReg_title_right() {
        return reg_title_right;
    }

    /**
     * Adapts the shared patient-list logic to this screen: it appends the all-patients entry,
     * shows the list as a popup with the current choice in the theme text colour, and applies a
     * choice to the visible page.
     */
    class MyAbGetComPatientsBiz extends AbGetComPatientsBiz {
        /*
       * 设置开启与关闭的实现方法
       */
        protected PopupDialog.IOpenCloseOper iopencloseOper = new PopupDialog.IOpenCloseOper() {

            @Override
            public void dealOpen() {
                //什么也不做
            }

            @Override
            public void dealClose() {
                //什么也不做
            }

            /*
             * string数组的设定,可根据item的position添加相应的文字
             */
            @Override
            public String setTitleContent(int position) {
                //添加数据
                return whos_list.get(position).getPatientName();
            }

            /*
             * 选中item需要进行的操作设置
             */
            @Override
            public void dealChoose(Object holder) {
                ((PopupDialog.popDiaAdapter.ViewHolder) holder).title_tv.setTextColor(
                        MyRegisterActivity.this.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme)
                );
            }

            /*
             * 未选中item需要进行的操作设置
             */
            @Override
            public void dealNotChoose(Object holder) {
                ((PopupDialog.popDiaAdapter.ViewHolder) holder).title_tv.setTextColor(
                        MyRegisterActivity.this.getResources().getColor(com.cynerio.newlib.R.color.theme_text_black)
                );
            }

        };

        public MyAbGetComPatientsBiz(Activity activity, IHttpEvent mHttpEvent, ILoginEvent mLoginEvent) {
            super(activity, mHttpEvent, mLoginEvent);
        }

        @Override
        public void setChooseWho(String whoName) {
            // The hint is set first, so the next popup preselects this name even when the fragment
            // checks below return early.
            reg_title_right.setHint(whoName);
            if (mFragments.get(0) == null || mFragments.get(1) == null) {
                return;
            }
            // Only the visible page is told: the pending list reloads for the name, while history
            // marks it as selected.
            if (mViewPager.getCurrentItem() == 0) {
                ((MyRegisterFragment) mFragments.get(0)).refreshListDate(whoName);
            } else {
                ((MyHistoryRegisterFragment) mFragments.get(1)).setSelected(whoName);
            }
        }

        @Override
        protected void initComPatientData() {
            // userSelf gets the logged-in user's name and allPatients is appended; when the name
            // check fails, neither happens and a toast reports the login data problem.
            if (!CheckUtil.checkIsNull(mLoginEvent.getCurrentUser().getName())) {
                userSelf.setPatientName(mLoginEvent.getCurrentUser().getName());
                allPatients.setPatientName(AllPATIENTS);
                if (whos_list != null) {
                    whos_list.add(allPatients);
                }
            } else {
                Toast.makeText(activity, "非常抱歉，获取登录信息有误，敬请见谅", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void afterGetComPatientsListDeal() {
            showComPatientsDialogMenu();
        }

        public void showComPatientsDialogMenu() {
            if (whos_list == null) {
                return;
            }

            // Finds the row whose name equals the trimmed hint ignoring case; with duplicates the
            // last match wins because the loop never stops early, and -1 leaves no row selected.
            // Example: hint "全部就诊人" selects the appended allPatients row.
            int position = -1;
            for (int i = 0; i < whos_list.size(); i++) {
                if (reg_title_right.getHint().toString().trim().equalsIgnoreCase(whos_list.get(i).getPatientName())) {
                    position = i;
                }
            }
            chooseWhoMenuDia = new PopupDialog<>(activity, iopencloseOper, whos_list, position, false, false);
            chooseWhoMenuDia.setHeadView(false, "");//不显示头部title
            chooseWhoMenuDia.setFootView(true, "取消", new View.OnClickListener() {
                //设置取消按钮的点击事件

                @Override
                public void onClick(View v) {
                    chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
                }
            });
            chooseWhoMenuDia.lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // Marks the tapped row as chosen before closing, then applies the name to the
                    // hint and the visible page.
                    chooseWhoMenuDia.setChooseItemPosition(itemPosition);//选中一行的时候,去掉已选中的
                    chooseWhoMenuDia.dismiss();
                    chooseWhoMenuDia.superDismiss();
                    setChooseWho(whos_list.get(itemPosition).getPatientName());
                }
            });

            chooseWhoMenuDia.show();
        }
    }
}
