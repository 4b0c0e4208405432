/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served by any registry): no search service is reached; a nearby search result: no places.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private final int currentPageNum;

    PoiResult(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    /** null: no places found. */
    public List<PoiInfo> getAllPoi() {
        return null;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }
}
