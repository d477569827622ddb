/*
 * Handles a tap on a place in the map page's list. It checks the tapped row, then returns the
 * chosen PoiInfo to the calling screen as extra "data" with RESULT_OK, and finishes the map
 * activity.
 */
package app.mall.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.search.core.PoiInfo;
import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.dranefen.mall.activity.MapActivity;

/**
 * 选中一个地点：交回给打开地图的页面
 */
public class PoiItemCallback implements AdapterItemCallback {

    public MapActivity activity;

    public PoiItemCallback(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemEvent(View v, int pos) {
        // The check mark is drawn before finishing, so the choice is visible while the page
        // closes.
        activity.poiAdapter.selectedIndex = pos;
        activity.poiAdapter.notifyDataSetChanged();
        PoiInfo poi = activity.poiAdapter.getItem(pos);
        Intent data = new Intent();
        // The caller must read the result under the key "data".
        data.putExtra("data", poi);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
