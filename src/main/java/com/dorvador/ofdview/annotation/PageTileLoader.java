/*
 * Schedules rendering of whole pages and 512-pixel tiles around an OFDView's viewport.
 * updateScrollOffsets records the scroll position and passes its argument to updateVisiblePages as
 * the zoom. updateVisiblePages queues whole-page renders on the view's executor for the current
 * page, the visible range and one neighbour on each side. When that zoom exceeds 1, it also
 * requests tiles for the visible area. Each request first tries the cache manager and enqueues a
 * render only on a miss, tagged with a renderId that grows with each request. lastPosition skips a
 * repeated tile row.
 */
package com.dorvador.ofdview.annotation;

import android.graphics.RectF;

import com.dorvador.ofdview.OFDView;
import com.dorvador.ofdview.annotation2.MathUtils2;

/**
 * 处理页面及瓦片级预加载（Tile Loading）
 */
public class PageTileLoader {
    private OFDView view;
    private int renderId;
    /**
     * The whole page in page-relative units, used for full-page renders.
     */
    private final RectF unitRect = new RectF(0, 0, 1, 1);
    /**
     * How far content has scrolled past the content rect's origin, never negative; set by
     * updateScrollOffsets.
     */
    private float scrollX;
    private float scrollY;



    public PageTileLoader(OFDView view) {
        this.view = view;
    }

    /**
     * The render id is taken on the calling thread before the task is queued, so each page request
     * gets its own id. Nothing is scheduled when the executor is missing or shut down.
     */
    private void preloadPage(final int page) {
        renderId++;
        final int pageRenderId = renderId;
        if (view.getExecutorService() != null&& !view.getExecutorService().isShutdown()){
            view.getExecutorService().execute(new Runnable() {
                @Override
                public void run() {
                    float[] pageWH = view.getMapPagesWH().get(page);
                    // A value of 0 in pageWH[2] marks a size not yet read from the document. The
                    // real size is filled in and flagged 1, and optimal sizes are recomputed
                    // before they are read below.
                    if (pageWH[2] == 0) {
                        float[] pagSize = view.getDocument().getPageWH(page);
                        pageWH[0] = pagSize[0];
                        pageWH[1] = pagSize[1];
                        pageWH[2] = 1f;
                        view.getMapPagesWH().put(page, pageWH);
                        view.calculateOptimalWidthAndHeight();
                    }
                    float[] optimalPageWH = view.getMapOptimalPagesWH().get(page);
                    float width = optimalPageWH[0];
                    float height = optimalPageWH[1];
                    // A full-page cache hit means no render task is queued.
                    if (!view.getCacheManager().restorePart(page, unitRect, true, pageRenderId)) {
                        view.mRenderingAsyncTask.enqueue(page, width, height, unitRect, true, pageRenderId, view.isBestQuality());
                    }
                }
            });
        }
    }
    /**
     * Returns the page itself when it is in range, otherwise -1.
     */
    private int isValidPage(int page) {
        if (page < 0 || page >= view.getPageCount()) {
            return -1;
        }
        return page;
    }

    /**
     * Covers one page in horizontal mode. Columns run from the viewport's x position within the
     * page to one viewport width further, and rows from scrollY past the page's vertical gap to
     * one viewport height further, both inclusive. Example: compareX 1100 with width 1000 spans
     * 1100/512 ≈ 2.1 to 2100/512 ≈ 4.1 tile widths.
     */
    private void loadTilesForPage(int page) {
        int firstCol;
        float compareX = (Math.abs(view.getCurrentXOffset() - view.getContentRect().left) - view.getHorizontalPageLeft(page) - view.calculateGabW(page, true));
        firstCol = MathUtils2.roundToInt(compareX / 512f);
        // When the viewport starts left of the page, tiles begin at column 0.
        if (compareX < 0) {
            firstCol = 0;
        }
        int lastCol = MathUtils2.ceilToInt((compareX + view.getContentRect().width()) / 512f);
        for (int col = firstCol; col <= lastCol; col++) {
            int firstRow;
            float gabH = view.calculateGabW(page, false);
            // Rows start at 0 while the viewport is still within the gap above the page.
            if (scrollY < gabH) {
                firstRow = 0;
            } else {
                firstRow = MathUtils2.roundToInt((scrollY - gabH) / 512f);
            }
            int lastRow = MathUtils2.ceilToInt((scrollY + view.getContentRect().height()) / 512f);
            for (int row = firstRow; row <= lastRow; row++) {
                renderTile(page, row, col);
            }
        }
    }

