/*
 * Lists the departments matching a search text given to newInstance, fetched from the server
 * through searchDocHosp with "2" as the type argument. onResume calls getData only while
 * SearchViewPageFragment.currentIndex is 1, and getData sends no request once hosList holds rows,
 * so a non-empty result is kept across view re-creation and is not fetched again. The request
 * callbacks fill hosList and call refresh, which shows or hides the no-data tip and builds or
 * updates the adapter. Tapping a row passes that row's hospital and department to
 * DoctorSelectorActivity.Util, which loads its list from the network.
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
import com.prirator.mm.common.adapter.SearchDepAdapter;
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

public class SearchDepartmentFragment extends BaseSearchFragment implements AdapterView.OnItemClickListener {

    /**
     * onCreateView reads getArguments().getString("text") with no null check, so an instance built
     * without this factory has no arguments to read.
     */
    public static SearchDepartmentFragment newInstance(String text) {
        SearchDepartmentFragment fragment = new SearchDepartmentFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    private String text = "";
    /**
     * Holds the last successful result. Each success replaces it rather than appending, and its
     * size doubles as the "already loaded" flag in getData, onResume and onCreateView.
     */
    private ArrayList<SearchResult.HospitalResult> hosList = new ArrayList<SearchResult.HospitalResult>();
    private ListView listView;
    private SearchDepAdapter mAdapter;
    private IDbEvent mDbEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_hos, null);
        this.text = getArguments().getString("text");

        listView = (ListView)view.findViewById(com.cynerio.newlib.R.id.listView);
        super.initErrorTip(ErrorTips.Type.DEFAULT_NO_DATA);
        super.bindPullRefreshView(listView, view);
        // With both gestures off, the list only changes through getData, which the code runs from
        // onResume.
        mPullRefreshView.setPullRefreshEnable(false);
        mPullRefreshView.setLoadMoreEnable(false);
        listView.setOnItemClickListener(this);
        // A re-created view needs a new adapter for the results already loaded.
        mAdapter = null;
        // On a first creation the list is empty, so refresh is skipped and the no-data tip stays
        // hidden until a response arrives.
        if (hosList.size() > 0) {
            refresh();
        }
        return view;
    }

    @Override
    public void getData() {
        // An empty result leaves hosList empty, so a later call searches again. Any rows already
        // loaded stop the request.
        if (hosList.size() > 0) {
            return;
        }
        // The text doubles as the letter argument only when CheckUtil.checkLetter accepts it.
        // Otherwise the letter argument is empty.
        String letter = CheckUtil.checkLetter(text) ? text : "";

        MmApplication.getInstance().showProgressDialog(getActivity());
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDocHosp(text,
                letter, "2",
                mLoginEvent.getCurrentUser().getSessionId(), "", ""),
                SearchResult.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object responseBean, int code, String message) {
                        MmApplication.getInstance().dismissProgressDialog();
                        // refresh() uses listView, so the response is dropped when no view was
                        // created or it is gone.
                        if(listView == null) {
                            return;
                        }

                        // Any code other than 1 shows the server message and redraws the old list,
                        // which shows the no-data tip when it is empty. This early return skips
                        // onHeaderRefreshFinish.
                        if (code != 1) {
                            MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                            refresh();
                            return;
                        }

                        if (responseBean != null) {
                            final SearchResult result = (SearchResult) responseBean;
                            // The new list is swapped in whole. refresh then hands it to the
                            // existing adapter through setList, or builds the first adapter with
                            // it.
                            hosList = result.getDeptBody();
                            refresh();
                        }
                        // Also runs when responseBean is null, in which case the list and tip are
                        // left as they were.
                        mPullRefreshView.onHeaderRefreshFinish();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        MmApplication.getInstance().dismissProgressDialog();
                        if(listView == null) {
                            return;
                        }
                        AbToastUtil.showToast(getActivity(),
                                getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                        refresh();
                        mPullRefreshView.onHeaderRefreshFinish();
                    }
                
        });
    }

    /**
     * The first call after each onCreateView builds an adapter that carries the search text for
     * the rows. Later calls pass the current list to that adapter and notify it. It dereferences
     * listView, so callers run it only while a view exists.
     */
    private void refresh() {
        if(hosList.size() > 0) {
            super.hideNoData();
        } else {
            super.showNoData(errorTip);
        }
        if (mAdapter == null) {
            mAdapter = new SearchDepAdapter(hosList);
            mAdapter.setSearchString(text);
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.setList(hosList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment whose tab is not index 1 sends no request, even when it has no data
        // yet.
        if (SearchViewPageFragment.currentIndex == 1) { // 切换页面执行获取数据操作
            if (hosList.size() > 0) {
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
        // position indexes hosList directly. This holds because refresh always gives the adapter
        // the current hosList.
        String hospitalCode = hosList.get(position).getHospitalCode();
        String hospitalName = hosList.get(position).getHospitalName();
        String departmentId = hosList.get(position).getDepartmentId();
        String deptName = hosList.get(position).getDeptName();
        FragmentActivity activity = getActivity();
        // Util gets null instead of the activity when the host is not a BasicActivity.
        BasicActivity basicActivity = activity instanceof BasicActivity ? (BasicActivity) activity : null;
        // setType(-1, false) is applied before getList4Net starts the load. No expert id is set,
        // unlike the doctor search.
        new DoctorSelectorActivity.Util(basicActivity,  mHttpEvent, mDbEvent, mLoginEvent, mLogicEvent, hospitalCode, hospitalName, departmentId, deptName)
        .setType(-1, false).getList4Net();
    }
}
