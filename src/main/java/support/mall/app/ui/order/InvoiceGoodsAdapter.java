/*
 * RecyclerView adapter for the goods in an invoice's order: each row shows the goods image,
 * resolved to a full URL, and its quantity. setDataList replaces the list reference without
 * notifying, so the caller must call notifyDataSetChanged afterwards.
 */
package support.mall.app.ui.order;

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
import com.dranefen.mall.http.bean.QueryInvoiceRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票详情中订单的商品：图片和数量
 */
public class InvoiceGoodsAdapter extends RecyclerView.Adapter<InvoiceGoodsAdapter.Holder> {
    public Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any data is set.
     */
    public List<QueryInvoiceRes.Data.Goods> dataList = new ArrayList<>();

    public InvoiceGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setDataList(List<QueryInvoiceRes.Data.Goods> dataList) {
        // Keeps the caller's list rather than copying it; passing null would make getItemCount
        // throw.
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the row takes its layout params from the
        // RecyclerView without being added to it here.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.v_invoice_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        QueryInvoiceRes.Data.Goods goods = dataList.get(position);
        ImageLoader.display(context, ImageLoader.getFullUrl(context, goods.xmimg), holder.image, ImageLoader.defaultOptions());
        // The quantity is shown with an x prefix, so number 3 gives "x3".
        holder.numberText.setText(StringUtils.format("x%d", goods.number));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView numberText;

        public Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_img);
            numberText = view.findViewById(R.id.tv_number);
        }
    }
}
