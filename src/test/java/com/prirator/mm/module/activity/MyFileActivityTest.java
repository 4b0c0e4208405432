/*
 * Drives the personal-archive screen end to end under Robolectric. It waits for the list to fill
 * from the server, then picks a height in the dialog and checks the recomputed body index in row
 * 2. It then saves with the title button and opens a fresh instance to check that the saved height
 * and index come back. The S10Base helpers screen and loggedIn must run before start.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 个人档案：服务器上的档案填进各栏；选了身高重算体重指数，保存后再进来是存下的值
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MyFileActivityTest extends S10Base {

    @Test
    public void showsMyArchive() throws Exception {
        screen("MyFileActivity");
        loggedIn();
        Activity file = start("MyFileActivity");
        ListView lv = file.findViewById(R.id.my_file_lv);
        // The adapter is filled asynchronously from the server, so rows must exist before getView
        // is called on row 0.
        waitFor(() -> rows(lv) > 0);
        // 身高选 170cm：体重指数按档案里的 68 公斤重算
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.my_file_item_content).performClick();
        ListView options = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // Picks position 20 of the height dialog's list. With the archive's 68 kg this gives 68 /
        // (1.70 × 1.70) ≈ 23.53, shown rounded as 23.5.
        options.performItemClick(null, 20, 20);
        assertEquals("23.5", item(lv, 2));
        file.findViewById(R.id.reg_title_right_tx).performClick();
        // Waiting for the screen to finish makes sure the save has completed before the second
        // instance loads the archive.
        waitFor(file::isFinishing);
        Activity again = start("MyFileActivity");
        ListView lv2 = again.findViewById(R.id.my_file_lv);
        waitFor(() -> rows(lv2) > 0);
        assertEquals("170cm", item(lv2, 0));
        assertEquals("23.5", item(lv2, 2));
    }

    /**
     * Builds a fresh row view from the adapter instead of reading on-screen children, so no layout
     * pass is needed; row 0 holds the height and row 2 the body index.
     */
    private static String item(ListView lv, int row) {
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.my_file_item_content)).getText().toString();
    }
}
