/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served by any registry): no search service is reached; a place search result.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
