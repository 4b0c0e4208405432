/*
 * Tests HandWriteView with strokes built by touch and stroke. A finger stroke must be undoable and
 * redoable while the recovery-change listener counts each change, and with the write mode
 * restricted, only a stylus stroke may draw.
 */
package com.dorvador.widgets;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HandWriteViewTest {
    /**
     * Counts recovery-change notifications; JUnit makes a new instance for each test, so it starts
     * at zero.
     */
    private int changes;

    private static MotionEvent touch(int action, float x, float y, int toolType) {
        MotionEvent.PointerProperties p = new MotionEvent.PointerProperties();
        p.id = 0;
        p.toolType = toolType;
        MotionEvent.PointerCoords c = new MotionEvent.PointerCoords();
        c.x = x;
        c.y = y;
        c.pressure = 1;
        long now = SystemClock.uptimeMillis();
        // The full form of obtain is needed to set the tool type; pressure 1 gives each point a
        // full-pressure reading.
        return MotionEvent.obtain(now, now, action, 1, new MotionEvent.PointerProperties[]{p},
                new MotionEvent.PointerCoords[]{c}, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void stroke(HandWriteView view, float y, int toolType) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, y, toolType));
        // Five moves, each 20 to the right and 1 down, carry the line from x 10 to 110 and from y
        // to y + 5, where the lift happens.
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10 + i * 20, y + i, toolType));
        }
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 110, y + 5, toolType));
    }

    @Test
    public void fingerStrokesCanBeUndoneAndRedone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HandWriteView view = new HandWriteView(activity);
        activity.setContentView(view);
        view.setOnRecoveryChangeListener(() -> changes++);

        stroke(view, 50, MotionEvent.TOOL_TYPE_FINGER);
        assertFalse(view.getPenPaths().isEmpty());
        assertFalse(view.isEmptyRevoke());
        // One stroke fires the listener once; revoke and unRevoke each fire it again, which brings
        // the count to 3 below.
        assertEquals(1, changes);

        view.revoke();
        assertTrue(view.getPenPaths().isEmpty());
        assertTrue(view.isEmptyRevoke());
        assertFalse(view.isEmptyUnRevoke());

        view.unRevoke();
        assertFalse(view.getPenPaths().isEmpty());
        assertTrue(view.isEmptyUnRevoke());
        assertEquals(3, changes);
    }

    @Test
    public void onlyTheAllowedInputWrites() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HandWriteView view = new HandWriteView(activity);
        activity.setContentView(view);
        view.setWriteTouchMode(3);                       // 触屏笔 only
        stroke(view, 50, MotionEvent.TOOL_TYPE_FINGER);
        // The finger stroke is ignored in this mode and leaves no path.
        assertTrue(view.getPenPaths().isEmpty());
        stroke(view, 50, MotionEvent.TOOL_TYPE_STYLUS);
        assertFalse(view.getPenPaths().isEmpty());

        view.cleanPath();
        // Clearing the paths also empties the undo history.
        assertTrue(view.isEmptyRevoke());
    }
}
