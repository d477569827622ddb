// Stand-in for the Baidu search SDK (not served): told the result of a POI search.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);
}
