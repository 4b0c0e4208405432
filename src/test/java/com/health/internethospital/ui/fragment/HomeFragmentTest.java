/*
 * Starts from the home screen of a logged-in user. The second grid item must start
 * PrescriptionListActivity for result, with a data URL on the server's /patApp/h5/prescription
 * path that carries the user's card number. Fetching that URL shows "暂无处方" until
 * NetHosApi.prescribe adds a drug to a new registration; after that, the same URL lists the drug.
 * The care-service text must then start a medicine-search URL with a user_token, which
 * PrescriptionListActivity loads unchanged into its web view.
 */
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

import standin.NetHosApi;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的处方 opens the prescription page the server names (the prescriptions written for my consultations); 护理服务
 * opens the medicine page with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends NetHosTestBase {

    @Test
    public void prescriptionsAndMedicine() throws Exception {
        login("Y");
        InterHosHomeActivity home = Robolectric.buildActivity(InterHosHomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.index_dh_grid);
        // Position 1 is the second grid cell; the null view and id 1 are only passed through to
        // the click listener.
        grid.performItemClick(null, 1, 1);
        // The prescription page starts only after the wait, so its URL depends on a reply rather
        // than being built at click time.
        waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent prescriptions = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PrescriptionListActivity.class.getName(), prescriptions.getComponent().getClassName());
        assertTrue(prescriptions.getStringExtra("data").startsWith(StandInServer.start() + "/patApp/h5/prescription?card=320102199001011232"));
        assertTrue(new String(fetch(prescriptions.getStringExtra("data")), "UTF-8").contains("暂无处方"));
        NetHosApi.prescribe(register("0"), "布洛芬缓释胶囊 0.3g 每次1粒 每日2次");
        // The URL is fetched a second time after the prescription is written, so the page reflects
        // server state at fetch time rather than anything stored in the intent.
        String written = new String(fetch(prescriptions.getStringExtra("data")), "UTF-8");
        assertTrue(written.contains("布洛芬缓释胶囊") && !written.contains("暂无处方"));

        home.findViewById(R.id.tv_care_service).performClick();
        // This intent is read straight after the click without a wait, so the medicine URL must be
        // started synchronously.
        Intent medicine = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(medicine.getStringExtra("data").startsWith(StandInServer.start() + "/cfyy/#/searchDrugs?thirdParty=01&user_token="));
        PrescriptionListActivity page = Robolectric.buildActivity(PrescriptionListActivity.class, medicine).setup().get();
        assertEquals(medicine.getStringExtra("data"), shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
