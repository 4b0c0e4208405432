/*
 * Saves an image named by page script to app storage and the device gallery. saveImg posts to the
 * web view's thread, where Glide decodes the URL as a bitmap. Success passes the bitmap to
 * saveBitmap, and failure shows a toast. saveBitmap writes a JPEG into the app's external Pictures
 * directory, creating it through fileIsExist, then registers the file with MediaStore and the
 * media scanner.
 */
package com.health.internethospital.view.js;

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

    public DownLoad(Object ctx) {
        name = "DownLoad";
        sitCtx(ctx);
    }

    @JavascriptInterface
    public final void saveImg(final String url) {
        // Without a host Activity there is nothing to load into or report to, so the request is
        // dropped.
        if (gitActvity() == null) {
            return;
        }
        // JavascriptInterface methods run on a background thread, so the Glide request is started
        // from the web view's thread instead.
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

    // 保存图片到应用的图片目录，并通知相册
    public void saveBitmap(Bitmap bitmap) {
        try {
            // The file is named after the current time in milliseconds, so saves made in different
            // milliseconds get different files.
            String bmName = System.currentTimeMillis() + ".jpg";
            File targetPath = gitActvity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (!fileIsExist(targetPath.getPath())) {
                Log.d("Save Bitmap", "TargetPath isn't exist");
            } else {
                File filePhoto = new File(targetPath, bmName);
                FileOutputStream fos = new FileOutputStream(filePhoto);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
                Toast.makeText(gitActvity(), "图片已经保存在" + targetPath.getPath(), Toast.LENGTH_LONG).show();

                try {
                    // insertImage adds a copy to the gallery. A missing file is only logged, so
                    // the scanner broadcast still runs.
                    MediaStore.Images.Media.insertImage(gitActvity().getContentResolver(), filePhoto.getAbsolutePath(), bmName, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                gitActvity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePhoto)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true when the directory already exists, otherwise whether mkdirs managed to create
     * it.
     */
    public boolean fileIsExist(String fileName) {
        File f = new File(fileName);
        if (!f.exists()) {
            return f.mkdirs();
        }
        return true;
    }
}
