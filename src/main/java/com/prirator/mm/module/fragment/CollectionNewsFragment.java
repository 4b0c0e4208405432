/*
 * Shows the user's saved news items in a pull-to-refresh list, with a button on each row that
 * removes the item from the saved list. On first view it shows any copy held in BasicFragment's
 * memory cache right away and always asks the server for a fresh list. Every result, whether
 * cached, fetched, after a removal or after a network failure, goes through refreshData.
 * refreshData copies the items into the shared list, switches the empty-state tip on or off and
 * updates the adapter. The inflated root view is kept and reused across view recreations.
 */
package com.prirator.mm.module.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.NewsCollections;
import com.prirator.mm.entity.NewsCollections.Collections;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CollectionNewsFragment extends BasicFragment implements AdapterView.OnItemClickListener {



    AbPullToRefreshView mRefreshView;
    ListView mListView;

    private View mRootView;

    /**
     * Set in onCreate so setUserVisibleHint can tell whether the fragment has been created before
     * it acts.
     */
    protected boolean isCreated = false;//当前Fragment是否创建
    /**
     * The one list the adapter reads from; refreshData copies new data into it instead of
     * replacing the reference.
     */
    private List<Collections> list = new ArrayList<>();
    private BaseAdapter mAdapter;

    public static CollectionNewsFragment newInstance() {
        CollectionNewsFragment fragment = new CollectionNewsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is recreated on configuration changes, so the cached mRootView below never
        // outlives its activity.
        setRetainInstance(false);
        this.isCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation, binding and the initial load run only for the first view; later calls reuse
        // the cached root.
        if (mRootView == null) {
            super.onCreateView(inflater, container, savedInstanceState);
            mRootView = inflater.inflate(R.layout.fragment_doc_favorite, null);
            // Fills mRefreshView and mListView through the generated view binding; both are used
            // by initPreView just below.
            ButterKnife.bind(this, mRootView);

            initPreView(mRootView);
        }

        // A view can have only one parent, so the cached root is detached from its previous
        // container before it is returned again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void initPreView(View mRootView) {

        //初始化错误提示
        super.initErrorTip(ErrorTips.Type.FAVOURITE_INFO_NULL);
        errorTip.setErrorTipDescp("您还没有收藏资讯哦");

        //初始化视图
        super.bindPullRefreshView(mListView, mRootView);


        mListView.setOnItemClickListener(this);

        initMemoryCache();

    }


    private void initMemoryCache() {
        //从内存中拿出数据
        NewsCollections collection = (NewsCollections) getDataFromMemo(NewsCollections.class, 0);
        // A missing or empty cache shows a progress dialog instead; cached items are drawn at once
        // while the network request below runs.
        if (collection == null || collection.getBody() == null || collection.getBody().size() == 0) {//内存中没有数据时，显示进度条
            MmApplication.getInstance().showProgressDialog(getActivity());
        } else {

            refreshData(collection.getBody());
        }

        //从网络中获取最新数据
        getData4Net();

    }



    @Override
    protected void onBaseHeaderRefresh(AbPullToRefreshView view) {
        super.onBaseHeaderRefresh(view);

        getData4Net();
    }
    private void refreshData(List<Collections> body) {

        //如果是没有数据，则以空对象刷新视图
        if (body == null) {
            body = new ArrayList<Collections>();
        }
        //赋值数据给内部集合
        if (body != list) {
            list.clear();
            list.addAll(body);
        }

        //数据为空时，显示空白视图
        if (list.size() == 0)
            showNoData(errorTip);
        else
            hideNoData();

        //扔到适配器里面
        if (mAdapter == null)
            mListView.setAdapter(mAdapter=new MyAdapter());
        else
            mAdapter.notifyDataSetChanged();

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(!this.isCreated)
            return;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Collections obj=list.get(position);
        // Request code 545 brings the detail screen's result back to onActivityResult below.
        NewsDetailActivity.startForResult(getActivity(), obj.getSrcUrl(), true,true, 545);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the SET_RESULT code from the detail screen asks the refresh view to start a header
        // refresh; other results leave the list as it is.
        if (resultCode == NewsDetailActivity.SET_RESULT) {
            mRefreshView.headerRefreshing();
        }
    }

    private void getData4Net(){
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        mHttpEvent.impDecodePosReq(new ReqParamHelper().findCollections(sessionId), NewsCollections.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object o, int resultcode, String resultMsg) {
                if (resultcode == 1) {
                    NewsCollections collection = (NewsCollections) o;
                    List<Collections> body = collection.getBody();

                    // The whole response is cached so that the next visit can show it immediately
                    // in initMemoryCache.
                    setDataToMemo(NewsCollections.class, 0, collection);

                    refreshData(body);
                } else {
                    AbToastUtil.showToast(MmApplication.getInstance(), resultMsg);
                }
                // Both branches end the header refresh so that the pull indicator does not stay
                // spinning.
                mRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException err, String msg) {
                AbToastUtil.showToast(MmApplication.getInstance(),MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg));
                mRefreshView.onHeaderRefreshFinish();
                // Re-renders the current contents so that the empty tip and the adapter reflect
                // what is already loaded.
                refreshData(list);
            }
        });

    }


    class MyAdapter extends BaseAdapter {

        private BitmapUtils bitmapUtils = BitmapHelpUtil.getBitmapUtils(getActivity(), R.drawable.default_picture);
        /**
         * One listener is shared by every row; the row position travels in the button's tag.
         */
        private View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag=(int) v.getTag();
               collection(tag);

            }
        };

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            View view = null;
            if (convertView == null) {
                holder = new Holder(parent.getContext(), R.layout.fragment_collection_news);
                view = holder.root;
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            Collections obj = list.get(position);
            holder.title.setText(obj.getCltTitle());
            holder.time.setText(obj.getCltTimeStr());
            bitmapUtils.display(holder.img,obj.getImgUrl());
            // The tag is set on every bind because recycled rows would otherwise carry another
            // row's position.
            holder.collect.setTag(position);
            holder.collect.setOnClickListener(listener);

            return view;
        }

        class Holder {

            private View root;
            private ImageView img;
            private TextView title, time,collect;

            public Holder(Context context, int rootId) {
                root = View.inflate(context, rootId, null);
                img = (ImageView) root.findViewById(R.id.imageView1);
                title = (TextView) root.findViewById(com.cynerio.newlib.R.id.textView1);
                time = (TextView) root.findViewById(com.cynerio.newlib.R.id.textView2);
                collect= (TextView) root.findViewById(R.id.tv_my_collection);

            }
        }

    }
    private void collection(int position){

        MmApplication.getInstance().showProgressDialog(getActivity());
        String sessionId = mLoginEvent.getCurrentUser().getSessionId();
        // The item is captured before the request, and removal is by object rather than index, so
        // a change in positions while the request is in flight cannot remove a different entry.
        final Collections coll=list.get(position);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().cancelCollection(coll.getArticleId(), sessionId), NullResult.class, new OnResponseListener() {

            @Override
            public void onResponseSuccess(Object o, int resultcode, String resultMsg) {
                if (resultcode == 1) {
                    list.remove(coll);
                    refreshData(list);
                    MmApplication.getInstance().showToast("取消收藏成功", Toast.LENGTH_LONG);
                } else {
                    MmApplication.getInstance().showToast(""+resultMsg, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onResponseFailure(HttpException err, String msg) {
                MmApplication.getInstance().showToast(MmApplication.getInstance().getString(com.cynerio.newlib.R.string.net_error_msg), Toast.LENGTH_LONG);
            }

        });

    }
}
