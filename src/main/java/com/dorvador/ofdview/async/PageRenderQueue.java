/*
 * Runs a long-lived background worker that renders page tiles from a shared, synchronized request
 * list. enqueue() adds a request unless an equal one is queued; enqueueUnchecked() adds it without
 * that check. Both wake the worker with notifyWorker(). The worker reads the head request without
 * removing it, renders it, then removes it. It publishes the resulting PagePart so that
 * onBitmapRendered runs on the UI thread. clear() empties the list; a render already in progress
 * is then dropped and its bitmaps are recycled.
 */
package com.dorvador.ofdview.async;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.models.PagePart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * image render
 */
public class PageRenderQueue extends AsyncTask<Void, PagePart, Void> {

    private OFDView view;

    /**
     * Shared by the UI-side enqueue and clear calls and the worker thread. Compound operations
     * lock on the list itself, and that lock is also the monitor for wait and notify.
     */
    private final List<RenderRequest> requests;


    public PageRenderQueue(OFDView view) {
        this.view = view;
        requests = Collections.synchronizedList(new ArrayList<RenderRequest>());
    }

    /**
     * Blocks the worker while the queue is empty until notifyWorker(); returns false on interrupt so the loop ends.
     */
    private boolean waitForRequest() {
        try {
            synchronized (requests) {
                if (requests.isEmpty()) {
                    // Uses a single wait, not a loop. After any wake-up the worker rescans the
                    // list, so an early wake simply finds it empty and waits again.
                    requests.wait();
                }
            }
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public void enqueue(int page, float renderWidth, float renderHeight, RectF pageSliceBounds, boolean thumbnail, int tileSize, boolean fullPage) {
        final RenderRequest renderRequest = new RenderRequest(renderWidth, renderHeight, pageSliceBounds, page, thumbnail, tileSize, fullPage);
        // Skips requests equal to one still queued, as defined by RenderRequest.equals, so
        // repeated scrolls over the same tile do not render it twice.
        synchronized (requests) {
            // 防止加入重复的任务
            for (RenderRequest req : requests) {
                if (req.equals(renderRequest)) {
                    return;
                }
            }
        }
        requests.add(renderRequest);
        notifyWorker();//通知任务
    }

    public void notifyWorker() {
        synchronized (requests) {
            requests.notify();
        }
    }

    /**
     * Adds the request without the duplicate check; width and height are accepted here but
     * RenderRequest does not store them.
     */
    public void enqueueUnchecked(int page, float renderWidth, float renderHeight, RectF pageSliceBounds, int width, int height, boolean thumbnail, int tileSize, boolean fullPage) {
        final RenderRequest request = new RenderRequest(renderWidth, renderHeight, pageSliceBounds, width, height, page, thumbnail, tileSize, fullPage);
        requests.add(request);
        notifyWorker();
    }

    /**
     * 1.等待请求,并且从请求列表中取出一个,对其进行图片绘制
     * 2.图片绘制的逻辑是直接发送通知给OFDView去调用onBitmapRendered
     */
    @Override
    protected Void doInBackground(Void... nothing) {
        while (!isCancelled()) {
            // 依次处理队列中的请求,直到队列为空或绘制失败
            while (true) {
                RenderRequest req;
                synchronized (requests) {
                    if (requests.isEmpty()) {
                        break;
                    }
                    // The head is read but left in the list while rendering, so it still counts as
                    // a duplicate for enqueue() during the render.
                    req = requests.get(0);
                }
                if (req == null) {
                    continue;
                }
                // 绘图逻辑参数 {pageNumber,width,height,bounds)
                PagePart part = renderPart(req);
                // A null part means the task was cancelled or the render threw. On cancel the
                // request stays at the head; a failed request is removed so later ones still render.
                if (part == null) {
                    // On cancel the request stays queued and the outer check below ends the task.
                    // Any other failure removes the request so later ones can still render.
                    if (isCancelled()) {
                        break;
                    }
                    requests.remove(req);
                    continue;
                }
                // remove() returns false when clear() emptied the list during the render. The
                // stale result is then not shown, and its bitmaps are recycled.
                if (requests.remove(req)) {
                    // 渲染
                    publishProgress(part);
                } else {
                    if (part.getContentBitmap() != null && !part.getContentBitmap().isRecycled()) {
                        part.getContentBitmap().recycle();
                    }
                    if (part.getAnnotBitmap() != null && !part.getAnnotBitmap().isRecycled()) {
                        part.getAnnotBitmap().recycle();
                    }
                }
            }
            // Ends the task when the wait is interrupted or the task has been cancelled; otherwise
            // the worker rescans the list.
            if (!waitForRequest() || isCancelled()) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(PagePart... pageParts) {
        view.onBitmapRendered(pageParts[0]);
    }

    /**
     * 渲染Bitmap
     */
    private PagePart renderPart(RenderRequest req) {
        Map<Integer, float[]> pworh = view.getMapPagesWH();
        float[] page_wh = pworh.get(req.page);

        // 缩放比例
        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        // Converts the page width, read as millimetres, to pixels. For example, 210 mm at 160 dpi
        // gives about 1323 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, page_wh[0], dm);
        // Ratio of the requested render width to the page's natural pixel width. For example, 661
        // / 1323 gives about 0.5.
        float scaleD = req.width / px;//缩小系数,0.xxx

        if (isCancelled()) {
            return null;
        }

        Bitmap bitmap;

        try {
            if (req.fullPage) {
                bitmap = view.getDocument().renderPageBitmap(req.page, null,
                        view.getDpi(), scaleD);
            } else {
                RectF bounds = req.rect;

                // The slice rect is a fraction of the page; multiplying by the page size gives the
                // region in page units. For example, 0.5..1.0 of a 210-wide page gives 105..210.
                RectF pageRect = new RectF(bounds.left * page_wh[0], bounds.top * page_wh[1],
                        bounds.right * page_wh[0], bounds.bottom * page_wh[1]);//缩放后每一张的endX等等
                bitmap = view.getDocument().renderPageBitmap(req.page, pageRect,
                        view.getDpi(), scaleD);
            }
        } catch (Exception e) {
            //  catch all exceptions to prevent crashes
            return null;
        }

        // The part keeps the page-relative rect, not the scaled one, and carries scaleD as its
        // scale.
        return new PagePart(req.page, bitmap, null, req.rect, req.fullPage, req.rotation, scaleD);
    }

    /**
     * 清除请求
     */
    public void clear() {
        synchronized (requests) {
            requests.clear();
        }
    }

    /**
     * 绘图请求参数
     */
    private class RenderRequest {

        int page = 0;

        float width;

        float height;

        /**
         * Page-relative slice bounds; it also serves as the identity of a tile in equals().
         */
        RectF rect;

        boolean fullPage;

        int rotation;

        RenderRequest(float width, float height, RectF rect, int page, boolean fullPage, int rotation, boolean thumbnail) {
            this.page = page;
            this.width = width;
            this.height = height;
            this.rect = rect;
            this.fullPage = fullPage;
            this.rotation = rotation;
        }

        RenderRequest(float width, float height, RectF rect, int partWidth, int partHeight, int page, boolean fullPage, int rotation, boolean thumbnail) {
            this.page = page;
            this.width = width;
            this.height = height;
            this.rect = rect;
            this.fullPage = fullPage;
            this.rotation = rotation;
        }

        /**
         * Only page, width, height and, for partial requests, the four rect edges are compared.
         * When the other request is full-page, the rects are ignored.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof RenderRequest)) {
                return false;
            }
            RenderRequest req = (RenderRequest) obj;
            if (req.fullPage) {
                return req.page == page
                        && req.width == width && req.height == height;
            } else if (rect == null) {
                return false;
            } else {
                return req.page == page
                        && req.width == width && req.height == height
                        && req.rect.left == rect.left && req.rect.right == rect.right
                        && req.rect.top == rect.top && req.rect.bottom == rect.bottom;

            }
        }
    }

}
