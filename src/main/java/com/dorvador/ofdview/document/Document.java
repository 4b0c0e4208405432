/*
 * Wraps one native OFD/PDF engine instance (OfdApi) behind a Java API for opening, rendering,
 * reading text and metadata, signing, watermarking, annotating and saving a document. The static
 * open methods create the instance and rethrow any failure unchanged, and every later call goes to
 * that single engine. Most engine calls run inside synchronized(lock), so only one such call runs
 * at a time. Requests are built as model objects or maps, serialized to JSON with GsonUtils, and
 * engine Results are parsed back into models; failures are logged and turned into null, false or
 * an empty list. isModify records unsaved edits and isOpen records whether the engine accepted the
 * document.
 */
package com.dorvador.ofdview.document;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.dorvador.api.OfdApi;
import com.dorvador.api.Result;
import com.dorvador.ofdview.document.cmd.Annot;
import com.dorvador.ofdview.document.cmd.Dom;
import com.dorvador.ofdview.document.cmd.Render;
import com.dorvador.ofdview.document.cmd.Signature;
import com.dorvador.ofdview.document.models.Attachment;
import com.dorvador.ofdview.document.models.OESPlugins;
import com.dorvador.ofdview.document.models.Range;
import com.dorvador.ofdview.document.models.Seal;
import com.dorvador.ofdview.document.models.SealImage;
import com.dorvador.ofdview.document.models.SealInfo;
import com.dorvador.ofdview.document.models.SealResult;
import com.dorvador.ofdview.document.models.Watermark;
import com.dorvador.ofdview.annotation2.GsonUtils;
import com.dorvador.ofdview.annotation2.OfdViewUtils;
import com.dorvador.ofdview.models.OFDAnnotation;
import com.dorvador.ofdview.models.OFDSignature;
import com.dorvador.ofdview.models.OFDText;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * OFD、PDF文档操作类
 */

public class Document implements Serializable {
    private static final String TAG = "OFDDocument";
    /**
     * new String() creates a distinct object rather than the interned shared literal, so this
     * monitor belongs to this instance alone; nearly every engine call synchronizes on it, and the
     * monitor is reentrant, so locked methods can call getPageCount and the one-argument saveAs
     * while holding it.
     */
    private String lock = new String(); // 锁对象
    /**
     * The single engine handle for this document, created in the constructor and never replaced;
     * close() releases the engine's document but leaves this reference in place.
     */
    private OfdApi mAPI = null;  // ofd文件实例
    /**
     * Set only by openFile and read by save and saveAs, which both return false while it is null,
     * so a document opened only from a buffer cannot be saved through them.
     */
    private File mOfdFile; // ofd文件
    /**
     * Set to true after a successful page deletion, seal-only signing, watermark, annotation
     * insert or annotation removal, and cleared by a successful save or one-argument saveAs.
     */
    private boolean isModify; // 文档是否发生变化
    /**
     * Set by openFile and openBuffer, and cleared by close().
     */
    private boolean isOpen; // 文档是否可以正常打开

    /**
     * Package-private, so outside the package an instance comes from one of the static open
     * methods, which pair construction with a successful open.
     */
    Document() {
        mAPI = new OfdApi();
    }

    /**
     * 打开文件
     *
     * @param file     文件路径
     * @param password 密码
     * @return document 实例对象
     */
    public static Document open(File file, String password) {
        // Any failure, including the IOExceptions below, reaches the caller through sneakyThrow
        // unchanged, so callers of this method, which declares no exception, can still receive a
        // checked IOException.
        try {
            // Fails early for directories, missing files and unreadable files, before an engine
            // instance is created.
            if (!file.isFile() || !file.canRead()) {
                throw new IOException("File is not readable");
            }
            Log.i(TAG, "open:" + file.getAbsolutePath());
            Document doc = new Document();
            if (!doc.openFile(file, password)) {
                throw new IOException("open file failed!");
            }
            return doc;
        } catch (Throwable t) {
            // The throw keyword here only tells the compiler the method cannot continue;
            // sneakyThrow itself throws the original Throwable before returning.
            throw sneakyThrow(t);
        }
    }

