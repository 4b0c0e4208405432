/*
 * Checks that the specialty list screen fills its rows after login and that clicking the first row
 * opens SpecDepListDialog.
 */
package com.prirator.mm.module.activity;

import android.widget.ListView;

import com.prirator.mm.common.view.dialog.SpecDepListDialog;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/**
 * 最强科室列表来自产品参数，点专科弹出各医院的该专科。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class SpecDepListActivityTest extends S10Base {

    @Test
    public void specialtiesOpenTheirHospitals() throws Exception {
        loggedIn();
        // The screen is built directly by class, without an intent.
        SpecDepListActivity page = Robolectric.buildActivity(SpecDepListActivity.class).setup().get();
        ListView list = (ListView) page.findViewById(R.id.lv_spec_dep);
        // Waits for the adapter to exist and to hold rows, since both arrive after the request
        // answers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A real row view from the adapter is passed, so a click handler that reads the clicked
        // view gets one.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SpecDepListDialog);
    }
}
