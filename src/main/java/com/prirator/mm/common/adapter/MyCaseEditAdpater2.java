/*
 * Shows either a list of drugs or a list of report slips in one read-only list. The drug data
 * takes precedence: when it has any entries, the count, item lookup and row building all use it,
 * and the report list is used only when the drug list is empty. Each mode has its own holder,
 * which inflates its layout, finds its views and is kept in the row's tag for reuse.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.common.view.MyEditTextView;
import com.prirator.mm.entity.DrugNameInfoList;
import com.prirator.mm.entity.LisId;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑时药单和报告单的
 */

public class MyCaseEditAdpater2 extends BaseAdapter {
    private List<DrugNameInfoList.DrugNameInfo> drugDataList = new ArrayList<>();
    private List<LisId> reportDataList = new ArrayList<>();

    /**
     * Null arguments become empty lists so the size checks below never meet null.
     */
    public MyCaseEditAdpater2(List<DrugNameInfoList.DrugNameInfo> data, List<LisId> data2) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (data2 == null) {
            data2 = new ArrayList<>();
        }
        drugDataList = data;
        reportDataList = data2;
    }


    @Override
    public int getCount() {
        // With 3 drugs and 5 reports the count is 3 and no report row is shown.
        if (drugDataList.size() != 0) {
            return drugDataList.size();
        }
        if (reportDataList.size() != 0) {
            return reportDataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (drugDataList.size() != 0) {
            return drugDataList.get(position);
        }
        if (reportDataList.size() != 0) {
            return reportDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The branch is chosen from the data, not from convertView, so a recycled row is cast to
        // the current mode's holder; the data must not switch modes while old rows are still being
        // recycled.
        if (drugDataList.size() > 0) {
            ViewHolderDrug holder;
            if (convertView == null) {
                holder = new ViewHolderDrug(parent.getContext(), R.layout.view_item_medicine_remind_edit);
                holder.root.setTag(holder);
                convertView = holder.root;
            }
            holder = (ViewHolderDrug) convertView.getTag();
            DrugNameInfoList.DrugNameInfo drug = drugDataList.get(position);
            holder.drugName.setText(drug.getDrugName());
        } else if (reportDataList.size() > 0) {
            ViewHolderReport holder;
            if (convertView == null) {
                holder = new ViewHolderReport(parent.getContext(), R.layout.view_mycase_edit_addview);
                holder.root.setTag(holder);
                convertView = holder.root;
            }
            holder = (ViewHolderReport) convertView.getTag();

            LisId lisId = reportDataList.get(position);
            holder.tv2.setText(lisId.getReportDate());
            holder.tv4.setText(lisId.getHospitalName());
            holder.tv6.setText(lisId.getReportType());
        }

        return convertView;
    }

    //药单
    static class ViewHolderDrug {
        ViewHolderDrug(Context context, int id) {
            root = View.inflate(context, id, null);
            drugName = (MyEditTextView) root.findViewById(R.id.et_medicine_name);
            // A null key listener stops the edit field from taking typed input, leaving the drug
            // name display-only.
            drugName.setKeyListener(null);
        }

        private View root;
        private MyEditTextView drugName;
    }

    //报告单
    static class ViewHolderReport {
        ViewHolderReport(Context context, int id) {
            root = View.inflate(context, id, null);
            // textView2, textView4 and textView6 receive the report date, hospital name and report
            // type in getView.
            tv2 = (TextView) root.findViewById(R.id.textView2);
            tv4 = (TextView) root.findViewById(R.id.textView4);
            tv6 = (TextView) root.findViewById(R.id.textView6);
        }

        private View root;
        private TextView tv2, tv4, tv6;
    }

}
