/*
 * Wraps one activity-product record from the paged query response; the list adapter reads its
 * fields through data.
 */
package shop.ui.page.item;

import com.dranefen.mall.http.bean.QueryProductPageList4ActRes;

/**
 * 活动商品列表的一条
 */
public class ProductItem {
    public QueryProductPageList4ActRes.Data data;

    public ProductItem(QueryProductPageList4ActRes.Data data) {
        this.data = data;
    }
}
