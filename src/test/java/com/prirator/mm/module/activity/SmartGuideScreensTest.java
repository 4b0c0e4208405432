/*
 * Tests the body-map guide by dispatching touches at fractions of the body view's size and reading
 * the extras of the intents it starts. The first test fills the local hospital table and touches
 * the chest. It then follows the disease list to the recommended departments and expects a
 * department click to open DoctorSelectorActivity. The second checks the head view the body map
 * switches to and the other-symptoms button, whose text changes with it.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.db.dao.HospitalsInfoDao;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.HSPSServiceHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 智能导诊：点人体部位 → 该部位的疾病 → 推荐科室与本市医院的该科室 → 医生排班
 */
@RunWith(RobolectricTestRunner.class)
public class SmartGuideScreensTest extends S10Base {

    @Test
    public void bodyPartLeadsToDiseaseAndRecommendedDepartments() throws Exception {
        loggedIn();
        Activity guide = start("SmartGuideActivity");
        // 本地医院表（应用在医院页、数据刷新时取得）
        new HSPSServiceHttp(guide, new ImpHttpEvent(app), null, null, "").upDateBase();
        waitFor(() -> !HospitalsInfoDao.findAllHos("").isEmpty());
        // The point at half the width and 30% of the height is expected to open the chest with
        // crowd id 1. The default 0 makes a missing extra fail.
        touch(guide.findViewById(R.id.body), 0.5f, 0.3f);
        Intent list = shadowOf(guide).peekNextStartedActivity();
        assertEquals("胸部", list.getStringExtra("disease_bodyName"));
        assertEquals(1, list.getIntExtra("disease_crowdId", 0));

        Activity diseases = next(guide);
        ListView child = diseases.findViewById(R.id.child_listview);
        // getCount includes any header rows; two entries are expected for the chest.
        assertEquals(2, child.getAdapter().getCount());
        child.performItemClick(null, 0, 0);
        Activity result = next(diseases);
        assertEquals("内科", ((TextView) result.findViewById(R.id.sym_recom_dep_tx)).getText().toString());
        ListView deps = result.findViewById(R.id.lv_speclinic);
        // Waits for exactly three data rows of department results.
        waitFor(() -> rows(deps) == 3);
        deps.performItemClick(null, 0, 0);
        // The next screen starts asynchronously after the click, so this waits for the intent
        // before taking it.
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        assertEquals(DoctorSelectorActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void headTapShowsTheHeadAndBackReturnsToTheBody() throws Exception {
        // Attaches the server and re-enables clicks without logging in.
        ScreenSteps.app();
        Activity guide = start("SmartGuideActivity");
        View body = guide.findViewById(R.id.body);
        TextView other = guide.findViewById(R.id.other_symptoms);
        // A touch at 8% of the height starts nothing and switches the button text to "back". The
        // touch at 10% below then opens the head entry.
        touch(body, 0.5f, 0.08f);
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals("返回", other.getText().toString());
        touch(body, 0.5f, 0.1f);
        assertEquals("头部", shadowOf(guide).getNextStartedActivity().getStringExtra("disease_bodyName"));
        // The first click returns to the body and restores the label. The second click opens the
        // blood entry.
        other.performClick();
        assertEquals("其他部位症状", other.getText().toString());
        other.performClick();
        assertEquals("血液", shadowOf(guide).getNextStartedActivity().getStringExtra("disease_bodyName"));
    }

    /** 在人体图上按下并抬起（位置按图的宽高比例） */
    private static void touch(View v, float x, float y) {
        // Down and up share one timestamp, so the pair reads as a tap, not a long press.
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Fractions become pixels: on a 400 px wide view, x = 0.5 gives 200. The meta state is
            // 0.
            MotionEvent e = MotionEvent.obtain(t, t, action, x * v.getWidth(), y * v.getHeight(), 0);
            v.dispatchTouchEvent(e);
            // Each obtained event is returned to the pool once dispatched.
            e.recycle();
        }
    }
}
