/*
 * Handles a location result for the map page. Only a GPS fix is accepted; a null result or any
 * other location type shows a failure toast. A valid fix is stored with its accuracy radius,
 * centres the map and starts a nearby-place search for the activity's current page.
 */
package app.mall.core.ui;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.dranefen.mall.App;
import com.dranefen.mall.activity.MapActivity;

/**
 * 定位结果：地图移到我的位置并列出附近的地点
 */
public class MapLocationListener extends BDAbstractLocationListener {

    public MapActivity activity;

    public MapLocationListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (activity.mapHelper == null) {
            return;
        }
        // A null result and a non-GPS location type are treated alike as failure.
        if (location == null || location.getLocType() != BDLocation.TypeGpsLocation) {
            App.getApp(activity).showToast("定位失败");
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        activity.mapHelper.setMyLocation(latLng, location.getRadius());
        activity.mapHelper.moveTo(latLng);
        activity.geoHelper.searchNearby(latLng, activity.page);
    }
}
