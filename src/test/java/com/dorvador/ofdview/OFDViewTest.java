package com.dorvador.ofdview;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OFDViewTest {
    private final List<Throwable> errors = new ArrayList<>();
    private boolean loaded;

    /** Loads the way OfdActivity does (configure, load, then show), and waits for the open task's answer. */
    private void open(OFDView.Configurator configurator, Activity activity, OFDView view) throws Exception {
        configurator.defaultPage(0).swipeVertical(true).enabledScale(true).enableDoubleTap(true)
                .onLoad(() -> loaded = true).onError(errors::add).load();
        activity.setContentView(view);
        for (int i = 0; i < 100 && errors.isEmpty() && !loaded; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void openingADocumentEndsOnTheRendererLibrariesMissing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getFilesDir(), "record.ofd");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("PK".getBytes());
        }
        OFDView view = new OFDView(activity);
        open(view.fromFile(file, null), activity, view);
        assertFalse(loaded);
        assertEquals(1, errors.size());
        assertTrue(String.valueOf(errors.get(0)), errors.get(0) instanceof LinkageError);
    }

    @Test
    public void unreadableSourcesAreRefusedBeforeTheRenderer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView view = new OFDView(activity);
        open(view.fromFile(new File(activity.getFilesDir(), "missing.ofd"), "pw"), activity, view);
        assertTrue(errors.get(0) instanceof IOException);
        assertEquals("File is not readable", errors.get(0).getMessage());

        errors.clear();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView bytesView = new OFDView(other);
        open(bytesView.fromFile((byte[]) null, null), other, bytesView);
        assertEquals("ofd buffer is null", errors.get(0).getMessage());
    }
}
