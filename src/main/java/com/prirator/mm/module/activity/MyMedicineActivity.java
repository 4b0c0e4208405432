/*
 * Shows the logged-in user's medicine list in a pull-to-refresh list with swipe menus. On create
 * it sets up the title and list, then either hands off to login or shows the cached list and
 * refreshes it. Every load ends in initData, which fetches the list, stores the response in the
 * memory cache under key 0 and redraws through initView. Row taps and the title button open the
 * add screen. Swiping a row offers reminder settings, or deletes the drug on the server, then
 * cancels its alarms and refreshes. A 777 result on request 1 reloads the list; the request 99
 * result either closes the screen or loads the cache.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MyMedicineAdapter;
import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.receiver.DrugReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuItem;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.cynerio.newlib.R;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的用药
 */
public class MyMedicineActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    // 我的用药列表
    SwipeMenuListView mediLv;

    // ListView布局适配器
    private MyMedicineAdapter adpt;

    /**
     * Backing list for the adapter. It is replaced outright by the cached or fetched body, never
     * edited in place, so it can become null when a body is null.
     */
    private ArrayList<Drug> drugDataList = new ArrayList<Drug>();

    /**
     * Built once in initListView and handed to the list view there.
     */
    private SwipeMenuCreator creator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 界面注解
        ButterKnife.bind(this);

        // 数据初始化
        mediLv.setOnItemClickListener(this);
        // Title and list are set up before the login check, so the pull-refresh view is already
        // bound when a later login result calls initMemoryCache.
        initViewRightSingleBtn();
        initListView();
        // 登陆后设置，未登陆跳转到登陆界面
        if (mLogicEvent.turnToLoginForResult(this)) {
            // After a redirect the cache is not read here; the request 99 branch of
            // onActivityResult calls initMemoryCache after a 999 result.
            return;
        } else {
            // 初始化缓存
            initMemoryCache();

        }
    }

    /**
     * 获取内存中的数据并显示
     */
    private void initMemoryCache() {
        // 能获取到对象，登陆用户有过用药
        DrugReceiver drugDataDto = (DrugReceiver) getDataFromMemo(DrugReceiver.class, 0);
        // The cache is shown only if it holds at least one drug. An absent or empty cache leaves
        // the list empty, so refreshData takes the progress-dialog path.
        if (null != drugDataDto && null != drugDataDto.getBody() && drugDataDto.getBody().size() != 0) {
            drugDataList = drugDataDto.getBody();
            initView();
        }


        // Runs in both cases, so cached data is always followed by a server fetch.
        refreshData();
    }


    /**
     * @Description: 开始刷新数据  
     * 
     */
    private void refreshData() {
        // Closes any header refresh still open before one of the two paths is chosen.
        mPullRefreshView.onHeaderRefreshFinish();
        // 初始化加载数据
        if (null != drugDataList && drugDataList.size() > 0) {
            //当前原来有数据的情况下，静默拉去远程数据
            mPullRefreshView.headerRefreshing();
        } else {
            // With no data on screen, the empty tip is hidden while the progress dialog shows, and
            // the fetch is called directly instead of through the header refresh.
            super.hideNoData();
            // 如果没有数据，需要显示一个等待框
            MmApplication.getInstance().showProgressDialog(MyMedicineActivity.this);
            initData();
        }
    }


    /**
     * 
     * @Description: 初始化用药数据    
     * 
     */
    private void initData() {
        // The reply is decoded as DrugReceiver, and both callbacks finish by closing the header
        // refresh that may have started this call.
        mHttpEvent.impDecodePosReq(
            new ReqParamHelper().getDrugList(mLoginEvent.getCurrentUser().getIdNo(),
                mLoginEvent.getCurrentUser().getSessionId(), "0", "100"), DrugReceiver.class,
            new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object obj, int statusCode, String resultMessage) {
                    // 按照正常流程初始化页面
                    if (statusCode != 1) {
                        // A status other than 1 closes the header and returns before initView,
                        // so the list keeps its old content.
                        MmApplication.getInstance().showToast(resultMessage, 1);
                        mPullRefreshView.onHeaderRefreshFinish();
                        return;
                    }
                    // A status of 1 with a null obj keeps the old list and cache but still
                    // redraws.
                    if (null != obj) {
                        // Same class and key 0 that initMemoryCache reads, so the next visit
                        // starts from this reply.
                        setDataToMemo(DrugReceiver.class, 0, obj);

                        DrugReceiver drugDataDto = (DrugReceiver) obj;
                        // The body may be null; initView treats null like an empty list and shows
                        // the empty tip.
                        drugDataList = drugDataDto.getBody();
                    }
                    initView();
                    mPullRefreshView.onHeaderRefreshFinish();
                }

                @Override
                public void onResponseFailure(HttpException httpException, String resultMessage) {
                    MmApplication.getInstance().showToast(MyMedicineActivity.this.getString(R.string.net_error_msg),
                        1);

                    // On network failure the current list is redrawn, which shows the empty tip
                    // when nothing was loaded before.
                    initView();
                    mPullRefreshView.onHeaderRefreshFinish();
                }

            });

    }

    /**
     * 删除用药初始化数据
     * @param arcDrugDataId
     */
    private void initDelHttpReq(final String arcDrugDataId) {

        // The delete reply carries no body, so it is decoded as NullResult and only the status is
        // checked.
        mHttpEvent.impDecodePosReq(
            new ReqParamHelper().deleteDrug(mLoginEvent.getCurrentUser().getIdNo(),
                mLoginEvent.getCurrentUser().getSessionId(), arcDrugDataId), NullResult.class,
            new OnResponseListener() {

                @Override
                public void onResponseSuccess(Object obj, int statusCode, String resultMessage) {
                    // 按照正常流程初始化页面
                    if (statusCode != 1) {
                        AbToastUtil.showToast(MmApplication.getInstance(), resultMessage);
                        return;
                    }

                    // 同时需要取消所有的提醒信息
                    AlarmUtil.delTheMed(MyMedicineActivity.this, mLoginEvent.getCurrentUser().getIdNo(),
                        arcDrugDataId);

                    // Starts a header refresh, which reaches onBaseHeaderRefresh and fetches the
                    // list again without the deleted drug.
                    mPullRefreshView.headerRefreshing();
                }

                @Override
                public void onResponseFailure(HttpException httpException, String resultMessage) {
                    AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
                }

            });

    }


    @Override
    protected void initViewRightSingleBtn() {
        super.initViewRightSingleBtn();
        tv_title_name.setText("我的用药");
        // title_descp_btn is wired by the view binding to addDrugManager.
        title_descp_btn.setImageResource(com.prirator.medical.R.drawable.selector_title_add);
        title_descp_btn.setVisibility(View.VISIBLE);
    }


    /**
     * 用药列表用户信息初始化
     */
    private void initListView() {
        //设置空信息
        super.initErrorTip(ErrorTips.Type.MEDICINE_INFO_NULL);

        // 绑定下拉刷新容器
        super.bindPullRefreshView(mediLv);

        // Every row gets the same two items in fixed order: reminder at index 0 and delete at
        // index 1. The click switch below depends on this order.
        creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem remindItem = new SwipeMenuItem(getApplicationContext());
                // Each item is 100 dp wide, converted to pixels for the current screen density.
                remindItem.setWidth(AppUtil.dp2px(MyMedicineActivity.this, 100));
                remindItem.setBackgroundDrawableId(com.prirator.medical.R.drawable.menugreybg);
                remindItem.setTitle("设置提醒");
                remindItem.setTitleSize(18);
                remindItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(remindItem);

                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setWidth(AppUtil.dp2px(MyMedicineActivity.this, 100));
                deleteItem.setBackcolor(R.color.red);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(getResources().getColor(R.color.white));
                menu.addMenuItem(deleteItem);

            }
        };

        mediLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the item's position within the row menu, as added by the creator.
                switch (index) {
                    case 0:
                        MobclickAgent.onEvent(MyMedicineActivity.this, "mymed_setmedremind");
                        Intent intentReminder = new Intent(MyMedicineActivity.this,
                            MyMedicineAddSetRemindActivity.class);
                        if (null != drugDataList) {
                            Drug drugVo= drugDataList.get(position);
                            if (null != drugVo) {
                                intentReminder.putExtra("drug", drugVo);
                            }
                        }
                        // Request code 1 means a 777 result from the reminder screen reloads the
                        // list.
                        startActivityForResult(intentReminder, 1);
                        break;
                    case 1:// 删除
                        // Skips a row whose Drug entry is null, so no delete request is sent for
                        // it.
                        if (null == drugDataList || null == drugDataList.get(position)) {
                            break;
                        }
                        // The delete request is asynchronous. Alarms are cancelled once the server
                        // confirms the deletion.
                        initDelHttpReq((drugDataList.get(position)).getDrugId());

                        break;
                }
                return false;
            }
        });

        mediLv.setMenuCreator(creator);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions at or past the end of the list; with 3 drugs, a click at position 3
        // returns here.
        if (position >= drugDataList.size()) {
            return;
        }
        MobclickAgent.onEvent(this, "mymed_addmedremind");
        Intent intent = new Intent(MyMedicineActivity.this, MyMedicineAddActivity.class);
        // The selected Drug goes as the "drug" extra, the same key the reminder path uses.
        intent.putExtra("drug", drugDataList.get(position));
        startActivityForResult(intent, 1);
    }


    /**
     * 
     * @Description: 显示用戶數據  
     * 
     */
    private void initView() {
        // A null or empty list shows the medicine empty tip chosen in initListView.
        if (null == drugDataList || drugDataList.size() == 0) {
            super.showNoData(errorTip);
        } else {
            super.hideNoData();
        }
        // The adapter is created once. Later redraws must hand over the list again, because
        // drugDataList is a new object after each load.
        if (null == adpt) {
            adpt = new MyMedicineAdapter(this, drugDataList);
            mediLv.setAdapter(adpt);
        } else {
            adpt.setDrugDataList(drugDataList);
            adpt.notifyDataSetChanged();
        }
    }

    /**
     * Bound to the title back view by the view binding.
     */
    public void back(View v) {
        finish();
    }


    /**
     * Opens the same add screen as a row tap, but with no "drug" extra, so no existing drug is
     * passed.
     */
    public void addDrugManager(View v) {
        MobclickAgent.onEvent(this, "mymed_addmedremind");
        Intent mIntentAddDrugManager = new Intent(MyMedicineActivity.this, MyMedicineAddActivity.class);
        startActivityForResult(mIntentAddDrugManager, 1);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    /**
     * 头部下拉刷新
     * @param view
     */
    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);
        // Both a user pull-down and the headerRefreshing calls in this class end here and fetch
        // the list.
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 comes from the add and reminder screens, and only result 777 reloads. Request
        // 99 is the login result: 999 loads the cache, and anything else closes this screen.
        switch (requestCode) {
            case 1:
                if (resultCode == 777) {
                    // 重新加载数据
                    refreshData();
                }
                break;
            case 99:
                // 登录界面返回
                if (resultCode != 999) {
                    finish();
                } else {
                    initMemoryCache();
                }
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return com.prirator.medical.R.layout.activity_my_medicine;
    }
}
