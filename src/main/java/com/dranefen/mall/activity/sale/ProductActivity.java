/*
 * Shows one product's detail page. onCreate reads the product id from the launch intent, wires the
 * media pager, the detail list and the bottom buttons, and then requests the product with a
 * ProductLoadCallback. Each load* method sends one further request (packages, comments, store
 * products, similar products or favourite state) and hands the activity to a callback object. This
 * class never assigns the response fields itself: renderProduct, showSimilarDialog and onClick
 * only read them. Add-to-cart and buy both open the similar-products dialog and record which
 * button opened it in actionType, and lifecycle calls are passed on to the presenter.
 */
package com.dranefen.mall.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import lib.common.core.ui.helper.ActListParser;
import lib.launch.core.intent.ActivityIntentBuilder;
import lib.mall.app.media.video.player.ActivityPresenter;
import lib.mall.app.order.PurchaseManager;
import lib.mall.app.page.sale.AddCartCallback;
import lib.mall.app.page.sale.BuyCallback;
import lib.mall.app.page.sale.CollectedStateCallback;
import lib.mall.app.page.sale.CollectionCallback;
import lib.mall.app.page.sale.CommentListCallback;
import lib.mall.app.page.sale.DetailListener;
import lib.mall.app.page.sale.MediaClickListener;
import lib.mall.app.page.sale.MediaPageListener;
import lib.mall.app.page.sale.MediaPagerAdapter;
import lib.mall.app.page.sale.ProductDetailAdapter;
import lib.mall.app.page.sale.ProductLoadCallback;
import lib.mall.app.page.sale.SimilarDialog;
import lib.mall.app.page.sale.SimilarListCallback;
import lib.mall.app.page.sale.StoreProductListCallback;
import lib.mall.app.page.sale.TaocanListCallback;
import lib.mall.app.page.sale.ToolbarClickListener;

import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.util.WindowUtils;
import com.weldera.andfk.app.widget.CustomAppBarLayout;
import com.weldera.andfk.app.widget.page.Page;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.SimpleOffsetDecoration;
import com.weldera.andfk.app.impl.SimpleSpannableString;
import com.weldera.andfk.app.http.HttpUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.MainActivity;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.AddCartItemReq;
import com.dranefen.mall.http.bean.AddCollectionReq;
import com.dranefen.mall.http.bean.IsCollectedReq;
import com.dranefen.mall.http.bean.IsCollectedRes;
import com.dranefen.mall.http.bean.QueryCmtPageListReq;
import com.dranefen.mall.http.bean.QueryCmtPageListRes;
import com.dranefen.mall.http.bean.QueryProductList4SimilarReq;
import com.dranefen.mall.http.bean.QueryProductList4SimilarRes;
import com.dranefen.mall.http.bean.QueryProductPageList4TaocanReq;
import com.dranefen.mall.http.bean.QueryProductPageList4TaocanRes;
import com.dranefen.mall.http.bean.QueryProductPageListReq;
import com.dranefen.mall.http.bean.QueryProductPageListRes;
import com.dranefen.mall.http.bean.QueryProductReq;
import com.dranefen.mall.http.bean.QueryProductRes;
import com.dranefen.mall.widget.MediaViewPager;
import com.dranefen.mall.widget.ToolbarProductView;

import support.app.mall.account.UserManager;

import java.util.ArrayList;

public class ProductActivity extends BaseActivity implements View.OnClickListener {

    private static final int ACTION_ADD_TO_CART = 1; //加入购物车
    /**
     * These values are stored in actionType by onClick, so that after the shared similar-products
     * dialog opens it is known whether it was opened for the cart or for buying.
     */
    private static final int ACTION_BUY = 2;

    /**
     * Read once in onCreate and sent as the id of every product-level request. It is null when the
     * intent has neither the query parameter nor the extra.
     */
    public String productId;

    public MediaViewPager mediaPager;
    public CustomAppBarLayout appBarLayout;
    public TextView pageIndicator;
    public CustomRecyclerView productList;
    public View addToCartButton;
    public View buyButton;

    public ToolbarProductView toolbar;
    public LinearLayoutManager layoutManager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public MediaPagerAdapter mediaAdapter;
    public ProductDetailAdapter detailAdapter;
    public SimilarDialog similarDialog;

