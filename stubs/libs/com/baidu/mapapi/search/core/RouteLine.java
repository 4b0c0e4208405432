/*
 * Stand-in for the Baidu map search SDK (com.baidu.mapapi.search, not served by any registry): no search service is reached; a route found.
 */
package com.baidu.mapapi.search.core;

public class RouteLine {
}
