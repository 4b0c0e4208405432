/*
 * Downloads an OFD document from the URL in the start intent and shows it in an OFDView bound by
 * ButterKnife. The file is saved in the app's external Downloads directory under the title plus
 * .ofd, and any older copy is replaced. On success the viewer is opened on the UI thread; on
 * failure the screen closes. The download helper is kept in a field so onDestroy can close it, and
 * the asset helpers copy a bundled asset into the cache and then to a target path.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import butterknife.ButterKnife;

import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.DownLoadUtil;
import com.prirator.mm.module.BasicActivity;
import com.dorvador.ofdview.OFDView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OfdActivity extends BasicActivity {

    private static final String ARG_PARAM = "title";
    private static final String ARG_PARAM2 = "url";
    /**
     * Assigned through the generated binding when ButterKnife.bind runs; it is null until then.
     */
    OFDView ofd;

    private String title, url;
    private DownLoadUtil downLoadUtil;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_ofd;
    }

    /**
     * The title doubles as the downloaded file's name, and filePath is used as the download URL.
     */
    public static void start(Context context, String title, String filePath) {
        Intent intent = new Intent(context, OfdActivity.class);
        intent.putExtra(ARG_PARAM, title);
        intent.putExtra(ARG_PARAM2, filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        title = getIntent().getStringExtra(ARG_PARAM);
        url = getIntent().getStringExtra(ARG_PARAM2);
        tv_title_name.setText(title);
        img_title_back.setOnClickListener(v -> finish());
        initVeiw();
    }

    private void initVeiw() {
        downFile(url);
    }

    /**
     * On the first load, opens the file at page 0 with vertical swiping and zoom enabled. Once a
     * document is loaded, it calls reload instead, so filepath is not reopened.
     */
    private void load(String filepath) {
        File file = new File(filepath);
        if (ofd.getDocument() == null) ofd.fromFile(file, null).defaultPage(0).swipeVertical(true).enabledScale(true).load();
        else ofd.reload(0, true, true);
    }

    /**
     * Proceeds only when the Downloads directory exists or can be made. A file from an earlier
     * download with the same title is deleted first; for example, the title Report gives
     * Report.ofd.
     */
    private void downFile(String url) {
        File filePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if(isFolderExists(filePath.getPath())){
            File files = new File(filePath, this.title + ".ofd");
            if(files.exists()){
                files.delete();
            }
            downLoadUtil = new DownLoadUtil();
            MmApplication.getInstance().showProgressDialog(this);
            downLoadUtil.download(url, filePath.toString(), this.title + ".ofd", new DownLoadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(String savePath) {
                    Log.e("DownLoadUtil","下载成功"+"url"+savePath);
                    MmApplication.getInstance().dismissProgressDialog();
                    // The viewer is opened on the UI thread, where its first layout runs: opened
                    // from the download thread, a layout in between left the document unopened.
                    runOnUiThread(() -> load(savePath));
                }
                @Override
                public void onDownloading(int progress) {
                    Log.e("DownLoadUtil","下载中"+progress);
                }
                @Override
                public void onDownloadFailed() {
                    Log.e("DownLoadUtil","下载失败...");
                    // Nothing can be shown, so the dialog is dismissed and the screen closes.
                    MmApplication.getInstance().dismissProgressDialog();
                    finish();
                }
            });
        }
    }

    /**
     * Copies asset fileName to targetPath + fileName unless that file already exists. targetPath
     * is joined without a separator, so it must end with one. A failed copy deletes the partial
     * output, and other exceptions are only printed.
     */
    public void initData(Context context, String targetPath, String fileName) {
        try {
            File file = fileFromAsset(context, fileName);
            File outFile = new File(targetPath + fileName);
            if (!isFolderExists(targetPath)) return;
            if (!outFile.exists()) {
                outFile.createNewFile();
                try {
                    FileInputStream fis = new FileInputStream(file);
                    FileOutputStream fos = new FileOutputStream(outFile);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    fis.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    outFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the folder exists or mkdir creates it. mkdir creates only the last level,
     * so a missing parent gives false.
     */
    static boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        if (!file.exists()) {
            if (file.mkdir()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取assets里面的文件,返回file
     */
    public File fileFromAsset(Context context, String filePath) throws IOException {
        // Asset paths with subfolders get matching folders under the cache directory first, and an
        // existing cache file is overwritten.
        File f = new File(context.getCacheDir(), filePath);
        if (filePath.contains("/")) {
            File parent = f.getParentFile();
            parent.mkdirs();
        }

        copy(context.getAssets().open(filePath), f);
        return f;
    }

    /**
     * Copies in 1 KB chunks. The nested finally still closes the output when closing the input
     * throws.
     */
    public void copy(InputStream in, File dst) throws IOException {
        FileOutputStream out = null;
        byte[] buf = new byte[1024];
        int len;
        try {
            out = new FileOutputStream(dst);
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            try {
                if (in != null) in.close();
            } finally {
                if (out != null) out.close();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the Downloads folder could not be made, because the helper is created only in
        // that branch.
        if (downLoadUtil!=null){
            downLoadUtil.close();
        }
    }
}
