/*
 * Shows one product that can be bought with points and lets the user exchange it. onCreate reads
 * the product summary and the point quantity from the launch intent, wires the media pager,
 * product list and exchange button, then requests product details through ProductRequestListener.
 * showProduct fills the media pager and the product adapter, picking a default delivery address
 * from an address list; loadAddressList sends the address request handled by AddrListListener. The
 * chosen address lives in productAdapter.address: showProduct sets it, a result from the address
 * list replaces it, and the exchange button reads it. The presenter is bound in onCreate and
 * paused, resumed and released with the activity lifecycle.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import internal.support.common.ext.util.ActListParser;
import internal.mall.app.activity.sale.AddrListListener;
import internal.mall.app.activity.sale.MediaPagerAdapter;
import internal.mall.app.activity.sale.ToolbarViewClickListener;
import internal.mall.app.activity.sale.MediaPageChangeListener;
import internal.mall.app.activity.sale.MediaAdapterListener;
import internal.mall.app.activity.sale.ProductClickListener;
import internal.mall.app.activity.sale.ProductRequestListener;
import internal.mall.app.activity.sale.ExchangeListener;
import internal.mall.app.activity.sale.ProductAdapter;
import lib.mall.app.media.video.player.ActivityPresenter;

import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CustomAppBarLayout;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.SimpleOffsetDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.user.AddrListActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.ExchangeProductByPtsReq;
import com.dranefen.mall.http.bean.QueryAddrListReq;
import com.dranefen.mall.http.bean.QueryAddrListRes;
import com.dranefen.mall.http.bean.QueryProductList4PtsRes;
import com.dranefen.mall.http.bean.QueryProductReq;
import com.dranefen.mall.http.bean.QueryProductRes;
import com.dranefen.mall.widget.MediaViewPager;
import com.dranefen.mall.widget.ToolbarPtsProductView;

import java.util.ArrayList;

/** 积分兑换商品页面 */
public class PtsProductActivity extends BaseActivity implements View.OnClickListener {
    public ToolbarPtsProductView toolbarView;
    public ActivityPresenter presenter;
    public QueryProductList4PtsRes.Data ptsData;
    public int ptsQuantity;
    public QueryAddrListRes addrListRes;

    public ProductAdapter productAdapter;
    public LinearLayoutManager layoutManager;

    public CustomAppBarLayout appBarLayout;
    public MediaViewPager mediaPager;
    public MediaPagerAdapter mediaAdapter;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public TextView pagerIndicator;
    public CustomRecyclerView productList;
    public Button exchangeButton;

    public QueryProductRes productRes;

    /**
     * Builds the launch intent. ptsData travels as a Serializable extra under "pts_data" and the
     * quantity under "pts_quantity", the keys onCreate reads back.
     */
    public static Intent getLaunchIntent(Context context
        , QueryProductList4PtsRes.Data ptsData, int ptsQuantity) {
        Intent intent = new Intent(context, PtsProductActivity.class);
        intent.putExtra("pts_data", ptsData);
        intent.putExtra("pts_quantity", ptsQuantity);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_pts_product_activity);
        WindowUtils.setStatusBarContentDark(getWindow(), false, isTranslucentStatusBar());
        WindowUtils.setKeepScreenOn(getWindow(), true);
        // The intent must carry pts_data, because ptsData.id is read at the end of onCreate to
        // build the first request.
        ptsData = (QueryProductList4PtsRes.Data)getIntent()
            .getSerializableExtra("pts_data");
        // A missing quantity defaults to 0, which later leaves the exchange button disabled in
        // showProduct.
        ptsQuantity = getIntent().getIntExtra("pts_quantity", 0);

        // The same presenter instance is handed to mediaAdapter below and follows onPause,
        // onResume and onDestroy.
        presenter = new ActivityPresenter();
        presenter.bind(this);

        toolbarView = ToolbarPtsProductView.newInstance(this)
            .renderTo(this, R.id.toolbar)
            .setTheme(1)
            .setOnViewClickListener(new ToolbarViewClickListener(this));

        appBarLayout = findViewById(R.id.appBarLayout);
        mediaPager = findViewById(R.id.vp_media);
        pagerIndicator = findViewById(R.id.pager_media);
        productList = findViewById(R.id.rv_product);

        // The listener is kept in a field so that showProduct can call onPageSelected itself for
        // the page shown right after the adapter is set.
        mediaPager.addOnPageChangeListener(
            pageChangeListener = new MediaPageChangeListener(this));

