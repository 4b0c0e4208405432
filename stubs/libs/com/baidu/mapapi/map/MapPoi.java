/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): no map is drawn; a point of interest tapped on the map.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
