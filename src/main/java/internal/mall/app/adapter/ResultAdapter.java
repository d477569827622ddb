/*
 * Shows a paged two-column grid of products. dataList grows through addDataList and is emptied by
 * clearData; neither of them notifies the view. PageRecyclerAdapter calls the ForData hooks for
 * product items. Each item shows the image, title and price, and stores the product id as the item
 * view's tag, which Holder reads on a tap to open ProductActivity.
 */
package internal.mall.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.QueryProductPageListRes;
import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表（两列）：图片、标题、价格；点击打开商品
 */
public class ResultAdapter extends PageRecyclerAdapter {
    public Context context;
    public List<QueryProductPageListRes.Data> dataList = new ArrayList<>();

    public ResultAdapter(Context context) {
        this.context = context;
    }

    public void clearData() {
        dataList.clear();
    }

    public void addDataList(List<QueryProductPageListRes.Data> list) {
        // Appends to the existing items, so call clearData first to start a fresh list.
        dataList.addAll(list);
    }

    public QueryProductPageListRes.Data getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public int getItemCount4Data() {
        // Counts only the loaded products.
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_product_grid, parent, false));
    }

    @Override
    public void onBindViewHolderForData(RecyclerView.ViewHolder holder, int position) {
        Holder h = (Holder) holder;
        QueryProductPageListRes.Data data = getItem(position);
        ImageLoader.display(context, ImageLoader.getFullUrl(context, data.xmimg), h.image, ImageLoader.defaultOptions());
        h.title.setText(data.title);
        h.price.setText("\u00a5" + StringUtils.formatPrice(data.xprice));
        // The tag is set on every bind, so a recycled holder always carries the id of the product
        // it currently shows.
        h.itemView.setTag(data.id);
    }

    public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView title;
        public TextView price;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            title = itemView.findViewById(R.id.tv_product_title);
            price = itemView.findViewById(R.id.tv_product_price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The clicked view is the item view, so its tag is the id set when binding and is cast
            // to String.
            context.startActivity(ProductActivity.getLaunchIntent(context, (String) v.getTag()));
        }
    }
}
