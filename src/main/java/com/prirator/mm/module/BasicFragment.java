/*
 * Serves as a generic base fragment that other screens extend for shared plumbing. initEvent pulls
 * the HTTP, DB, login, logic and intent event handlers from the application-wide
 * SpecificEventBuilder into protected fields. Data is cached as JSON strings in DataCacheUtil's
 * memory cache, keyed by a class plus an int, and parsed back with fastjson. One of the two
 * bindPullRefreshView overloads must run before showNoData or showOnlyNetError, because those
 * dereference the footer views without checks. Permission requests end in onSuccessPermissions or
 * onErrPermissions, which subclasses override alongside onRefresh and onBaseHeaderRefresh.
 */
package com.prirator.mm.module;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbListViewHeader;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.DataCacheUtil;
import com.prirator.mm.common.util.ErrorTipsNj;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.eventcontroller.imp.BaseEventBuilder;
import com.prirator.mm.eventdispatch.SpecificEventBuilder;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BasicFragment<T> extends BasedFragment {


    /**
     * Request code a caller can pass to getPermission; onRequestPermissionsResult hands the same
     * code back to the success or failure hook.
     */
    public static final int PREMISSION_TAKE_PHOTO = 121;    //拍照权限

    public static final int PREMISSION_DIR_PHOTO = 122;


    /**
     * Event handler fields stay null until initEvent assigns them.
     */
    protected IHttpEvent mHttpEvent;

    protected IDbEvent mDbEvent;

    protected ILoginEvent mLoginEvent;

    protected ILogicEvent mLogicEvent;

    protected IIntentEvent mIntentEvent;

    /**
     * 共用的缺省页面通用加载无数据控件
     */
    protected View noDataView;
    /**
     * These child views are assigned only by initFooterChildView.
     */
    protected ImageView noDataImg;
    protected TextView noDataTitle;
    protected TextView noDataDescp;
    protected TextView noDataRefreshBtn;

    /**
     * Found by id inside the view given to bindPullRefreshView.
     */
    protected AbPullToRefreshView mPullRefreshView;

    /**
     * errorTip is built by initErrorTip; netErrorTip is rebuilt in every onCreateView and drives
     * the offline branch of showNoData and showOnlyNetError.
     */
    protected ErrorTips errorTip;
    protected ErrorTips netErrorTip;
    /**
     * When true, onResume and onPause return before page reporting.
     */
    protected boolean tabFragStatistics = false;
    /**
     * Id of the container this fragment was inflated into; it stays 0 if onCreateView received a
     * null container.
     */
    int rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null) {
            // Kept so onResume and onPause can find whichever fragment currently occupies this
            // container, which may not be this instance.
            rootView = container.getId();
        }
        netErrorTip = new ErrorTipsNj(ErrorTips.Type.NET_ERROR);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A null type clears errorTip; showNoData(null) then hides the whole no-data view when the
     * network is up.
     */
    protected void initErrorTip(ErrorTips.Type notext) {
        if (notext == null) {
            errorTip = null;
            Log.i("aaa", "init errorTip = null, need hide noDataView");
        } else {
            errorTip = new ErrorTipsNj(notext);
        }
    }


	@Override
	protected void initSystem() {
	}

	/**
	 * Declares its own T, so data need not match the class's type parameter. A serialization error
	 * is only printed, and the cache write still happens with the value dataString had before the
	 * try.
	 */
	protected <T> void setDataToMemo(Class<T> entityClass, int cacheMemoryUnique, T data) {
		String dataString = "";
		try {
			dataString = JSON.toJSON(data).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("memory cache", "setDataToMemo:" + dataString);
		DataCacheUtil.getInstance().addOrUpdateDataToMemoryCache(entityClass, cacheMemoryUnique, dataString);
	}
	
	/**
	 * Never returns null: a null parse result and a parse exception both give a new empty list.
	 */
	public List<T> getListDataFromMemo(Class<T> entityClass, int cacheMemoryUnique) {
		String dataString = DataCacheUtil.getInstance().getDataFromMemoryCache(entityClass, cacheMemoryUnique);
		try {
			List<T> data = JSON.parseArray(dataString, entityClass);
			if (data == null) {
				data = new ArrayList<>();
			}
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}

	/**
	 * Returns null when parsing throws.
	 */
	protected T getDataFromMemo(Class<T> clazz, int cacheMemoryUnique) {
		String dataString = DataCacheUtil.getInstance().getDataFromMemoryCache(clazz, cacheMemoryUnique);
		Log.d("memory cache", "getDataFromMemo:" + dataString);
		T data = null;
		try {
			data = JSON.parseObject(dataString, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

    /**
     * The raw class is used only as the cache key, while typeReference carries the full generic
     * type used for parsing.
     */
    protected T getDataFromMemo(Class superClassT, TypeReference<T> typeReference, int cacheMemoryUnique) {
        String dataString = DataCacheUtil.getInstance().getDataFromMemoryCache(superClassT, cacheMemoryUnique);
        Log.d("memory cache", "getDataFromMemo:" + dataString);
        T data = null;
        try {
            data = JSON.parseObject(dataString, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(tabFragStatistics) {
            return;
        }
        // Reports the simple class name of the fragment in the container; onPause ends the page
        // with the same lookup, so start and end names match while that fragment stays in place.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment f = fm.findFragmentById(rootView);
        if (f != null) {
            MobclickAgent.onPageStart(f.getClass().getSimpleName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(tabFragStatistics) {
            return;
        }
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment f = fm.findFragmentById(rootView);
        if (f != null) {
            MobclickAgent.onPageEnd(f.getClass().getSimpleName());
        }
    }

	@Override
	protected void initEvent() {
		// Each handler is looked up by its interface class and cast to that interface.
		mHttpEvent = (IHttpEvent) getEventByInterfaceClass(IHttpEvent.class);
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
        mLoginEvent = (ILoginEvent) getEventByInterfaceClass(ILoginEvent.class);
        mLogicEvent = (ILogicEvent) getEventByInterfaceClass(ILogicEvent.class);
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
	}

	@Override
	protected BaseEventBuilder createEventBuilder(Application context) {
		// Handlers come from the SpecificEventBuilder instance returned for this application
		// context.
		return SpecificEventBuilder.getInstance(context);
	}

    /**
     * 初始化下拉刷新组件
     */
	private void initPullHeaderView(View view) {
	    // The view must contain R.id.mPullRefreshView, since the next lines call methods on the
	    // result.
	    mPullRefreshView = (AbPullToRefreshView)view.findViewById(R.id.mPullRefreshView);

        //使用Gif加载图
        final BitmapUtils mAbBitmapUtil = BitmapHelpUtil.getBitmapUtils(mPullRefreshView.getContext());
        // A 50x50 dp image is scaled to fit and added to the pull header.
        final ImageView gifView = new ImageView(getActivity());
        gifView.setImageResource(R.drawable.pull_refresh_state_normal);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(AppUtil.dp2px(getActivity(), 50), AppUtil.dp2px(getActivity(), 50));
        gifView.setLayoutParams(params3);
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        mPullRefreshView.addGifResToHeaderView(gifView);

        mPullRefreshView.getHeaderView().setOnAbListViewHeaderListener(new AbListViewHeader.OnAbListViewHeaderListener() {

            @Override
            public void onStateIsRefreshingAction(boolean iSGIF) {
                // While refreshing in GIF mode, the animated refreshing drawable is shown;
                // otherwise the static normal drawable is restored.
                if (iSGIF) {
                    mAbBitmapUtil.asGif().display(gifView, R.drawable.pull_refresh_state_refreshing);
                }else{
                    gifView.setImageResource(R.drawable.pull_refresh_state_normal);
                }
            }
        });

        mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Forwards to the overridable hook, which does nothing by default.
                onBaseHeaderRefresh(view);
            }
        });

		// Only header pull-to-refresh is enabled; load-more is turned off.
		mPullRefreshView.setLoadMoreEnable(false);
    }


    protected void bindPullRefreshView(ListView mPullListView, View headerView,View footerView) {
        initPullHeaderView(headerView);
        // The caller's footer is added with no data object and marked not selectable.
        mPullListView.addFooterView(footerView, null, false);
    }

    protected void bindPullRefreshView(ListView mPullListView, View headerView ) {
        initPullHeaderView(headerView);
        // Without a custom footer, the shared no-data view becomes the list footer.
        initFooterNoDataView(mPullListView);
    }

    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {

    }

    protected void initFooterNoDataView(ListView mPullListView) {
        // Inflated with no parent; initFooterChildView stores it in noDataView, which is the view
        // actually added.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_no_data,null);
        initFooterChildView(footerView);
        mPullListView.addFooterView(noDataView,null, false);
    }

    protected void initFooterChildView(View view) {
        // Replaces any earlier footer references; a tap on the refresh text calls onRefresh.
        this.noDataView = view;
        noDataImg = (ImageView)view.findViewById(R.id.no_data_error_img);
        noDataTitle = (TextView)view.findViewById(R.id.no_data_error_tip_title);
        noDataDescp = (TextView)view.findViewById(R.id.no_data_error_tip_descp);
        noDataRefreshBtn = (TextView)view.findViewById(R.id.no_data_error_tip_refresh);
        noDataRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
    }

    protected void onRefresh() {
    }

    /**
     * Shows image, title and description from netErrorTip regardless of connectivity; the refresh
     * text appears only if that tip asks for it.
     */
    protected void showOnlyNetError() {
        noDataView.setVisibility(View.VISIBLE);
        noDataImg.setVisibility(View.VISIBLE);
        noDataTitle.setVisibility(View.VISIBLE);
        noDataDescp.setVisibility(View.VISIBLE);
        if (netErrorTip.isErrorTipRefreshBtn()) {
            noDataRefreshBtn.setVisibility(View.VISIBLE);
        } else {
            noDataRefreshBtn.setVisibility(View.GONE);
        }
        noDataImg.setImageResource(netErrorTip.getErrorImgResId());
        noDataTitle.setText(netErrorTip.getErrorTipTitle());
        noDataDescp.setText(netErrorTip.getErrorTipDescp());

    }

    /**
     * Starts with every part visible except the refresh text. When online, a null errorTips hides
     * the whole view, and an image id of 0 or an empty title or description hides just that part.
     * For example, a tip with image 0 and a title shows only the title and description. When
     * offline, errorTips is ignored and netErrorTip fills all three parts.
     */
    protected void showNoData(ErrorTips errorTips) {
        noDataView.setVisibility(View.VISIBLE);
        noDataImg.setVisibility(View.VISIBLE);
        noDataTitle.setVisibility(View.VISIBLE);
        noDataDescp.setVisibility(View.VISIBLE);
        noDataRefreshBtn.setVisibility(View.GONE);
        if (AppUtil.isNetworkAvailable(getActivity())) {
            if (errorTips == null) {
                noDataView.setVisibility(View.GONE);
            } else {
                if (errorTips.getErrorImgResId() == 0) {
                    noDataImg.setVisibility(View.GONE);
                } else {
                    noDataImg.setVisibility(View.VISIBLE);
                    noDataImg.setImageResource(errorTips.getErrorImgResId());
                }

                if (AppUtil.isEmpty(errorTips.getErrorTipTitle())) {
                    noDataTitle.setVisibility(View.GONE);
                } else {
                    noDataTitle.setVisibility(View.VISIBLE);
                    noDataTitle.setText(errorTips.getErrorTipTitle());
                }

                if (AppUtil.isEmpty(errorTips.getErrorTipDescp())) {
                    noDataDescp.setVisibility(View.GONE);
                } else {
                    noDataDescp.setVisibility(View.VISIBLE);
                    noDataDescp.setText(errorTips.getErrorTipDescp());
                }
                if (errorTips.isErrorTipRefreshBtn()) {
                    noDataRefreshBtn.setVisibility(View.VISIBLE);
                }
            }
        } else {
            noDataImg.setImageResource(netErrorTip.getErrorImgResId());
            noDataTitle.setText(netErrorTip.getErrorTipTitle());
            noDataDescp.setText(netErrorTip.getErrorTipDescp());
            if (netErrorTip.isErrorTipRefreshBtn()) {
                noDataRefreshBtn.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Each view is null-checked, so this can be called before any footer was bound.
     */
    protected void hideNoData() {
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
        if (noDataImg != null)
            noDataImg.setVisibility(View.GONE);
        if (noDataTitle != null)
            noDataTitle.setVisibility(View.GONE);
        if (noDataDescp != null)
            noDataDescp.setVisibility(View.GONE);
        if (noDataRefreshBtn != null)
            noDataRefreshBtn.setVisibility(View.GONE);
    }



    /**
     * Defaults to the camera permission.
     */
    public boolean getPermission(int requestCode) {
        return getPermission(requestCode, Manifest.permission.CAMERA);
    }

    /**
     * Below Android M this returns true without checking. Otherwise the permissions are checked in
     * order; at the first one not granted, the whole array is requested and false is returned, and
     * the outcome arrives later in onRequestPermissionsResult. An empty array returns true.
     */
    public boolean getPermission(int requestCode, String... permissions) {
        boolean permissGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            for (String permission : permissions) {
                permissGranted = ActivityCompat.checkSelfPermission(getActivity(),permission
                ) == PackageManager.PERMISSION_GRANTED;
                if(!permissGranted){
                    requestPermissions(permissions, requestCode);
                    return false;
                }
            }
        }
        return permissGranted;
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                               int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // With no results, neither hook is called.
        if(grantResults == null || grantResults.length == 0){
            return;
        }
        boolean isAllSuccess = true;
        // Any entry not granted marks the whole request as failed.
        for(int i=0;i<grantResults.length;i++){
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                isAllSuccess = false;
            }
        }
        if (isAllSuccess) {
            onSuccessPermissions(requestCode);
        } else {
            onErrPermissions(requestCode);
        }
    }

    public void onErrPermissions(int requestCode) {
        // The toast points the user to the settings page, using the app name resource to name the
        // app.
        AbToastUtil.showToast(getContext(),"请求权限失败,请到\n" +
                "设置->"+getResources().getString(com.umeng.R.string.app_name)+"->权限进行设置");
    }

    /**
     * Does nothing by default; subclasses override it to continue the action after a grant.
     */
    public void onSuccessPermissions(int requestCode) {

    }
}
