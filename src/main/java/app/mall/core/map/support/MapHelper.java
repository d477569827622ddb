/*
 * Wraps one BaiduMap with my-location display turned on. It shows the located position and moves
 * the camera to a point, keeping a single reusable marker there. markerIcon must be set before the
 * first marker is drawn.
 */
package app.mall.core.map.support;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

/**
 * 地图帮助类：我的位置、地图中心的标记、移动地图
 */
public class MapHelper {

    public BaiduMap map;

    /**
     * 地图中心标记的图标
     */
    public BitmapDescriptor markerIcon;

    public Marker marker;

    /**
     * 定位得到的我的位置，定位前为null
     */
    public LatLng myLocation;

    public MapHelper(MapView mapView) {
        map = mapView.getMap();
        map.setMyLocationEnabled(true);
    }

    public void setMyLocation(LatLng location, float accuracy) {
        myLocation = location;
        map.setMyLocationData(new MyLocationData.Builder()
                .latitude(location.latitude)
                .longitude(location.longitude)
                .accuracy(accuracy)
                .build());
    }

    /**
     * 地图中心移到该点，标记随之移动
     */
    public void moveTo(LatLng target) {
        // A null target, such as a position not yet located, is ignored.
        if (target == null) {
            return;
        }
        // Animates the camera to the point at zoom level 17.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, 17));
        showMarker(target);
    }

    public void showMarker(LatLng position) {
        // Adds a new marker when none exists or the old one's map field is null. Otherwise it
        // moves the existing marker, so at most one center marker is kept.
        if (marker == null || marker.map == null) {
            marker = (Marker) map.addOverlay(new MarkerOptions().position(position).icon(markerIcon));
        } else {
            marker.setPosition(position);
        }
    }
}
