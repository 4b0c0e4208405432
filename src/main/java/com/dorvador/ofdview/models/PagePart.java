/*
 * A rendered tile of one page: a content bitmap, an annotation bitmap, the tile's rectangle
 * relative to the page, its scale, a thumbnail flag and a cache order number. Equality depends
 * only on page number and relative rectangle, so two tiles covering the same area are equal even
 * when their bitmaps, scale or thumbnail flag differ.
 */
package com.dorvador.ofdview.models;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * Tile of a page at a certain scale
 */
public class PagePart {

    private int page;
    private Bitmap contentBitmap;
    private Bitmap annotBitmap;

    private RectF pageRelativeBounds;
    private boolean thumbnail;

    private int cacheOrder;

    private float scale;

    public PagePart(int page, Bitmap contentBitmap, Bitmap annotBitmap, RectF pageRelativeBounds, boolean thumbnail, int cacheOrder, float scale) {
        this.page = page;
        this.contentBitmap = contentBitmap;
        this.annotBitmap = annotBitmap;
        this.pageRelativeBounds = pageRelativeBounds;
        this.thumbnail = thumbnail;
        this.cacheOrder = cacheOrder;
        this.scale = scale;
    }

    /**
     * Makes a shallow copy: the new tile shares the same bitmaps and RectF, so recycling a bitmap
     * or editing the bounds through either one shows in both.
     */
    public PagePart copy() {
        return new PagePart(this.page, this.contentBitmap, this.annotBitmap, this.pageRelativeBounds, this.thumbnail, this.cacheOrder, this.scale);
    }

    /**
     * Both tiles need non-null bounds, which are read without a check; floats are compared with
     * ==, so two tiles on page 3 with bounds (0, 0, 0.5, 0.5) match only if all four values are
     * exactly equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PagePart))
            return false;
        PagePart pagePart = (PagePart) obj;
        // Checks page first, then left, right, top and bottom; the first mismatch leaves equal
        // false.
        boolean equal = false;
        if (pagePart.getPage() == page) {
            if (pagePart.getPageRelativeBounds().left == pageRelativeBounds.left) {
                if (pagePart.getPageRelativeBounds().right == pageRelativeBounds.right) {
                    if (pagePart.getPageRelativeBounds().top == pageRelativeBounds.top) {
                        if (pagePart.getPageRelativeBounds().bottom == pageRelativeBounds.bottom)
                            equal = true;
                    }
                }
            }
        }
        return equal;
    }

    public Bitmap getAnnotBitmap() {
        return this.annotBitmap;
    }

    public int getCacheOrder() {
        return this.cacheOrder;
    }

    public Bitmap getContentBitmap() {
        return this.contentBitmap;
    }

    public int getPage() {
        return this.page;
    }

    public RectF getPageRelativeBounds() {
        return this.pageRelativeBounds;
    }

    public float getScale() {
        return this.scale;
    }

    public boolean isThumbnail() {
        return this.thumbnail;
    }

    public void setAnnotBitmap(Bitmap annotBitmap) {
        this.annotBitmap = annotBitmap;
    }

    public void setCacheOrder(int cacheOrder) {
        this.cacheOrder = cacheOrder;
    }

    public void setContentBitmap(Bitmap contentBitmap) {
        this.contentBitmap = contentBitmap;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageRelativeBounds(RectF pageRelativeBounds) {
        this.pageRelativeBounds = pageRelativeBounds;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }
}
