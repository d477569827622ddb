/*
 * Shows a product's comments as a titled toolbar above a tabbed pager of comment lists. onCreate
 * reads the product id and two resource arrays, then calls loadComments, which fetches one page of
 * comments. On success, loadComments puts the total count in the toolbar title, builds one
 * CmtListFragment per value in indicatorParams, and binds a navigator to the pager. onReload
 * repeats loadComments, which rebuilds the adapter and the navigator each time.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.base.util.intent.ActivityIntentBuilder;
import app.mall.ui.page.sale.CmtDividerDrawable;
import app.mall.ui.page.sale.CmtListFragment;
import app.mall.ui.page.sale.CmtTitleAdapter;

import com.weldera.andfk.app.adapter.SimpleFragmentPagerAdapter;
import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.page.Page;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryCmtPageListReq;
import com.dranefen.mall.http.bean.QueryCmtPageListRes;
import com.dranefen.mall.widget.ToolbarCustomView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class CmtListActivity extends BaseActivity {
    public ToolbarCustomView toolbar;
    public MagicIndicator indicator;
    public ViewPager viewPager;
    public SimpleFragmentPagerAdapter pagerAdapter;

    public String productId;
    public String[] indicatorTitles;
    public int[] indicatorParams;

    public static Intent getLaunchIntent(Context context, String productid) {
        // The id is stored as the "productid" extra, the key that onCreate reads back.
        return ActivityIntentBuilder.create(context, CmtListActivity.class, "productid", productid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_cmt_list_activity);

        productId = getIntent().getStringExtra("productid");
        indicatorTitles = getResources().getStringArray(R.array.indicator_cmt_titles);
        // indicatorParams decides how many tabs there are and in what order: each value becomes
        // one fragment's type argument, in array order.
        indicatorParams = getResources().getIntArray(R.array.indicator_cmt_params);

        toolbar = ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewPager);

        showLoading();
        loadComments();
    }

    public final void loadComments() {
        // A fresh Page is made on each call, so page and row come from its initial state rather
        // than from any earlier position.
        Page page = new Page();

        QueryCmtPageListReq req = new QueryCmtPageListReq(this);
        req.id = productId;
        // This fixed type applies to the summary request only and is separate from the per-tab
        // types passed to the fragments.
        req.type = 6;
        req.page = req.getRequestCurrentPage(page);
        req.row = req.getRequestPageSize(page);
        HttpUtils.asyncRequest(req, new HttpListener() {
            @Override
            public void onCompleted(Object response) {
                final QueryCmtPageListRes res = (QueryCmtPageListRes) response;
                // completeLoading runs before the success check, so the loading state ends on
                // failure too. On failure the pager and tabs stay empty.
                completeLoading(res);
                if (res.isSuccess()) {
                    // The count is read from res.data.list.count and formatted with %d, so it must
                    // be an integer type.
                    toolbar.setTitle(StringUtils.format("全部评价(%d)", res.data.list.count));

                    pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager());
                    // If indicator_cmt_params holds three values, the pager gets three pages whose
                    // type arguments are those values in the same order.
                    for (int type : indicatorParams) {
                        CmtListFragment fragment = new CmtListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("productid", productId);
                        bundle.putInt("type", type);
                        fragment.setArguments(bundle);
                        pagerAdapter.addFragment(fragment);
                    }
                    viewPager.setAdapter(pagerAdapter);

                    CommonNavigator navigator = new CommonNavigator(CmtListActivity.this);
                    int padding = getResources().getDimensionPixelSize(R.dimen.activity_padding);
                    navigator.setLeftPadding(padding);
                    navigator.setRightPadding(padding);
                    navigator.setAdapter(new CmtTitleAdapter(CmtListActivity.this));
                    indicator.setNavigator(navigator);
                    ViewPagerHelper.bind(indicator, viewPager);

                    // The title container is fetched only after the navigator is attached to the
                    // indicator. Its middle-divider mode draws a divider between adjacent tabs but
                    // none at the outer ends.
                    LinearLayout titleContainer = navigator.getTitleContainer();
                    titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    titleContainer.setDividerDrawable(new CmtDividerDrawable(CmtListActivity.this));
                }
            }
        });
    }

    @Override
    public void onReload() {
        super.onReload();
        loadComments();
    }
}
