/*
 * Holds rendered page parts and their content and annotation bitmaps in three priority queues
 * ordered by cache order, and recycles bitmaps when memory limits are passed. Off-screen parts sit
 * in a recent queue and an old queue, both guarded by one lock. cachePart adds to recent,
 * promoteRecentParts moves all recent parts to old, and only old parts are recycled to make room,
 * so promotion between rendering passes is what lets space be freed. Visible parts use a separate
 * queue with its own monitor, its own limit and release by page. Restoring a part gives it a new
 * cache order and reinserts it.
 */
package com.dorvador.ofdview.annotation2;

import android.graphics.RectF;

import com.dorvador.ofdview.RenderConstants;
import com.dorvador.ofdview.models.PagePart;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public class PagePartCache {
    private final Object lock = new Object();
    private final CacheOrderComparator orderComparator = new CacheOrderComparator();
    int maxMemory = (int) Runtime.getRuntime().maxMemory();
    /**
     * The budget is half the maximum heap; with a 256 MB heap it is 128 MB. That allows about 42.7
     * MB for old plus recent parts and about 85.3 MB for visible parts.
     */
    int memoryBudget = maxMemory / 2;

    /**
     * All three queues use CacheOrderComparator, so the head, which is the first part evicted, has
     * the lowest cache order.
     */
    private final PriorityQueue<PagePart> recentParts = new PriorityQueue<>(RenderConstants.PREVIEW_AREA, orderComparator);
    private final PriorityQueue<PagePart> oldParts = new PriorityQueue<>(RenderConstants.PREVIEW_AREA, orderComparator);
    /**
     * 当前显示的page
     */
    private final PriorityQueue<PagePart> visibleParts = new PriorityQueue<>(RenderConstants.PREVIEW_AREA, orderComparator);

    /**
     * Recycles old parts until old and recent parts together fit into a third of the memory budget.
     */
    private void recycleOldParts() {
        synchronized (lock) {
            // Byte counts are recomputed on every pass. Recent parts count toward the limit but
            // are never evicted here, so if they alone exceed it the loop ends only when old is
            // empty.
            while (!oldParts.isEmpty() && sumByteCount(oldParts) + sumByteCount(recentParts) > memoryBudget / 3) {
                PagePart part = oldParts.poll();
                // The field is cleared after recycling, so sumByteCount no longer counts this
                // bitmap.
                if (part.getContentBitmap()!=null){
                    part.getContentBitmap().recycle();
                    part.setContentBitmap(null);
                }
                if (part.getAnnotBitmap()!=null){
                    part.getAnnotBitmap().recycle();
                    part.setAnnotBitmap(null);
                }
            }
        }
    }

    /**
     * Caches a rendered part. If the cache is too full, deletes old parts until
     * there is room again.
     */
    public void cachePart(PagePart part) {
        synchronized (lock) {
            // Eviction runs before the offer, so the new part is not yet counted and the cache can
            // end up over the limit by its size.
            recycleOldParts();
            recentParts.offer(part);
        }
    }

    public void cacheVisiblePart(PagePart part) {
        synchronized (visibleParts) {
            // The new part is not counted before it is added, and eviction takes the lowest cache
            // order first.
            while (!visibleParts.isEmpty() && sumByteCount(visibleParts)  > memoryBudget * 2/3){//自身控制
                PagePart part1 = visibleParts.poll();
                if (part1.getContentBitmap()!=null){
                    part1.getContentBitmap().recycle();
                    part1.setContentBitmap(null);
                }
                if (part1.getAnnotBitmap()!=null){
                    part1.getAnnotBitmap().recycle();
                    part1.setAnnotBitmap(null);
                }
            }
            visibleParts.offer(part);
        }
    }

    /**
     * Moves all recently cached parts to the queue for old parts (which will
     * be cleared first if space is needed when caching a new part).
     */
    public void promoteRecentParts() {
        synchronized (lock) {
            // The recent queue is then empty, so every part cached so far can be evicted by the
            // next cachePart.
            oldParts.addAll(recentParts);
            recentParts.clear();
        }
    }

    public void clearAll(){
        synchronized (lock) {
            synchronized (lock) {
                for (PagePart part:oldParts){
                    if (part.getContentBitmap()!=null){
                        part.getContentBitmap().recycle();
                        part.setContentBitmap(null);
                    }
                    if (part.getAnnotBitmap()!=null){
                        part.getAnnotBitmap().recycle();
                        part.setAnnotBitmap(null);
                    }
                }
                oldParts.clear();
                for (PagePart part:recentParts){
                    if (part.getContentBitmap()!=null){
                        part.getContentBitmap().recycle();
                        part.setContentBitmap(null);
                    }
                    if (part.getAnnotBitmap()!=null){
                        part.getAnnotBitmap().recycle();
                        part.setAnnotBitmap(null);
                    }
                }
                recentParts.clear();
            }

        }
        synchronized (visibleParts) {
            for (PagePart part:visibleParts){
                if (part.getContentBitmap()!=null){
                    part.getContentBitmap().recycle();
                    part.setContentBitmap(null);
                }
                if (part.getAnnotBitmap()!=null){
                    part.getAnnotBitmap().recycle();
                    part.setAnnotBitmap(null);
                }
            }
            visibleParts.clear();
        }
        // Requests a collection after all bitmaps are recycled; the JVM may ignore it.
        System.gc();
    }

    /**
     * Recycles and clears the old and recent parts; visible parts are kept.
     */
    public void clearCachedParts() {
        synchronized (lock) {
            synchronized (lock) {
                for (PagePart part:oldParts){
                    if (part.getContentBitmap()!=null){
                        part.getContentBitmap().recycle();
                        part.setContentBitmap(null);
                    }
                    if (part.getAnnotBitmap()!=null){
                        part.getAnnotBitmap().recycle();
                        part.setAnnotBitmap(null);
                    }
                }
                oldParts.clear();
                for (PagePart part:recentParts){
                    if (part.getContentBitmap()!=null){
                        part.getContentBitmap().recycle();
                        part.setContentBitmap(null);
                    }
                    if (part.getAnnotBitmap()!=null){
                        part.getAnnotBitmap().recycle();
                        part.setAnnotBitmap(null);
                    }
                }
                recentParts.clear();
            }
        }
    }

    /**
     * Adds content and annotation bitmap sizes in bytes and skips null bitmaps, so recycled parts
     * count as zero; an empty queue gives 0.
     */
    private int sumByteCount(PriorityQueue<PagePart> collection) {
        int sum = 0;
        for (PagePart part : collection) {
            if (part.getContentBitmap()!=null){
                sum += part.getContentBitmap().getByteCount();
            }
            if (part.getAnnotBitmap()!=null){
                sum += part.getAnnotBitmap().getByteCount();
            }
        }
        return sum;
    }

    /**
     * Returns true when a matching part was found and reordered; isVisible chooses which queues
     * are searched.
     */
    public boolean restorePart(int page, RectF bounds, boolean isVisible, int cacheOrder) {
        if (isVisible) {
            return restoreVisiblePart(page, bounds, cacheOrder);
        } else {
            return restoreCachedPart(page, bounds, cacheOrder);
        }
    }

    public boolean restoreVisiblePart(int page, RectF bounds, int cacheOrder) {
        // The probe part only carries the page number, because matching here compares pages alone.
        // With several parts for one page, the last one met in the queue's unspecified iteration
        // order is taken.
        PagePart part =  new PagePart(page, null, null, bounds, true, 0,  0f);
        synchronized (visibleParts) {
            PagePart restoredPart = null;
            for (PagePart item : visibleParts) {
                if (item.getPage() == part.getPage()) {
                    restoredPart = item;
                }
            }

            if (restoredPart == null) {
                return false;
            }
            // Remove and re-offer are both needed, because changing the cache order of an element
            // already in a PriorityQueue would leave the heap out of order.
            visibleParts.remove(restoredPart);
            restoredPart.setCacheOrder(cacheOrder);
            visibleParts.offer(restoredPart);
            return true;
        }
    }

    public boolean restoreCachedPart(int page, RectF bounds, int cacheOrder) {
        PagePart toRestore = new PagePart(page, null, null, bounds, false, 0,  0f);
        synchronized (lock) {
            // Matching uses PagePart.equals against a probe built from page and bounds. A hit in
            // old moves back to recent, which protects it from the next recycle.
            PagePart restoredPart = findEqualPart(oldParts, toRestore);
            if (restoredPart != null) {
                oldParts.remove(restoredPart);
                restoredPart.setCacheOrder(cacheOrder);
                recentParts.offer(restoredPart);
                return true;
            }
            restoredPart = findEqualPart(recentParts, toRestore);
            if (restoredPart != null) {
                recentParts.remove(restoredPart);
                restoredPart.setCacheOrder(cacheOrder);
                recentParts.offer(restoredPart);
                return true;
            }
            return false;
        }
    }

    private static PagePart findEqualPart(PriorityQueue<PagePart> haystack, PagePart needle) {
        for (PagePart item : haystack) {
            if (item.equals(needle)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns a List of parts that are currently cached.
     */
    public List<PagePart> getCachedParts() {
        synchronized (lock) {
            // Returns a snapshot copy, old parts first, in heap iteration order rather than sorted
            // order; later cache changes do not affect it.
            List<PagePart> result = new ArrayList<>(oldParts);
            result.addAll(recentParts);
            return result;
        }
    }

    /**
     * Returns a List of visible parts that are currently cached.
     */
    public List<PagePart> getVisibleParts() {
        synchronized (visibleParts) {
            return new ArrayList<>(visibleParts);
        }
    }

    public void releasePagesNotIn(List<Integer> pages) {
        synchronized (visibleParts) {
            List<PagePart> partsToDelete = new ArrayList<PagePart>();
            // Parts are collected first and removed afterwards, because removing from the queue
            // while iterating it would break the iterator. When the queue is not empty, a null
            // pages list throws NullPointerException.
            for (PagePart item : visibleParts) {
                if (!pages.contains(item.getPage())) {
                    partsToDelete.add(item);
                }
            }
            for (PagePart part : partsToDelete) {
                if (part.getContentBitmap()!=null){
                    part.getContentBitmap().recycle();
                    part.setContentBitmap(null);
                }
                if (part.getAnnotBitmap()!=null){
                    part.getAnnotBitmap().recycle();
                    part.setAnnotBitmap(null);
                }
                visibleParts.remove(part);
            }
        }
    }

    public void setCurrentPage(int curPage) {

    }

    class CacheOrderComparator implements Comparator<PagePart> {
        @Override
        public int compare(PagePart part1, PagePart part2) {
            // Only the cache order is compared, so parts with equal order tie and PriorityQueue
            // breaks the tie arbitrarily.
            if (part1.getCacheOrder() == part2.getCacheOrder()) {
                return 0;
            } else if (part1.getCacheOrder() > part2.getCacheOrder()) {
                return 1;
            } else {
                return -1;
            }
        }
    }
}
