/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served by any registry): no search service is reached; a route's start or end.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {

    private PlanNode() {
    }

    public static PlanNode withLocation(LatLng location) {
        return new PlanNode();
    }

    public static PlanNode withCityNameAndPlaceName(String city, String placeName) {
        return new PlanNode();
    }
}
