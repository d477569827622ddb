/*
 * Renders the rows of an order list page for PageRecyclerAdapter, which requests data rows through
 * its ForData methods. The fragment fills dataList directly and then notifies the adapter. Each
 * row shows the store name, status text, one hand-built goods view per order item, the goods count
 * and total, and an OrderButtonGroup wired to buttonListener. Tapping a row opens the order detail
 * screen for that order's id.
 */
package lib.mall.core.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.util.StringUtils;
import com.weldera.andfk.app.widget.page.PageRecyclerAdapter;
import com.dranefen.mall.R;
import com.dranefen.mall.activity.order.OrderDetailActivity;
import com.dranefen.mall.http.bean.QueryOrderPageListRes;
import com.dranefen.mall.widget.OrderButtonGroup;

import java.util.ArrayList;

/**
 * 订单列表：门店、状态、商品、合计和订单按钮，点击进订单详情
 */
public class OrderPageAdapter extends PageRecyclerAdapter {
    public Context context;
    public ArrayList<QueryOrderPageListRes.Data.List> dataList = new ArrayList<>();
    /**
     * Set by the owner before rows are bound; every row's button group receives this same
     * listener.
     */
    public shared.app.core.widget.OrderButtonListener buttonListener;

    public OrderPageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount4Data() {
        return dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderForData(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.v_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolderForData(RecyclerView.ViewHolder viewHolder, int position) {
        ItemHolder holder = (ItemHolder) viewHolder;
        final QueryOrderPageListRes.Data.List item = dataList.get(position);
        holder.storeText.setText(item.store_name);
        holder.statusText.setText(item.type_desc);
        // Rows are recycled, so goods views from a previously shown order are removed first;
        // without this, goods would pile up across binds.
        holder.goodsLayout.removeAllViews();
        for (QueryOrderPageListRes.Data.List.OrderGoods goods : item.order_goods) {
            // A new goods view is inflated for each item on every bind, using the same item layout
            // as the detail screen's goods list.
            View row = LayoutInflater.from(context).inflate(R.layout.v_order_goods_item, holder.goodsLayout, false);
            ImageLoader.display(context, ImageLoader.getFullUrl(context, goods.xmimg),
                    (ImageView) row.findViewById(R.id.iv_img), ImageLoader.defaultOptions());
            ((TextView) row.findViewById(R.id.tv_title)).setText(goods.title);
            ((TextView) row.findViewById(R.id.tv_price)).setText(StringUtils.format("￥%s", goods.price));
            ((TextView) row.findViewById(R.id.tv_number)).setText(StringUtils.format("x%d", goods.number));
            holder.goodsLayout.addView(row);
        }
        // For example, goods_count 3 and actmoney 59.90 give 共3件商品 合计：￥59.90; goods_count must be
        // an integer for %d.
        holder.totalText.setText(StringUtils.format("共%d件商品 合计：￥%s", item.goods_count, item.actmoney));
        holder.buttonGroup.setOrderButtonListener(buttonListener);
        // Both the listener and the order are set again before drawLayout on every bind, because
        // the holder may still carry a previous row's order.
        holder.buttonGroup.setOrder(item);
        holder.buttonGroup.drawLayout();
        // A new click listener captures this row's item, so a recycled holder opens the order it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(OrderDetailActivity.getLaunchIntent(context, item.id));
            }
        });
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView storeText, statusText, totalText;
        public LinearLayout goodsLayout;
        public OrderButtonGroup buttonGroup;

        public ItemHolder(View itemView) {
            super(itemView);
            storeText = itemView.findViewById(R.id.tv_store);
            statusText = itemView.findViewById(R.id.tv_status);
            totalText = itemView.findViewById(R.id.tv_total);
            goodsLayout = itemView.findViewById(R.id.grp_goods);
            buttonGroup = itemView.findViewById(R.id.grp_button);
        }
    }
}
