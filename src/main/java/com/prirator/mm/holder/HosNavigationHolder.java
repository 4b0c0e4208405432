/*
 * Shows a Hos in the navigation list as three texts: hospital name, address and the distance from
 * the user.
 */
package com.prirator.mm.holder;

import android.view.View;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.entity.hosdata.Hos;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

public class HosNavigationHolder extends TzjViewHolder<Hos> {
    
    private TextView hosName;
    private TextView address;
    private TextView distance;
    
    public HosNavigationHolder(View itemView) {
        super(itemView);
        hosName = bind(R.id.hos_select_item_hosname);
        address = bind(R.id.hos_select_item_hosaddress);
        distance = bind(R.id.hos_select_item_dis);
    }

    @Override
    public void onBind(TzjAdapter adapter, Hos hos, int position) {
        super.onBind(adapter, hos, position);
        hosName.setText(hos.getHospitalName());
        address.setText(hos.getHospitalAddress());
        // The distance comes from Hos as a ready-made display string. No formatting is done here.
        distance.setText(hos.getDistanceFromUserToDispaly());
    }
}
