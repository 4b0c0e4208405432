/*
 * Opens the health card screen for the signed-in user and checks that the card number, name and
 * sex come from the server. It then asks the server for the same user's card image URL and checks
 * that the image is a PNG.
 */
package com.health.internethospital.ui.activity;

import android.widget.TextView;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The health card of the signed-in user, from the server. */
@RunWith(RobolectricTestRunner.class)
public class HealthCardActivityTest extends NetHosTestBase {

    @Test
    public void showsTheCardOfTheSignedInUser() throws Exception {
        login("Y");
        HealthCardActivity activity = Robolectric.buildActivity(HealthCardActivity.class).setup().get();
        TextView cardNo = activity.findViewById(R.id.tv_health_card_no);
        // The fields are only filled once the server replies, so the test waits for the card
        // number before reading any field.
        waitFor(() -> cardNo.getText().length() > 0);
        assertEquals("HCPF011232", cardNo.getText().toString());
        assertEquals("张三", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.tv_sex)).getText().toString());
        // the card's image (the QR code of its number) is a PNG the server serves
        String image = com.health.internethospital.api.NetHosService.getHealthCard(
                (String) com.health.internethospital.utils.SpUtil.get("user_flow", "")).blockingFirst().getData().getHealthCardUrl();
        // Every PNG file begins with the byte 0x89 followed by the ASCII letters "PNG", so bytes 1
        // to 3 must read "PNG".
        assertEquals("PNG", new String(fetch(image), 1, 3, "US-ASCII"));
    }
}