    /**
     * Loads the tile row i pixels below the viewport top. When the point 512 pixels above it lies
     * on an earlier page, that page's next row is also loaded so a page boundary inside the band
     * is covered.
     */
    private void preloadVertically(int i) {
        float offset = view.getCurrentYOffset() - i;
        if (i > 0) {
            float pageY = Math.abs(view.getCurrentYOffset() - (i - 512f));
            int page = view.getPagePivotY(pageY);
            int nextPage = view.getPagePivotY(Math.abs(offset));
            if (page != -1 && page < nextPage) {
                TilePosition nextPos = new TilePosition();
                nextPos.page = page;
                nextPos.row = MathUtils2.roundToInt((pageY - view.getVerticalPageTop(page)) / 512f) + 1;
                nextPos.column = MathUtils2.roundToInt(scrollX / 512f);
                loadTilesAt(nextPos);
            }
        }
        TilePosition newPos = computePosition(offset);
        loadTilesAt(newPos);
    }

    /**
     * Returns page -1 with row and column 0 when the offset hits no page. Vertical mode takes the
     * row from the offset within the page and the column from scrollX; horizontal mode takes the
     * column from the offset and the row from scrollY.
     */
    public TilePosition computePosition(float currentOffset) {
        TilePosition pos = new TilePosition();
        float offset = Math.abs(currentOffset);
        pos.page = view.getPagePivotY(offset);
        if (pos.page == -1) {
            return pos;
        }
        if (view.isSwipeVertical()) {
            pos.row = MathUtils2.roundToInt((offset - view.getVerticalPageTop(pos.page)) / 512f);
            pos.column = MathUtils2.roundToInt(scrollX / 512f);
        } else {
            float compareX = offset - view.getHorizontalPageLeft(pos.page) - view.calculateGabW(pos.page, true);
            pos.column = MathUtils2.roundToInt(compareX / 512f);
            if (compareX < 0) {
                pos.column = 0;
            }
            pos.row = MathUtils2.roundToInt(scrollY / 512f);
        }
        return pos;
    }

    public void updateScrollOffsets(float currentXOffset) {
        // Negating min(x, 0) keeps only how far content has moved past the rect origin; movement
        // the other way gives 0.
        scrollX = -MathUtils2.min(view.getCurrentXOffset() - view.getContentRect().left, 0);
        scrollY = -MathUtils2.min(view.getCurrentYOffset() - view.getContentRect().top, 0);
        updateVisiblePages(currentXOffset);
    }

    /**
     * Renders one row of tiles across the viewport width, from column scrollX/512 up to but not
     * including the ceiling column. Invalid pages and a position equal to the last one loaded are
     * skipped.
     */
    public void loadTilesAt(TilePosition pos) {
        if (isValidPage(pos.page) < 0) {
            return;
        }
        // equals returns false for null, so the first call after lastPosition is cleared always
        // proceeds.
        if (pos.equals(lastPosition)) {
            return;
        }
        lastPosition = pos;
        int firstCol = MathUtils2.roundToInt(scrollX / 512f);
        int lastCol = MathUtils2.ceilToInt((scrollX + view.getContentRect().width()) / 512f);

        for (int x = firstCol; x < lastCol; x++) {
            renderTile(pos.page, pos.row, x);
        }
    }

