/*
 * Shows the hospital tab of a search. It sends one search request for the text, turns each
 * returned hospital into a Hos, and lets the database event layer rebuild that list. The list then
 * feeds a ListView whose rows open a hospital website screen. getData runs from onResume while the
 * pager's shared index is 0, and from the pager when this page is selected; it returns early once
 * rows are loaded. Both response callbacks check listView first, so a reply that arrives after
 * onDestroyView leaves the destroyed view alone.
 */
package com.prirator.mm.module.fragment.search;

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
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.TextSpannableStringUtile;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.HosWebsiteActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SearchHosFragment extends BaseSearchFragment implements
    AdapterView.OnItemClickListener {

    /**
     * The search term read from the arguments; it is sent in the request and highlighted in each
     * row title.
     */
    private String text = "";
    private ListView listView;
    /**
     * The adapter reads this field directly, so replacing it in refresh is enough for
     * notifyDataSetChanged to show the new rows.
     */
    private ArrayList<Hos> hlist = new ArrayList<Hos>();
    private SearchHosAdapter hosAdapter;
    /**
     * Set in initEvent; refresh needs it, so initEvent must have run before any response arrives.
     */
    private IDbEvent mDbEvent;

    public static SearchHosFragment newInstance(String text) {
        SearchHosFragment fragment = new SearchHosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hos, null);
        text = getArguments().getString("text");
        // The list id comes from another library's R class, so the inflated layout must contain a
        // view with that id.
        listView = (ListView) view.findViewById(com.cynerio.newlib.R.id.listView);
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        super.bindPullRefreshView(listView, view);
        // Pull-to-refresh and load-more are both turned off; the callbacks still call
        // onHeaderRefreshFinish.
        mPullRefreshView.setPullRefreshEnable(false);
        mPullRefreshView.setLoadMoreEnable(false);
        hosAdapter = new SearchHosAdapter();
        listView.setAdapter(hosAdapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    class SearchHosAdapter extends BaseAdapter {

        class Holder {
            private View root;

            ImageView hosPic;
            TextView hosSelectItemTitle;

            TextView hosSelectItemRegTv;
            TextView hosSelectItemPay;
            TextView hosSelectItemQueue;
            TextView hosSelectItemReport;
            TextView hosSelectItemHospitailzed;
            ImageView hosWebsiteRl;

            /**
             * Inflates the row layout with no parent and lets ButterKnife fill the view fields
             * through the generated Holder binding.
             */
            public Holder(Context context, int view) {
                root = android.view.View.inflate(context, view, null);
                ButterKnife.bind(this, root);
            }
        }

        /**
         * Rows whose image fails to load show the default hospital icon.
         */
        public SearchHosAdapter() {
            // 图片处理
            bitmapUtils = BitmapHelpUtil.getBitmapUtils().configDefaultLoadFailedImage(R.drawable.default_hos_ico);
        }

        private final BitmapUtils bitmapUtils;

        @Override
        public int getCount() {
            return hlist.size();
        }

        @Override
        public Object getItem(int position) {
            return hlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
            // Recycles rows: a new row gets its Holder stored as the tag, and a reused row gets
            // its Holder back from that tag.
            Holder holder = null;
            if (null == convertView) {
                holder = new Holder(parent.getContext(), R.layout.view_item_hosselect_lv_new);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            Hos hos = hlist.get(position);
            bitmapUtils.display(holder.hosPic, hos.getOrgImgUrl());
            // Colors the parts of the hospital name that match the search text.
            holder.hosSelectItemTitle.setText(TextSpannableStringUtile.getColorString(hos.getHospitalName(), text, "#00AAFF"));
            // Each badge shows only for a set flag value: registration for "3", queue and
            // hospitalization for "1", and report for anything except "" or "0". equals is called
            // on each getter result, so none of them may be null.
            holder.hosSelectItemRegTv.setVisibility(hos.getIsSupportReg().equals("3") ? android.view.View.VISIBLE : android.view.View.GONE);
            holder.hosSelectItemPay.setVisibility(hos.getIsSupportListPay() ? android.view.View.VISIBLE : android.view.View.GONE);
            holder.hosSelectItemQueue.setVisibility(hos.getIsSupportQueue().equals("1") ? android.view.View.VISIBLE : android.view.View.GONE);
            holder.hosSelectItemReport.setVisibility(hos.getIsSupportReport().equals("") || hos.getIsSupportReport().equals("0") ? android.view.View.GONE : android.view.View.VISIBLE);
            holder.hosSelectItemHospitailzed.setVisibility(hos.getIsSupportHospitalized().equals("1") ? android.view.View.VISIBLE : android.view.View.GONE);
            return convertView;
        }

    }

    @Override
    public void getData() {
        // Loads only once; once rows exist, the loaded list is kept and no request is sent.
        if(hlist.size() > 0){
            return;
        }
        // The text is always sent as the first argument; it is sent again as the second only when
        // CheckUtil.checkLetter accepts it, otherwise an empty string goes there.
        String searchText = CheckUtil.checkLetter(text) ? text : "";
        MmApplication.getInstance().showProgressDialog(getActivity());
        // The request carries the current user's session id, and the reply is decoded into a
        // SearchResult.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDocHosp(text, searchText, "0", mLoginEvent.getCurrentUser().getSessionId(), "", ""), SearchResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int code, String msg) {
                MmApplication.getInstance().dismissProgressDialog();
                // The progress dialog is dismissed before this check, so it closes even when the
                // view is already gone.
                if (listView == null) {
                    return;
                }
                // Any code other than 1 is treated as an error: the server message is shown and
                // the empty-list state is displayed.
                if(code != 1){
                    MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                    refresh(new ArrayList<SearchResult.HospitalResult>());
                    return;
                }
                if (data != null){
                    // This local hlist hides the field; refresh rebuilds the field from it.
                    ArrayList<SearchResult.HospitalResult> hlist = ((SearchResult) data).getHospitalBody();
                    refresh(hlist);
                }
                mPullRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onResponseFailure(HttpException e, String msg) {
                if (listView == null) {
                    return;
                }
                // On network failure the empty state is shown with a generic network error toast.
                AbToastUtil.showToast(getActivity(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                refresh(new ArrayList<SearchResult.HospitalResult>());
                mPullRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    /**
     * Rebuilds the rows from search results, copying only code, name and image URL into each Hos.
     * With an empty list it clears the rows and shows the no-data tip.
     */
    private void refresh(List<SearchResult.HospitalResult> list) {
        hlist.clear();
        for (SearchResult.HospitalResult hospital : list) {
            Hos hos = new Hos();
            hos.setHospitalCode(hospital.getHospitalCode());
            hos.setHospitalName(hospital.getHospitalName());
            hos.setOrgImgUrl(hospital.getHospitalImgUrl());
            hlist.add(hos);
        }
        // Replaces the field with the list the database layer returns; that object must be an
        // ArrayList or this cast throws.
        hlist = (ArrayList<Hos>) mDbEvent.getParamHosList(hlist);
        if (hlist.size() > 0) {
            super.hideNoData();
        } else {
            super.showNoData(errorTip);
        }
        hosAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // currentIndex is the tab index the pager was opened with; index 0 is the hospital tab, so
        // this page loads on resume only when the pager opened on it.
        if(SearchViewPageFragment.currentIndex == 0){
            if (hlist.size() > 0) {
                return;
            }
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls listView, which the pending request callbacks check.
        listView = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes hlist directly, so the rows must match the list one to one. The
        // hospital code and name go to HosWebsiteActivity as extras.
        String hospitalCode = hlist.get(position).getHospitalCode();
        String hospitalName = hlist.get(position).getHospitalName();
        Intent i = new Intent(getActivity(), HosWebsiteActivity.class);
        i.putExtra("HOSPITAL_CODE", hospitalCode);
        i.putExtra("HOSPITAL_NAME", hospitalName);
        startActivity(i);
    }

}
