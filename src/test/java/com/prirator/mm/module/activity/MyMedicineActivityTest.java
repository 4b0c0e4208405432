/*
 * Exercises the medicine list and the add/edit screens through the S10Base helpers. The list
 * starts with one drug from the server; the add form is validated, sent to the chooser, filled and
 * saved. Reopening then shows two rows, and the first one opens in edit mode. A second test checks
 * that saving with a queued picture but an empty form stops at validation. Bimp is static shared
 * state, so that test clears it right after the click.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.prirator.medical.R;
import com.prirator.mm.entity.picselect.Bimp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 我的用药 → 添加用药（空项提示，可打开选药页）→ 保存后列表里有新药；点开已有的药编辑
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MyMedicineActivityTest extends S10Base {

    @Test
    public void addsADrugToMyList() throws Exception {
        screen("MyMedicineActivity");
        loggedIn();
        Activity list = start("MyMedicineActivity");
        ListView lv = list.findViewById(R.id.lv_my_medi);
        // One row before adding, so the later count of two proves the save reached the server.
        waitFor(() -> rows(lv) == 1);

        list.findViewById(R.id.title_descp_btn).performClick();
        Activity add = next(list);
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请输入服药者", ShadowToast.getTextOfLatestToast());
        // Drains work posted by the failed save before the form is filled.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ((EditText) add.findViewById(R.id.ed_who_name)).setText("张三");
        add.findViewById(R.id.tv_who_turnto_1_2).performClick();
        // Only the class of the next activity is checked; the test keeps filling the add form
        // directly.
        assertEquals(MyMedicineAddToChooseMedActivity.class, next(add).getClass());
        ((EditText) add.findViewById(R.id.ed_drug_name)).setText("阿莫西林胶囊");
        ((EditText) add.findViewById(R.id.ed_howmuch_content)).setText("2");
        add.findViewById(R.id.reg_title_right_tx).performClick();
        waitFor(add::isFinishing);

        Activity again = start("MyMedicineActivity");
        ListView lv2 = again.findViewById(R.id.lv_my_medi);
        waitFor(() -> rows(lv2) == 2);

        // Row 0 is the drug that was already there, so the edit screen shows that drug's name, not
        // the one just added.
        lv2.performItemClick(null, 0, 0);
        Activity edit = next(again);
        assertEquals("编辑药物管理", ((android.widget.TextView) edit.findViewById(R.id.tv_title_name)).getText().toString());
        assertEquals("硝苯地平缓释片", ((EditText) edit.findViewById(R.id.ed_drug_name)).getText().toString());
    }

    /** 选了图片、没填服药者就保存：先提示填写，不上传也不转圈 */
    @Test
    public void aPictureIsNotUploadedBeforeTheFormIsFilled() throws Exception {
        loggedIn();
        Activity add = start("MyMedicineAddActivity");
        Bimp.bmp.add(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        add.findViewById(R.id.reg_title_right_tx).performClick();
        // Cleared right after the click so the queued bitmap does not leak into other tests; the
        // assertions still see the outcome of the click.
        Bimp.clearBimp();
        assertEquals("请输入服药者", ShadowToast.getTextOfLatestToast());
        // A null latest dialog means no progress dialog was opened for an upload.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
