/*
 * Lists the doctors matching a search text given to newInstance, fetched from the server through
 * searchDocHosp with "1" as the type argument. onCreateView attaches a SearchDocAdapter bound to
 * the dlist instance. Responses append to that same list and notify the adapter, so rows loaded
 * earlier reappear when the view is re-created. onResume calls getData only while
 * SearchViewPageFragment.currentIndex is 2, and getData does nothing once dlist has rows. Tapping
 * a doctor passes its hospital, department and expert id to DoctorSelectorActivity.Util, which
 * loads from the network.
 */
package com.prirator.mm.module.fragment.search;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.adapter.SearchDocAdapter;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.ErrorTips;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.activity.DoctorSelectorActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;

public class SearchDocFragment extends BaseSearchFragment implements AdapterView.OnItemClickListener {

    public static SearchDocFragment newInstance(String text) {
        SearchDocFragment fragment = new SearchDocFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    private String text = "";
    /**
     * The adapter is bound to this exact list through setDlist. The field is never reassigned, so
     * appending here is what changes the rows on screen.
     */
    private ArrayList<SearchResult.DocResult> dlist = new ArrayList<SearchResult.DocResult>();
    private ListView listView;
    private SearchDocAdapter docAdapter;
    private IDbEvent mDbEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_doc, null);
        // The arguments are read with no null check, so the fragment depends on newInstance having
        // set them.
        this.text = getArguments().getString("text");
        
        listView = (ListView) view.findViewById(com.cynerio.newlib.R.id.listView);
        super.bindPullRefreshView(listView, view);
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        // The adapter is attached up front with the search text and the rows already loaded, so
        // a re-created view shows them. New rows arrive later through setDlist.
        docAdapter = new SearchDocAdapter();
        docAdapter.setSearchString(text);
        docAdapter.setDlist(dlist);
        listView.setAdapter(docAdapter);
        listView.setOnItemClickListener(this);
        mPullRefreshView.setPullRefreshEnable(false);
        mPullRefreshView.setLoadMoreEnable(false);
        return view;
    }

    @Override
    public void getData() {
        // Rows already present stop the request. An empty result leaves dlist empty, so a later
        // resume searches again.
        if (dlist.size() > 0) {
            return;
        }
        String letter = CheckUtil.checkLetter(text) ? text : "";
        // The guard above has already returned when dlist is non-empty, so at this point the list
        // is empty. Any rows from the response are appended to an empty list.
        dlist.clear();
        // getContext is used here, while the department search passes getActivity.
        MmApplication.getInstance().showProgressDialog(getContext());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDocHosp(text, letter,
                "1", mLoginEvent.getCurrentUser().getSessionId(), "", ""),
                SearchResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object responseBean, int code, String message) {

                        MmApplication.getInstance().dismissProgressDialog();
                        // A null adapter means there is no view (onCreateView has not run or
                        // onDestroyView has), so there is nothing to update.
                        if(docAdapter == null) {
                            return;
                        }
                        // Any code other than 1 shows the server message and redraws the unchanged
                        // list, which shows the no-data tip when empty. The header-finish call
                        // below is skipped.
                        if (code != 1) {
                            MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                            notifyDataSetChanged();
                            return;
                        }

                        if (responseBean != null) {
                            SearchResult result = (SearchResult) responseBean;
                            ArrayList<SearchResult.DocResult> docList = result.getExpertBody();
                            // Example: five experts in the body turn an empty dlist into five
                            // rows. setDlist is then given the same instance again before the
                            // notify.
                            dlist.addAll(docList);
                            docAdapter.setDlist(dlist);
                            notifyDataSetChanged();
                        }
                        // Reached on success and on a null body alike.
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().dismissProgressDialog();
                        if(docAdapter == null) {
                            return;
                        }
                        AbToastUtil.showToast(getActivity(),
                                getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                        notifyDataSetChanged();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
        });
    }

    /** Toggles the no-data tip and refreshes the adapter. */
    private void notifyDataSetChanged() {
        // It dereferences docAdapter, so it is called only after the callbacks' null check.
        if(dlist.size() > 0) {
            super.hideNoData();
        } else {
            super.showNoData(errorTip);
        }
        docAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the page at index 2 fetches on resume. Other tabs in the pager stay idle until they
        // become current.
        if (SearchViewPageFragment.currentIndex == 2) {
            if (dlist.size() > 0) {
                return;
            }
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls docAdapter, which the pending request callbacks check.
        docAdapter = null;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dlist, the same list the adapter draws, so a tapped row maps to its
        // DocResult.
        FragmentActivity activity = getActivity();
        BasicActivity basicActivity = activity instanceof BasicActivity ? (BasicActivity) activity : null;
        // setExpertId is applied before getList4Net, narrowing the load to the tapped doctor.
        new DoctorSelectorActivity.Util(basicActivity,  mHttpEvent, mDbEvent, mLoginEvent, mLogicEvent,
                    dlist.get(position).getHospitalCode(),
                    dlist.get(position).getHospitalName(),
                    dlist.get(position).getDepartmentId(),
                    dlist.get(position).getDepartmentName()).setExpertId(
                            dlist.get(position).getExpertId()).getList4Net();
    }
}
