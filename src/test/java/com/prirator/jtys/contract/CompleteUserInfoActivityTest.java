/*
 * Fills in the sign-up form for a doctor passed in the intent. A too-short ID number is refused
 * with a toast. With a full ID and the address fields typed, submitting opens the sign result
 * screen that names the doctor.
 */
package com.prirator.jtys.contract;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prirator.jtys.entity.DocInfo;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.prirator.jtys.JtysTestEnv.*;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = MmApplication.class)
public class CompleteUserInfoActivityTest {

    /** The resident's details are checked, the application reaches the server and the result names the doctor. */
    @Test
    public void signUpChecksDetailsThenApplies() throws Exception {
        loginTestAccount();
        // The doctor is handed over as a DocInfo extra, which the result screen later shows by
        // name.
        DocInfo doc = new DocInfo();
        doc.setUserId("FD1");
        doc.setUserName("钱医生");
        Intent intent = new Intent().putExtra("docInfo", doc).putExtra("hospitalName", "玄武门社区卫生服务中心")
                .putExtra("teamId", "TM1");
        CompleteUserInfoActivity info = start(CompleteUserInfoActivity.class, intent);
        // Ten digits fall below the 15 to 18 the form demands.
        type(info, R.id.idno, "3201021990");
        tap(info, R.id.submit);
        assertEquals("请输入15-18位身份证号", toast());
        type(info, R.id.idno, "320102199001011232");
        type(info, R.id.address_area, "玄武区");
        type(info, R.id.address_street, "玄武门街道");
        type(info, R.id.address, "中山路1号");
        type(info, R.id.tv_company, "企业单位");
        tap(info, R.id.submit);
        // next() passes over permission requests and builds the started result screen.
        Activity result = next(info);
        assertEquals(SignResultActivity.class, result.getClass());
        assertEquals("钱医生", ((TextView) result.findViewById(R.id.doc_name)).getText().toString());
    }
}
