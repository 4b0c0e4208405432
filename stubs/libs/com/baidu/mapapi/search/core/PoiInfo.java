/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served by any registry): no search service is reached; a place found.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public String name;
    public String address;
    public LatLng location;
}
