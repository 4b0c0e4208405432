/*
 * Checks that a doctor's call carrying settledCode "1" in the waiting hall leads to WebActivity.
 * The intent's data URL must end in /patApp/h5/consult/ followed by the flow, and the web view
 * must load exactly that URL. The server page at that address must contain the consultation text.
 * The test then asks the page's JavaScript bridge for an image and writes a three-byte file into
 * the cache. It hands that file to the album picker's static result callback and expects the page
 * to receive uploadImg with a JSON array holding the file's Base64.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.health.internethospital.NetHosTestBase;
import com.health.internethospital.R;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import standin.NetHosApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Zhejiang-type hospital's call opens the registration's H5 consultation page (its chat); its image upload hands the picked picture to the page as Base64. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends NetHosTestBase {

    @Test
    public void theH5PageGetsThePickedPicture() throws Exception {
        login("Y");
        // The doctor flow "DOC3" given here matches the docFlow in the call message below.
        String flow = register("D201", "DOC3", "0");
        NetHosApi.setRegisterState(flow, "8");
        WaitingHallActivity hall = Robolectric.buildActivity(WaitingHallActivity.class).setup().get();
        hall.receiveMessage("{\"type\":\"DocCall\",\"registerFlow\":\"" + flow
                + "\",\"docFlow\":\"DOC3\",\"docName\":\"张医生\",\"settledCode\":\"1\",\"visitTypeCode\":\"1\"}");
        dialog(hall).getView().findViewById(R.id.tv_enter).performClick();
        waitFor(() -> shadowOf(hall).peekNextStartedActivity() != null);
        Intent intent = shadowOf(hall).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("data").endsWith("/patApp/h5/consult/" + flow));

        // Storage permissions are granted before the page is built, since the picked picture is
        // read back from a file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(intent.getStringExtra("data"), shadowOf(web).getLastLoadedUrl());
        // fetch reads the same URL from the server directly; the web view itself does not render
        // content under Robolectric.
        assertTrue(new String(fetch(intent.getStringExtra("data")), "UTF-8").contains("<h3>图文问诊</h3><p>医生：您好，我是接诊医生，请描述您的症状。</p>"));
        // JavaScriptinterface is an inner class, so its instance is created through the activity
        // with page.new.
        page.new JavaScriptinterface().jsCallUploadImage("1", 1);
        File picture = new File(app.getCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // Calling the picker's static sResult callback directly delivers the one-file selection
        // without opening the album screen.
        AlbumActivity.sResult.onAction(result);
        waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        // The bytes {1, 2, 3} encode to "AQID", so the expected script is
        // javascript:uploadImg('["AQID"]'). NO_WRAP keeps a trailing newline out of that string.
        assertEquals("javascript:uploadImg('[\"" + Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP) + "\"]')",
                shadowOf(web).getLastEvaluatedJavascript());
    }
}
