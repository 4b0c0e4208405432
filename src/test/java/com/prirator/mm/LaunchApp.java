package com.prirator.mm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import standin.NetHosApi;
import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launches the manifest's launcher activity under Robolectric, as a person would use the app.
 * -Dsteps="tap:id_or_text[@N],type:field_id=text,pick:list_id[@N]=N,scan:text,photo,camera,hospital:state=N,back,wait" walks on
 * from there.
 * Not a test (surefire's default includes skip the name); run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp") // a phone's screen (Robolectric's default is smaller)
public class LaunchApp {
    private int shot;
    private int toasts;
    /**
     * The screens under the showing one, paused and stopped: one that closes gives way to the screen under it, which gets
     * its result and resumes.
     */
    private final java.util.ArrayDeque<ActivityController<?>> below = new java.util.ArrayDeque<>();
    private ActivityController<?> showing;
    /** The screen that started each screen: a closing screen's result goes to it alone, not to a screen under it. */
    private final java.util.Map<Activity, Activity> opener = new java.util.HashMap<>();

    @Test
    public void start() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        StandInServer.pointAppAt(app, StandInServer.start());
        // The person allows the permissions the app asks for.
        shadowOf((android.app.Application) app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The host is online: its active network is validated (the certificate SDK checks NET_CAPABILITY_VALIDATED).
        android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        showing = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        Activity current = show(showing.get());
        String steps = System.getProperty("steps", "");
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            System.out.println("> " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tap:")) {
                tap(find(current, arg));
            } else if (step.startsWith("scan:")) {
                // the camera reads the code: the scanner screen closes with it, as zxing's CaptureActivity does
                current.setResult(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", arg).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
                current.finish();
            } else if (step.equals("photo")) {
                // the album (or its camera) hands back a photo of the device: a small picture file
                File picture = new File(current.getCacheDir(), "photo" + shot + ".png");
                javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
                if (current instanceof com.prirator.mm.module.activity.PhotoPicDirActivity) {
                    // the app's own album: the picked file goes to Bimp, as its image grid puts it there
                    com.prirator.mm.entity.picselect.Bimp.drr.add(picture.getPath());
                    current.setResult(Activity.RESULT_OK);
                } else {
                    com.yanzhenjie.album.AlbumFile photo = new com.yanzhenjie.album.AlbumFile();
                    photo.setPath(picture.getPath());
                    com.yanzhenjie.album.app.album.AlbumActivity.sResult.onAction(new java.util.ArrayList<>(java.util.Collections.singletonList(photo)));
                    while (shadowOf(current).getNextStartedActivity() != null) {
                        // the album's own screens (its empty-album screen) close with it
                    }
                }
                current.finish();
            } else if (step.equals("camera")) {
                // the front camera opens and its preview hands on 2 s of frames of a plain grey picture, as Camera2Helper
                // hands them to its listener (its YUV_420_888 planes: y, then u and v interleaved, each half of y less one)
                com.prirator.mm.common.view.camera.Camera2Listener camera = (com.prirator.mm.common.view.camera.Camera2Listener) current;
                android.util.Size size = new android.util.Size(1280, 720);
                byte[] y = new byte[size.getWidth() * size.getHeight()], uv = new byte[y.length / 2 - 1];
                java.util.Arrays.fill(y, (byte) 128);
                java.util.Arrays.fill(uv, (byte) 128);
                camera.onCameraOpened(null, "1", size, 90, true);
                for (int frame = 0; frame <= 60; frame++) camera.onPreview(null, y, uv, uv, size, size.getWidth());
            } else if (step.startsWith("hospital:")) {
                hospital(arg);
            } else if (step.startsWith("type:")) {
                ((EditText) find(current, arg.split("=", 2)[0])).setText(arg.split("=", 2)[1]);
            } else if (step.startsWith("pick:")) {
                AdapterView<?> list = (AdapterView<?>) find(current, arg.split("=")[0]);
                int n = Integer.parseInt(arg.split("=")[1]);
                list.performItemClick(list.getChildAt(n), n, list.getItemIdAtPosition(n));
            } else if (step.equals("back")) {
                current.onBackPressed();
            }
            current = show(next(current));
        }
    }

    /**
     * The hospital side (the doctor's workstation) acts on the newest registration: state=N moves it, call calls its
     * patient, says=text writes in its chat, record=field=value;… writes its record, prescribe=text prescribes.
     */
    private static void hospital(String what) {
        String flow = NetHosApi.lastRegistration(), value = what.contains("=") ? what.substring(what.indexOf('=') + 1) : "";
        if (what.startsWith("state=")) NetHosApi.setRegisterState(flow, value);
        else if (what.equals("call")) NetHosApi.call(flow);
        else if (what.startsWith("says=")) NetHosApi.doctorSays(flow, "Text", value);
        else if (what.startsWith("record=")) NetHosApi.writeRecord(flow, value.split("[;=]"));
        else if (what.startsWith("prescribe=")) NetHosApi.prescribe(flow, value);
        System.out.println("   hospital: " + what + " for " + flow);
    }

    /** The activity that the last step started, or the one still showing. */
    private Activity next(Activity current) throws Exception {
        // each step lets 2 s pass on the app's clock (delayed messages such as the splash's) and for its threads
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // the screen started last (earlier starts of the same step are covered by it)
        Intent started = null;
        for (Intent more = shadowOf(current).getNextStartedActivity(); more != null; more = shadowOf(current).getNextStartedActivity()) {
            started = more;
        }
        if (started != null && started.getComponent() != null) {
            ActivityController<?> covered = showing;
            if (!current.isFinishing()) below.push(covered.pause());
            showing = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup();
            opener.put(showing.get(), current);
            if (!current.isFinishing()) covered.stop();
            return showing.get();
        }
        if (!current.isFinishing() || below.isEmpty()) return current;
        showing = below.pop();
        Activity under = showing.restart().get(); // started again before it gets its result, as on a device
        try {
            if (opener.get(current) == under) {
                shadowOf(under).receiveResult(current.getIntent(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
            }
        } catch (RuntimeException startedWithoutResult) {
            // no result is owed
        }
        showing.resume();
        return next(under);
    }

    private Activity show(Activity activity) throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        System.out.println("== showing " + activity.getClass().getName() + " title='" + activity.getTitle() + "'"
                + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        print(root);
        android.app.Dialog dialog = showingDialog(activity);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog:");
            print(dialog.getWindow().getDecorView());
        }
        if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
            toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
            System.out.println("   toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE && root.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/" + (shot++) + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot " + file);
        }
        return activity;
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + " #" + idName(view) + ": " + ((TextView) view).getText());
        }
        if (view instanceof android.webkit.WebView && shadowOf((android.webkit.WebView) view).getLastLoadedUrl() != null) {
            System.out.println("   WebView #" + idName(view) + ": " + page(shadowOf((android.webkit.WebView) view).getLastLoadedUrl()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A web view's address and the text of the page there (Robolectric's WebView loads no page). */
    private static String page(String url) {
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            return url + " " + in.useDelimiter("\\A").next().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        } catch (Exception e) {
            return url;
        }
    }

    /** The first view with this id name or text; "id_or_text@N" the Nth one (rows of a list that share their ids). */
    private View find(View view, String idOrText) {
        boolean nth = idOrText.matches(".*@\\d+");
        int[] left = {nth ? Integer.parseInt(idOrText.substring(idOrText.lastIndexOf('@') + 1)) : 1};
        return find(view, nth ? idOrText.substring(0, idOrText.lastIndexOf('@')) : idOrText, left);
    }

    private View find(View view, String idOrText, int[] left) {
        if ((idOrText.equals(idName(view)) || view instanceof TextView && idOrText.contentEquals(((TextView) view).getText()))
                && --left[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), idOrText, left);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view with this id name or text, in the showing dialog first. */
    private View find(Activity activity, String idOrText) {
        android.app.Dialog dialog = showingDialog(activity);
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), idOrText) : null;
        if (view == null) view = find(activity.getWindow().getDecorView(), idOrText);
        if (view == null) throw new IllegalArgumentException("no view with id or text '" + idOrText + "'");
        return view;
    }

    /** The last dialog shown that still shows on this screen (the latest one may be dismissed, or a screen's below). */
    private static android.app.Dialog showingDialog(Activity activity) {
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context owner = shown.get(i).getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && owner == activity) return shown.get(i);
        }
        return null;
    }

    /**
     * A tap as a finger's: in a list whose rows answer touches (an OnItemTouchListener, as BRVAH's OnItemClickListener) a
     * touch; on a row of a list (ListView, GridView, ExpandableListView) the list's item click; else the click of the view or
     * of its nearest clickable ancestor, or a touch where none is clickable.
     */
    private static void tap(View view) {
        View clickable = null;
        for (View v = view, row = view; v != null; row = v, v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (clickable == null && v != view && v instanceof android.widget.AbsListView) {
                android.widget.AbsListView list = (android.widget.AbsListView) v;
                int n = list.getPositionForView(row);
                if (list.getAdapter().isEnabled(n)) list.performItemClick(row, n, list.getItemIdAtPosition(n));
                return;
            }
            if (clickable == null && v.isClickable()) clickable = v;
            if (v instanceof android.support.v7.widget.RecyclerView
                    && !org.robolectric.util.ReflectionHelpers.<java.util.List<?>>getField(v, "mOnItemTouchListeners").isEmpty()) {
                touch(view);
                return;
            }
        }
        if (clickable != null) clickable.performClick();
        else touch(view);
    }

    /** A finger's tap on the view's centre, sent to its window (lists whose rows answer touches, not clicks). */
    private static void touch(View view) {
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true); // scrolled into sight first
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
