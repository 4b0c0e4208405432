/*
 * Shows a list of stored blood-oxygen records. newInstance packs the list into the fragment's
 * arguments under "list" through getBundle. onViewCreated reads it back and binds it to a
 * BloodHistoryDataAdapter on the list view. Because the data travels in the arguments, it is still
 * there when the system re-creates the fragment.
 */
package com.prirator.jtys.familydoctor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.prirator.jtys.familydoctor.adapter.BloodHistoryDataAdapter;
import com.prirator.jtys.familydoctor.service.entity.BldOxygenBean;
import com.prirator.medical.R;

import java.io.Serializable;
import java.util.List;

public class BloodOxygenHistoryDataFragment extends Fragment {

    private View bloodOxygenHistoryView;


    public static BloodOxygenHistoryDataFragment newInstance(List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> list) {
        Bundle bundle = getBundle(list);
        BloodOxygenHistoryDataFragment bloodOxygenHistoryDataFragment = new BloodOxygenHistoryDataFragment();
        bloodOxygenHistoryDataFragment.setArguments(bundle);
        return bloodOxygenHistoryDataFragment;
    }

    public static Bundle getBundle(List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> list) {
        Bundle bundle = new Bundle();
        // The cast requires the caller's List implementation to be Serializable; otherwise it
        // throws ClassCastException.
        bundle.putSerializable("list", (Serializable) list);
        return bundle;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        bloodOxygenHistoryView = inflater.inflate(R.layout.fragment_bloodoxygen_history, container,false);
        return bloodOxygenHistoryView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView listview = (ListView) bloodOxygenHistoryView.findViewById(R.id.listview);
        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments some other way.
        List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean> list = (List<BldOxygenBean.ResultDataBean.BldOxygenBaseBean>) getArguments().getSerializable("list");
        BloodHistoryDataAdapter adapter = new BloodHistoryDataAdapter(getContext(), list);
        listview.setAdapter(adapter);
    }
}
