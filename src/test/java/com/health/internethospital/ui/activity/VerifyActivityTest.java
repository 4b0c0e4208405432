/*
 * Feeds a logged-in verify screen 61 blank 64 by 48 preview frames through its onPreview callback.
 * It expects the activity to finish with result code 100 and a success toast. Before any frame is
 * sent, the phone line must already show the number in masked form.
 */
package com.health.internethospital.ui.activity;

import android.util.Size;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Face verification: the preview frames the camera delivers are sampled, one face photo is sent, success returns 100. */
@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest extends NetHosTestBase {

    @Test
    public void aFaceFromThePreviewPassesVerification() throws Exception {
        login("N");
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        assertEquals("138****5678", ((android.widget.TextView) activity.findViewById(R.id.tv_phone)).getText().toString());
        int w = 64, h = 48;
        // The buffer sizes follow YUV 4:2:0: Y is 64 × 48 = 3072 bytes, U and V a quarter of that
        // (768 each), and NV21 holds all three, 3072 × 3 / 2 = 4608.
        byte[] y = new byte[w * h], u = new byte[w * h / 4], v = new byte[w * h / 4], nv21 = new byte[w * h * 3 / 2];
        for (int i = 0; i < 61; i++) {
            activity.onPreview(nv21, y, u, v, new Size(w, h), w);   // as Camera2Helper hands each frame on
        }
        waitFor(activity::isFinishing);
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals("实名认证成功!", ShadowToast.getTextOfLatestToast());
    }
}
