// Stand-in for the Baidu search SDK (not served): the result of a geocode (the listener's other call).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
