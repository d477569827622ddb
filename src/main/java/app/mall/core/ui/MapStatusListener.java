/*
 * Reacts only when a pan or zoom finishes, moving the marker to the new map centre. The start and
 * in-progress callbacks are deliberately empty, so the marker does not chase every frame of a
 * gesture.
 */
package app.mall.core.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.dranefen.mall.activity.MapActivity;

/**
 * 地图状态变化：标记停在地图中心
 */
public class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

    public MapActivity activity;

    public MapStatusListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
        // Skips a missing helper or a status without a target centre.
        if (activity.mapHelper != null && status.target != null) {
            activity.mapHelper.showMarker(status.target);
        }
    }
}
