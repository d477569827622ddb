// Stand-in for the Baidu map SDK (not served): a marker image, named by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    public int resId;
    public boolean recycled;

    public BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public void recycle() {
        recycled = true;
    }
}