    /**
     * Nothing in this class assigns these responses. loadStoreProductList, onClick's store and
     * customer-service cases and renderProduct read productRes.data directly, so they need the
     * product loaded first. The other fields may still be null when read.
     */
    public QueryProductRes productRes;
    public QueryCmtPageListRes commentRes;
    public QueryProductPageList4TaocanRes taocanRes;
    public QueryProductPageListRes productPageRes;
    public QueryProductList4SimilarRes similarRes;
    public IsCollectedRes isCollectedRes;

    public ActivityPresenter presenter;
    /**
     * Set to ACTION_ADD_TO_CART or ACTION_BUY just before showSimilarDialog. It stays 0 until the
     * first of those clicks.
     */
    public int actionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_product_activity);
        WindowUtils.setStatusBarContentDark(getWindow(), false, isTranslucentStatusBar());
        WindowUtils.setKeepScreenOn(getWindow(), true);

        // When the intent carries a data URI, the id is taken from its query parameter; otherwise
        // it is taken from a string extra. Both calls return null if the value is absent.
        Uri data = getIntent().getData();
        productId = data == null ? getIntent().getStringExtra("")
                : data.getQueryParameter("");

        // Bound before the media adapter receives it. onDestroy releases it and sets it to null,
        // which is why onPause and onResume check for null.
        presenter = new ActivityPresenter();
        presenter.bind(this);

        toolbar = ToolbarProductView.newInstance(this)
                .renderTo(this, R.id.toolbar)
                .setTheme(1)
                .setOnViewClickListener(new ToolbarClickListener(this));
        appBarLayout = findViewById(R.id.appBarLayout);
        mediaPager = findViewById(R.id.vp_media);
        pageIndicator = findViewById(R.id.pager_media);
        productList = findViewById(R.id.rv_product);
        addToCartButton = findViewById(R.id.btn_add_to_cart);
        buyButton = findViewById(R.id.btn_buy);

        mediaPager.addOnPageChangeListener(pageChangeListener = new MediaPageListener(this));
        mediaAdapter = new MediaPagerAdapter(this);
        mediaAdapter.presenter = presenter;
        mediaAdapter.clickListener = new MediaClickListener(this);

        productList.setLayoutManager(layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        productList.addItemDecoration(new SimpleOffsetDecoration()
                .setOffsetBottom((int) DisplayUtils.dip2px(this, 8.0F))
                .setEndPosition(3));
        // Starts with no quantity chosen. showSimilarDialog raises a 0 here to 1 when it seeds the
        // dialog's quantity picker.
        detailAdapter = new ProductDetailAdapter(this);
        detailAdapter.selectedQuantity = 0;
        detailAdapter.listener = new DetailListener(this);

        findViewById(R.id.btn_store).setOnClickListener(this);
        findViewById(R.id.btn_cust_srv).setOnClickListener(this);
        findViewById(R.id.btn_cart).setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);

        // This is the first product request. onReload sends the same request again with the same
        // productId.
        showLoading();
        QueryProductReq asyncReq = new QueryProductReq(this);
        asyncReq.id = productId;
        HttpUtils.asyncRequest(asyncReq, new ProductLoadCallback(this));
    }

    @Override
    public void onReload() {
        super.onReload();
        QueryProductReq asyncReq = new QueryProductReq(this);
        asyncReq.id = productId;
        HttpUtils.asyncRequest(asyncReq, new ProductLoadCallback(this));
    }

    /**
     * The single productId is sent in the plural ids field.
     */
    public void loadTaocanList() {
        QueryProductPageList4TaocanReq asyncReq = new QueryProductPageList4TaocanReq(this);
        asyncReq.ids = productId;
        HttpUtils.asyncRequest(asyncReq, new TaocanListCallback(this));
    }

    public void loadCommentList() {
        // Only the first page of comments is requested. The row count and page index come from the
        // request's own helpers applied to Page(1).
        Page page = new Page(1);
        QueryCmtPageListReq asyncReq = new QueryCmtPageListReq(this);
        asyncReq.id = productId;
        asyncReq.type = 6;
        asyncReq.row = asyncReq.getRequestPageSize(page);
        asyncReq.page = asyncReq.getRequestCurrentPage(page);
        HttpUtils.asyncRequest(asyncReq, new CommentListCallback(this));
    }

    public void loadStoreProductList() {
        QueryProductPageListReq asyncReq = new QueryProductPageListReq(this);
        // Dereferences productRes.data, so it must run after the product has loaded. It asks for 4
        // products of the same store, sorted by msales in descending order.
        asyncReq.storeid = productRes.data.storeid;
        asyncReq.page = asyncReq.getRequestCurrentPage(new Page());
        asyncReq.row = 4;
        asyncReq.order = "order by msales desc";
        HttpUtils.asyncRequest(asyncReq, new StoreProductListCallback(this));
    }

    public void loadSimilarList() {
        QueryProductList4SimilarReq asyncReq = new QueryProductList4SimilarReq(this);
        asyncReq.id = productId;
        HttpUtils.asyncRequest(asyncReq, new SimilarListCallback(this));
    }

    public void loadCollectedState() {
        // Nothing is sent for a user who is not logged in, so isCollectedRes stays as it was (null
        // if never set) when renderProduct passes it on.
        if (UserManager.getInstance().isLoggedIn()) {
            IsCollectedReq asyncReq = new IsCollectedReq(this);
            asyncReq.id = productId;
            asyncReq.type = 1;
            HttpUtils.asyncRequest(asyncReq, new CollectedStateCallback(this));
        }
    }

    /**
     * Builds the media pages from the loaded product and then gives every stored response to the
     * detail adapter. Any response that has not arrived yet is passed as null, so this can be
     * called again as more responses come in.
     */
    public void renderProduct() {
        QueryProductRes.Data data = productRes.data;
        String video = data.xvideo;
        // img is split on commas and each piece becomes one image page; a null img would throw
        // here. If a video exists it becomes the first page. For example, one video and img "a,b"
        // give three pages: video, a, b.
        String[] images = data.img.split(",");
        // 视频在前（类型1），图片在后（类型2）
        ArrayList<MediaPagerAdapter.MediaItem> mediaList = new ArrayList<>();
        if (!TextUtils.isEmpty(video)) {
            mediaList.add(new MediaPagerAdapter.MediaItem(video, 1));
        }
        for (String image : images) {
            mediaList.add(new MediaPagerAdapter.MediaItem(image, 2));
        }
        mediaAdapter.setDataList(mediaList);
        mediaPager.setAdapter(mediaAdapter);
        // The page listener's onPageSelected is called by hand for the current item so the initial
        // page gets the same handling as a swiped-to page. It is skipped when there are no pages.
        if (mediaAdapter.getCount() > 0) {
            pageChangeListener.onPageSelected(mediaPager.getCurrentItem());
        }
        detailAdapter.productRes = productRes;
        detailAdapter.collectedRes = isCollectedRes;
        detailAdapter.taocanRes = taocanRes;
        detailAdapter.commentRes = commentRes;
        detailAdapter.storeProductRes = productPageRes;
        detailAdapter.description = ActListParser.parseDescription(productRes.data.xdes);
        productList.setAdapter(detailAdapter);
    }

    public void buyNow(String id, int num) {
        showProgressing();
        // num goes both to PurchaseManager and to BuyCallback, so the callback knows the count
        // that was bought.
        PurchaseManager.getInstance().buy(this, id, num, new BuyCallback(this, num));
    }

    public void addToCart(String id, int num) {
        // Shows progress, then posts one cart item with the given id and count; type and pro_type
        // are sent as fixed values. AddCartCallback also receives num.
        showProgressing();
        AddCartItemReq asyncReq = new AddCartItemReq(this);
        asyncReq.id = id;
        asyncReq.num = num;
        asyncReq.type = 0;
        asyncReq.pro_type = 9;
        HttpUtils.asyncRequest(asyncReq, new AddCartCallback(this, num));
    }

    public void toggleCollection(ToggleButton button, String id) {
        // The button stays disabled until CollectionCallback handles the reply, which blocks a
        // second request in the meantime. action follows the button's current checked state: 1 if
        // checked, 0 if not.
        button.setEnabled(false);
        AddCollectionReq asyncReq = new AddCollectionReq(this);
        asyncReq.id = id;
        asyncReq.type = 1;
        asyncReq.action = button.isChecked() ? 1 : 0;
        HttpUtils.asyncRequest(asyncReq, new CollectionCallback(this, button));
    }

    /**
     * 显示类似选项框
     *
     */
    public final void showSimilarDialog() {
        // Nothing to choose from until the similar-products list has come
        if (!ActListParser.isActive(this) || similarRes == null) {
            return;
        }
        // The dialog is built only once, from the similarRes present at that first call. Later
        // calls just show it again, so a newer similarRes or selectedQuantity does not change its
        // contents.
        if (similarDialog == null) {
            similarDialog = new SimilarDialog(this);
            QueryProductList4SimilarRes res = similarRes;
            similarDialog.groupList = new ArrayList<>();
            // All similar products go into a single group.
            SimilarDialog.Group group = new SimilarDialog.Group();
            group.title = "";
            group.items.addAll(res.data);
            similarDialog.groupList.add(group);
            similarDialog.groupAdapter.setDataList(similarDialog.groupList);
            similarDialog.groupAdapter.renderTo(similarDialog.groupContainer);
            // The first similar product's image fills the dialog's image view. This is skipped for
            // an empty list.
            if (res.data.size() > 0) {
                QueryProductList4SimilarRes.Data first = res.data.get(0);
                ActListParser.loadImage(similarDialog.getContext(),
                        ActListParser.getImageUrl(similarDialog.getContext(), first.xmimg),
                        similarDialog.imageView, ActListParser.getDefaultImageOptions());
            }
            // 价格区间
            int size = res.data.size();
            // Scans every price for the lowest and highest. For example, prices 19.9, 9.9 and 29.9
            // give a min of 9.9 and a max of 29.9, shown as the two formatted prices joined by
            // "-". One price, or all prices equal, shows a single value, and an empty list gives 0
            // for both.
            double minPrice = size > 0 ? res.data.get(0).price : 0.0;
            for (int i = 1; i < size; i++) {
                minPrice = Math.min(res.data.get(i).price, minPrice);
            }
            double maxPrice = size > 0 ? res.data.get(0).price : 0.0;
            for (int i = 1; i < size; i++) {
                maxPrice = Math.max(res.data.get(i).price, maxPrice);
            }
            String priceText = minPrice == maxPrice ? StringUtils.formatPrice(minPrice)
                    : StringUtils.formatPrice(minPrice) + "-" + StringUtils.formatPrice(maxPrice);
            similarDialog.priceView.setText(new SimpleSpannableString(StringUtils.format("\u00a5%s", priceText)).setTextSize(12, 0, 1));
            // Shows at least 1, even when selectedQuantity is still 0.
            similarDialog.quantityView.setQuantity(Math.max(detailAdapter.selectedQuantity, 1));
            similarDialog.listener = new SimilarDialog.Callback() {};
        }
        similarDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the presenter to null after destroy makes the null checks in onPause and
        // onResume skip it.
        if (presenter != null) {
            presenter.destroy();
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_store:
                // This case and the customer-service case read productRes.data, so they need the
                // product loaded first.
                startActivity(StoreActivity.getLaunchIntent(this, productRes.data.storeid));
                break;
            case R.id.btn_cust_srv:
                QueryProductRes.Data data = productRes.data;
                ActListParser.startCustomerService(this, data.storeid, data.sname, productId, null);
                break;
            case R.id.btn_cart:
                startActivity(MainActivity.getLaunchIntent(this, R.id.item4));
                break;
            case R.id.btn_add_to_cart:
                // Cart and buy open the same dialog; actionType is the only thing that tells the
                // two apart.
                actionType = ACTION_ADD_TO_CART;
                showSimilarDialog();
                break;
            case R.id.btn_buy:
                actionType = ACTION_BUY;
                showSimilarDialog();
                break;
        }
    }

    public static Intent getLaunchIntent(Context context, String productId) {
        return ActivityIntentBuilder.build(context, ProductActivity.class, "", productId);
    }

}
