// Stand-in for the Baidu map SDK's TransitRouteResult: the stand-in plans no transit routes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Empty here, while the SDK's TransitRouteResult gives its lines through getRouteLines.
 */
public class TransitRouteResult extends SearchResult {
}
