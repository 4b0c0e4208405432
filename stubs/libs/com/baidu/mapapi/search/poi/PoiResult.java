/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served by any registry): no search service is reached; a nearby search result: the places the stand-in search found (null: none).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final int currentPageNum;
    private final List<PoiInfo> allPoi;

    PoiResult(int currentPageNum, List<PoiInfo> allPoi) {
        this.currentPageNum = currentPageNum;
        this.allPoi = allPoi;
    }

    /** null: no places found. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }
}
