/*
 * Drives the symptom body map through one round trip. The test picks the woman figure and the back
 * side with their buttons, then taps near the top centre of the figure. It checks that the view's
 * side field becomes 3 and the sex radio group is hidden. The back control must then reset side to
 * 1, keep sex at 2 and show the front/back group again.
 */
package com.health.internethospital.ui.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.health.internethospital.R;
import com.health.internethospital.view.widget.SymptomsGuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The body map: switch to woman/back, tap the head, see the head view, go back to the front. */
@RunWith(RobolectricTestRunner.class)
public class SmartGuideActivityTest {

    @Test
    public void tappingTheHeadShowsTheHeadViewAndBackReturnsToTheFront() {
        SmartGuideActivity activity = Robolectric.buildActivity(SmartGuideActivity.class).setup().get();
        SymptomsGuideView body = activity.findViewById(R.id.body);
        activity.findViewById(R.id.btn_women).performClick();
        // The assertions read the view's sex and side fields directly, so the button clicks must
        // update them without waiting.
        assertEquals(2, body.sex);
        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(2, body.side);

        // The layout call gives the view a 300 by 600 size before any touch, so the tap point
        // (150, 40) sits at the horizontal centre and 40 px from the top.
        body.layout(0, 0, 300, 600);
        long now = SystemClock.uptimeMillis();
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 40, 0));
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150, 40, 0));
        assertEquals(3, body.side);
        assertEquals(View.GONE, activity.findViewById(R.id.rg_men_women).getVisibility());

        activity.findViewById(R.id.tv_back).performClick();
        assertEquals(1, body.side);
        assertEquals(2, body.sex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rg_front_back).getVisibility());
    }
}