    /**
     * The visible range comes from the page pivots at the viewport's two edges along the swipe
     * axis. The current page is preloaded first, so it is queued ahead of the others.
     */
    public void updateVisiblePages(float zoom) {
        int firstVisiblePage;
        int lastVisiblePage;
        if (view.isSwipeVertical()) {
            firstVisiblePage = view.getPagePivotY(Math.abs(view.getCurrentYOffset() - view.getContentRect().top));
            lastVisiblePage = view.getPagePivotY(Math.abs(view.getCurrentYOffset() - view.getContentRect().bottom));
        } else {
            firstVisiblePage = view.getPagePivotX(Math.abs(view.getCurrentXOffset() - view.getContentRect().left));
            lastVisiblePage = view.getPagePivotX(Math.abs(view.getCurrentXOffset() - view.getContentRect().right));
        }

        preloadPage(view.getCurrentPage());
        for (int i = firstVisiblePage; i < lastVisiblePage + 1; i++) {
            if (i != view.getCurrentPage()) {
                preloadPage(i);
            }
        }

        if (zoom > 1f) {
            if (view.isSwipeVertical()) {
                // Steps down the viewport in 512-pixel bands, one more than fits, then clears
                // lastPosition so the next update reloads unchanged rows. Example: height 1000
                // gives bands at 0, 512 and 1024.
                for (int i = 0; i < view.getContentRect().height() + 512f; i += 512f) {
                    preloadVertically(i);
                }
                lastPosition = null;
            } else {
                // Horizontal mode loads tiles only for the first visible page.
                loadTilesForPage(firstVisiblePage);
            }
        }
        preloadNeighbors(firstVisiblePage, lastVisiblePage);
    }

    /**
     * Preloads the page before and the page after the visible range, when they exist.
     */
    private void preloadNeighbors(int firstVisiblePage, int lastVisiblePage) {
        int prevPage = firstVisiblePage - 1;
        if (prevPage >= 0) {
            preloadPage(prevPage);
        }
        int nextPage = lastVisiblePage + 1;
        if (nextPage < view.getPageCount()) {
            preloadPage(nextPage);
        }
    }
    private TilePosition lastPosition;
    /**
     * Page, row and column of a 512-pixel tile; equals compares all three and is used to spot a
     * repeat of lastPosition.
     */
    public class TilePosition {
        int page;
        int row;
        int column;

        @Override
        public boolean equals(Object o) {
            if (o == null || !(o instanceof TilePosition)) {
                return false;
            }
            TilePosition other = (TilePosition) o;
            return page == other.page && row == other.row && column == other.column;
        }
    }

    /**
     * Converts a tile index to page-relative bounds at the current scale and trims the last tile
     * in each direction to the page edge; tiles that start at or past the edge are skipped.
     * Example: a page 1200 wide gives relX 0, 0.427 and 0.853 for columns 0 to 2, the third
     * trimmed to width 0.147, and column 3 (1.28) is skipped.
     */
    private void renderTile(int page, int row, int col) {
        float[] optimalPageWH = view.getMapOptimalPagesWH().get(page);
        float curWidth = view.toCurrentScale(optimalPageWH[0]);
        float curHeight = view.toCurrentScale(optimalPageWH[1]);
        float relX = col * 512f / curWidth;
        float relY = row * 512f / curHeight;

        if (relX >= 1 || relY >= 1) {
            return;
        }

        float relWidth = 512f / curWidth;
        float relHeight = 512f / curHeight;
        if (relX + relWidth > 1) {
            relWidth = 1 - relX;
        }
        if (relY + relHeight > 1) {
            relHeight = 1 - relY;
        }
        RectF pageRelativeBounds = new RectF(relX, relY, relX + relWidth, relY + relHeight);
        renderId++;
        if (!view.getCacheManager().restorePart(page, pageRelativeBounds, false, renderId)) {
            view.mRenderingAsyncTask.enqueueUnchecked(page, curWidth, curHeight, pageRelativeBounds, col, row, false, renderId, view.isBestQuality());
        }
    }

}
