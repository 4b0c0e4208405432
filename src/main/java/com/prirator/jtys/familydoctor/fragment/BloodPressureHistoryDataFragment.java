/*
 * Shows a list of stored blood-pressure records. newInstance puts the list into the fragment's
 * arguments under "list" through getBundle. onViewCreated reads it back and binds it to a
 * BloodPressureHistoryDataAdapter on the list view. Keeping the list in the arguments lets it
 * survive the system re-creating the fragment.
 */
package com.prirator.jtys.familydoctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirator.jtys.familydoctor.adapter.BloodPressureHistoryDataAdapter;
import com.prirator.jtys.familydoctor.service.entity.BldPressureBean;
import com.prirator.medical.R;

import java.io.Serializable;
import java.util.List;

public class BloodPressureHistoryDataFragment extends Fragment {

    private View bloodPressureHistoryView;


    public static BloodPressureHistoryDataFragment newInstance(List<BldPressureBean.ResultDataBean.BldPressureBaseBean> list) {
        Bundle bundle = getBundle(list);
        BloodPressureHistoryDataFragment bloodPressureHistoryDataFragment = new BloodPressureHistoryDataFragment();
        bloodPressureHistoryDataFragment.setArguments(bundle);
        return bloodPressureHistoryDataFragment;
    }

    public static Bundle getBundle(List<BldPressureBean.ResultDataBean.BldPressureBaseBean> list) {
        Bundle bundle = new Bundle();
        // The cast throws ClassCastException unless the caller's List implementation is
        // Serializable.
        bundle.putSerializable("list", (Serializable) list);
        return bundle;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        bloodPressureHistoryView = inflater.inflate(R.layout.fragment_bloodpressure_history, container,false);
        return bloodPressureHistoryView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listview = (ListView) bloodPressureHistoryView.findViewById(R.id.listview);
        // This relies on arguments set through newInstance; without them getArguments returns
        // null.
        List<BldPressureBean.ResultDataBean.BldPressureBaseBean> list = (List<BldPressureBean.ResultDataBean.BldPressureBaseBean>) getArguments().getSerializable("list");
        BloodPressureHistoryDataAdapter adapter = new BloodPressureHistoryDataAdapter(getContext(), list);
        listview.setAdapter(adapter);
    }
}
