/*
 * Shows the user's saved search keywords as tappable tags in a FlowLayout, and clicking a tag
 * hands its full keyword to SearchActivity2.setSearch. The history is read from HistoryKeyDao on
 * every redraw, which happens on first creation, each resume, after the clear button and after the
 * keyword request. Each redraw also deletes stored entries beyond the first ten. The root view is
 * inflated once and cached, so later onCreateView calls return the same view tree. When first
 * built, the fragment also requests the most-searched keywords from the server and collects their
 * names in list.
 */
package com.prirator.mm.module.fragment.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.FlowLayout;
import com.prirator.mm.db.dao.HistoryKeyDao;
import com.prirator.mm.entity.historykey.HistoryKey;
import com.prirator.mm.entity.receiver.MostSearchWordsReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mm.module.activity.SearchActivity2;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class SearchHistaryFragment extends BasicFragment implements View.OnClickListener{

    /**
     * Kept for the life of the fragment instance. The hot-keyword request and the listener setup
     * run once per instance, not once per view creation.
     */
    protected View mRootView;

    private FlowLayout flHotSearchTags;
    /**
     * Filled with keyword names from the server response. It is cleared before each request.
     */
    private List<String> list = new ArrayList<String>();
    private List<HistoryKey> historyKey = new ArrayList<HistoryKey>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates. A later call detaches the cached view from its old parent
        // first, since Android throws when a view that already has a parent is added to another
        // container.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_search_histary,null);
            onCreateView(savedInstanceState);
        } else {
             ViewGroup vg = (ViewGroup) mRootView.getParent();
            if (vg != null) {
                vg.removeView(mRootView);
            }
        }
        return mRootView;
    }

    private void onCreateView(Bundle savedInstanceState) {
        flHotSearchTags = (FlowLayout) mRootView.findViewById(R.id.fl_hot_search_tags);
        mRootView.findViewById(R.id.iv_clear_history_search).setOnClickListener(this);
        showHotKeyTags();
        // The first draw uses local history at once. The network request redraws again when it
        // returns.
        requestMostSearchKeys();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on each resume so keywords stored while the fragment was hidden appear. On a
        // first creation this means the tags are drawn twice.
        showHotKeyTags();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 清除历史搜索关键词
        case R.id.iv_clear_history_search:
            // All stored keywords are deleted, and the redraw then leaves the FlowLayout empty.
            HistoryKeyDao.clearAllHisKey();
            showHotKeyTags();
            break;
        default:
            break;
        }
    }

    /** 热门搜索标签点击监听器 */
    private View.OnClickListener tagOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The view tag holds the full keyword, not the shortened label text. The context cast
            // requires the fragment to be hosted in SearchActivity2.
            String tagStr = (String) view.getTag();
            ((SearchActivity2) view.getContext()).setSearch(tagStr);
        }
    };

    /**
     * 请求最热门的搜索关键词
     */
    private void requestMostSearchKeys() {
        // Cleared before each request, so repeated requests do not pile up names.
        list.clear();
        String userToken = mLoginEvent.getCurrentUser().getSessionId();
        mHttpEvent.impDecodePosReq(
                new ReqParamHelper().getKeywordsList(userToken),
                MostSearchWordsReceiver.NewBody.class, new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object responseBean, int code, String message) {
                        super.onResponseSuccess(responseBean, code, message);
                        // Code 1 means success. Any other code shows the server message, and the
                        // existing tags stay.
                        if (code == 1) {
                            MostSearchWordsReceiver.NewBody body = (MostSearchWordsReceiver.NewBody) responseBean;
                            for (MostSearchWordsReceiver.NewMostSearchWord hk : body.getBody()) {
                                list.add(hk.getKeywordsName());
                            }
                            showHotKeyTags();
                        } else {
                            AbToastUtil.showToast(getActivity(), message);
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException error, String msg) {
                        super.onResponseFailure(error, msg);
                        AbToastUtil.showToast(getActivity(),
                                getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * 显示历史搜索关键词标签
     */
    private void showHotKeyTags() {
        historyKey.clear();
        //1A.本地数据
        List<HistoryKey> searchItems = HistoryKeyDao.findHistoryKeyByUserId();
        // Walks down from the last index to 10, deleting each entry from the database and the
        // list. Going backwards keeps the lower indices stable while removing. Example: 13 entries
        // delete indices 12, 11 and 10, leaving indices 0 to 9.
        for (int i = searchItems.size() - 1; i > 9; i--) {
            HistoryKeyDao.deleteHistoryKey(searchItems.remove(i));
        }
        historyKey.addAll(searchItems);

        // Trimming has already run at this point. When the fragment is detached, for example on a
        // late response, the views are left alone, because getResources would throw on a detached
        // fragment.
        if (!isAdded())
            return;

        //2.设置TAG
        flHotSearchTags.removeAllViews();
        final int hotTextColor = getResources().getColor(com.cynerio.newlib.R.color.theme_text_black);
        int density_v_5 = AppUtil.dip2px(getActivity(), 5.0F);
        int density_h_10 = AppUtil.dip2px(getActivity(), 10.0F);
        // Twice the 5-unit value, so it equals density_h_10. Each tag gets a left margin matching
        // its horizontal padding.
        int density_h_5 = density_v_5 * 2;
        for (HistoryKey hisKey : searchItems) {
            TextView tvTag = new TextView(getActivity());
            int height = FlowLayout.LayoutParams.WRAP_CONTENT;
            int width = FlowLayout.LayoutParams.WRAP_CONTENT;
            // Both arguments are WRAP_CONTENT, so the height-then-width argument order has no
            // effect.
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(height, width);
            lp.setMargins(density_h_5, density_v_5, 0, 0);
            tvTag.setPadding(density_h_10, density_v_5, density_h_10, density_v_5);
            tvTag.setLayoutParams(lp);
            tvTag.setBackgroundResource(R.drawable.select_sround_white_pressed);
            String keyword = hisKey.getHistoryKey();
            // Keywords longer than ten characters are cut. Example: a 14-character keyword shows
            // its first 10 characters plus "...". The click still uses the full keyword from the
            // tag.
            if (keyword.length() > 10) {
                tvTag.setText(keyword.substring(0, 10) + "...");
            }else{
                tvTag.setText(hisKey.getHistoryKey());
            }
            tvTag.setTextColor(hotTextColor);
            tvTag.setTextSize(15);
            tvTag.setMaxLines(1);
            tvTag.setTag(hisKey.getHistoryKey()); // tag暂定为关键字。
            tvTag.setOnClickListener(tagOnClickListener);

            flHotSearchTags.addView(tvTag);
        }
    }
}
