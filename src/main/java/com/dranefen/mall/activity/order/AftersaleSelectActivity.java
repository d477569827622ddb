/*
 * Lets the user choose which products of an order go into an after-sale request. The product list
 * is fetched on create and on reload, with the response handled by AftersaleProductListListener;
 * renderProducts wraps each goods entry in a SelectItem for the adapter. The OK button filters the
 * chosen rows, builds parallel id and quantity arrays plus a total, and opens the submit screen
 * for result 2000. A successful submit opens the detail screen and finishes this one.
 */
package com.dranefen.mall.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import shared.base.app.ui.toast.ActListParser;
import shared.mall.app.activity.aftersale.AftersaleProductListListener;
import shared.mall.app.activity.aftersale.AftersaleSelectAdapter;
import shared.util.helper.intent.ActivityIntentBuilder;

import com.weldera.andfk.app.http.HttpUtils;
import com.weldera.andfk.app.util.DisplayUtils;
import com.weldera.andfk.app.widget.recycler.CustomRecyclerView;
import com.weldera.andfk.app.widget.recycler.LinearSpaceDecoration;
import com.dranefen.mall.R;
import com.dranefen.mall.base.BaseActivity;
import com.dranefen.mall.http.bean.QueryProductList4AftersaleReq;
import com.dranefen.mall.http.bean.QueryProductList4AftersaleRes;
import com.dranefen.mall.widget.ToolbarCustomView;

import java.util.ArrayList;
import java.util.List;

/**
 * 实物商品售后-选择商品
 */
public class AftersaleSelectActivity extends BaseActivity implements View.OnClickListener {
    public String orderId;
    public CustomRecyclerView productList;
    public AftersaleSelectAdapter productAdapter;
    /**
     * onClick passes its data to the submit screen, so it must be set before OK is tapped.
     */
    public QueryProductList4AftersaleRes productListRes;

    public static Intent getLaunchIntent(Context context, String orderId) {
        return ActivityIntentBuilder.build(context, AftersaleSelectActivity.class, "orderid", orderId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v_aftersale_select_activity);

        orderId = getIntent().getStringExtra("orderid");

        ToolbarCustomView.newInstance(this).renderTo(this, R.id.toolbar)
                .setTitle("\u9009\u62e9\u552e\u540e\u5546\u54c1");

        productList = findViewById(R.id.list);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productList.setLayoutManager(manager);
        productList.addItemDecoration(new LinearSpaceDecoration(LinearSpaceDecoration.VERTICAL)
                .setPadding(getResources().getDimensionPixelSize(R.dimen.activity_padding))
                .setSpacing((int) DisplayUtils.dip2px(this, 8))
                .setShowSpaces(LinearSpaceDecoration.SHOW_ALL));

        productAdapter = new AftersaleSelectAdapter(this);
        productList.setAdapter(productAdapter);

        findViewById(R.id.btn_ok).setOnClickListener(this);

        // Shows the loading state, then requests the products; the listener is handed this
        // activity.
        showLoading();
        QueryProductList4AftersaleReq req = new QueryProductList4AftersaleReq(this);
        req.orderid = orderId;
        HttpUtils.asyncRequest(req, new AftersaleProductListListener(this));
    }

    /**
     * Replaces the adapter data with one SelectItem per goods entry, in response order.
     */
    public void renderProducts(QueryProductList4AftersaleRes res) {
        ArrayList<AftersaleSelectAdapter.SelectItem> list = new ArrayList<>();
        for (QueryProductList4AftersaleRes.Data.Goods goods : res.data.goods) {
            list.add(new AftersaleSelectAdapter.SelectItem(goods));
        }
        productAdapter.setDataList(list);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // A row is kept only when it is checked, has a quantity above 0 and its goods has
                // isreturn set; e.g. a checked row with quantity 0 is dropped.
                List<AftersaleSelectAdapter.SelectItem> selectedProductList = new ArrayList<>();
                for (AftersaleSelectAdapter.SelectItem productModel : productAdapter.getDataList()) {
                    if (productModel.checked && (productModel.quantity > 0) && productModel.goods.isreturn) {
                        selectedProductList.add(productModel);
                    }
                }
                int size = selectedProductList.size();
                // With nothing kept a toast is shown and nothing is launched.
                if (size == 0) {
                    ActListParser.showToast(this, "请选择售后商品");
                    return;
                }

                // Parallel arrays: index i in both refers to the same selected item, with
                // quantities sent as strings.
                String[] productIds = new String[size];
                String[] quantities = new String[size];
                double totalAmount = 0;
                for (int i = 0; i < size; i++) {
                    AftersaleSelectAdapter.SelectItem productModel = selectedProductList.get(i);
                    productIds[i] = productModel.goods.id;
                    quantities[i] = String.valueOf(productModel.quantity);
                    // Sums actualmoney times quantity, e.g. 2 at 19.90 and 1 at 5.00 give 44.80.
                    totalAmount += productModel.goods.actualmoney * productModel.quantity;
                }
                // Request code 2000 is the one onActivityResult checks.
                startActivityForResult(AftersaleSubmitActivity.getLaunchIntent(this, productListRes.data, orderId, productIds, quantities, totalAmount), 2000);

                break;
        }
    }

    /**
     * Repeats the create-time request, without showing the loading state again.
     */
    @Override
    public void onReload() {
        super.onReload();
        QueryProductList4AftersaleReq req = new QueryProductList4AftersaleReq(this);
        req.orderid = orderId;
        HttpUtils.asyncRequest(req, new AftersaleProductListListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 2000 moves on; a cancelled submit leaves this screen and
        // its selections as they were.
        if (requestCode == 2000) {
            if (resultCode == RESULT_OK) {
                startActivity(AftersaleDetailActivity.getLaunchIntent(this, orderId));
                finish();
            }
        }
    }
}
