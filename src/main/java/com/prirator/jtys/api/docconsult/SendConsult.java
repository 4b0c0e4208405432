/*
 * Request that submits a consultation or follow-up question to a family doctor. Image files are
 * collected with addFile and cleared with clearFiles. getImgs reads each file at call time and
 * returns its bytes as Base64 strings.
 */
package com.prirator.jtys.api.docconsult;

import android.util.Base64;

import com.cynerio.newlib.http.BaseHttp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 摘       要：向家庭医生提交咨询（问题及追问），图片以 Base64 放在 imgs 中
 */
public class SendConsult extends BaseHttp {
    public String consultId;
    public String consultIden;
    public String consultName;
    public String consultPhone;
    public String consultTime;
    public String content;
    public String idNo;
    public String inquiryName;
    public String inquiryPhone;
    public String inquiryType;

    /**
     * Private and exposed only through getImgs, so files are sent as encoded strings rather than
     * as File objects.
     */
    private List<File> files = new ArrayList<>();

    public void addFile(File file) {
        files.add(file);
    }

    public void clearFiles() {
        files.clear();
    }

    /**
     * Each file is read fully into memory and encoded; reading happens on every call, so changes
     * to a file between calls are picked up.
     */
    public List<String> getImgs() {
        List<String> imgs = new ArrayList<>();
        for (File file : files) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                // read returns -1 at end of file, so the loop stops there; with a non-empty buffer
                // it never returns 0.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                // A file that cannot be opened or read is skipped, so the result can be shorter
                // than the file list and its order no longer matches one-to-one.
                continue;
            }
            // NO_WRAP leaves out line breaks, so each image is a single unbroken string.
            imgs.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        return imgs;
    }
}
