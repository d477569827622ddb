/*
 * Shows a category browser: a vertical indicator list on the side and a ViewPager of product
 * pages, both filled from one category-tree request. onCreate and onReload send that request with
 * a CategoryChildListListener bound to the activity. The static helpers take the activity and work
 * directly on its public fields. setupIndicator and setupPages must be given the same response so
 * that indicator position i and page i point at the same content. categoryName holds a requested
 * entry title, taken from a deep link's name query parameter or from the title extra, until
 * selectRequestedCategory consumes it.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.base.util.intent.ActivityIntentBuilder;
import app.mall.ui.page.ActProductListFragment;
import app.mall.ui.page.CategoryListAdapter;
import app.mall.ui.page.CategoryProductFragment;
import app.mall.ui.page.sale.CategoryChildListListener;
import app.mall.ui.page.sale.CategoryItemCallback;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.ViewUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryCategoryChildListReq;
import com.dranefen.mall.http.bean.QueryCategoryChildListRes;

import java.util.ArrayList;

public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    public ViewPager viewPager;
    public CustomRecyclerView categoryList;
    public CategoryListAdapter categoryAdapter;
    public SimpleFragmentPagerAdapter pagerAdapter;
    public String categoryName;

    // Fills the side indicator with the specials entry followed by one entry per category
    public static void setupIndicator(CategoryActivity activity, QueryCategoryChildListRes res) {
        // Index 0 is a fixed entry that does not come from the response, so with three categories
        // in res.data the list has four entries and category k sits at index k+1, matching the
        // page order built in setupPages.
        ArrayList<CategoryListAdapter.Item> list = new ArrayList<>();
        list.add(new CategoryListAdapter.Item("\u5929\u5929\u7279\u4ef7"));
        for (QueryCategoryChildListRes.Data data : res.data) {
            list.add(new CategoryListAdapter.Item(data.title));
        }
        activity.categoryAdapter.setDataList(list);
        activity.categoryAdapter.notifyDataSetChanged();
        // The first entry is preselected only when the adapter reports at least one item.
        if (activity.categoryAdapter.getItemCount() > 0) {
            activity.categoryAdapter.select(0);
        }
    }

    // Builds one page per indicator entry; each category page gets an "all" entry before its children
    public static void setupPages(CategoryActivity activity, QueryCategoryChildListRes res) {
        // Each call makes a new adapter, so a repeated call rebuilds every page instead of
        // appending to the old ones.
        activity.pagerAdapter = new SimpleFragmentPagerAdapter(activity.getSupportFragmentManager());
        ActProductListFragment actFragment = new ActProductListFragment();
        Bundle bundle = new Bundle();
        // Page 0 pairs with the fixed indicator entry and shows an activity product list
        // configured only by this act_type value.
        bundle.putInt("act_type", 9);
        actFragment.setArguments(bundle);
        activity.pagerAdapter.addFragment(actFragment);
        for (QueryCategoryChildListRes.Data data : res.data) {
            ArrayList list = new ArrayList<>();
            // The synthetic first child reuses the parent's id, so children [a, b] reach the page
            // as [synthetic, a, b], and the synthetic one carries the whole category's id.
            QueryCategoryChildListRes.Data allData = new QueryCategoryChildListRes.Data();
            allData.id = data.id;
            allData.title = "\u5168\u90e8";
            list.add(allData);
            // data.list must not be null, because addAll throws NullPointerException on a null
            // collection.
            list.addAll(data.list);
            CategoryProductFragment fragment = new CategoryProductFragment();
            Bundle args = new Bundle();
            args.putString("category_id", data.id);
            args.putSerializable("category_list", list);
            fragment.setArguments(args);
            activity.pagerAdapter.addFragment(fragment);
        }
        // The adapter is attached only after every fragment has been added, so the pager sees the
        // full page count from the start.
        activity.viewPager.setAdapter(activity.pagerAdapter);
    }

    // Selects the entry matching the requested name once, then forgets the name
    public static void selectRequestedCategory(CategoryActivity activity) {
        if (!TextUtils.isEmpty(activity.categoryName)) {
            // Titles are compared exactly. With entries [fixed, "Phones", "Books"] and the name
            // "Books", index 2 is selected and the loop stops.
            int itemCount = activity.categoryAdapter.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                if (TextUtils.equals(activity.categoryAdapter.getItem(i).title, activity.categoryName)) {
                    activity.categoryAdapter.select(i);
                    break;
                }
            }
            // The name is cleared whether or not a match was found, so the request is honored at
            // most once and later calls do nothing.
            activity.categoryName = null;
        }
    }

    /**
     * The title travels as the "title" extra, which onCreate reads only when the intent carries no
     * data URI.
     */
    public static Intent getLaunchIntent(Context context, String title) {
        return ActivityIntentBuilder.create(context, CategoryActivity.class, "title", title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_category_activity);

        // A data URI takes priority: its name query parameter is used, and the title extra is
        // ignored even if it is present.
        categoryName = getIntent().getData() != null ? getIntent().getData().getQueryParameter("name") : getIntent().getStringExtra("title");

        ViewUtils.fitSystemWindows(findViewById(R.id.header));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);

        categoryList = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // disable default animation for recyclerView items
        categoryList.setItemAnimator(null);

        // The adapter starts empty, and entries arrive only through setupIndicator.
        categoryAdapter = new CategoryListAdapter(this);
        categoryAdapter.setAdapterItemCallback(new CategoryItemCallback(this));
        categoryList.setAdapter(categoryAdapter);

        // showLoading is called before the request is sent. onReload later repeats the identical
        // request with id "0".
        showLoading();
        QueryCategoryChildListReq req = new QueryCategoryChildListReq(this);
        req.id = "0";
        HttpUtils.asyncRequest(req, new CategoryChildListListener(this));
    }

    @Override
    public void onReload() {
        // Sends the same request as onCreate but does not call showLoading again.
        super.onReload();
        QueryCategoryChildListReq req = new QueryCategoryChildListReq(this);
        req.id = "0";
        HttpUtils.asyncRequest(req, new CategoryChildListListener(this));
    }

    @Override
    public void onClick(View v) {
        // Only the back and search views are given this listener, so any other id falls through
        // without action.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_search:
                startActivity(SearchActivity.getLaunchIntent(this));
                break;
        }
    }
}
