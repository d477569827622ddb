/*
 * Fine and coarse location permissions, requested together before the map locates the user.
 */
package app.mall.core.map.support;

import android.Manifest;

/**
 * 地图定位需要的权限
 */
public class MapPermissions {

    public static final String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
}
