// Stand-in for the Baidu map SDK's biking route answer: the app only names the type.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
