// Stand-in for the Baidu map SDK (not served): something shown on the map.
package com.baidu.mapapi.map;

public class Overlay {
    public BaiduMap map;
}
