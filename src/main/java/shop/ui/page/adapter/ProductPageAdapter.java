/*
 * Paged list of activity products built on a paging recycler adapter. Callers clear dataList for a
 * fresh first page and append each later page. Each row shows the wrapped response's image, title,
 * activity price and original price. The whole row is clickable and opens the product page for the
 * id kept in the row's tag.
 */
package shop.ui.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;

import shop.ui.page.item.ProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动商品分页列表：图片、标题、活动价、原价
 */
public class ProductPageAdapter extends PageRecyclerAdapter {
    public Context context;
    public List<ProductItem> dataList = new ArrayList<>();

    public ProductPageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only empties the list; the adapter is not notified, so nothing redraws until the caller does
     * so. The same holds for addDataList.
     */
    public void clearData() {
        dataList.clear();
    }

    public void addDataList(List<ProductItem> list) {
        dataList.addAll(list);
    }

    @Override
    public int getItemCount4Data() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_act_product, parent, false));
    }

    @Override
    public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        ProductItem item = dataList.get(position);
        ImageLoader.display(context, ImageLoader.getFullUrl(context, item.data.xmimg), h.image, ImageLoader.defaultOptions());
        h.title.setText(item.data.title);
        // The activity-price text gets xprice and the original-price text gets price.
        h.price.setText("\u00a5" + StringUtils.formatPrice(item.data.xprice));
        h.originalPrice.setText("\u00a5" + StringUtils.formatPrice(item.data.price));
        // The whole row carries the product id as its tag, rewritten on each bind because holders
        // are recycled between products.
        h.itemView.setTag(item.data.id);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView title;
        public TextView price;
        public TextView originalPrice;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            title = itemView.findViewById(R.id.tv_product_title);
            price = itemView.findViewById(R.id.tv_product_price);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Uses the tag from the latest bind, so a tap opens the product the row currently
            // shows.
            context.startActivity(ProductActivity.getLaunchIntent(context, (String) v.getTag()));
        }
    }
}
