/*
 * Shows patient types as checkboxes in a list and records which ones the user ticks, in the order
 * they were ticked. getView marks a row as checked when its item is already in checkedList, and
 * the shared listener adds or removes items as boxes change. getPatientTypeId then joins the ids
 * of the ticked items into one string.
 */
package com.prirator.jtys.adapter.qianyue;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prirator.jtys.entity.PatientTypeId;
import com.prirator.medical.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CompleteUserInfoAdapter extends BaseAdapter {

    private List<PatientTypeId> list = new ArrayList<>();

    /**
     * Ticked items in tick order; this order decides the order of ids in getPatientTypeId.
     */
    private LinkedList<PatientTypeId> checkedList = new LinkedList<>();

    CompoundButton.OnCheckedChangeListener ccListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CheckBox cb = (CheckBox) buttonView;
            if (cb.isChecked()) {
                // The tag is the row position set in getView, used to find the matching item in
                // list.
                checkedList.add(list.get((Integer) cb.getTag()));
                cb.setTextColor(Color.WHITE);
            } else {
                checkedList.remove(list.get((Integer) cb.getTag()));
                cb.setTextColor(Color.BLACK);
            }
        }
    };

    /**
     * Appends to the existing items instead of replacing them.
     */
    public void addAll(List<PatientTypeId> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, so the listener is attached only after the saved
        // checked state is restored; otherwise setChecked would fire it and add the item to
        // checkedList a second time.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_complete_userinfo, viewGroup, false);
        CheckBox cb = (CheckBox) inflate.findViewById(R.id.cb);
        cb.setText(list.get(i).getTypeName());
        cb.setTag(i);
        if (checkedList.contains(list.get(i))) {
            cb.setChecked(true);
            cb.setTextColor(Color.WHITE);
        }
        cb.setOnCheckedChangeListener(ccListener);
        return inflate;
    }

    public List<PatientTypeId> getList() {
        return list;
    }

    public List<PatientTypeId> getCheckedList() {
        return checkedList;
    }

    /**
     * Returns null when nothing is ticked, the single id when one is, and otherwise the ids joined
     * by ";", so ticked ids "2" then "5" give "2;5".
     */
    public String getPatientTypeId() {
        int size = checkedList.size();
        if (size == 0) {
            return null;
        }
        if (size == 1) {
            return checkedList.get(0).getPatientTypeId();
        }
        StringBuffer sb = new StringBuffer();
        for (PatientTypeId patientTypeId : checkedList) {
            if (checkedList.indexOf(patientTypeId) == size - 1) {
                sb.append(patientTypeId.getPatientTypeId());
                break;
            }
            sb.append(patientTypeId.getPatientTypeId());
            sb.append(";");
        }
        return sb.toString();
    }
}
