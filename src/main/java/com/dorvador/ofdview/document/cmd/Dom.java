/*
 * Starts and releases the native OFD engine through OfdApi, and defines request and reply shapes
 * for document commands. setLicense builds a Config from the app's cache and files directories and
 * the licence and seal-library paths. It converts that config to a JSON string, initialises the
 * engine with it and then registers the signature plugin. destoryOFDSource disposes the engine
 * only if a start succeeded. A static volatile flag is the shared state between the two. The
 * nested classes carry text-extraction, attachment, and page-export parameters.
 */
package com.dorvador.ofdview.document.cmd;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.dorvador.api.OfdApi;
import com.dorvador.api.Result;
import com.dorvador.ofdview.document.models.Attachment;
import com.dorvador.ofdview.document.util.Config;
import com.dorvador.ofdview.models.OFDText;

import java.util.List;

import org.json.JSONObject;

public final class Dom {
    public static String LICENSE;
    private static final String TAG = "Dom";
    /**
     * Set true only after Init reports success; setLicense reads it to skip repeat setup, and
     * destoryOFDSource reads it to skip disposing an engine that never started.
     */
    private static volatile boolean inited = false;

    private static Result Init(String config) {
        return OfdApi.Init(config);
    }

    /**
     * 释放OFD资源
     */
    public static void destoryOFDSource() {
        if (inited) {
            OfdApi.Dispose();
        }
    }
    /**
     * Does nothing once the engine is up; a failed Init leaves the flag false, so a later call
     * retries the whole setup.
     */
    public static void setLicense(Context context, String licensePath, String sealLibPath) {
        if (!inited) {
            LICENSE = licensePath;
            // The cache directory is passed to config.license together with the licence and
            // seal-library paths.
            String writePath = context.getCacheDir().getPath();
            Config config = new Config();
            config.setUseDefaultLogger(true);
            config.license(writePath, licensePath, sealLibPath);
            String filePath = context.getFilesDir().getAbsolutePath();
            // The library path comes from the files directory by text replacement, e.g. a path
            // ending in /files becomes one ending in /lib/liboes.so.
            String oesPath = filePath.replace("files", "lib/liboes.so");
            // The same path and "v4" tag are registered again through addOesPluginPath, but only
            // after a successful Init.
            config.signature(oesPath, "v4");
            config.log(Config.LogLevel.DEBUG, true);
            // Config.data() is wrapped in a JSONObject so that Init receives one JSON string, and
            // the log line below prints that full string.
            JSONObject jsonObject = new JSONObject(config.data());
            String data = jsonObject.toString();
            Log.i(TAG, "Init : " + data);
            Result ret = Init(data);
            Log.i(TAG, "Init result {" + ret + "}");
            boolean result = ret.isSuccess();
            // On failure only an error is logged; the caller gets no exception or return value, so
            // it cannot tell the outcome apart from success.
            if (result) {
                inited = true;
                OfdApi.addOesPluginPath(oesPath, "v4");
            } else {
                Log.e(TAG, "OFDPlugin Init falied!");
            }
        }
    }

    public static class DocumentTextInfo {
        public static final class Output {
            @SerializedName("Text")
            private List<OFDText> ofdTexts;

            public List<OFDText> getOfdTexts() {
                return ofdTexts;
            }
        }

        public static final class Input {
            @SerializedName("Rect")
            private float[] rect;
            /**
             * Marked transient so that only the Rect array is serialised, not the RectF itself.
             */
            private transient RectF boundary;

            /**
             * Mirrors the boundary into the array as left, top, width, height rather than right
             * and bottom, e.g. RectF(10, 20, 110, 70) gives [10, 20, 100, 50]. An existing array
             * is overwritten in place, and a null boundary throws here.
             */
            public void setBoundary(RectF boundary) {
                this.boundary = boundary;
                if (rect == null) {
                    rect = new float[]{boundary.left, boundary.top, boundary.width(), boundary.height()};
                } else {
                    rect[0] = boundary.left;
                    rect[1] = boundary.top;
                    rect[2] = boundary.width();
                    rect[3] = boundary.height();
                }
            }
        }
    }

    public static class ExportAttachment {
        public static final class Input {
            private String Index;
            private String FileName;

            public Input(String index, String fileName) {
                Index = index;
                FileName = fileName;
            }
        }
    }

    public static class GetAttachmentInfo {
        public static final class Output {
            List<Attachment> Attachments;

            public List<Attachment> getAttachments() {
                return Attachments;
            }

        }
    }

    public static class Export {
        public static final class Input {
            /**
             * Defaults unless set: JPG output, 96 dpi, zoom 100, 1024 by 4096 images and OneFile
             * false; PageRange stays null.
             */
            String DestType = "JPG";
            String PageRange;
            private float Dpi = 96;
            private float PageZoom = 100;
            private int ImageWidth = 1024;
            private int ImageHeight = 4096;
            private boolean OneFile;

            public void setDestType(String destType) {
                DestType = destType;
            }

            public void setDpi(float dpi) {
                Dpi = dpi;
            }

            public void setImageHeight(int imageHeight) {
                ImageHeight = imageHeight;
            }

            public void setImageWidth(int imageWidth) {
                ImageWidth = imageWidth;
            }

            public void setOneFile(boolean oneFile) {
                OneFile = oneFile;
            }

            public void setPageRange(String pageRange) {
                PageRange = pageRange;
            }

            public void setPageZoom(float pageZoom) {
                PageZoom = pageZoom;
            }
        }
    }
}
