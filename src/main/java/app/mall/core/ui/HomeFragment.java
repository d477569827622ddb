/*
 * Builds the home tab: a banner pager, a navigation strip, a menu block and recommended category
 * cards. It loads on the first time the tab becomes visible or on reload. Each load shows the
 * loading state and fires three independent async requests. The banner and navigation responses
 * only update their views on success. The recommendation response alone ends the loading state and
 * reports failure, whatever the other two returned. The menu block is built once, after layout has
 * given it a width, through a one-shot global layout listener.
 */
package app.mall.core.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.http.HttpListener;
import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.view.FKFragment;
import com.dranefen.mall.R;
import com.dranefen.mall.widget.MainHomeMenuLayout;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryBannerListReq;
import com.dranefen.mall.http.bean.QueryBannerListRes;
import com.dranefen.mall.http.bean.QueryNavListReq;
import com.dranefen.mall.http.bean.QueryNavListRes;
import com.dranefen.mall.http.bean.QueryTuijianListReq;
import com.dranefen.mall.http.bean.QueryTuijianListRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：轮播图、导航、推荐分类商品
 */
public class HomeFragment extends FKFragment {

    /**
     * Pager for banner images; its adapter is created here and its list is replaced when the
     * banner request succeeds.
     */
    public ViewPager bannerPager;
    public BannerAdapter bannerAdapter;
    public LinearLayout navLayout;
    /**
     * Menu block that lays itself out by width, so its initLayout must wait until it has been
     * measured.
     */
    public MainHomeMenuLayout menuLayout;
    public LinearLayout tuijianLayout;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateChildView(LayoutInflater inflater, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        bannerPager = view.findViewById(R.id.banner_pager);
        bannerAdapter = new BannerAdapter();
        bannerPager.setAdapter(bannerAdapter);
        navLayout = view.findViewById(R.id.nav_layout);
        menuLayout = view.findViewById(R.id.menu_layout);
        // 菜单块按宽度排版，等布局有了宽度再建
        menuLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout can fire before the view has a width. The listener stays
                // registered until the width is positive, and is removed before initLayout so the
                // menu is built exactly once.
                if (menuLayout.getWidth() > 0) {
                    menuLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    menuLayout.initLayout();
                }
            }
        });
        tuijianLayout = view.findViewById(R.id.tuijian_layout);
        return view;
    }

    @Override
    public void onUserVisibleHint(boolean isFirst) {
        // Only the first visibility loads data; later visibility changes keep what is shown, and a
        // fresh load comes through onReload.
        if (isFirst) {
            showLoading();
            loadData();
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        showLoading();
        loadData();
    }

    /**
     * The three requests are not ordered, so their callbacks can arrive in any order. Banner and
     * navigation failures are silently ignored.
     */
    public void loadData() {
        HttpUtils.asyncRequest(new QueryBannerListReq(getContext()), new HttpListener<QueryBannerListRes>() {
            @Override
            public void onCompleted(QueryBannerListRes res) {
                if (res.isSuccess()) {
                    // The adapter takes the response list itself, replacing the old list rather
                    // than merging into it, then redraws its pages.
                    bannerAdapter.dataList = res.data;
                    bannerAdapter.notifyDataSetChanged();
                }
            }
        });
        HttpUtils.asyncRequest(new QueryNavListReq(getContext()), new HttpListener<QueryNavListRes>() {
            @Override
            public void onCompleted(QueryNavListRes res) {
                if (res.isSuccess()) {
                    bindNavs(res.data);
                }
            }
        });
        HttpUtils.asyncRequest(new QueryTuijianListReq(getContext()), new HttpListener<QueryTuijianListRes>() {
            @Override
            public void onCompleted(QueryTuijianListRes res) {
                // Loading is dismissed whether or not this request succeeded. Any failure here
                // shows the load-failed state, even if banners and navigation loaded.
                dismissLoading();
                if (res.isSuccess()) {
                    bindTuijian(res.data.goodcat);
                } else {
                    showLoadFailed();
                }
            }
        });
    }

    /**
     * Clears the strip before adding items, so a repeated load replaces entries instead of
     * duplicating them. Each item is inflated against navLayout with attachToRoot false, so it
     * gets that parent's layout params, then is added explicitly.
     */
    public void bindNavs(List<QueryNavListRes.Data> navs) {
        navLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (QueryNavListRes.Data nav : navs) {
            View item = inflater.inflate(R.layout.item_home_nav, navLayout, false);
            ((TextView) item.findViewById(R.id.tv_title)).setText(nav.ntitle);
            displayImage(nav.logo, (ImageView) item.findViewById(R.id.iv_logo));
            navLayout.addView(item);
        }
    }

    /**
     * Rebuilds all category cards from scratch. For each category it fills a nested goods row,
     * with one tappable item per product. A tap opens ProductActivity with that product's id.
     */
    public void bindTuijian(List<QueryTuijianListRes.Data.Goodcat> cats) {
        tuijianLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (QueryTuijianListRes.Data.Goodcat cat : cats) {
            View catView = inflater.inflate(R.layout.item_home_tuijian, tuijianLayout, false);
            ((TextView) catView.findViewById(R.id.tv_name)).setText(cat.name);
            LinearLayout goodsLayout = catView.findViewById(R.id.goods_layout);
            for (QueryTuijianListRes.Data.Goodcat.GoodList.Data2 goods : cat.goodList.data) {
                View item = inflater.inflate(R.layout.item_home_goods, goodsLayout, false);
                ((TextView) item.findViewById(R.id.tv_title)).setText(goods.title);
                ((TextView) item.findViewById(R.id.tv_price)).setText(getString(R.string.fmt_goods_price, goods.xprice));
                displayImage(goods.xmimg, (ImageView) item.findViewById(R.id.iv_img));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The lambda-free anonymous listener captures the loop variable goods, so
                        // each item opens its own product.
                        startActivity(ProductActivity.getLaunchIntent(getContext(), goods.id));
                    }
                });
                goodsLayout.addView(item);
            }
            tuijianLayout.addView(catView);
        }
    }

    /**
     * Turns a server path into a full URL with ImageLoader.getFullUrl before loading it with the
     * default options.
     */
    public void displayImage(String path, ImageView view) {
        ImageLoader.display(getContext(), ImageLoader.getFullUrl(getContext(), path), view, ImageLoader.defaultOptions());
    }

    /**
     * Pages are plain ImageViews created fresh on each instantiate and removed on destroy; nothing
     * is recycled.
     */
    public class BannerAdapter extends PagerAdapter {

        public List<QueryBannerListRes.Data> dataList = new ArrayList<>();

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            displayImage(dataList.get(position).imgc, view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
