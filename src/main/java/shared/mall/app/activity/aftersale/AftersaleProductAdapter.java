/*
 * Lists the goods of an after-sale record, one row per item, with image, title, spec, amount and
 * quantity. Each Holder caches its views once when created, so bind only sets values. setDataList
 * swaps the list without notifying, so the caller has to refresh or attach the adapter afterwards.
 */
package shared.mall.app.activity.aftersale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.weldera.andfk.app.util.StringUtils;
import com.dranefen.mall.R;
import com.dranefen.mall.http.bean.QueryAftersaleRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 售后详情的商品：图片、名称、规格、金额、数量
 */
public class AftersaleProductAdapter extends RecyclerView.Adapter<AftersaleProductAdapter.Holder> {
    public Context context;
    public List<QueryAftersaleRes.Data.Goods> dataList = new ArrayList<>();

    public AftersaleProductAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up on the next redraw,
     * and a null list would make getItemCount throw.
     */
    public void setDataList(List<QueryAftersaleRes.Data.Goods> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.v_aftersale_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QueryAftersaleRes.Data.Goods goods = dataList.get(position);
        ImageLoader.display(context, ImageLoader.getFullUrl(context, goods.img), holder.image, ImageLoader.defaultOptions());
        holder.titleText.setText(goods.title);
        holder.typeText.setText(goods.xtype);
        // Two decimals after the currency sign; for example, money 12.5 shows ￥12.50.
        holder.priceText.setText(StringUtils.format("￥%.2f", goods.money));
        // The quantity with an x prefix; for example, number 3 shows x3.
        holder.numberText.setText(StringUtils.format("x%d", goods.number));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView titleText, typeText, priceText, numberText;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            titleText = view.findViewById(R.id.tv_title);
            typeText = view.findViewById(R.id.tv_xtype);
            priceText = view.findViewById(R.id.tv_price);
            numberText = view.findViewById(R.id.tv_number);
        }
    }
}
