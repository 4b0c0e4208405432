/*
 * Exercises OFDView end to end on the record package that MainApi.ofdPackage supplies: opening
 * from files and bytes, refusal of bad sources and passwords, navigation, metadata, text,
 * attachments, seals, annotations, watermarks, page deletion, saving and export, and two touch
 * cases. Every load goes through open, which records errors and success in the shared errors and
 * loaded fields, so those fields describe only the latest load. The opened helpers wrap open and
 * assert that the load succeeded, while the refusal tests call open directly and read errors
 * instead.
 */
package com.dorvador.ofdview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.dorvador.api.OfdApi;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.models.OFDText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import standin.MainApi;
import standin.ShadowOfdNative;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OFDViewTest {
    /**
     * Filled by the onError callback and cleared at the start of each open, so errors.get(0) is
     * the first error of the most recent load.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private boolean loaded;

    /** Loads the way OfdActivity does (configure, load, then show), and waits for the open task's answer. */
    private void open(OFDView.Configurator configurator, Activity activity, OFDView view) throws Exception {
        errors.clear();
        loaded = false;
        configurator.defaultPage(0).swipeVertical(true).enabledScale(true).enableDoubleTap(true)
                .onLoad(() -> loaded = true).onError(errors::add).load();
        activity.setContentView(view);
        // Polls up to 400 times at 50 ms, about twenty seconds, stopping at the first error or at
        // the load; it asserts nothing, so callers decide which outcome they expect.
        for (int i = 0; i < 400 && errors.isEmpty() && !loaded; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** A new view on a new activity, loaded from what source gives it. */
    private OFDView opened(Function<OFDView, OFDView.Configurator> source) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView view = new OFDView(activity);
        open(source.apply(view), activity, view);
        // The error list goes into the failure message, so a failed load shows why.
        assertTrue(String.valueOf(errors), loaded);
        return view;
    }

    /** The stand-in server's medical record (two pages, an attachment, a seal), opened from a file. */
    private OFDView opened(File file) throws Exception {
        // Written only when absent, so a record.ofd that a test has saved is read back as saved,
        // not overwritten; deletesAPageSavesWithItsAnnotationsAndExportsAPicture relies on this.
        if (!file.exists()) Files.write(file.toPath(), MainApi.ofdPackage("record.ofd"));
        return opened(view -> view.fromFile(file, null));
    }

    private OFDView opened() throws Exception {
        return opened(new File(RuntimeEnvironment.getApplication().getFilesDir(), "record.ofd"));
    }

    @Test
    public void opensARecordAsAFileAndAsBytesAndShowsItsPages() throws Exception {
        OFDView view = opened();
        assertEquals(2, view.getPageCount());
        assertArrayEquals(new float[]{210, 297}, view.getDocument().getPageWH(1), 0);
        // The visible parts fill in after the load; this waits up to 400 rounds of 50 ms for at
        // least one of them.
        for (int i = 0; i < 400 && view.getCacheManager().getVisibleParts().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertFalse(view.getCacheManager().getVisibleParts().isEmpty());
        // A 210 by 297 page at 96 dpi and scale 1 comes to 210 / 25.4 × 96 ≈ 793.7, so 794, by 297
        // / 25.4 × 96 ≈ 1122.5, so 1123 pixels.
        Bitmap page = view.getDocument().renderPageBitmap(0, null, 96, 1);
        assertEquals(794, page.getWidth());
        assertEquals(1123, page.getHeight());
        assertEquals(Color.WHITE, page.getPixel(400, 500));

        byte[] record = MainApi.ofdPackage("record.ofd");
        // The same package as raw bytes goes through the byte-array overload of fromFile and must
        // load to the same two pages.
        assertEquals(2, opened(bytes -> bytes.fromFile(record, null)).getPageCount());
    }

    @Test
    public void aFileThatIsNoOfdPackageOrAWrongPasswordIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(activity.getFilesDir(), "record.ofd");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the two ZIP signature letters, so the file exists but is no complete package,
            // and the load fails with the file-open message rather than the unreadable-file one.
            out.write("PK".getBytes());
        }
        OFDView view = new OFDView(activity);
        open(view.fromFile(file, null), activity, view);
        assertEquals("open file failed!", errors.get(0).getMessage());

        // The package is locked with password 1234: OfdApi with the options shown returns
        // BAD_PASSWORD, a view given 0000 fails to open the buffer, and only 1234 loads.
        byte[] locked = withEncryption(MainApi.ofdPackage("record.ofd"), "1234");
        OfdApi api = new OfdApi();
        assertEquals(ShadowOfdNative.BAD_PASSWORD, (int) api.openFile(locked, "{\"FileType\":\"0000\"}").getErrorcode());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView wrong = new OFDView(other);
        open(wrong.fromFile(locked, "0000"), other, wrong);
        assertEquals("open buffer failed!", errors.get(0).getMessage());
        opened(right -> right.fromFile(locked, "1234"));
    }

    @Test
    public void unreadableSourcesAreRefusedBeforeTheRenderer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView view = new OFDView(activity);
        // A file that does not exist is rejected with an IOException of its own rather than a
        // renderer error.
        open(view.fromFile(new File(activity.getFilesDir(), "missing.ofd"), "pw"), activity, view);
        assertTrue(errors.get(0) instanceof IOException);
        assertEquals("File is not readable", errors.get(0).getMessage());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        OFDView bytesView = new OFDView(other);
        // The cast picks the byte-array overload of fromFile; a null buffer is refused with its
        // own message.
        open(bytesView.fromFile((byte[]) null, null), other, bytesView);
        assertEquals("ofd buffer is null", errors.get(0).getMessage());
    }

    @Test
    public void jumpsZoomsAndTurnsTheRecord() throws Exception {
        OFDView view = opened();
        view.jumpTo(1, false);
        // Runs work posted to the main looper so the jump has taken effect before the current page
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(1, view.getCurrentPage());
        view.zoomTo(2f);
        assertEquals(2f, view.getZoom(), 0.01f);
        view.setSwipeVertical(false);
        assertFalse(view.isSwipeVertical());
        view.setProtectEye(true, Color.YELLOW);
        assertTrue(view.isProtectEye());
    }

    @Test
    public void readsTheRecordsMetadataTextAttachmentAndSeal() throws Exception {
        OFDView view = opened();
        assertEquals("出院记录", view.getStandardMetadata().get("Title"));
        assertEquals("ZY2026001", view.getCustomMetadata().get("inpatientUniqueIdentifier"));
        assertEquals("内科", view.getAllMetadata().get("dischargeDepartment"));
        List<OFDText> texts = view.getDocumentTextInfo(0, null, 0, 0);
        assertEquals(3, texts.size());
        assertEquals("出院诊断：急性支气管炎，治愈出院。", texts.get(2).getText());
        assertEquals(1, view.getAttachmentCount());
        assertEquals("检验结果", view.getAttachmentInfo(null).get(0).getName());
        File lab = new File(view.getContext().getFilesDir(), "lab.txt");
        // The attachment is found by its name and written to lab.txt, whose UTF-8 text is then
        // checked.
        assertTrue(view.exportAttachment(lab.getPath(), "检验结果"));
        assertTrue(new String(Files.readAllBytes(lab.toPath()), StandardCharsets.UTF_8).startsWith("血常规"));
        assertEquals(1, view.getSignaturesCount());
        assertEquals(2, view.getSignaturesInfo().get(0).getSignStampList().get(0).getPage());
    }

    @Test
    public void keepsAnnotationsByIdOnTheirPage() throws Exception {
        OFDView view = opened();
        OFDAnnotation note = new OFDAnnotation();
        note.setType(OFDAnnotation.TYPE_PATH);
        note.setBoundary(new RectF(20, 60, 120, 80));
        long id = view.addAnnotation(0, note);
        assertTrue(id > 0);
        assertEquals(1, view.getOFDAnnotationCount(0));
        assertEquals(0, view.getOFDAnnotationCount(1));
        assertEquals(OFDAnnotation.TYPE_PATH, view.getOFDAnnotationByID(0, id).getType());
        // Page 0 has only this one annotation, yet index 1 returns it: lookup by index counts from
        // one, while pages count from zero.
        assertEquals(new RectF(20, 60, 120, 80), view.getOFDAnnotationByIndex(0, 1).getBoundary());
        assertTrue(view.deleteAnnotation(0, id));
        assertEquals(0, view.getOFDAnnotationCount(0));
    }

    @Test
    public void addsAWatermarkToTheChosenPage() throws Exception {
        OFDView view = opened();
        // The single-element list puts the watermark on page 1 only, which is why page 0 still
        // counts no annotations and the mark is read from page 1.
        view.addWaterMark(30f, 100f, 40, 45, true, Color.RED, false, 50, "仅供复印", Collections.singletonList(1));
        assertEquals(0, view.getOFDAnnotationCount(0));
        OFDAnnotation mark = view.getOFDAnnotationByPage(1).get(0);
        assertEquals(OFDAnnotation.TYPE_WATERMARK, mark.getType());
        assertEquals("仅供复印", mark.getParameters().get("Text"));
        assertTrue(view.isModify());
    }

    @Test
    public void noSealDeviceSoSigningAndVerifyingAreRefused() throws Exception {
        OFDView view = opened();
        // No OES plugin is present, so every seal query answers empty or null and signing and
        // verifying fail; the direct OfdApi calls show the same refusal as NO_SEAL.
        assertTrue(view.getOESPlugins().isEmpty());
        assertTrue(view.getSealList("Default", "123456").isEmpty());
        assertNull(view.getSealInfo("Default", "1", "123456"));
        assertFalse(view.signatureSign(100f, 100f, 0, "Default", "1", "123456"));
        assertFalse(view.signatureVerify("11"));
        OfdApi api = new OfdApi();
        api.openFile(MainApi.ofdPackage("record.ofd"), null);
        assertEquals(ShadowOfdNative.NO_SEAL, (int) api.sign("{}").getErrorcode());
        assertEquals(ShadowOfdNative.NO_SEAL, (int) api.verify("{}").getErrorcode());
    }

    @Test
    public void deletesAPageSavesWithItsAnnotationsAndExportsAPicture() throws Exception {
        OFDView view = opened();
        OFDAnnotation note = new OFDAnnotation();
        note.setType(OFDAnnotation.TYPE_PATH);
        // The note goes on page 1, the page that survives; after page 0 is deleted it becomes page
        // 0, and the reopened file finds it there by the same id.
        long id = view.addAnnotation(1, note);
        assertTrue(view.deleteDocPages(Collections.singletonList(0)));
        assertEquals(1, view.getDocument().getPageCount());
        assertTrue(view.save());
        File png = new File(view.getContext().getFilesDir(), "page.png");
        // Exported at 96 dpi, the remaining page gives the same 1123-pixel height as the rendered
        // page above, and its corner pixel must be opaque white.
        assertTrue(view.exportPictuare(png.getPath(), "PNG", null, null, false, 96, 100, 0, 0));
        BufferedImage image = ImageIO.read(png);
        assertEquals(1123, image.getHeight());
        assertEquals(0xFFFFFFFF, image.getRGB(10, 10));
        // A .pdf target is refused, unlike save() to the package itself.
        assertFalse(view.saveAs(new File(png.getParent(), "record.pdf").getPath()));

        // record.ofd exists by now, so opened(File) reads what save() wrote instead of writing a
        // fresh two-page package.
        OFDView saved = opened(new File(png.getParent(), "record.ofd"));
        assertEquals(1, saved.getPageCount());
        assertEquals(OFDAnnotation.TYPE_PATH, saved.getOFDAnnotationByID(0, id).getType());
    }

    @Test
    public void deletingOnePageLeavesTheOtherShown() throws Exception {
        OFDView view = opened();
        assertTrue(view.deleteDocPage(0));
        assertEquals(1, view.getPageCount());
    }

    /** A finger held still in a shape mode that long-press operates starts the shape on the UI thread, not on the timer's. */
    @Test
    public void aLongPressStartsTheShapeOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A thread-safe list, since the long-press timer may call into the view from another
        // thread while the test thread polls the list.
        List<Thread> threads = new java.util.concurrent.CopyOnWriteArrayList<>();
        OFDView view = new OFDView(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                threads.add(Thread.currentThread());   // the shape handler's first call on a press
                super.requestDisallowInterceptTouchEvent(disallow);
            }
        };
        open(view.fromFile(MainApi.ofdPackage("record.ofd"), null), activity, view);
        assertTrue(String.valueOf(errors), loaded);
        view.setLongPressOperateAnno(true);
        view.setMode(OFDView.MODE_RECTANGLE);
        // The form of MotionEvent.obtain that takes pointer arrays is used because only it lets
        // the pointer's tool type be set to finger.
        MotionEvent.PointerProperties finger = new MotionEvent.PointerProperties();
        finger.toolType = MotionEvent.TOOL_TYPE_FINGER;
        MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
        at.x = view.getContentRect().centerX();
        at.y = view.getContentRect().centerY();
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1,
                new MotionEvent.PointerProperties[]{finger}, new MotionEvent.PointerCoords[]{at}, 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 0; i < 250 && threads.isEmpty(); i++) {   // the long-press timer fires
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Exactly one call, made on this test thread, which is the thread that runs the main
        // looper under Robolectric.
        assertEquals(Collections.singletonList(Thread.currentThread()), threads);
    }

    /** A finger that drags out of the content leaves the event it moves with as it was, though the framework reuses the recycled earlier one for it. */
    @Test
    public void draggingOutOfTheContentLeavesTheReusedEventAlone() throws Exception {
        OFDView view = opened();
        float x = view.getContentRect().centerX(), y = view.getContentRect().centerY();
        long now = android.os.SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        // After recycle, the next obtain may hand back this same object, so the move below can be
        // the very event the view saw on down.
        down.recycle();   // as the framework does once the event is dispatched
        MotionEvent out = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, view.getContentRect().right + 10, y, 0);
        view.dispatchTouchEvent(out);
        // The view must not rewrite the action of the event it was given, even if it once held
        // that object as its down event.
        assertEquals(MotionEvent.ACTION_MOVE, out.getAction());
    }

    /** The package with an Encryptions.xml naming the SHA-256 of its password. */
    private static byte[] withEncryption(byte[] ofd, String password) throws Exception {
        // Lowercase hex of the SHA-256 digest, two digits per byte, so a byte 0x0a becomes 0a and
        // the 32 bytes give 64 characters.
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(ofd)); ZipOutputStream out = new ZipOutputStream(buffer)) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // The fresh entries keep only each name; the data is copied one byte at a time
                // until read answers -1 at the entry's end.
                out.putNextEntry(new ZipEntry(e.getName()));
                for (int b; (b = in.read()) >= 0; ) out.write(b);
            }
            out.putNextEntry(new ZipEntry("Encryptions.xml"));
            out.write(("<ofd:Encryptions xmlns:ofd=\"http://www.ofdspec.org/2016\"><ofd:Password>" + hex
                    + "</ofd:Password></ofd:Encryptions>").getBytes(StandardCharsets.UTF_8));
        }
        // Read only after the try block, because closing the ZipOutputStream writes the archive's
        // end records; before that the bytes would be incomplete.
        return buffer.toByteArray();
    }
}
