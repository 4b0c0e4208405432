/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry): no map is drawn; a change of where the map looks.
 */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    public final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
