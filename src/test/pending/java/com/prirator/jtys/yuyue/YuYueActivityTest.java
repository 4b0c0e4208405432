package com.prirator.jtys.yuyue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import com.prirator.mm.MmApplication;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class YuYueActivityTest {

    /** Starts what the booking screen asked for, picks its first row and hands the result back. */
    private static void pick(YuYueActivity yuYue, int row) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(yuYue).getNextStartedActivityForResult();
        Activity select = start(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent);
        RecyclerView list = select.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > row);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(yuYue).receiveResult(asked.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** F-06: hospital, department and doctor are required; the confirmed booking shows its result and is listed. */
    @Test
    public void bookingNeedsAllThreeChoicesThenIsMadeAndListed() throws Exception {
        loginTestAccount();
        YuYueActivity yuYue = start(YuYueActivity.class, new Intent());
        tap(yuYue, R.id.doc);
        assertEquals("请先选择科室", toast());
        tap(yuYue, R.id.hos);
        pick(yuYue, 0);
        tap(yuYue, R.id.department);
        pick(yuYue, 1);
        tap(yuYue, R.id.doc);
        pick(yuYue, 0);
        String doc = ((TextView) yuYue.findViewById(R.id.doc)).getText().toString();

        tap(yuYue, R.id.submit);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.submit));
        Activity result = next(yuYue);
        assertEquals(doc, ((TextView) result.findViewById(R.id.doc)).getText().toString());

        Activity his = start(HisRegisterActivity.class, new Intent());
        waitFor(() -> textShown(his, doc));
    }

    private static boolean textShown(Activity a, String text) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
