package lib.mall.app.page.sale;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.common.image.loader.util.ImageLoader;

import com.dranefen.mall.R;
import com.dranefen.mall.activity.sale.ProductActivity;
import com.dranefen.mall.http.bean.IsCollectedRes;
import com.dranefen.mall.http.bean.QueryCmtPageListRes;
import com.dranefen.mall.http.bean.QueryProductPageList4TaocanRes;
import com.dranefen.mall.http.bean.QueryProductPageListRes;
import com.dranefen.mall.http.bean.QueryProductRes;
import com.weldera.andfk.app.impl.SimpleSpannableString;
import com.weldera.andfk.app.util.StringUtils;

import java.util.ArrayList;

/**
 * 商品详情列表：商品信息（价格、标题、收藏、分享、规格数量、套餐）、评价、店铺和店铺商品、图文详情
 */
public class ProductDetailAdapter extends RecyclerView.Adapter<ProductDetailAdapter.Holder> {
    public static final int POSITION_INFO = 0;
    public static final int POSITION_COMMENT = 1;
    public static final int POSITION_STORE = 2;
    public static final int POSITION_DESC = 3;

    public ProductActivity activity;
    public View.OnClickListener listener;

    public QueryProductRes productRes;
    public IsCollectedRes collectedRes;
    public QueryProductPageList4TaocanRes taocanRes;
    public QueryCmtPageListRes commentRes;
    public QueryProductPageListRes storeProductRes;
    public ArrayList<String> description;

    public int selectedQuantity;
    public String selectedSpec;

    public ProductDetailAdapter(ProductActivity activity) {
        this.activity = activity;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return productRes == null ? 0 : 4;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case POSITION_INFO:
                layout = R.layout.item_product_info;
                break;
            case POSITION_COMMENT:
                layout = R.layout.item_product_comment;
                break;
            case POSITION_STORE:
                layout = R.layout.item_product_store;
                break;
            default:
                layout = R.layout.item_product_desc;
                break;
        }
        return new Holder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View v = holder.itemView;
        switch (position) {
            case POSITION_INFO:
                bindInfo(v);
                break;
            case POSITION_COMMENT:
                bindComment(v);
                break;
            case POSITION_STORE:
                bindStore(v);
                break;
            default:
                bindDescription(v);
                break;
        }
    }

    public final void bindInfo(View v) {
        QueryProductRes.Data data = productRes.data;
        String price = "\u00a5" + StringUtils.formatPrice(data.xprice);
        ((TextView) v.findViewById(R.id.tv_price)).setText(new SimpleSpannableString(price).setTextSize(12, 0, 1));
        ((TextView) v.findViewById(R.id.tv_original_price)).setText(
                new SimpleSpannableString("\u00a5" + StringUtils.formatPrice(data.price)).setStrikethrough());
        ((TextView) v.findViewById(R.id.tv_title)).setText(data.title);
        ((TextView) v.findViewById(R.id.tv_dtitle)).setText(data.dtitle);

        ToggleButton collectButton = v.findViewById(R.id.btn_collect);
        collectButton.setChecked(collectedRes != null && collectedRes.data.data);
        collectButton.setOnClickListener(listener);
        v.findViewById(R.id.btn_share).setOnClickListener(listener);

        TextView specView = v.findViewById(R.id.tv_spec);
        specView.setText(selectedSpec == null ? activity.getString(R.string.product_spec_none)
                : StringUtils.format("%s \u00d7%d", selectedSpec, selectedQuantity));
        v.findViewById(R.id.lyt_spec).setOnClickListener(listener);

        LinearLayout taocanLayout = v.findViewById(R.id.lyt_taocan);
        taocanLayout.removeAllViews();
        boolean hasTaocan = taocanRes != null && !taocanRes.data.isEmpty();
        v.findViewById(R.id.tv_taocan_title).setVisibility(hasTaocan ? View.VISIBLE : View.GONE);
        if (hasTaocan) {
            for (QueryProductPageList4TaocanRes.Data taocan : taocanRes.data) {
                View row = LayoutInflater.from(activity).inflate(R.layout.item_product_taocan, taocanLayout, false);
                ((TextView) row.findViewById(R.id.tv_taocan_name)).setText(taocan.title);
                ((TextView) row.findViewById(R.id.tv_taocan_price)).setText("\u00a5" + StringUtils.formatPrice(taocan.price));
                LinearLayout items = row.findViewById(R.id.lyt_taocan_items);
                for (QueryProductPageList4TaocanRes.Data.List item : taocan.list) {
                    TextView itemView = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_product_taocan_item, items, false);
                    itemView.setText(item.lopro_title);
                    itemView.setTag(item.lopro);
                    itemView.setOnClickListener(listener);
                    items.addView(itemView);
                }
                taocanLayout.addView(row);
            }
        }
    }

    public final void bindComment(View v) {
        TextView countView = v.findViewById(R.id.tv_cmt_count);
        View first = v.findViewById(R.id.lyt_cmt);
        int count = commentRes == null ? 0 : commentRes.data.list.count;
        countView.setText(StringUtils.format(activity.getString(R.string.product_cmt_count), count));
        v.findViewById(R.id.btn_all_cmt).setOnClickListener(listener);
        if (commentRes != null && !commentRes.data.list.data.isEmpty()) {
            QueryCmtPageListRes.Data.List.Data2 cmt = commentRes.data.list.data.get(0);
            first.setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_cmt_nick)).setText(cmt.nick);
            ((TextView) v.findViewById(R.id.tv_cmt_desc)).setText(cmt.desc);
        } else {
            first.setVisibility(View.GONE);
        }
    }

    public final void bindStore(View v) {
        QueryProductRes.Data data = productRes.data;
        ((TextView) v.findViewById(R.id.tv_store_name)).setText(data.sname);
        ImageLoader.display(activity, ImageLoader.getFullUrl(activity, data.logo),
                (ImageView) v.findViewById(R.id.iv_store_logo), ImageLoader.defaultOptions());
        v.findViewById(R.id.btn_enter_store).setOnClickListener(listener);
        LinearLayout products = v.findViewById(R.id.lyt_store_products);
        products.removeAllViews();
        if (storeProductRes != null) {
            for (QueryProductPageListRes.Data product : storeProductRes.data) {
                View cell = LayoutInflater.from(activity).inflate(R.layout.item_product_store_product, products, false);
                ImageLoader.display(activity, ImageLoader.getFullUrl(activity, product.xmimg),
                        (ImageView) cell.findViewById(R.id.iv_product), ImageLoader.defaultOptions());
                ((TextView) cell.findViewById(R.id.tv_product_title)).setText(product.title);
                ((TextView) cell.findViewById(R.id.tv_product_price)).setText("\u00a5" + StringUtils.formatPrice(product.xprice));
                cell.setTag(product.id);
                cell.setOnClickListener(listener);
                products.addView(cell);
            }
        }
    }

    public final void bindDescription(View v) {
        LinearLayout layout = v.findViewById(R.id.lyt_desc);
        layout.removeAllViews();
        if (description == null) {
            return;
        }
        for (int i = 0; i < description.size(); i++) {
            ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.item_product_desc_image, layout, false);
            ImageLoader.display(activity, ImageLoader.getFullUrl(activity, description.get(i)), imageView, ImageLoader.defaultOptions());
            imageView.setTag(i);
            imageView.setOnClickListener(listener);
            layout.addView(imageView);
        }
    }
}
