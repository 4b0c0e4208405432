/*
 * Shows consultation results for a search term inside the search pager. onResume calls getData
 * only while SearchViewPageFragment.currentIndex is 3. getData posts a searchDocHosp request with
 * type "3" and appends the returned AdviceBody items to dlist. dlist is kept on the fragment, so
 * onCreateView re-adds it when the view is recreated. Tapping a row opens WenDaAskDetailActivity
 * for that advice id.
 */
package com.prirator.mm.module.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.TextSpannableStringUtile;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.WenDaAskDetailActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchConsultFragment extends BaseSearchFragment {
    Unbinder unbinder;
    public TzjRecyclerView rcList;

    /**
     * Static so the static MyViewHolder can read it; the most recently created view sets the term
     * that is highlighted.
     */
    private static String text = "";
    private ArrayList<SearchResult.AdviceBody> dlist = new ArrayList<>();

    public static SearchConsultFragment newInstance(String text) {
        SearchConsultFragment fragment = new SearchConsultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_consult,null);
        unbinder = ButterKnife.bind(this, view);
        text = getArguments().getString("text");

        rcList.setDivider(AppUtil.dp2px(getContext(), 1), getResources().getColor(com.cynerio.newlib.R.color.line_bg));
        rcList.setLineLayoutManager();
        rcList.setViewType(R.layout.item_search_consult_list, MyViewHolder.class);

        RecyclerView.Adapter adapter = rcList.getAdapter();
        // Leaves the adapter's empty list holding exactly one item, a view_no_data row bound with
        // the plain TzjViewHolder.
        if(adapter instanceof AdapterDelegate) {
            List list = ((AdapterDelegate) adapter).getEmptyAdapter().getList();
            list.clear();
            list.add(new IViewType() {
                @Override
                public int type() {
                    return R.layout.view_no_data;
                }
                @Override
                public Class<? extends TzjViewHolder> holder() {
                    return TzjViewHolder.class;
                }
            });
        }
        // Reached when the view is recreated while this fragment instance still holds earlier
        // results.
        if (dlist.size()>0){
            rcList.addList(dlist);
            rcList.notifyDataSetChanged();
        }
        return view;
    }

    @Override
    public void getData() {
        // Once results are loaded, this instance never requests again.
        if (dlist.size()>0){
            return;
        }
        String word = "";
        // The term also goes out as the word parameter only when CheckUtil.checkLetter accepts it.
        if (CheckUtil.checkLetter(text)){
            word = text;
        }
        dlist.clear();
        MmApplication.getInstance().showProgressDialog(getContext());
        // The type code "3" is the same number as the consult row index in SearchChoiseFragment
        // and the currentIndex check in onResume.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDocHosp(text, word, "3", mLoginEvent.getCurrentUser().getSessionId(), "", ""), SearchResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int flag, String message) {
                // The dialog opened above is dismissed before any other check, so it closes even
                // when the view is gone or the flag reports an error.
                MmApplication.getInstance().dismissProgressDialog();
                // unbind in onDestroyView sets rcList to null, so a late reply is dropped without
                // touching dlist.
                if (rcList == null){
                    return;
                }
                // Any flag other than 1 counts as a server-side error: its message is toasted and
                // the list redrawn unchanged.
                if (flag!=1){
                    MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                    rcList.notifyDataSetChanged();
                    return;
                }
                if (response!=null){
                    ArrayList<SearchResult.AdviceBody> adviceBody = ((SearchResult) response).getAdviceBody();
                    dlist.addAll(adviceBody);
                    rcList.addList(dlist);
                    rcList.notifyDataSetChanged();
                }
            }

            @Override
            public void onResponseFailure(HttpException error, String msg) {
                if (rcList == null){
                    return;
                }
                AbToastUtil.showToast(getActivity(), getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                rcList.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent only while the pager's current index equals this page's index 3 and
        // nothing is loaded yet.
        if (SearchViewPageFragment.currentIndex==3){
            if (dlist.size()>0){
                return;
            }
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rcList through the generated binding; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    public static class MyViewHolder extends TzjViewHolder{
        TextView textView;
        private String searchText;
        public MyViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
        }

        @Override
        public void onBind(TzjAdapter adapter, Object data, int position) {
            super.onBind(adapter, data, position);
            if (data instanceof SearchResult.AdviceBody){
                final SearchResult.AdviceBody adviceBody = (SearchResult.AdviceBody) data;
                // The advice text is coloured by the static search term, using #00AAFF.
                textView.setText(TextSpannableStringUtile.getColorString(adviceBody.getAdviceContent(), text, "#00AAFF"));
                // Set again on every bind, so a recycled row opens the advice it currently shows.
                itemView.setOnClickListener(new NoDoubleOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        WenDaAskDetailActivity.start(v.getContext(), adviceBody.getAdviceId());
                    }
                });
            }

        }
    }
}
