// Stand-in for the Baidu search SDK (not served): POI search in a city over the POI
// data file (PoiStore); results reach the listener later on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.PoiStore;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiSearch {
    public OnGetPoiSearchResultListener listener;
    public boolean destroyed;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (destroyed || option.keyword == null) {
            return false;
        }
        // Searches the local POI data file, where the SDK's city search asks Baidu's servers.
        answer(PoiStore.inCity(option.city, option.keyword), option.pageNum, option.pageCapacity);
        return true;
    }

    public void answer(List<PoiInfo> found, int pageNum, int pageCapacity) {
        final PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = PoiStore.page(found, pageNum, pageCapacity);
        }
        PoiStore.deliver(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
