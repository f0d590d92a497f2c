// Stand-in for the Baidu map SDK's WalkingRouteResult: the stand-in plans no walking routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty here, while the SDK's WalkingRouteResult gives its lines through getRouteLines.
 */
public class WalkingRouteResult extends SearchResult {
}
