/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): no map is drawn; a marker on the map.
 */
package com.baidu.mapapi.map;

public class Marker {
}
