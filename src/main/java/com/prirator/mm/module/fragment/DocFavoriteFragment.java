/*
 * Lists the signed-in user's favorite doctors in a pull-to-refresh ListView. It first draws the
 * memory cache entry stored under MyFavoriteReceiver and key 1, then loads the list from the
 * server. Each onCreateView runs initMemoryCache, which draws any cached list and calls
 * refreshData; the favorites request then replaces myDocFavorites and calls initView, which builds
 * the adapter once and afterwards only swaps its data. Row taps open a doctor detail dialog, the
 * follow icon sends a cancel-favorite request and drops the row on success, and the register area
 * fetches the doctor's schedule for a DocScheduleDialog.
 */
package com.prirator.mm.module.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.MySimpleAdapter;
import com.prirator.mm.common.view.dialog.Dialog_Simpler;
import com.prirator.mm.common.view.dialog.DocScheduleDialog;
import com.prirator.mm.common.view.dialog.DoctorDetailDialog;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.MyFavorite;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.depschedule.DepsScheduleInfo;
import com.prirator.mm.entity.depschedule.Expert;
import com.prirator.mm.entity.receiver.MyFavoriteReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏医生
 *
 */
public class DocFavoriteFragment extends BasicFragment {

  /**
   * Takes no arguments; all state is filled in later by the lifecycle methods and the network
   * callbacks.
   */
  public static DocFavoriteFragment newInstance() {
    DocFavoriteFragment fragment = new DocFavoriteFragment();
    return fragment;
  }
  private DocScheduleDialog mDocScheduleDialog;
  /**
   * Set in onCreate; setUserVisibleHint can run before that, and it uses this flag to skip page
   * tracking until the fragment exists.
   */
  protected boolean isCreated = false;
  private View mRootView;

  /**
   * Shared by every callback in this class: a response or the cache can replace it, a failed load
   * sets it to null, and a successful cancel request shrinks it.
   */
  private ArrayList<MyFavorite> myDocFavorites = new ArrayList<>();
  /**
   * Assigned by DocFavoriteFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
   */
  ListView docFavoriteLv;

