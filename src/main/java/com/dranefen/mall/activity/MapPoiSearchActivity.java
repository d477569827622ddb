/*
 * Lets the user type a keyword, searches for places through a GeoHelper that wraps a PoiSearch,
 * and lists the results. Tapping a result returns it as the activity result under the key data and
 * closes the screen. Each text change starts the search again from the first page of 20, and
 * results arrive asynchronously through the listener set in onCreate. Callers start the screen
 * with getLaunchIntent, which may prefill the keyword, and read the chosen place with
 * getActivityResult.
 */
package com.dranefen.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.mall.core.map.support.GeoHelper;
import app.mall.core.ui.PoiAdapter;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.weldera.andfk.app.adapter.AdapterItemCallback;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.page.Page;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.widget.CustomEmptyView;
import com.dranefen.mall.widget.ToolbarCustomView;

/**
 * 搜索位置：按关键字检索地点，选中的地点交回地图页
 */
public class MapPoiSearchActivity extends BaseActivity implements TextWatcher, AdapterItemCallback {

    public EditText keywordInput;
    public CustomRecyclerView recyclerView;
    public PoiAdapter poiAdapter;
    public GeoHelper geoHelper;
    /**
     * Page size 20; it is reset to the first page for each new keyword.
     */
    public Page page = new Page(20);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_poi_search);

        ToolbarCustomView.newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTitle("搜索位置");

        keywordInput = findViewById(R.id.et_keyword);
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ViewUtils.setEmptyView(recyclerView, new CustomEmptyView(this));
        poiAdapter = new PoiAdapter(this);
        poiAdapter.setAdapterItemCallback(this);
        recyclerView.setAdapter(poiAdapter);

        geoHelper = new GeoHelper();
        // The PoiSearch and its listener must exist before the keyword is prefilled below, because
        // setText triggers a search.
        geoHelper.poiSearch = PoiSearch.newInstance();
        geoHelper.poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult result) {
                // 没有结果时清空列表
                poiAdapter.setDataList(result != null && result.error == SearchResult.ERRORNO.NO_ERROR
                        ? result.getAllPoi() : null);
                poiAdapter.notifyDataSetChanged();
                // This shows the empty view when the list is left with nothing.
                recyclerView.updateEmptyStatus();
            }
        });

        // The watcher is added before prefilling, so setText fires afterTextChanged and the
        // prefilled keyword is searched at once.
        keywordInput.addTextChangedListener(this);
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            keywordInput.setText(keyword);
        }
    }

    public static Intent getLaunchIntent(Context context, String keyword) {
        Intent intent = new Intent(context, MapPoiSearchActivity.class);
        intent.putExtra("keyword", keyword);
        return intent;
    }

    public static PoiInfo getActivityResult(Intent data) {
        // Reads the PoiInfo that onItemEvent stored under data. A null intent throws here.
        return data.getParcelableExtra("data");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Because of the trim, a keyword made only of spaces counts as empty.
        String keyword = s.toString().trim();
        if (keyword.isEmpty()) {
            // An empty keyword clears the list and sends no search.
            poiAdapter.setDataList(null);
            poiAdapter.notifyDataSetChanged();
            return;
        }
        page.firstPage();
        // Passes no city along with the keyword and the reset page.
        geoHelper.searchInCity(null, keyword, page);
    }

    @Override
    public void onItemEvent(View v, int pos) {
        Intent data = new Intent();
        // PoiInfo is Parcelable, which lets it travel as an intent extra.
        data.putExtra("data", poiAdapter.getItem(pos));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover an onCreate that stopped early. Setting poiSearch to null keeps it
        // from being destroyed twice.
        if (geoHelper != null && geoHelper.poiSearch != null) {
            geoHelper.poiSearch.destroy();
            geoHelper.poiSearch = null;
        }
    }
}
