/*
 * Month column for reports, with two row kinds in one list. A type 0 entry is a year header shown
 * in gray. Any other type is a month, drawn blue when its position equals selecedIndex and dark
 * gray otherwise. Setting the index does not redraw by itself, so the caller must refresh the list
 * afterwards.
 */
package com.prirator.mm.common.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.ReportInfo;

import java.util.ArrayList;

/**
 * 报告的月份列：年份标题（类型 0）和月份（类型 1），选中的月份高亮。
 */
public class ReportTimeAdapter extends BaseAdapter {

    private ArrayList<ReportInfo.Month> list;
    /**
     * Starts at -1, which matches no position, so no month is highlighted until one is chosen.
     */
    private int selecedIndex = -1;

    public ReportTimeAdapter(ArrayList<ReportInfo.Month> list) {
        this.list = list == null ? new ArrayList<ReportInfo.Month>() : list;
    }

    public ArrayList<ReportInfo.Month> getList() {
        return list;
    }

    public void notifyDataSetChanged(ArrayList<ReportInfo.Month> list) {
        this.list = list == null ? new ArrayList<ReportInfo.Month>() : list;
        notifyDataSetChanged();
    }

    public void setSelecedIndex(int selecedIndex) {
        this.selecedIndex = selecedIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReportInfo.Month getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types means getType must return only 0 or 1. The list view rejects any other
        // value.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_time, parent, false);
        TextView tv = (TextView) v.findViewById(R.id.tv_report_time);
        ReportInfo.Month m = getItem(position);
        // Only type 0 is treated as a header; every other type falls through to the month branch.
        if (m.getType() == 0) {
            tv.setText(m.getYear() + "年");
            tv.setTextColor(Color.GRAY);
        } else {
            tv.setText(m.getMonth() + "月");
            tv.setTextColor(position == selecedIndex ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0x33, 0x33, 0x33));
        }
        return v;
    }
}
