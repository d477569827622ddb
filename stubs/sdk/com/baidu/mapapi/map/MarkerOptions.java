// Stand-in for the Baidu map SDK (not served): the point and image of a marker to add.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    public LatLng position;
    public BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    @Override
    public Overlay createOverlay(BaiduMap map) {
        Marker marker = new Marker();
        marker.map = map;
        marker.position = position;
        marker.icon = icon;
        return marker;
    }
}
