/*
 * Lists department search hits for a ListView, each row showing the department name with the
 * keyword in red and the hospital name beneath it. The adapter keeps the given list by reference
 * and never changes it. setList and setSearchString only swap fields, so the caller must refresh
 * the view for a change to show.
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
 * 搜索到的科室：科室名（关键字标红）和医院。
 */
public class SearchDepAdapter extends BaseAdapter {

    private ArrayList<SearchResult.HospitalResult> list;
    private String searchString;

    public SearchDepAdapter(ArrayList<SearchResult.HospitalResult> list) {
        setList(list);
    }

    /**
     * A null list becomes an empty one, so getCount can call size without a null check.
     */
    public void setList(ArrayList<SearchResult.HospitalResult> list) {
        this.list = list == null ? new ArrayList<SearchResult.HospitalResult>() : list;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchResult.HospitalResult getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        SearchResult.HospitalResult dep = getItem(position);
        // deptName is used whenever it is non-null, even if it is empty; departmentName is used
        // only when deptName is null.
        String name = dep.getDeptName() == null ? dep.getDepartmentName() : dep.getDeptName();
        ((TextView) v.findViewById(R.id.tv_search_title)).setText(SearchHighlight.mark(name, searchString));
        ((TextView) v.findViewById(R.id.tv_search_sub)).setText(dep.getHospitalName());
        return v;
    }
}
