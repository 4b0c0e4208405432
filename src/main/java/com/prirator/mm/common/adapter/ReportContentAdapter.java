/*
 * List adapter for medical reports that shows each report's name, hospital, patient and report
 * date. A null list is swapped for an empty one, both in the constructor and in
 * notifyDataSetChanged(list). The list-taking notifyDataSetChanged overload replaces the data and
 * redraws in one call.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.ReportInfo;
import com.prirator.mm.eventdispatch.i.IHttpEvent;

import java.util.ArrayList;

/**
 * 报告列表：报告名、医院、就诊人和报告日期。
 */
public class ReportContentAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<ReportInfo> list;
    private final IHttpEvent httpEvent;

    public ReportContentAdapter(Context context, ArrayList<ReportInfo> list, IHttpEvent httpEvent) {
        this.context = context;
        this.list = list == null ? new ArrayList<ReportInfo>() : list;
        this.httpEvent = httpEvent;
    }

    public ArrayList<ReportInfo> getList() {
        return list;
    }

    public void notifyDataSetChanged(ArrayList<ReportInfo> list) {
        this.list = list == null ? new ArrayList<ReportInfo>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ReportInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows reuse convertView and overwrite all four texts, so no value from a previous report
        // remains.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_report_content, parent, false);
        ReportInfo r = getItem(position);
        ((TextView) v.findViewById(R.id.tv_report_name)).setText(r.getName());
        ((TextView) v.findViewById(R.id.tv_report_hos)).setText(r.getHospitalName());
        ((TextView) v.findViewById(R.id.tv_report_patient)).setText(r.getPatientName());
        ((TextView) v.findViewById(R.id.tv_report_date)).setText(r.getReportDate());
        return v;
    }
}
