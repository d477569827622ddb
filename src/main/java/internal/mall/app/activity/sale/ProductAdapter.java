/*
 * Builds the points product screen as one list. Row 0 shows the product info (points, name,
 * stock), row 1 shows the delivery address, and each later row shows one description image. The
 * activity fills the public fields; nothing is shown until product is set. getItemViewType caps
 * the position at 2, so every image row shares one view type.
 */
package internal.mall.app.activity.sale;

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
import com.dranefen.mall.activity.sale.PtsProductActivity;
import com.dranefen.mall.http.bean.QueryAddrListRes;
import com.dranefen.mall.http.bean.QueryProductList4PtsRes;
import com.dranefen.mall.http.bean.QueryProductRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分商品页列表：第0行商品（积分、名称、库存），第1行收货地址（点击选择），其后是详情图片
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PtsProductActivity activity;
    /**
     * Must be set whenever product is, because row 0 reads its points.
     */
    public QueryProductList4PtsRes.Data ptsData;
    public QueryProductRes product;
    /**
     * While this is null, the address row shows a prompt to choose an address.
     */
    public QueryAddrListRes.Data.List address;
    public List<String> description = new ArrayList<>();
    public View.OnClickListener clickListener;

    public ProductAdapter(PtsProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // For example, a product with 3 description images gives 5 rows; a null product gives 0
        // rows even if other fields are set.
        return product == null ? 0 : 2 + description.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to 0 and 1 maps to 1; every position from 2 up maps to 2, e.g. 5 becomes
        // 2.
        return Math.min(position, 2);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        int layout = viewType == 0 ? R.layout.item_pts_product_info
                : viewType == 1 ? R.layout.item_pts_product_addr : R.layout.item_product_desc_image;
        // A plain anonymous holder; its views are looked up again on each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View v = holder.itemView;
        switch (getItemViewType(position)) {
            // Points come from ptsData and the remaining stock from activity.ptsQuantity, not from
            // the product reply.
            case 0:
                ((TextView) v.findViewById(R.id.tv_points)).setText(StringUtils.format("%d积分", ptsData.interaral));
                ((TextView) v.findViewById(R.id.tv_product_title)).setText(product.data.title);
                ((TextView) v.findViewById(R.id.tv_number)).setText(StringUtils.format("剩余%d件", activity.ptsQuantity));
                break;
            case 1:
                TextView name = v.findViewById(R.id.tv_addr_name);
                TextView addr = v.findViewById(R.id.tv_addr);
                if (address == null) {
                    name.setText("请选择收货地址");
                    // Clears the text when there is no address, so no old address stays visible.
                    addr.setText(null);
                } else {
                    name.setText(address.xname + "  " + address.mob);
                    // The street address and number are joined with no separator.
                    addr.setText(address.address + address.number);
                }
                // The whole address row is clickable; while clickListener is null, taps do
                // nothing.
                v.setOnClickListener(clickListener);
                break;
            default:
                // Row position minus 2 gives the image index, e.g. row 2 shows description[0]; the
                // layout root is cast to ImageView.
                ImageLoader.display(activity, ImageLoader.getFullUrl(activity, description.get(position - 2)),
                        (ImageView) v, ImageLoader.defaultOptions());
        }
    }
}
