// Stand-in for the Baidu map SDK (not served): what an overlay to add is made from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    public abstract Overlay createOverlay(BaiduMap map);
}
