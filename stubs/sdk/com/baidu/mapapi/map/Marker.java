// Stand-in for the Baidu map SDK (not served): a marker image at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    public LatLng position;
    public BitmapDescriptor icon;

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
