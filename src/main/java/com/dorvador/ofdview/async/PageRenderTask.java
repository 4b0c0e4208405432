/*
 * Renders one region of a page off the UI thread and wraps the result in a PagePart. onPostExecute
 * hands it to view.setUpdatePagePart() together with the fullPage flag and rect given to the
 * constructor.
 */
package com.dorvador.ofdview.async;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.document.Document;
import com.dorvador.ofdview.models.PagePart;

/**
 * 在后台渲染页面指定区域的位图,完成后交给OFDView更新
 */
public class PageRenderTask extends AsyncTask<Object, Void, PagePart> {
    private OFDView view;
    private Bitmap bitmap;
    private Bitmap annotBitmap;
    private RectF rect;
    private boolean fullPage;
    private Document document;


    public PageRenderTask(OFDView view, Bitmap bitmap, Bitmap annotBitmap, RectF rect, boolean fullPage) {
        this.view = view;
        this.bitmap = bitmap;
        this.annotBitmap = annotBitmap;
        this.rect = rect;
        this.fullPage = fullPage;
        // The document is read on the thread that creates the task, before doInBackground runs.
        this.document = this.view.getDocument();
    }

    @Override
    protected void onPostExecute(PagePart pagePart) {
        view.setUpdatePagePart(pagePart, fullPage, rect);
    }

    /**
     * 按给定的DPI和缩放比例绘制本页的矩形区域图片;
     * 绘制失败时保留原有图片
     *
     * @param objects {page,rect,dpi,scale}
     */
    @Override
    protected PagePart doInBackground(Object... objects) {
        // Arguments are expected as {Integer page, RectF bounds, Float dpi, Float scale}; another
        // order fails the casts.
        int page = (int) objects[0];  //page
        RectF pageBounds = (RectF) objects[1];   //区域
        float dpi = (float) objects[2];   //dpi
        float scale = (float) objects[3];   //scale
        try {
            // On failure the bitmap given to the constructor is kept, so the view still receives
            // an image.
            bitmap = document.renderPageBitmap(page, pageBounds, dpi, scale);
        } catch (Exception e) {
            // ignore exception
        }
        // The part itself is marked not full-page with rotation -1. The real fullPage flag travels
        // separately through setUpdatePagePart.
        return new PagePart(page, bitmap, annotBitmap, pageBounds, false, -1, scale);
    }
}
