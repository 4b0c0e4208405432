/*
 * Saves an image named by a URL from page JavaScript. saveImg has Glide load it as a Bitmap on the
 * UI thread. On success, saveBitmap writes it as a JPEG into the app's external pictures
 * directory, inserts it into the media store and broadcasts a media scan. Load or write failures
 * show a toast.
 */
package com.prirator.mm.js;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DownLoad extends BaseJs {
    public DownLoad(Object act) {
        name = "DownLoad";
        sitCtx(act);
    }

    @JavascriptInterface
    public final void saveImg(final String url) {

        // Nothing happens when no Activity can be resolved, since Glide.with and the toasts need
        // one.
        if (gitActvity() != null) {
            // The Glide request is started from the WebView's UI thread rather than the JavaScript
            // bridge thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(gitActvity())
                            .asBitmap()
                            .load(url)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    saveBitmap(resource);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    Toast.makeText(gitActvity(), "图片保存失败", Toast.LENGTH_LONG).show();
                                }
                            });
                }
            });
        }
    }

    /**
     * 把Bitmap 图片保存到本地
     */
    public void saveBitmap(Bitmap bmp) {
        try {
            // The millisecond clock keeps names distinct unless two saves share a millisecond;
            // then the later one overwrites the earlier, because FileOutputStream truncates.
            String fileName = System.currentTimeMillis() + ".jpg";  // 为了不重复
            File appDir = gitActvity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // fileIsExist creates the directory when it is missing, so this branch runs only if it
            // could not be made.
            if (!fileIsExist(appDir.getPath())) {
                Log.d("Save Bitmap", "TargetPath isn't exist");
                Toast.makeText(gitActvity(), "图片保存失败", Toast.LENGTH_LONG).show();
            } else {
                File file = new File(appDir, fileName);
                FileOutputStream fos = new FileOutputStream(file);
                // JPEG at quality 80 on the 0–100 scale.
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                Toast.makeText(gitActvity(), "图片已经保存在" + appDir.getPath(), Toast.LENGTH_LONG).show();
                try {  //这里把文件插入到系统图库
                    // A FileNotFoundException here only prints the trace; the scan broadcast below
                    // still runs.
                    MediaStore.Images.Media.insertImage(gitActvity().getContentResolver(), file.getAbsolutePath(), fileName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the file at its saved path.
                gitActvity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (gitActvity() != null) {
                Toast.makeText(gitActvity(), "图片保存失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Returns true if the path exists or mkdirs creates it along with any missing parents,
     * otherwise false.
     */
    public boolean fileIsExist(String dirPath) {
        File appDir = new File(dirPath);
        if (appDir.exists()) {
            return true;
        } else {
            boolean isCreated = appDir.mkdirs();
            if (isCreated) return true;
            else return false;
        }
    }
}
