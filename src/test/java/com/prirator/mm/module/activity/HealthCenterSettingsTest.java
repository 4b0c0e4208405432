/*
 * Robolectric test of two health-center picker screens. The sex picker lists two options, and a
 * click at position 1 finishes it with result code 22 and "女" under choose_result_string. The
 * height picker's list then starts at "150cm" and has 81 entries.
 */
package com.prirator.mm.module.activity;

import android.widget.ListView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthCenterSettingsTest {

    /** 选性别、身高，结果码与所选文字交回调用方 */
    @Test
    public void pickedValueGoesBackWithItsResultCode() throws Exception {
        // Prepares the application before either activity is built.
        ScreenSteps.app();
        MyHealthCenterPrivateSetSexActivity sex = Robolectric.setupActivity(MyHealthCenterPrivateSetSexActivity.class);
        ListView list = sex.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 is the second of the two entries, the one whose text the result must carry.
        list.performItemClick(null, 1, 1);
        assertEquals(22, shadowOf(sex).getResultCode());
        assertEquals("女", shadowOf(sex).getResultIntent().getStringExtra("choose_result_string"));
        assertTrue(sex.isFinishing());

        MyHealthCenterPrivateSetTallActivity tall = Robolectric.setupActivity(MyHealthCenterPrivateSetTallActivity.class);
        ListView heights = tall.findViewById(R.id.listView);
        assertEquals("150cm", heights.getAdapter().getItem(0));
        // The count is checked on the adapter, not on visible rows, so it covers the whole list.
        assertEquals(81, heights.getAdapter().getCount());
    }
}
