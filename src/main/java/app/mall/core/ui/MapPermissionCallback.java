/*
 * Runs the location-permission outcome for the map page. Granting it initialises the map. A denial
 * shows a toast and closes the page, since choosing an address needs a location.
 */
package app.mall.core.ui;

import com.dranefen.mall.App;
import com.dranefen.mall.activity.MapActivity;
import com.dranefen.mall.base.BaseActivity;

/**
 * 定位权限：允许后初始化地图并开始定位，拒绝则关闭页面
 */
public class MapPermissionCallback implements BaseActivity.PermissionCallback {

    public MapActivity activity;

    public MapPermissionCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        MapActivity.initMap(activity);
    }

    @Override
    public void onDeniedOnce() {
        App.getApp(activity).showToast("需要定位权限才能选择地址");
        activity.finish();
    }
}
