/*
 * Robolectric tests of the member-info screens, driven by the ScreenSteps helpers: nickname and
 * avatar changes, a camera avatar, camera use across recreation, and a real-name appeal. Hand-offs
 * between activities are simulated. Each test reads the next started intent from the shadow,
 * starts the target screen with that intent, and returns results with receiveResult. A picture
 * choice is faked by adding a real file path to the static Bimp.drr list before the album result
 * is delivered.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import static com.prirator.mm.module.activity.ScreenSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 会员信息：修改昵称与头像，实名冲突申诉
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoScreensTest {
    /**
     * Prefix for the fully qualified activity names that are passed to app and start and compared
     * with the class names of started intents.
     */
    private static final String PKG = "com.prirator.mm.module.activity.";

    /** 相册选出的一张图片（写在缓存目录，如同相册返回的文件） */
    static String picture(MmApplication app) throws Exception {
        // Writes a real 64×48 PNG into the app cache so code that later decodes or uploads the
        // path finds actual image data; each call overwrites the same file.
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
        // The label changes only after the server answers, so it is polled. The stored current
        // user is also checked, not just the label.
        waitFor(() -> "张小三".equals(nick.getText().toString()));
        assertEquals("张小三", new ImpLoginEvent(app).getCurrentUser().getUserNick());

        // 头像：从相册选一张，裁剪后上传
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(a, R.id.head_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + "PhotoPicDirActivity", album.getComponent().getClassName());
        // Bimp.drr is static and shared. Adding the path before receiveResult is what makes a
        // picture appear chosen when the album result arrives.
        Bimp.drr.add(picture(app));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        // The crop intent sent by the info screen is replayed into a real CropImageActivity so
        // that its own result intent can be handed back.
        Activity c = start(PKG + "CropImageActivity", crop);
        tap(c, R.id.crop_ok);
        assertTrue(c.isFinishing());
        // The portrait URI is polled because it becomes non-empty only after the cropped image has
        // been uploaded.
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        waitFor(() -> !new ImpLoginEvent(app).getCurrentUser().getPortraitUri().isEmpty());
        // The shared list must be empty after the upload; a leftover path would be picked up by
        // the next picture flow that reads Bimp.drr.
        assertFalse(Bimp.drr.size() > 0);
        // 服务器保存了两项：重新登录后仍是新昵称和头像
        new ImpLoginEvent(app).logout();
        login(app);
        assertEquals("张小三", new ImpLoginEvent(app).getCurrentUser().getUserNick());
        assertFalse(new ImpLoginEvent(app).getCurrentUser().getPortraitUri().isEmpty());
    }

    /** 头像改为拍照：相机把照片写进给它的地址，回来后进入裁剪 */
    @Test
    public void cameraPhotoGoesToCrop() throws Exception {
        MmApplication app = app(PKG + "MyInfoActivity");
        login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Marks external storage as mounted so that the screen can place the camera's output file
        // there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity a = start(PKG + "MyInfoActivity", new Intent());
        tap(a, R.id.head_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_photo).performClick();
        Intent camera = shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The output URI path has the form /external/<relative path>. Stripping the prefix and
        // resolving against external storage gives the file the camera writes, e.g.
        // /external/a/b.jpg becomes <external storage>/a/b.jpg.
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // external-path "external"：地址即外部存储下的文件
        try (OutputStream o = new FileOutputStream(new File(Environment.getExternalStorageDirectory(),
                out.getPath().substring("/external/".length())))) {
            // Writes a non-empty bitmap so that the crop path can later be checked for a length
            // above zero.
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(a).getNextStartedActivity();
        assertEquals(PKG + "CropImageActivity", crop.getComponent().getClassName());
        // The crop screen receives a plain file path in the "path" extra, not the content URI, and
        // that file must already hold the photo bytes.
        assertTrue(new File(crop.getStringExtra("path")).length() > 0);
    }

    /** 相机在前台时本页被系统重建：回来后照样裁剪那张照片 */
    @Test
    public void cameraPhotoSurvivesRecreation() throws Exception {
        MmApplication app = app(PKG + "MyInfoActivity");
        login(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Built with a controller instead of start so that the same activity can be recreated in
        // the middle of the flow.
        ActivityController<MyInfoActivity> c = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup();
        tap(c.get(), R.id.head_iv);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_photo).performClick();
        Intent camera = shadowOf(c.get()).getNextStartedActivity();
        // Recreation destroys the instance that launched the camera. The result goes to the new
        // instance, which must still know which file the camera was given.
        c.recreate();
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, null);
        // Only the file names are compared, because the URI and the crop path differ in form.
        // Matching names show that the recreated screen cropped the same photo.
        String name = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        assertEquals(name, new File(shadowOf(c.get()).getNextStartedActivity().getStringExtra("path")).getName());
    }

    /** 申诉：已填手机号，改姓名并附身份证照片提交；申诉记录与详情可查 */
    @Test
    public void nameAppealIsSubmittedAndListed() throws Exception {
        MmApplication app = app(PKG + "MyInfoActivity", PKG + "AppealInfoActivity", PKG + "AppealActivity");
        // 新版账号（申诉入口只对它们显示）以手势 1…6 登录
        Activity verify = start(PKG + "LoginGLockVerifyActivity", new Intent().putExtra("USER_PHONE", "13800000019"));
        // Draws the six-point pattern with the gesture test's helper; the verify screen finishes
        // once the pattern is accepted, which stands in for login in this test.
        GestureAccountScreensTest.draw(verify, 1, 2, 3, 4, 5, 6);
        waitFor(verify::isFinishing);
        Activity info = start(PKG + "MyInfoActivity", new Intent());
        tap(info, R.id.user_info_appeal_tv);
        final Activity his = start(PKG + "AppealInfoActivity", shadowOf(info).getNextStartedActivity());
        // The history hint being hidden is the sign that the appeal page has finished loading
        // before the new-appeal tap.
        waitFor(() -> his.findViewById(R.id.appeal_his_tv).getVisibility() == View.GONE);
        tap(his, R.id.appeal_tv);

        final Activity a = start(PKG + "AppealActivity", shadowOf(his).getNextStartedActivity());
        // The phone field is prefilled from the account that just signed in.
        assertEquals("13800000019", ((TextView) a.findViewById(R.id.editText1)).getText().toString());
        // Submission checks run in order: the name is required, then the name must differ from the
        // current one, then an ID photo is needed. Each failing check stops with a toast.
        tap(a, R.id.reg_title_right_tx);
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText2, "吴九");
        tap(a, R.id.reg_title_right_tx);
        assertEquals("内容未修改", ShadowToast.getTextOfLatestToast());
        type(a, R.id.editText2, "吴久");
        type(a, R.id.editText3, "姓名登记有误");
        tap(a, R.id.reg_title_right_tx);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        tap(a, R.id.imageView1);
        ShadowDialog.getLatestDialog().findViewById(R.id.from_album).performClick();
        Intent album = shadowOf(a).getNextStartedActivity();
        Bimp.drr.add(picture(app));
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        // textView1 becomes visible once a picture is attached; it is also the control that
        // removes the picture.
        waitFor(() -> a.findViewById(com.cynerio.newlib.R.id.textView1).getVisibility() == View.VISIBLE);
        // 删除已选照片后提交，仍须先上传照片
        tap(a, com.cynerio.newlib.R.id.textView1);
        // With the picture removed the photo check fires again, which shows that removal clears
        // the attachment and not just its view.
        tap(a, R.id.reg_title_right_tx);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        Bimp.drr.add(picture(app));
        // The album intent captured earlier is reused to deliver a second result with the new
        // path.
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, null);
        waitFor(() -> a.findViewById(com.cynerio.newlib.R.id.textView1).getVisibility() == View.VISIBLE);
        tap(a, R.id.reg_title_right_tx);
        // A successful submit finishes the screen, shows a toast and starts MainTabActivity.
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PKG + "MainTabActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        final Activity again = start(PKG + "AppealInfoActivity", new Intent());
        final ListView list = again.findViewById(com.cynerio.newlib.R.id.listView);
        // Exactly one record is expected: the appeal just submitted.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Activity detail = start(PKG + "AppealDetalActivity", shadowOf(again).getNextStartedActivity());
        assertEquals("吴久", ((TextView) detail.findViewById(R.id.appeal_name_tv)).getText().toString());
        assertEquals("姓名登记有误", ((TextView) detail.findViewById(R.id.appeal_describ_tv)).getText().toString());
        tap(detail, R.id.imageView1);
        // Starting the image viewer with the detail screen's intent checks that the attached ID
        // photo can be opened from the record.
        start(PKG + "MyCaseImageActivity", shadowOf(detail).getNextStartedActivity());
    }
}
