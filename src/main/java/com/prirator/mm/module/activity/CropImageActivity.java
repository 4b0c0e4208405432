/*
 * Decodes the image at the given path and displays it. On confirm, it cuts the centred square,
 * scales it down if larger than the limit, writes a JPEG into the app cache directory and returns
 * the new file's path. Cancelling returns no result.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.module.BasicActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪头像：取图片中间的正方形，缩小后存为 jpg，以 "path" 返回（请求码 8239）
 */
public class CropImageActivity extends BasicActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 8239;
    /**
     * Upper bound in pixels for the output side. Smaller squares keep their own size.
     */
    private static final int MAX_SIZE = 480;
    private Bitmap mBitmap;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initViewTitleNoButton();
        tv_title_name.setText("裁剪图片");
        img_title_back.setOnClickListener(this);
        findViewById(R.id.crop_ok).setOnClickListener(this);
        String path = getIntent().getStringExtra("path");
        // A null path or an undecodable file leaves mBitmap null, and the page finishes at once.
        mBitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (mBitmap == null) {
            AbToastUtil.showToast(this, "图片读取失败");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(mBitmap);
    }

    @Override
    public void onClick(View v) {
        // Any click other than confirm, such as title back, finishes without setting a result, so
        // the caller sees a cancel.
        if (v.getId() != R.id.crop_ok) {
            finish();
            return;
        }
        // Centre crop example: for a 1200×800 image, side is 800, the x offset is (1200−800)/2 =
        // 200 and the y offset is 0. That 800 square is then scaled to 480×480.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2,
                (mBitmap.getHeight() - side) / 2, side, side);
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        // The timestamped name gives each crop its own file in the cache directory.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // JPEG at quality 90 of 100. try-with-resources closes the stream even if writing
            // fails.
            square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            AbToastUtil.showToast(this, "图片保存失败");
            return;
        }
        // The output path goes back under the same "path" key used for the input.
        setResult(RESULT_OK, new Intent().putExtra("path", out.getPath()));
        finish();
    }
}
