/*
 * Starts DepartmentSelectorActivity for one hospital after S10Base's loggedIn(). It waits for the
 * department list from the server, clicks the first row and checks the intent that the doctor
 * screen is started with.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * 第二步：医院的科室来自服务器，点科室进医生/排班页。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class DepartmentSelectorActivityTest extends S10Base {

    @Test
    public void departmentLeadsToDoctors() throws Exception {
        loggedIn();
        // HOSPITAL_CODE selects whose departments are fetched, and it also prefixes the department
        // ID checked below.
        Intent intent = new Intent(app, DepartmentSelectorActivity.class).putExtra("HOSPITAL_CODE", "320100001").putExtra("HOSPITAL_NAME", "南京市第一医院");
        DepartmentSelectorActivity page = Robolectric.buildActivity(DepartmentSelectorActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv);
        // Rows appear only after the asynchronous reply is bound, so the test waits for a first
        // child.
        waitFor(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        Intent next = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("DoctorSelectorActivity"));
        // The expected department ID is the hospital code passed in, followed by 01.
        assertTrue("32010000101".equals(next.getStringExtra("DEPARTMENT_ID")));
    }
}
