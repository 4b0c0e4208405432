package com.health.internethospital.ui.fragment;

import android.content.Intent;
import android.widget.GridView;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;
import com.health.internethospital.ui.activity.InterHosHomeActivity;
import com.health.internethospital.ui.activity.PrescriptionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** N-11: 我的处方 opens the prescription page the server names; 护理服务 opens the medicine page with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends NetHosTestBase {

    @Test
    public void prescriptionsAndMedicine() throws Exception {
        login("Y");
        InterHosHomeActivity home = Robolectric.buildActivity(InterHosHomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.index_dh_grid);
        grid.performItemClick(null, 1, 1);
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent prescriptions = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PrescriptionListActivity.class.getName(), prescriptions.getComponent().getClassName());
        assertTrue(prescriptions.getStringExtra("data").startsWith(StandInServer.start() + "/patApp/h5/prescription?card=320102199001011232"));

        home.findViewById(R.id.tv_care_service).performClick();
        Intent medicine = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(medicine.getStringExtra("data").startsWith(StandInServer.start() + "/cfyy/#/searchDrugs?thirdParty=01&user_token="));
        PrescriptionListActivity page = Robolectric.buildActivity(PrescriptionListActivity.class, medicine).setup().get();
        assertEquals(medicine.getStringExtra("data"), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
