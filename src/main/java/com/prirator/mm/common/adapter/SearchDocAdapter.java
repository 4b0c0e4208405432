/*
 * Lists doctor search hits for a ListView, each row showing the expert name with the keyword
 * coloured by SearchHighlight.mark and the hospital name beneath it. The list starts empty, and
 * setDlist replaces it, turning null into an empty list. A new keyword from setSearchString only
 * shows once rows are bound again.
 */
package com.prirator.mm.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.SearchResult;

import java.util.ArrayList;

/**
 * 搜索到的医生：姓名（关键字标红）、医院和科室。
 */
public class SearchDocAdapter extends BaseAdapter {

    private ArrayList<SearchResult.DocResult> dlist = new ArrayList<>();
    private String searchString;

    public void setDlist(ArrayList<SearchResult.DocResult> dlist) {
        this.dlist = dlist == null ? new ArrayList<SearchResult.DocResult>() : dlist;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public int getCount() {
        return dlist.size();
    }

    @Override
    public SearchResult.DocResult getItem(int position) {
        return dlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, and both text views are set on every bind, so no text
        // from the earlier item remains.
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        SearchResult.DocResult doc = getItem(position);
        ((TextView) v.findViewById(R.id.tv_search_title)).setText(SearchHighlight.mark(doc.getExpertName(), searchString));
        ((TextView) v.findViewById(R.id.tv_search_sub)).setText(doc.getHosName() == null ? doc.getHospitalName() : doc.getHosName());
        return v;
    }
}