  private MySimpleAdapter<MyFavorite> favoriteAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Retaining the instance keeps mRootView, the list and the adapter when the activity is
    // recreated.
    this.setRetainInstance(true);
    isCreated = true;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // The view is inflated and bound only once; later calls reuse it, so the bound ListView and
    // its adapter carry over.
    if (mRootView == null) {
      mRootView = inflater.inflate(R.layout.fragment_doc_favorite, null);
      ButterKnife.bind(this, mRootView);
      initPreView(mRootView);
    }
    // A retained root view may still belong to the container of an earlier activity, and Android
    // throws when a view that already has a parent is added, so it is detached first.
    ViewGroup p = (ViewGroup) mRootView.getParent();
    if (p != null) {
      p.removeView(mRootView);
    }
    // Runs on every view creation, so each return to this screen shows cached data and starts a
    // new load.
    initMemoryCache();
    return mRootView;
  }

  private void initPreView(View rootView) {
    // The error tip set up here is what showNoData displays when the list is empty or the load
    // failed.
    initErrorTip(ErrorTips.Type.FAVOURITE_INFO_NULL);
    errorTip.setErrorTipTitle("您还没有收藏过医生哦");
    bindPullRefreshView(docFavoriteLv, rootView);
  }

  @Override
  protected void initFooterChildView(View rootView) {
    super.initFooterChildView(rootView);
  }

  @Override
  protected void showNoData(ErrorTips errorTips) {
    super.showNoData(errorTips);
  }

  private void initMemoryCache() {
    // Reads what a successful favorites request stored under the same class and key 1; an empty
    // cached list counts as no cache, so nothing is drawn yet.
    MyFavoriteReceiver dataFromMemo = (MyFavoriteReceiver) getDataFromMemo(MyFavoriteReceiver.class, 1);
    if (dataFromMemo != null && dataFromMemo.getBody() != null && dataFromMemo.getBody().size() != 0) {
      myDocFavorites = dataFromMemo.getBody();
      initView();
    }
    refreshData();
  }

  private void initView() {
    // initView is also called from network callbacks, which can arrive after the fragment has left
    // its activity.
    if (getActivity() == null)
      return;
    // A null list, which a failed load leaves behind, counts as empty and shows the tip.
    if (myDocFavorites != null && myDocFavorites.size() != 0) {
      hideNoData();
    } else {
      showNoData(errorTip);
    }

    // Once the adapter exists, only its data is swapped and redrawn, so the listeners below are
    // attached one time.
    if (favoriteAdapter != null) {
      favoriteAdapter.setmObjs(myDocFavorites);
      favoriteAdapter.notifyDataSetChanged();
      return;
    }
    // The key array and the view id array have the same length and order, so each key lines up
    // with one view, e.g. "expertName" with tv_doctor_name; is_focused and rl_reg_or_reservation
    // are the two child views whose clicks the switch below handles.
    favoriteAdapter = new MySimpleAdapter<>(getActivity(), myDocFavorites, R.layout.view_item_myfavorite_lv,
        new String[] {"imgUrl", "expertName", "expertTitle", "departmentName", "hospitalName"}, new int[] {
            R.id.img_doctor_image, R.id.tv_doctor_name, R.id.tv_doc_header, R.id.depname, R.id.hosname}, R.id.is_focused,
        R.id.rl_reg_or_reservation);
    favoriteAdapter.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.bg_doctor_default);
    docFavoriteLv.setAdapter(favoriteAdapter);

    docFavoriteLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail dialog takes an Expert, so one is built from the favorite's name, title,
        // speciality and description; its other fields stay unset.
        Expert expert = new Expert();
        // The field is read at tap time, so the tap sees the current list rather than the one
        // present when the listener was attached.
        MyFavorite myFavorite = myDocFavorites.get(position);
        expert.setExpertName(myFavorite.getExpertName());
        expert.setExpertTitle(myFavorite.getExpertTitle());
        expert.setExpertSpeciality(myFavorite.getExpertSpeciality());
        expert.setExpertDesc(myFavorite.getExpertDesc());

        new DoctorDetailDialog(getActivity(), expert, myFavorite.getDepartmentName()).show();
        MobclickAgent.onEvent(getActivity(), "minefavor_docdetail_um_eid");
      }
    });
    favoriteAdapter.setOnExtraClickListener(new MySimpleAdapter.OnExtraClickListener() {
      @Override
      public void onExtraClick(View view, int position) {
        switch (view.getId()) {
          case R.id.is_focused:
            MobclickAgent.onEvent(getActivity(), "minefavor_cancel_um_eid");
            // Sends operateFlag "0" and operateId "2"; because operateId is not "1", a success
            // shows the cancel-favorite toast.
            initHttpReqAttention(position, myDocFavorites.get(position).getDepartmentId(), myDocFavorites.get(position).getExpertId(), "0", "2", myDocFavorites.get(position).getHospitalCode());
            break;
          case R.id.rl_reg_or_reservation:
            MobclickAgent.onEvent(getActivity(), "minefavor_gotominedig_um_eid");
            MyFavorite myFavorite = myDocFavorites.get(position);
            // No dialog opens here; the schedule response decides between the schedule dialog and
            // a no-schedule message.
            initHttpReq(myFavorite);
            break;
        }
      }
    });
  }

  private void refreshData() {
    // Ends any header refresh still in progress before choosing how to show the new load.
    mPullRefreshView.onHeaderRefreshFinish();
    // With rows already visible, the pull header's refreshing state is shown; with none, the tip
    // is hidden and a progress dialog covers the request.
    if (myDocFavorites != null && myDocFavorites.size() > 0) {
      mPullRefreshView.headerRefreshing();
    } else {
      hideNoData();
      MmApplication.getInstance().showProgressDialog(getActivity());
      initHttpReqMyFavorite();
    }
  }

  private void initHttpReqMyFavorite() {
    // Sends the user's id number and session id; the other arguments are fixed, so every load asks
    // for the same range of favorites.
    mHttpEvent.impDecodePosReq(new ReqParamHelper().searchMyFavorite("", mLoginEvent.getCurrentUser().getIdNo(), mLoginEvent.getCurrentUser().getSessionId(), "0", "10", ""), MyFavoriteReceiver.class, new OnResponseListener() {

      @Override
      @SuppressWarnings("unchecked")
      protected void onResponseSuccess(Object result, int resultCode, String message) {
        if (getActivity() == null)
          return;
        // A success without a body keeps the previous list; a success with a body updates both the
        // cache and the list, and an empty body is cached too and shows the tip.
        if (resultCode == 1) {
          MyFavoriteReceiver receiver = (MyFavoriteReceiver) result;
          if (receiver.getBody() != null) {
            setDataToMemo(MyFavoriteReceiver.class, 1, result);
            myDocFavorites = receiver.getBody();
          }
        }
        initView();
        // Called on success and on failure, so the pull header stops either way.
        mPullRefreshView.onHeaderRefreshFinish();
      }

      @Override
      protected void onResponseFailure(HttpException error, String msg) {
        if (getActivity() == null)
          return;
        AbToastUtil.showToast(MmApplication.getInstance(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
        // Clearing the list makes initView show the empty tip instead of stale rows.
        myDocFavorites = null;
        initView();
        mPullRefreshView.onHeaderRefreshFinish();
      }
    });
  }

  /**
   * @Desc:关注和取消关注
   */
  private void initHttpReqAttention(final int position, String departmentId, String expertId, String operateFlag, final String operateId, String hotsptialCode) {
    final MyFavorite target = myDocFavorites.get(position);
    mHttpEvent.impDecodePosReq(new ReqParamHelper().operateMyFavorite(hotsptialCode, departmentId, expertId, mLoginEvent.getCurrentUser().getIdNo(), operateFlag, operateId, mLoginEvent.getCurrentUser().getSessionId()), NullResult.class, new OnResponseListener() {

      @Override
      @SuppressWarnings("unchecked")
      protected void onResponseSuccess(Object result, int resultCode, String message) {

        if (resultCode == 1) {
          // This removes the item captured at click time. The adapter shares this list, so a
          // notify is enough to redraw.
          myDocFavorites.remove(target);
          favoriteAdapter.notifyDataSetChanged();
          // Removing the last favorite switches the screen to the empty tip set up in initPreView.
          if (myDocFavorites.size() == 0) {
            showNoData(errorTip);
          }
          if (operateId.equals("1")) {
            AbToastUtil.showToast(MmApplication.getInstance(), "添加收藏成功！");
          } else {
            AbToastUtil.showToast(MmApplication.getInstance(), "取消收藏成功！");
          }
        } else {
          // Any code other than 1 leaves the list unchanged and shows the server's message.
          AbToastUtil.showToast(MmApplication.getInstance(), message);
        }

      }

      @Override
      protected void onResponseFailure(HttpException error, String msg) {
        if (getActivity() == null)
          return;
        AbToastUtil.showToast(MmApplication.getInstance(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
      }
    });
  }

  /**
   * 获取医生排班
   */
  private void initHttpReq(final MyFavorite myFavorite) {
    MmApplication.getInstance().showProgressDialog(getActivity());
    mHttpEvent.impDecodePosReq(
        new ReqParamHelper().searchSchedue(myFavorite.getHospitalCode(), myFavorite.getDepartmentId(), myFavorite.getExpertId(), "123", mLoginEvent
            .getCurrentUser().getSessionId(), mLoginEvent.getCurrentUser().getIdNo()), DepsScheduleInfo.class, new OnResponseListener() {

          @Override
          public void onResponseSuccess(Object result, int resultCode, String message) {
            if (getActivity() == null)
              return;

            if (resultCode == 1) {
              // Only the first expert returned goes to the dialog, together with the favorite's
              // hospital and department.
              List<Expert> experts = ((DepsScheduleInfo) result).getExpertBody();
              if (experts != null && experts.size() > 0) {
                mDocScheduleDialog = new DocScheduleDialog(getActivity(), mLogicEvent, myFavorite.getHospitalCode(), myFavorite.getHospitalName(),
                    myFavorite.getDepartmentName(), myFavorite.getDepartmentId());
                mDocScheduleDialog.setExpert(experts.get(0), "");
                mDocScheduleDialog.show();

              } else {
                // An empty expert list means the doctor has no schedule, so a simple message
                // dialog is built instead of the schedule dialog.
                new Dialog_Simpler(getActivity(), true, "该医生暂无排班");
              }
            } else {
              AbToastUtil.showToast(MmApplication.getInstance(), message);
            }
          }

          @Override
          public void onResponseFailure(HttpException error, String msg) {
            if (getActivity() == null)
              return;
            AbToastUtil.showToast(MmApplication.getInstance(), getString(com.cynerio.newlib.R.string.net_error_msg));
          }
        });

  }

  @Override
  public void onResume() {
    tabFragStatistics = true;
    super.onResume();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!isCreated) {
      return;
    }
    // Page start and end both use the class's simple name, so the two events pair up for this
    // fragment.
    if (isVisibleToUser)
      MobclickAgent.onPageStart(this.getClass().getSimpleName());
    else
      MobclickAgent.onPageEnd(this.getClass().getSimpleName());
  }

  @Override
  protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
    super.onBaseHeaderRefresh(view);
    // A user pull reloads from the server without the progress dialog used when the list is empty.
    initHttpReqMyFavorite();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    Log.d("aaa", "doc frag onActivityResult");
    // Any result that comes back, whatever its codes, triggers refreshData.
    refreshData();
  }
}
