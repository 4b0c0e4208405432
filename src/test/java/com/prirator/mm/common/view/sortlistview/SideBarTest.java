/*
 * Lays out a SideBar of 90 by 1400 pixels at xxhdpi and draws it onto a Canvas subclass. Its
 * drawText override asserts each letter's vertical position and counts the calls.
 */
package com.prirator.mm.common.view.sortlistview;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 科室列表的字母索引栏
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class SideBarTest {

    /** 1400 px 高的栏里 27 个索引字母都画在栏内：字顶（基线减字号）不出上边，基线不出下边 */
    @Test
    public void everyLetterIsDrawnInsideTheBar() {
        // SideBar.b is static, so this assignment also stays in place for any later code in the
        // same JVM.
        SideBar.b = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 90, 1400);
        final int[] drawn = {0};
        bar.draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                assertTrue(text + " at " + y, y - paint.getTextSize() >= 0 && y <= 1400);
                drawn[0]++;
            }
        });
        // The number of drawText calls must equal the 27 entries of the array.
        assertEquals(27, drawn[0]);
    }
}