    /**
     * 打开文件的字节流
     *
     * @param buffer   字节流
     * @param password 文档密码
     * @return document 实例对象
     */
    public static Document open(byte[] buffer, String password) {
        try {
            Log.i(TAG, "open: buffer");
            // A null buffer is rejected before an engine instance is created; an empty array is
            // passed through to the engine.
            if (buffer == null) throw new IOException("ofd buffer is null");
            Document doc = new Document();
            if (!doc.openBuffer(buffer, password)) {
                throw new IOException("open buffer failed!");
            }
            return doc;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // 在不声明受检异常的情况下原样抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, and the cast is erased at run time,
        // so the original Throwable, checked or not, is thrown as is without being wrapped or
        // declared.
        throw (T) thrown;
    }

    /**
     * 打开文件
     *
     * @param file     文件路径
     * @param password 文档密码
     * @return 操作是否成功
     */
    private synchronized boolean openFile(File file, String password) {
        long start = System.currentTimeMillis();
        // The password passes through GsonUtils.wrapFileType before reaching the engine;
        // openBuffer does the same, so both open paths send the engine the same password form.
        password = GsonUtils.wrapFileType(password);
        // Locks on this instance's monitor, not on lock, as does openBuffer.
        Result result = mAPI.openFile(file.getAbsolutePath(), password);
        Log.i(TAG, "openFile: cost" + (System.currentTimeMillis() - start));
        // The file is recorded whether or not opening succeeded.
        mOfdFile = file;
        if (result.isSuccess()) {
            isOpen = true;
        } else {
            isOpen = false;
            Log.i(TAG, "openFile: error " + result.toString());
        }
        return isOpen;
    }

    /**
     * 打开文件字节流
     *
     * @param buffer   文件字节流
     * @param password 文档密码
     * @return 操作是否成功
     */
    public synchronized boolean openBuffer(byte[] buffer, String password) {
        // Uses the same engine openFile entry point as the file path, with the byte array in place
        // of a path; mOfdFile is left unchanged.
        password = GsonUtils.wrapFileType(password);
        Result result = mAPI.openFile(buffer, password);
        if (result.isSuccess()) {
            isOpen = true;
        } else {
            isOpen = false;
            Log.i(TAG, "openFileBuffer: error " + result.toString());
        }
        return isOpen;
    }

    /**
     * 关闭文档
     */
    public void close() {
        Log.i(TAG, "close: ");
        // Releases the engine instance under lock and clears isOpen. mOfdFile keeps its value.
        synchronized (lock) {
            mAPI.close();
            isOpen = false;
            Log.i(TAG, "ofd close");
        }
    }

    /**
     * 保存文件，后缀名为ofd时采用自带api保存
     *
     * @return 操作是否成功
     */
    public boolean save() {
        synchronized (lock) {
            // Needs a file recorded by openFile; a buffer-only document returns false here.
            if (mOfdFile == null) return false;
            String filePath = mOfdFile.getAbsolutePath();
            Log.i(TAG, "save: " + filePath);
            Result result;
            // Takes the text after the last dot; with no dot, lastIndexOf gives -1 and the whole
            // path is used, which then never matches pdf. For example, report.PDF gives PDF, which
            // lowercases to pdf.
            String suffix = filePath.substring(filePath.lastIndexOf(".") + 1);
            if (suffix.toLowerCase().equals("pdf")) {
                // A PDF source is written back by exporting to its own path; any other extension
                // uses the engine's in-place save.
                result = mAPI.exportToFile(filePath, null, null);
            } else {
                result = mAPI.save(null);
            }
            Log.i(TAG, "save: " + suffix + "       " + result);
            // Only success clears isModify; on failure the flag keeps its value and false is
            // returned.
            if (result.isSuccess()) {
                isModify = false;
                return true;
            }
            Log.i(TAG, "save: error" + result.toString());
            return result.isSuccess();
        }
    }

    /**
     * 文件另存为
     *
     * @param path   目标路径
     * @param suffix 文件后缀
     * @return 操作是否成功
     */
    public boolean saveAs(String path, String suffix) {
        synchronized (lock) {
            Log.i(TAG, "saveAs: ");
            // An empty or null suffix returns false before any engine call; comparison is
            // case-insensitive after lowercasing.
            if (TextUtils.isEmpty(suffix)) return false;
            suffix = suffix.toLowerCase();
            // The pdf branch exports directly and leaves isModify unchanged, even on success.
            if (suffix.equals("pdf")) {
                Result result = mAPI.exportToFile(path, null, null);
                return result.isSuccess();
            } else if (suffix.equals("ofd")) {
                // The ofd branch hands off to saveAs(path), which chooses again by the path's own
                // extension, so suffix ofd with a path ending in .pdf still exports a PDF.
                // Reentering lock is allowed because Java monitors are reentrant.
                return saveAs(path);
            }
            return false;
        }
    }

    /**
     * 文件另存为
     *
     * @param path 目标路径
     * @return 操作是否成功
     */
    public boolean saveAs(String path) {
        synchronized (lock) {
            // Requires an opened file even though the output goes to path.
            if (mOfdFile == null) return false;
            Log.i(TAG, "saveAs: " + path);
            // Same extension rule as save: text after the last dot, compared in lowercase; out.Pdf
            // exports, out.ofd or a dotless path calls saveToFile.
            String suffix = path.substring(path.lastIndexOf(".") + 1);
            Result result;
            if (suffix.toLowerCase().equals("pdf")) {
                result = mAPI.exportToFile(path, null, null);
            } else {
                result = mAPI.saveToFile(path, null);
            }

            if (result.isSuccess()) {
                isModify = false;
                return true;
            }
            Log.i(TAG, "save: error" + result.toString());
            return result.isSuccess();
        }
    }

    /**
     * 获取文档原始信息（XML格式）
     *
     * @return 获取文档原始信息字符串
     */
    public String getOriginalInfo() {
        Log.i(TAG, "getOriginalInfo: ");
        Map<String, Object> customMetadata = getCustomMetadata();
        if (customMetadata == null) return null;
        // Reads one entry of the custom metadata, which must be a Base64 string; a missing map or
        // missing key gives null.
        String stamp = (String) customMetadata.get("key_licence_val.xml");
        if (stamp == null) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input, and the bytes become
        // text with the platform default charset.
        byte[] decode = Base64.decode(stamp, Base64.DEFAULT);
        return new String(decode);
    }

    /**
     * 获取截图后的 bitmap
     *
     * @param page_index     当前页码
     * @param image_region   待截图区域
     * @param scale_rate_dpi 像素密度
     * @param zoom           缩放大小
     * @return 截图后得到的Bitmap
     */
    public Bitmap renderPageBitmap(int page_index, RectF image_region, float scale_rate_dpi, float zoom) {
        return renderPageBitmap(page_index, image_region, scale_rate_dpi, zoom, null);
    }

    /**
     * 获取截图后的 bitmap
     *
     * @param page_index     当前页码
     * @param image_region   待截图区域
     * @param scale_rate_dpi 像素密度
     * @param zoom           缩放大小
     * @param bitmapTintColor tint颜色
     * @return 截图后得到的Bitmap
     */
    public Bitmap renderPageBitmap(int page_index, RectF image_region, float scale_rate_dpi, float zoom, String bitmapTintColor) {
        synchronized (lock) {
            Bitmap bitmap = null;
            // Callers pass page indices one lower than the engine's page numbers, so page 0
            // becomes engine page 1.
            page_index = page_index + 1;
            float[] region = null;
            if (image_region != null) {
                // The region becomes a left, top, right, bottom array; a null region sends null to
                // the engine.
                region = new float[]{image_region.left, image_region.top, image_region.right, image_region.bottom};
            }
            long start = System.currentTimeMillis();
            Result bitmapResult = mAPI.renderPageBitmap(GsonUtils.toJson(new Render.RenderPage.Input(page_index, region, scale_rate_dpi, zoom)));
            if (bitmapResult.isSuccess()) {
                // A successful render yields a Long handle to an engine-side bitmap, not pixels.
                long bitmapHandle = (Long) bitmapResult.getResult();
                int width = mAPI.getBitmapWidth(bitmapHandle);
                int height = mAPI.getBitmapHeight(bitmapHandle);
                byte[] buff = (byte[]) mAPI.getBitmapBuffer(bitmapHandle).getResult();
                // Width, height and pixel bytes are read before the handle is destroyed, since the
                // handle is not used afterwards; keep this order when adding reads.
                mAPI.bitmapDestroy(bitmapHandle);

                // The Bitmap is built from the copied bytes, then tinted with bitmapTintColor,
                // which is null when the four-argument overload is used.
                bitmap = OfdViewUtils.bytesToBitmap(buff, width, height);
                OfdViewUtils.tintBitmap(bitmap, bitmapTintColor);
                Log.i(TAG, "renderPageBitmap: cost" + (System.currentTimeMillis() - start));
            } else {
                Log.i(TAG, "renderPageBitmap: page=" + page_index + "  error " + bitmapResult.toString());
            }
            return bitmap;
        }
    }

    /**
     * 获取页面page_index的宽高
     *
     * @param page_index 页码
     * @return 页面宽高组成的数组
     */
    public float[] getPageWH(int page_index) {
        synchronized (lock) {
            // Shifted by one, as in renderPageBitmap.
            page_index = page_index + 1;
            float[] pageWH = null;
            Result pageInfo = mAPI.getPageInfo(page_index);
            if (pageInfo.isSuccess()) {
                String pageInfoResult = (String) pageInfo.getResult();
                Map<String, Object> map = GsonUtils.fromJsonMap(pageInfoResult, Object.class);
                // A JSON result that does not parse to a map gives null. Width or Height missing
                // or unparsable becomes -1.0f, so a result with Width 595.3 and no Height returns
                // {595.3, -1.0}.
                if (map == null) return null;
                // 解析
                pageWH = new float[]{
                        OfdViewUtils.parseFloatOrDefault(map.get("Width"), -1.0f), OfdViewUtils.parseFloatOrDefault(map.get("Height"), -1.0f)};
                Log.i(TAG, "getPageWH: " + pageWH[0] + "  " + pageWH[1]);
            } else {
                Log.i(TAG, "getPageWH: error " + pageInfo.toString());
            }
            return pageWH;
        }
    }

    /**
     * 获取文档string密集信息
     *
     * @param page_index 页码
     * @param region     选择区域
     * @param gridSize   分块大小
     * @param maxLeft    最左侧边界
     * @return 文档string密集信息列表
     */
    public List<OFDText> getDocumentTextInfo(int page_index,
                                             RectF region,
                                             int gridSize,
                                             int maxLeft) {
        // With no region the whole page is used; getPageWH is called with the unshifted index and
        // does its own shift, and runs before this method takes lock.
        if (region == null) {
            float[] pageWH = getPageWH(page_index);
            if (pageWH == null) return null;
            region = new RectF(0, 0, pageWH[0], pageWH[1]);
        }
        synchronized (lock) {
            List<OFDText> ofdTexts = null;
            // Shifted here, after getPageWH was called, so the page is not shifted twice.
            page_index = page_index + 1;
            Dom.DocumentTextInfo.Input input = new Dom.DocumentTextInfo.Input();
            input.setBoundary(region);
            String inputJson = GsonUtils.toJson(input);
            Result documentTextInfoResult =
                    mAPI.getDocumentTextInfo(page_index,
                            inputJson,
                            gridSize,
                            maxLeft);
            if (documentTextInfoResult.isSuccess()) {
                Dom.DocumentTextInfo.Output output = GsonUtils
                        .fromJson((String) documentTextInfoResult.getResult(),
                                Dom.DocumentTextInfo.Output.class);
                if (output != null) {
                    ofdTexts = output.getOfdTexts();
                }
                // Both a null and an empty list return as they are.
                if (ofdTexts == null || ofdTexts.isEmpty()) return ofdTexts;
                // With one entry, the query is repeated on the same region with maxLeft 1 and that
                // result is returned. If the repeat fails or does not parse, control falls to the
                // end and returns null, not the first list.
                if (ofdTexts.size() == 1) {
                    documentTextInfoResult =
                            mAPI.getDocumentTextInfo(page_index,
                                    inputJson,
                                    gridSize,
                                    1);
                    if (documentTextInfoResult.isSuccess()) {
                        output = GsonUtils
                                .fromJson((String) documentTextInfoResult.getResult(),
                                        Dom.DocumentTextInfo.Output.class);
                        if (output != null) {
                            return output.getOfdTexts();
                        }
                    }
                } else {
                    // With two or more entries, the first entry is queried again on its boundary
                    // stretched left to the region edge: a region from 0 to 600 and a first
                    // boundary of (120, 40, 300, 60) asks for (0, 40, 300, 60).
                    RectF boundary = ofdTexts.get(0).getBoundary();
                    boundary.left = region.left;
                    input = new Dom.DocumentTextInfo.Input();
                    input.setBoundary(boundary);
                    inputJson = GsonUtils.toJson(input);
                    documentTextInfoResult = mAPI.getDocumentTextInfo(page_index,
                                    inputJson,
                                    gridSize,
                                    1);
                    if (documentTextInfoResult.isSuccess()) {
                        output = GsonUtils
                                .fromJson((String) documentTextInfoResult.getResult(),
                                        Dom.DocumentTextInfo.Output.class);
                        if (output != null) {
                            // The first entry of the new result replaces the old first entry; if
                            // the re-query fails, the original entry stays.
                            ofdTexts.remove(0);
                            ofdTexts.add(0, output.getOfdTexts().get(0));
                        }
                    }
                    // The same is done for the last entry, stretching its right edge to the
                    // region's right, and the new first result is appended after removing the old
                    // last entry.
                    boundary = ofdTexts.get(ofdTexts.size() - 1).getBoundary();
                    boundary.right = region.right;
                    input = new Dom.DocumentTextInfo.Input();
                    input.setBoundary(boundary);
                    inputJson = GsonUtils.toJson(input);
                    documentTextInfoResult = mAPI.getDocumentTextInfo(page_index,
                                    inputJson,
                                    gridSize,
                                    1);
                    if (documentTextInfoResult.isSuccess()) {
                        output = GsonUtils
                                .fromJson((String) documentTextInfoResult.getResult(),
                                        Dom.DocumentTextInfo.Output.class);
                        if (output != null) {
                            ofdTexts.remove(ofdTexts.size() - 1);
                            ofdTexts.add(output.getOfdTexts().get(0));
                        }
                    }
                    // Once the first query succeeded with two or more entries, the list is
                    // returned even if both edge re-queries fail.
                    return ofdTexts;
                }
            }
            // Reached when the first query fails, or in the one-entry case when its repeat fails.
            return null;
        }

    }

    /**
     * 获取文档页数
     *
     * @return 页数
     */
    public int getPageCount() {
        synchronized (lock) {
            // Taken under lock; locked callers such as signatureSign and addWaterMark reenter it.
            int pageCount = mAPI.getPageCount();
            Log.i(TAG, "getPageCount:" + pageCount);
            return pageCount;
        }
    }

    /**
     * 获取文档元数据
     *
     * @return 文档元数据
     */
    public Map<String, Object> getAllMetadata() {
        synchronized (lock) {
            Log.i(TAG, "getAllMetadata: ");
            Result metadata = mAPI.getAllMetadata();
            if (metadata.isSuccess()) {
                String result = (String) metadata.getResult();
                // The three metadata getters share this pattern: parse the engine's JSON into a
                // map, or return null on failure. The map is also null if the JSON does not parse.
                Map<String, Object> map = GsonUtils.fromJsonMap(result, Object.class);
                return map;
            } else {
                Log.i(TAG, "getAllMetadata: error" + metadata.toString());
            }
            return null;
        }
    }

    /**
     * 获取文档标准元数据
     *
     * @return 文档标准元数据
     */
    public Map<String, Object> getStandardMetadata() {
        synchronized (lock) {
            Log.i(TAG, "getStandardMetadata: ");
            Result metadata = mAPI.getStandardMetadata();
            if (metadata.isSuccess()) {
                String result = (String) metadata.getResult();
                Map<String, Object> map = GsonUtils.fromJsonMap(result, Object.class);
                return map;
            } else {
                Log.i(TAG, "getStandardMetadata: error" + metadata.toString());
            }
            return null;
        }
    }

    /**
     * 获取文档自定义元数据
     *
     * @return 文档自定义元数据
     */
    public Map<String, Object> getCustomMetadata() {
        synchronized (lock) {
            Log.i(TAG, "getCustomMetadata: ");
            // getOriginalInfo builds on this call, so its result depends on this map's contents.
            Result metadata = mAPI.getCustomMetadata(null);
            if (metadata.isSuccess()) {
                String result = (String) metadata.getResult();
                Map<String, Object> map = GsonUtils.fromJsonMap(result, Object.class);
                return map;
            } else {
                Log.i(TAG, "getCustomMetadata: error" + metadata.toString());
            }
            return null;
        }
    }

    /**
     * 获取签章定位信息列表
     *
     * @return 定位信息列表
     */
    public List<String> getPurposeAnnots() {
        synchronized (lock) {
            Log.i(TAG, "getPurposeAnnots: ");
            // A successful call whose JSON does not parse returns null, the same as a failure.
            Result pageAttachment = mAPI.getPurposeAnnotParams();
            if (pageAttachment.isSuccess()) {
                String result = (String) pageAttachment.getResult();
                Annot.GetPurposeAnnotParams.Output out = GsonUtils
                        .fromJson(result, Annot.GetPurposeAnnotParams.Output.class);
                if (out != null) {
                    return out.getAnnotParameters();
                }
            } else {
                Log.i(TAG, "getPurposeAnnots: error" + pageAttachment.toString());
            }
            return null;
        }
    }

    /**
     * 获取签章图片信息
     *
     * @param oesName  oes名称
     * @param sealId  签章id
     * @param password 签章密码
     * @return 签章图片
     */
    public SealImage getSealImage(String oesName, String sealId, String password) {
        Log.i(TAG, "getSealImage: ");
        // The request map is built outside lock; only the engine call below is locked.
        Map<String, String> map = new HashMap<>();
        map.put("OesName", oesName);
        map.put("SealId", sealId);
        map.put("Password", password);
        String json = GsonUtils.toJson(map);
        Result result;
        synchronized (lock) {
            result = mAPI.getSealImage(json);
        }
        // Only the engine call runs under lock. It is the only method here that allows a null
        // Result.
        if (result != null && result.isSuccess()) {
            return GsonUtils.fromJson((String) result.getResult(), SealImage.class);
        } else {
            Log.i(TAG, "getSealImage: error" + result);
        }
        return null;
    }

    /**
     * 获取签章图片信息，方便生成签章
     *
     * @param oesName  oes名称
     * @param sealId  签章id
     * @param password 签章密码
     * @return 签章信息实例
     */
    public SealInfo getSealInfo(String oesName, String sealId, String password) {
        Log.i(TAG, "getSealInfo: ");
        synchronized (lock) {
            Map<String, String> map = new HashMap<>();
            map.put("OesName", oesName);
            map.put("SealId", sealId);
            map.put("Password", password);
            String json = GsonUtils.toJson(map);
            // Unlike the neighboring seal methods, a failure here is not logged and just returns
            // null.
            Result result = mAPI.getSealInfo(json);
            if (result.isSuccess()) {
                String res = (String) result.getResult();
                Log.i(TAG, "getSealInfo: " + res);
                return GsonUtils.fromJson(res, SealInfo.class);
            }
            return null;
        }
    }

    /**
     * 获取签章id 信息列表
     *
     * @param oesName  oes名称
     * @param password 密码
     * @return 签章信息列表
     */
    public List<Seal> getSealList(String oesName, String password) {
        Log.i(TAG, "getSealList: ");
        synchronized (lock) {
            Map<String, String> map = new HashMap<>();
            map.put("OesName", oesName);
            map.put("Password", password);
            String json = GsonUtils.toJson(map);
            Result result = mAPI.getSealList(json);
            if (result.isSuccess()) {
                // Only the seal list is returned from the parsed wrapper; null covers both failure
                // and unparsable JSON.
                SealResult sealResult = GsonUtils.fromJson((String) result.getResult(), SealResult.class);
                if (sealResult != null) {
                    return sealResult.getSealList();
                }
            } else {
                Log.i(TAG, "getSealList: error" + result.toString());
            }
            return null;
        }
    }

    /**
     * 获取签章个数
     *
     * @return 签章个数
     */
    public int getSignaturesCount() {
        synchronized (lock) {
            Log.i(TAG, "getSignaturesCount: ");
            return mAPI.getSignatureCount();
        }
    }

    /**
     * 获取文档签章信息
     *
     * @return 签章信息列表
     */
    public List<OFDSignature> getSignaturesInfo() {
        Log.i(TAG, "getSignaturesInfo: ");
        synchronized (lock) {
            List<OFDSignature> ofdSignatures = new ArrayList<>();
            // The caller gets an empty list rather than null when the engine call fails or reports
            // no signature infos.
            Result sign = mAPI.getSignatureInfo(null);
            if (sign.isSuccess()) {
                String result = (String) sign.getResult();
                Log.i(TAG, "getSignaturesInfo: ");
                Signature.GetSignaturesInfo.Output
                        out = GsonUtils.fromJson(result, Signature.GetSignaturesInfo.Output.class);
                if (out.getSignInfos() != null) {
                    return out.getSignInfos();
                }
            }
            return ofdSignatures;
        }
    }

    /**
     * 获取文档附件信息
     *
     * @param filename 附件名称
     * @return 附件信息列表
     */
    public List<Attachment> getAttachmentInfo(String filename) {
        synchronized (lock) {
            Log.i(TAG, "getAttachmentInfo: ");
            // The filename is passed to the engine as given.
            Result pageAttachment = mAPI.getAttachmentInfo(filename);
            if (pageAttachment.isSuccess()) {
                String result = (String) pageAttachment.getResult();
                Dom.GetAttachmentInfo.Output out = GsonUtils
                        .fromJson(result, Dom.GetAttachmentInfo.Output.class);
                if (out != null) {
                    return out.getAttachments();
                }
            } else {
                Log.i(TAG, "getAttachmentInfo: error" + pageAttachment.toString());
            }
            return null;
        }
    }

    /**
     * 获取文档附件数量
     *
     * @return 附件数量
     */
    public int getAttachmentCount() {
        synchronized (lock) {
            Log.i(TAG, "getAttachmentCount: ");
            // The count is taken straight from the engine, with no Result wrapper to check.
            return mAPI.getAttachmentCount();
        }
    }

    /**
     * 导出文档页面到图片
     *
     * @param destType      图片类型
     * @param pageRange     页面范围
     * @param oneFile       每页是否单独导出一张图片，false表示整个文档导出一张长图
     * @param dpi           像素密度
     * @param pageZoom      缩放比例
     * @param dstPath       图片导出路径
     * @param out_img_width out_img_height 如果这两个参数都大于0 就用来定义输出的图片尺寸
     * @return 是否导出成功
     */
    public boolean exportPictuare(String srcPath, String dstPath, String destType, String pageRange, boolean oneFile, float dpi, float pageZoom, int out_img_width, int out_img_height) {
        synchronized (lock) {
            Log.i(TAG, "exportPictuare: ");
            Dom.Export.Input input = new Dom.Export.Input();
            input.setDestType(destType);
            input.setPageRange(pageRange);
            input.setOneFile(oneFile);
            input.setDpi(dpi);
            input.setPageZoom(pageZoom);
            // A custom image size is sent only when both dimensions are positive; width 800 with
            // height 0 leaves both unset.
            if (out_img_width > 0 && out_img_height > 0) {
                input.setImageWidth(out_img_width);
                input.setImageHeight(out_img_height);
            }
            String inputJson = GsonUtils.toJson(input);
            // Unlike save, this call passes srcPath and dstPath explicitly along with the JSON
            // options.
            Result result = mAPI.exportToFile(srcPath, dstPath, inputJson);
            if (result.isSuccess()) {
                return true;
            } else {
                Log.i(TAG, "exportPictuare: error" + result.toString());
            }
            return false;
        }
    }

    /**
     * 导出附件到本地
     *
     * @param filename 附加名称
     * @param path     目标路径
     * @return 是否导出成功
     */
    public boolean exportAttachment(String filename, String path) {
        synchronized (lock) {
            Log.i(TAG, "exportAttachment: ");
            // The name and destination path are packed into one JSON request.
            Dom.ExportAttachment.Input input = new Dom.ExportAttachment.Input(filename, path);
            String inputJson = GsonUtils.toJson(input);
            Result result = mAPI.exportAttachmentToFile(inputJson);
            if (result.isSuccess()) {
                return true;
            } else {
                Log.i(TAG, "exportAttachment: error" + result.toString());
            }
            return false;
        }
    }

    /**
     * 删除文档页面
     *
     * @param index 页码
     * @return 操作是否成功
     */
    public boolean deleteDocPage(int index) {
        // Wraps the single index in a list so the batch method does the work.
        List<Integer> pages = new ArrayList<>();
        pages.add(index);
        return deleteDocPages(pages);
    }

    /**
     * 删除文档页面
     *
     * @param pages 页面列表
     * @return 操作是否成功
     */
    public boolean deleteDocPages(List<Integer> pages) {
        Range range = new Range();
        // A null or empty list deletes every page, from 0 to getPageCount() - 1; these indices are
        // passed without the one-page shift the rendering and annotation methods apply.
        if (pages == null || pages.size() == 0) {
            range.add(0, getPageCount() - 1);
        } else {
            // Duplicates are removed and the rest sorted ascending before going into the Range, so
            // [3, 1, 3] adds 1 then 3.
            LinkedHashSet<Integer> linkedHashSet = new LinkedHashSet<>(pages);
            List<Integer> list = new ArrayList<>(linkedHashSet);
            Collections.sort(list);
            for (int i = 0; i < list.size(); i++) {
                range.add(list.get(i));
            }
        }
        // The page list is built outside lock, including the getPageCount call, and only the range
        // string and removal run under it.
        synchronized (lock) {
            String rangeString = range.getRange();
            Log.i(TAG, "deleteDocPages: " + rangeString);
            // An empty range string returns false without calling the engine.
            if (!TextUtils.isEmpty(rangeString)) {
                Result result = mAPI.removePages(range.getRange());
                if (result.isSuccess()) {
                    // Only a successful removal marks the document modified.
                    isModify = true;
                    return true;
                }
                Log.i(TAG, "deleteDocPages: error");
            }
            return false;
        }
    }

    /**
     * 文档页面签名
     *
     * @param x        X坐标
     * @param y        Y坐标
     * @param pageNum  页面页码
     * @param oesName  oes名称
     * @param sealId  签章id
     * @param password 密码
     * @return 签章是否成功
     */
    public boolean signatureSign(float x, float y,
                                 int pageNum,
                                 String oesName,
                                 String sealId,
                                 String password) {
        // Wraps the single page so the list overload builds the range.
        List<Integer> pages = new ArrayList<>();
        pages.add(pageNum);
        return signatureSign(x, y, pages, oesName, sealId, password);
    }

    /**
     *
     * 文档页面签名
     *
     * @param x        X坐标
     * @param y        Y坐标
     * @param pages    页码列表
     * @param oesName  oes名称
     * @param sealId  签章id
     * @param password 密码
     * @return 签章是否成功
     */
    public boolean signatureSign(float x, float y,
                                 List<Integer> pages,
                                 String oesName,
                                 String sealId,
                                 String password) {
        synchronized (lock) {
            Log.i(TAG, "signatureSign: ");
            Signature.Sign.Input input = new Signature.Sign.Input();
            Range range = new Range();
            // A null or empty list covers pages 0 to getPageCount() - 1; otherwise pages are added
            // in the given order, without the sorting and duplicate removal done in
            // deleteDocPages.
            if (pages == null || pages.size() == 0) {
                range.add(0, getPageCount() - 1);
            } else {
                for (int i = 0; i < pages.size(); i++) {
                    range.add(pages.get(i));
                }
            }
            input.setXPos(x);
            input.setYPos(y);
            input.setPageRange(range);
            input.setOesName(oesName);
            input.setSealId(sealId);
            input.setPassword(password);
            // This overload sends sign false with a position, while the text overloads send sign
            // true with a watermark.
            input.setSign(false);
            String json = GsonUtils.toJson(input);
            Result sign = mAPI.sign(json);
            if (sign.isSuccess()) {
                // Success marks the document modified; failure returns false from inside the lock.
                isModify = true;
            } else {
                Log.i(TAG, "signatureSign: error " + sign.toString());
                return false;
            }
        }
        // Reached only after a successful sign call.
        return true;
    }

    /**
     * 文档页面文字数字签名
     *
     * @param x        X轴坐标
     * @param y        Y轴坐标
     * @param text     签章文字
     * @param pages    关联的页码列表
     * @param color    颜色
     * @param opacity  透明度
     * @param derive   其他参数
     * @param oesName  oes名称
     * @param sealId  签章id
     * @param password 签章密码
     * @return 操作是否成功
     */
    public boolean signatureSign(String x,
                                 String y,
                                 String text,
                                 List<Integer> pages,
                                 String color,
                                 int opacity,
                                 String derive, String oesName, String sealId, String password) {
        synchronized (lock) {
            Log.i(TAG, "signatureSign: ");
            // The text watermark uses fixed styling: a fixed font name, size 50, not bold or
            // italic, full visibility and printing, with only position, opacity, text and color
            // from the caller.
            Watermark watermark = new Watermark();
            watermark.setType(Watermark.WatermarkType.Text);
            watermark.setX(x);
            watermark.setY(y);
            watermark.setOpacity(opacity);
            watermark.setVisible(true);
            watermark.setPrint(true);
            watermark.setFontName("宋体");
            watermark.setFontSize(50);
            watermark.setBold(false);
            watermark.setItalic(false);
            // An empty or null color falls back to #000000.
            watermark.setForeColor(TextUtils.isEmpty(color) ? "#000000" : color);
            watermark.setText(text);
            // The derive argument travels as the DERIVE parameter of the watermark.
            watermark.putParameter("DERIVE", derive);
            Signature.Sign.Input input = new Signature.Sign.Input();
            Range range = new Range();
            // Same page rule as the seal-only overload: null or empty means every page.
            if (pages == null || pages.size() == 0) {
                range.add(0, getPageCount() - 1);
            } else {
                for (int i = 0; i < pages.size(); i++) {
                    range.add(pages.get(i));
                }
            }
            // The same Range is used for the watermark and for the signing page range.
            input.setWatermark(range, watermark);
            input.setPageRange(range);
            input.setOesName(oesName);
            input.setSealId(sealId);
            input.setPassword(password);
            input.setSign(true);

            String json = GsonUtils.toJson(input);
            Result sign = mAPI.sign(json);
            if (sign.isSuccess()) {
                isModify = false;
            } else {
                Log.i(TAG, "signatureSign: error " + sign.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * 文字数字签名
     *
     * @param x        X轴坐标
     * @param y        Y轴坐标
     * @param text     签章文字
     * @param pageNum  页码
     * @param color    颜色
     * @param opacity  透明度
     * @param derive   其他参数
     * @param oesName  oes名称
     * @param sealId  签章id
     * @param password 签章密码
     * @return 签名是否成功
     */
    public boolean signatureSign(float x,
                                 float y,
                                 String text,
                                 int pageNum,
                                 String color,
                                 int opacity,
                                 String derive, String oesName, String sealId, String password) {
        // The Paint only measures the text here; it is skewed and fake-bolded and sized to the
        // constant below to find the text's width and height.
        Paint paint = new Paint();
        //下面两行代码就是将文字变得倾斜和加粗
        paint.setTextSkewX(0.5f);
        paint.setFakeBoldText(true);
        float textSize = 17.63889f;
        paint.setTextSize(textSize);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // x appears in both newY and textHeight and cancels out, so textHeight is
        // fontMetrics.bottom minus fontMetrics.top.
        float newY = x + fontMetrics.top;
        float textHeight = x + fontMetrics.bottom - newY;
        float w = paint.measureText(text);
        // 计算出最合适的坐标
        float w_x = x - w / 2;
        float w_y = y - textHeight / 2;
        // Negative positions are clamped to 0, so x 30 with a width of 80 gives -10, sent as 0.
        w_x = w_x < 0 ? 0 : w_x;
        w_y = w_y < 0 ? 0 : w_y;
        // The computed floats become strings and go to the single-page String overload.
        return signatureSign(String.valueOf(w_x), String.valueOf(w_y), text, pageNum, color, opacity, derive, oesName, sealId, password);
    }

    /**
     * 文字数字签名
     *
     * @param x        X轴坐标
     * @param y        Y轴坐标
     * @param text     签章文字
     * @param pageNum  页码
     * @param color    颜色
     * @param opacity  透明度
     * @param derive   其他参数
     * @param oesName  oes名称
     * @param sealId  签章名称
     * @param password 签章密码
     * @return 签名是否成功
     */
    public boolean signatureSign(String x,
                                 String y,
                                 String text,
                                 int pageNum,
                                 String color,
                                 int opacity,
                                 String derive, String oesName, String sealId, String password) {
        synchronized (lock) {
            Log.i(TAG, "signatureSign: ");
            Watermark watermark = new Watermark();
            watermark.setType(Watermark.WatermarkType.Text);
            watermark.setX(x);
            watermark.setY(y);
            watermark.setOpacity(opacity);
            watermark.setVisible(true);
            watermark.setPrint(true);
            watermark.setFontName("宋体");
            watermark.setFontSize(50);
            watermark.setBold(false);
            watermark.setItalic(false);
            watermark.setForeColor(TextUtils.isEmpty(color) ? "#000000" : color);
            watermark.setText(text);
            watermark.putParameter("DERIVE", derive);
            Signature.Sign.Input input = new Signature.Sign.Input();
            Range range = new Range();
            // Only the one given page goes into the range, with no all-pages fallback.
            range.add(pageNum);
            input.setWatermark(range, watermark);
            input.setPageRange(range);
            input.setOesName(oesName);
            input.setSealId(sealId);
            input.setPassword(password);
            input.setSign(true);

            String json = GsonUtils.toJson(input);
            Result sign = mAPI.sign(json);
            if (sign.isSuccess()) {
                isModify = false;
            } else {
                Log.i(TAG, "signatureSign: error " + sign.toString());
                return false;
            }
        }
        return true;
    }

    /**
     * 签名验证
     *
     * @param range 页面范围
     * @return 签名是否有效
     */
    public boolean signatureVerify(String range) {
        synchronized (lock) {
            Log.i(TAG, "signatureVerify: ");
            Signature.Verify.Input verifyInput = new Signature.Verify.Input();
            verifyInput.setRange(range);
            String inputJson = GsonUtils.toJson(verifyInput);
            Result verifyResult = mAPI.verify(inputJson);
            // A failed call or a null result string ends in false.
            if (verifyResult.isSuccess() && verifyResult.getResult() != null) {
                Signature.Verify.Output output = GsonUtils.fromJson((String) verifyResult.getResult(), Signature.Verify.Output.class);
                List<Signature.Verify.Info> verifyInfoList = output.getVerifyInfos();
                boolean isVerify = false;
                // An empty or missing list of verification infos counts as unverified, so the
                // result is false.
                if (verifyInfoList != null && verifyInfoList.size() > 0) {
                    for (int i = 0; i < verifyInfoList.size(); i++) {
                        // Each entry must report exactly the string true; with three entries whose
                        // second reports false, the loop returns false at i = 1.
                        isVerify = verifyInfoList.get(i).getVerifyRet().equals("true");
                        if (!isVerify) {
                            return false;
                        }
                    }
                    // Reached only when every entry reported true, so this is true.
                    return isVerify;
                }
            }
        }
        return false;
    }

    /**
     * 添加图片水印
     *
     * @param x         X轴坐标
     * @param y         Y轴坐标
     * @param opacity   透明度
     * @param rotate    旋转角度
     * @param width     宽度
     * @param height    高度
     * @param imageFile 图片文件本地路径
     * @param pageRange 页码范围
     */
    public void addWaterMark(float x, float y, int opacity, int rotate, float width, float height, String imageFile, List<Integer> pageRange) {
        // The float position becomes a string, as in String.valueOf(12.5f) giving 12.5, and the
        // String image overload does the work.
        addWaterMark(String.valueOf(x), String.valueOf(y), opacity, rotate, width, height, imageFile, pageRange);
    }

    /**
     * 添加水印
     *
     * @param x         x轴坐标
     * @param y         Y轴坐标
     * @param opacity   透明度
     * @param rotate    旋转角度
     * @param is_bold   文字是否加粗
     * @param color     颜色
     * @param is_italic 文字是否斜体
     * @param font_size 字体大小
     * @param text      添加水印文字文字
     * @param pageRange 页码范围
     */
    public void addWaterMark(float x, float y, int opacity, int rotate, boolean is_bold, int color, boolean is_italic, int font_size, String text, List<Integer> pageRange) {
        // Converts the position to strings for the String text overload.
        addWaterMark(String.valueOf(x), String.valueOf(y), opacity, rotate, is_bold, color, is_italic, font_size, text, pageRange);
    }

    /**
     * 添加文字水印
     *
     * @param x         字符串类型x轴坐标
     * @param y         字符串类型Y轴坐标
     * @param opacity   透明度
     * @param rotate    旋转角度
     * @param is_bold   文字是否加粗
     * @param color     颜色
     * @param is_italic 文字是否斜体
     * @param font_size 字体大小
     * @param text      添加水印文字文字
     * @param pageRange 页码范围
     */
    public void addWaterMark(String x, String y, int opacity, int rotate, boolean is_bold, int color, boolean is_italic, int font_size, String text, List<Integer> pageRange) {
        synchronized (lock) {
            Log.i(TAG, "addWaterMark: ");
            Watermark watermark = new Watermark();
            watermark.setType(Watermark.WatermarkType.Text);
            watermark.setX(x);
            watermark.setY(y);
            watermark.setOpacity(opacity);
            watermark.setVisible(true);
            watermark.setPrint(true);
            watermark.setFontName("宋体");
            watermark.setFontSize(font_size);
            watermark.setBold(is_bold);
            watermark.setItalic(is_italic);
            // The int color is turned into a hex string by OfdViewUtils.colorToHex, unlike the
            // signing methods, which take the color string directly.
            watermark.setForeColor(OfdViewUtils.colorToHex(color));
            watermark.setText(text);
            watermark.setRotate(rotate);

            Range range = new Range();
            // A null or empty list applies the watermark to pages 0 to getPageCount() - 1;
            // getPageCount reenters lock.
            if (pageRange == null || pageRange.size() == 0) {
                range.add(0, getPageCount() - 1);
            } else {
                for (int i = 0; i < pageRange.size(); i++) {
                    range.add(pageRange.get(i));
                }
            }
            Annot.AddWatermark.Input input = new Annot.AddWatermark.Input();
            input.setWatermark(range, watermark);
            // The method returns nothing, so a failure is only logged; callers can see success
            // only through isModify.
            Result result = mAPI.addWatermark(GsonUtils.toJson(input));
            if (result.isSuccess()) {
                isModify = true;
            } else {
                Log.i(TAG, "addWaterMark: error " + result.toString());
            }
        }
    }

    /**
     * 添加图片水印
     *
     * @param x         X轴坐标
     * @param y         Y轴坐标
     * @param opacity   透明度
     * @param rotate    旋转角度
     * @param width     宽度
     * @param height    高度
     * @param imageFile 图片文件本地路径
     * @param pageRange 页码范围
     */
    public void addWaterMark(String x, String y, int opacity, int rotate, float width, float height, String imageFile, List<Integer> pageRange) {
        Log.i(TAG, "addWaterMark: ");
        synchronized (lock) {
            Watermark watermark = new Watermark();
            // The image variant sets size, rotation and image file path instead of font and text
            // fields.
            watermark.setType(Watermark.WatermarkType.Image);
            watermark.setX(x);
            watermark.setY(y);
            watermark.setOpacity(opacity);
            watermark.setVisible(true);
            watermark.setPrint(true);
            watermark.setWidth(width);
            watermark.setHeight(height);
            watermark.setRotate(rotate);
            // The local image path goes into the request as given.
            watermark.setImageFile(imageFile);
            Range range = new Range();
            if (pageRange == null || pageRange.size() == 0) {
                range.add(0, getPageCount() - 1);
            } else {
                for (int i = 0; i < pageRange.size(); i++) {
                    range.add(pageRange.get(i));
                }
            }
            Annot.AddWatermark.Input input = new Annot.AddWatermark.Input();
            input.setWatermark(range, watermark);

            Result result = mAPI.addWatermark(GsonUtils.toJson(input));
            if (result.isSuccess()) {
                isModify = true;
            } else {
                Log.i(TAG, "addWaterMark: error " + result.toString());
            }
        }
    }

    /**
     * 添加文档注释
     *
     * @param page 页码
     * @param ann  注释实例
     * @return 注释id
     */
    public long addAnnotation(int page, OFDAnnotation ann) {
        synchronized (lock) {
            String inputJson = GsonUtils.toJson(ann);
            // The page is shifted by one; the JSON of the whole annotation is sent as the engine's
            // insert input, with 0 as the second argument.
            long id = mAPI.insertAnnot(page + 1, 0, inputJson);
            // An id of 0 is treated as not assigned, so the annotation's id is left unchanged.
            if (id != 0) {
                ann.setId(id);
            }
            Log.i(TAG, "addAnnotation:id=" + id + "   error=" + mAPI.getErrorCode());
            // The document is marked modified and the id returned even when it is 0.
            isModify = true;
            return id;
        }
    }

    /**
     * 删除指定文档注释
     *
     * @param page 页码
     * @param id   注释id
     * @return 操作是否成功
     */
    public boolean deleteAnnotation(int page, long id){
        synchronized (lock) {
            Log.i(TAG, "deleteOFDAnnotationByID: " + page + "   " + id);
            // The engine's return value is ignored, so this method returns true and sets isModify
            // for any page and id.
            mAPI.removeAnnotByID(page + 1, id);
            isModify = true;
            return true;
        }
    }

    /**
     * 通过id 获取文档注释实例
     *
     * @param page 页码
     * @param id   注释id
     * @return 注释实例对象
     */
    public OFDAnnotation getOFDAnnotationByID(int page, long id) {
        Log.i(TAG, "getOFDAnnotationByID: page=" + page + "  annotID=" + id);
        synchronized (lock) {
            // The engine page number is kept in pgno so the result can be mapped back to the
            // caller's zero-based page.
            int pgno = page + 1;
            Result result = mAPI.getAnnotByID(pgno, id);
            if (result.isSuccess()) {
                OFDAnnotation annotation = GsonUtils.fromJson((String) result.getResult(), OFDAnnotation.class);
                if (annotation == null) return null;
                // The returned annotation carries the caller's zero-based page, not the engine's
                // page number.
                annotation.setPage(pgno - 1);
                return annotation;
            }
            return null;
        }
    }

    /**
     * 获取指定页码和指定位置的注释实例
     *
     * @param page   页码
     * @param index 注释所在位置索引
     * @return 注释实例
     */
    public OFDAnnotation getOFDAnnotationByIndex(int page, int index) {
        Log.i(TAG, "getOFDAnnotationByIndex: page=" + page + "  annotIndex=" + index);
        synchronized (lock) {
            // 获取当前页码数据
            page += 1;
            Result result = mAPI.getAnnotByIndex(page, index);
            if (result.isSuccess()) {
                String res = (String) result.getResult();
                Log.i(TAG, "getOFDAnnotationByIndex: " + res);
                OFDAnnotation annotation = GsonUtils.fromJson(res, OFDAnnotation.class);
                if (annotation == null) return null;
                // Restores the zero-based page on the parsed annotation.
                annotation.setPage(page - 1);
                return annotation;
            }
            return null;
        }
    }

    /**
     * 获取某一页全部注释
     *
     * @param page 页码
     * @return 注释
     */
    public List<OFDAnnotation> getOFDAnnotationByPage(int page) {
        // The count and each item take lock separately, so the page is not read as one locked
        // step.
        int count = getOFDAnnotationCount(page);
        Log.i(TAG, "getOFDAnnotationByPage: annotCount=" + count);
        List<OFDAnnotation> list = new ArrayList<>();
        // Indices run from 1 to count inclusive and are passed unshifted, so a page with 3
        // annotations requests indices 1, 2 and 3; entries that fail or do not parse are skipped.
        for (int i = 1; i <= count; i++) {
            OFDAnnotation obj = getOFDAnnotationByIndex(page, i);
            if(obj !=null){
                list.add(obj);
            }

        }
        return list;
    }

    /**
     * 获取多页全部注释列表
     *
     * @param pages 页码列表
     * @return 注释列表
     */
    public List<OFDAnnotation> getOFDAnnotationByPages(List<Integer> pages) {
        Log.i(TAG, "getOFDAnnotationbyPages: ");
        List<OFDAnnotation> allAnnotations = new ArrayList<>();
        // A null or empty list collects annotations from every page in order.
        if (pages == null || pages.size() == 0) {
            int pageCount = getPageCount();
            for (int i = 0; i < pageCount; i++) {
                allAnnotations.addAll(getOFDAnnotationByPage(i));
            }
        } else {
            for (int j = 0; j < pages.size(); j++) {
                // Pages are read in the given order; a page listed twice contributes its
                // annotations twice.
                allAnnotations.addAll(getOFDAnnotationByPage(pages.get(j)));
            }
        }
        return allAnnotations;
    }

    /**
     * 获取某页注释总数量
     *
     * @param page 页码
     * @return 注释数量
     */
    public int getOFDAnnotationCount(int page) {
        synchronized (lock) {
            // Shifted by one like the other annotation calls.
            page = page + 1;
            return mAPI.getAnnotCount(page);
        }
    }

    /**
     * 获取指定oes列表
     *
     * @return 指定oes列表
     */
    public List<String> getOESPlugins() {
        Log.i(TAG, "getOESPlugins: ");
        synchronized (lock) {
            // Starts as an empty list so a failed or empty engine result returns an empty list
            // rather than null.
            List<String> oes = new ArrayList<>();
            Result oesResult = mAPI.getOESPlugins();
            if (oesResult.isSuccess()) {
                String result = (String) oesResult.getResult();
                if (!TextUtils.isEmpty(result)) {
                    OESPlugins oesPlugins = GsonUtils.fromJson(result, OESPlugins.class);
                    if (oesPlugins != null) {
                        oes = oesPlugins.getOesName();
                    }
                }

            }
            // Drops one entry named Default before returning, since List.remove(Object) removes
            // only the first match.
            if (oes.contains("Default")) {
                oes.remove("Default");
            }
            return oes;
        }
    }

    /**
     * 判断文档是否有变更
     *
     * @return 文档是否有变更
     */
    public boolean isModify() {
        // Reflects only changes made through this object since the last successful save.
        return isModify;
    }

    /**
     * 文档是否有效，true表示处于可以合法操作的状态
     *
     * @return 文档是否有效
     */
    public boolean isOpen() {
        // Read without lock, so it reports the flag as last set by an open or close call.
        return isOpen;
    }
}
