/*
 * When the map has loaded and the activity has a map helper, sets zoom level 17 and moves the map
 * to the helper's stored location.
 */
package app.mall.core.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.dranefen.mall.activity.MapActivity;

/**
 * 地图加载完成：放大到街道级别，已定位时回到我的位置
 */
public class MapLoadedCallback implements BaiduMap.OnMapLoadedCallback {

    public MapActivity activity;

    public MapLoadedCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapLoaded() {
        // Returns early when the activity has no map helper, since every step below goes through
        // it.
        if (activity.mapHelper == null) {
            return;
        }
        activity.mapHelper.map.setMapStatus(MapStatusUpdateFactory.zoomTo(17));
        activity.mapHelper.moveTo(activity.mapHelper.myLocation);
    }
}
