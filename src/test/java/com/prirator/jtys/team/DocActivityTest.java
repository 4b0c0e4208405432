/*
 * Checks the doctor page's sign button against the patient's state. Unsigned, it offers signing,
 * which leads through the application form to the result screen. Reopened afterwards, it shows
 * review pending in its hint, and with a newly inserted and selected family member it shows a
 * signed state with days left. A second test searches communities by name.
 */
package com.prirator.jtys.team;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prirator.jtys.contract.CompleteUserInfoActivity;
import com.prirator.jtys.contract.SignResultActivity;
import com.prirator.jtys.entity.CommonUser;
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
public class DocActivityTest {

    private static TextView sign(Activity a) {
        return a.findViewById(R.id.sign);
    }

    /**
     * Starts the doctor page with the extras it needs and waits until the doctor's name has
     * loaded, so callers see the final sign state.
     */
    private static Activity doc() throws Exception {
        // DocActivity.start 的附加项
        Activity doc = start(DocActivity.class, new Intent().putExtra("docId", "FD1")
                .putExtra("hospitalName", "玄武门社区卫生服务中心").putExtra("teamId", "TM1").putExtra("teamName", "玄武门家医一队"));
        waitFor(() -> "钱医生".equals(((TextView) doc.findViewById(R.id.name)).getText().toString()));
        return doc;
    }

    /** The doctor's page shows the patient's sign state; 立即签约 leads to the application, then review is pending. */
    @Test
    public void signStateFollowsTheApplication() throws Exception {
        loginTestAccount();
        Activity doc = doc();
        assertEquals("立即签约", sign(doc).getText().toString());
        tap(sign(doc));
        Activity info = next(doc);
        assertEquals(CompleteUserInfoActivity.class, info.getClass());
        type(info, R.id.idno, "320102199001011232");
        type(info, R.id.address_area, "玄武区");
        type(info, R.id.address_street, "玄武门街道");
        type(info, R.id.address, "中山路1号");
        type(info, R.id.tv_company, "企业单位");
        tap(info, R.id.submit);
        assertEquals(SignResultActivity.class, next(info).getClass());

        // A new page instance reloads the state after the application; the pending text sits in
        // the hint, with the text itself left empty.
        Activity pending = doc();
        assertEquals("签约审核中", sign(pending).getHint().toString());
        assertEquals("", sign(pending).getText().toString());

        CommonUser child = new CommonUser();
        child.setPatientID("320102201501012345");
        child.setPatientName("张小宝");
        child.insert();
        // Selecting the inserted child switches whose sign state the next page loads.
        child.setSelected("320102201501012345");
        assertEquals("已签约，有效期还有300天", sign(doc()).getHint().toString());
    }

    /** Searching communities by name lists them on the search page. */
    @Test
    public void communitiesAreFoundByName() throws Exception {
        loginTestAccount();
        Activity search = start(CommunitySearchActivity.class, new Intent());
        type(search, R.id.search_et, "玄武");
        // The fragment's root view is the list itself, so it is cast straight to RecyclerView.
        RecyclerView list = (RecyclerView) ((CommunityListFragment) ((FragmentActivity) search).getSupportFragmentManager()
                .findFragmentById(R.id.fragment)).getView();
        // Results arrive asynchronously after typing, so the test waits for any row.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
    }
}
