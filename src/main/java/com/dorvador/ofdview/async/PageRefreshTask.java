/*
 * Re-renders a list of existing page parts in the background and swaps each part's content bitmap
 * for the new one. When the last part is done, the UI thread is told through
 * view.clearUpdatePagePart().
 */
package com.dorvador.ofdview.async;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.models.PagePart;

import java.util.List;

/**
 * image refresh
 */
public class PageRefreshTask extends AsyncTask<Object, Void, Void> {

    private OFDView view;

    private List<PagePart> parts;

    public PageRefreshTask(OFDView view, List<PagePart> parts) {
        this.view = view;
        this.parts = parts;
    }

    public void refreshPart(PagePart part, float scaleW, float scaleH, float dpi) {
        int page = part.getPage();
        RectF bounds = part.getPageRelativeBounds();
        // Converts the page-relative bounds into page units. For example, left 0.5 and right 1.0
        // with scaleW 200 give 100 to 200.
        RectF pageBounds = new RectF(bounds.left * scaleW, bounds.top * scaleH,
                bounds.right * scaleW, bounds.bottom * scaleH);

        Bitmap bitmap;
        try {
            float s = part.getScale();
            bitmap = view.getDocument().renderPageBitmap(page, pageBounds, dpi, s);
            // The old bitmap is recycled only after the new one has rendered. If rendering throws,
            // the part keeps its previous bitmap.
            if (part.getContentBitmap() != null && !part.getContentBitmap().isRecycled()) {
                part.getContentBitmap().recycle();
            }
            part.setContentBitmap(bitmap);
        } catch (Exception e) {
            // ignore exception
            //  catch all exceptions to prevent crashes
        }
    }

    @Override
    protected Void doInBackground(Object... objects) {
        // Arguments are expected as boxed floats in the order {scaleW, scaleH, dpi}.
        float scaleW = (float) objects[0];
        float scaleH = (float) objects[1];
        float dpi = (float) objects[2];
        int size = parts.size();
        for (int i = 0; i < size; i++) {
            PagePart part = parts.get(i);
            refreshPart(part, scaleW, scaleH, dpi);
            // Published once, after the last part. An empty list publishes nothing, so
            // clearUpdatePagePart() is not called.
            if (i == size - 1) {
                publishProgress();
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        view.clearUpdatePagePart();
    }
}
