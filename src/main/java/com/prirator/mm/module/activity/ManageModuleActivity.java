/*
 * Lets the user pick which shortcut icons appear in a personal grid ("mine", up to 15) from a full
 * catalogue grid ("all"). onCreate fills both grids first from locally cached lists (memo slot 1
 * for mine, 0 for all) and then replaces them with server results from GetIconsListV2 and
 * GetIconsAllListV2. The title's right button toggles edit mode: entering it attaches the swipe
 * helper and marks each entry's mine flag; confirming uploads mineList through
 * UpdateBannerIconByUserId and resets the flags to null. The two lists share membership through
 * that flag, which refreshSet recomputes after every change, and a local "report" broadcast
 * refetches both lists.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.helper.ItemTouchClearHelper;
import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GetIconsAllListV2;
import com.prirator.mm.api.GetIconsListV2;
import com.prirator.mm.api.HasUnreadExamReport;
import com.prirator.mm.api.OperateBannerIconByUserId;
import com.prirator.mm.api.UpdateBannerIconByUserId;
import com.prirator.mm.entity.Icon;
import com.prirator.mm.entity.IconListInfo;
import com.prirator.mm.entity.Response;
import com.prirator.mm.holder.IconManage;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.receiver.RefreshBroadcastReceiver;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.torlevio.DrawCallBack;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.TzjAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ManageModuleActivity extends BasicActivity implements TzjAdapter.OnItemClickListener {
    private TextView swipeHint;

    private TzjRecyclerView mineView;
    private TzjRecyclerView allView;

    /**
     * Membership between the two lists is tested with contains and remove, so it depends on how
     * IconManage compares; mineList's order is the order that gets uploaded.
     */
    private List<IconManage> mineList = new ArrayList<>();
    private List<IconManage> allList = new ArrayList<>();
    /**
     * True from entering edit mode until an upload succeeds; while true, item taps do not open the
     * icon's function.
     */
    private boolean isEdit;

    private ItemTouchClearHelper helper = new ItemTouchClearHelper(new DrawCallBack());
    private RefreshBroadcastReceiver receiver;

    /**
     * Request code 5400 is the one onActResult checks for at the bottom of this class.
     */
    public static void startForResult(BasicFragment context) {
        Intent intent = new Intent(context.getContext(), ManageModuleActivity.class);
        context.startActivityForResult(intent, 5400);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // This dialog is dismissed only in getMineIcons' onEnd; getAllIcons never dismisses it.
        MmApplication.getInstance().showNormalProgressDialog(this);
        // Cached lists give immediate content; the two server calls below overwrite them when they
        // answer.
        refreshMineIcon(getListDataFromMemo(Icon.class, 1));
        refreshAllIcon(getListDataFromMemo(Icon.class, 0));

        getMineIcons();
        getAllIcons();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_module;
    }

    private void initView() {
        super.initViewHasRightText();

        tv_title_name.setText("更多");
        reg_title_right.setText("");
        reg_title_right.setHint("编辑");
        reg_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When turnToLoginForResult returns true, edit mode is not toggled here;
                // onActivityResult calls changeSet later if request 99 comes back with result 999.
                if (mLogicEvent.turnToLoginForResult(ManageModuleActivity.this)) {
                    return;
                }
                changeSet();
            }
        });

        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipeHint = (TextView) findViewById(R.id.swipe_hint);
        mineView = (TzjRecyclerView) findViewById(R.id.recyclerView_mine);
        allView = (TzjRecyclerView) findViewById(R.id.recyclerView_all);
        mineView.setGridLayoutManager(4);
        allView.setGridLayoutManager(4);
        allView.setNestedScrollingEnabled(false);
        allView.setItemClickListener(this);
        mineView.setItemClickListener(this);

        
        // Removing by index from mineList and then running refreshSet makes the removed icon show
        // as not mine in the all grid as well.
        mineView.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View view, int index) {
                mineList.remove(index);
                refreshSet();
            }
        });

        allView.setClickListener(new TzjAdapter.OnClickIndexListener() {
            @Override
            public void onClick(View view, int index) {
                IconManage manage = allList.get(index);
                // A null flag means the grids are not in edit mode, since new wrappers and a
                // successful upload both leave it null, so taps are ignored then.
                Boolean isMine = manage.getMine();
                if (isMine == null) {
                    return;
                }
                if (isMine) {
                    mineList.remove(manage);
                } else {
                    // Example: with 15 icons already chosen, tapping a 16th shows the toast and
                    // returns before refreshSet, leaving both lists unchanged.
                    if (mineList.size() < 15) {
                        manage.setMine(true);
                        mineList.add(manage);
                    } else {
                        UtilApp.showToast("最多支持15个应用");
                        return;
                    }
                }
                refreshSet();
            }
        });
        initReceiver();
    }

    private void initReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);

        receiver =  new RefreshBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Only the "report" action is registered, and it triggers a refetch of both lists.
        filter.addAction("report");
        manager.registerReceiver(receiver, filter);

        receiver.setListener(new RefreshBroadcastReceiver.OnReceiveListener() {
            @Override
            public void onReceive(String action) {
                getAllIcons();
                getMineIcons();
            }
        });
    }

    /**
     * The first call enters edit mode; the next detaches the swipe callbacks and uploads. isEdit
     * stays true until the upload succeeds, so after a failed upload the button still reads "确定".
     */
    private void changeSet() {
        if (!isEdit) {
            isEdit = true;
            helper.attachToRecyclerView(mineView);
            swipeHint.setVisibility(View.VISIBLE);
            reg_title_right.setHint("确定");
            refreshSet();
        } else {
            helper.destroyCallbacks();
            editIcos();
        }
    }

    /**
     * Sets every mine entry's flag to true, then sets each all entry to true or false by whether
     * mineList contains it. Example: mine holds A and B, all holds A, B and C, so A and B are true
     * and C is false.
     */
    private void refreshSet() {
        for (IconManage manage : mineList) {
            manage.setMine(true);
        }
        mineView.notifyDataSetChanged();

        for (IconManage manage : allList) {
            if (mineList.contains(manage)) {
                manage.setMine(true);
            } else {
                manage.setMine(false);
            }
        }
        allView.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(TzjAdapter adapter, View view, int index, Object obj) {
        // Tapping an icon opens its function only outside edit mode.
        if (!isEdit) {
            IconManage iconManage = (IconManage) obj;
            Icon icon = iconManage.getIcon();
            iconManage.getIcon().toFunc(this);
            // For an icon marked new, the mark is cleared locally, RESULT_OK tells the caller to
            // refresh, and the server is told through OperateBannerIconByUserId; that call's
            // response and failure are both ignored.
            if ("1".equals(icon.getIsNew())) {
                icon.setIsNew("0");
                iconManage.setIcon(icon);
                setResult(RESULT_OK);
                allView.notifyDataSetChanged();
                new OperateBannerIconByUserId(mLoginEvent.getCurrentUser().getIdNo()
                        , icon.getIconId()).post(new CallBack() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    protected void onResponse(Response response) {

                    }
                });
            }
        }
    }

    private void getMineIcons() {

        new GetIconsListV2("1", mLoginEvent.getCurrentUser().getIdNo())
                .post(new CallBack<IconListInfo>() {
                    @Override
                    protected void onResponse(Response<IconListInfo> response) {
                        // The result is cached in slot 1 before the grid is rebuilt, so the next
                        // onCreate starts from it.
                        setDataToMemo(Icon.class, 1, response.getRspData().getList());
                        refreshMineIcon(response.getRspData().getList());
                        // Passing false makes an unread report rebuild the mine grid rather than
                        // the all grid.
                        hasUnreadExamReport(response.getRspData().getList(), false);
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                        MmApplication.getInstance().dismissProgressDialog();
                    }
                });
    }

    /**
     * Builds fresh wrappers with a null mine flag, so flags set during edit mode are lost until
     * refreshSet runs again.
     */
    private void refreshMineIcon(List<Icon> iconList) {
        mineList.clear();
        for (Icon icon : iconList) {
            mineList.add(new IconManage(null, icon));
        }
        mineView.setList(mineList);
        mineView.notifyDataSetChanged();
    }

    private void getAllIcons() {

        new GetIconsAllListV2(mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<List<Icon>>() {
            @Override
            protected void onResponse(Response<List<Icon>> response) {
                // The result is cached in slot 0, the slot onCreate reads for the all grid.
                setDataToMemo(Icon.class, 0, response.getRspData());
                refreshAllIcon(response.getRspData());
            }
        });
    }

    private void refreshAllIcon(List<Icon> iconList) {
        allList.clear();
        for (Icon icon : iconList) {
            allList.add(new IconManage(null, icon));
        }
        allView.setList(allList);
        allView.notifyDataSetChanged();
    }

    /**
     * Looks only at the icon titled "报告查询". If the server's "hasUnread" is "1", that icon is
     * flagged new and the chosen grid is rebuilt from icons. Does nothing when logged out.
     */
    private void hasUnreadExamReport(final List<Icon> icons, final boolean isRefreshAll) {
        if (!mLoginEvent.isLogin()) {
            return;
        }
        for (final Icon item : icons) {
            if ("报告查询".equals(item.getTitle())) {

                // One request is posted per icon with a matching title. The callback changes that
                // same Icon object inside icons, so the rebuild that follows shows the new mark.
                new HasUnreadExamReport(mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack() {
                    @Override
                    protected void onResponse(Response response) {
                        if ("1".equals(response.keyString("hasUnread"))) {
                            item.setIsNew("1");
                            if (isRefreshAll) {
                                refreshAllIcon(icons);
                            } else {
                                refreshMineIcon(icons);
                            }
                        }
                    }

                    @Override
                    protected void onFail(Response response) {

                    }
                });
            }
        }
    }

    /**
     * Uploads mineList in its current order. On success it sets RESULT_OK, restores the hint and
     * hides the swipe hint, leaves edit mode, and nulls every flag so both grids draw normally and
     * all-grid taps are ignored. The progress dialog is dismissed in onEnd.
     */
    private void editIcos() {
        MmApplication.getInstance().showProgressDialog(this);
        new UpdateBannerIconByUserId(mLoginEvent.getCurrentUser().getIdNo(), mineList)
                .post(new CallBack() {
            @Override
            protected void onResponse(Response response) {
                setResult(RESULT_OK);
                reg_title_right.setHint("编辑");
                swipeHint.setVisibility(View.GONE);
                isEdit = false;

                for (IconManage manage : mineList) {
                    manage.setMine(null);
                }
                mineView.notifyDataSetChanged();
                for (IconManage manage : allList) {
                    manage.setMine(null);
                }
                allView.notifyDataSetChanged();

                mineView.notifyDataSetChanged();
                allView.notifyDataSetChanged();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                MmApplication.getInstance().dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 99 with result 999 resumes the edit toggle that was deferred by the login
        // redirect in the title button handler.
        if (requestCode == 99) {
            if (resultCode == 999) {
                changeSet();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册广播
        if (receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

	/**
	 * 判断onActResult事件是否由跳转被点击打开．
	 */
	public static boolean onActResult(int requestCode, int resultCode,
			Intent data) {
		// Callers pair this with startForResult's code 5400; RESULT_OK is set here after a new
		// mark is cleared or an upload succeeds.
		return requestCode == 5400
				&& resultCode == RESULT_OK;
	}
}
