package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会员信息：M-18 修改昵称与头像，M-20 实名冲突申诉
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoScreensTest {
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 相册选出的一张图片（写在缓存目录，如同相册返回的文件） */
    static String picture(MmApplication app) throws Exception {
        File f = new File(app.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    @Test
    public void nicknameAndAvatarAreChanged() throws Exception {
        MmApplication app = app(PKG + "MyInfoActivity", PKG + "CropImageActivity");
        login(app);
        final Activity a = start(PKG + "MyInfoActivity", new Intent());
        tap(a, R.id.nick_ll);
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.editText1)).setText("");
        input.findViewById(com.cynerio.newlib.R.id.textView3).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) input.findViewById(R.id.editText1)).setText("张小三");
        input.findViewById(com.cynerio.newlib.R.id.textView3).performClick();
        final TextView nick = a.findViewById(R.id.nick_tv);
        waitFor(() -> "张小三".equals(nick.getText().toString()));
        assertEquals("张小三", new ImpLoginEvent(app).getCurrentUser().getUserNick());

        // 头像：从相册选一张，裁剪后上传
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(a, R.id.head_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + "PhotoPicDirActivity", album.getComponent().getClassName());
        Bimp.drr.add(picture(app));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        Activity c = start(PKG + "CropImageActivity", crop);
        tap(c, R.id.crop_ok);
        assertTrue(c.isFinishing());
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        waitFor(() -> !new ImpLoginEvent(app).getCurrentUser().getPortraitUri().isEmpty());
        assertFalse(Bimp.drr.size() > 0);
        // 服务器保存了两项：重新登录后仍是新昵称和头像
        new ImpLoginEvent(app).logout();
        login(app);
        assertEquals("张小三", new ImpLoginEvent(app).getCurrentUser().getUserNick());
        assertFalse(new ImpLoginEvent(app).getCurrentUser().getPortraitUri().isEmpty());
    }
}
