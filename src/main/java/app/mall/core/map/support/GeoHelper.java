/*
 * Issues Baidu reverse-geocode and in-city POI searches that use a Page's current page and page
 * size. Results arrive through listeners on geoCoder and poiSearch, which callers must create and
 * assign before either call.
 */
package app.mall.core.map.support;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.weldera.andfk.app.widget.page.Page;

/**
 * 地理编码与POI检索：结果交给各自设置的监听器
 */
public class GeoHelper {

    public GeoCoder geoCoder;
    public PoiSearch poiSearch;

    /**
     * 反地理编码：该点的地址和附近的POI（page的当前页）
     */
    public void searchNearby(LatLng location, Page page) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(location)
                .pageNum(page.getCurrentPage())
                .pageSize(page.getPageSize()));
    }

    /**
     * 按关键字在城市内检索POI（page的当前页）
     */
    public void searchInCity(String city, String keyword, Page page) {
        // Uses the same paging as searchNearby; the Baidu option names the page size pageCapacity.
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageNum(page.getCurrentPage())
                .pageCapacity(page.getPageSize()));
    }
}
