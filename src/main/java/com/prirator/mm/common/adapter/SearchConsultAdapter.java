/*
 * Shows consultation search hits through the library BaseAdapter and BaseHolder pair. onCreteView
 * inflates the shared result row, and each holder shows one item's text with the keyword coloured
 * by SearchHighlight.mark and hides the second line. The keyword from setSearchName is read at
 * bind time, so rows that are already bound keep their old colouring until they are bound again.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.prirator.medical.R;
import com.prirator.mm.entity.SearchResult;

/**
 * 搜索到的咨询：咨询内容（关键字标红）。
 */
public class SearchConsultAdapter extends BaseAdapter {

    private String searchName;

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    @Override
    public View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_search_result, parent, false);
    }

    @Override
    public BaseHolder onCreateViewHolder(View itemView, int viewType) {
        return new BaseHolder(itemView) {
            @Override
            public void onBindView(int position) {
                Object item = getItem(position);
                // Items that are not AdviceBody go through String.valueOf, so a plain string is
                // shown as is and a null item shows as the text null.
                String text = item instanceof SearchResult.AdviceBody ? ((SearchResult.AdviceBody) item).getAdviceContent() : String.valueOf(item);
                bindText(R.id.tv_search_title).setText(SearchHighlight.mark(text, searchName));
                bindText(R.id.tv_search_sub).setVisibility(View.GONE);
            }
        };
    }
}
