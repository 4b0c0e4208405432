/*
 * Tapping the album icon on the consult page must launch the album library's AlbumActivity. A pick
 * delivered through the library's static result callback must then land in the activity's private
 * imageFile list, which is read by reflection.
 */
package com.health.internethospital.ui.activity;

import android.Manifest;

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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stand-alone consult page: 图片 opens the album for up to four pictures and takes the picked ones. */
@RunWith(RobolectricTestRunner.class)
public class ConsultHomeActivityTest extends NetHosTestBase {

    @Test
    public void picksPicturesFromTheAlbum() throws Exception {
        // The storage permissions are granted first, so the permission check lets the album click
        // go straight to AlbumActivity.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConsultHomeActivity activity = Robolectric.buildActivity(ConsultHomeActivity.class).setup().get();
        activity.findViewById(R.id.iv_album).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File picture = new File(app.getCacheDir(), "leg.jpg");
        // An empty file is enough, because only its path is handed back in the result.
        new FileOutputStream(picture).close();
        AlbumFile picked = new AlbumFile();
        picked.setPath(picture.getPath());
        ArrayList<AlbumFile> result = new ArrayList<>();
        result.add(picked);
        // sResult is the callback the library keeps statically for the open album. Calling it
        // directly plays the user's confirmation of one picked file.
        AlbumActivity.sResult.onAction(result);
        // imageFile has no accessor, so reflection reads it. A size of 1 means the one picked path
        // was taken.
        java.lang.reflect.Field files = ConsultHomeActivity.class.getDeclaredField("imageFile");
        files.setAccessible(true);
        assertEquals(1, ((java.util.List<?>) files.get(activity)).size());
    }
}
