/*
 * Lists points-mall products, each with an image, title, required points and remaining stock.
 * Tapping an item opens its redemption screen. The owning activity supplies the list through
 * setDataList; each holder looks up its views once, and onBindViewHolder fills them.
 */
package lib.mall.app.page.sale;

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
import com.dranefen.mall.activity.sale.PtsMallActivity;
import com.dranefen.mall.activity.sale.PtsProductActivity;
import com.dranefen.mall.http.bean.QueryProductList4PtsRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品：图片、名称、所需积分、库存；点击打开兑换页
 */
public class PtsProductAdapter extends RecyclerView.Adapter<PtsProductAdapter.Holder> {
    public PtsMallActivity activity;
    /**
     * Starts empty so getItemCount is 0 before any data arrives.
     */
    public List<QueryProductList4PtsRes.Data> dataList = new ArrayList<>();

    public PtsProductAdapter(PtsMallActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the list without notifying, so the caller must refresh the adapter; passing null
     * would make getItemCount throw.
     */
    public void setDataList(List<QueryProductList4PtsRes.Data> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_pts_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder h, int position) {
        final QueryProductList4PtsRes.Data data = dataList.get(position);
        ImageLoader.display(activity, ImageLoader.getFullUrl(activity, data.xmimg), h.image, ImageLoader.defaultOptions());
        h.title.setText(data.title);
        // Example: 500 points gives "500积分", and a stock of 3 gives "剩余3件".
        h.points.setText(StringUtils.format("%d积分", data.interaral));
        h.number.setText(StringUtils.format("剩余%d件", data.number));
        // A new listener on each bind captures this row's data, so a recycled holder never opens
        // the item it showed before.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remaining stock is passed as a separate argument alongside the item.
                activity.startActivity(PtsProductActivity.getLaunchIntent(activity, data, data.number));
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView points;
        public TextView number;

        /**
         * Views are found once here so binding does not repeat findViewById.
         */
        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_product);
            title = itemView.findViewById(R.id.tv_product_title);
            points = itemView.findViewById(R.id.tv_points);
            number = itemView.findViewById(R.id.tv_number);
        }
    }
}
