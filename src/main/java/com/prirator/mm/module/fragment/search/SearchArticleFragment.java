/*
 * Shows article results for a search term inside the search pager. onResume calls getData only
 * while SearchViewPageFragment.currentIndex is 4. getData posts a searchDocHosp request with type
 * "4", appends the returned ArticleBody items to dlist and hands them to the list. dlist belongs
 * to the fragment, not the view, so results outlive a destroyed view and are re-added in
 * onCreateView.
 */
package com.prirator.mm.module.fragment.search;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.util.TextSpannableStringUtile;
import com.prirator.mm.config.AppConfig;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.NewsDetailActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.NoDoubleOnClickListener;
import com.torlevio.recyclerview.IViewType;
import com.torlevio.recyclerview.TzjRecyclerView;
import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleFragment extends BaseSearchFragment {
    Unbinder unbinder;
    public TzjRecyclerView rcList;

    /**
     * Static so the static MyViewHolder can read it; each instance overwrites it in onCreateView,
     * so the most recently created view decides which term is highlighted.
     */
    private static String text = "";
    private ArrayList<SearchResult.ArticleBody> dlist = new ArrayList<>();

    public static SearchArticleFragment newInstance(String text) {
        SearchArticleFragment fragment = new SearchArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_article,null);
        unbinder = ButterKnife.bind(this, view);
        text = getArguments().getString("text");

        rcList.setDivider(AppUtil.dp2px(getContext(), 1), getResources().getColor(com.cynerio.newlib.R.color.line_bg));
        rcList.setLineLayoutManager();
        rcList.setViewType(R.layout.item_search_article_list, MyViewHolder.class);

        // Leaves the adapter's empty list holding exactly one item, a view_no_data row bound with
        // the plain TzjViewHolder.
        RecyclerView.Adapter adapter = rcList.getAdapter();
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
        // Once dlist holds items, this instance never sends another request, since text only
        // changes through the arguments.
        if (dlist.size()>0){
            return;
        }
        String word = "";
        // The term is sent a second time as the word parameter only when CheckUtil.checkLetter
        // accepts it; otherwise word stays empty.
        if (CheckUtil.checkLetter(text)){
            word = text;
        }
        dlist.clear();
        MmApplication.getInstance().showProgressDialog(getContext());
        // The type code "4" is the same number as the article row index in SearchChoiseFragment
        // and the currentIndex check in onResume.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchDocHosp(text, word, "4", mLoginEvent.getCurrentUser().getSessionId(), "", ""), SearchResult.class, new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object response, int flag, String message) {
                // unbind in onDestroyView sets rcList to null, so a reply after the view is gone
                // is dropped and dlist stays unchanged.
                if (rcList == null){
                    return;
                }
                // Any flag other than 1 counts as a server-side error: its message is toasted and
                // the list is redrawn without new items.
                if (flag!=1){
                    MmApplication.getInstance().showToast(message, Toast.LENGTH_LONG);
                    rcList.notifyDataSetChanged();
                    return;
                }
                if (response!=null){
                    ArrayList<SearchResult.ArticleBody> articleBody = ((SearchResult) response).getArticleBody();
                    dlist.addAll(articleBody);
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
        // The request is sent only while the pager's current index equals this page's index 4 and
        // nothing is loaded yet.
        if (SearchViewPageFragment.currentIndex==4){
            if (dlist.size()>0){
                return;
            }
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binding's unbind, which nulls rcList; a second call would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    public static class MyViewHolder extends TzjViewHolder{
        ImageView img;
        TextView tvMsg;
        BitmapUtils bitmapUtils;
        public MyViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(com.ixnetia.sts.R.id.image);
            tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
            bitmapUtils = BitmapHelpUtil.getBitmapUtils(itemView.getContext(), R.drawable.default_picture);
        }

        @Override
        public void onBind(TzjAdapter adapter, Object data, int position) {
            super.onBind(adapter, data, position);
            if (data instanceof SearchResult.ArticleBody){
                final SearchResult.ArticleBody item = (SearchResult.ArticleBody) data;
                // The title is coloured by the static search term through
                // TextSpannableStringUtile, using #00AAFF.
                tvMsg.setText(TextSpannableStringUtile.getColorString(item.getInfoTitle(), text, "#00AAFF"));
                // The image URL is UrlConstant.CMSIP followed by the item's image path.
                bitmapUtils.display(img, UrlConstant.CMSIP + item.getImagePath());
                // The listener is set again on every bind, so a recycled row opens the article it
                // currently shows.
                itemView.setOnClickListener(new NoDoubleOnClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        String articleById = AppConfig.getArticleById(item.getInfoId());
                        NewsDetailActivity.start(v.getContext(),"文章详情",articleById,true,true);
                    }
                });
            }

        }
    }
}