        mediaAdapter = new MediaPagerAdapter(this);
        mediaAdapter.presenter = presenter;
        mediaAdapter.itemClickListener = new MediaAdapterListener(this);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL
            , false);
        productList.setLayoutManager(layoutManager);
        productList.addItemDecoration(new SimpleOffsetDecoration()
            .setOffsetBottom((int)DisplayUtils.dip2px(this, 8))
            .setEndPosition(2));
        // The adapter gets ptsData now; product, address and description are filled in later by
        // showProduct.
        productAdapter = new ProductAdapter(this);
        productAdapter.ptsData = ptsData;
        productAdapter.clickListener = new ProductClickListener(this);
        productList.setAdapter(productAdapter);

        exchangeButton = findViewById(R.id.btn_exchange);
        exchangeButton.setOnClickListener(this);

        // The loading state stays up until the product request completes; onReload sends the same
        // request again.
        showLoading();
        QueryProductReq req = new QueryProductReq(this);
        req.id = ptsData.id;
        HttpUtils.asyncRequest(req, new ProductRequestListener(this));
    }

    /** 显示商品媒体、详情和默认收货地址 */
    public void showProduct(QueryProductRes product, QueryAddrListRes addrList) {
        // Stays null unless an address flagged mr is found below.
        QueryAddrListRes.Data.List defaultAddress = null;
        QueryProductRes.Data data = product.data;
        String video = data.xvideo;
        // The image field is a comma-separated list; String.split on an empty string yields one
        // empty element, so an empty img still adds one image item.
        String[] images = data.img.split(",");
        ArrayList<MediaPagerAdapter.MediaItem> mediaItems = new ArrayList<>();
        // 视频类型为 1，图片类型为 2
        if (!TextUtils.isEmpty(video)) {
            mediaItems.add(new MediaPagerAdapter.MediaItem(video, 1));
        }
        for (String image : images) {
            mediaItems.add(new MediaPagerAdapter.MediaItem(image, 2));
        }
        mediaAdapter.setDataList(mediaItems);
        mediaPager.setAdapter(mediaAdapter);
        // Skipped for an empty adapter, so there is no page-selected call without pages.
        if (mediaAdapter.getCount() > 0) {
            pageChangeListener.onPageSelected(mediaPager.getCurrentItem());
        }
        productAdapter.product = product;
        // addrList.data.list is read without a null check. An empty list leaves the address null,
        // and the exchange click then asks the user to choose one.
        int size = addrList.data.list.size();
        for (int i = 0; i < size; i++) {
            QueryAddrListRes.Data.List address = addrList.data.list.get(i);
            // The first address with mr set wins; the loop stops there, so later flagged entries
            // are ignored.
            if (address.mr) {
                defaultAddress = address;
                break;
            }
        }
        productAdapter.address = defaultAddress;
        productAdapter.description = ActListParser.parse(product.data.xdes);
        productAdapter.notifyDataSetChanged();
        // The button is enabled only for a positive quantity; 0 keeps it disabled.
        exchangeButton.setEnabled(ptsQuantity > 0);
    }

    /** 加载收货地址列表 */
    public void loadAddressList() {
        HttpUtils.asyncRequest(new QueryAddrListReq(this), new AddrListListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 2001 and RESULT_OK replaces the address, so a cancelled
        // pick keeps the current one.
        if (requestCode == 2001 && resultCode == RESULT_OK) {
            // 积分兑换商品时当前使用的地址由[地址列表]返回的
            productAdapter.address = AddrListActivity.getActivityResult(data);
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange: {
                // Without an address no request is sent; the user only sees the prompt.
                if (productAdapter.address == null) {
                    ActListParser.showMessage(this, "请选择收货地址");
                    return;
                }

                // The request sends ptsData.kid and the selected address id; ExchangeListener
                // handles the response.
                showProgressing();
                ExchangeProductByPtsReq req = new ExchangeProductByPtsReq(this);
                req.kid = ptsData.kid;
                req.address_id = productAdapter.address.id;
                HttpUtils.asyncRequest(req, new ExchangeListener(this));

                break;
            }
        }
    }

    @Override
    public void onReload() {
        super.onReload();
        // Repeats the product request from onCreate with the same ptsData.id.
        QueryProductReq req = new QueryProductReq(this);
        req.id = ptsData.id;
        HttpUtils.asyncRequest(req, new ProductRequestListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is nulled after release so that the null checks in onPause and onResume
        // skip it from then on.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }
}
