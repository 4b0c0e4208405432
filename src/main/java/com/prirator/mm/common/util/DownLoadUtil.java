/*
 * Downloads a URL with OkHttp and saves the body to a file. download enqueues the request;
 * OkHttp's callback thread reports failures directly and, on a successful response, hands the body
 * stream to a SaveFileTask that copies it to saveDir/fileName in an AsyncTask. The listener sits
 * in a field read by both stages, and close() clears it and the task's copy so later callbacks
 * find no listener. Success and failure callbacks run off the main thread.
 */
package com.prirator.mm.common.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * @desc 下载文件并保存到本地
 */

public class DownLoadUtil {

    private OkHttpClient okHttpClient = new OkHttpClient();
    OnDownloadListener listener;

    public DownLoadUtil() {

    }

    /**
     * @param url  下载连接
     * @param saveDir 储存下载文件的目录
     * @param fileName 保存的文件名
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir,final String fileName, final OnDownloadListener listener) {
        // Kept in a field, not only captured, so close() can null it before the callbacks read it.
        this.listener = listener;
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                OnDownloadListener current = DownLoadUtil.this.listener;
                if(current != null){
                    current.onDownloadFailed();
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OnDownloadListener current = DownLoadUtil.this.listener;
                if (!response.isSuccessful()) {
                    // Closing releases the connection for a non-2xx response whose body is never
                    // read.
                    response.close();
                    if(current != null){
                        current.onDownloadFailed();
                    }
                    return;
                }
                ResponseBody responseBody = response.body();
                // The task takes the listener current at response time; close() later nulls the
                // task's own copy.
                saveFileTask = new SaveFileTask(saveDir,fileName,current);
                saveFileTask.execute(responseBody.byteStream());

            }
        });
    }

    /**
     * 保存下载文件
     */
    class SaveFileTask extends AsyncTask<InputStream,Integer,String>{
        String saveDir;
        String fileName;
        OnDownloadListener listener;

        public SaveFileTask(String saveDir,String fileName,OnDownloadListener listener) {
            this.saveDir = saveDir;
            this.fileName = fileName;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(InputStream... inputStreams) {
            File result = null;
            InputStream is =inputStreams[0];
            // Copies in 1024-byte chunks until read returns -1.
            byte[] buf = new byte[1024];
            FileOutputStream fos = null;
            try {
                String savePath = isExistDir(saveDir);
                result = new File(savePath, fileName);
                fos = new FileOutputStream(result);

                int len = 0;
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                if(listener != null){
                    // Runs on the AsyncTask worker thread, so UI work in the listener must switch
                    // to the main thread.
                    listener.onDownloadSuccess(result.getAbsolutePath());
                }
            } catch (IOException e) {
                e.printStackTrace();
                // 下载失败
                if(listener != null){
                    listener.onDownloadFailed();
                }
            } finally {
                // Both streams are closed whether or not the copy succeeded.
                try {
                    if (is != null)
                        is.close();
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return result != null ? result.getAbsolutePath() : null;
        }
        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
        }

        private String isExistDir(String saveDir) throws IOException {
            File downloadFile = new File(saveDir);
            // mkdirs returns false both when the directory already exists and when it cannot be
            // made; createNewFile then returns false without error for an existing path, so an
            // existing directory passes straight through.
            if (!downloadFile.mkdirs()) {
                downloadFile.createNewFile();
            }
            String savePath = downloadFile.getAbsolutePath();
            return savePath;
        }
    }
    private SaveFileTask saveFileTask;
    /**
     * 下载监听
     */
    public static interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(String result);
        /**
         * 下载进度
         */
        void onDownloading(int progress);
        /**
         * 下载失败
         */
        void onDownloadFailed();
    }

    /**
     * 关闭所有
     */
    public void close(){
        this.listener = null;
        // With the client null, this instance cannot start another download.
        this.okHttpClient = null;
        if(saveFileTask != null){
            // Nulling the task's listener before cancelling means a copy that is still running
            // reports nothing.
            saveFileTask.listener = null;
            saveFileTask.cancel(true);
        }
    }
}
