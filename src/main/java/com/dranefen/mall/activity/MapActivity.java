/*
 * Location picker on a map. Nearby places from reverse geocoding fill a list, a search box opens
 * MapPoiSearchActivity for a result (request 1050), and a button recentres on the user's location.
 * onCreate sets up the geocoder, toolbar, list and permission request. The map helper and location
 * client are created only in the static initMap, which takes the activity, so mapHelper and the
 * location fields stay null until initMap runs. onDestroy releases the map, marker bitmap,
 * location client, map view and search objects, checking each for null and then clearing it.
 */
package com.dranefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.mall.core.map.support.GeoHelper;
import app.mall.core.map.support.LocationHelper;
import app.mall.core.map.support.MapHelper;
import app.mall.core.map.support.MapPermissions;
import app.mall.core.ui.MapLoadedCallback;
import app.mall.core.ui.MapLocationListener;
import app.mall.core.ui.MapPermissionCallback;
import app.mall.core.ui.MapStatusListener;
import app.mall.core.ui.PoiAdapter;
import app.mall.core.ui.PoiItemCallback;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.widget.page.Page;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearSpaceDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.List;

@SuppressWarnings("ConstantConditions")
public class MapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 地图展示控件
     */
    public MapView mapView;

    /**
     * 地图帮助类
     */
    public MapHelper mapHelper;

    /**
     * 定位客户端
     */
    public LocationHelper mMapLocationHelper;

    /**
     * 定位地址监听器
     */
    public BDAbstractLocationListener mLocationListener;


    public GeoHelper geoHelper;

    public CustomRecyclerView recyclerView;
    public PoiAdapter poiAdapter;

    /**
     * 搜索的位置
     */
    public String searchKeyword;

    /**
     * The same Page instance is passed to each nearby search made from a chosen search result.
     */
    public Page page = new Page(Integer.MAX_VALUE);

    public TextView searchInput;

    /**
     * The location listener is registered before the client starts, so the first fix is delivered.
     * The client is started only if it is not already running.
     */
    public static void initMap(MapActivity activity) {
        activity.mapHelper = new MapHelper(activity.mapView);
        // This bitmap is recycled in onDestroy.
        activity.mapHelper.markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon_gcoding);
        activity.mapHelper.map.setOnMapLoadedCallback(new MapLoadedCallback(activity));
        activity.mapHelper.map.setOnMapStatusChangeListener(new MapStatusListener(activity));
        // 开始定位
        activity.mMapLocationHelper = new LocationHelper(activity);
        activity.mLocationListener = new MapLocationListener(activity);
        activity.mMapLocationHelper.client.registerLocationListener(activity.mLocationListener);
        if (!activity.mMapLocationHelper.client.isStarted()) {
            activity.mMapLocationHelper.client.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);

        geoHelper = new GeoHelper();
        OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // A null or failed result leaves the list as it was. On success the selection is
                // reset to -1 before the new places arrive, so an old index does not point into
                // the new list.
                if (reverseGeoCodeResult != null
                        && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    List<PoiInfo> poiInfoList = reverseGeoCodeResult.getPoiList();
                    poiAdapter.selectedIndex = -1;
                    poiAdapter.setDataList(poiInfoList);
                    poiAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }
        };
        // A geocoder is created only if GeoHelper has none. The listener is attached in either
        // case.
        if (geoHelper.geoCoder == null) {
            geoHelper.geoCoder = GeoCoder.newInstance();
        }
        geoHelper.geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

        ToolbarCustomView
                .newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTitle("定位地址");

        searchInput = findViewById(R.id.tv_search);
        mapView = findViewById(R.id.mapView);
        recyclerView = findViewById(R.id.list);

        // 隐藏缩放控件
        mapView.showZoomControls(false);

        searchInput.setOnClickListener(this);
        findViewById(R.id.btn_return_target).setOnClickListener(this);

        // 加载附近列表
        recyclerView.setLayoutManager(new LinearLayoutManager(
                this,
                LinearLayoutManager.VERTICAL,
                false));
        // Item spacing is 16dp converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new LinearSpaceDecoration(LinearSpaceDecoration.VERTICAL)
                .setSpacing((int) DisplayUtils.dip2px(this, 16f))
                .setShowSpaces(3));
        poiAdapter = new PoiAdapter(this);
        // Taps on list items are handled by PoiItemCallback, which receives this activity.
        poiAdapter.setAdapterItemCallback(new PoiItemCallback(this));
        recyclerView.setAdapter(poiAdapter);

        // 请求权限
        applyPermissions(MapPermissions.permissions, new MapPermissionCallback(this));

    }

    /**
     * 启动Activity
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MapActivity.class);
    }

    /**
     * Reads the chosen place from the "data" parcelable extra of a result intent.
     */
    public static PoiInfo getActivityResult(Intent data) {
        return data.getParcelableExtra("data");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1050 matches the search request started in onClick. A picked place fills the search box,
        // recentres the map and triggers a nearby search whose results arrive in the
        // reverse-geocode listener.
        if (requestCode == 1050
                && resultCode == RESULT_OK) {
            // 定位推荐选中
            PoiInfo poiInfo = MapPoiSearchActivity.getActivityResult(data);
            searchInput.setText(poiInfo.getName());
            mapHelper.moveTo(poiInfo.getLocation());
            geoHelper.searchNearby(poiInfo.getLocation(), page);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_search) {
            // 跳转搜索位置页面
            startActivityForResult(MapPoiSearchActivity.getLaunchIntent(this, searchKeyword), 1050);
        } else if (id == R.id.btn_return_target) {
            // Recentres on mapHelper.myLocation, the position held by the map helper.
            mapHelper.moveTo(mapHelper.myLocation);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MapView needs its host's pause and resume forwarded. The null check covers an onCreate
        // that ended before the view was found.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Location display is turned off and overlays cleared before the map reference is dropped.
        // The marker bitmap is recycled so its memory is freed.
        if (mapHelper != null) {
            if (mapHelper.map != null) {
                mapHelper.map.setMyLocationEnabled(false);
                mapHelper.map.clear();
                mapHelper.map = null;
            }
            if (mapHelper.markerIcon != null) {
                mapHelper.markerIcon.recycle();
                mapHelper.markerIcon = null;
            }
            mapHelper = null;
        }
        if (mMapLocationHelper != null) {
            // The listener is unregistered before the client is stopped, so no further fixes reach
            // this activity.
            mMapLocationHelper.client.unRegisterLocationListener(mLocationListener);
            if (mMapLocationHelper.client.isStarted()) {
                mMapLocationHelper.client.stop();
            }
            mMapLocationHelper = null;
        }
        if (mapView != null) {
            mapView.onDestroy();
        }

        // The POI search and geocoder hold resources of their own, so each is destroyed explicitly
        // and cleared.
        if (geoHelper != null) {
            if (geoHelper.poiSearch != null) {
                geoHelper.poiSearch.destroy();
                geoHelper.poiSearch = null;
            }
            if (geoHelper.geoCoder != null) {
                geoHelper.geoCoder.destroy();
                geoHelper.geoCoder = null;
            }
            geoHelper = null;
        }
    }

}
