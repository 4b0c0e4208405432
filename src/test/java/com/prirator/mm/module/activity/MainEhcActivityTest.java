/*
 * Opens the electronic health card screen without logging in, taps add, and checks that the next
 * activity shows the certificate number field of the application form.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 电子健康卡 → 添加 → 申请表
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.prirator.mm.MmApplication.class)
public class MainEhcActivityTest extends S10Base {

    @Test
    public void addOpensTheApplicationForm() throws Exception {
        screen("ehealthcard.MainEhcActivity");
        Activity main = start("ehealthcard.MainEhcActivity");
        // No loggedIn call comes first, so add has to work on a screen started without a user.
        main.findViewById(R.id.tv_add).performClick();
        Activity apply = next(main);
        assertTrue(apply.findViewById(R.id.et_certificate_num).isShown());
    }
}
