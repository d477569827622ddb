/*
 * Binds an order's goods rows in a RecyclerView from a list set through setDataList. Each row
 * loads an image from a full URL built from xmimg and fills in title, spec, unit price and
 * quantity. A null list shows zero rows. setDataList only stores the reference, so the caller must
 * notify the adapter after calling it.
 */
package lib.mall.core.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryOrderRes;

import java.util.List;

/**
 * 订单详情的商品列表：图片、标题、规格、单价和数量
 */
public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsAdapter.ItemHolder> {
    public Context context;
    public List<QueryOrderRes.Data.OrderGoods> dataList;

    public OrderGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<QueryOrderRes.Data.OrderGoods> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.v_order_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        QueryOrderRes.Data.OrderGoods item = dataList.get(position);
        // The image is requested on every bind so that a recycled holder shows this row's picture
        // rather than the previous row's.
        ImageLoader.display(context, ImageLoader.getFullUrl(context, item.xmimg), holder.image, ImageLoader.defaultOptions());
        holder.titleText.setText(item.title);
        holder.specText.setText(item.xtype);
        // The price is first passed through formatPrice and then prefixed with the yuan sign.
        holder.priceText.setText(StringUtils.format("￥%s", StringUtils.formatPrice(item.price)));
        // %d needs an integer number field; a quantity of 2 reads as x2.
        holder.numberText.setText(StringUtils.format("x%d", item.number));
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView titleText, specText, priceText, numberText;

        public ItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_img);
            titleText = itemView.findViewById(R.id.tv_title);
            specText = itemView.findViewById(R.id.tv_spec);
            priceText = itemView.findViewById(R.id.tv_price);
            numberText = itemView.findViewById(R.id.tv_number);
        }
    }
}
