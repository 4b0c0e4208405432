/*
 * Shows department-category search hits with the library BaseAdapter and BaseHolder pair, one line
 * per item with the keyword in red and the second line hidden. Department items show getDepName,
 * and any other item is shown through String.valueOf. The keyword set by setSearchName is read
 * when a row is bound, so rows that are already bound keep their old colouring.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynerio.newlib.base.BaseAdapter;
import com.cynerio.newlib.base.BaseHolder;
import com.prirator.jtys.entity.Department;
import com.prirator.medical.R;

/**
 * 搜索到的科室分类：科室名（关键字标红）。
 */
public class SearchKeShiAdapter extends BaseAdapter {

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
                String text = item instanceof Department ? ((Department) item).getDepName() : String.valueOf(item);
                bindText(R.id.tv_search_title).setText(SearchHighlight.mark(text, searchName));
                bindText(R.id.tv_search_sub).setVisibility(View.GONE);
            }
        };
    }
}
